/*
 * Creates an Alipay order on the server, retrying failed requests, then runs the Alipay payment
 * and reports the outcome. request and requestGift reset a shared retry counter and start a loop
 * that retries every second until more than five attempts have failed. A successful response goes
 * to starAliOrder, which runs PayTask.payV2 on a new thread and hands the result to parserResult
 * on the UI thread. parserResult maps the result status to a toast and a callback code, and tracks
 * a successful payment. All state is static and shared by both request paths, so setPayCallBack
 * should be called before a payment's result arrives.
 */
package com.jaltavel.mjy.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.jaltavel.mjy.ui.activity.BelvetiaHomePagePresenter;

import belvetia.im.sdk.init.BelvetiaIMNAgent;
import belvetia.app.data.bean.OrderResponds;
import belvetia.bfbcdeba.deaabaab.callback.CallbackStringInt;
import belvetia.base.common.track.BelvetiaShenCeTrackHelper;
import belvetia.bfbcdeba.deaabaab.track.BelvetiaTrackAgent;

import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.data.HomePageData;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaPayResult;
import talnobex.belvetia.app.common.event.BelvetiaNoOrderEve;
import talnobex.belvetia.app.common.event.RefreshRedPackgeEvent;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 *
 * 支付宝下单
 *
 */
public abstract class BelvetiaAliOrder {

    /**
     * Shared by startRequest and startRequestGift; a call to either public entry point resets it
     * to 0.
     */
    private static int tryCount = 0;
    /**
     * Called at most once per payment result, then cleared by onBackStatus, and cleared again at
     * the end of parserResult.
     */
    private static CallbackStringInt mPayCallBack;
    /**
     * Holds the text of the last reported payment status.
     */
    private static String msg;

    protected static void setPayCallBack(CallbackStringInt callbackStringInt) {
        mPayCallBack = callbackStringInt;
    }

    protected static void recycleRes() {
        tryCount = 0;
    }

    protected static void request(Activity con, int id, String track) {
        recycleRes();

        // The user id comes from CacheData and the order pay type is fixed at 15.
        startRequest(con, CacheData.INSTANCE.getMUserId(), id, 15, track);
    }

    /**
     * 主金额请求，失败时延迟重试
     */
    private static void startRequest(final Activity context, final long userId, final int id, final int orderPayType,
                                     final String track) {
        // Counted before the request, so the first attempt makes it 1.
        tryCount++;
        RequestManager.requestOrder(userId, id, orderPayType, track, null, new RequestBack() {

            @Override
            public void onFail(String msg, int errCode, int curType) {
                super.onFail(msg, errCode, curType);
                // Attempts 1 to 5 failing each schedule a retry; the 6th failure makes tryCount 6,
                // so the server message is shown and retrying stops.
                if (tryCount > 5) {
                    ToastUtil.showToast(msg);
                } else {
                    // The retry reuses the same arguments after 1000 ms on the shared handler.
                    BelvetiaZyBaseAgent.HANDLER.postDelayed(() -> startRequest(context, userId, id, orderPayType, track),
                            1000);
                }
            }

            @Override
            public void onSuccess(Object object, String msg, int type, int curType) {
                super.onSuccess(object, msg, type, curType);
                // The response object is cast to OrderResponds and goes straight to payment.
                starAliOrder(context, (OrderResponds) object);
            }
        });
    }

	/**
	 * 额外请求
	 */
	protected static void requestGift(Activity con, final int id, String track) {
		recycleRes();

		// Same fixed pay type 15 as the main order request.
		startRequestGift(con, CacheData.INSTANCE.getMUserId(), id, 15, track);
	}

	/**
	 * 礼品金额请求，失败时延迟重试
	 */
	private static void startRequestGift(final Activity context, final long userId, final int id, final int payType,
			final String track) {
		tryCount++;
		RequestManager.requestGiftOrder(userId, id, payType, track, null, new RequestBack() {

			@Override public void onFail(String msg, int errCode, int curType) {
				super.onFail(msg, errCode, curType);
				if (tryCount > 5) {
					// Unlike the main path, the gift path shows a fixed network message instead of
					// the server's text.
					ToastUtil.showToast("网络异常，请稍后重试！");
				} else {
					BelvetiaZyBaseAgent.HANDLER.postDelayed(() -> startRequestGift(context, userId, id, payType, track),
							1000);
				}
			}

			@Override public void onSuccess(Object object, String msg, int type, int curType) {
				super.onSuccess(object, msg, type, curType);
				starAliOrder(context, (OrderResponds) object);
			}
		});
	}

