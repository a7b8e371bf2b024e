package talnobex.belvetia.baaecfeb.ecafbacu.viewmodel

import talnobex.belvetia.chat.conversation.viewmodel.BelvetiaConversationViewModelDbebbcdb

/**
 * Local sync must finish before the reload, or the list shows stale data.
 */
suspend fun BelvetiaConversationViewModelDbebbcdb.onSyncServerFinish() {
        _conversationRepository.syncImConversationToLocal()
        this.initConversationList()
    }
