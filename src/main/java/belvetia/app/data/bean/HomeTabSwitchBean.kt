package belvetia.app.data.bean

/**
 * Tells the server which home tab the user switched to.
 */
data class HomeTabSwitchBean(
    val tabIndex: Int
)
