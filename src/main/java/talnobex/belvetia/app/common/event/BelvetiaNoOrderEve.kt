package talnobex.belvetia.app.common.event

/**
 * 无订单时退出语音聊天
 */
class BelvetiaNoOrderEve
