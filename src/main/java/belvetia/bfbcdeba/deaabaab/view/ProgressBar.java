/*
 * A horizontal slider drawn entirely on a Canvas: a track split at the progress fraction, a filled
 * circle at that point, and the progress as a rounded percentage above it. onSizeChanged must run
 * first, because initSize derives the width, side paddings and track y that every draw and touch
 * calculation uses. A touch maps its x through calculateProgress into a 0–1 fraction, redraws, and
 * reports to the single listener. In negativeable mode the highlighted segment runs from the track
 * centre to the progress point, and the label is shown as −50…50.
 */
package belvetia.bfbcdeba.deaabaab.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import belvetia.bfbcdeba.deaabaab.R;

import talnobex.belvetia.chat.app.utils.AppUtils;

public class ProgressBar extends View {
    /**
     * Set only by initSize; until the first size change it is 0.
     */
    private int mWidth;// view的宽
    /**
     * The y coordinate of the track, derived in initSize.
     */
    private int mLinePosition;// 线条坐标

    // 高度和大小
    private int mLineHeight = 8;
    private int mCircleRadius = 25;// 默认

    // 内边距
    private int mLeftPadding;
    private int mRightPadding;
    /**
     * Recomputed by calculateTextHeightAndSize on every draw, where it is added to the circle's
     * radius.
     */
    private int mTextPadding;// 字间距

    // 线条颜色
    private int mActiveLineColor = DEFAULT_ACTIVE_COLOR;
    public final static int DEFAULT_ACTIVE_COLOR = Color.parseColor("#BBFFFFFF");// 默认已完成线条颜色
    private int mInactiveLineColor = DEFAULT_INACTIVE_COLOR;
    public final static int DEFAULT_INACTIVE_COLOR = Color.parseColor("#30000000");// 默认未完成线条颜色
    // 小圆点颜色
    private int mCircleColor = DEFAULT_CIRCLE_COLOR;
    public final static int DEFAULT_CIRCLE_COLOR = Color.parseColor("#FFFFFF");// 默认小圆点颜色
    // 文字颜色
    private int mTextColor = DEFAULT_TEXT_COLOR;
    public final static int DEFAULT_TEXT_COLOR = Color.parseColor("#555555");// 默认数字颜色
    // 默认进度
    private float mProgress = 0;
    private float mTextSize;// 文字大小
    // 画笔
    private Paint mPaint;
    // 是否显示负值
    private boolean mNegativeable = false;
    // 是否显示文字
    private boolean isShowText;
    // 是否触摸
    private boolean isTouch;

    private float mTextHeight;
    private float mTextHeightSlot;
    private float mTextSizeSlot;

    // 延迟显示文字
    private int mDelayShowText = 0;
    // 高度
    private int mMaxTextHeight = 50;
    // 文字大小
    private int mMaxTextSize = 30;
    // 最大字间距
    private int mMaxTextPadding = 8;
    // 缩放时间
    private int mAnimationTime = 0;

    // 是否关闭padding
    private boolean mClosePadding = false;
    // 是否不显示文字
    private boolean mCloseText = false;

