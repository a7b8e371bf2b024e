/*
 * Counts dwell time on the home page (type 1) or message detail page (type 2) with a three-minute
 * task on the shared handler. onResume records the type and restarts the countdown, and onPause
 * cancels it. Each firing sends the matching tracking event and reschedules itself, so one event
 * goes out per full three minutes on the page; other types only reschedule.
 */
package talnobex.belvetia.chat.base.manager;

import android.text.TextUtils;

import belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaTrackerPoint;

import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

/**
 * 首页、消息详情页停留时长统计
 */
public  abstract class BelvetiaHomePageTimer2 {

    /**
     * Static and shared: the latest onResume call decides which event a firing reports.
     */
    private static int taskType = 1;//1 首页 2消息详情页 其他 不统计

    private static Runnable timerTask = () -> {
            if (BelvetiaConfigValue.isOpenLog) {
                BelvetiaLogUtil.logLogic("首页时长统计_", "任务完成:" + taskType);
            }

            String eventId = "";
            String eventDesc = "";
            switch (taskType){
                case 1:
                    eventId = "HOMEPAGE_STAY_TIME";
                    eventDesc = "在首页停留超过3分钟";
                    break;
                case 2:
                    eventId = "NEWSPAGE_STAY_TIME";
                    eventDesc = "在消息详情页停留超过3分钟";
                    break;
            }
            if (!TextUtils.isEmpty(eventId)){
                BelvetiaTrackerPoint.INSTANCE.track(eventId, eventDesc, true);
            }
        createTask();
    };

    public static void onResume(int type){
        taskType = type;
        createTask();
    }

    private static void createTask(){
        // Removing first keeps at most one pending timer, so repeated onResume calls restart the
        // 180000 ms countdown instead of stacking.
        cancelTask();
        if (BelvetiaConfigValue.isOpenLog) {
            BelvetiaLogUtil.logLogic("首页时长统计_", "开始任务");
        }
        BelvetiaZyBaseAgent.HANDLER.postDelayed(timerTask, 60 * 1000 * 3);
    }

    public static void onPause(){
        if (BelvetiaConfigValue.isOpenLog) {
            BelvetiaLogUtil.logLogic("首页时长统计_", "取消任务");
        }
        cancelTask();
    }

    private static void cancelTask(){
        BelvetiaZyBaseAgent.HANDLER.removeCallbacks(timerTask);
    }

}
