package talnobex.belvetia.app.common.event

//更新日签
data class EventUpdateDailySign(private val data:Boolean)
