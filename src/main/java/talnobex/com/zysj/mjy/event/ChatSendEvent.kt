package talnobex.com.zysj.mjy.event

/**
 * Asks the call page to send the typed chat message.
 */
class ChatSendEvent
