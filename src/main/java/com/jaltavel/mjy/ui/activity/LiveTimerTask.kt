/*
 * Timer task whose run, on the timer's background thread, hands a TimerTickRunnable to the UI
 * thread so each tick updates the fragment there.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.ui.activity.BelvetiaLiveRoomFragmentFdabebaa as BelvetiaLiveRoomFragment

import talnobex.belvetia.picture.library.tools.thread.BelvetiaPictureThreadUtils
import java.util.TimerTask

/**
 * 定时器
 */
class LiveTimerTask(private val fragment: BelvetiaLiveRoomFragment) : TimerTask() {
    override fun run() {
        BelvetiaPictureThreadUtils.runOnUiThread(TimerTickRunnable(fragment))
    }
}
