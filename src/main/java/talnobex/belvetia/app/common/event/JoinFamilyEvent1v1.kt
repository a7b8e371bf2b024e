package talnobex.belvetia.app.common.event

/**
 * 从私聊里的家族邀请加入家族。
 */
data class JoinFamilyEvent1v1(val familyId: String, val otherId: Long)
