package talnobex.belvetia.app.common.event

//是否显示一起玩卡片
data class EventTogetherCardEve(val tag:Int,val itemPosition:Int, val type:Int, val url:String, val sendId:Long, val otherId:Long, val msgSeq:String, val msgid:String)
