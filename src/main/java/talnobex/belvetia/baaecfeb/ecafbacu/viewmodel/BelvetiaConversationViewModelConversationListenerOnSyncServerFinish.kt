/*
 * After the server sync, copies IM conversations into local storage, then rebuilds the list from
 * that synced data.
 */
package talnobex.belvetia.baaecfeb.ecafbacu.viewmodel

import talnobex.belvetia.chat.conversation.viewmodel.BelvetiaConversationViewModel

suspend fun BelvetiaConversationViewModel.onSyncServerFinish() {
        _conversationRepository.syncImConversationToLocal()
        this.initConversationList()
    }
