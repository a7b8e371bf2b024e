/*
 * Reads the logged-in user's conversation rows: paged lists in five sort orders, single newest
 * rows, and Flow queries that Room re-runs whenever a table they read changes. queryPage runs on
 * the IO dispatcher and splits requests above 50 rows into chunks of at most 50. Each chunk goes
 * through querySinglePage, which picks the query by sortType, fetches one extra row to set
 * hasMore, and reports any query exception before returning an empty page.
 */
package talnobex.belvetia.baaecfeb.ecafbacu.db.dao

import android.util.Log

import androidx.room.Dao
import androidx.room.Query

import belvetia.baaecfeb.ecafbacu.bean.BelvetiaPageResult

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

@Dao
interface BelvetiaConversationQueryDao {
    /** 分页主方法 */
    suspend fun queryPage(
        offset: Int,
        limit: Int,
        sortType: Int,
    ): BelvetiaPageResult<Any> = withContext(Dispatchers.IO) {
        // 单次分页最大条数
        val maxSafeLimit = 50
        if (limit <= maxSafeLimit) {
            // 单次查询：无需拆分
            querySinglePage(offset, limit, sortType)
        } else {
            // 多次查询：拆分limit，循环拼接结果
            val allItems = mutableListOf<Any>()
            var hasMore = true
            var currentOffset = offset
            var remainingLimit = limit

            // Example: offset 0 and limit 120 run chunks of 50 at 0, 50 at 50 and 20 at 100. The
            // loop stops sooner once a chunk reports no more rows, and the result's hasMore is the
            // last chunk's.
            while (remainingLimit > 0 && hasMore) {
                val currentLimit = remainingLimit.coerceAtMost(maxSafeLimit)
                val tempResult = querySinglePage(currentOffset, currentLimit, sortType)
                allItems.addAll(tempResult.list)
                hasMore = tempResult.hasMore
                // The offset moves by the requested count; a chunk that returns fewer rows has
                // hasMore false, which ends the loop.
                currentOffset += currentLimit
                remainingLimit -= currentLimit
            }
            BelvetiaPageResult(allItems, hasMore)
        }
    }

    private suspend fun querySinglePage(
        offset: Int,
        limit: Int,
        sortType: Int
    ): BelvetiaPageResult<Any> {
        val userId = BelvetiaAppAccountHelper.userId
        val queryLimit = limit + 1 // 多查1条判断是否有更多

        // 查询失败时仍视为有更多数据
        var failed = false
        val conversations = try {
            // sortType 0 sorts by time, 1 by intimacy and 2 by online state; 3 and 4 run the
            // at-self query with the flag off and on. Any other value gives an empty page with
            // hasMore false.
            when (sortType) {
                0 -> queryConversationsByTimestampSort(userId, queryLimit, offset)
                1 -> queryConversationsByIntimacySort(userId, queryLimit, offset)
                2 -> queryConversationsByOnlineSort(userId, queryLimit, offset)
                3 -> queryConversationsBySelfMessageSort(userId, false, queryLimit, offset)
                4 -> queryConversationsBySelfMessageSort(userId, true, queryLimit, offset)
                else -> emptyList()
            }
        } catch (ex: Exception) {
            BelvetiaLogUtil.reportLog("BelvetiaConversationQueryDao", Log.getStackTraceString(ex))
            failed = true
            emptyList()
        }

        // 处理分页逻辑（用变量 conversations 操作）
        val hasMore = failed || conversations.size >= queryLimit
        val finalConversations = if (hasMore) conversations.take(limit) else conversations
        return BelvetiaPageResult(
            list = finalConversations as List<Any>,
            hasMore = hasMore
        )
    }

    // 1. 查询指定亲密度会话的最新一条
    @Query("""
        SELECT * FROM belvetia_session_info_item 
        WHERE ownerUserId = :userId AND density == 1000 
        ORDER BY timestamp DESC 
        LIMIT 1
    """)
    /**
     * Returns the newest row whose density is 1000, or null when there is none.
     */
    suspend fun queryClearConversationID(userId: Long,suidId:Long, density: Boolean): Any?

    // 2. 查询未读信件/点赞/…… 会话的最新一条
    @Query("""
        SELECT * FROM belvetia_session_info_item 
        WHERE identity = :identity AND ownerUserId = :userId 
        ORDER BY timestamp DESC 
        LIMIT 1
    """)
    /**
     * Newest row with this identity for the user, or null.
     */
    suspend fun queryLatestUnreadConversation(userId: Long, identity: String): Any?

    // 3. 查询最新的一条会话
    @Query("""
        SELECT * FROM belvetia_session_info_item 
        WHERE ownerUserId = :userId 
        ORDER BY timestamp DESC 
        LIMIT 1
    """)
    /**
     * Newest row of the user whatever its identity, or null.
     */
    suspend fun queryLatestConversation(userId: Long): Any?

