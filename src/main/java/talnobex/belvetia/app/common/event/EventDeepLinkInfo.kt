package talnobex.belvetia.app.common.event

/**
 * 有新的 deep link 信息待首页处理。
 */
class EventDeepLinkInfo
