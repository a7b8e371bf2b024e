/*
 * Draws a circular progress ring: a full translucent white base circle, with a white arc on top
 * whose sweep is the progress share of 360 degrees. setProgress clamps the value and either sets
 * it at once or animates it from the current float value. onDraw reads that float on every frame.
 * Any running animator is cancelled before a new one starts and when the view is detached.
 */
package belvetia.shared.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条：灰色底圈上画一段白色圆弧，进度 0-100
 */
public class MyCircleProgressView extends View {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private ValueAnimator animator;

    public MyCircleProgressView(Context context) {
        this(context, null);
    }

    public MyCircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The stroke is 3dp in pixels; for example, a density of 2 gives 6px for both rings.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(stroke);
        bgPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    public void setProgress(int progress, boolean animate) {
        // Clamps to 0..100, so 150 draws as a full ring and -5 as empty.
        int target = Math.max(0, Math.min(100, progress));
        // Cancels any running animation first, so an older animator cannot keep overwriting
        // progress after the new value is set.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (animate) {
            // Starts from the current float value, not the last target, so an interrupted
            // animation continues smoothly from where it stopped.
            animator = ValueAnimator.ofFloat(this.progress, target);
            animator.setDuration(200);
            animator.addUpdateListener(a -> {
                this.progress = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            this.progress = target;
            invalidate();
        }
    }

    public int getProgress() {
        // Truncates mid-animation values; for example, 42.7 is returned as 42.
        return (int) progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the oval by half the stroke, because a stroke is centred on the path; without it,
        // a 6px stroke would lose 3px at the view edges.
        float half = bgPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(oval, 0, 360, false, bgPaint);
        // Starts at -90 degrees (12 o'clock) and sweeps clockwise; for example, progress 25 sweeps
        // 360 * 25 / 100 = 90 degrees.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, progressPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
