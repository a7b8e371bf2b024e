/*
 * Deferred debug log for a failed cover upload: writes a fixed prefix plus the throwable's
 * message, which prints as "null" when absent.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.ui.activity.BelvetiaLiveRoomFragmentFdabebaa as BelvetiaLiveRoomFragment

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

internal class UploadCoverErrorLog(
    private val fragment: BelvetiaLiveRoomFragment,
    private val throwable: Throwable,
) : () -> Unit {
    override fun invoke() {
        BelvetiaLogUtil.d(fragment.TAG, "uploadLiveRoomCover 失败" + throwable.message)
    }
}
