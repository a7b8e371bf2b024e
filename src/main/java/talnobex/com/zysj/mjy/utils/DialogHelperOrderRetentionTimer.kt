/*
 * Countdown that ticks once a second, decrements the shared time holder, shows it formatted in
 * order_time, and dismisses the dialog when it finishes.
 */
package talnobex.com.zysj.mjy.utils

import android.os.CountDownTimer

import com.jaltavel.mjy.R

class DialogHelperOrderRetentionTimer(
    private val time: kotlin.jvm.internal.Ref.IntRef,
    private val helper: DialogHelper,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Counts down by one per tick regardless of millisUntilFinished, so the shown time depends
        // on the starting time.element, not on the timer's own remaining milliseconds.
        time.element--
        helper.dialog?.setText(R.id.order_time, "订单在" + AppUtil.formatTime(time.element))
    }

    override fun onFinish() {
        helper.dialog?.dismiss()
    }
}
