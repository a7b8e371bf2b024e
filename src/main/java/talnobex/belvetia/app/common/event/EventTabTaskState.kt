package talnobex.belvetia.app.common.event

/**
 * tab是否有任务状态
 * */
data class EventTabTaskState(val hasTask : Boolean)
