/*
 * On invoke, logs a fixed label, the captured groupId and field b of the fragment's liveData2.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.ui.activity.BelvetiaLiveRoomFragmentFdabebaa as BelvetiaLiveRoomFragment

import belvetia.core.common.bean.getLiveRoomInfoData
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

class GroupDismissedLog(
    private val outer: BelvetiaLiveRoomFragment,
    private val groupId: String,
) : () -> Unit {
    override fun invoke() {
        // liveData2 may be null; the safe call then puts the text null into the message.
        val liveData: getLiveRoomInfoData? = outer.liveData2
        BelvetiaLogUtil.d(outer.TAG, "LiveRoomListener群被解散了 "+groupId+"  "+ liveData?.b)
    }
}
