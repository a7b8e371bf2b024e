/*
 * Fills the shared helper cache cacheData3 from a conversation query result, turning each
 * conversation into an IMConversation through the helper; success replaces the cache contents and
 * an error leaves it empty.
 */
package com.tencent.imsdk.conversation

import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMValueCallback

class CacheData3ResultCallback (
    private val helper: BelvetiaConversationDataHelper
) : V2TIMValueCallback<V2TIMConversationResult> {

    override fun onSuccess(result: V2TIMConversationResult?) {
        BelvetiaConversationDataHelper.cacheData3?.clear()
        // A null result or null conversation list leaves the cache empty after the clear above.
        result?.conversationList?.forEach { conversation ->
            BelvetiaConversationDataHelper.cacheData3.add(helper.createIMConversation(conversation))
        }
    }

    override fun onError(code: Int, desc: String) {
        BelvetiaConversationDataHelper.cacheData3?.clear()
    }
}
