/*
 * Callback that logs, under the activity's TAG, a successful active hang-up time lookup with the
 * returned object.
 */
package com.jaltavel.mjy.ui.activity

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

class ActivelyHangUpSuccessAction(
    private val activity: AnswerActivity,
    private val obj: Any?)
:() -> Unit{
    override fun invoke() {
        BelvetiaLogUtil.d(activity.TAG,"主动挂断时间<0获取成功--obj= $obj")
    }

}
