/*
 * Stores the updated conversations, then refreshes the shown list only when at least one of them
 * has a numeric user ID.
 */
package talnobex.belvetia.baaecfeb.ecafbacu.viewmodel

import talnobex.belvetia.chat.conversation.viewmodel.BelvetiaConversationViewModel

import com.tencent.imsdk.v2.V2TIMConversation

suspend fun BelvetiaConversationViewModel.updateConversation(conversationList: MutableList<V2TIMConversation>) {
        _conversationRepository.updateConversation(conversationList)
        // For example, with IDs "123" and "abc" one entry matches, so the full list is passed on,
        // not just the match.
        val conversationIsFamilyList = conversationList.filter {
            it.userID?.toLongOrNull() != null
        }
        if (conversationIsFamilyList.isNotEmpty()) {
            updateConversationList(conversationList, null)
        }
    }
