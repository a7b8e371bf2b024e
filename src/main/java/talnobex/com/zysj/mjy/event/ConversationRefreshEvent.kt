package talnobex.com.zysj.mjy.event

/** Asks the conversation list to reload. */
class ConversationRefreshEvent
