package talnobex.belvetia.chat.base.manager;

import belvetia.app.data.bean.BelvetiaImMsgPushInfoBceefeab;
import belvetia.bfbcdeba.deaabaab.callback.CallBackObj;

public abstract class BelvetiaMyNotifyManagerDccbfafe {

    public static CallBackObj callBackObj;

    public static void setCallBackObj(CallBackObj callBackObj) {
        BelvetiaMyNotifyManagerDccbfafe.callBackObj = callBackObj;
    }

    /**
     * Delivers a push message to the single registered listener. It is dropped when either the
     * listener or the message is null.
     */
    public static void callBackMsg(BelvetiaImMsgPushInfoBceefeab msgInfo) {
        if (callBackObj != null) {
            if (msgInfo != null) {
                callBackObj.onBack(msgInfo);
            }
        }
    }

}
