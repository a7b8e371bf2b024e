/*
 * Defines the Room database that stores conversations and hands out its five DAOs, which are split
 * by insert, delete, query, update and query-clear work. One shared instance is built on first use
 * from the application context held by BelvetiaArmsUtils, backed by the file "conversation.db".
 * Callers reach every DAO through that instance rather than building the database themselves.
 */
package belvetia.feature.conversation.db

import androidx.room.Room
import androidx.room.RoomDatabase
import talnobex.belvetia.baaecfeb.ecafbacu.db.dao.BelvetiaConversationDeleteDao
import talnobex.belvetia.baaecfeb.ecafbacu.db.dao.BelvetiaConversationInsertDao
import talnobex.belvetia.baaecfeb.ecafbacu.db.dao.BelvetiaConversationQueryClearDao
import talnobex.belvetia.baaecfeb.ecafbacu.db.dao.BelvetiaConversationQueryDao
import talnobex.belvetia.feature.conversation.db.dao.BelvetiaConversationUpdateDao
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils

/**
 * Room generates the concrete subclass and the DAO implementations behind these abstract
 * accessors.
 */
abstract class BelvetiaConversationDatabase : RoomDatabase() {

    abstract fun conversationInsertDao(): BelvetiaConversationInsertDao
    abstract fun conversationDeleteDao(): BelvetiaConversationDeleteDao
    abstract fun conversationQueryDao(): BelvetiaConversationQueryDao
    abstract fun conversationUpdateDao(): BelvetiaConversationUpdateDao
    abstract fun conversationQueryClearDao(): BelvetiaConversationQueryClearDao

    companion object {

        /**
         * 会话数据库
         */
        val instance: BelvetiaConversationDatabase by lazy {
            // The default synchronized lazy builds the database at most once, even if several
            // threads read instance first at the same moment.
            Room.databaseBuilder(
                BelvetiaArmsUtils.context,
                BelvetiaConversationDatabase::class.java,
                "conversation.db"
            )
                .build()
        }

    }
}
