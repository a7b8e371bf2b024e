package belvetia.app.data.bean

/**
 * The voice room a user is in, as shown on their profile: id, name, level text and level icon.
 */
data class PersonChatRoomInfo(
    val roomId: Long? = null,
    val name: String = "",
    val level: String = "",
    val icon: String = ""
)
