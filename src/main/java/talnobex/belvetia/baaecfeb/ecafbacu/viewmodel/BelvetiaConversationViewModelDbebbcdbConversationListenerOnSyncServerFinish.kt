package talnobex.belvetia.baaecfeb.ecafbacu.viewmodel

/**
 * Local sync must finish before the reload, or the list shows stale data.
 */
suspend fun BelvetiaConversationViewModelDbebbcdb.onSyncServerFinish() {
        _conversationRepository.syncImConversationToLocal()
        this.initConversationList()
    }
