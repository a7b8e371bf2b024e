package belvetia.app.data.bean

/**
 * A notify_service message: business id and its body.
 */
data class NotifyInfoBase(
    var businessID: String? = null,
    var body: Any? = null
)
