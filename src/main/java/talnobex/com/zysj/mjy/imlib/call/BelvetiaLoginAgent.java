/*
 * Makes sure the IM SDK is logged in as the cached user before CallAgent.init runs. If the SDK
 * already reports a login for that same user ID, init runs at once. Otherwise init waits for a
 * successful asynchronous login.
 */
package talnobex.com.zysj.mjy.imlib.call;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;

public abstract class BelvetiaLoginAgent {

    public static  void login() {
        CacheData data = CacheData.INSTANCE;
        // The numeric user ID is compared and sent as its string form, so the ID checked and the
        // ID logged in are the same string.
        String userId = String.valueOf(data.getMUserId());
        boolean isLogin = isLogin(userId);
        if (isLogin) {
            CallAgent.init();
        } else {
            // The login uses the cached signature. CallAgent.init runs only in onSuccess, so it
            // never runs after a failed login.
            V2TIMManager.getInstance().login(userId, data.getMSig(), new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    CallAgent.init();
                }

                @Override
                public void onError(int code, String msg) {
                    BelvetiaLogUtil.e("IM初始化流程_", "登录失败，onError，code:" + code + "_msg:" + msg);
                }
            });
        }
    }

    /**
     * Returns true only when the SDK status is logged in and the logged-in user equals userId.
     * Being logged in as another user returns false, so a new login is attempted.
     */
    private static  boolean isLogin(String userId) {
        int loginStatus = V2TIMManager.getInstance().getLoginStatus();
        BelvetiaLogUtil.d("IM初始化流程_", "在线状态：" + loginStatus);
        if (loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED) {
            String loginUser = V2TIMManager.getInstance().getLoginUser();
            BelvetiaLogUtil.d("IM初始化流程_", "在线用户:" + loginUser);
            if (TextUtils.equals(userId, loginUser)) {
                BelvetiaLogUtil.d("IM初始化流程_", "已经登录");
                return true;
            }
        }
        return false;
    }
}
