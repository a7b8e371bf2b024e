/*
 * Receives the result of a group info query and updates shared conversation state in
 * BelvetiaConversationDataHelper.
 */
package com.jaltavel.mjy.ui.fragment

import com.tencent.imsdk.conversation.BelvetiaConversationDataHelper
import com.tencent.imsdk.conversation.IMConversation
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMValueCallback

import talnobex.belvetia.common.base.extras.OtherWise
import talnobex.belvetia.common.base.extras.Success

// Copies the group's member count onto the first head system conversation.
class BelvetiaConversationFragmentFamilyInfoCallback internal constructor() :
    V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
    override fun onSuccess(conversation: List<V2TIMGroupInfoResult>?) {
        // A null list is not accepted here; an empty list skips the update entirely.
        if (conversation!!.size > 0) {
            // Only index 0 is touched, so headSystemList must be non-empty, and its first item
            // must be an IMConversation for the cast.
            if (BelvetiaConversationDataHelper.headSystemList.size > 0) {
                ((BelvetiaConversationDataHelper.headSystemList[0]) as IMConversation).run {
                    // The count comes from the first result only; its group info must be present.
                    menberNum = conversation?.get(0)?.groupInfo?.memberCount!!
                }
            }
            Success(Unit)
        } else {
            OtherWise
        }
    }

    /**
     * On error nothing changes, so the previous member count stays in place.
     */
    override fun onError(code: Int, desc: String) {}
}
