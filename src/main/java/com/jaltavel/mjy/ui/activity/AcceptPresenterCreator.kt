package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.mvp.presenter.BelvetiaAcceptPresenter

/**
 * Factory that builds a new BelvetiaAcceptPresenter on every invoke.
 */
object AcceptPresenterCreator : () -> BelvetiaAcceptPresenter {
    override fun invoke(): BelvetiaAcceptPresenter {
        return BelvetiaAcceptPresenter()
    }
}
