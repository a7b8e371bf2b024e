package talnobex.belvetia.app.common.event

/**
 * 拿回权限事件
 * @param type 操作原因 0轮到麦位自己操作 1管理直接操作
 */
data class FamilyDissEvent(val groupid:String,val type:Int)
