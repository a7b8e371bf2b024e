/*
 * Logs, under the activity's TAG, whether the myvideo view reports isMove, reading it only when
 * invoked.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.R

import com.jaltavel.mjy.ui.video.BelvetiaMyTxCloudView

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

internal class SwitchVideoLog2(private val activity: CallActivity) :
    Function0<Unit> {
    override fun invoke() {
        // Same lookup as SwitchVideoLog1, so R.id.myvideo must exist when invoked; only the label
        // differs.
        BelvetiaLogUtil.d(
            activity.TAG,
            "切换视频2:" + activity.findViewById<BelvetiaMyTxCloudView>(R.id.myvideo)
                .isMove()
        )
    }
}
