package belvetia.app.data.bean

/**
 * Level-up notice pushed by notify_service (LEVEL_UP): its body is shown in the remind dialog.
 */
data class UserUpRemindMsg(
    var type: String? = null,
    var body: UserUpRemindMsgBody? = null,
)
