package com.tencent.imsdk

/**
 * Whether the chat tab shows its "new message" icon: restarted when a conversation gets unread
 * messages, released on logout.
 */
object DongcheConShowChatIconHelper {

    var isShowing = false
        private set

    fun init() {
        isShowing = false
    }

    fun restart() {
        isShowing = true
    }

    fun release() {
        isShowing = false
    }
}
