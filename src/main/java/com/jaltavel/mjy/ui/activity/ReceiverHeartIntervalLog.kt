/*
 * Holds one Long and writes two debug lines, in order, under the ConnectionRequest tag when
 * invoked.
 */
package com.jaltavel.mjy.ui.activity

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

internal class ReceiverHeartIntervalLog(private val interval: Long) :
    Function0<Unit> {
    override fun invoke() {
        // The held interval value appears only in this first line.
        BelvetiaLogUtil.d(
            "ConnectionRequest",
            "ConnectionRequest 挂断方id ："
                    + interval
        )
        BelvetiaLogUtil.d(
            "ConnectionRequest",
            "ConnectionRequest 挂断方id 挂断"
        )
    }
}
