/*
 * Plays an SVGA animation from a URL into one SVGAImageView, which is held through a SoftReference
 * together with optional prepare and finish callbacks. playUrl and playUrlLoop first clear any
 * previous playback, store the view, initialise the shared parser and call startPlayUrlLoop. That
 * method queues a download task, then decodes from the locally cached file if one exists, or
 * otherwise straight from the URL. On a successful decode, playUrlVideoEntity starts the animation
 * once or endlessly. The finish callback fires on a decode error, when the view has been released,
 * or when a non-looping play ends.
 */
package talnobex.belvetia.chat.app.utils;

import android.app.Activity;

import com.opensource.svgaplayer.SVGACache;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import belvetia.bfbcdeba.deaabaab.callback.Callback;

import talnobex.belvetia.bfbcdeba.deaabaab.helper.BelvetiaSvgaDownloadHelper;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.SoftReference;
import java.net.URL;

/**
 * svga动画播放工具
 */
public class BelvetiaSvgaPlayUtil2 {

    private final String TAG = "SvgaPlayUtil2_";

    /**
     * Open only while a cached file is being decoded; every completion, error, finish and clear
     * path closes it through closeInputStream.
     */
    private FileInputStream inputStream;

    // 播放svga动画的控件
    private SoftReference animationRef;

    // 播放svga动画准备回调
    private SoftReference prepareCallbackRef;

    // 播放svga动画结束回调
    private SoftReference finishCallbackRef;

    // 背景资源id
    private int mBgResId;

    /**
     * 播放svga动画准备回调
     * @param prepareCallback
     */
    public void setPrepareCallback(Callback prepareCallback) {
        // Replaces any earlier callback, and null just drops it. Because it is held softly, the
        // garbage collector may reclaim it when nothing else references it, and it is then
        // silently skipped.
        if (prepareCallback != null) {
            if (this.prepareCallbackRef != null) {
                this.prepareCallbackRef.clear();
                this.prepareCallbackRef = null;
            }
            this.prepareCallbackRef = new SoftReference(prepareCallback);
        } else {
            if (this.prepareCallbackRef != null) {
                this.prepareCallbackRef.clear();
                this.prepareCallbackRef = null;
            }
        }
    }

    /**
     * 获取播放svga动画准备回调
     */
    private Callback getPrepareCallback() {
        // Returns null both when no callback was set and when it has been reclaimed.
        if (prepareCallbackRef != null) {
            return (Callback) prepareCallbackRef.get();
        }
        return null;
    }

    /**
     * 设置播放svga动画结束回调
     * @param finishCallback
     */
    public void setFinishCallback(Callback finishCallback) {
        if (finishCallback != null) {
            if (this.finishCallbackRef != null) {
                this.finishCallbackRef.clear();
                this.finishCallbackRef = null;
            }
            this.finishCallbackRef = new SoftReference(finishCallback);
        } else {
            if (this.finishCallbackRef != null) {
                this.finishCallbackRef.clear();
                this.finishCallbackRef = null;
            }
        }
    }

    /**
     * 获取播放svga动画结束回调
     */
    private Callback getFinishCallback() {
        if (finishCallbackRef != null) {
            return (Callback) finishCallbackRef.get();
        }
        return null;
    }

    /**
     * 获取svga动画控件
     */
    private SVGAImageView getAnimationView() {
        // Returns null once clear or onDestroy has run, or when the view has been reclaimed.
        if (animationRef != null) {
            return (SVGAImageView) animationRef.get();
        }
        return null;
    }

    /**
     * 循环播放url地址
     * @param svgaImageView
     * @param url
     */
    public void playUrlLoop(SVGAImageView svgaImageView, String url) {

        // Stops the previous animation and closes its stream. The prepare and finish callbacks are
        // kept, so they also apply to this playback.
        clear();

        animationRef = new SoftReference(svgaImageView);
        SVGAParser svgaParser = SVGAParser.Companion.shareParser();

        // Initialised with the application context, which is not tied to any single activity.
        svgaParser.init(BelvetiaKBaseAgent.Companion.getContext().getApplicationContext());
        // Loops endlessly and never closes the page.
        startPlayUrlLoop(url, svgaParser, false, true);
    }

