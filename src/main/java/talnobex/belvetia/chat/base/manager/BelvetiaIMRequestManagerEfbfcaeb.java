package talnobex.belvetia.chat.base.manager;

import belvetia.bfbcdeba.deaabaab.callback.BelvetiaIMRequestBackEfeeedfe;

import talnobex.belvetia.chat.app.utils.BelvetiaConfigValueBbabefea;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtilFbdbbcbe;

public abstract class BelvetiaIMRequestManagerEfbfcaeb {

    private static BelvetiaIMRequestBackEfeeedfe mRespondBack;

    /**
     * Forwards an IM request result to the registered callback. The first log line is always
     * written; with no callback registered, the result is only logged and then dropped.
     */
    public static void respond(Object respond, String msg,
        int request_id, int flag) {
        if (BelvetiaConfigValueBbabefea.isOpenLog) BelvetiaLogUtilFbdbbcbe.logLogic("IMRequestManager_",
                "IM发起事件请求,返回结果：" + flag);
        if (mRespondBack != null) {
            if (BelvetiaConfigValueBbabefea.isOpenLog) BelvetiaLogUtilFbdbbcbe.logLogic("IMRequestManager_",
                    "IM发起事件请求,返回结果，回调：" + flag);
            if (BelvetiaConfigValueBbabefea.isOpenLog) BelvetiaLogUtilFbdbbcbe.d("IMRequestManager_",
                    "im请求结果回调：respond= " + respond + "-msg= " + msg +
                            "-code= " + request_id + "-flag= " + flag);
            mRespondBack.onBack(respond, msg, request_id, flag);
        }
    }
}
