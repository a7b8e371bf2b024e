package belvetia.app.data.bean

/**
 * "ACTIVITY_IM" message: the body carries the activity bean as a second JSON string.
 */
data class ActivityMsginfo(
    var body: Body? = null
) {
    data class Body(
        var extJsonStr: String? = null
    )
}
