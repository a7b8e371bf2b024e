/*
 * Shows a pager of items inside a pull-to-refresh layout, looping when there are two or more items
 * and optionally advancing on a timer. BannerAdapterWrapper wraps the caller's adapter and adds a
 * copy of the last item before the first and a copy of the first after the last. toRealPosition
 * maps pager indexes back to real ones for binding, view types and ids. A posted Runnable moves
 * tempPosition forward and snaps back from the trailing copy, while touches pause and resume it.
 * ProxyLayoutManger, swapped in by reflection, fixes the length of animated page changes.
 */
package com.jaltavel.mjy.wellchosen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.to.aboomy.pager2banner.Indicator;

import belvetia.app.common.view.BelvetiaScrollFooterView;
import belvetia.app.common.view.BelvetiaScrollHeaderView;

import talnobex.com.zysj.mjy.callback.MsgCallback;
import talnobex.com.zysj.mjy.utils.AppUtil;

import java.lang.reflect.Field;

public class BelvetiaWellChosenVideoView extends RelativeLayout {

    /**
     * Half the platform touch slop, set in the constructor. Drags beyond it along the pager's axis
     * keep the parent from intercepting, and releases beyond it on either axis are intercepted
     * here.
     */
    private int scaledTouchSlop;
    private boolean isAutoPlay = true,
            isBeginPagerChange = true;
    /**
     * Milliseconds between automatic advances, and before the first advance after startTurning.
     */
    private long autoTurningTime = 2500;
    /**
     * Base for the smooth-scroll deceleration time in ProxyLayoutManger: 800 gives (int)(800 *
     * 0.6644) = 531 ms.
     */
    private long pagerScrollDuration = 800;
    /**
     * needPage is the number of extra pager items the wrapper adds when there are at least two
     * real items. sidePage, one here, is the count on each side and the offset from a real index
     * to its pager index.
     */
    private int needPage = 2,
            sidePage = needPage / 2;
    private MsgCallback msgCallback;
    private float lastX, lastY;
    private float startX, startY;

    private ViewPager2 viewPager2;
    private BannerAdapterWrapper adapterWrapper;
    /**
     * Pager index last set by startPager or the auto-turn task; getCurrentPager converts it to a
     * real index.
     */
    private int tempPosition;
    private BelvetiaScrollFooterView footerView;
    private BelvetiaScrollHeaderView headerView;
    private SmartRefreshLayout refreshLayout;
    private Indicator indicator;
    private CompositePageTransformer compositePageTransformer;

