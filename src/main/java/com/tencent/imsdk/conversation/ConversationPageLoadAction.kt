/*
 * Applies a loaded conversation page to the helper: it records whether loading is finished, ends
 * the fragment's refresh or load-more state, and saves the result's next sequence.
 */
package com.tencent.imsdk.conversation

import com.tencent.imsdk.v2.V2TIMConversationResult

import talnobex.belvetia.chat.app.utils.BelvetiaSpUtils

internal class ConversationPageLoadAction(
    private val helper: BelvetiaConversationDataHelper,
    private val result: V2TIMConversationResult
) : () -> Unit {

    override fun invoke() {
        helper.loadFinish = result.isFinished
        if (helper.isFirstPage()) {
            // A first page with fewer conversations than requested means no further pages exist,
            // so load-more is closed along with the refresh.
            if (result.conversationList.size < helper.count) {
                helper.fragment.refreshLayout?.finishRefresh()
                helper.fragment.refreshLayout?.finishLoadMoreWithNoMoreData()
            } else {
                helper.fragment.refreshLayout?.finishRefresh()
            }
            // The first page also loads service data for conversationIdData, but only while this
            // stored flag is true.
            if (BelvetiaSpUtils.getBoolean("key_info_cache_list")) {
                helper.loadServiceData(BelvetiaConversationDataHelper.conversationIdData)
            }
        } else {
            if (helper.loadFinish) {
                helper.fragment.refreshLayout?.finishLoadMoreWithNoMoreData()
            } else {
                helper.fragment.refreshLayout?.finishLoadMore()
            }
        }
        helper.nextSeq = result.nextSeq
    }
}
