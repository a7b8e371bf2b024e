package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.mvp.presenter.BelvetiaChatEndPresenter

/**
 * Creates a fresh BelvetiaChatEndPresenter per call. Callers get distinct instances.
 */
internal object ChatEndPresenterFactory : Function0<BelvetiaChatEndPresenter> {
    override fun invoke() = BelvetiaChatEndPresenter()
}