    public BelvetiaWellChosenVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BelvetiaWellChosenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Shifting right by one halves the platform slop, so a shorter drag counts as a scroll
        // here than in standard views.
        scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop() >> 1;
        initViews(context);
    }

    public void setMsgCallback(MsgCallback msgCallback) {
        this.msgCallback = msgCallback;
    }

    private void initViews(Context context) {
        //初始化
        viewPager2=new ViewPager2(context);
        refreshLayout = new SmartRefreshLayout(context);
        footerView = new BelvetiaScrollFooterView(context);
        headerView = new BelvetiaScrollHeaderView(context);

        //布局参数
        refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final int headerHeight = AppUtil.dip2px(context, 100f);
        // Header and footer share the same 100dp height.
        refreshLayout.setRefreshHeader(headerView, LayoutParams.MATCH_PARENT, headerHeight);
        refreshLayout.setRefreshFooter(footerView, LayoutParams.MATCH_PARENT, headerHeight);

        //布局处理
        refreshLayout.addView(viewPager2);

        //属性
        viewPager2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager2.setPageTransformer(compositePageTransformer = new CompositePageTransformer());
        viewPager2.registerOnPageChangeCallback(new OnPageChangeCallback());
        viewPager2.setAdapter(adapterWrapper = new BannerAdapterWrapper());

        setOffscreenPageLimit(1);
        initViewPagerScrollProxy();
        addView(refreshLayout);
    }

    public ViewPager2 getViewPage2() {
        return viewPager2;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Jumps without animation to position + sidePage (real 0 becomes pager index 1) and then
     * refreshes the whole wrapper. It also resizes the indicator to the real count and restarts
     * the timer when autoplay applies.
     */
    private void startPager(int position) {
        tempPosition = position + sidePage;
        viewPager2.setCurrentItem(tempPosition, false);
        adapterWrapper.notifyDataSetChanged();
        if (indicator != null) indicator.initIndicatorCount(getRealCount());
        if (isAutoPlay()) startTurning();
    }

    private int getRealCount() {
        return adapterWrapper.getRealCount();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAutoPlay()) startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isAutoPlay()) stopTurning();
    }

    /**
     * Undoes the wrapper offset. With 3 real items the pager has 5: index 0 gives (0-1)%3 = -1,
     * then 2 (the copy of the last item); index 1 gives 0; index 4 gives 3%3 = 0 (the copy of the
     * first item). With one or zero items every index maps to 0.
     */
    private int toRealPosition(int position) {
        int realPosition = getRealCount() > 1 ? (position - sidePage) % getRealCount() : 0;
        return realPosition < 0 ? realPosition + getRealCount() : realPosition;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only when autoplay is enabled and there are at least two items. Pressing cancels
        // the pending advance, and lifting, cancelling or touching outside restarts the full
        // delay; the event still reaches children through super.
        if (isAutoPlay() && viewPager2.isUserInputEnabled()) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: //手指按下时停止轮播
                    stopTurning();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    startTurning();
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Records raw start coordinates on down. On move, while the pager accepts input, it tells
        // the parent not to intercept once the drag passes the slop along the pager's axis and
        // beats the cross-axis movement: with slop 8 on a horizontal pager, dx 12 and dy 5
        // disallow, but dx 12 and dy 15 do not. On up or cancel it intercepts when the last
        // recorded move went past the slop on either axis, so children get a cancel rather than a
        // click after a drag.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = lastX = ev.getRawX();
                startY = lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                lastX = ev.getRawX();
                lastY = ev.getRawY();
                if (viewPager2.isUserInputEnabled()) {
                    //超过touch范围即为相应滑动事件拦截处理
                    boolean disallow;
                    float absX = Math.abs(lastX - startX);
                    float absY = Math.abs(lastY - startY);
                    if (viewPager2.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL) {
                        disallow = absX > scaledTouchSlop && absX > absY;
                    } else {
                        disallow = absY > scaledTouchSlop && absY > absX;
                    }
                    getParent().requestDisallowInterceptTouchEvent(disallow);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float absX = Math.abs(lastX - startX);
                float absY = Math.abs(lastY - startY);
                return absX > scaledTouchSlop || absY > scaledTouchSlop;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void initViewPagerScrollProxy() {
        // Replaces the layout manager of the pager's inner RecyclerView, its first child, with a
        // ProxyLayoutManger of the current orientation. It then points the private mLayoutManager
        // fields of ViewPager2 and of its page-transformer and scroll-event helpers at that proxy,
        // so they use the manager the RecyclerView actually has. If a field is missing or cannot
        // be set, the stack trace is printed and the remaining replacements are skipped.
        try {
            //滑动速度、衔接
            RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
            // Turns off the overscroll glow at the ends of the pager.
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            ProxyLayoutManger proxyLayoutManger = new ProxyLayoutManger(getContext(), viewPager2.getOrientation());
            recyclerView.setLayoutManager(proxyLayoutManger);
            Field layoutManager = ViewPager2.class.getDeclaredField("mLayoutManager");
            layoutManager.setAccessible(true);
            layoutManager.set(viewPager2, proxyLayoutManger);

            //兼容"setPageTransformer"效果
            Field pagerTransformerAdapterField = ViewPager2.class.getDeclaredField("mPageTransformerAdapter");
            pagerTransformerAdapterField.setAccessible(true);
            Object mPageTransformerAdapter = pagerTransformerAdapterField.get(viewPager2);
            if (mPageTransformerAdapter != null) {
                Class<?> aClass = mPageTransformerAdapter.getClass();
                Field adapterLayoutManager = aClass.getDeclaredField("mLayoutManager");
                adapterLayoutManager.setAccessible(true);
                adapterLayoutManager.set(mPageTransformerAdapter, proxyLayoutManger);
            }

            Field scrollEventAdapterField = ViewPager2.class.getDeclaredField("mScrollEventAdapter");
            scrollEventAdapterField.setAccessible(true);
            Object mScrollEventAdapter = scrollEventAdapterField.get(viewPager2);
            if (mScrollEventAdapter != null) {
                Class<?> aClass = mScrollEventAdapter.getClass();
                Field layoutManagerField = aClass.getDeclaredField("mLayoutManager");
                layoutManagerField.setAccessible(true);
                layoutManagerField.set(mScrollEventAdapter, proxyLayoutManger);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public BelvetiaWellChosenVideoView setOffscreenPageLimit(int limit) {
        viewPager2.setOffscreenPageLimit(limit);
        return this;
    }

    public BelvetiaWellChosenVideoView setOrientation(int orientation) {
        viewPager2.setOrientation(orientation);
        return this;
    }

    /**
     * Enabling starts the timer at once when there are two or more items. Disabling posts nothing:
     * the pending task ends itself because run checks isAutoPlay.
     */
    public BelvetiaWellChosenVideoView setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
        if (isAutoPlay && getRealCount() > 1) startTurning();
        return this;
    }

    public boolean isAutoPlay() {
        // Autoplay needs the flag and at least two items, since with fewer there are no side
        // copies to loop through.
        if (!isAutoPlay) return false;
        return getRealCount() > 1;
    }

    public BelvetiaWellChosenVideoView setIndicator(Indicator indicator) {
        return setIndicator(indicator, true);
    }

    /**
     * Removes the current indicator's view, then stores the new one and adds its view with its own
     * params when isAddView is true. Passing null only removes the old view.
     */
    public BelvetiaWellChosenVideoView setIndicator(Indicator indicator, boolean isAddView) {
        if (this.indicator != null) removeView(this.indicator.getView());
        if (indicator != null) {
            this.indicator = indicator;
            if (isAddView) addView(this.indicator.getView(), this.indicator.getParams());
        }
        return this;
    }

    public int getCurrentPager() {
        // Real index of tempPosition, never below 0.
        return Math.max(toRealPosition(tempPosition), 0);
    }

    public ViewPager2 getViewPager2() {
        return viewPager2;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapterWrapper.adapter;
    }

    //轮播线
    private final Runnable task = new Runnable() {
        // Each run moves one pager index forward and reposts after autoTurningTime. With 3 real
        // items, once tempPosition reaches 5 (3 + 1 + 1), one past the trailing copy of item 0 at
        // index 4, it jumps without animation to index 1, the real item 0. It then reposts at
        // once, so the next animated step follows without the full wait. The chain stops when
        // isAutoPlay turns false.
        @Override
        public void run() {
            if (isAutoPlay()) {
                tempPosition = tempPosition + 1;
                if (tempPosition == getRealCount() + sidePage + 1) {
                    isBeginPagerChange = false;
                    tempPosition = sidePage;
                    viewPager2.setCurrentItem(sidePage, false);
                    post(task);
                } else {
                    isBeginPagerChange = true;
                    viewPager2.setCurrentItem(tempPosition);
                    postDelayed(task, autoTurningTime);
                }
            }
        }
    };

    public void startTurning() {
        // Clears any pending task first so only one is ever queued, then waits the full delay.
        stopTurning();
        postDelayed(task, autoTurningTime);
    }

    public void stopTurning() {
        removeCallbacks(task);
    }

    //adapter
    public void setAdapter(RecyclerView.Adapter adapter) {
        setAdapter(adapter, 0);
    }

    /**
     * Swaps the wrapped adapter and shows currentPage. With null there are zero real items, so the
     * pager shows nothing.
     */
    public void setAdapter(RecyclerView.Adapter adapter, int currentPage) {
        adapterWrapper.registerAdapter(adapter);
        startPager(currentPage);
    }

    /**
     * page监听
     */
    private class OnPageChangeCallback extends ViewPager2.OnPageChangeCallback {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Passes the pager index, which counts the leading copy when there are two or more
            // items, not the real index.
            if (msgCallback != null) {
                msgCallback.onUpdate(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * 控制翻页滑动时长
     */
    private class ProxyLayoutManger extends LinearLayoutManager {
        ProxyLayoutManger(Context context, int orientation) {
            super(context, orientation, false);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

                @Override
                protected int calculateTimeForDeceleration(int dx) {
                    return (int) (pagerScrollDuration * 0.6644);
                }
            };
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }

    /**
     * 数据处理线
     */
    private class BannerAdapterWrapper extends RecyclerView.Adapter {
        /**
         * Caller's adapter; getRealCount treats null as zero items.
         */
        private RecyclerView.Adapter adapter;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binds through the real index, so each side copy shows the same content as the item
            // it copies.
            position = toRealPosition(position);
            adapter.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(toRealPosition(position));
        }

        @Override
        public int getItemCount() {
            // Three real items give 5 pager items, one gives 1, and zero give 0.
            return getRealCount() > 1 ? getRealCount() + needPage : getRealCount();
        }

        int getRealCount() {
            return adapter == null ? 0 : adapter.getItemCount();
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(toRealPosition(position));
        }

        void registerAdapter(RecyclerView.Adapter adapter) {
            // Moves the data observer from the old adapter to the new one, so the observer is
            // registered on at most one adapter.
            if (this.adapter != null) {
                this.adapter.unregisterAdapterDataObserver(itemDataSetChangeObserver);
            }
            this.adapter = adapter;
            if (this.adapter != null) {
                this.adapter.registerAdapterDataObserver(itemDataSetChangeObserver);
            }
        }
    }

    /**
     * onChanged has an empty body, so range changes, moves and inserts routed to it leave the
     * pager as it is. Inserts starting at position 0 or 1 return before reaching it.
     */
    private RecyclerView.AdapterDataObserver itemDataSetChangeObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onChanged();
        }

        @Override
        public final void onItemRangeInserted(int positionStart, int itemCount) {
            if (positionStart <= 1) {
                return;
            }
            onChanged();
        }

        @Override
        public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }

    };

}
