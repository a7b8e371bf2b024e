package talnobex.belvetia.common.lib.event

/**
 * 网页任务弹窗：data 为弹窗数据，url 为要加载的地址。
 */
data class BelvetiaEventHtmlTask(val data: String, val url: String)
