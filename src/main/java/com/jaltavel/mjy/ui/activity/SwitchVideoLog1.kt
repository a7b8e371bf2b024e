/*
 * Logs, under the activity's TAG, whether the myvideo view reports isMove, reading it only when
 * invoked.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.R

import com.jaltavel.mjy.ui.video.BelvetiaMyTxCloudView

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

internal class SwitchVideoLog1(private val activity: CallActivity) :
    Function0<Unit> {
    override fun invoke() {
        // The lookup runs on each invoke, so R.id.myvideo must be in the activity's current
        // layout, or the call on the result throws.
        BelvetiaLogUtil.d(
            activity.TAG,
            "切换视频1:" + activity.findViewById<BelvetiaMyTxCloudView>(R.id.myvideo)
                .isMove()
        )
    }
}
