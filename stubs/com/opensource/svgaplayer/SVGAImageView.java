// Stand-in for SVGAPlayer-Android's SVGAImageView (library not served here): an ImageView that takes an entity and reports playback (onFinished after the set loops, posted to the main thread); renders nothing.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    public enum FillMode {
        Forward,
        Clear
    }

    private final Handler main = new Handler(Looper.getMainLooper());

    private int loops;
    private SVGACallback callback;
    private FillMode fillMode = FillMode.Forward;
    private boolean clearsAfterDetached = true;
    private boolean animating;
    private SVGAVideoEntity videoItem;
    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            animating = false;
            if (callback != null) {
                callback.onFinished();
            }
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getLoops() {
        return loops;
    }

    /** 0 or less plays until stopped; n plays n times, then onFinished. */
    public void setLoops(int loops) {
        this.loops = loops;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public FillMode getFillMode() {
        return fillMode;
    }

    public void setFillMode(FillMode fillMode) {
        this.fillMode = fillMode;
    }

    public boolean getClearsAfterDetached() {
        return clearsAfterDetached;
    }

    public void setClearsAfterDetached(boolean clearsAfterDetached) {
        this.clearsAfterDetached = clearsAfterDetached;
    }

    public boolean isAnimating() {
        return animating;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    public void startAnimation() {
        main.removeCallbacks(finish);
        animating = true;
        if (loops > 0) {
            // onFinished is posted at once because no frames play. SVGAPlayer posts it only after
            // the set loops have run, and calls onStep and onRepeat along the way, which this stub
            // never does.
            main.post(finish);
        }
    }

    public void pauseAnimation() {
        stopAnimation(false);
        if (callback != null) {
            callback.onPause();
        }
    }

    public void stopAnimation() {
        stopAnimation(false);
    }

    /**
     * The clear argument is ignored here, unlike SVGAPlayer, where stopping with clear set clears
     * what the view shows.
     */
    public void stopAnimation(boolean clear) {
        main.removeCallbacks(finish);
        animating = false;
    }

    /**
     * The frame argument is ignored here, while SVGAPlayer shows that frame.
     */
    public void stepToFrame(int frame, boolean andPlay) {
        pauseAnimation();
        if (videoItem != null && andPlay) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(clearsAfterDetached);
    }
}
