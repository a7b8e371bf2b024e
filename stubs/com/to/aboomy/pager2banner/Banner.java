// Stand-in for Pager2Banner's Banner (library not served here): a ViewPager2 in a RelativeLayout that turns its pages by itself and shows an indicator.
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

public class Banner extends RelativeLayout {

    private final ViewPager2 viewPager;
    private Indicator indicator;
    private long autoTurningTime = 3000L;
    private boolean autoPlay;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
            if (autoPlay && adapter != null && adapter.getItemCount() > 1) {
                // After the last page, this scrolls back to page 0 across every page in between,
                // whereas Pager2Banner pads its adapter with extra pages so that looping carries
                // on forward.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getItemCount(), true);
                postDelayed(this, autoTurningTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (indicator instanceof IndicatorView) {
                    ((IndicatorView) indicator).onPageSelected(position);
                }
            }
        });
    }

    public Banner setAdapter(RecyclerView.Adapter adapter) {
        viewPager.setAdapter(adapter);
        if (indicator != null) indicator.initIndicatorCount(adapter == null ? 0 : adapter.getItemCount());
        return this;
    }

    public Banner setAutoTurningTime(long autoTurningTime) {
        this.autoTurningTime = autoTurningTime;
        return this;
    }

    public Banner setIndicator(Indicator indicator) {
        if (this.indicator != null) removeView(this.indicator.getView());
        this.indicator = indicator;
        if (indicator != null) {
            View view = indicator.getView();
            LayoutParams params = indicator.getParams();
            if (params != null) addView(view, params); else addView(view);
            RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
            indicator.initIndicatorCount(adapter == null ? 0 : adapter.getItemCount());
        }
        return this;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        removeCallbacks(task);
        if (autoPlay) postDelayed(task, autoTurningTime);
        return this;
    }

    /** Shows [tlWidth] px of the neighbour pages at each side, [itemWidth] px apart. */
    public Banner setPageMargin(int tlWidth, int itemWidth) {
        View child = viewPager.getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) child;
            recyclerView.setPadding(tlWidth + itemWidth, 0, tlWidth + itemWidth, 0);
            recyclerView.setClipToPadding(false);
        }
        viewPager.setPageTransformer(new MarginPageTransformer(itemWidth));
        return this;
    }

    public Banner addItemDecoration(RecyclerView.ItemDecoration decor) {
        viewPager.addItemDecoration(decor);
        return this;
    }

    public ViewPager2 getViewPager2() {
        return viewPager;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(task);
        super.onDetachedFromWindow();
    }
}
