/*
 * Adapts the RequestCallback contract to one of three simpler callback shapes, chosen by the
 * constructor that built the object. Each constructor sets one field, so the if-else chains in
 * onSuccess and onFail always reach that one callback. The no-argument constructor leaves every
 * field null, so results are dropped.
 */
package belvetia.bfbcdeba.deaabaab.utils.http;

import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;

public class RequestBack implements RequestCallback {
    private final String TAG = "RequestBack_";
    private CallbackIntString callbackStrInt;
    private BelvetiaCallbackStringIntInt callbackStrIntInt;
    private BelvetiaCallbackObjectStrIntInt callbackObjStrIntInt;


    public RequestBack() {
        super();
    }

    public RequestBack(CallbackIntString callbackStrInt) {
        this.callbackStrInt = callbackStrInt;
    }

    public RequestBack(BelvetiaCallbackStringIntInt callbackStrIntInt) {
        this.callbackStrIntInt = callbackStrIntInt;
    }

    public RequestBack(BelvetiaCallbackObjectStrIntInt callbackObjStrIntInt) {
        this.callbackObjStrIntInt = callbackObjStrIntInt;
    }


    @Override
    public void onSuccess(Object o, String s, int code, int tag) {
        if (callbackStrInt != null) {
            // This shape receives neither the data object nor the tag.
            callbackStrInt.onCallback(code, s);
        } else if (callbackStrIntInt != null) {
            callbackStrIntInt.onCallback(s, code, tag);
        } else if (callbackObjStrIntInt != null) {
            callbackObjStrIntInt.onCallback(o, s, code, tag);
        }
    }

    @Override
    public void onFail(String msg, int code, int tag) {
        if (BelvetiaConfigValue.isOpenLog) {
            BelvetiaLogUtil.d(TAG, "当前登录返回信息:" + code + " msg:" + msg);
        }
        // The log above still runs for these codes before the early return.
        if (code == 2 || code == 7) {
            // code 2 和 7 不回调
            return;
        }
        if (callbackStrInt != null) {
            callbackStrInt.onCallback(code, msg);
        } else if (callbackStrIntInt != null) {
            callbackStrIntInt.onCallback(msg, code, tag);
        } else if (callbackObjStrIntInt != null) {
            // Failures carry no data, so the object-taking callback gets null as its first
            // argument.
            callbackObjStrIntInt.onCallback(null, msg, code, tag);
        }
    }


}
