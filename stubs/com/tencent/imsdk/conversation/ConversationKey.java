// Stand-in for the Tencent IM SDK (not served here: native code + Tencent's server): SDK-internal conversation key (1 = one-to-one, 2 = group).
package com.tencent.imsdk.conversation;

public class ConversationKey {
    public int conversationType;
    public String conversationID;
}
