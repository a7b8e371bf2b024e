/*
 * One live room timer tick: advances the fragment's elapsed-second counter, copies it into
 * consumeTime, periodically posts a heartbeat and refreshes the elapsed time label.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.ui.activity.BelvetiaLiveRoomFragmentFdabebaa as BelvetiaLiveRoomFragment
import android.widget.TextView
import com.jaltavel.mjy.R
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent

internal class TimerTickRunnable(private val fragment: BelvetiaLiveRoomFragment) : Runnable {
    override fun run() {
        // Checked before incrementing, so with heart_time 5 a heartbeat is posted when second is
        // 0, 5, 10 and so on; a heart_time of 0 throws ArithmeticException.
        if (fragment.second % fragment.heart_time == 0) {
            BelvetiaZyBaseAgent.HANDLER.post(LiveHeartRunnable(fragment))
        }
        fragment.second++
        fragment.consumeTime = fragment.second
        // The fragment's view may be null, in which case the counter still advances but the label
        // is skipped.
        val liveTimeText: TextView? = fragment.view?.findViewById(R.id.live_time_text)
        if (liveTimeText != null) {
            liveTimeText.text = fragment.mGiftUtils.timeConversion(fragment.second)
        }
    }
}
