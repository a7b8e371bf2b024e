package talnobex.belvetia.app.common.event

/**
 * 刷新web显示
 */
class ChatWebEve
