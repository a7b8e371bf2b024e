package com.tencent.imsdk.conversation

import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager

/**
 * The app's IM glue: call state shared by the call pages, and the conversation operations of the
 * conversation list (pin, read, delete) on the IM service.
 */
object IMAgent {

    /** 0 no call, 1 a video call is being answered or made. */
    @JvmField
    var callingType = 0

    @JvmField
    var isCalling = false

    /** True while the system info page shows, so its messages count as read. */
    @JvmField
    var isChatIng = false

    private val ignore = object : V2TIMCallback {
        override fun onSuccess() {}
        override fun onError(code: Int, desc: String?) {}
    }

    /** Marks the one-to-one conversation with [userId] read; [type] names the service account. */
    @JvmStatic
    fun setRead(userId: String, type: Int) {
        V2TIMManager.getMessageManager().markC2CMessageAsRead(userId, ignore)
    }

    @JvmStatic
    fun setAllRead() {
        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount("", 0, 0, ignore)
    }

    /** Pins the conversation, or unpins it when it is pinned; the list reloads on the operation event. */
    @JvmStatic
    fun setPinned(conversation: IMConversation?) = BelvetiaIMAgentManager.setPinned(conversation)

    /** Deletes the conversation; the list drops it on the operation event. */
    @JvmStatic
    fun deleteConversation(conversation: IMConversation?) = BelvetiaIMAgentManager.deleteConversation(conversation)

    @JvmStatic
    fun deleteConversation(conversations: List<IMConversation>?) = BelvetiaIMAgentManager.deleteConversation(conversations)

    /** On logout: the call state is cleared and the IM user logs out. */
    @JvmStatic
    fun recycle() {
        callingType = 0
        isCalling = false
        isChatIng = false
        V2TIMManager.getInstance().logout(ignore)
    }
}
