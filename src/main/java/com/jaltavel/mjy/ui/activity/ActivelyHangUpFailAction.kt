/*
 * Callback that logs, under the activity's TAG, a failed lookup of the active hang-up time with
 * its message and code.
 */
package com.jaltavel.mjy.ui.activity

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

class ActivelyHangUpFailAction(
    private val activity: AnswerActivity,
    private val msg: String?,
    private val code: Int
) :() -> Unit{
    override fun invoke() {
        BelvetiaLogUtil.d(activity.TAG,"主动挂断时间<0获取失败--msg= $msg--code= $code")
    }

}
