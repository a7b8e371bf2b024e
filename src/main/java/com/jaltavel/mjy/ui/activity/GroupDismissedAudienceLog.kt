/*
 * Captures an HTTP result and, on invoke, logs it after the audienceEndLivePage prefix under the
 * fragment's TAG, the same text AudienceEndLiveLog produces.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.ui.activity.BelvetiaLiveRoomFragmentFdabebaa as BelvetiaLiveRoomFragment

import belvetia.app.base.bean.BelvetiaHttpResult
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

class GroupDismissedAudienceLog(
    private val outer: BelvetiaLiveRoomFragment,
    private val result: BelvetiaHttpResult<*>,
) : () -> Unit {
    override fun invoke() {
        BelvetiaLogUtil.d(outer.TAG, "audienceEndLivePage"+result)
    }
}
