package talnobex.belvetia.app.common.event

//打招呼发送
data class EventUploadHello(private val refresh: Boolean)
