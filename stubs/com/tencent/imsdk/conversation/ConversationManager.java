// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): SDK-internal conversation manager; goes through V2TIMConversationManager.
package com.tencent.imsdk.conversation;

import com.tencent.imsdk.common.IMCallback;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversationOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

public class ConversationManager {
    private static final ConversationManager INSTANCE = new ConversationManager();

    public static ConversationManager getInstance() {
        return INSTANCE;
    }

    public void clearUnreadMessage(boolean clearC2C, boolean clearGroup, IMCallback callback) {
        if (!clearC2C && !clearGroup) {
            callback.success(null);
            return;
        }
        String which = clearC2C && clearGroup ? "" : clearC2C ? "c2c" : "group";
        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount(which, 0, 0, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.success(null);
            }

            @Override
            public void onError(int code, String desc) {
                callback.fail(code, desc);
            }
        });
    }

    public void deleteConversationList(List<ConversationKey> keys, boolean clearMessage, IMCallback callback) {
        List<String> ids = new ArrayList<>();
        for (ConversationKey key : keys) {
            ids.add((key.conversationType == 2 ? "group_" : "c2c_") + key.conversationID);
        }
        V2TIMManager.getConversationManager().deleteConversationList(ids, clearMessage,
                new V2TIMValueCallback<List<V2TIMConversationOperationResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMConversationOperationResult> results) {
                        callback.success(null);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callback.fail(code, desc);
                    }
                });
    }
}
