/*
 * Wraps read-state and history operations on the IM service. setRead and setAllRead go through
 * MessageCenter and ConversationManager, each with an IMCallback that wraps a V2 callback which
 * logs the outcome. clearGroupHistoryMessage calls the V2 message manager directly and reports
 * back through a Runnable instead.
 */
package com.tencent.imsdk.message;

import android.text.TextUtils;

import com.tencent.imsdk.common.IMCallback;
import com.tencent.imsdk.conversation.ConversationManager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import talnobex.com.zysj.mjy.callback.CallbackString;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;

public class BelvetiaIMMessageUtil {

    /** Total unread count of the IM conversations (the chat menu's badge). */
    public static long chatUnReadCount;

    /**
     * 设置userId 对应的会话 已读
     */
    public static void setRead(final String userId) {
        // A null or empty id returns before any request is made.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        BelvetiaLogUtil.logLogic("BelvetiaIMMessageUtil", "设置消息已读状态 开始：" + userId);
        // The callback is built with a null CallbackString, so the result is only logged.
        MessageCenter.getInstance().setC2CMessageRead(userId, 0, getIMCallback(userId, null));
    }

    /**
     * Clears the group's local history, then runs onCleared (if given) whatever the result.
     */
    public static void clearGroupHistoryMessage(String groupId, Runnable onCleared) {
        V2TIMManager.getMessageManager().clearGroupHistoryMessage(groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (onCleared != null) {
                    onCleared.run();
                }
            }

            @Override
            public void onError(int code, String desc) {
                // A failure is logged with its code and desc, then treated like success for
                // onCleared.
                BelvetiaLogUtil.logLogic("BelvetiaIMMessageUtil", "清空群消息失败:" + groupId + " " + code + " " + desc);
                if (onCleared != null) {
                    onCleared.run();
                }
            }
        });
    }

    public static void setAllRead() {
        // The empty user id here only shows up in the log text.
        ConversationManager.getInstance().clearUnreadMessage(true, true, getIMCallback("", null));
    }

    /**
     * On success it logs with the user id and, when callbackString is given, passes the id on.
     * Errors are only logged and never reach callbackString.
     */
    private static V2TIMCallback getCallback(final String userId, final CallbackString callbackString) {
        V2TIMCallback callback = new V2TIMCallback() {
            @Override
            public void onSuccess() {
                BelvetiaLogUtil.logLogic("BelvetiaIMMessageUtil", "当前接收到系统小秘书的消息啊啊啊啊 " + "设置消息已读状态 成功:" + userId);
                BelvetiaLogUtil.logLogic("BelvetiaIMMessageUtil", "设置消息已读状态 " + "更新会话消息 成功:" + userId);
                if (callbackString != null) {
                    callbackString.onCallback(userId);
                }
            }

            @Override
            public void onError(int code, String desc) {
                BelvetiaLogUtil.logLogic("BelvetiaIMMessageUtil", "设置消息已读状态 " + "失败：" + code + " " + desc + "_" + userId);
            }
        };
        return callback;
    }

    private static IMCallback<V2TIMCallback> getIMCallback(final String userId, final CallbackString callbackString) {
        // The empty anonymous subclass exists only to wrap the V2 callback as the IMCallback type
        // that MessageCenter and ConversationManager take.
        return new IMCallback<V2TIMCallback>(getCallback(userId, callbackString)) {
        };
    }

}
