/*
 * Callback that writes two ConnectionRequest debug logs: first the given interval, labelled as the
 * hang-up party id, then a hang-up marker.
 */
package com.jaltavel.mjy.ui.activity

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

class ConnectionRequestIntervalLog(private val interval:Long) : () -> Unit {
    override fun invoke() {
        BelvetiaLogUtil.d(
            "ConnectionRequest", "ConnectionRequest 挂断方id ：" + interval
        )
        BelvetiaLogUtil.d("ConnectionRequest", "ConnectionRequest 挂断方id 挂断")

    }
}
