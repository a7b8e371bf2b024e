/*
 * Deferred debug log that reads the shared Ref holder's element at invoke time, so it prints
 * whatever URL is stored then, not at construction.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.ui.activity.BelvetiaLiveRoomFragmentFdabebaa as BelvetiaLiveRoomFragment

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import kotlin.jvm.internal.Ref

internal class UploadCoverLog(
    private val fragment: BelvetiaLiveRoomFragment,
    private val serverPicUrl: Ref.ObjectRef<String>,
) : () -> Unit {
    override fun invoke() {
        BelvetiaLogUtil.d(fragment.TAG, "uploadLiveRoomCover${serverPicUrl.element}")
    }
}
