/*
 * Holds two Long amounts and, only when invoke runs, writes them as one debug line under the
 * activity's TAG.
 */
package com.jaltavel.mjy.ui.activity

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

internal class AcceptUserInfoLog(
    private val activity: CallActivity,
    private val myMoney: Long,
    private val textPri: Long
) :
    Function0<Unit> {
    override fun invoke() {
        // Plain concatenation, so zero or negative amounts appear as they are.
        BelvetiaLogUtil.d(
            activity.TAG,
            "当前拥有金币：" + myMoney + " textPri:" + textPri
        )
    }
}
