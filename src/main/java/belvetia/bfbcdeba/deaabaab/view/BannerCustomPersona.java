/*
 * The view holds one ViewPager2 and an optional indicator that sits over it. Automatic turning
 * runs as a Runnable posted on this view: each run moves one page and posts itself again.
 * startTurning() arms it, and it is called from setAdapter, setAutoPlay(true) and
 * onAttachedToWindow. Detaching or setAutoPlay(false) removes it. The indicator gets its page
 * count from setAdapter or setIndicator, whichever runs last, and page selections through the
 * pager callback.
 */
package belvetia.bfbcdeba.deaabaab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.to.aboomy.pager2banner.Indicator;
import com.to.aboomy.pager2banner.IndicatorView;

/**
 * Photo/video banner of the persona page: a ViewPager2 that can turn pages by itself every
 * autoTurningTime ms (wrapping to the first page after the last) and tells its indicator the
 * selected page.
 */
public class BannerCustomPersona extends RelativeLayout {

    private final ViewPager2 viewPager2;
    private Indicator indicator;
    private boolean autoPlay = true;
    private long autoTurningTime = 3000;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter<?> adapter = viewPager2.getAdapter();
            // Returning early does not repost, so turning stops until startTurning() arms it
            // again.
            if (!autoPlay || adapter == null || adapter.getItemCount() <= 1) {
                return;
            }
            // With 4 items on item 3, next = 4 % 4 = 0. Smooth scrolling is off for that wrap, so
            // the pager jumps back instead of scrolling through every page.
            int next = (viewPager2.getCurrentItem() + 1) % adapter.getItemCount();
            viewPager2.setCurrentItem(next, next != 0);
            postDelayed(this, autoTurningTime);
        }
    };

    public BannerCustomPersona(Context context) {
        this(context, null);
    }

    public BannerCustomPersona(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager2 = new ViewPager2(context);
        viewPager2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Only IndicatorView instances are told the selected page; other Indicator types
                // get just the count.
                if (indicator instanceof IndicatorView) {
                    ((IndicatorView) indicator).onPageSelected(position);
                }
            }
        });
        addView(viewPager2);
    }

    public ViewPager2 getViewPager2() {
        return viewPager2;
    }

    public void setAdapter(RecyclerView.Adapter adapter, int startPosition) {
        viewPager2.setAdapter(adapter);
        if (indicator != null) {
            // A null adapter gives a count of 0.
            indicator.initIndicatorCount(adapter == null ? 0 : adapter.getItemCount());
        }
        viewPager2.setCurrentItem(startPosition, false);
        if (indicator instanceof IndicatorView) {
            ((IndicatorView) indicator).onPageSelected(startPosition);
        }
        startTurning();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (autoPlay) {
            startTurning();
        } else {
            removeCallbacks(turnTask);
        }
    }

    /**
     * Only later posts use the new interval; a turn already posted keeps its old delay.
     */
    public void setAutoTurningTime(long autoTurningTime) {
        this.autoTurningTime = autoTurningTime;
    }

    public void setIndicator(Indicator indicator) {
        if (this.indicator != null) {
            // The old indicator's view is removed first, so passing null just takes it away.
            removeView(this.indicator.getView());
        }
        this.indicator = indicator;
        if (indicator == null) {
            return;
        }
        View view = indicator.getView();
        LayoutParams params = indicator.getParams();
        // With no params given, the indicator is centred along the bottom edge.
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.addRule(CENTER_HORIZONTAL);
        }
        addView(view, params);
        RecyclerView.Adapter<?> adapter = viewPager2.getAdapter();
        indicator.initIndicatorCount(adapter == null ? 0 : adapter.getItemCount());
    }

    private void startTurning() {
        // Removing first keeps at most one pending turn, so repeated calls cannot stack timers.
        removeCallbacks(turnTask);
        // While detached nothing is posted; onAttachedToWindow starts turning later.
        if (autoPlay && isAttachedToWindow()) {
            postDelayed(turnTask, autoTurningTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops pending turns so none run on a detached view.
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }
}
