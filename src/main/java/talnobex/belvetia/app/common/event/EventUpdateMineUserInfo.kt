package talnobex.belvetia.app.common.event

//更新个人详情
data class EventUpdateMineUserInfo(private val update: Boolean)
