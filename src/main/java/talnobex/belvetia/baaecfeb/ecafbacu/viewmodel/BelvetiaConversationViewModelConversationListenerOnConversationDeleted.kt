/*
 * Deletes the given conversations from local storage, then refreshes the view model's list.
 */
package talnobex.belvetia.baaecfeb.ecafbacu.viewmodel

import talnobex.belvetia.chat.conversation.viewmodel.BelvetiaConversationViewModel

suspend fun BelvetiaConversationViewModel.onConversationDeleted(conversationIDList: List<String>) {
        _conversationRepository.deleteConversation(conversationIDList)
        // Deleting several conversations reloads the whole list, while a single or empty ID list
        // is patched in place.
        if (conversationIDList.size > 1) {
            initConversationList()
        } else {
            updateConversationList(null, conversationIDList)
        }
    }
