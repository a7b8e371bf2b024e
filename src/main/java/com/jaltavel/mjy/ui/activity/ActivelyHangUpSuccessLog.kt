/*
 * Holds one result object and logs it under the activity's TAG once invoke runs.
 */
package com.jaltavel.mjy.ui.activity

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

internal class ActivelyHangUpSuccessLog(
    private val activity: CallActivity,
    private val obj: Any?,
) :
    Function0<Unit> {
    override fun invoke() {
        // The object goes in through concatenation, so its toString or null text is logged.
        BelvetiaLogUtil.d(
            activity.TAG,
            "主动挂断时间<0获取成功--obj= " + obj
        )
    }
}
