/*
 * Hands out a new transformer that runs work on IO threads and delivers results on the main
 * thread.
 */
package belvetia.app.common.utils.http.rx

import belvetia.app.common.utils.http.rx.scheduler.BelvetiaIoMainScheduler

object BelvetiaSchedulerUtils {
    fun <T> ioToMain(): BelvetiaIoMainScheduler<T> {
        return BelvetiaIoMainScheduler()
    }
}
