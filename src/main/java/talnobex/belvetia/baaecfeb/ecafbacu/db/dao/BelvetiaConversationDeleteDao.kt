/*
 * Deletes the current user's conversation rows by id and splits long id lists so that each DELETE
 * binds at most 998 ids.
 */
package talnobex.belvetia.baaecfeb.ecafbacu.db.dao

import androidx.room.Dao
import androidx.room.Query

import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
@Dao
interface BelvetiaConversationDeleteDao {
    // 删除聊天条目
    @Query("DELETE FROM belvetia_session_info_item where id in (:cIdSet) and ownerUserId = :userId")
    suspend fun delete(cIdSet: List<Any>, userId: Long)

    // 分批删除，始终按当前登录用户删除
    suspend fun deleteChunked(cIdSet: List<Any>, userId: Long) {
        val maxBatchSize = 249 * 4 - 2 // 998
        val currentUserId = BelvetiaAppAccountHelper.userId
        // Example: 2000 ids run three DELETEs of 998, 998 and 4; an empty list runs none.
        cIdSet.chunked(maxBatchSize).forEach { batch ->
            delete(batch, currentUserId)
        }
    }
}
