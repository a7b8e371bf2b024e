/*
 * When invoked, logs "initview", a space and the fragment's otherid, which is read at call time
 * rather than at construction.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.ui.activity.BelvetiaLiveRoomFragmentFdabebaa as BelvetiaLiveRoomFragment

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

internal class InitViewLog(private val fragment: BelvetiaLiveRoomFragment) : () -> Unit {
    override fun invoke() {
        BelvetiaLogUtil.d(fragment.TAG, "initview " + fragment.otherid)
    }
}
