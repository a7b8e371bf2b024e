/*
 * Forwards push message info to one static CallBackObj. A call is dropped without notice when no
 * callback is set or the message is null.
 */
package talnobex.belvetia.chat.base.manager;

import belvetia.base.common.bean.BelvetiaImMsgPushInfo;
import belvetia.bfbcdeba.deaabaab.callback.CallBackObj;

public abstract class BelvetiaMyNotifyManager {

    public static CallBackObj callBackObj;

    public static void setCallBackObj(CallBackObj callBackObj) {
        BelvetiaMyNotifyManager.callBackObj = callBackObj;
    }

    public static void callBackMsg(BelvetiaImMsgPushInfo msgInfo) {
        if (callBackObj != null) {
            if (msgInfo != null) {
                callBackObj.onBack(msgInfo);
            }
        }
    }

}
