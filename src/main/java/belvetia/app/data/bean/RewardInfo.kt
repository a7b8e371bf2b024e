package belvetia.app.data.bean

/**
 * A global red bag reward pushed by notify_service.
 */
data class RewardInfo(
    var title: String? = null,
    var content: String? = null,
    var gold: Int = 0,
    var itemNum: Int = 0,
    var itemUnit: String? = null,
    var desc: String? = null
)
