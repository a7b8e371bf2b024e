package talnobex.com.zysj.mjy.event

/**
 * 排序设置变化事件
 */
data class DongchepaixuSetEve(val type: Int)
