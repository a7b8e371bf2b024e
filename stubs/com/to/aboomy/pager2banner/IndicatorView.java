// Stand-in for Pager2Banner's IndicatorView (library not served here): a row of dots, the selected one in the selector color.
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class IndicatorView extends View implements Indicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The radius is fixed at 3.5 dp and every dot is a circle; the library's IndicatorView also
     * offers setIndicatorRadius and setIndicatorStyle.
     */
    private final float radius;
    private float spacing;
    private int indicatorColor = Color.GRAY;
    private int indicatorSelectorColor = Color.WHITE;
    private int pagerCount;
    private int selectedPage;
    private RelativeLayout.LayoutParams params;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = dp(3.5f);
        spacing = dp(10);
    }

    public IndicatorView setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
        return this;
    }

    public IndicatorView setIndicatorSelectorColor(int indicatorSelectorColor) {
        this.indicatorSelectorColor = indicatorSelectorColor;
        invalidate();
        return this;
    }

    /** Gap between dots, in dp. */
    public IndicatorView setIndicatorSpacing(float spacingDp) {
        this.spacing = dp(spacingDp);
        requestLayout();
        return this;
    }

    public IndicatorView setParams(RelativeLayout.LayoutParams params) {
        this.params = params;
        return this;
    }

    @Override
    public void initIndicatorCount(int pagerCount) {
        this.pagerCount = pagerCount;
        this.selectedPage = 0;
        setVisibility(pagerCount > 1 ? VISIBLE : GONE);
        requestLayout();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public RelativeLayout.LayoutParams getParams() {
        if (params == null) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.bottomMargin = (int) dp(10);
        }
        return params;
    }

    public void onPageSelected(int position) {
        selectedPage = pagerCount > 0 ? position % pagerCount : position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = Math.max(pagerCount, 0);
        int width = (int) (count * 2 * radius + Math.max(count - 1, 0) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < pagerCount; i++) {
            paint.setColor(i == selectedPage ? indicatorSelectorColor : indicatorColor);
            float cx = getPaddingLeft() + radius + i * (2 * radius + spacing);
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
