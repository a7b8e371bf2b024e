package com.jaltavel.mjy.ui.activity

import belvetia.base.common.bean.BelvetiaHttpResult
import talnobex.belvetia.base.common.utils.BelvetiaLogUtil

/**
 * Deferred log of a raw response, built only when invoked.
 */
internal class HttpResultLog(
    private val fragment: BelvetiaLiveRoomFragment,
    private val result: BelvetiaHttpResult,
) : () -> Unit {
    override fun invoke() {
        BelvetiaLogUtil.d(fragment.TAG, "$result")
    }
}
