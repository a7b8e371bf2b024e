package com.jaltavel.mjy.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * MVP presenter base: holds the attached view and the requests started for it; detaching the view
 * disposes the requests still running.
 */
open class BasePresenter<T> {

    var mView: T? = null
        @JvmName("peekView") get
        private set

    fun getMView(): T? = mView

    private val compositeDisposable = CompositeDisposable()

    open fun attachView(view: T) {
        mView = view
    }

    open fun detachView() {
        mView = null
        compositeDisposable.clear()
    }

    open fun onDestroy() {
        detachView()
    }

    fun addSubscription(disposable: Disposable?) {
        if (disposable != null) compositeDisposable.add(disposable)
    }
}
