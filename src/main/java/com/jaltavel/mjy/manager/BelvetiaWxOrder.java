/*
 * Places a WeChat recharge or gift order and opens WeChat payment, or switches to web payment once
 * recorded failures reach a configured limit. request or requestGift resets the shared state, then
 * startRequest or startRequestGift asks the server for an order and retries when it fails. The
 * order response is kept in orderInfo, and its pay parameters are parsed into a PayReq that is
 * handed to BelvetiaWxAgent. The outcome arrives later through resultCode, which tracks the
 * payment, calls the callback set by setPayCallBack and then drops it. All state is static, so
 * every flow shares tryCount, orderInfo and the callback.
 */
package com.jaltavel.mjy.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.jaltavel.mjy.ui.activity.BelvetiaHomePagePresenter;

import belvetia.im.sdk.init.BelvetiaIMNAgent;
import belvetia.app.data.bean.OrderResponds;
import belvetia.app.data.bean.WxPayInfo;
import belvetia.bfbcdeba.deaabaab.callback.CallbackStringInt;
import belvetia.base.common.track.BelvetiaShenCeTrackHelper;
import belvetia.bfbcdeba.deaabaab.track.BelvetiaTrackAgent;

import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.data.HomePageData;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.belvetia.app.common.event.BelvetiaNoOrderEve;
import talnobex.belvetia.app.common.event.RefreshRedPackgeEvent;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BelvetiaWxOrder {
    /**
     * Attempts made for the current order; recycleRes resets it and each order request raises it
     * before sending.
     */
    private static int tryCount;
    /**
     * Latest order response; after WeChat reports success, startTrack reads its id and amount from
     * here.
     */
    private static OrderResponds orderInfo;
    /**
     * Receives the payment outcome; resultCode clears it after one use, so it must be set again
     * before each payment.
     */
    private static CallbackStringInt mPayCallBack;
    private static String msg;

    protected static void setPayCallBack(CallbackStringInt mPayCallBack) {
        BelvetiaWxOrder.mPayCallBack = mPayCallBack;
    }

    /**
     * Runs at the start of each request and from PayManager.onDestroy, so a new order counts
     * attempts from zero and tracking cannot read the previous order.
     */
    protected static void recycleRes() {
        tryCount = 0;
        orderInfo = null;
    }

    protected static void request(Activity activity, int productId, String versionOption) {
        recycleRes();
        int count = BelvetiaPayByWeb.getFailCount();
        int h5TryCount = BelvetiaRechargeTwoManager.getH5TryCount();
        BelvetiaLogUtil.logLogic("BelvetiaWxOrder","微信支付失败次数：" + count + " 失败多少次启用h5：" + h5TryCount);
        // A limit of -1 turns the web fallback off; otherwise, for example with a limit of 3 and 3
        // recorded failures, this payment goes to BelvetiaPayByWeb instead.
        if (h5TryCount != -1 && count >= h5TryCount) {
            BelvetiaPayByWeb.request(activity, productId, versionOption);
            return;
        }
        BelvetiaLogUtil.logLogic("BelvetiaWxOrder","微信支付 原生");
        long userId = CacheData.INSTANCE.getMUserId();
        // 11 is the WeChat pay type, matching the WeChat case in PayManager.
        int payType = 11;
        startRequest(activity, userId, productId, payType, versionOption);
    }

    private static void startRequest(Activity activity, long userId, int goodsId, int payType, String versionOption) {
        // The count is raised before sending, so the first attempt runs with tryCount 1.
        tryCount++;
        RequestManager.requestOrder(userId, goodsId, payType, versionOption, null, new RequestBack() {
            @Override
            public void onFail(String message, int code, int status) {
                super.onFail(message, code, status);
                // Attempts 1 to 5 retry after 1000 ms on the shared handler; the sixth failure
                // (tryCount 6) shows the server message and stops, so at most six requests are
                // made.
                if (tryCount > 5) {
                    ToastUtil.showToast(message);
                    return;
                }
                BelvetiaZyBaseAgent.HANDLER.postDelayed(() -> startRequest(activity, userId, goodsId, payType, versionOption), 1000);
            }

            @Override
            public void onSuccess(Object t, String message, int code, int status) {
                super.onSuccess(t, message, code, status);
                orderInfo = (OrderResponds) t;
                boolean b = orderInfo.getE();
                // Stores the order's flag E, which track checks when the new upload mode is on.
                CacheData.INSTANCE.setUploadRecharge(b);
                startWeChatOrder(activity, orderInfo);
            }
        });
    }

    /**
     * Makes the same choice between native and web payment as request, but places a gift order
     * through startRequestGift.
     */
    protected static void requestGift(Activity activity, int productId, String versionOption) {
        recycleRes();
        int count = BelvetiaPayByWeb.getFailCount();
        int h5TryCount = BelvetiaRechargeTwoManager.getH5TryCount();
        BelvetiaLogUtil.logLogic("BelvetiaWxOrder","微信支付失败次数：" + count + " 失败多少次启用h5：" + h5TryCount);
        if (h5TryCount != -1 && count >= h5TryCount) {
            BelvetiaPayByWeb.request(activity, productId, versionOption);
            return;
        }
        BelvetiaLogUtil.logLogic("BelvetiaWxOrder","微信支付 原生");
        long userId = CacheData.INSTANCE.getMUserId();
        int payType = 11;
        startRequestGift(activity, userId, productId, payType, versionOption);
    }

    /**
     * Gift version of startRequest, with the same limit of six attempts; it uses the same tryCount
     * as ordinary orders.
     */
    private static void startRequestGift(Activity activity, long userId, int goodsId, int payType, String versionOption) {
        tryCount++;
        RequestManager.requestGiftOrder(userId, goodsId, payType, versionOption, null, new RequestBack() {
            @Override
            public void onFail(String message, int code, int status) {
                super.onFail(message, code, status);
                if (tryCount > 5) {
                    ToastUtil.showToast(message);
                    return;
                }
                BelvetiaZyBaseAgent.HANDLER.postDelayed(() -> startRequestGift(activity, userId, goodsId, payType, versionOption), 1000);
            }

            @Override
            public void onSuccess(Object t, String message, int code, int status) {
                super.onSuccess(t, message, code, status);
                orderInfo = (OrderResponds) t;
                BelvetiaLogUtil.logLogic("BelvetiaWxOrder","微信支付 订单成功：");
                boolean b = orderInfo.getE();
                CacheData.INSTANCE.setUploadRecharge(b);
                BelvetiaLogUtil.logLogic("BelvetiaWxOrder","是否进行付费上报：" + b);
                startWeChatOrder(activity, orderInfo);
            }
        });
    }

    /**
     * Takes the WeChat SDK result code. On ERR_OK it refreshes recharge counts, tracks the
     * payment, reports result 1, refreshes chat info, closes the first recharge prompt when a home
     * presenter exists and posts a red packet refresh. Cancel, communication error and any other
     * code record a failure for the web fallback and report result 0; only cancel also posts
     * BelvetiaNoOrderEve.
     */
    public static void resultCode(int code) {
        switch (code) {
            case BaseResp.ErrCode.ERR_OK:
                msg = "充值成功";
                AppUtils.sendMsgUpdateRechargeCount();
                ToastUtil.showToast(msg);
                track();
                BelvetiaShenCeTrackHelper.INSTANCE.mainFunction("充值成功");
                onBackStatus(msg, 1);
                AppUtils.sendMsgUpdateRechargeCount();
                BelvetiaIMNAgent.updateChatPageBaseInfo();
                BelvetiaHomePagePresenter presenter = HomePageData.getPresenter();
                if (presenter != null) {
                    presenter.closeRechargeFirst();
                }
                EventBus.getDefault().post(new RefreshRedPackgeEvent(""));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL: // -2：用户点击取消并返回
                msg = "充值取消";
                BelvetiaPayByWeb.setFailCount();
                EventBus.getDefault().post(new BelvetiaNoOrderEve());
                ToastUtil.showToast(msg);
                onBackStatus(msg, 0);
                break;
            case BaseResp.ErrCode.ERR_COMM: // -1
                msg = "充值异常";
                BelvetiaPayByWeb.setFailCount();
                ToastUtil.showToast(msg);
                onBackStatus(msg, 0);
                break;
            default:
                msg = "充值失败";
                BelvetiaPayByWeb.setFailCount();
                ToastUtil.showToast(msg);
                onBackStatus(msg, 0);
                break;
        }
        // The callback is cleared for every code, so a later resultCode without a new
        // setPayCallBack reaches no callback.
        mPayCallBack = null;
        BelvetiaLogUtil.logLogic("BelvetiaWxOrder","微信支付 回调：" + code);
    }

    /**
     * In the new upload mode the payment is reported only when the order's flag E was true; in the
     * other mode it is reported every time.
     */
    private static void track() {
        if (BelvetiaInitConfig.isNewUploadRecharge()) {
            if (CacheData.INSTANCE.getUploadRecharge()) {
                startTrack();
            }
        } else {
            startTrack();
        }
    }

    private static void startTrack() {
        // orderInfo is null when recycleRes ran after the order was placed, and then nothing is
        // reported.
        if (orderInfo != null) {
            float rmb = orderInfo.getD();
            BelvetiaTrackAgent.setPayment(AppUtil.toString(orderInfo.getA()), "weixinpay", "CNY", rmb);
        }
    }

    /**
     * 吊起微信支付
     *
     * @param orderInfo 下单结果，其中含微信支付参数
     */
    public static void startWeChatOrder(Activity activity, OrderResponds orderInfo) {
        // getC holds the pay parameters as an object whose toString text is parsed below; if
        // parsing gives null the method returns here and no callback fires.
        WxPayInfo weChatInfo = parseWeChatInfo(orderInfo.getC().toString());
        if (weChatInfo == null) {
            return;
        }
        PayReq request = new PayReq();
        request.appId = BelvetiaInitConfig.getWxAppId();
        request.partnerId = weChatInfo.getPartnerid();
        request.prepayId = weChatInfo.getPrepayid();
        request.nonceStr = weChatInfo.getNoncestr();
        request.timeStamp = weChatInfo.getTimestamp();
        request.sign = weChatInfo.getSign();
        // Fixed package value sent with every WeChat pay request.
        request.packageValue = "Sign=WXPay";
        BelvetiaWxAgent.pay(activity, request);
    }

    /**
     * Turns text of the form {key=value, key=value} into WxPayInfo. The braces are removed, the
     * text is split into pairs on commas and each pair on '=', and the trimmed parts are copied
     * into a JSONObject that Gson maps onto WxPayInfo. For example {prepayid=wx1, sign=AB} becomes
     * {"prepayid":"wx1","sign":"AB"}. A piece that does not split into exactly two parts is
     * skipped, and empty input or a Gson error gives null.
     */
    private static WxPayInfo parseWeChatInfo(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        data = data.replace("{", "");
        data = data.replace("}", "");
        String[] split = data.split(",");
        JSONObject jsonObject = new JSONObject();
        if (split.length <= 0) {
            return null;
        }
        try {
            for (String str : split) {
                String[] strs = str.split("=");
                if (strs.length == 2) {
                    jsonObject.put(strs[0].trim(), strs[1].trim());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            Gson gson = new Gson();
            WxPayInfo weChatInfo = gson.fromJson(jsonObject.toString(), WxPayInfo.class);
            return weChatInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * mPayCallBack is null when none was set, or after resultCode or PayManager.onDestroy cleared
     * it.
     */
    private static void onBackStatus(String msg, int result) {
        if (mPayCallBack != null) {
            mPayCallBack.onBack(msg, result);
        }
    }
}
