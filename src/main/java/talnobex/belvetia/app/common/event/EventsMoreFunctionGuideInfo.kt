package talnobex.belvetia.app.common.event

//更多功能引导信息
data class EventsMoreFunctionGuideInfo(val intervalTime:Long)
