/*
 * Writes a list of conversation entities back to Room in one suspending update, matching rows by
 * primary key.
 */
package talnobex.belvetia.feature.conversation.db.dao

import androidx.room.Dao
import androidx.room.Update
import talnobex.belvetia.baaecfeb.ecafbacu.db.BelvetiaConversationEntity

@Dao
interface BelvetiaConversationUpdateDao {
    // 更新聊天条目
    @Update
    suspend fun update(list: List<BelvetiaConversationEntity>)
}
