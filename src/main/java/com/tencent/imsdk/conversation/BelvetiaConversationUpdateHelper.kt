/*
 * Removes duplicate conversations from lists returned by the IM SDK, matching them by c2cUserID.
 * Given no earlier list, deWeightData deduplicates the one list. Given an earlier list, it returns
 * only the conversations not yet held there and appends those to it.
 */
package com.tencent.imsdk.conversation

import android.app.Activity
import com.tencent.imsdk.v2.V2TIMConversation
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import kotlin.jvm.JvmStatic

/**
 *@ClassName ConversationUpdateHelper
 *@Description 专业处理im返回的会话数据的工具类
 */
object BelvetiaConversationUpdateHelper {

    /**
     * 按 c2cUserID 去重复
     *
     * @return
     */
    @JvmStatic
    fun deWeightData(
        oldList: ArrayList<IMConversation>?,
        list: List<IMConversation>
    ): List<IMConversation> {
        try {
            // With no earlier list, a HashMap keeps the last entry for each c2cUserID, and result
            // order follows the map, not the input: [A1, B, A2] yields A2 and B and logs 1
            // removed.
            if (oldList.isNullOrEmpty()) {
                val result = ArrayList<IMConversation>()
                val map = HashMap<String, IMConversation>()
                list.forEach {
                    map[it.c2cUserID] = it
                }
                for ((_, value) in map.entries) {
                    result.add(value)
                }
                BelvetiaLogUtil.e(
                    "deWeightData",
                    "map>>>>>>移除${list.size - map.size}条重复数据"
                )
                return result
            }
            // Entries whose c2cUserID already appears in oldList are dropped, but duplicates
            // inside list itself are kept.
            val newList = ArrayList<IMConversation>(list)
            val repeatList = ArrayList<IMConversation>()
            oldList.forEach { oldConversation ->
                newList.forEach { newConversation ->
                    if (oldConversation.c2cUserID == newConversation.c2cUserID) {
                        repeatList.add(newConversation)
                    }
                }
            }
            BelvetiaLogUtil.e(
                "deWeightData",
                "list>>>>>>移除${repeatList.size}条重复数据"
            )
            newList.removeAll(repeatList.toSet())
            // oldList is changed in place: the caller's list gains the new entries, and only those
            // entries are returned.
            oldList.addAll(newList)
            return newList
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception returns the input list unchanged.
            return list
        }
    }

    fun update(activity: Activity, newDataList: List<V2TIMConversation>) {
    }
}
