package com.jaltavel.mjy.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A video view whose size can be fixed (setFixedSize), e.g. to the screen, instead of following
 * the video's own aspect.
 */
public class FixedTextureVideoView extends VideoView {

    private int fixedWidth;
    private int fixedHeight;

    public FixedTextureVideoView(Context context) {
        super(context);
    }

    public FixedTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedTextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFixedSize(int width, int height) {
        fixedWidth = width;
        fixedHeight = height;
        getHolder().setFixedSize(width, height);
        requestLayout();
    }

    public void resumePlay() {
        start();
    }

    /** VideoView keeps its MediaPlayer private: the volume is applied once it is prepared. */
    public void setVolume(float left, float right) {
        setOnPreparedListener(mp -> mp.setVolume(left, right));
    }

    public void stopPlay() {
        stopPlayback();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fixedWidth > 0 && fixedHeight > 0) {
            setMeasuredDimension(fixedWidth, fixedHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
