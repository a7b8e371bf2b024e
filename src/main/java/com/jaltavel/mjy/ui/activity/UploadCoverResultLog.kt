/*
 * Deferred debug log that, when invoked, writes "uploadLiveRoomCover" directly followed by the
 * upload response's string form under the live room fragment's TAG.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.ui.activity.BelvetiaLiveRoomFragmentFdabebaa as BelvetiaLiveRoomFragment

import belvetia.app.base.bean.BelvetiaHttpResult
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

internal class UploadCoverResultLog(
    private val fragment: BelvetiaLiveRoomFragment,
    private val result: BelvetiaHttpResult<*>,
) : () -> Unit {
    override fun invoke() {
        BelvetiaLogUtil.d(fragment.TAG, "uploadLiveRoomCover$result")
    }
}
