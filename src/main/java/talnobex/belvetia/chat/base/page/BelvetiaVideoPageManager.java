/*
 * Launches and drives a full-screen short-video activity. start opens VideoPage with the video
 * path as an extra, and loadVideo reads that extra back from an activity's intent. loadVideo then
 * prefers a local file when the HTTP proxy cache holds the video, plays it looping at half volume,
 * and makes a tap on the container stop playback and leave. One HttpProxyCacheServer is built
 * lazily per manager instance and reused, and onDestroy pauses and stops the player.
 */
package talnobex.belvetia.chat.base.page;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import belvetia.chat.app.R;
import belvetia.app.main.page.VideoPage;

import com.danikula.videocache.HttpProxyCacheServer;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaMyFileNameGenerator;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

/**
 * 短视频播放页面
 */
public class BelvetiaVideoPageManager {

    /**
     * Built on first use by newProxy and kept for the life of this manager, so every loadVideo on
     * the same instance shares one cache server.
     */
    private HttpProxyCacheServer proxy;

    /**
     * Returns without launching when the path is empty or the activity is null, finishing or
     * destroyed; the extra key here must match the one loadVideo reads.
     */
    public void start(Activity context, String videoPagePath) {

        if (TextUtils.isEmpty(videoPagePath)) {
            return;
        }

        if (context == null) {
            return;
        }

        if (context.isFinishing()) {
            return;
        }

        if (context.isDestroyed()) {
            return;
        }

        try {
            Intent videoPage = new Intent(context, VideoPage.class);
            videoPage.putExtra("videoPagePath", videoPagePath);
            // A start failure, such as an activity that is not declared, is caught and only
            // printed.
            context.startActivity(videoPage);
            context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadVideo(Activity context, Intent intent) {

        if (intent == null) {
            return;
        }

        String videoPath = intent.getStringExtra("videoPagePath");
        videoPath = AppUtils.getCompletePath(videoPath);
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }

        if (videoPath == null) {
            return;
        }

        if (context == null) {
            return;
        }

        if (context.isFinishing()) {
            return;
        }

        if (context.isDestroyed()) {
            return;
        }

        // The activity's layout must contain videoPageVideoView; otherwise loading stops here and
        // nothing plays.
        final VideoView videoView = context.findViewById(R.id.videoPageVideoView);
        if (videoView == null) {
            return;
        }

        HttpProxyCacheServer proxy = getProxy(context);
        if (proxy == null) {
            return;
        }

        String proxyUrl = proxy.getProxyUrl(videoPath);
        if (!proxy.isCached(videoPath)) {
            proxyUrl = AppUtils.getCompletePath(videoPath);
        }

        String realPath = videoPath;

        if (!TextUtils.isEmpty(proxyUrl)) {
            if (proxyUrl.contains("file://")) {
                realPath = proxyUrl;
            }
        }

        videoView.setVideoPath(realPath);
        clickVideo(context, videoView);
        // Returning false reports the error as unhandled, so VideoView's own error handling still
        // runs.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
        // Seeking to 0 first and starting only after the seek completes makes playback begin at
        // the first frame; looping and half volume are also set at that point.
        videoView.setOnPreparedListener(mp -> {
            mp.seekTo(0);
            mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            mp.setOnSeekCompleteListener(mp1 -> {
                mp1.setLooping(true);
                videoView.setFocusable(true);
                videoView.start();
                mp1.setVolume(0.5f, 0.5f);
                videoView.setOnInfoListener((mp2, what, extra) -> {
                    // Until the first frame renders, the view keeps its background; returning true
                    // marks every info event as handled.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        //开始渲染视频第一帧的时候，背景透明
                        videoView.setBackgroundColor(0);
                    }
                    return true;
                });
            });
        });
    }

    /**
     * The view lookup needs the layout to be present; pause followed by stopPlayback releases the
     * player, and any error is only printed.
     */
    public void onDestroy(Activity context) {

        final VideoView videoView = context.findViewById(R.id.videoPageVideoView);
        if (videoView == null) {
            return;
        }

        try {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
            videoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 视频播放页面单击停止播放
     */
    public void clickVideo(final Activity activity, final VideoView videoView) {
        // A tap anywhere on the container stops playback and leaves: VideoPage uses its own
        // backOut, and any other activity is finished; the click is reported to analytics on
        // either path, even if leaving threw.
        final FrameLayout videoPageContainer = activity.findViewById(R.id.videoPageContainer);
        videoPageContainer.setOnClickListener(v -> {
            try {
                videoView.stopPlayback();
                if (activity instanceof VideoPage) {
                    ((VideoPage) activity).backOut();
                } else {
                    activity.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * A null context falls back to the application held by BelvetiaZyBaseAgent; null is returned
     * only when that is also missing.
     */
    public HttpProxyCacheServer getProxy(Context context) {

        if (context == null) {
            context = BelvetiaZyBaseAgent.getApplication();
        }

        if (context == null) {
            return null;
        }

        Application application = (Application) context.getApplicationContext();
        return newProxy(application);
    }

    /**
     * application is used only on the first call; later calls return the existing proxy whatever
     * argument is passed.
     */
    private HttpProxyCacheServer newProxy(Application application) {
        if (proxy == null) {
            // 1024 * 1024 * 1024 = 1,073,741,824 bytes, which still fits in an int (maximum
            // 2,147,483,647); doubling it would overflow before reaching maxCacheSize.
            proxy = new HttpProxyCacheServer.Builder(application)
                    //缓存1G视频
                    .maxCacheSize(1024 * 1024 * 1024)
                    .fileNameGenerator(new BelvetiaMyFileNameGenerator())
                    .build();
        }
        return proxy;
    }

}
