// Stand-in for Tencent TIMPush (native, vendor push service, not served here): register/unregister succeed locally, no push ever arrives.
package com.tencent.qcloud.tim.push;

import android.content.Context;

public class TIMPushManager {

    private static final TIMPushManager INSTANCE = new TIMPushManager();

    public static TIMPushManager getInstance() {
        return INSTANCE;
    }

    public void registerPush(Context context, int sdkAppId, String appKey, TIMPushCallback callback) {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void unRegisterPush(TIMPushCallback callback) {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void addPushListener(TIMPushListener listener) {
    }
}
