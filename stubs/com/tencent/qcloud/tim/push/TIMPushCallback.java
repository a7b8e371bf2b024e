// Stand-in for the Tencent TIMPush result callback (native, vendor push service).
package com.tencent.qcloud.tim.push;

public abstract class TIMPushCallback {

    public void onSuccess(Object data) {
    }

    public void onError(int errorCode, String errorMessage, Object data) {
    }
}
