package talnobex.belvetia.social.app.event

/**
 * 速配消息事件：string 为收到的匹配消息原文（json）
 */
class BaseEvent(val string: String?)
