/*
 * Pages through the logged-in user's conversations that a cleanup type selects, newest first, on
 * the IO dispatcher. queryPage picks one of three queries by the clearType text. It asks that
 * query for one row more than requested to learn whether another page exists.
 */
package talnobex.belvetia.baaecfeb.ecafbacu.db.dao

import androidx.room.Dao
import androidx.room.Query

import belvetia.baaecfeb.ecafbacu.bean.BelvetiaPageResult

import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Dao
interface BelvetiaConversationQueryClearDao {
    /** 分页主方法 */
    suspend fun queryPage(
        offset: Int,
        limit: Int,
        clearType: String,
    ): BelvetiaPageResult<Any> = withContext(Dispatchers.IO) {
        val userId = BelvetiaAppAccountHelper.userId
        val queryLimit = limit + 1 // 多查询一条判断是否有更多

        // 根据清理类型选择对应查询方法
        val conversations = when (clearType) {
            "全部对话" -> queryConversationsByAll(userId, queryLimit, offset)
            "7天前亲密度＜30的对话" -> queryConversationsBySevenDays(userId, queryLimit, offset)
            "亲密度为0的对话" -> queryConversationsByZeroDensity(userId, queryLimit, offset)
            else -> emptyList() // 未知类型返回空
        }

        // 处理分页结果
        val hasMore = conversations.size >= queryLimit
        // Example: limit 20 asks for 21 rows; 21 rows mean hasMore and the first 20 are kept,
        // while 15 rows mean the last page. An unknown type gives an empty final page.
        val finalConversations = if (hasMore) conversations.take(limit) else conversations
        BelvetiaPageResult(finalConversations, hasMore)
    }

    /* ==================== 查询方法 ==================== */
    /** 查询全部会话 */
    @Query(
        "SELECT * FROM belvetia_session_info_item " +
                "WHERE ownerUserId = :userId " +
                "ORDER BY timestamp DESC " +
                "LIMIT :limit OFFSET :offset"
    )
    suspend fun queryConversationsByAll(
        userId: Long, limit: Int, offset: Int
    ): List<Any>

    /** 查询7天前且亲密度<30的会话 */
    @Query(
        "SELECT * FROM belvetia_session_info_item " +
                "WHERE ownerUserId = :userId " +
                "AND timestamp < (strftime('%s', 'now') - 7 * 24 * 60 * 60) * 1000 " +
                "AND position = 0 " +
                "AND (density1v1 + densityFantuan) < 30 " +
                "ORDER BY timestamp DESC " +
                "LIMIT :limit OFFSET :offset"
    )
    /**
     * strftime gives the current Unix time in seconds; seven days (604800 s) are taken off and the
     * result is scaled to milliseconds to compare with timestamp. Only rows with position 0 and a
     * combined density1v1 + densityFantuan under 30 qualify.
     */
    suspend fun queryConversationsBySevenDays(
        userId: Long, limit: Int, offset: Int
    ): List<Any>

    /** 查询亲密度为0的会话 */
    @Query(
        "SELECT * FROM belvetia_session_info_item " +
                "WHERE ownerUserId = :userId " +
                "AND position = 0 " +
                "AND (density1v1 + densityFantuan) = 0 " +
                "ORDER BY timestamp DESC " +
                "LIMIT :limit OFFSET :offset"
    )
    /**
     * Like the seven-day query but with no time limit, and only for a combined density of exactly
     * 0.
     */
    suspend fun queryConversationsByZeroDensity(
        userId: Long, limit: Int, offset: Int
    ): List<Any>
}
