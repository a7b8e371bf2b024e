package com.jaltavel.mjy.manager

import android.content.Context

/**
 * Small floating window of a voice call: keeps whether it shows and the elapsed seconds it shows.
 */
object BelvetiaVoiceFloatManager {
    var isShowing = false
        private set
    var seconds = 0
        private set

    @JvmStatic
    fun show(context: Context, seconds: Int, isCall: Boolean) {
        this.seconds = seconds
        isShowing = true
    }

    @JvmStatic
    fun updateTime(seconds: Int) {
        this.seconds = seconds
    }

    @JvmStatic
    fun remove() {
        isShowing = false
        seconds = 0
    }
}
