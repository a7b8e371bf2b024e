package talnobex.com.zysj.mjy.utils

import android.os.CountDownTimer

/**
 * A cancellable count-down on the main thread. Made with seconds, it ticks once a second with the
 * seconds left; made with millis and an interval, it ticks with the millis left.
 */
abstract class BelvetiaMyCountDownTimer(private val millisInFuture: Long, private val interval: Long) {

    private var timer: CountDownTimer? = null

    constructor(seconds: Int) : this(seconds * 1000L, 1000L)

    open fun onTick(time: Int) {}

    open fun onTick(millisUntilFinished: Long) {}

    abstract fun onFinish()

    fun start(): BelvetiaMyCountDownTimer = start(millisInFuture)

    fun start(millis: Long): BelvetiaMyCountDownTimer {
        cancel()
        timer = object : CountDownTimer(millis, interval) {
            override fun onTick(millisUntilFinished: Long) {
                this@BelvetiaMyCountDownTimer.onTick(millisUntilFinished)
                this@BelvetiaMyCountDownTimer.onTick((millisUntilFinished / 1000).toInt())
            }

            override fun onFinish() {
                timer = null
                this@BelvetiaMyCountDownTimer.onFinish()
            }
        }.start()
        return this
    }

    fun cancel() {
        timer?.cancel()
        timer = null
    }
}