    public static void starAliOrder(final Activity activity, OrderResponds orderResponds) {
        // getC holds the order string for Alipay; if it is null the method returns without paying
        // or calling the callback.
        final Object orderStr = orderResponds.getC();
        if (orderStr == null) {
            return;
        }

        // 是否上传充值
        boolean uploadRecharge = orderResponds.getE();
            // Stored so that track can later check it when the new upload rule is on.
            CacheData.INSTANCE.setUploadRecharge(uploadRecharge);

        // payV2 blocks until the Alipay flow ends, so it runs on its own thread. parserResult then
        // runs on the main thread, where its toasts and callbacks belong.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            // The second argument asks the Alipay SDK to show its loading view while the payment
            // runs.
            Map result = alipay.payV2(orderStr.toString(), true);

            activity.runOnUiThread(() -> parserResult(result, orderResponds));
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static void parserResult(Map res, OrderResponds orderResponds) {
        // A null or empty result map does nothing, and the pay callback stays set.
        if (res != null && res.size() > 0) {
            final BelvetiaPayResult payResult = new BelvetiaPayResult(res);
            // The return value is not used; only the result status is read below.
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // Tracking runs before the toast and callback, and only for status 9000.
                track(orderResponds);
                msg = "支付成功";
                BelvetiaShenCeTrackHelper.INSTANCE.mainFunction("充值成功");
                ToastUtil.showToast(msg);
                // Only success passes code 1; every other status passes 0.
                onBackStatus(msg, 1);

                BelvetiaIMNAgent.updateChatPageBaseInfo();
                BelvetiaHomePagePresenter homePagePresenter = HomePageData.getPresenter();
                if (null != homePagePresenter) {
                    homePagePresenter.closeRechargeFirst();
                }

                AppUtils.sendMsgUpdateRechargeCount();
                EventBus.getDefault().post(new RefreshRedPackgeEvent(""));

            } else if (TextUtils.equals(resultStatus, "8000")) {
                // 判断resultStatus 为“8000”则代表支付结果为>>>>>>>支付 确认中
                msg = "订单处理中";
                ToastUtil.showToast("订单处理中");
                onBackStatus(msg, 0);

            } else if (TextUtils.equals(resultStatus, "4000")) {
                // 判断resultStatus 为4000则代表支付结果为>>>>>>>>>支付 失败
                msg = "支付失败";
                ToastUtil.showToast("支付失败");
                onBackStatus(msg, 0);

            } else if (TextUtils.equals(resultStatus, "5000")) {
                // 判断resultStatus 为5000则代表重复请求
                msg = "请勿重复支付";
                ToastUtil.showToast("请勿重复支付");
                onBackStatus(msg, 0);

            } else if (TextUtils.equals(resultStatus, "6001")) {
                // 判断resultStatus 为6001则代表支付结果为>>>>用户中>>取消支付
                EventBus.getDefault().post(new BelvetiaNoOrderEve());
                msg = "支付取消";
                ToastUtil.showToast("支付取消");
                onBackStatus(msg, 0);

            } else if (TextUtils.equals(resultStatus, "6002")) {
                // 判断resultStatus 为6002则代表支付结果为>>>>>>>>网络异常
                msg = "网络异常";
                ToastUtil.showToast("网络异常");
                onBackStatus(msg, 0);
            } else if (TextUtils.equals(resultStatus, "6004")) {
                // 判断resultStatus 为6004则代表支付结果为>>>>>>>网络延迟，稍后查询
                msg = "网络延迟，稍后查询";
                ToastUtil.showToast("网络延迟，稍后查询");
                onBackStatus(msg, 0);

            } else {
                // 其他状态视为支付异常
                msg = "支付异常";
                ToastUtil.showToast("支付异常");
                onBackStatus(msg, 0);
            }

            // Clears the callback even if onBackStatus already did, so a later payment cannot
            // reach an old listener.
            mPayCallBack = null;
        }
    }


	/**
	 * 按上传规则决定是否打点
	 */
	private static void track(OrderResponds orderResponds) {
		// With the new rule on, a payment is tracked only when the cached upload flag from the
		// order response is true; with it off, every successful payment is tracked.
		if (BelvetiaInitConfig.isNewUploadRecharge()) {
			if (CacheData.INSTANCE.getUploadRecharge()) {
				startTrack(orderResponds);
			}
		} else {
			startTrack(orderResponds);
		}
	}

	/**
	 * 支付打点
	 */
	private static void startTrack(OrderResponds orderResponds) {
		if (orderResponds != null) {
			// getD is read as the amount and reported with "alipay" and currency "CNY", with getA
			// converted to a string as the first argument.
			float price = orderResponds.getD();// 钱
			BelvetiaTrackAgent.setPayment(AppUtil.toString(orderResponds.getA()), "alipay", "CNY",
					price);
		}
	}

    private static void onBackStatus(String err, int code) {
        if (null != mPayCallBack) {
            // The callback is nulled right after use, so it fires at most once.
            mPayCallBack.onBack(err, code);
            mPayCallBack = null;
        }
    }


}