    /* ==================== 排序类查询方法 ==================== */
    // 1. 按置顶+亲密度综合排序
    @Query("""
        SELECT *, (densityFantuan + density1v1) AS combinedDensity 
        FROM belvetia_session_info_item 
        WHERE ownerUserId = :userId 
        ORDER BY position DESC, combinedDensity DESC, timestamp DESC 
        LIMIT :limit OFFSET :offset
    """)
    /**
     * Higher position first, then the larger density sum, then newer; for example, at equal
     * position, sums of 15 and 12 put the 15 row first.
     */
    suspend fun queryConversationsByIntimacySort(
        userId: Long, limit: Int, offset: Int
    ): List<Any>

    // 2. 按时间戳排序
    @Query("""
        SELECT * FROM belvetia_session_info_item 
        WHERE ownerUserId = :userId 
        ORDER BY position DESC, timestamp DESC 
        LIMIT :limit OFFSET :offset
    """)
    /**
     * Position outranks time, so a higher position stays ahead of newer rows.
     */
    suspend fun queryConversationsByTimestampSort(
        userId: Long, limit: Int, offset: Int
    ): List<Any>

    // 3. 按在线状态排序
    @Query("""
        SELECT * FROM belvetia_session_info_item 
        WHERE ownerUserId = :userId 
        ORDER BY isOnline DESC, timestamp DESC 
        LIMIT :limit OFFSET :offset
    """)
    /**
     * Online rows come first, newest first among them; position plays no part in this order.
     */
    suspend fun queryConversationsByOnlineSort(
        userId: Long, limit: Int, offset: Int
    ): List<Any>

    // 4. 按是否@自己排序
    @Query("""
        SELECT * FROM belvetia_session_info_item 
        WHERE ownerUserId = :userId 
        ORDER BY 
            CASE WHEN :hasAtSelf AND lastMessageAtSelfIds IS NOT NULL THEN 0 ELSE 1 END ASC,
            position DESC, 
            timestamp DESC 
        LIMIT :limit OFFSET :offset
    """)
    /**
     * With hasAtSelf false the CASE is 1 for every row, so the order equals the timestamp sort.
     * With hasAtSelf true, rows whose lastMessageAtSelfIds is not null come first.
     */
    suspend fun queryConversationsBySelfMessageSort(
        userId: Long, hasAtSelf: Boolean, limit: Int, offset: Int
    ): List<Any>

    /* ==================== Flow查询方法 ==================== */
    // 1. 全量会话（无分页）
    @Query("SELECT * FROM belvetia_session_info_item WHERE ownerUserId = :userId")
    fun querySystemConversation(userId: Long): Flow<List<Any>>

    // 2. 新系统会话（带未读数统计）
    @Query("""
        SELECT c.*, COUNT(d.replyStatus) AS unreadCount
        FROM belvetia_session_info_item AS c 
        LEFT JOIN belvetia_belvetia_chat_info_item AS d ON c.messageId = d.messageId
        WHERE c.ownerUserId = :userId 
        GROUP BY c.identity
    """)
    /**
     * COUNT counts only non-null replyStatus values of joined chat rows, so a conversation without
     * matches counts 0. Grouping by identity yields one row per identity.
     */
    fun querySystemConversationNew(userId: Long): Flow<List<Any>>

    // 3. 系统秘书会话（identity含dongche_）
    @Query("SELECT * FROM belvetia_session_info_item WHERE identity LIKE 'belvetia_%' and ownerUserId = :userId")
    fun querySystemSecretaryConversation(userId: Long): Flow<List<Any>>

    // 4. 家族会话（identity含_group）
    @Query("SELECT * FROM belvetia_session_info_item WHERE identity LIKE '%_group' AND ownerUserId = :userId")
    fun queryFamilyConversation(userId: Long, identity: String): Flow<List<Any>>

    // 5. 官方会话（固定offical_message）
    @Query("SELECT * FROM belvetia_session_info_item WHERE identity = 'offical_message' AND ownerUserId = :userId")
    fun queryOfficialConversation(userId: Long): Flow<List<Any>>

    // 6. 未读总数
    @Query("""
        SELECT SUM(
            CASE 
                WHEN identity LIKE 'belvetia_%' THEN 0  
                WHEN sourceId NOT IN (1,2,3,4,5,6,7,26,32) THEN 0  
                WHEN conversation_type IN (4,5,13,18,24,25,31,32,34,35,36,37,51,52,70,71,80,81,110,119,128) THEN 0 
                ELSE COALESCE(unReadCount, 0) 
            END
        )
        FROM belvetia_session_info_item
        WHERE isDelete = 0 AND ownerUserId = :userId
    """)
    /**
     * A row adds its unReadCount, with null as 0, unless its identity starts with belvetia plus
     * any one character, its sourceId is outside the listed set, or its conversation_type is
     * listed. In LIKE, _ matches any single character. Rows with isDelete other than 0 are left
     * out. SUM over no rows is NULL, so the Flow can emit null.
     */
    fun queryUnReadCount(userId: Long): Flow<Int?>

    // 7. 活动关怀Menu（固定identity，单条查询）
    @Query("""
        SELECT * FROM belvetia_session_info_item 
        WHERE identity = 'belvetia_activity_care_menu' AND ownerUserId = :userId 
        LIMIT 1
    """)
    /**
     * Emits null while no such row exists.
     */
    fun queryActivityHelperConversation(userId: Long): Flow<Any?>
}
