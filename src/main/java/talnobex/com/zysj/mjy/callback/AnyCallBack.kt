package talnobex.com.zysj.mjy.callback

/**
 * 结果回调，就是 BelvetiaCallBackAny。
 */
typealias AnyCallBack = BelvetiaCallBackAny
