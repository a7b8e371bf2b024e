package talnobex.belvetia.app.common.event

//是否显示一起玩卡片
data class EventTogetherCardEve(val eventType:Int,val position:Int, val page:Int, val url:String, val sendId:Long, val otherId:Long, val msgSeq:String, val msgid:String)
