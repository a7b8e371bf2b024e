package com.jaltavel.mjy.manager

import android.app.Activity
import android.content.Context

/**
 * Small floating window of a video call: keeps whether it shows and what it shows (call type,
 * peer, whether the peer closed the video, the sex overlay).
 */
object BelvetiaVideoFloatManager {
    var isShowing = false
        private set
    var callType = 0
        private set
    var userId = 0L
        private set
    var closeVideo = false
        private set
    var sexOpen = false
        private set
    private var activity: Activity? = null

    @JvmStatic
    fun show(context: Context, activity: Activity, callType: Int, userId: Long, closeVideo: Boolean, isCall: Boolean) {
        this.activity = activity
        this.callType = callType
        this.userId = userId
        this.closeVideo = closeVideo
        isShowing = true
    }

    @JvmStatic
    fun hideFloat() {
        isShowing = false
    }

    @JvmStatic
    fun remove() {
        isShowing = false
    }

    @JvmStatic
    fun recycle() {
        isShowing = false
        activity = null
        closeVideo = false
        sexOpen = false
    }

    @JvmStatic
    fun updateCloseBg(closeVideo: Boolean) {
        this.closeVideo = closeVideo
    }

    @JvmStatic
    fun updateSex(context: Context, isOpen: Boolean) {
        sexOpen = isOpen
    }
}
