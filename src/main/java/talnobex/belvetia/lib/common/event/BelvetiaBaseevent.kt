package talnobex.belvetia.lib.common.event

/**
 * 速配消息事件：string 为收到的匹配消息原文（json）
 */
class BelvetiaBaseevent(val string: String?)
