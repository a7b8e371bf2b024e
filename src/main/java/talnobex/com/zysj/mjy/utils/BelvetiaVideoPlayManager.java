package talnobex.com.zysj.mjy.utils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.VideoView;

import com.jaltavel.mjy.ui.view.FixedTextureVideoView;

import com.danikula.videocache.HttpProxyCacheServer;
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;
import talnobex.belvetia.chat.app.utils.BelvetiaMyFileNameGenerator;

public class BelvetiaVideoPlayManager {


    private HttpProxyCacheServer proxy;

    /**
     * Synchronized so all callers share one lazily built proxy. The cache is capped at
     * 1024*1024*1024 bytes, which is 1 GiB.
     */
    public synchronized HttpProxyCacheServer getProxy() {

        if (proxy == null) {
            proxy = new HttpProxyCacheServer.Builder(BelvetiaKBaseAgent.Companion.getApplication().getApplicationContext())
                    .maxCacheSize(1024 * 1024 * 1024)
                    .fileNameGenerator(new BelvetiaMyFileNameGenerator())
                    .build();
        }

        return proxy;
    }

    /**
     * The view played last; a mutex play stops it before starting another view.
     */
    private VideoView lastView;

    /**
     * Plays a local or network video in a loop; network videos go through the cache proxy.
     */
    public void playVideo(Activity activity, VideoView videoView, String videoPath) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        play(videoView, proxyPath(videoPath), false, false, true, null);
    }

    /**
     * Plays a network video through the cache proxy. isMx mutes it; isMutex stops the view played
     * before.
     */
    public void playVideo(Context context, VideoView videoView, String url, boolean isMx, boolean isMutex, boolean looping) {
        play(videoView, proxyPath(url), isMx, isMutex, looping, null);
    }

    /**
     * Plays a video file on the device.
     */
    public void playLocalVideo(Context context, VideoView videoView, String path, boolean isMx, boolean isMutex, boolean looping) {
        play(videoView, path, isMx, isMutex, looping, null);
    }

    /**
     * Plays a network video through the cache proxy; without a completion listener it loops. The
     * sound is on only with isOpenVolume. Positive sizes above 1 are applied to a fixed-size view.
     */
    public void startPlayVideo(VideoView videoView, MediaPlayer.OnCompletionListener listener, String url,
                               int videoWidth, int videoHeight, boolean isOpenVolume) {
        setSize(videoView, videoWidth, videoHeight);
        play(videoView, proxyPath(url), !isOpenVolume, true, listener == null, listener);
    }

    /**
     * Like startPlayVideo, for a video file on the device.
     */
    public void startPlayLocalVideo(VideoView videoView, MediaPlayer.OnCompletionListener listener, String path,
                                    int videoWidth, int videoHeight, boolean isOpenVolume) {
        setSize(videoView, videoWidth, videoHeight);
        play(videoView, path, !isOpenVolume, true, listener == null, listener);
    }

    /**
     * Plays a video file on the device as a preview: once prepared, a fixed-size view is sized to
     * the given width at the video's aspect ratio.
     */
    public void playPreviewVideo(Activity activity, VideoView videoView, String path, boolean isMx, boolean isMutex,
                                 boolean looping, int width) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        play(videoView, path, isMx, isMutex, looping, null);
        if (videoView instanceof FixedTextureVideoView && width > 0) {
            videoView.setOnPreparedListener(mp -> {
                mp.setLooping(looping);
                if (isMx) {
                    mp.setVolume(0f, 0f);
                }
                if (mp.getVideoWidth() > 0) {
                    ((FixedTextureVideoView) videoView).setFixedSize(width, width * mp.getVideoHeight() / mp.getVideoWidth());
                }
                videoView.start();
            });
        }
    }

    /**
     * Stops the view's playback.
     */
    public void clear(VideoView videoView) {
        if (videoView == null) {
            return;
        }
        videoView.stopPlayback();
        if (lastView == videoView) {
            lastView = null;
        }
    }

    private String proxyPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url.startsWith("http") ? getProxy().getProxyUrl(url) : url;
    }

    private void setSize(VideoView videoView, int videoWidth, int videoHeight) {
        if (videoView instanceof FixedTextureVideoView && videoWidth > 1 && videoHeight > 1) {
            ((FixedTextureVideoView) videoView).setFixedSize(videoWidth, videoHeight);
        }
    }

    private void play(VideoView videoView, String path, boolean mute, boolean isMutex, boolean looping,
                      MediaPlayer.OnCompletionListener listener) {
        if (videoView == null || TextUtils.isEmpty(path)) {
            return;
        }
        if (isMutex && lastView != null && lastView != videoView) {
            lastView.stopPlayback();
        }
        lastView = videoView;
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(looping);
            if (mute) {
                mp.setVolume(0f, 0f);
            }
            videoView.start();
        });
        videoView.setOnCompletionListener(listener);
        videoView.setVideoPath(path);
    }

}
