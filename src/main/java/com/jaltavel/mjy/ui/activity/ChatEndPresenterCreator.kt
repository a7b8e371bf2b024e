package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.mvp.presenter.BelvetiaChatEndPresenter

/**
 * Factory that builds a new BelvetiaChatEndPresenter on every invoke.
 */
object ChatEndPresenterCreator : () -> BelvetiaChatEndPresenter {
    override fun invoke(): BelvetiaChatEndPresenter {
        return BelvetiaChatEndPresenter()
    }
}
