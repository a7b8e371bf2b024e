package belvetia.app.common.utils.http.rx.scheduler

import talnobex.io.reactivex.Completable
import talnobex.io.reactivex.CompletableSource
import talnobex.io.reactivex.Flowable
import talnobex.io.reactivex.Maybe
import talnobex.io.reactivex.MaybeSource
import talnobex.io.reactivex.ObservableSource
import talnobex.io.reactivex.ObservableTransformer
import talnobex.io.reactivex.Scheduler
import talnobex.io.reactivex.Single
import talnobex.io.reactivex.SingleSource
import talnobex.org.reactivestreams.Publisher

import io.reactivex.Observable

/**
 * @describe : RxJava 线程切换工具
 */
abstract class BelvetiaBaseScheduler<T> protected constructor(
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) : ObservableTransformer<T, T> {

    /**
     * subscribeOn sets the thread the upstream subscribes on, and observeOn sends every later
     * emission to the observe scheduler. Operators added after compose run on that scheduler.
     */
    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
    }

    /**
     * These overloads are not part of ObservableTransformer. They must be called directly, and
     * their wildcard results need a cast by the caller.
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
