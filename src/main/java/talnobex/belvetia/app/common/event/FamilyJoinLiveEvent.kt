package talnobex.belvetia.app.common.event

/**
 * 家族聊天开播提醒设置 代表关注了该主播
 */
data class FamilyJoinLiveEvent(val userid:Long,val type:Int)