    public ProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initAttr must run before init, and init creates the shared Paint and the delayed show-text
     * Runnable.
     */
    public ProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs);
        init();
    }

    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray self = context.obtainStyledAttributes(attrs, R.styleable.ProgressBar);
        mActiveLineColor = self.getColor(R.styleable.ProgressBar_activeLineColor, DEFAULT_ACTIVE_COLOR);
        mInactiveLineColor = self.getColor(R.styleable.ProgressBar_inactiveLineColor, DEFAULT_INACTIVE_COLOR);
        mTextColor = self.getColor(R.styleable.ProgressBar_textColor, DEFAULT_TEXT_COLOR);
        mLineHeight = self.getDimensionPixelSize(R.styleable.ProgressBar_lineHeight, 8);
        mCircleRadius = self.getDimensionPixelSize(R.styleable.ProgressBar_circleRadius, 25);
        mDelayShowText = self.getDimensionPixelSize(R.styleable.ProgressBar_delayShowText, 0);
        mMaxTextPadding = self.getDimensionPixelSize(R.styleable.ProgressBar_textPadding, 8);
        mAnimationTime = self.getInt(R.styleable.ProgressBar_animationTime, 0);
        mMaxTextSize = self.getDimensionPixelSize(R.styleable.ProgressBar_textSize, 30);
        mMaxTextHeight = self.getDimensionPixelSize(R.styleable.ProgressBar_textHeight, 50);
        // Clamped into 0–1, so an XML value of 1.5 becomes 1 and -0.2 becomes 0.
        mProgress = Math.max(0f, Math.min(1f, self.getFloat(R.styleable.ProgressBar_progress, 0f)));
        mMaxTextHeight = self.getDimensionPixelSize(R.styleable.ProgressBar_textHeight, 50);
        mClosePadding = self.getBoolean(R.styleable.ProgressBar_closePadding, false);
        mCloseText = self.getBoolean(R.styleable.ProgressBar_closeText, false);
        self.recycle();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // postInvalidate is used so the redraw request is valid from whatever thread runs the
        // callback.
        mShowProgressAction = new Runnable() {
            @Override
            public void run() {
                isShowText = true;
                postInvalidate();
            }
        };
    }

    /**
     * Called from onSizeChanged with the new pixel size; the side paddings it sets bound both
     * drawing and touch mapping.
     */
    private void initSize(int w, int h) {
        this.mWidth = w;
        mPaint.setTextSize(mMaxTextSize);
        // paddingStart或者paddingEnd的值都不能小于字体宽度和小圆点半径的较大值
        int sidePadding = Math.max((int) mPaint.measureText(String.valueOf(100)) / 2, mCircleRadius);
        if (mClosePadding) {
            mLeftPadding = 0 + getPaddingStart();
            mRightPadding = 0 + getPaddingEnd();
        } else {
            // 重新定义paddingStart，paddingEnd
            mLeftPadding = sidePadding + getPaddingStart();
            mRightPadding = sidePadding + getPaddingEnd();
        }
        // 动画时间
        mTextHeightSlot = mMaxTextHeight * 1.f / mAnimationTime;
        mTextSizeSlot = mMaxTextSize * 1.f / mAnimationTime;
        // 最大的字间距
        final int maxPadding = mMaxTextPadding;
        // 最小的字间距 = 小圆点半径
        final int minPadding = mCircleRadius;
        // 计算字间距
        mTextPadding = (int) (maxPadding + (minPadding - maxPadding) * (1 - mTextSize * 1.f / mMaxTextSize));
        // 根据线条粗细和paddingBottom算出线条的y坐标
        mLinePosition = h - mCircleRadius - getPaddingBottom();
    }

    private OnProgressChangedListener mListener;

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null disables
     * callbacks.
     */
    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.mListener = listener;
    }

    /**
     * onProgressChanged fires from setProgress (fromUser false) and on touch down or drag (true);
     * onProgressEnd fires only on touch up or cancel.
     */
    public interface OnProgressChangedListener {
        public void onProgressChanged(ProgressBar mProgressBar, float progress, boolean fromUser);

        public void onProgressEnd(ProgressBar mProgressBar, float progress, boolean fromUser);
    }

    /**
     * 是否显示负值
     */
    public void setNegativeable(boolean negativeable) {
        // Does not invalidate, so the new mode shows on the next draw.
        if (mNegativeable == negativeable) {
            return;
        }
        mNegativeable = negativeable;
    }

    /**
     * 设置进度
     */
    public void setProgress(float progress) {
        // clip bounds the value to 0–1; the listener is notified even when the value is unchanged.
        // invalidate, unlike postInvalidate, expects the UI thread.
        mProgress = clip(progress);
        invalidate();
        if (mListener != null) {
            mListener.onProgressChanged(this, mProgress, false);
        }
    }

    /**
     * 获得进度
     */
    public float getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The order sets the stacking (track, then circle, then label on top), and drawText relies
        // on drawCircle's paint settings.
        drawLine(canvas);
        drawCircle(canvas);
        drawText(canvas);
    }

    private void drawLine(Canvas canvas) {
        // 绘制线条
        Paint paint = mPaint;
        float y = mLinePosition;
        paint.setStrokeWidth(mLineHeight);// 设置线条粗细
        if (mNegativeable) {// 双向
            float startX = mLeftPadding;
            float stopX = mWidth - mRightPadding;
            // 整条底线
            paint.setColor(mInactiveLineColor);
            canvas.drawLine(startX, y, stopX, y, paint);
            // 中心点到当前进度之间
            paint.setColor(mActiveLineColor);
            float start;
            float stop;
            if (mProgress < 0.5) {
                // Progress below half highlights from the progress point to the centre. With width
                // 500 and sides of 25 (span 450), 0.2 gives 115 to 250.
                start = mLeftPadding + (mWidth - mLeftPadding - mRightPadding) * mProgress;
                stop = mLeftPadding + (mWidth - mLeftPadding - mRightPadding) * 0.5f;
            } else {
                start = mLeftPadding + (mWidth - mLeftPadding - mRightPadding) * 0.5f;
                stop = mLeftPadding + (mWidth - mLeftPadding - mRightPadding) * mProgress;
            }
            canvas.drawLine(start, y, stop, y, paint);
        } else {
            // 已完成进度
            paint.setColor(mActiveLineColor);
            // The same span formula: width 500, sides 25, progress 0.3 gives 25 + 450·0.3 = 160.
            float stopX = mLeftPadding + (mWidth - mLeftPadding - mRightPadding) * mProgress;

            float startX = mLeftPadding;
            canvas.drawLine(startX, y, stopX, y, paint);
            // 未完成进度
            paint.setColor(mInactiveLineColor);
            startX = stopX;
            stopX = mWidth - mRightPadding;
            canvas.drawLine(startX, y, stopX, y, paint);
        }
    }

    private void drawCircle(Canvas canvas) {
        // Resets mTextSize to its maximum, so mTextPadding becomes mMaxTextPadding before the
        // radius is computed.
        calculateTextHeightAndSize();
        Paint paint = mPaint;
        // Stroke width 0 with FILL_AND_STROKE yields a filled circle. The centre alignment and
        // 12dp text size set here stay on the shared Paint and are what drawText uses.
        paint.setStrokeWidth(0);// 设置线条粗细
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(AppUtils.dip2px(12f));
        paint.setColor(mCircleColor);// 设置颜色

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float bottom = fontMetrics.bottom;
        float top = fontMetrics.top;
        int textHeight = (int) (bottom - top);

        float proSize = mLeftPadding + (mWidth - mLeftPadding - mRightPadding) * mProgress;
        // mTextHeight is never changed from 0, so this reduces to the track y plus the font
        // bottom, minus half the text height, plus 8.
        float y = (mLinePosition - mTextHeight + bottom) - (textHeight / 2.0f) + 8;
        // Radius is half the text height plus the padding, e.g. a 16px-tall font with padding 8
        // gives 16.
        float bk = (textHeight / 2.0f) + mTextPadding;
        Log.e("prosize", proSize + "  " + y+"  "+mTextSize);
        // 绘制小圆环
        canvas.drawCircle(proSize, y, bk, paint);
    }

    private void drawText(Canvas canvas) {
        // 绘制文字
        Paint paint = mPaint;
        paint.setColor(mTextColor);// 设置颜色
        float progress = 0;
        if (mNegativeable) {
            progress = (mProgress - 0.5f) * 100;
            // Values in (-1, 0) would format as "-0". For example, progress 0.498 gives -0.2,
            // which is forced to 0.
            if (progress < 0 && progress > -1) {
                progress = 0;
            }
        } else {
            progress = mProgress * 100;
        }
        // %.0f rounds to the nearest integer, so 33.5 prints "34".
        String text = String.format("%.0f", progress);// 不保留小数
        // Matches the circle's centre; with centre alignment the label sits horizontally on the
        // circle, at a fixed 19dp baseline from the top.
        float x = mLeftPadding + (mWidth - mLeftPadding - mRightPadding) * mProgress;
        float y = AppUtils.dip2px(19f);
        Log.e("prosizeeeeeeeee", x + "  " + y);
        canvas.drawText(text, x, y, paint);
    }

    private void calculateTextHeightAndSize() {
        mTextHeight += 0f;
        // With mTextSize equal to the max, the interpolation factor below is 0 and the padding is
        // exactly mMaxTextPadding.
        mTextSize = mMaxTextSize;
        // 最大的字间距
        final int maxPadding = mMaxTextPadding;
        // 最小的字间距 = 小圆点半径
        final int minPadding = mCircleRadius;
        // 计算字间距
        mTextPadding = (int) (maxPadding + (minPadding - maxPadding) * (1 - mTextSize * 1.f / mMaxTextSize));
    }

    /**
     * Clamps the touch x to the track ends, then converts it to a fraction: with sides 25 and span
     * 450, x = 160 gives 0.3 and x = 10 gives 0.
     */
    private void calculateProgress(int stopX) {
        // x坐标不能超出起点坐标，不能小于终点坐标
        if (stopX < mLeftPadding) {
            stopX = mLeftPadding;
        } else if (stopX > (mWidth - mRightPadding)) {
            stopX = mWidth - mRightPadding;
        }
        // 计算进度
        mProgress = (stopX - mLeftPadding) * 1.f / (mWidth - mLeftPadding - mRightPadding);
        if (mListener != null) mListener.onProgressChanged(this, mProgress, true);
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int offsetX = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouch = true;
                // Schedules the label-show callback mDelayShowText ms later; release removes it if
                // it has not yet run.
                postDelayed(mShowProgressAction, mDelayShowText);
                calculateProgress(offsetX);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isTouch = false;
                if (mListener != null) {
                    mListener.onProgressEnd(this, mProgress, true);
                }
                if(!isShowText){
                    removeCallbacks(mShowProgressAction);
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                calculateProgress(offsetX);
                break;
        }
        // Always consuming keeps the move and up events coming to this view after a down.
        return true;
    }

    /**
     * 尺寸变化时重新计算各尺寸.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Sizes are derived before the superclass call, so they are ready by the next draw.
        initSize(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 限制值大小
     */
    private float clip(float number) {
        // NaN fails both comparisons and is returned unchanged; 1.3 becomes 1 and -0.2 becomes 0.
        if (number > 1f || number < 0f) {
            number = number > 1f ? 1f : 0f;
        }
        return number;
    }

    /**
     * Assigned in init and used by onTouchEvent.
     */
    private Runnable mShowProgressAction;
}
