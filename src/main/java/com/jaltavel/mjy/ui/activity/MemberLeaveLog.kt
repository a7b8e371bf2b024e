/*
 * On invoke, logs the captured groupId between the same fixed label GroupDismissedLog uses and a
 * second fixed suffix.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.ui.activity.BelvetiaLiveRoomFragmentFdabebaa as BelvetiaLiveRoomFragment

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

class MemberLeaveLog(
    private val outer: BelvetiaLiveRoomFragment,
    private val groupId: String,
) : () -> Unit {
    override fun invoke() {
        BelvetiaLogUtil.d(outer.TAG, "LiveRoomListener群被解散了 "+groupId+"  退群了")
    }
}
