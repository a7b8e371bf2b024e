package belvetia.message.conversation.bean

/**
 * Extra of the "who saw me" trigger message: today's visitors (all, and not yet seen).
 */
data class BelvetiaTriggerEventWhoSeeMeExtraBean(
    val curDayQty: Int = 0,
    val unReadCurDayQty: Int = 0,
)
