package belvetia.app.data.bean

/**
 * One tab of the chat page's "more" panel.
 */
data class ChatBottomTab(
    var type: Int = 0,
    var title: String? = null,
    var icon: String? = null,
    var badgeIcon: String? = null,
    var link: String? = null,
    var unreadCount: Int? = 0
)
