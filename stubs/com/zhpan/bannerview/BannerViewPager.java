// Stand-in for zhpan BannerViewPager (library not served here): a RelativeLayout around a ViewPager2 with looping, auto-play, page clicks, reveal widths, a scale transformer and rounded corners; no indicator is drawn.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Outline;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T> extends RelativeLayout {

    /**
     * Both styles get the same scale-only transformer in create, so OVERLAP pages do not overlap
     * as they do in the library, and the library's MULTI_PAGE style (1 << 1) is not handled here.
     */
    private static final int MULTI_PAGE_OVERLAP = 1 << 2;
    private static final int MULTI_PAGE_SCALE = 1 << 3;
    /**
     * This is a fixed 3000 ms between auto turns; the library's setInterval, which would change
     * it, is absent here.
     */
    private static final int INTERVAL = 3000;

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private final ViewPager2 viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ViewPager2.OnPageChangeCallback> pageChangeCallbacks = new ArrayList<>();
    private BaseBannerAdapter<? super T> adapter;
    private OnPageClickListener onPageClickListener;
    private boolean canLoop = true;
    private boolean autoPlay = true;
    private boolean autoPlaySmoothly = true;
    private boolean looping;
    private int scrollDuration;
    private int indicatorVisibility = VISIBLE;
    private int revealLeft = -1;
    private int revealRight = -1;
    private int pageStyle;
    private float pageScale = 0.85f;

    private final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getListSize() > 1 && autoPlay) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, autoPlaySmoothly);
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (ViewPager2.OnPageChangeCallback c : pageChangeCallbacks) {
                    c.onPageScrolled(realPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                for (ViewPager2.OnPageChangeCallback c : pageChangeCallbacks) {
                    c.onPageSelected(realPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (ViewPager2.OnPageChangeCallback c : pageChangeCallbacks) {
                    c.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<? super T> adapter) {
        this.adapter = adapter;
        adapter.pageClickListener = onPageClickListener;
        return this;
    }

    public BannerViewPager<T> setOrientation(int orientation) {
        viewPager.setOrientation(orientation);
        return this;
    }

    /** Kept only: the page-turn speed is ViewPager2's own. */
    public BannerViewPager<T> setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
        return this;
    }

    public BannerViewPager<T> setAutoPlaySmoothly(boolean autoPlaySmoothly) {
        this.autoPlaySmoothly = autoPlaySmoothly;
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (autoPlay) {
            startLoop();
        } else {
            stopLoop();
        }
        return this;
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    /** Kept only: this stand-in draws no indicator. */
    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        this.indicatorVisibility = visibility;
        return this;
    }

    public BannerViewPager<T> setRevealWidth(int leftRevealWidth, int rightRevealWidth) {
        this.revealLeft = leftRevealWidth;
        this.revealRight = rightRevealWidth;
        return this;
    }

    public BannerViewPager<T> setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
        return this;
    }

    public BannerViewPager<T> setPageStyle(int pageStyle, float pageScale) {
        this.pageStyle = pageStyle;
        this.pageScale = pageScale;
        return this;
    }

    public BannerViewPager<T> setRoundCorner(final int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        this.onPageClickListener = listener;
        if (adapter != null) {
            adapter.pageClickListener = listener;
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    public BannerViewPager<T> registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        pageChangeCallbacks.add(callback);
        return this;
    }

    public void create(List<T> data) {
        if (adapter == null) {
            throw new NullPointerException("You must set adapter for BannerViewPager");
        }
        stopLoop();
        adapter.setCanLoop(canLoop);
        adapter.setData(data);
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        if (revealLeft >= 0 || revealRight >= 0) {
            int left = Math.max(revealLeft, 0);
            int right = Math.max(revealRight, 0);
            if (viewPager.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL) {
                recyclerView.setPadding(left, 0, right, 0);
            } else {
                recyclerView.setPadding(0, left, 0, right);
            }
            recyclerView.setClipToPadding(false);
            viewPager.setOffscreenPageLimit(2);
        }
        if (pageStyle == MULTI_PAGE_OVERLAP || pageStyle == MULTI_PAGE_SCALE) {
            final float scale = pageScale;
            viewPager.setPageTransformer(new ViewPager2.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    float s = 1 - (1 - scale) * Math.min(1f, Math.abs(position));
                    page.setScaleX(s);
                    page.setScaleY(s);
                }
            });
        }
        viewPager.setAdapter(adapter);
        int size = adapter.getListSize();
        if (canLoop && size > 1) {
            int middle = BaseBannerAdapter.MAX_VALUE / 2;
            viewPager.setCurrentItem(middle - middle % size, false);
        }
        startLoop();
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        int size = adapter == null ? 0 : adapter.getListSize();
        if (canLoop && size > 1) {
            int current = viewPager.getCurrentItem();
            viewPager.setCurrentItem(current + (item - realPosition(current)), smoothScroll);
        } else {
            viewPager.setCurrentItem(item, smoothScroll);
        }
    }

    private int realPosition(int position) {
        return adapter == null ? position : adapter.getRealPosition(position);
    }

    private void startLoop() {
        if (!looping && autoPlay && adapter != null && adapter.getListSize() > 1 && isAttachedToWindow()) {
            looping = true;
            handler.postDelayed(loopRunnable, INTERVAL);
        }
    }

    private void stopLoop() {
        looping = false;
        handler.removeCallbacks(loopRunnable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopLoop();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startLoop();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }
}
