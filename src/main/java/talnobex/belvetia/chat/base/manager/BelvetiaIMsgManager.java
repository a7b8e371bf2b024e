/*
 * Holds one app-wide CallBackObj in a static field that any caller can set or replace.
 */
package talnobex.belvetia.chat.base.manager;

import belvetia.bfbcdeba.deaabaab.callback.CallBackObj;

public abstract class BelvetiaIMsgManager {

    public static CallBackObj callBackObj;

    public static void setCallBackObj(CallBackObj callBackObj) {
        BelvetiaIMsgManager.callBackObj = callBackObj;
    }
}
