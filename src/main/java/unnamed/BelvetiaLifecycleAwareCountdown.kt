/*
 * Counts down once per second on the main thread, passing each remaining value to onTick and
 * calling onFinish at zero. Callers must set lifecycle, onTick and onFinish before startCountdown
 * and add this object as an observer of that lifecycle. ON_STOP cancels the job, ON_START restarts
 * a cancelled job from currentTime, and ON_DESTROY cancels and unregisters.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BelvetiaLifecycleAwareCountdown : LifecycleObserver {
    private var countdownJob: Job? = null

    var currentTime = 0L
    lateinit var lifecycle: Lifecycle
    lateinit var onTick: (currentTime: Long) -> Unit
    lateinit var onFinish: () -> Unit

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun resumeCountdown() {
        if (countdownJob?.isCancelled == true && currentTime > 0) {
            startCountdown(currentTime)
        }
    }

    fun startCountdown(totalTime: Long) {
        // Set before launching so that a stop before the first tick still resumes from totalTime.
        currentTime = totalTime

        // 取消之前的任务
        countdownJob?.cancel()

        countdownJob = CoroutineScope(Dispatchers.Main).launch {
            // The range is inclusive, so startCountdown(3) ticks 3, 2, 1 and 0, one second apart.
            for (time in totalTime downTo 0) {
                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    break
                }
                currentTime = time
                onTick(time)
                if (time == 0L) {
                    onFinish()
                    break
                }
                delay(1000)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun pauseCountdown() {
        countdownJob?.cancel()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun cleanup() {
        countdownJob?.cancel()
        lifecycle.removeObserver(this)
    }
}
