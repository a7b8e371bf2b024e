/*
 * Listener receiving a raw, untyped List whose element type callers decide.
 */
package talnobex.com.zysj.mjy.callback;

import java.util.List;

public interface CallbackConversation {
    void onCallback(List conversationInfoList);

}
