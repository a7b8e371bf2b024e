package belvetia.app.data.bean

/**
 * One line of the official assistant chat: type 0 from the assistant, 1 from the user.
 */
data class OfficialData(
    var type: Int = 0,
    var text: String? = null,
    var isStatic: Boolean = false
)
