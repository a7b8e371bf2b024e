/*
 * receiver skips null messages and any msgID already stored, then prepends the rest, so
 * getTopSystemInfo returns the latest one received. unreadCount grows only for unread messages
 * added since init or recycle. allRead zeroes it and marks the nights_service conversation read
 * through IMAgent.
 */
package com.tencent.imsdk.conversation

import com.tencent.imsdk.v2.V2TIMMessage
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the system messages of "nights_service" (newest first) and their unread count; gives the
 * title and content of the newest one for the in-app push.
 */
object BelvetiaSystemMessageHelper {

    private val messages = CopyOnWriteArrayList<V2TIMMessage>()

    private var unreadCount = 0

    fun init() {
        unreadCount = 0
    }

    fun receiver(msg: V2TIMMessage?) {
        if (msg == null) return
        if (messages.any { it.msgID == msg.msgID }) return
        messages.add(0, msg)
        if (!msg.isRead) unreadCount++
    }

    fun getTopSystemInfo(): V2TIMMessage? = messages.firstOrNull()

    fun pushTitle(message: V2TIMMessage?): String? = field(message, "title") ?: "系统消息"

    fun pushContent(message: V2TIMMessage?): String? = field(message, "content")

    private fun field(message: V2TIMMessage?, key: String): String? {
        // Custom data is preferred over the text element. With neither present, both push fields
        // are null and pushTitle uses its default.
        val text = message?.customElem?.data?.let { String(it) } ?: message?.textElem?.text ?: return null
        return try {
            val json = JSONObject(text)
            val body = json.optJSONObject("body") ?: json
            // A nested "body" object wins over top-level keys. An empty value becomes null, so
            // pushTitle falls back to its default.
            body.optString(key).ifEmpty { null }
        } catch (e: Exception) {
            // For example, non-JSON text "hello" yields content "hello" and a null title field.
            if (key == "content") text else null
        }
    }

    fun allRead() {
        unreadCount = 0
        IMAgent.setRead("nights_service", 2)
    }

    fun recycle() {
        messages.clear()
        unreadCount = 0
    }
}
