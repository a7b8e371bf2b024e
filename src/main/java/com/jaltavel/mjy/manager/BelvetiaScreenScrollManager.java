/*
 * Runs an auto-scrolling strip of gift and action notices inside a HorizontalScrollView. show()
 * takes the live-room list or the chat list from BelvetiaScreenBannerData and rebuilds the strip
 * as a blank lead page followed by one screen-wide page per item. It then starts a chain of
 * one-shot timers. Each tick is posted to BelvetiaZyBaseAgent.HANDLER, scrolls 30 px, pauses 3 s
 * when the offset lands on a page boundary, and hides the strip and clears the data once the
 * offset stops growing. All state is static, so only one strip runs at a time and each new timer
 * replaces the last.
 */
package com.jaltavel.mjy.manager;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;

import belvetia.app.data.bean.TvResInfoItem;

import talnobex.com.zysj.mjy.data.BelvetiaScreenBannerData;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BelvetiaScreenScrollManager {

    /**
     * Set to true by a show call that finds data, and back to false when the run ends or hide is
     * called; while it is true, a chat-mode show returns without touching the running strip.
     */
    private static boolean scrolling;
    /**
     * The one Timer holding the next pending tick; every tick replaces it with a fresh Timer.
     */
    private static Timer timer;
    /**
     * Expected scroll offset, raised by 30 on each tick that neither retries nor stops; comparing
     * it with the real offset detects the end of the content.
     */
    private static int currentX;
    /**
     * True only for the tick right after a 3 s pause, so that tick cannot pause again.
     */
    private static boolean isPause;
    /**
     * Number of pauses in the current run; reset to 0 by show and pushed to
     * BelvetiaScreenBannerData on every change.
     */
    private static int showPosition;

    /**
     * isLiving selects the data source and the restart rule: live mode always rebuilds and
     * restarts, chat mode does nothing while a strip is already scrolling.
     */
    public static void show(final Activity activity, final HorizontalScrollView scrollView, boolean isLiving) {
        // Runs before both early returns, so the chat scroller is torn down even when this call
        // shows nothing.
        BelvetiaChatScrollManager.onDestroy();
        if (!isLiving && scrolling) {
            return;
        }
        if (scrollView == null) {
            return;
        }
        final List<TvResInfoItem> data;
        if (isLiving) {
            try {
                // The strip is rebuilt below, so every pass starts with the counters and offset at 0.
                currentX = 0;
                showPosition = 0;
                BelvetiaChatScrollManager.clearTimer();

                scrollView.scrollTo(0, 0);
                // Kept inside the try, so an exception during the reset or the data read ends the
                // call before any view is rebuilt.
                data = BelvetiaScreenBannerData.getData();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            currentX = 0;
            showPosition = 0;
            scrollView.scrollTo(0, 0);
            data = BelvetiaScreenBannerData.getChatData();
        }
        if (data != null && data.size() > 0) {
            scrolling = true;
            show(scrollView);
            // Returning true consumes the touch events handed to this listener, so the offset is
            // driven only by the timer ticks and the currentX bookkeeping stays in step.
            scrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            LinearLayout screenContent = scrollView.findViewById(R.id.screenContent);
            // Pages from an earlier run are dropped; otherwise the strip would grow on each call
            // and the offsets would no longer match the data.
            screenContent.removeAllViews();
            // Every page is one screen wide and 52 dp high, so page k starts at offset k * width.
            // For example, with width 1080 the first item starts at 1080.
            final int width = AppUtils.getWidthPx(activity);
            final int height = AppUtil.dip2px(activity, 52.0F);
            //占位
            loadHeadView(activity, screenContent, width, height);
            for (TvResInfoItem item : data) {
                loadContentView(activity, item, screenContent, width, height);
            }

            // Starts the ticks only after all pages are added, so the first scrollBy already has
            // content to move over.
            initTask2(scrollView, width);
        } else {
            // With null or empty data only the timer stops; the visibility and the scrolling flag
            // are left as they were.
            clearTimer();
        }
    }

    /**
     * Adds an empty page one screen wide, so the strip starts blank at offset 0 and the first item
     * slides in from the right.
     */
    private static void loadHeadView(final Activity activity, LinearLayout screenContent, int width, int height) {
        final RelativeLayout relativeLayout = new RelativeLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutParams.width = width;
        layoutParams.height = height;
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.setLayoutParams(layoutParams);
        screenContent.addView(relativeLayout);
    }

    private static void loadContentView(final Activity activity, final TvResInfoItem item, LinearLayout screenContent, int width,
                                        int height) {
        // Inflated without a parent; only screenGiftParent is added to the strip, sized to exactly
        // one page.
        final View screenGiftView = LayoutInflater.from(activity).inflate(R.layout.lljytcbl_screen_gift_view, null);
        final LinearLayout screenGiftParent = screenGiftView.findViewById(R.id.screenGiftParent);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.width = width;
        layoutParams3.height = height;
        layoutParams3.gravity = Gravity.CENTER_HORIZONTAL;
        screenGiftParent.setLayoutParams(layoutParams3);
        screenGiftParent.setLayoutParams(layoutParams3);
        screenContent.addView(screenGiftParent);

        final ImageView screenGiftUserIcon = screenGiftView.findViewById(R.id.screenGiftUserIcon);
        final ImageView screenGiftIcon = screenGiftView.findViewById(R.id.screenGiftIcon);
        // Color.alpha(0) evaluates to 0, and resource id 0 clears the background, so only the
        // Glide image below is shown.
        screenGiftIcon.setBackgroundResource(Color.alpha(0));
        final TextView screenGiftSenderName = screenGiftView.findViewById(R.id.screenGiftSenderName);
        final TextView screenGiftReceiverName = screenGiftView.findViewById(R.id.screenGiftReceiverName);
        final TextView screenGiftSenderTxt = screenGiftView.findViewById(R.id.screenGiftSenderTxt);
        final TextView screenGiftName = screenGiftView.findViewById(R.id.screenGiftName);
        final TextView screenGiftSubTitle = screenGiftView.findViewById(R.id.screenGiftSubTitle);
        final ImageView screenGiftBgIcon = screenGiftView.findViewById(R.id.screenGiftBgIcon);

        // The sender and receiver labels come from getS1 and getS3, each passed through
        // AppUtils.splitDate with 3.
        screenGiftSenderName.setText(AppUtils.splitDate(item.getS1(), 3));
        screenGiftReceiverName.setText(AppUtils.splitDate(item.getS3(), 3));
        screenGiftSenderTxt.setText(" " + item.getS2() + " ");
        screenGiftSubTitle.setText(item.getSubtitle());
        // Type 1 shows the receiver, takes the name from getS4 and uses the gift background. Every
        // other type hides the receiver, takes the name from getS3 and uses the action background.
        if (item.getType() == 1) {
            screenGiftReceiverName.setVisibility(View.VISIBLE);
            screenGiftName.setText(" " + item.getS4());
            screenGiftBgIcon.setBackgroundResource(R.mipmap.lljytcbl_bg_screen_gift);
        } else {
            screenGiftReceiverName.setVisibility(View.GONE);
            screenGiftName.setText(" " + item.getS3());
            screenGiftBgIcon.setBackgroundResource(R.mipmap.lljytcbl_bg_screen_action);
        }

        GlideUtilNew.loadCircleIcon(screenGiftUserIcon, item.getIcon1());
        GlideUtilNew.loadCircle(screenGiftIcon, item.getIcon2(),
                R.mipmap.lljytcbl_iv_bg_tv_gift_default);

        screenGiftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only items with a non-empty url record the event and open the web page; a click
                // on any other item does nothing besides the tracking call below.
                if (!TextUtils.isEmpty(item.getUrl())) {
                    AppUtil.trackEvent(activity, "click_FloatingScreen");
                    AppUtil.jumpToMyWebPageUserId(
                            BelvetiaZyBaseAgent.getActivity(),
                            item.getUrl(), "活动", false);
                }
                // Reported for every click, whether or not a page was opened.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Publishes the current showPosition (0 right after show) and schedules the first tick 100 ms
     * later.
     */
    private static void initTask2(final HorizontalScrollView scrollView, int width) {
        clearTimer();
        BelvetiaScreenBannerData.setShowPosition(showPosition);
        createTimer(scrollView, width, 100);
    }

    /**
     * Builds one tick. The task itself only posts to the handler, so the scrolling and all state
     * changes run there, and every branch schedules the next tick or ends the run.
     */
    public static TimerTask getTimeTask(final HorizontalScrollView scrollView, final int width) {
        // This is the offset period at which the strip pauses, rounded up to a multiple of 30.
        // Example: width 1080 is already a multiple of 30, so 1080. Width 1000 gives 20 + 1000 = 1020.
        final int childWidth = (30 - width % 30) % 30 + width;
        return new TimerTask() {
            @Override
            public void run() {
                BelvetiaZyBaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                int scrollX = 0;
                try {
                    // 30 px per tick at 100 ms apart is about 300 px per second; a 1080 px page
                    // takes 36 ticks to cross.
                    scrollView.scrollBy(30, 0);
                    scrollX = scrollView.getScrollX();
                } catch (Exception e) {
                    e.printStackTrace();
                    hide(scrollView);
                    return;
                }

                // An offset of 0 after scrolling means nothing moved, for example before the
                // content is laid out, so the tick is retried in 100 ms without advancing
                // currentX.
                if (scrollX == 0) {
                    clearTimer();
                    createTimer(scrollView, width, 100);
                } else {
                    // While each scroll moves a full 30, currentX equals scrollX. Once the offset
                    // is clamped at the end, currentX keeps growing. For example, with the offset
                    // held at 2160, currentX goes on to 2190 and then 2220, and the tick that sees
                    // 2220 > 2160 + 30 ends the run.
                    if (currentX > (scrollX + 30)) {
                        scrolling = false;
                        hide(scrollView);
                        // Dropping the banner data also makes later private show calls leave the
                        // strip hidden.
                        BelvetiaScreenBannerData.clear();
                    } else {
                        currentX += 30;
                        // A pause needs the offset on a whole period past the blank lead page and
                        // the previous tick not to have been a pause. With childWidth 1080, the
                        // pauses come at 1080, 2160 and so on.
                        if (!isPause && scrollX >= childWidth && scrollX % childWidth == 0) {
                            isPause = true;
                            clearTimer();
                            // Counted before the 3 s wait, so the data class sees the new index
                            // while the page is on screen.
                            showPosition++;
                            BelvetiaScreenBannerData.setShowPosition(showPosition);
                            createTimer(scrollView, width, 3000);
                        } else {
                            // Clearing isPause here lets the next boundary pause again.
                            isPause = false;
                            clearTimer();
                            BelvetiaScreenBannerData.scrollIng();
                            createTimer(scrollView, width, 100);
                        }
                    }
                }
                }
                });
            }
        };
    }

    /**
     * Can be called at any time and more than once: a null timer is skipped, and the reference is
     * cleared so createTimer starts fresh.
     */
    public static void clearTimer() {
        try {
            if (timer != null) {
                timer.purge();
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This only overwrites the reference and does not cancel the old timer, so every caller clears
     * it first. schedule with a delay runs the task once, which is why each tick creates the next
     * timer.
     */
    private static void createTimer(HorizontalScrollView scrollView, int width, long mss) {
        try {
            timer = null;
            timer = new Timer();
            timer.schedule(getTimeTask(scrollView, width), mss);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ticks stop and scrolling clears immediately. The visibility change is posted through
     * ZyBaseAgent.HANDLER because hide may be called from any thread.
     */
    public static void hide(final HorizontalScrollView scrollView) {
        clearTimer();
        scrolling = false;
        if (scrollView != null) {
            BelvetiaZyBaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Visibility changes on the handler, and only while live data is present.
     */
    private static void show(final HorizontalScrollView scrollView) {
        if (scrollView != null) {
            BelvetiaZyBaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    if (BelvetiaScreenBannerData.getData() != null) {
                        scrollView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
}
