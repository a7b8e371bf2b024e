/*
 * Shows in-app pushes only for a batch of one or two conversations, one call each. An empty list
 * does nothing, and larger batches are skipped entirely.
 */
package com.tencent.imsdk.conversation

import com.tencent.imsdk.v2.V2TIMConversation

internal class ShowPushInAppTask(
    private val contentDataList: List<V2TIMConversation>,
    private val helper: BelvetiaConversationDataHelper
) : () -> Unit {

    override fun invoke() {
        if (contentDataList.size == 1) {
            helper.startShowPushInApp(contentDataList[0])
        } else if (contentDataList.size <= 2) {
            contentDataList.forEach {
                helper.startShowPushInApp(it)
            }
        }
    }
}
