package belvetia.common.core.utils.http.function

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * For retryWhen: a request that failed on the network (IOException) is sent again after a delay, at most
 * maxRetries times; any other error, or the last network error, goes on to the subscriber's error handler.
 */
class BelvetiaRetryWithDelay(
    private val maxRetries: Int = 2,
    private val delayMillis: Long = 1000
) : Function<Observable<Throwable>, ObservableSource<*>> {

    private var retryCount = 0

    override fun apply(errors: Observable<Throwable>): ObservableSource<*> {
        return errors.flatMap { error ->
            if (error is IOException && ++retryCount <= maxRetries) {
                Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
            } else {
                Observable.error<Any>(error)
            }
        }
    }
}
