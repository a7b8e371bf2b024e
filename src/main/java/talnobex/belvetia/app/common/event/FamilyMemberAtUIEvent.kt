package talnobex.belvetia.app.common.event

/**
 * 是否显示@ 列表
 */
data class FamilyMemberAtUIEvent(val isShow:Boolean)
