package com.tencent.imsdk.conversation

import belvetia.app.data.bean.SystemSecretaryRes
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMMessage
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the "system_secretary" conversation and the secretary messages it delivered, oldest first:
 * each custom message carries one SystemSecretaryRes in JSON.
 */
object BelvetiaSecretaryDataHelper {

    private var conversation: IMConversation? = null

    private val dataList = CopyOnWriteArrayList<SystemSecretaryRes>()

    /** Takes the secretary conversation the IM layer reported and stores its last message. */
    fun receive(v2TIMConversation: V2TIMConversation?) {
        if (v2TIMConversation == null) return
        val imConversation = IMConversation()
        imConversation.setConversation(v2TIMConversation)
        imConversation.setUnreadCount(v2TIMConversation.unreadCount)
        conversation = imConversation
        add(v2TIMConversation.lastMessage)
    }

    /**
     * Reads a secretary message as the floating notice (IMMsgFloat) does: a "SystemSecretaryNotice"
     * carries its SystemSecretaryRes under "body" (system_secretary_v2), an older one under "data".
     */
    private fun add(message: V2TIMMessage?) {
        val content = IMConversationManager.getContent(message)
        if (message == null || content.isEmpty() || dataList.any { it.msgId == message.random }) return
        try {
            val json = JSONObject(content)
            val v2 = content.contains("SystemSecretaryNotice")
            val data = json.optString(if (v2) "body" else "data")
            if (data.isEmpty()) return
            val res = Gson().fromJson(data, SystemSecretaryRes::class.java) ?: return
            res.msgUserName = if (v2) "system_secretary_v2" else "system_secretary"
            res.msgId = message.random
            res.timeStamp = message.timestamp
            res.read = message.isRead
            dataList.add(res)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getConversation(): IMConversation? = conversation

    fun getDataList(): List<SystemSecretaryRes> = dataList

    /** Marks every secretary message and the conversation itself read. */
    fun allRead() {
        for (res in dataList) {
            res.read = true
        }
        conversation?.setUnreadCount(0)
        IMAgent.setRead("system_secretary", 6)
    }

    fun recycle() {
        conversation = null
        dataList.clear()
    }
}
