/*
 * Counts down the live call panel: each tick lowers a counter shared with its creator through an
 * IntRef and shows it in live_call_num, cancelling if live_call_re is hidden; on finish it hides
 * live_call_re and sets the call user id to 0.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.ui.activity.BelvetiaLiveRoomFragmentFdabebaa as BelvetiaLiveRoomFragment

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.jaltavel.mjy.R

import talnobex.com.zysj.mjy.utils.BelvetiaMyCountDownTimer

import kotlin.jvm.internal.Ref

class LiveCallCountDownTimer(
    private val remainingSeconds: Ref.IntRef,
    private val outer: BelvetiaLiveRoomFragment,
) : BelvetiaMyCountDownTimer(8000L, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
        // Decremented before the view check, so the count drops even when the view is gone; a
        // start of 8 shows (7s) on the first tick.
        remainingSeconds.element -= 1
        if ((outer.view?.findViewById<View>(R.id.live_call_num) as TextView?) != null) {
            (outer.view?.findViewById<View>(R.id.live_call_num) as TextView).text =
                "(" + remainingSeconds.element + "s)"
            val re = outer.view?.findViewById<View>(R.id.live_call_re) as RelativeLayout
            if (re.visibility != View.VISIBLE) {
                cancel()
                outer.logIfEnabled(HiddenLog(outer))
            }
        }
    }

    override fun onFinish() {
        if ((outer.view?.findViewById<View>(R.id.live_call_re) as RelativeLayout?) != null) {
            (outer.view?.findViewById<View>(R.id.live_call_re) as RelativeLayout).visibility = View.GONE
            outer.setCallUserId(0L)
        }
    }
}
