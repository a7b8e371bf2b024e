/*
 * Each helper looks up the chat-room service through TheRouter on every call and forwards to it.
 * When no service is found, the helpers do nothing or return false.
 */
package talnobex.belvetia.app.common.helper

import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIChatRoomService

import com.therouter.TheRouter

/**
 * 聊天室服务的帮助方法
 */
object BelvetiaChatRoomCommonHelper {

    fun isMinimizeChatRoom(): Boolean {
        val chatRoomService = TheRouter.get(BelvetiaIChatRoomService::class.java)
        // Comparing with true turns a missing service into false.
        return chatRoomService?.isMinimizeRoom() == true
    }

    fun openChatRoomUserInfoDialog(userId: Long, source: String) {
        val chatRoomService = TheRouter.get(BelvetiaIChatRoomService::class.java)
        chatRoomService?.showChatRoomUserInfoDialog(userId, source)
    }

    fun jumpToChatRoom(type: Long, from: Int, source: String) {
        // A type of zero or less skips the lookup, so no chat room is launched.
        if (type > 0) {
            val chatRoomService = TheRouter.get(BelvetiaIChatRoomService::class.java)
            chatRoomService?.launchChatRoomActivity(type, from, source)
        }
    }

}
