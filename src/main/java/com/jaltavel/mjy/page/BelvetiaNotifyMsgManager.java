/*
 * Wires the back button and two on/off toggles of a notification settings screen. Each toggle
 * reads its stored flag, draws the matching open or close icon, and on click stores the opposite
 * value, redraws, and reports the click to Sensors Data. The message-notify flag is kept in
 * BelvetiaCacheData3. The app-push flag is kept in SpUtils2 under KEY_OPEN_MSG_FLOAT. The activity
 * must already have a layout containing these view ids, because findViewById would otherwise
 * return null.
 */
package com.jaltavel.mjy.page;

import android.app.Activity;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;

import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey;
import talnobex.belvetia.chat.app.utils.SpUtils2;

/**
 * 消息提醒设置处理类
 */
public class BelvetiaNotifyMsgManager {
    //返回事件
    public void clickBack(Activity activity) {
        // Titles the back bar and finishes the activity when the callback fires; any exception
        // from finish is printed and swallowed.
        AppUtil.initBackView(activity, "消息通知", 0, false, type -> {
            try {
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    //消息通知开关
    public void clickSwitch(Activity activity) {
        ImageView switchIv = activity.findViewById(R.id.messageNotifySwitch);
        boolean openMsgNotify = BelvetiaCacheData3.INSTANCE.isOpenMsgNotify();
        updateMsgNotifySwitch(switchIv, openMsgNotify);
        // The flag is read again after resetOpenMsgNotifyState runs, and its negation is both
        // stored and drawn by updateMsgNotifySwitch.
        switchIv.setOnClickListener(v -> {
            AppUtils.resetOpenMsgNotifyState();
            boolean openMsgNotify1 = BelvetiaCacheData3.INSTANCE.isOpenMsgNotify();
            updateMsgNotifySwitch(switchIv, !openMsgNotify1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Persists isOpen to BelvetiaCacheData3 and swaps the background image; callers rely on it to
     * store the state, not only draw it.
     */
    private void updateMsgNotifySwitch(ImageView iv, boolean isOpen) {
        BelvetiaCacheData3.INSTANCE.setOpenMsgNotify(isOpen);
        if (isOpen) {
            iv.setBackgroundResource(R.mipmap.lljytcbl_setting_open);
        } else {
            iv.setBackgroundResource(R.mipmap.lljytcbl_setting_close);
        }
    }

    //应用通知开关
    public void clickAppPushSwitch(Activity activity) {
        ImageView switchIv = activity.findViewById(R.id.appPushSwitch);
        // A missing key counts as on, so a fresh install shows the switch open.
        boolean openMsgNotify = SpUtils2.INSTANCE.getBoolean(BelvetiaSpKey.KEY_OPEN_MSG_FLOAT,true);
        updateAppPushSwitch(switchIv, openMsgNotify);
        switchIv.setOnClickListener(v -> {
            // Here the flag is read before resetOpenAppPushState runs, and the negation of that
            // earlier value is what gets stored.
            boolean openAppPushState = SpUtils2.INSTANCE.getBoolean(BelvetiaSpKey.KEY_OPEN_MSG_FLOAT,true);
            AppUtils.resetOpenAppPushState();
            updateAppPushSwitch(switchIv, !openAppPushState);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Writes isOpen to KEY_OPEN_MSG_FLOAT and then swaps the background, so the icon always
     * matches what was just persisted.
     */
    private void updateAppPushSwitch(ImageView iv, boolean isOpen) {
        SpUtils2.INSTANCE.putBoolean(BelvetiaSpKey.KEY_OPEN_MSG_FLOAT,isOpen);
        if (isOpen) {
            iv.setBackgroundResource(R.mipmap.lljytcbl_setting_open);
        } else {
            iv.setBackgroundResource(R.mipmap.lljytcbl_setting_close);
        }
    }
}
