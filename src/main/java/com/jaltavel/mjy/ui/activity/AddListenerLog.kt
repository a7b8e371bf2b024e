/*
 * When invoked, logs a fixed label plus the fragment's current viplist size under its TAG, read at
 * call time.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.ui.activity.BelvetiaLiveRoomFragmentFdabebaa as BelvetiaLiveRoomFragment

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

class AddListenerLog(
    private val outer: BelvetiaLiveRoomFragment,
) : () -> Unit {
    override fun invoke() {
        BelvetiaLogUtil.d(outer.TAG, "添加消息监听 " + outer.viplist.size)
    }
}
