/*
 * Deferred log call for an end-live response: invoking it logs, under the fragment's TAG,
 * "endLive" joined directly to the result's string form.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.ui.activity.BelvetiaLiveRoomFragmentFdabebaa as BelvetiaLiveRoomFragment

import belvetia.app.base.bean.BelvetiaHttpResult

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

class EndLiveLogAction(
    private val fragment: BelvetiaLiveRoomFragment,
    private val result: BelvetiaHttpResult<*>
) : () -> Unit {
    override fun invoke() {
        BelvetiaLogUtil.d(fragment.TAG, "endLive" + result)
    }
}
