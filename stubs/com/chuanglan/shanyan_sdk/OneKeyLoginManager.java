// Stand-in for the Shanyan carrier one-key login SDK (native, needs a SIM and the carrier service): no SIM here, so init, phone pre-fetch and login all fail; nobody is signed in.
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.LoginAuthListener;

public class OneKeyLoginManager {

    /** Failure code; the SDK's success codes are 1022 (init, phone info) and 1000 (login). */
    private static final int CODE_FAILED = 1023;
    private static final String NO_SIM = "{\"innerCode\":1023,\"innerDesc\":\"no SIM card / carrier one-key login not available\"}";

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitListener listener) {
        if (listener != null) {
            listener.getInitStatus(CODE_FAILED, NO_SIM);
        }
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        if (listener != null) {
            listener.getPhoneInfoStatus(CODE_FAILED, NO_SIM);
        }
    }

    public void loginAuth(LoginAuthListener listener) {
        if (listener != null) {
            listener.getLoginTokenStatus(CODE_FAILED, NO_SIM);
        }
    }
}
