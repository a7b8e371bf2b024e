package talnobex.belvetia.chat.base.manager;

import belvetia.bfbcdeba.deaabaab.callback.CallBackObj;

public abstract class BelvetiaIMsgManagerDddeadaa {

    /**
     * A single shared listener. Each set replaces the previous one.
     */
    public static CallBackObj callBackObj;

    public static void setCallBackObj(CallBackObj callBackObj) {
        BelvetiaIMsgManagerDddeadaa.callBackObj = callBackObj;
    }
}
