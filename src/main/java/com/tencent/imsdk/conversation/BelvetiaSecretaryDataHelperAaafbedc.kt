package com.tencent.imsdk.conversation

import belvetia.app.data.bean.SystemSecretaryRes
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMMessage
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the "system_secretary" conversation and the secretary messages it delivered: each custom
 * message is one SystemSecretaryRes in JSON.
 */
object BelvetiaSecretaryDataHelperAaafbedc {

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

    private fun add(message: V2TIMMessage?) {
        val data = message?.customElem?.data ?: return
        try {
            val res = Gson().fromJson(String(data), SystemSecretaryRes::class.java) ?: return
            if (dataList.none { it.timeStamp == res.timeStamp && it.msgContent == res.msgContent }) {
                dataList.add(res)
            }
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
