/*
 * Callback that logs, under the answer-video tag, that speakerphone was turned on for voice.
 */
package com.jaltavel.mjy.ui.activity

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

object StartAcceptCall2SpeakerOpened : () -> Unit {
    override fun invoke() {
        BelvetiaLogUtil.d("接听视频", "语音打开免提了")
    }

}
