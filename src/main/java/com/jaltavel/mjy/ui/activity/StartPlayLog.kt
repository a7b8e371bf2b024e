/*
 * On invoke, logs a fixed label followed by the viplist size of the fragment as it stands when
 * invoked.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.ui.activity.BelvetiaLiveRoomFragmentFdabebaa as BelvetiaLiveRoomFragment

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

class StartPlayLog(
    private val outer: BelvetiaLiveRoomFragment,
) : () -> Unit {
    override fun invoke() {
        BelvetiaLogUtil.d(outer.TAG, "开始播放" + outer.viplist.size)
    }
}
