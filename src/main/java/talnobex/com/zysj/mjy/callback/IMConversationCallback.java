/*
 * Listener receiving a single IMConversation object from the Tencent IM SDK.
 */
package talnobex.com.zysj.mjy.callback;

import com.tencent.imsdk.conversation.IMConversation;

public interface IMConversationCallback {
    void onCallback(IMConversation conversation);

}
