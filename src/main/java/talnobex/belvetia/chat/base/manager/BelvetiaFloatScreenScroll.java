/*
 * Auto-scrolls a HorizontalScrollView forward and then signals completion. start() cancels any
 * previous run and posts a tick on the shared handler every 10 ms, moving 2 px each time (about
 * 200 px per second) while blocking touches. At the end it stops ticking and fires the callback
 * after the remaining show time plus 500 ms.
 */
package talnobex.belvetia.chat.base.manager;

import android.widget.HorizontalScrollView;

import belvetia.bfbcdeba.deaabaab.callback.Callback;

import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

/**
 * 飘屏滚动控制类
 */
public class BelvetiaFloatScreenScroll {

    private Runnable task;
    private int count = 0;
    private boolean isUp = true;//是否正向滚动
    private boolean stop = false;
    private int mShowTime = 5000;

    /**
     * The argument is in seconds and 0 maps to 3 s, so setShowTime(4) gives 4000 ms.
     */
    public void setShowTime(int showTime) {
        if (showTime == 0){
            mShowTime = 3000;
        }else {
            mShowTime = showTime * 1000;
        }

    }

    public void start(final HorizontalScrollView scrollView, final Callback callback) {
        stop();
        count = 0;
        isUp = true;
        stop = false;
        if (scrollView == null) {
            stop();
            return;
        }
        // Returning true consumes every touch, so the user cannot drag the view while it scrolls.
        scrollView.setOnTouchListener((view, motionEvent) -> true);
        final long time = System.currentTimeMillis();
        task = new Runnable() {
            @Override
            public void run() {
                if (stop) {
                    return;
                }
                if (isUp){
                    count += 2;
                }else {
                    count -= 2;
                }
                if (scrollView == null) {
                    stop();
                    return;
                }
                //滚动到末端后 scrollX 不再增加，count 会超过该值
                int scrollLimit = scrollView.getScrollX() + 2;

                if (isUp){
                    // Example: with maximum scroll 100, count 102 is clamped to 100, so on the
                    // next tick count 104 exceeds 100 + 2 and scrolling ends.
                    if (count > scrollLimit){
                        isUp = false;
                        long needTime = mShowTime;
                        // Example: show time 5000 ms and end reached after 1200 ms gives a
                        // callback 3800 + 500 ms later; past 5000 ms only the 500 ms is left.
                        long delay = System.currentTimeMillis() - time;
                        if (delay > needTime) {
                            delay = 0;
                        }else {
                            delay = needTime - delay;
                        }
                        BelvetiaZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                            public void run() {
                                if (callback != null) {
                                    callback.callback();
                                }
                            }
                        }, 500 + delay);
                        // No further tick is posted, so the backward branch below is not reached
                        // in this run.
                        return;
                    }
                }else if (count < 0) {
                        isUp = true;
                }
                    scrollView.scrollTo(count, 0);
                    //下一次执行速度为10毫秒
                    BelvetiaZyBaseAgent.HANDLER.postDelayed(this, 10);

            }
        };
        //开始执行
        BelvetiaZyBaseAgent.HANDLER.post(task);
    }

    /**
     * Cancels only the pending tick; a completion callback already posted still runs.
     */
    public void stop() {
        if (task != null) {
            BelvetiaZyBaseAgent.HANDLER.removeCallbacks(task);
            task = null;
        }
        count = 0;
        isUp = true;
        stop = true;
    }

}
