package talnobex.belvetia.app.common.event

/**
 * 任务引导入口事件
 */
data class EventTaskGuideEntrance(val pageType : Int,val jumpUrl : String?,val jumpId : String?)
