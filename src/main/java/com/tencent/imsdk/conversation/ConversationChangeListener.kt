package com.tencent.imsdk.conversation

import android.text.TextUtils
import com.tencent.imsdk.v2.BelvetiaMYIMConversationListener
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListFilter
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.HomeInit
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

class ConversationChangeListener(
    private val helper: BelvetiaConversationDataHelper
) : BelvetiaMYIMConversationListener() {

    /**
     * The group name is the user id plus a suffix. For user "42", "42_c2c_1" feeds the first
     * accost count and "42_c2c_2" the second, each only while its flag (c1 or d1) is on.
     */
    override fun onUnreadMessageCountChangedByFilter(filter: V2TIMConversationListFilter?, totalUnreadCount: Long) {
        super.onUnreadMessageCountChangedByFilter(filter, totalUnreadCount)

        if (HomeInit.getInitInfo()?.c1 == true && filter?.conversationGroup == CacheData.mUserId.toString() + "_c2c_1") {
            helper.setAccostCount(totalUnreadCount)
            helper.notifyDataChanged()
        }
        if (HomeInit.getInitInfo()?.d1 == true && filter?.conversationGroup == CacheData.mUserId.toString() + "_c2c_2") {
            helper.setAccostCount2(totalUnreadCount)
            helper.notifyDataChanged()
        }
    }

    override fun onConversationGroupCreated(groupName: String?, conversationList: MutableList<V2TIMConversation>?) {
        super.onConversationGroupCreated(groupName, conversationList)
        if (HomeInit.getInitInfo()?.c1 == true || HomeInit.getInitInfo()?.d1 == true) {
            // Only the first conversation in the batch is moved; any others in the list are not
            // handled here.
            if (conversationList!!.size > 0) {
                BelvetiaConversationDataHelper.cacheData2.removeAll { it.conversation.conversationID == conversationList[0].conversationID }
                BelvetiaConversationDataHelper.cacheData3.removeAll { it.conversation.conversationID == conversationList[0].conversationID }
                // The conversation leaves the main list so that it is shown only under its group.
                for (conversationData in BelvetiaConversationDataHelper.conversationData) {
                    if (conversationData.conversation.conversationID == conversationList[0].conversationID) {
                        BelvetiaConversationDataHelper.conversationData.remove(conversationData)
                        break
                    }
                }

                // Index 0 puts the moved conversation at the top of its group list.
                if (groupName!!.contains("c2c_1")) {
                    BelvetiaConversationDataHelper.cacheData2.add(0, helper.createIMConversation(conversationList[0]))
                } else if (groupName.contains("c2c_2")) {
                    BelvetiaConversationDataHelper.cacheData3.add(0, helper.createIMConversation(conversationList[0]))
                }
                helper.notifyDataChanged()
                helper.notifyMsgEve()
            }
        }
    }

    override fun onConversationsAddedToGroup(groupName: String?, conversationList: MutableList<V2TIMConversation>?) {
        super.onConversationsAddedToGroup(groupName, conversationList)
        if (HomeInit.getInitInfo()?.c1 == true || HomeInit.getInitInfo()?.d1 == true) {
            // Same move as onConversationGroupCreated: only the first conversation is handled, and
            // it moves from the main list to the top of its group list.
            if (conversationList!!.size > 0) {
                BelvetiaConversationDataHelper.cacheData2.removeAll { it.conversation.conversationID == conversationList[0].conversationID }
                BelvetiaConversationDataHelper.cacheData3.removeAll { it.conversation.conversationID == conversationList[0].conversationID }

                for (conversationData in BelvetiaConversationDataHelper.conversationData) {
                    if (conversationData.conversation.conversationID == conversationList[0].conversationID) {
                        BelvetiaConversationDataHelper.conversationData.remove(conversationData)
                        break
                    }
                }

                if (groupName!!.contains("c2c_1")) {
                    BelvetiaConversationDataHelper.cacheData2.add(0, helper.createIMConversation(conversationList[0]))
                } else if (groupName.contains("c2c_2")) {
                    BelvetiaConversationDataHelper.cacheData3.add(0, helper.createIMConversation(conversationList[0]))
                }
                helper.notifyDataChanged()
                helper.notifyMsgEve()
            }
        }
    }

    override fun onConversationsDeletedFromGroup(groupName: String?, conversationList: MutableList<V2TIMConversation>?) {
        super.onConversationsDeletedFromGroup(groupName, conversationList)
        if (HomeInit.getInitInfo()?.c1 == true || HomeInit.getInitInfo()?.d1 == true) {
            if (groupName!!.contains("c2c_1")) {
                for (i in 0 until BelvetiaConversationDataHelper.cacheData2.size) {
                    // The index range is fixed when the loop starts but removeAt shrinks the list,
                    // so the size check stops out-of-range reads.
                    if (BelvetiaConversationDataHelper.cacheData2.size > i && (BelvetiaConversationDataHelper.cacheData2[i].conversation.conversationID == conversationList!![0].conversationID)) {
                        BelvetiaConversationDataHelper.cacheData2.removeAt(i)
                    }
                }
            }
            if (groupName.contains("c2c_2")) {
                for (i in 0 until BelvetiaConversationDataHelper.cacheData3.size) {
                    if (BelvetiaConversationDataHelper.cacheData3.size > i && (BelvetiaConversationDataHelper.cacheData3[i].conversation.conversationID == conversationList!![0].conversationID)) {
                        BelvetiaConversationDataHelper.cacheData3.removeAt(i)
                    }
                }
            }
            // A conversation removed from a group goes back into the main list.
            BelvetiaConversationDataHelper.addData(helper.createIMConversation(conversationList!![0]))
            helper.notifyDataChanged()
            helper.notifyMsgEve()
        }
    }

    override fun onNewConversation(conversationList: MutableList<V2TIMConversation>?) {
        if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.print("BelvetiaConversationDataHelper", "列表消息的接收数据信息：onNewConversation")
        if (conversationList == null || conversationList.size == 0) return
        // Batches of more than 10 are passed on whole, so voice-room conversations are filtered
        // out only in smaller batches.
        if (conversationList.size > 10) {
            helper.onNewConversationFilterGroup(conversationList)
        } else {
            val list = mutableListOf<V2TIMConversation>()
            conversationList.forEach {
                // An empty groupID marks a one-to-one conversation, which is always kept.
                if (TextUtils.isEmpty(it.groupID)) {
                    list.add(it)
                } else {
                    if (BelvetiaConfigValue.isOpenLog) BelvetiaLogUtil.d("BelvetiaConversationDataHelper", "列表消息的接收数据信息 onNewConversation groupId:" + it.groupID)
                    if (!TextUtils.isEmpty(it.groupID) && it.groupID.contains("voice_room_")) {
                        if (BelvetiaConfigValue.isOpenLog) BelvetiaLogUtil.d("BelvetiaConversationDataHelper", "列表消息的接收数据信息 onNewConversation 过滤语聊房消息更新")
                    } else {
                        list.add(it)
                    }

                }
            }
            // The helper is not called when every entry was filtered out.
            if (list.size > 0) {
                helper.onNewConversationFilterGroup(list)
            }
        }
    }

    override fun onConversationChanged(conversationList: MutableList<V2TIMConversation>?) {
        if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.print("BelvetiaConversationDataHelper", "列表消息的接收数据信息：onConversationChanged")
        if (conversationList == null || conversationList.size == 0) return
        // Same rules as onNewConversation: batches of more than 10 go through unfiltered, and in
        // smaller ones "voice_room_" groups are dropped.
        if (conversationList.size > 10) {
            helper.onConversationChangedFilterGroup(conversationList)
        } else {
            val list = mutableListOf<V2TIMConversation>()
            conversationList.forEach {
                if (TextUtils.isEmpty(it.groupID)) {
                    list.add(it)
                } else {
                    if (BelvetiaConfigValue.isOpenLog) BelvetiaLogUtil.d("BelvetiaConversationDataHelper", "列表消息的接收数据信息 onConversationChanged groupId:" + it.groupID)
                    if (!TextUtils.isEmpty(it.groupID) && it.groupID.contains("voice_room_")) {
                        if (BelvetiaConfigValue.isOpenLog) BelvetiaLogUtil.d("BelvetiaConversationDataHelper", "列表消息的接收数据信息 onConversationChanged 过滤语聊房消息更新")
                    } else {
                        list.add(it)
                    }
                }
            }
            if (list.size > 0) {
                helper.onConversationChangedFilterGroup(list)
            }
        }
    }
}
