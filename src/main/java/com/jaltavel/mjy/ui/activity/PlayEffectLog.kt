/*
 * On invoke, logs a fixed label followed by the fragment's isplay value, read when the log runs,
 * not when built.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.ui.activity.BelvetiaLiveRoomFragmentFdabebaa as BelvetiaLiveRoomFragment

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

class PlayEffectLog(
    private val outer: BelvetiaLiveRoomFragment,
) : () -> Unit {
    override fun invoke() {
        BelvetiaLogUtil.d(outer.TAG, "播放动效" + outer.isplay)
    }
}
