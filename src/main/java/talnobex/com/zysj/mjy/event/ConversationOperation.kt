/*
 * Pairs an integer operation code with a nullable IMConversation from the Tencent IM SDK.
 */
package talnobex.com.zysj.mjy.event

import com.tencent.imsdk.conversation.IMConversation

class ConversationOperation (opt: Int, conv: IMConversation?) {
    val opt = opt
    val conversation = conv
}
