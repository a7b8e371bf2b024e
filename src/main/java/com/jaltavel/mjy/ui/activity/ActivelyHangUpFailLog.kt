/*
 * Holds a failed hang-up time lookup's message and code, and logs them only when invoke runs.
 */
package com.jaltavel.mjy.ui.activity

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

internal class ActivelyHangUpFailLog(
    private val activity: CallActivity,
    private val msg: String?,
    private val code: Int
) :
    Function0<Unit> {
    override fun invoke() {
        // A null msg is concatenated as the text null.
        BelvetiaLogUtil.d(
            activity.TAG,
            "主动挂断时间<0获取失败--msg= " + msg + "--code= " + code
        )
    }
}
