/*
 * Captures an HTTP result and, on invoke, logs it through a string template right after the
 * refreshLiveRoomData prefix, with no separator, under the fragment's TAG.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.ui.activity.BelvetiaLiveRoomFragmentFdabebaa as BelvetiaLiveRoomFragment

import belvetia.app.base.bean.BelvetiaHttpResult
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

class RefreshLog(
    private val outer: BelvetiaLiveRoomFragment,
    private val result: BelvetiaHttpResult<*>,
) : () -> Unit {
    override fun invoke() {
        BelvetiaLogUtil.d(outer.TAG, "refreshLiveRoomData${result}")
    }
}
