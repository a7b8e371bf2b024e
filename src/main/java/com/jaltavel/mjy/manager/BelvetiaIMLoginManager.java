/*
 * Logs the cached user into the IM SDK and, once logged in, joins the full-screen broadcast group
 * and stores its id. init starts the agent login and the message handlers first, then passes
 * joinFloatScreenGroup to checkLogin as its callback. checkLogin runs that callback only after it
 * sees a matching login, so the group join always follows login. updateSelfInfo reuses checkLogin
 * with no callback.
 */
package com.jaltavel.mjy.manager;

import android.text.TextUtils;

import com.tencent.imsdk.v2.BelvetiaSystemNewMsgHelper;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.imlib.call.BelvetiaLoginAgent;
import talnobex.com.zysj.mjy.utils.AppInit;
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey;
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils;

/**
 * IM 登录管理：登录缓存的用户，或在需要 IM 的操作前确认已登录。
 */
public class BelvetiaIMLoginManager {

    public static void init() {
        BelvetiaLoginAgent.login();
        // the app's message listeners: new messages to the open chat page and to the global handlers
        BelvetiaSystemNewMsgHelper.INSTANCE.init();
        // the site-wide float screens come as full_system messages of this group (GLOBAL_POPUP_GROUP_ID)
        checkLogin(i -> joinFloatScreenGroup());
    }

    /**
     * The group id is stored only in the two callbacks: after a successful join, or after error
     * 10013. Any other error leaves GLOBAL_POPUP_GROUP_ID as it was.
     */
    private static void joinFloatScreenGroup() {
        String groupId = AppInit.getFullScreenGroupId();
        V2TIMManager.getInstance().joinGroup(groupId, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                BelvetiaMMKVCommonUtils.INSTANCE.putString(BelvetiaMMKVCommonKey.GLOBAL_POPUP_GROUP_ID, groupId);
            }

            @Override
            public void onError(int code, String msg) {
                // 10013: already a member
                if (code == 10013) BelvetiaMMKVCommonUtils.INSTANCE.putString(BelvetiaMMKVCommonKey.GLOBAL_POPUP_GROUP_ID, groupId);
            }
        });
    }

    /**
     * 当前缓存的用户已登录 IM 时直接回调 1；否则先用缓存的 sig 登录，成功后回调 1，失败只记录日志。
     */
    public static void checkLogin(CallbackInt callback) {
        // The numeric user id is turned into a string here because getLoginUser is compared as
        // text below.
        String userId = String.valueOf(CacheData.INSTANCE.getMUserId());
        V2TIMManager manager = V2TIMManager.getInstance();
        // Both tests must pass. If the SDK is logged in as a different user, for example after an
        // account switch, the code falls through and logs in again with the current cached id and
        // sig.
        if (manager.getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED && TextUtils.equals(userId, manager.getLoginUser())) {
            if (callback != null) callback.onBack(1);
            return;
        }
        manager.login(userId, CacheData.INSTANCE.getMSig(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onBack(1);
            }

            @Override
            public void onError(int code, String msg) {
                BelvetiaLogUtil.e("IM初始化流程_", "登录失败，code:" + code + "_msg:" + msg);
            }
        });
    }

    /**
     * 头像或昵称改变后同步到 IM。IM 里的本人资料取自 CacheData（发消息时带上），这里只需确认已登录。
     */
    public static void updateSelfInfo() {
        checkLogin(null);
    }
}
