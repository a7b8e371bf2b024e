/*
 * Runs on the UI thread after NotifyDataChangedTask has built the list. It logs each conversation
 * name when logging is on, then pushes the list into the helper's adapter and reloads message
 * counts.
 */
package com.tencent.imsdk.conversation

import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

internal class NotifyDataChangedSetList(
    private val tempList: ArrayList<IMConversation>,
    private val helper: BelvetiaConversationDataHelper
) : () -> Unit {

    override fun invoke() {
        if (BelvetiaConfigValue.openLog()) {
            tempList.forEach {
                val TAG = "BelvetiaConversationDataHelper"
                BelvetiaLogUtil.d(TAG, "列表消息的接收数据信息：notifyDataChanged setList:${it.conversation?.showName}")
            }
        }
        helper.adapter().setList(tempList)
        helper.loadMessageCount()
    }
}
