/*
 * Wraps a full-size ViewPager2 inside a RelativeLayout and turns its pages on a timer. setAdapter
 * and setAutoPlay(true) both start the timer through startTurning, which first removes any pending
 * task so that only one is ever queued; turnTask then reposts itself after each turn. The page
 * callback forwards page selections to the indicator, but only when it is an IndicatorView.
 * Detaching from the window and cleanup both remove the pending task.
 */
package belvetia.base.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.to.aboomy.pager2banner.Indicator;
import com.to.aboomy.pager2banner.IndicatorView;

/**
 * Banner of the chat gift sheet: pages of a ViewPager2 that turn by themselves every
 * autoTurningTime ms while auto play is on, with an optional page indicator.
 */
public class BelvetiaBannerCustomGift extends RelativeLayout {

    private final ViewPager2 viewPager2;
    private Indicator indicator;
    private boolean autoPlay = true;
    /**
     * The delay in milliseconds between turns; a change applies from the next post and not to a
     * task that is already queued.
     */
    private long autoTurningTime = 3000L;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter<?> adapter = viewPager2.getAdapter();
            // The task stops rescheduling itself when auto play is off, no adapter is set, or
            // there are fewer than two pages, and startTurning must be called again to resume.
            if (autoPlay && adapter != null && adapter.getItemCount() > 1) {
                // Wraps around to the start: with 4 pages, from index 3 the next index is (3+1)%4
                // = 0.
                int next = (viewPager2.getCurrentItem() + 1) % adapter.getItemCount();
                // Scrolls smoothly except when wrapping to 0, which jumps straight there instead
                // of scrolling back across every page.
                viewPager2.setCurrentItem(next, next != 0);
                postDelayed(this, autoTurningTime);
            }
        }
    };

    private final ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            if (indicator instanceof IndicatorView) {
                ((IndicatorView) indicator).onPageSelected(position);
            }
        }
    };

    public BelvetiaBannerCustomGift(Context context) {
        this(context, null);
    }

    public BelvetiaBannerCustomGift(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BelvetiaBannerCustomGift(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager2 = new ViewPager2(context);
        viewPager2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager2.registerOnPageChangeCallback(pageCallback);
        addView(viewPager2);
    }

    public ViewPager2 getViewPager2() {
        return viewPager2;
    }

    public void setIndicator(Indicator indicator) {
        // Removes the previous indicator's view first, so that only one indicator is shown.
        if (this.indicator != null) {
            removeView(this.indicator.getView());
        }
        this.indicator = indicator;
        if (indicator != null) {
            View view = indicator.getView();
            addView(view, indicator.getParams());
            RecyclerView.Adapter<?> adapter = viewPager2.getAdapter();
            // Before any adapter is set the count is 0, and setAdapter later passes the real
            // count.
            indicator.initIndicatorCount(adapter == null ? 0 : adapter.getItemCount());
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (autoPlay) {
            startTurning();
        } else {
            stopTurning();
        }
    }

    public void setAutoTurningTime(long autoTurningTime) {
        this.autoTurningTime = autoTurningTime;
    }

    public void setAdapter(@NonNull RecyclerView.Adapter<?> adapter) {
        viewPager2.setAdapter(adapter);
        if (indicator != null) {
            indicator.initIndicatorCount(adapter.getItemCount());
        }
        startTurning();
    }

    public void startTurning() {
        // Clearing first stops repeated calls from queuing several turn tasks at once, which would
        // make the pages turn faster than autoTurningTime.
        stopTurning();
        if (autoPlay) {
            postDelayed(turnTask, autoTurningTime);
        }
    }

    public void stopTurning() {
        removeCallbacks(turnTask);
    }

    /**
     * Stops turning and lets go of the adapter and listeners, for when the sheet closes.
     */
    public void cleanup() {
        stopTurning();
        // Once the callback is unregistered, page selections no longer reach any indicator, even
        // if this view is used again.
        viewPager2.unregisterOnPageChangeCallback(pageCallback);
        viewPager2.setAdapter(null);
        indicator = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending turn while detached; nothing restarts it on reattach, so
        // startTurning has to be called again.
        stopTurning();
        super.onDetachedFromWindow();
    }
}
