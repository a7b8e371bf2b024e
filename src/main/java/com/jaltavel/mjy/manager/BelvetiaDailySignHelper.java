/*
 * Keeps the daily sign-in task data fetched through the home page presenter and hands the sign-in
 * dialog to a BelvetiaDailySignManager it owns. request() stores a TaskResponds result, posts
 * EventUpdateDailySign(true) and reports 1 or 0 to the caller's callback.
 */
package com.jaltavel.mjy.manager;

import android.app.Activity;

import com.jaltavel.mjy.ui.activity.BelvetiaHomePagePresenter;

import belvetia.app.data.bean.TaskResponds;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;

import talnobex.com.zysj.mjy.callback.MsgCallback;
import talnobex.com.zysj.mjy.data.HomePageData;
import talnobex.belvetia.app.common.event.EventUpdateDailySign;
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack;
import org.greenrobot.eventbus.EventBus;

public class BelvetiaDailySignHelper {
    //签到内容列表
    private TaskResponds mDataList;
    //新人礼包
    public boolean showNewUserGiftPack;
    //签到管理器
    private BelvetiaDailySignManager dailySignManager = new BelvetiaDailySignManager();

    public BelvetiaDailySignManager getDailySignManager() {
        return dailySignManager;
    }

    public void request(MsgCallback callback) {
        BelvetiaHomePagePresenter presenter = HomePageData.getPresenter();
        // With no presenter the callback is never called, so the caller gets no result.
        if (presenter == null) {
            return;
        }
        presenter.requestDailySign(new BelvetiaRequestDataBack() {
            @Override
            public void onFail(String msg, int reason, Object o, int splitType) {
                if (callback != null) {
                    // On failure it reports 0 and keeps any data stored earlier.
                    callback.onUpdate(0);
                }
            }
            @Override
            public void onSuccess(Object o, String s, String s2, int code, Integer integer, Object o2, int splitType) {
                // A success payload that is not a TaskResponds leaves the stored data as is and
                // posts no event.
                if (o instanceof TaskResponds) {
                    mDataList = (TaskResponds) o;

                    //请求成功了
                    EventBus.getDefault().post(new EventUpdateDailySign(true));
                }
                if (callback != null) {
                    // Reports 1 whenever data is held, even when that data came from an earlier
                    // request.
                    if (mDataList != null) {
                        callback.onUpdate(1);
                    } else {
                        callback.onUpdate(0);
                    }
                }
            }
        });
    }

    //显示签到弹窗
    public void showSignDialog(Activity activity, String uuid, CallbackInt callback) {
        dailySignManager.show(activity, uuid, callback);
    }

    public TaskResponds getData() {
        return mDataList;
    }

    public void setDataList(TaskResponds dataList) {
        mDataList = dataList;
    }

    public void recycleTaskManager() {
        // Resets only the gift pack flag; the task data and the manager stay.
        showNewUserGiftPack = false;
    }
}
