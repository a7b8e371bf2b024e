/*
 * Runs a browser-based purchase and then checks whether it was paid. request asks the server for
 * an order and retries on failure. If the order comes back with a String URL, its price and order
 * id are kept in static fields and the URL is opened with ACTION_VIEW. A later call to
 * checkResult() uses those fields to ask the server for the payment state, and reports the payment
 * to the track agent when the server confirms it. All state is static, so only one pending web
 * order is remembered at a time.
 */
package com.jaltavel.mjy.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import belvetia.app.data.bean.OrderResponds;
import belvetia.app.data.bean.OrderStateRespond;
import belvetia.bfbcdeba.deaabaab.track.BelvetiaTrackAgent;

import talnobex.com.zysj.mjy.data.CacheData;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.com.zysj.mjy.utils.ToastUtil;

public abstract class BelvetiaPayByWeb {

    /**
     * Set only after startActivity returns without throwing. checkResult() clears it, so one
     * browser launch leads to at most one result query.
     */
    private static boolean isStartBrow;
    private static String mOrderId;
    private static float mPrice;
    /**
     * Changed only through the three protected helpers below. The order and result flow in this
     * class never reads or writes it.
     */
    private static int failCount = 0;
    /**
     * Counts the attempts made for the current order request. It is reset by request and raised
     * once per startRequest.
     */
    private static int tryCount = 0;

    protected static void resetFailCount() {
        failCount = 0;
    }

    protected static void setFailCount() {
        ++failCount;
    }

    protected static int getFailCount() {
        return failCount;
    }

    protected static void request(Activity activity, int goodsId, String extraInfo) {
        // Both values are reset so that a new purchase gets the full retry budget, and so that a
        // browser flag left over from an earlier order cannot trigger a result check.
        tryCount = 0;
        isStartBrow = false;
        startRequest(activity,
                CacheData.INSTANCE.getMUserId(),
                goodsId,
                extraInfo);
    }

    private static void startRequest(Activity activity,
                                     long userId,
                                     int goodsId,
                                     String extraInfo
    ) {
        ++tryCount;
        RequestManager.requestOrder(userId, goodsId, 16, extraInfo, null, new RequestBack() {
            @Override
            public void onFail(String msg, int method, int group) {
                super.onFail(msg, method, group);
                // Worked example: attempt 1 sets tryCount to 1. Failures on attempts 1 through 5
                // each schedule a retry. A failure on attempt 6 leaves tryCount at 6, which is
                // over 5, so the message is shown and no more requests are sent. That gives at
                // most six requests.
                if (tryCount > 5) {
                    ToastUtil.showToast(msg);
                } else {
                    // The retry is posted on the shared handler after 1000 ms and reuses the same
                    // user, goods id and extra info.
                    BelvetiaZyBaseAgent.HANDLER.postDelayed(() -> {
                        startRequest(activity, userId, goodsId, extraInfo);
                    }, 1000);
                }
            }

            @Override
            public void onSuccess(Object data, String msg, int method, int group) {
                super.onSuccess(data, msg, method, group);
                starWebOrder(activity, (OrderResponds) data, goodsId);
            }
        });
    }

    private static void starWebOrder(Activity activity, OrderResponds responds, int goodsId) {
        // With no payload nothing else happens, and the recharge-upload flag is not updated.
        if (responds.getC() == null) return;
        boolean isCharged = responds.getE();
        // The flag is stored before the type check, so it is updated even when the payload is not
        // a String.
        CacheData.INSTANCE.setUploadRecharge(isCharged);
        try {
            Object value = responds.getC();
            // Only a String payload is treated as a payment URL. Any other type opens nothing.
            if (value instanceof String) {
                String url = value.toString();
                mPrice = responds.getD();
                mOrderId = AppUtil.toString(responds.getB());
                starBrow(activity, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void starBrow(Activity activity, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
            // If no app can handle the URI, startActivity throws (ActivityNotFoundException) and
            // this line is skipped. The flag then stays false and checkResult() does nothing.
            isStartBrow = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the flag before checking, so repeated calls send one query per browser launch. It
     * also needs a positive stored price and a non-empty order id.
     */
    public static void checkResult() {
        if (!isStartBrow) return;
        isStartBrow = false;
        if (mPrice > 0 && !TextUtils.isEmpty(mOrderId)) {
            checkResult(mPrice, mOrderId);
        }
    }

    /**
     * Can also be called directly with an explicit price and order id. Only a success response
     * whose B is true reports the payment. A false result or a failure does nothing.
     */
    public static void checkResult(float price, String orderId) {
        if (TextUtils.isEmpty(orderId)) return;
        RequestManager.payWebResult(orderId, null, new RequestBack() {
            @Override
            public void onSuccess(Object data, String msg, int method, int group) {
                super.onSuccess(data, msg, method, group);
                OrderStateRespond success = (OrderStateRespond) data;
                if (success.getB()) {
                    startTrack(price, orderId);
                }
            }

            @Override
            public void onFail(String msg, int method, int group) {
                super.onFail(msg, method, group);

            }
        });
    }

    private static void startTrack(float price, String orderId) {
        // The payment channel and currency are fixed strings here. Only the order id and price
        // change between calls.
        BelvetiaTrackAgent.setPayment(orderId, "weixinpay", "CNY", price);
    }
}
