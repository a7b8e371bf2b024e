// Stand-in for Tencent TRTC's TRTCCloud (SDK not served here; native, needs Tencent's servers and a device): enterRoom reports onEnterRoom(elapsed ms > 0) and exitRoom reports onExitRoom(0) on the main thread; a snapshot reports a blank frame (there is no camera image); the microphone's capture volume is kept (0: the mic closed); everything else does nothing (no audio or video).
package com.tencent.trtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {

    private static TRTCCloud instance;

    private TRTCCloudListener listener;
    private boolean frontCamera = true;
    private int audioCaptureVolume = 100;

    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager() {
        @Override
        public boolean startPlayMusic(AudioMusicParam param) {
            return true;
        }

        // The observer is dropped, so no onStart, onPlayProgress or onComplete ever reaches it,
        // unlike TRTC, which reports music playback to this observer.
        @Override
        public void setMusicObserver(int id, TXMusicPlayObserver observer) {
        }

        @Override
        public void stopPlayMusic(int id) {
        }

        @Override
        public void pausePlayMusic(int id) {
        }

        @Override
        public void resumePlayMusic(int id) {
        }

        @Override
        public void setVoiceCaptureVolume(int volume) {
        }

        @Override
        public void setMusicPlayoutVolume(int id, int volume) {
        }
    };

    private final TXBeautyManager beautyManager = new TXBeautyManager() {
        @Override
        public void setBeautyLevel(float level) {
        }

        @Override
        public void setWhitenessLevel(float level) {
        }

        @Override
        public void setRuddyLevel(float level) {
        }
    };

    private final TXDeviceManager deviceManager = new TXDeviceManager() {
        @Override
        public boolean isFrontCamera() {
            return frontCamera;
        }

        @Override
        public int switchCamera(boolean front) {
            frontCamera = front;
            return 0;
        }
    };

    private TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /**
     * Any param succeeds here, even with a bad userSig, whereas TRTC passes a negative result to
     * onEnterRoom when entering fails.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams param, int scene) {
        final long start = SystemClock.elapsedRealtime();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TRTCCloudListener l = listener;
                if (l != null) {
                    l.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
                }
            }
        });
    }

    public void exitRoom() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TRTCCloudListener l = listener;
                if (l != null) {
                    l.onExitRoom(0);
                }
            }
        });
    }

    public void switchRole(int role) {
    }

    public void callExperimentalAPI(String jsonStr) {
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
    }

    public void enableAudioVolumeEvaluation(int intervalMs, boolean enableVad) {
    }

    public void setAudioRoute(int route) {
    }

    public void setSystemVolumeType(int type) {
    }

    public void startLocalAudio(int quality) {
    }

    public void stopLocalAudio() {
    }

    public void setAudioCaptureVolume(int volume) {
        audioCaptureVolume = volume;
    }

    public void setAudioPlayoutVolume(int volume) {
    }

    public void muteAllRemoteAudio(boolean mute) {
    }

    public void setAudioFrameListener(TRTCCloudListener.TRTCAudioFrameListener listener) {
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.frontCamera = frontCamera;
    }

    public void stopLocalPreview() {
    }

    public void setLocalRenderParams(TRTCCloudDef.TRTCRenderParams params) {
    }

    /**
     * The listener is ignored, so none of its callbacks ever runs, whereas TRTC calls
     * onGLContextCreated and then onProcessVideoFrame for each captured frame.
     */
    public int setLocalVideoProcessListener(int pixelFormat, int bufferType, TRTCCloudListener.TRTCVideoFrameListener listener) {
        return 0;
    }

    public void snapshotVideo(String userId, int streamType, final TRTCCloudListener.TRTCSnapshotListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The frame is always a fixed 360x640 gray bitmap, whatever userId or streamType
                // asks for.
                Bitmap frame = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
                frame.eraseColor(Color.GRAY);
                listener.onSnapshotComplete(frame);
            }
        });
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }
}
