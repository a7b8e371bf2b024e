/*
 * Notification settings page: it hands the back button and the two notify toggles to
 * BelvetiaNotifyMsgManager and handles the vibration and red-voice toggles itself. Red voice is
 * stored in CacheData but only changes after the server accepts updateSayHello. Vibration is
 * stored locally in BelvetiaCacheData3, and its row is hidden. The sound pool helper used for
 * vibration is released in onDestroy.
 */
package com.jaltavel.mjy.page;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BasePage;

import belvetia.app.data.bean.SayHelloInfo;

import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.app.common.utils.BelvetiaSoundPoolUtils;

/**
 * 消息提醒设置
 */
public class BelvetiaNotifyMsgPage extends BasePage {
    ImageView msgVibrationSwitch;
    ImageView redvoiceSwitch;

    /**
     * Holds the red-voice value being requested; the success callback reads this field when it
     * runs.
     */
    Boolean IsOpen = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lljytcbl_notify_msg_layout);
        msgVibrationSwitch = findViewById(R.id.msgVibrationSwitch);
        redvoiceSwitch = findViewById(R.id.redvoiceSwitch);

        // Must run after setContentView, since the manager looks up the switch views by id in this
        // activity.
        BelvetiaNotifyMsgManager manager = new BelvetiaNotifyMsgManager();
        manager.clickBack(this);
        manager.clickSwitch(this);
        manager.clickAppPushSwitch(this);


        // The vibration icon reflects the shock flag, despite the local variable's name.
        boolean openMsgNotify = BelvetiaCacheData3.INSTANCE.isOpenMsgShock();
        if (openMsgNotify) {
            msgVibrationSwitch.setImageResource(R.mipmap.lljytcbl_setting_open);
        } else {
            msgVibrationSwitch.setImageResource(R.mipmap.lljytcbl_setting_close);
        }
        if (CacheData.INSTANCE.getRedvoice()) {
            redvoiceSwitch.setImageResource(R.mipmap.lljytcbl_setting_open);

        } else {
            redvoiceSwitch.setImageResource(R.mipmap.lljytcbl_setting_close);
        }
        redvoiceSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Requests the opposite of the cached value, e.g. cached true sends false.
                if (CacheData.INSTANCE.getRedvoice()) {
                    IsOpen = false;
                } else {
                    IsOpen = true;
                }
                // Only the user id and IsOpen are filled in; every other SayHelloInfo field is
                // sent as null.
                RequestManager.updateSayHello(new SayHelloInfo(
                        talnobex.com.zysj.mjy.data.CacheData.INSTANCE.getMUserId(),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        IsOpen,
                        null
                ), new RequestBack() {
                    @Override
                    public void onSuccess(Object info, String msg, int code, int retCode) {
                        super.onSuccess(info, msg, code, retCode);
                        // The cache and icon change only here, so after a failed request both keep
                        // their old state.
                        CacheData.INSTANCE.setRedvoice(IsOpen);
                        if (CacheData.INSTANCE.getRedvoice()) {
                            redvoiceSwitch.setImageResource(R.mipmap.lljytcbl_setting_open);

                        } else {
                            redvoiceSwitch.setImageResource(R.mipmap.lljytcbl_setting_close);
                        }
                    }

                    @Override
                    public void onFail(String msg, int retCode, int code) {
                        // Failure does nothing beyond the base handler, so the switch keeps
                        // showing the old value.
                        super.onFail(msg, retCode, code);
                    }
                });

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // The row is hidden, so its click handler below is not reachable from the screen while it
        // stays GONE.
        findViewById(R.id.vibrationLayout).setVisibility(View.GONE);
        findViewById(R.id.vibrationLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean openMsgShock = BelvetiaCacheData3.INSTANCE.isOpenMsgShock();
                if (openMsgShock) {
                    BelvetiaCacheData3.INSTANCE.setOpenMsgShock(false);
                    msgVibrationSwitch.setImageResource(R.mipmap.lljytcbl_setting_close);
                } else {
                    // Turning vibration on first plays a vibration wave as feedback; turning it
                    // off does not.
                    BelvetiaSoundPoolUtils.getInstance(false, true).startVibratorWave();
                    BelvetiaCacheData3.INSTANCE.setOpenMsgShock(true);
                    msgVibrationSwitch.setImageResource(R.mipmap.lljytcbl_setting_open);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the BelvetiaSoundPoolUtils instance obtained with the same (false, true)
        // arguments as the vibration click.
        BelvetiaSoundPoolUtils.getInstance(false, true).release();
    }
}
