/*
 * Callback that logs, under the answer-video tag, that the camera was opened for video.
 */
package com.jaltavel.mjy.ui.activity

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

object StartAcceptCall2VideoOpened : () -> Unit {
    override fun invoke() {
        BelvetiaLogUtil.d("接听视频", "视频打开摄像头了")
    }

}
