package belvetia.app.data.bean

/**
 * One recommended user of the (male) accost assistant: who, and what the card shows.
 */
data class QuickAccostUserManBean(
    val userId: Long = 0L,
    val nickname: String? = null,
    val avatar: String? = null,
    val age: Int = 0,
    val city: String? = null,
)
