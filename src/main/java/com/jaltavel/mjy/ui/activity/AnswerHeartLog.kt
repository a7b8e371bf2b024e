/*
 * Callback that logs the received customData under the ConnectionRequest tag, then logs an
 * answer-heartbeat marker under the activity's TAG.
 */
package com.jaltavel.mjy.ui.activity

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

class AnswerHeartLog(
    private val customData: String?,
    private val activity: AnswerActivity
) : () -> Unit {
    override fun invoke() {
        BelvetiaLogUtil.d("ConnectionRequest", "ConnectionRequest customData:$customData")
        BelvetiaLogUtil.d(activity.TAG, "AnswerHeartHelper_answerHeart")
    }

}
