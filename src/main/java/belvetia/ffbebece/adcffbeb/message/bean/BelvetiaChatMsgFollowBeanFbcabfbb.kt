package belvetia.ffbebece.adcffbeb.message.bean

/**
 * Equality and hashCode compare userName, roomId and userId together.
 */
data class BelvetiaChatMsgFollowBeanFbcabfbb(val userName: String, val roomId: Long, val userId: Long)
