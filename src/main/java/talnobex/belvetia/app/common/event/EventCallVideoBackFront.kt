package talnobex.belvetia.app.common.event

/**
 * App 回到前台时仍有后台来电：data 为保存的来电信息（json）
 */
data class EventCallVideoBackFront(val data: String)
