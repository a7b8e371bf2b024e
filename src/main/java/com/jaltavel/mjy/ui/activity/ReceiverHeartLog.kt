/*
 * Holds a nullable string and writes two debug lines under two different tags when invoked.
 */
package com.jaltavel.mjy.ui.activity

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

internal class ReceiverHeartLog(private val data: String?, private val activity: CallActivity) :
    Function0<Unit> {
    override fun invoke() {
        // A null data value renders as the text null in the string template.
        BelvetiaLogUtil.d(
            "ConnectionRequest",
            "ConnectionRequest customData:$data"
        )
        BelvetiaLogUtil.d(activity.TAG, "AnswerHeartHelper_answerHeart")
    }
}
