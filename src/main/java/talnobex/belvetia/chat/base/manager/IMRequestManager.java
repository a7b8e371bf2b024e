/*
 * Hands the result of an IM request to the one static callback held in mRespondBack, passing
 * respond, msg, request_id and flag through unchanged. When no callback is held, nothing is
 * forwarded. Every log line is written only while BelvetiaConfigValue.isOpenLog is true.
 */
package talnobex.belvetia.chat.base.manager;

import belvetia.bfbcdeba.deaabaab.callback.BelvetiaIMRequestBack;

import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;

public abstract class IMRequestManager {

    private static BelvetiaIMRequestBack mRespondBack;

    public static void respond(Object respond, String msg,
        int request_id, int flag) {
        if (BelvetiaConfigValue.isOpenLog) BelvetiaLogUtil.logLogic("IMRequestManager_",
                "IM发起事件请求,返回结果：" + flag);
        if (mRespondBack != null) {
            if (BelvetiaConfigValue.isOpenLog) BelvetiaLogUtil.logLogic("IMRequestManager_",
                    "IM发起事件请求,返回结果，回调：" + flag);
            if (BelvetiaConfigValue.isOpenLog) BelvetiaLogUtil.d("IMRequestManager_",
                    "im请求结果回调：respond= " + respond + "-msg= " + msg +
                            "-code= " + request_id + "-flag= " + flag);
            mRespondBack.onBack(respond, msg, request_id, flag);
        }
    }
}
