package belvetia.app.data.bean

/**
 * One tag of the caller's card: text and icon.
 */
data class SpeedDatingCallUserTagBean(
    var desc: String? = null,
    var icon: String? = null
)
