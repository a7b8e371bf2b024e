package talnobex.belvetia.app.common.event

/**
 * 处于第一个直播间点击屏幕
 * 进入聊天
 */
class BelvetiaLiveTouch(val boolean: Boolean)
