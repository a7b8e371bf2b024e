package com.jaltavel.mjy.ui.activity

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

/**
 * Uses BelvetiaLogUtil.print rather than d, under its own tag.
 */
internal object VideoEventLog : Function0<Unit> {
    override fun invoke() {
        BelvetiaLogUtil.print(
            "CallHeartHelper_",
            "咚咚咚咚video receive answerHeart AnswerHeartHelper_answerHeart"
        );
    }
}
