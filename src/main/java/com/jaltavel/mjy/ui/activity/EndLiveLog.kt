/*
 * Captures one HTTP result and, on invoke, logs an endLive prefix joined to the result's string
 * form under the fragment's TAG.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.ui.activity.BelvetiaLiveRoomFragmentFdabebaa as BelvetiaLiveRoomFragment

import belvetia.app.base.bean.BelvetiaHttpResult
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

class EndLiveLog(
    private val outer: BelvetiaLiveRoomFragment,
    private val result: BelvetiaHttpResult<*>,
) : () -> Unit {
    override fun invoke() {
        BelvetiaLogUtil.d(outer.TAG, "endLive"+result)
    }
}
