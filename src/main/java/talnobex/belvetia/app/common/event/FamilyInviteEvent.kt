package talnobex.belvetia.app.common.event

/**
 * @ 邀请上麦 事件
 */
data class FamilyInviteEvent(val otherId:Long)
