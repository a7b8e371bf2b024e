/*
 * Holds one stored conversation row for a logged-in user. It keeps display fields plus two JSON
 * strings: extra holds the list item and extraIM holds the IM conversation, and the conversation
 * repository parses both.
 */
package talnobex.belvetia.baaecfeb.ecafbacu.db

data class BelvetiaConversationEntity(
    val id: Long = 0,
    val loginUserId: Long = 0,
    val conversationId: String? = null,
    val type: Int = 0,
    val avatar: String? = null,
    val name: String? = null,
    val age: Int = 0,
    val isPinned: Boolean = false,
    val lastMessageTimestamp:Long = 0,
    val online: Boolean = false,
    val intimacy: Long = 0,
    val isSelfMessage: Boolean = false,
    val unreadCount: Int = 0,
    val extraIM:String?=null,
    val extra:String?=null,
)
