/*
 * Passes the conversation list on to the routed service's parseSex, and does nothing when no
 * service is bound.
 */
package talnobex.belvetia.baaecfeb.ecafbacu.viewmodel

import talnobex.belvetia.chat.conversation.viewmodel.BelvetiaConversationViewModel

import com.tencent.imsdk.v2.V2TIMConversation

fun BelvetiaConversationViewModel.parseSex(conversationList: MutableList<V2TIMConversation>?) {
        conversationRouter?.parseSex(conversationList)
    }
