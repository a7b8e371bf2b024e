/*
 * Opens the answer screen for a pending call found in the app's stored data.
 */
package com.jaltavel.mjy.manager;

import android.content.Context;

import belvetia.base.common.bean.BelvetiaImMsgPushInfo;

import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheDataUtils;

public abstract class MyNotify {

    public static void showNotification(Context context, BelvetiaImMsgPushInfo im) {
    }

    /**
     * The stored calling info is set to empty before the answer screen opens; when there is no
     * pending call nothing happens.
     */
    public static void checkCallState() {
        BelvetiaImMsgPushInfo callInfo = AppUtils.getCallInfo();
        if (callInfo != null) {
            BelvetiaCacheDataUtils.INSTANCE.setNotifyCallingInfo("");
            AppUtil.startAnswerActivity(callInfo);
        }
    }
}
