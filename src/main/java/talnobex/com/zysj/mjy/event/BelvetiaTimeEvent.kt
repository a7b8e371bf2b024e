package talnobex.com.zysj.mjy.event

/**
 * 时间事件
 */
class BelvetiaTimeEvent {
}
