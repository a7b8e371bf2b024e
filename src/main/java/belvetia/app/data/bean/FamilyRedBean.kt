package belvetia.app.data.bean

/**
 * A family red packet message: logId the packet, its words, its kind and when it expires.
 */
data class FamilyRedBean(
    var logId: String? = null,
    var redPackageTitle: String? = null,
    var redPackageTypeDesc: String? = null,
    var expireTimestamp: Long = 0L
)
