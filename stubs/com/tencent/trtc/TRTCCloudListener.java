// Stand-in for Tencent TRTC's TRTCCloudListener (SDK not served here; native, needs Tencent's servers and a device): room events with empty defaults, and the frame/snapshot listener interfaces.
package com.tencent.trtc;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;

public abstract class TRTCCloudListener {

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
    }

    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
    }

    public void onConnectionLost() {
    }

    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
    }

    public void onUserAudioAvailable(String userId, boolean available) {
    }

    public interface TRTCAudioFrameListener {
        void onCapturedAudioFrame(TRTCCloudDef.TRTCAudioFrame frame);

        void onLocalProcessedAudioFrame(TRTCCloudDef.TRTCAudioFrame frame);

        void onRemoteUserAudioFrame(TRTCCloudDef.TRTCAudioFrame frame, String userId);

        void onMixedPlayAudioFrame(TRTCCloudDef.TRTCAudioFrame frame);

        void onMixedAllAudioFrame(TRTCCloudDef.TRTCAudioFrame frame);

        void onVoiceEarMonitorAudioFrame(TRTCCloudDef.TRTCAudioFrame frame);
    }

    public interface TRTCVideoFrameListener {
        void onGLContextCreated();

        int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame srcFrame, TRTCCloudDef.TRTCVideoFrame dstFrame);

        void onGLContextDestory();
    }

    public interface TRTCSnapshotListener {
        void onSnapshotComplete(Bitmap bmp);
    }
}
