/*
 * Writes a fixed debug line, under the activity's TAG, saying the other party hung up.
 */
package com.jaltavel.mjy.ui.activity

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

internal class PeerHangUpLog(private val activity: CallActivity) :
    Function0<Unit> {
    override fun invoke() {
        BelvetiaLogUtil.d(
            activity.TAG,
            "接收到对方消息动态：挂断电话"
        )
    }
}
