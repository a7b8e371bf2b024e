package talnobex.belvetia.app.common.event

/**
 * @ 事件
 */
data class FamilyMemberAtEvent(val userName:String, val userId:String)
