/*
 * Live room listener whose exitLiveRoom forwards to the fragment's finishActivity, while
 * openLiveRed is left empty and ignores the call.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.ui.activity.BelvetiaLiveRoomFragmentFdabebaa as BelvetiaLiveRoomFragment

import talnobex.com.zysj.mjy.utils.BelvetiaLiveRoomListener

class NoOpLiveRoomListener(
    private val outer: BelvetiaLiveRoomFragment,
) : BelvetiaLiveRoomListener {
    override fun exitLiveRoom() {
        outer.finishActivity()
    }

    override fun openLiveRed() {
    }
}
