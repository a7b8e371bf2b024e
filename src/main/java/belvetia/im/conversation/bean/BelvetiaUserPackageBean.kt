package belvetia.im.conversation.bean

/**
 * core/userPackage answer for the message tab: whether to offer turning on notifications, and
 * today's visitors (all, and not yet seen).
 */
data class BelvetiaUserPackageBean(
    val showNotify: Boolean = false,
    val curDayQty: Int = 0,
    val unReadCurDayQty: Int = 0,
)
