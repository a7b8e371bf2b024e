/*
 * Plays a looping video through a caching HTTP proxy and shows an SVGA animation until the player
 * is prepared. It also lets other code pause and resume that playback. playVideo stores the
 * prepared MediaPlayer in a static field; stopVideo pauses that player and sets isStop, and
 * onResumeVideo restarts it only if isStop is set. All state is static, so the most recently
 * prepared player is the one these methods control.
 */
package talnobex.com.zysj.mjy.wellchosen;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import com.opensource.svgaplayer.SVGAImageView;
import com.jaltavel.mjy.manager.BelvetiaMyVideoManager;
import com.jaltavel.mjy.ui.view.FixedTextureVideoView;

import com.danikula.videocache.HttpProxyCacheServer;
import talnobex.com.zysj.mjy.data.BelvetiaHomeFraParentData;
import talnobex.com.zysj.mjy.utils.BelvetiaSystemUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.base.common.utils.BelvetiaHomePageIndex;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

public abstract class BelvetiaWellChosenAdapterManager {
    /**
     * The most recently prepared or resized player, null until the first prepare; while it is
     * null, stopVideo's pause throws and the exception is caught.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Links stopVideo to onResumeVideo, so a resume only starts a player that stopVideo paused.
     */
    private static boolean isStop;


    public static void playVideo(Context context, FixedTextureVideoView videoView, String videoUrl, SVGAImageView svgaImageView) {
        // The SVGA animation starts before any checks. It is stopped and hidden when the early
        // returns skip playback, or once the video is prepared.
        svgaImageView.setVisibility(View.VISIBLE);
        svgaImageView.startAnimation();

        if (videoView == null || TextUtils.isEmpty(videoUrl)) {
            svgaImageView.setVisibility(View.GONE);
            svgaImageView.stopAnimation(true);
            return;
        }

        HttpProxyCacheServer proxy = BelvetiaMyVideoManager.getProxy(context);
        if (proxy == null) {
            svgaImageView.setVisibility(View.GONE);
            svgaImageView.stopAnimation(true);
            return;
        }
        isStopByClickTab = false;
        // Passing the proxy URL instead of videoUrl makes the video stream through the cache
        // server.
        String proxyUrl = proxy.getProxyUrl(videoUrl);
        videoView.setVideoPath(proxyUrl);
        videoView.requestFocus();
        videoView.setVisibility(View.VISIBLE);
        // Returning true reports the error as handled once playback has been stopped.
        videoView.setOnErrorListener((mp, what, extra) -> {
            videoView.stopPlayback();
            return true;
        });
        videoView.setOnPreparedListener((mediaPlayer) -> {
            try {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
                mediaPlayer.setVolume(3.0F, 3.0F);
                // The stored player is replaced only after start succeeds; if an earlier call
                // throws, the old player stays stored and the animation keeps running.
                BelvetiaWellChosenAdapterManager.mediaPlayer = mediaPlayer;
                svgaImageView.setVisibility(View.GONE);
                svgaImageView.stopAnimation(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer.setOnInfoListener((mp, what, extra) -> true);
            // On a size change the video is paused, resized to the screen width and the height
            // from AppUtils, redrawn and restarted, and this player becomes the stored one.
            mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
                mp.pause();
                videoView.setFixedSize(BelvetiaSystemUtil.getWidthPx(BelvetiaZyBaseAgent.getApplication()), AppUtils.getHeightPx(context));
                videoView.invalidate();
                mp.start();
                BelvetiaWellChosenAdapterManager.mediaPlayer = mp;
            });
        });
    }

    /**
     * Set to false when new playback starts and again when onResumeVideo restarts a paused player.
     */
    private static boolean isStopByClickTab;

    /**
     * 停止视频播放
     */
    public static void stopVideo() {
        try {
            BelvetiaHomeFraParentData.getPageIndex();


            // isStop is set before pause, so the flag is true even when no player exists and pause
            // throws.
            isStop = true;
            mediaPlayer.pause();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复播放视频
     */
    public static void onResumeVideo() {
        try {
            BelvetiaHomePageIndex pageIndex = BelvetiaHomeFraParentData.getPageIndex();
            if (pageIndex == null) return;
            // Playback restarts only when the home page index is RECOMMEND, isClickHome is true, a
            // player exists and isStop is set; in every other case nothing changes.
            if (pageIndex == BelvetiaHomePageIndex.RECOMMEND) {
                if (Constants.isClickHome) {
                    if (mediaPlayer == null) return;
                    if (isStop) {
                        isStop = false;
                        isStopByClickTab = false;
                        mediaPlayer.start();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
