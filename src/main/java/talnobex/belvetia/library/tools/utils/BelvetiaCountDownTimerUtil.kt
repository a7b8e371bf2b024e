package talnobex.belvetia.library.tools.utils

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Countdowns as flows.
 */
class BelvetiaCountDownTimerUtil {

    /**
     * Emits the seconds left once a second, from totalSeconds down to 0.
     */
    fun countdownFlow(totalSeconds: Long): Flow<Long> = flow {
        var left = totalSeconds
        while (left > 0) {
            emit(left)
            delay(1000)
            left--
        }
        emit(0L)
    }
}
