package com.jaltavel.mjy.manager

import android.app.Activity

/**
 * Call-page side of the video float window; the state lives in BelvetiaVideoFloatManager.
 */
object VideoFloatHelper {
    fun updateCloseBg(closeVideo: Boolean) = BelvetiaVideoFloatManager.updateCloseBg(closeVideo)

    /** Shows the float again when the call page goes to the background with a video call. */
    fun checkBgToFront(activity: Activity, callType: Int) {
        if (BelvetiaVideoFloatManager.isShowing) {
            BelvetiaVideoFloatManager.show(activity, activity, callType, BelvetiaVideoFloatManager.userId, BelvetiaVideoFloatManager.closeVideo, false)
        }
    }
}
