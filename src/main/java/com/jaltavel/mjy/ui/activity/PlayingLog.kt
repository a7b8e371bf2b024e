/*
 * On invoke, logs a fixed label plus the fragment's viplist size, read at call time rather than
 * construction.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.ui.activity.BelvetiaLiveRoomFragmentFdabebaa as BelvetiaLiveRoomFragment

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

class PlayingLog(
    private val outer: BelvetiaLiveRoomFragment,
) : () -> Unit {
    override fun invoke() {
        BelvetiaLogUtil.d(outer.TAG, "正在播放" + outer.viplist.size)
    }
}
