package talnobex.belvetia.baaecfeb.ecafbacu.repository

import com.tencent.imsdk.v2.V2TIMConversation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import talnobex.belvetia.common.ui.valueclass.BelvetiaOfficialSwitchValue
import talnobex.belvetia.data.storage.repository.BelvetiaConversationDaoRepository
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper

/**
 * 会话数据仓库: the stored conversations of the conversation list and the official-messages
 * switch (null until the setting is read from the backend).
 */
class ConversationRepository {

    private val _officialSwitchFlow = MutableStateFlow<BelvetiaOfficialSwitchValue?>(null)
    val officialSwitchFlow: StateFlow<BelvetiaOfficialSwitchValue?> = _officialSwitchFlow

    fun updateOfficialSwitch(value: BelvetiaOfficialSwitchValue) {
        _officialSwitchFlow.value = value
    }

    /**
     * Removes the given IM conversations from the stored list of the current user.
     */
    suspend fun deleteConversation(conversationIDList: List<String>) {
        if (conversationIDList.isEmpty()) return
        val userId = BelvetiaAppAccountHelper.userId
        val store = BelvetiaConversationDaoRepository.getInstance()
        val stored = store.queryPage(1, Int.MAX_VALUE, "全部对话").list
        store.delete(stored.filter { it.loginUserId == userId && it.conversationId in conversationIDList }, userId)
    }

    /**
     * The stored list has no write path from IM yet (the store only reads and deletes), so there
     * is nothing to copy; the list is built from IM when it loads.
     */
    suspend fun syncImConversationToLocal() {
    }

    /**
     * As syncImConversationToLocal: changed IM conversations reach the list through its reload.
     */
    suspend fun updateConversation(conversationList: List<V2TIMConversation>) {
    }
}
