/*
 * Logs a fixed label under the fragment's TAG; LiveCallCountDownTimer uses it after cancelling
 * when the call layout is hidden.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.ui.activity.BelvetiaLiveRoomFragmentFdabebaa as BelvetiaLiveRoomFragment
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

class HiddenLog(
    private val outer: BelvetiaLiveRoomFragment,
) : () -> Unit {
    override fun invoke() {
        BelvetiaLogUtil.d(outer.TAG, "隐藏")
    }
}
