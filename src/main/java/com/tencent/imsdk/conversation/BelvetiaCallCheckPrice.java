package com.tencent.imsdk.conversation;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import belvetia.app.data.bean.PersonaRespond;
import belvetia.app.data.bean.UserMoney;

import talnobex.com.zysj.mjy.callback.Callback;
import talnobex.com.zysj.mjy.data.CacheData;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.BelvetiaDialogUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil;
import talnobex.belvetia.app.common.event.BelvetiaShenCeTrackEvent;
import talnobex.belvetia.app.common.event.BelvetiaShenCeTrackType;
import talnobex.belvetia.chat.base.manager.BelvetiaYiDunHelper;
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey;
import talnobex.belvetia.chat.app.utils.SpUtils2;
import org.greenrobot.eventbus.EventBus;

/**
 * 来电校验需提取的公共方法
 */
public class BelvetiaCallCheckPrice {

    private static final int VOICE = 1;
    private static final int VIDEO = 2;


    /**
     * callback runs only when every check passes. Any failure or shortfall ends the chain without
     * calling it.
     */
    public static void callVideo(AppCompatActivity activity, long friendId, int discountType, Callback callback) {
        check(activity, friendId, VIDEO, discountType, callback);
    }

    public static void callVoice(AppCompatActivity activity, long friendId, int discountType, Callback callback) {
        check(activity, friendId, VOICE, discountType, callback);
    }

    /**
     * @param type         通话类型：VOICE 或 VIDEO
     * @param discountType 优惠类型
     */
    private static void check(Activity activity, long friendId, final int type, final int discountType, Callback callback) {
        startCheck(activity, friendId, type, discountType, callback);
    }

    private static void startCheck(Activity activity, long friendId, final int type, final int discountType, Callback callback) {
        // Only onSuccess is overridden here, so just a successful user-info reply moves on to the
        // answer check.
        RequestManager.requestUserInfo(friendId, null, new RequestBack() {
            @Override
            public void onSuccess(Object obj, String msg, int code, int id) {
                super.onSuccess(obj, msg, code, id);
                PersonaRespond info = (PersonaRespond) obj;
                answerBeforeCheck(activity, info, type, friendId, discountType, callback);
            }
        });
    }


    /**
     * Runs initVideoAnswer only when the stored flag is true. The flag defaults to false when it
     * has never been written.
     */
    public static void initAnswerVideoToken() {
        if (SpUtils2.INSTANCE.getBoolean(BelvetiaSpKey.KEY_VIDEO_INFO_UPLOAD_ANSWER, false)) {
            BelvetiaYiDunHelper.INSTANCE.initVideoAnswer();
        }
    }

    /**
     * Order: answer qualification first, then the payer test, then the balance. A later step
     * starts only after the earlier request succeeds.
     */
    private static void answerBeforeCheck(Activity activity, PersonaRespond info, int type, long friendId, int discountType, Callback callback) {
        //判断是否有接听资质  ，判断语音还是视频
        RequestManager.answerBefore(friendId, type, "", discountType, new RequestBack() {
            @Override
            public void onSuccess(Object obj, String msg, int code, int id) {
                super.onSuccess(obj, msg, code, id);
                parse(activity, info, type, friendId, callback);
            }

            @Override
            public void onFail(String msg, int code, int id) {
                super.onFail(msg, code, id);
                BelvetiaShenCeTrackEvent demo = new BelvetiaShenCeTrackEvent();
                demo.setConnect(false);
                demo.setType(BelvetiaShenCeTrackType.ANSWER_ACTIVITY);
                demo.setReason("接听接口校验异常：" + msg);
                EventBus.getDefault().post(demo);
                // Only these codes go to errorCode. Any other failure code only posts the tracking
                // event.
                if (code == 9 || code == 10 || code == 12 || code == 23) {
                    BelvetiaSettingUtil.INSTANCE.errorCode(code, activity,msg, false);
                }
            }
        });
    }

    private static void parse(Activity activity, PersonaRespond info, int type, long friendId, Callback callback) {
        // The balance is checked only when the current user is the payer. Otherwise the call
        // proceeds at once.
        if (CacheData.INSTANCE.getMUserId() == info.getPayUserId()) {
            checkRequestPkgInfo(activity, info, type, friendId, callback);
        } else {
            callback.onCallback();
        }
    }

    private static void checkRequestPkgInfo(Activity activity, PersonaRespond info, int type, long friendId, Callback callback) {

        RequestManager.requestPkgInfo(friendId, new RequestBack() {
            @Override
            public void onSuccess(Object obj, String msg, int code, int id) {
                super.onSuccess(obj, msg, code, id);
                UserMoney data = (UserMoney) obj;
                parsePkgInfo(activity, info, data, type, callback);
            }

            @Override
            public void onFail(String msg, int code, int id) {
                super.onFail(msg, code, id);
                BelvetiaShenCeTrackEvent demo = new BelvetiaShenCeTrackEvent();
                demo.setConnect(false);
                demo.setType(BelvetiaShenCeTrackType.ANSWER_ACTIVITY);
                demo.setReason("获取背包信息异常：" + msg);
                EventBus.getDefault().post(demo);

            }
        });
    }

    private static void parsePkgInfo(Activity activity, PersonaRespond info, UserMoney data, int type, Callback callback) {
        // Only getA() and getE() count toward the spendable total. getD() only picks the message
        // below. Example: 30 + 20 = 50; with needCalls 60 the check fails.
        long usefulGoldCoins = data.getA();
        int noCashCoins = data.getE();
        int depositCoins = data.getD();
        long allUsefulCoins = usefulGoldCoins + noCashCoins;

        // Cached before the bypass test, so the cache is refreshed even when the balance check is
        // skipped.
        CacheData.INSTANCE.setUsefulCallCoins(allUsefulCoins);
        String message = "";
        // Stays 0 for any type other than VIDEO or VOICE, so the comparison below passes unless
        // the total is negative.
        int needCalls = 0;
        //区分语音视频
        if (type == VIDEO) {
            needCalls = info.getM();
        }
        if (type == VOICE) {
            needCalls = info.getN();
        }

        // Either flag skips the balance comparison entirely.
        if (data.getP() || info.getD6()) {
            callback.onCallback();
            return;
        }

        if ((allUsefulCoins < needCalls)) {
            // Example with needCalls 60: getD() 40 gives the plain shortage text, and getD() 80
            // gives the text about gift coins.
            message = depositCoins < needCalls ? "您的金币不足哦" : "赠送金币无法使用" + (type == VIDEO ? "视频" : "语音") + "通话\n充值金币可无限制使用";
            BelvetiaShenCeTrackEvent demo = new BelvetiaShenCeTrackEvent();
            demo.setConnect(false);
            demo.setType(BelvetiaShenCeTrackType.ANSWER_ACTIVITY);
            demo.setReason("金币不足");
            EventBus.getDefault().post(demo);
            // callback is not called here. Only the recharge dialog is shown.
            BelvetiaDialogUtil.showRechargeDialogByAcceptPhone(activity, message, "接听来电校验金币不足");
            return;
        }
        callback.onCallback();
    }

}
