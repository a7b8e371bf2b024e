package talnobex.belvetia.app.common.event

/**
 * 关闭app隐私协议界面的事件
 */
class BelvetiaSignInEve