    /**
     * 播放url地址
     * @param svgaImageView
     * @param url
     * @param finish
     */
    public void playUrl(SVGAImageView svgaImageView, String url, boolean finish) {

        clear();

        animationRef = new SoftReference(svgaImageView);
        SVGAParser svgaParser = SVGAParser.Companion.shareParser();

        svgaParser.init(BelvetiaKBaseAgent.Companion.getContext().getApplicationContext());
        // When finish is true, the current activity is closed after a single play ends.
        startPlayUrlLoop(url, svgaParser, finish, false);
    }

    /**
     * 内存占用超过70%时清除缓存
     */
    private void checkMemory() {
        Runtime runtime = Runtime.getRuntime();
        // Used heap is total minus free. For example, with a 512 MB maximum the cache is cleared
        // once usage exceeds 358.4 MB.
        double uesMemory = runtime.totalMemory() - runtime.freeMemory();
        if (uesMemory > runtime.maxMemory() * 0.7) {
            SVGACache.INSTANCE.clearCache();
        }
    }

    /**
     * 播放url
     * @param url
     * @param svgaParser
     * @param finish
     * @param isLoop
     */
    private void startPlayUrlLoop(final String url, SVGAParser svgaParser,
                                  final boolean finish, final boolean isLoop) {
        // 检查内存
        // 清除缓存
        checkMemory();
        try {
            BelvetiaSvgaDownloadHelper helper = new BelvetiaSvgaDownloadHelper();
            File file = helper.getCacheFile(url);
            if (file != null && file.exists()) {
                // A download task is queued whether or not a cached file exists. Here the file
                // check only controls logging; the same check below chooses the decode source.
                helper.addTask(url);
                if (BelvetiaConfigValue.openLog()) {
                    BelvetiaLogUtil.print(TAG, "当前下载的文件缓存路径：" + file.getAbsolutePath());
                }
            } else {
                helper.addTask(url);
            }

            if (BelvetiaConfigValue.openLog()) {
                BelvetiaLogUtil.print(TAG, "startPlayUrlLoop init:" + url);
            }

            SVGAParser.ParseCompletion parseCompletionSimpleCallback = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    // Closes the cached-file stream before playback, since decoding is done.
                    closeInputStream();
                    playUrlVideoEntity(svgaVideoEntity, finish, isLoop);
                }

                @Override
                public void onError() {
                    if (BelvetiaConfigValue.openLog()) {
                        BelvetiaLogUtil.print(TAG, "startPlayUrlLoop init:onError");
                    }

                    // On a decode error, the finish callback still fires, so callers waiting for
                    // the end can proceed.
                    closeInputStream();
                    Callback finishCallback = getFinishCallback();
                    if (finishCallback != null) {
                        finishCallback.callback();
                    }
                }
            };

