package com.jaltavel.mjy.manager

import android.os.Handler

import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback

/**
 * When a chat page opens, looks up the C2C conversation with that user a moment later and marks
 * it read if it still counts unread messages. Coming back to HomePage cancels a pending look-up.
 */
class BelvetiaUnReadConversationHelper(private val handler: Handler) {

    private var task: Runnable? = null

    fun find(userId: String) {
        cancelTask()
        if (userId.isEmpty()) return
        val r = Runnable {
            task = null
            V2TIMManager.getConversationManager().getConversation("c2c_$userId", object : V2TIMValueCallback<V2TIMConversation> {
                override fun onSuccess(t: V2TIMConversation?) {
                    if (t != null && t.unreadCount > 0) {
                        V2TIMManager.getMessageManager().markC2CMessageAsRead(userId, object : V2TIMCallback {
                            override fun onSuccess() {}
                            override fun onError(code: Int, desc: String?) {}
                        })
                    }
                }

                override fun onError(code: Int, desc: String?) {}
            })
        }
        task = r
        handler.postDelayed(r, 1000)
    }

    fun cancelTask() {
        task?.let { handler.removeCallbacks(it) }
        task = null
    }
}
