/*
 * Holds one HTTP result and, when invoked, logs it under the fragment's TAG after an
 * audienceEndLivePage prefix, using the result's string form.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.ui.activity.BelvetiaLiveRoomFragmentFdabebaa as BelvetiaLiveRoomFragment

import belvetia.app.base.bean.BelvetiaHttpResult
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

class AudienceEndLiveLog(
    private val outer: BelvetiaLiveRoomFragment,
    private val result: BelvetiaHttpResult<*>,
) : () -> Unit {
    override fun invoke() {
        BelvetiaLogUtil.d(outer.TAG, "audienceEndLivePage"+result)
    }
}
