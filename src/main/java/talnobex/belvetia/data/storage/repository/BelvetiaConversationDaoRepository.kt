package talnobex.belvetia.data.storage.repository

import belvetia.baaecfeb.ecafbacu.bean.BelvetiaPageResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import talnobex.belvetia.baaecfeb.ecafbacu.db.BelvetiaConversationEntity
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper

/**
 * The stored conversations of the logged-in users (kept in memory): queries for the conversation list, the
 * official / system / family conversations and the clean-up page, and deletion.
 */
class BelvetiaConversationDaoRepository private constructor() {

    private val store = MutableStateFlow<List<BelvetiaConversationEntity>>(emptyList())

    private fun byUser(userId: Long) = store.value.filter { it.loginUserId == userId }

    private fun queryOne(userId: Long, conversationIds: Collection<String>): Flow<BelvetiaConversationEntity?> =
        store.map { list ->
            list.filter { it.loginUserId == userId && it.conversationId in conversationIds }
                .maxByOrNull { it.lastMessageTimestamp }
        }

    /** The most recent conversation of the user, or null. */
    suspend fun queryLatestConversation(userId: Long): BelvetiaConversationEntity? =
        byUser(userId).maxByOrNull { it.lastMessageTimestamp }

    fun queryOfficialConversation(userId: Long) = queryOne(userId, OFFICIAL_IDS)

    fun querySystemConversation(userId: Long) = queryOne(userId, listOf(SYSTEM_ID))

    fun querySystemConversationNew(userId: Long) = queryOne(userId, listOf(SYSTEM_NOTICE_ID))

    fun querySystemSecretaryConversation(userId: Long) = queryOne(userId, listOf(SYSTEM_SECRETARY_ID))

    fun queryActivityHelperConversation(userId: Long) = queryOne(userId, listOf(ACTIVITY_HELPER_ID))

    fun queryFamilyConversation(userId: Long, conversationID: String) = queryOne(userId, listOf(conversationID))

    /**
     * One page (from 1) of the current user's conversations for the clean-up page, newest first. clearType picks
     * them as the clean-up page names it: all, unpinned ones older than 7 days with intimacy under 30, or unpinned
     * ones with intimacy 0.
     */
    suspend fun queryPage(page: Int, pageSize: Int, clearType: String?): BelvetiaPageResult<BelvetiaConversationEntity> {
        val weekAgo = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000L
        val all = byUser(BelvetiaAppAccountHelper.userId).sortedByDescending { it.lastMessageTimestamp }.filter {
            when (clearType) {
                "全部对话" -> true
                "7天前亲密度＜30的对话" -> !it.isPinned && it.lastMessageTimestamp < weekAgo && it.intimacy < 30
                "亲密度为0的对话" -> !it.isPinned && it.intimacy == 0L
                else -> false
            }
        }
        val from = ((page - 1).coerceAtLeast(0) * pageSize).coerceAtMost(all.size)
        val to = (from + pageSize).coerceAtMost(all.size)
        return BelvetiaPageResult(all.subList(from, to), to < all.size)
    }

    /** Deletes the given conversations of the user. */
    suspend fun delete(list: List<BelvetiaConversationEntity>, userId: Long) {
        val ids = list.map { it.id }.toSet()
        store.value = store.value.filterNot { it.loginUserId == userId && it.id in ids }
    }

    companion object {
        const val SYSTEM_ID = "c2c_system"
        const val SYSTEM_NOTICE_ID = "c2c_system_notice"
        const val SYSTEM_SECRETARY_ID = "c2c_system_secretary"
        const val ACTIVITY_HELPER_ID = "c2c_system_activity"
        private val OFFICIAL_IDS = listOf(SYSTEM_SECRETARY_ID, ACTIVITY_HELPER_ID, "c2c_nights_service", SYSTEM_NOTICE_ID)

        @get:JvmName("instanceValue")
        val instance: BelvetiaConversationDaoRepository by lazy { BelvetiaConversationDaoRepository() }

        @JvmStatic
        fun getInstance(): BelvetiaConversationDaoRepository = instance
    }
}
