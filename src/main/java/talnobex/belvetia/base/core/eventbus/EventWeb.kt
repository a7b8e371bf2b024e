package talnobex.belvetia.base.core.eventbus

/**
 * 网页任务发出的事件：msg 内容，type 事件类型（如 20、21）。
 */
data class EventWeb(val msg: String, val type: Int)
