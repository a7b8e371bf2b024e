/*
 * Rebuilds the conversation list for display from the helper's shared static data. Conversations
 * the helper filters out are dropped, and the rest are sorted by the cached sort type. The head
 * system entries are refreshed from their caches and placed in front. The combined list is counted
 * for pinned rows, saved as JSON in shared preferences and copied into cacheData. It is then
 * handed to NotifyDataChangedSetList on the UI thread. Any exception is printed and shown through
 * the fragment's error display instead.
 */
package com.tencent.imsdk.conversation

import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.BelvetiaJsonUtils
import talnobex.belvetia.base.common.extras.doOnUiThread
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaSpUtils
import com.tencent.imsdk.conversation.BelvetiaConversationUtil
import com.tencent.imsdk.conversation.BelvetiaConversationHeadType
internal class NotifyDataChangedTask(
    private val helper: BelvetiaConversationDataHelper
) : () -> Unit {

    override fun invoke() {
        try {
            if (BelvetiaConfigValue.openLog()) {
                val TAG = "BelvetiaConversationDataHelper"
                BelvetiaConversationDataHelper.conversationData.forEach {
                    BelvetiaLogUtil.d(
                        TAG,
                        "列表消息的接收数据信息：notifyDataChanged before:${it.conversation?.showName}"
                    )
                }
            }
            val tempList: ArrayList<IMConversation> =
                ArrayList(BelvetiaConversationDataHelper.conversationData.filter {
                    // Entries for which helper.filter returns true are excluded; sorting this new
                    // list leaves the order of conversationData itself untouched.
                    !helper.filter(it)
                })

            // 排序
            BelvetiaConversationUtil.startSortConversation(
                tempList,
                CacheData.sortType
            )
            // 为头部系统会话填充最新数据
            BelvetiaConversationDataHelper.headSystemList.forEach {
                when (it.headType) {
                    BelvetiaConversationHeadType.NO_REPLY -> { // 未回复
                        // Only a non-null, non-empty cache updates this head entry: it takes the
                        // first cached conversation and uses the accost count as its unread count.
                        BelvetiaConversationDataHelper.cacheData2?.let { data ->
                            if (data.size > 0) {
                                it.conversation = data[0].conversation
                                it.unreadCount =
                                    helper.accostCount.toInt()
                            }
                        }
                    }
                    // Same as NO_REPLY, but fed from cacheData3 and accostCount2.
                    BelvetiaConversationHeadType.NO_REPLY2 -> {
                        BelvetiaConversationDataHelper.cacheData3?.let { data ->
                            if (data.size > 0) {
                                it.conversation = data[0].conversation
                                it.unreadCount =
                                    helper.accostCount2.toInt()
                            }
                        }
                    }
                    BelvetiaConversationHeadType.FAMILY -> { // 家族信息
                        BelvetiaConversationDataHelper.familydata?.let { data ->
                            it.familyData = data
                        }
                    }
                    BelvetiaConversationHeadType.CHAT_ROOM -> { // 聊天室信息
                        BelvetiaConversationDataHelper.chatRoomInfo?.let { data ->
                            it.chatRoomInfo = data
                        }
                    }
                    else -> {}
                }
            }

            // Head entries always come first, followed by the sorted conversations; for example, 2
            // head entries and 5 conversations give 7 rows.
            val showList: ArrayList<IMConversation> =
                ArrayList(BelvetiaConversationDataHelper.headSystemList)
                    .let { list ->
                        list.addAll(tempList)
                        list
                    }

            // Pinned rows are counted across both head entries and conversations.
            val topList = ArrayList(showList.filter { it.isPinned })
            helper.topCount = topList.size

            if (BelvetiaConfigValue.openLog()) {
                BelvetiaLogUtil.d(
                    "BelvetiaConversationDataHelper",
                    "headSystemList：${BelvetiaConversationDataHelper.headSystemList.size} 置顶会话数量：${helper.topCount}"
                )
            }
            // 列表数据序列化后缓存
            val listJson =
                BelvetiaJsonUtils.toJson(showList)
            // The key ends with the user id, so each account keeps its own cached list.
            BelvetiaSpUtils.putString(
                "key_cache_conversation_list_json_" + CacheData.mUserId,
                listJson
            )

            // The shared cacheData is replaced with the shown list before the UI update is posted.
            BelvetiaConversationDataHelper.cacheData.apply {
                clear()
                addAll(showList)
            }
            doOnUiThread(
                NotifyDataChangedSetList(showList, helper)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            helper.fragment.showError()
        }
    }
}
