/*
 * Inserts conversation rows in one call and skips any row that conflicts with a stored one.
 */
package talnobex.belvetia.baaecfeb.ecafbacu.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy

@Dao
interface BelvetiaConversationInsertDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(conversations: List<Any>)
}
