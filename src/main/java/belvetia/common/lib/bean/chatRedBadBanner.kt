package belvetia.common.lib.bean

/**
 * Withdraw-task banner of the message tab: its text and the task's state flag.
 */
data class chatRedBadBanner(
    var withdrawTaskText: String? = null,
    var withdrawTaskFlag: Int = 0,
)
