package talnobex.com.zysj.mjy.event

/**
 * 关闭的时候刷新信息。
 */
class BelvetiaCloseRefreshEve {
}
