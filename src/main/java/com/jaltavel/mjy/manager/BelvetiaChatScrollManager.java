/*
 * Builds a horizontal banner strip inside a HorizontalScrollView and animates it. The strip holds
 * one blank screen-wide spacer followed by one screen-wide view per data item. Each one-shot Timer
 * posts a step to the main handler, and each step schedules the next Timer. A step scrolls 30 px
 * every 100 ms and pauses 3000 ms at each page boundary. The banner stops and hides once the
 * scroll position no longer advances. All state is static, so only one banner runs at a time, and
 * show refuses to start while scrolling is true.
 */
package com.jaltavel.mjy.manager;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

public abstract class BelvetiaChatScrollManager {

    /**
     * currentX sums the pixels requested by steps, offsetX is the step size, and showPosition is
     * the page index reported to BelvetiaScreenBannerData.
     */
    private static int currentX, offsetX = 30, showPosition;
    private static boolean isPause, scrolling;
    private static Timer timer;

    public static void show(Activity activity, HorizontalScrollView chatScreenContent, boolean isUpdateTitle) {
        // A running banner blocks new calls until scrolling is cleared by the end of the scroll,
        // hide or onDestroy.
        if (scrolling) {
            return;
        }
        if (chatScreenContent == null) {
            return;
        }
        List data;
        // The strip is rebuilt below, so both a title update and chat data start with the
        // counters and offset at 0; chat data is the rest that getChatData keeps.
        if (isUpdateTitle) {
            try {
                currentX = 0;
                showPosition = 0;
                // A title update also clears the timer of BelvetiaScreenScrollManager before
                // reading the banner data.
                BelvetiaScreenScrollManager.clearTimer();
                chatScreenContent.scrollTo(0, 0);
                data = BelvetiaScreenBannerData.getData();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            currentX = 0;
            showPosition = 0;
            chatScreenContent.scrollTo(0, 0);
            data = BelvetiaScreenBannerData.getChatData();
        }
        // With no data the timer is cleared and scrolling stays false, so a later call can start
        // again.
        if (data == null || data.size() <= 0) {
            clearTimer();
            return;
        }
        scrolling = true;
        show(chatScreenContent);
        // Returning true consumes every touch, so the user cannot scroll the strip by hand.
        chatScreenContent.setOnTouchListener((v, event) -> true);
        LinearLayout contentView = chatScreenContent.findViewById(R.id.screenContent);
        contentView.removeAllViews();
        int widthPx = AppUtils.getWidthPx(activity);
        int height = AppUtil.dip2px(activity, 52);
        // 创建头视图
        loadHeadView(activity, contentView, widthPx, height);
        // 创建数据视图
        for (Object datum : data) {
            // Every entry must be a TvResInfoItem; any other type throws ClassCastException here.
            TvResInfoItem item = (TvResInfoItem) datum;
            loadContentView(activity, item, contentView, widthPx, height);
        }
        // 开始动画
        initTask2(chatScreenContent, widthPx);
    }

    private static void loadHeadView(Activity activity, LinearLayout contentView, int width, int height) {
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        params.width = width;
        params.height = height;
        relativeLayout.setLayoutParams(params);
        relativeLayout.setLayoutParams(params);
        contentView.addView(relativeLayout);
    }

    private static void loadContentView(Activity activity, TvResInfoItem item, LinearLayout contentView, int width, int height) {
        View view = LayoutInflater.from(activity).inflate(R.layout.lljytcbl_screen_gift_view, null);
        LinearLayout giftParent = view.findViewById(R.id.screenGiftParent);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = width;
        params.height = height;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        giftParent.setLayoutParams(params);
        giftParent.setLayoutParams(params);
        contentView.addView(giftParent);
        ImageView screenGiftUserIcon = view.findViewById(R.id.screenGiftUserIcon);
        ImageView screenGiftIcon = view.findViewById(R.id.screenGiftIcon);
        screenGiftIcon.setBackgroundResource(Color.TRANSPARENT);
        TextView screenGiftSenderName = view.findViewById(R.id.screenGiftSenderName);
        TextView screenGiftReceiverName = view.findViewById(R.id.screenGiftReceiverName);
        TextView screenGiftSenderTxt = view.findViewById(R.id.screenGiftSenderTxt);
        TextView screenGiftName = view.findViewById(R.id.screenGiftName);
        TextView screenGiftSubTitle = view.findViewById(R.id.screenGiftSubTitle);
        ImageView screenGiftBgIcon = view.findViewById(R.id.screenGiftBgIcon);
        screenGiftSenderName.setText(AppUtils.splitDate(item.getS1(), 3));
        screenGiftReceiverName.setText(AppUtils.splitDate(item.getS3(), 3));
        screenGiftSenderTxt.setText(" " + item.getS2() + " ");
        screenGiftSubTitle.setText(item.getSubtitle());
        // Type 1 shows the receiver name, uses s4 as the name and the gift background; every other
        // type hides the receiver and uses s3 with the action background.
        if (item.getType() == 1) {
            screenGiftReceiverName.setVisibility(View.VISIBLE);
            screenGiftName.setText(" " + item.getS4());
            screenGiftBgIcon.setBackgroundResource(R.mipmap.lljytcbl_bg_screen_gift);
        } else {
            screenGiftReceiverName.setVisibility(View.GONE);
            screenGiftName.setText(" " + item.getS3());
            screenGiftBgIcon.setBackgroundResource(R.mipmap.lljytcbl_bg_screen_action);
        }
        // The web page opens only when the item has a non-empty url; the click is tracked either
        // way.
        view.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(item.getUrl())) {
                AppUtil.trackEvent(activity, "click_FloatingScreen");
                AppUtil.jumpToMyWebPageUserId(BelvetiaZyBaseAgent.getActivity(), item.getUrl(), "活动", false);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        GlideUtilNew.loadCircleIcon(screenGiftUserIcon, item.getIcon1());
        GlideUtilNew.loadCircle(screenGiftIcon, item.getIcon2(), R.mipmap.lljytcbl_iv_bg_tv_gift_default);
    }

    /**
     * Reports the starting page and schedules the first step after 100 ms.
     */
    private static void initTask2(HorizontalScrollView chatScreenContent, int width) {
        clearTimer();
        BelvetiaScreenBannerData.setShowPosition(showPosition);
        createTimer(chatScreenContent, width, 100);
    }

    public static TimerTask getTimeTask(HorizontalScrollView chatScreenContent, int width) {

        // totalWidth is width rounded up to a multiple of offsetX so that scrollX, which moves in
        // 30 px steps, can land exactly on page boundaries; 1080 stays 1080, and 1070 gives dis 20
        // and totalWidth 1080.
        final int dis = width % offsetX;
        final int totalWidth = dis == 0 ? width : width + offsetX - dis;

        return new TimerTask() {
            @Override
            public void run() {
                // run executes on the Timer thread, so the view work is posted to the main
                // handler.
                BelvetiaZyBaseAgent.HANDLER.post(this::step);
            }

            private void step() {
                // A step already queued when hide or onDestroy ran does nothing.
                if (!scrolling) {
                    return;
                }
                int scrollX;
                try {
                    chatScreenContent.scrollBy(offsetX, 0);
                    scrollX = chatScreenContent.getScrollX();
                } catch (Exception e) {
                    e.printStackTrace();
                    hide(chatScreenContent);
                    return;
                }
                // If the view did not move from 0, the step is retried after 100 ms without
                // advancing currentX.
                if (scrollX == 0) {
                    clearTimer();
                    createTimer(chatScreenContent, width, 100);
                    return;
                }
                // currentX keeps growing by 30 per step while scrollX stops at the end of the
                // content, so once currentX passes scrollX + 30 the scroll has stalled; the banner
                // then stops, hides and clears its data.
                if (currentX > scrollX + offsetX) {
                    scrolling = false;
                    hide(chatScreenContent);
                    BelvetiaScreenBannerData.clear();
                    return;
                }
                currentX += offsetX;
                if (!isPause) {
                    // With totalWidth 1080 this pauses at scrollX 1080, 2160 and so on; the step
                    // after a pause has isPause set, skips this check and resumes normal stepping.
                    if (scrollX >= totalWidth && scrollX % totalWidth == 0) {
                        // 每滚完一屏暂停3秒
                        isPause = true;
                        clearTimer();
                        showPosition++;
                        BelvetiaScreenBannerData.setShowPosition(showPosition);
                        createTimer(chatScreenContent, width, 3000);
                        return;
                    }
                }
                // Normal step: clear the pause flag, notify the data holder, and schedule the next
                // step 100 ms later.
                isPause = false;
                clearTimer();
                BelvetiaScreenBannerData.scrollIng();
                createTimer(chatScreenContent, width, 100);
            }
        };
    }

    /**
     * purge removes cancelled tasks before the timer is cancelled and dropped.
     */
    public static void clearTimer() {
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Each step uses a fresh one-shot Timer; callers clear the previous one first because this
     * overwrites the field without cancelling it.
     */
    private static void createTimer(HorizontalScrollView chatScreenContent, int width, long delay) {
        timer = null;
        timer = new Timer();
        timer.schedule(getTimeTask(chatScreenContent, width), delay);
    }

    /**
     * May be called off the main thread, so the visibility change goes through the handler.
     */
    public static void hide(HorizontalScrollView chatScreenContent) {
        clearTimer();
        scrolling = false;
        if (chatScreenContent != null) {
            BelvetiaZyBaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    chatScreenContent.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Stops the animation without hiding the view; steps still queued see scrolling false and
     * return.
     */
    public static void onDestroy() {
        clearTimer();
        scrolling = false;
    }

    private static void show(HorizontalScrollView chatScreenContent) {
        if (chatScreenContent != null) {
            BelvetiaZyBaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    // Visibility is checked when the post runs on the main thread, and the strip
                    // is shown only if banner data is still present then.
                    if (BelvetiaScreenBannerData.getData() != null) {
                        chatScreenContent.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

}
