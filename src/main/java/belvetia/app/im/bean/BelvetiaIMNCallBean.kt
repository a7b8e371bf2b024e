package belvetia.app.im.bean

/**
 * A call message (JSON with businessID and timeout): call kind, event and the texts shown.
 */
data class BelvetiaIMNCallBean(
    var businessID: String? = null,
    var timeout: Int = 0,
    var callTitle: String? = null,
    var callDesc: String? = null,
    var calledTime: Int = -1,
    var calledTimeFormat: String? = null,
    var calledType: Int = 0,
    var eventType: Int = 0,
    var income: Int = 0,
    var incomeUserId: Long = 0L,
    var violationContent: String? = null,
    var isCalledVideo: Boolean = false
)
