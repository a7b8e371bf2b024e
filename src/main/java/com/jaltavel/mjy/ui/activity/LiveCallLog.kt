/*
 * Captures one HTTP result and, on invoke, logs only its string form under the fragment's TAG,
 * with no prefix added.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.ui.activity.BelvetiaLiveRoomFragmentFdabebaa as BelvetiaLiveRoomFragment

import belvetia.app.base.bean.BelvetiaHttpResult
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

class LiveCallLog(
    private val outer: BelvetiaLiveRoomFragment,
    private val result: BelvetiaHttpResult<*>,
) : () -> Unit {
    override fun invoke() {
        BelvetiaLogUtil.d(outer.TAG, result.toString())
    }
}
