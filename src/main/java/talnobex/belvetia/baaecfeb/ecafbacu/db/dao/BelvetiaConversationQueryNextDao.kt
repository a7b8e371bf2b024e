package talnobex.belvetia.baaecfeb.ecafbacu.db.dao

import androidx.room.Dao

/**
 * 会话数据访问对象接口
 *
 */
@Dao
interface BelvetiaConversationQueryNextDao
