/*
 * Sends payment and gift requests to the Alipay or WeChat order flow and links their static state
 * to an activity's lifecycle. onCreate resets the web fallback failure count, onResume asks
 * BelvetiaPayByWeb to check its result, and onDestroy clears orders and callbacks.
 */
package com.jaltavel.mjy.manager;

import android.app.Activity;

import belvetia.bfbcdeba.deaabaab.callback.CallbackStringInt;

public abstract class PayManager {

    public static void onCreate() {
        BelvetiaPayByWeb.resetFailCount();
    }

    public static void onResume() {
        BelvetiaPayByWeb.checkResult();
    }

    public static void onDestroy() {
        BelvetiaWxOrder.recycleRes();
        BelvetiaAliOrder.recycleRes();
        BelvetiaAliOrder.setPayCallBack(null);
        BelvetiaWxOrder.setPayCallBack(null);
    }

    /**
     * 支付
     */
    public static void request(Activity activity, int productId, int payType, String versionOption, CallbackStringInt callBack) {
        // Type 15 goes to Alipay and 11 to WeChat; any other type does nothing and no callback is
        // called. The callback is set first because the order flow reports through it later.
        switch (payType) {
            case 15: // 支付宝
                BelvetiaAliOrder.setPayCallBack(callBack);
                BelvetiaAliOrder.request(activity, productId, versionOption);
                break;
            case 11: // 微信
                BelvetiaWxOrder.setPayCallBack(callBack);
                BelvetiaWxOrder.request(activity, productId, versionOption);
                break;
        }
    }

    /**
     * 礼物订单
     */
    public static void requestGift(Activity activity, int productId, int payType, String versionOption, CallbackStringInt callBack) {
        // Routes gift orders by type in the same way as request.
        switch (payType) {
            case 15: // 支付宝
                BelvetiaAliOrder.setPayCallBack(callBack);
                BelvetiaAliOrder.requestGift(activity, productId, versionOption);
                break;
            case 11: // 微信
                BelvetiaWxOrder.setPayCallBack(callBack);
                BelvetiaWxOrder.requestGift(activity, productId, versionOption);
                break;
        }
    }
}
