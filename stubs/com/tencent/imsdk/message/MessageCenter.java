// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): SDK-internal message centre; marking read goes through V2TIMConversationManager.
package com.tencent.imsdk.message;

import com.tencent.imsdk.common.IMCallback;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

public class MessageCenter {
    private static final MessageCenter INSTANCE = new MessageCenter();

    protected MessageCenter() {
    }

    public static MessageCenter getInstance() {
        return INSTANCE;
    }

    /** Marks the one-to-one conversation with userID read (readTime is not used: everything up to now). */
    public void setC2CMessageRead(String userID, long readTime, IMCallback callback) {
        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount("c2c_" + userID, 0, 0, new V2TIMCallback() {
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
}