            if (file != null && file.exists()) {
                final String cacheKey = SVGACache.INSTANCE.buildCacheKey(url);
                try {
                    // The stream is kept in the field, so clear or onDestroy can close it if they
                    // run before decoding completes.
                    inputStream = new FileInputStream(file);
                    svgaParser.decodeFromInputStream(inputStream, cacheKey, parseCompletionSimpleCallback, true, null, url);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Error
                    closeInputStream();
                }
            } else {
                // Without a cached file, the animation is decoded directly from the network. A
                // malformed URL throws and is handled by the outer catch.
                svgaParser.decodeFromURL(new URL(url), parseCompletionSimpleCallback, null);
            }

        } catch (Exception e) {
            // Any failure while setting up the decode closes the stream and reports the end
            // through the finish callback.
            e.printStackTrace();
            // Error
            closeInputStream();
            Callback finishCallback = getFinishCallback();
            if (finishCallback != null) {
                finishCallback.callback();
            }
        }

    }

    /**
     * 关闭输入流
     */
    private void closeInputStream() {
        // Nulls the field after closing, so repeated calls do nothing.
        try {
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放url的视频实例
     * @param videoItem
     * @param finish
     * @param isLoop
     */
    private void playUrlVideoEntity(SVGAVideoEntity videoItem, final boolean finish, final boolean isLoop) {

        if (BelvetiaConfigValue.openLog()) {
            BelvetiaLogUtil.print(TAG, "startPlayUrlLoop init:onComplete");
        }

        SVGAImageView animationView = getAnimationView();
        // The view may have been cleared or reclaimed while parsing ran; the play is then reported
        // as finished instead of started.
        if (animationView == null) {
            Callback finishCallback = getFinishCallback();
            if (finishCallback != null) {
                finishCallback.callback();
            }
            return;
        }

        animationView.setVideoItem(videoItem);
        animationView.setFillMode(SVGAImageView.FillMode.Clear);

        if (isLoop) {
            // 0 repeats indefinitely and 1 plays once, matching the isLoop flag.
            animationView.setLoops(0);
        } else {
            animationView.setLoops(1);
        }

        animationView.startAnimation();

        // The prepare callback fires right after the animation starts, once for each decode.
        Callback prepareCallback = getPrepareCallback();
        if (prepareCallback != null) {
            prepareCallback.callback();
        }

        // 回调
        animationView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
                if (BelvetiaConfigValue.openLog()) {
                    BelvetiaLogUtil.print(TAG, "startPlayUrlLoop init:onPause");
                }
            }

            @Override
            public void onFinished() {
                if (BelvetiaConfigValue.openLog()) {
                    BelvetiaLogUtil.print(TAG, "startPlayUrlLoop init:onFinished");
                }

                closeInputStream();

                if (!isLoop) {
                    // For a single play, the view is released before the finish callback runs. A
                    // looping play keeps its view reference.
                    clear();

                    Callback finishCallback = getFinishCallback();
                    if (finishCallback != null) {
                        finishCallback.callback();
                    }
                }

                // 播放结束后关闭当前页面
                if (finish) {
                    Activity context = BelvetiaZyBaseAgent.getActivity();
                    if (!AppUtils.isPageFinish(context)) {
                        context.finish();
                        context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }
            }

            @Override
            public void onRepeat() {
                if (BelvetiaConfigValue.openLog()) {
                    BelvetiaLogUtil.print(TAG, "startPlayUrlLoop init:onRepeat");
                }
            }

            @Override
            public void onStep(int frame, double percentage) {
                if (BelvetiaConfigValue.openLog()) {
                    BelvetiaLogUtil.print(TAG, "startPlayUrlLoop init:onStep");
                }
            }
        });

    }

    // 清理
    public void clear() {
        // Stops the animation and drops the view reference, but keeps both callbacks. If a
        // background resource id is set, it is restored and then reset to 0.
        closeInputStream();
        if (animationRef != null) {
            SVGAImageView animationView = (SVGAImageView) animationRef.get();
            if (animationView != null) {
                animationView.stopAnimation();

                if (mBgResId != 0) {
                    animationView.setImageResource(mBgResId);
                    mBgResId = 0;
                }
            }

            animationRef = null;
        }
    }

    // 清理
    public void onDestroy() {
        // Goes further than clear: it detaches the video item, the callback and the drawable from
        // the view and drops both callback references. A later play therefore needs
        // setPrepareCallback and setFinishCallback again.
        closeInputStream();
        if (animationRef != null) {
            SVGAImageView animationView = (SVGAImageView) animationRef.get();
            if (animationView != null) {
                animationView.stopAnimation();
                animationView.setVideoItem(null);
                animationView.setCallback(null);
                animationView.setImageDrawable(null);

                if (mBgResId != 0) {
                    animationView.setImageResource(mBgResId);
                    mBgResId = 0;
                }
            }

            animationRef.clear();
            animationRef = null;
        }

        if (prepareCallbackRef != null) {
            prepareCallbackRef.clear();
            prepareCallbackRef = null;
        }

        if (finishCallbackRef != null) {
            finishCallbackRef.clear();
            finishCallbackRef = null;
        }
    }

}
