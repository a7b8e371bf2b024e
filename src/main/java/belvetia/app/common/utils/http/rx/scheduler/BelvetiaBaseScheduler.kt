/*
 * Wraps any RxJava stream type so it subscribes on one scheduler and emits on another. A subclass
 * fixes both schedulers through the protected constructor.
 */
package belvetia.app.common.utils.http.rx.scheduler

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleSource
import org.reactivestreams.Publisher

import io.reactivex.Observable

/**
 * @describe : RxJava 线程切换工具
 */
abstract class BelvetiaBaseScheduler<T> protected constructor(
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) : ObservableTransformer<T, T> {

    /**
     * subscribeOn sets where the upstream work runs. The observeOn that follows moves every later
     * emission to observeOnScheduler.
     */
    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
    }

    /**
     * The other stream types are not covered by ObservableTransformer, so they are handled by
     * overloads that callers must invoke directly, and these drop the element type.
     */
    open fun apply(upstream: Single<*>): SingleSource<*> {
        return upstream
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
    }

    open fun apply(upstream: Completable): CompletableSource {
        return upstream.subscribeOn(subscribeOnScheduler).observeOn(observeOnScheduler)
    }

    open fun apply(upstream: Flowable<*>): Publisher<*> {
        return upstream.subscribeOn(subscribeOnScheduler).observeOn(observeOnScheduler)
    }

    open fun apply(upstream: Maybe<*>): MaybeSource<*> {
        return upstream.subscribeOn(subscribeOnScheduler).observeOn(observeOnScheduler)
    }

}
