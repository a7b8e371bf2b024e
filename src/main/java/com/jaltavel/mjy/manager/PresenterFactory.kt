/*
 * Lazy initializer that builds a new BelvetiaPicPresenter each time it is invoked.
 */
package com.jaltavel.mjy.manager

import com.jaltavel.mjy.mvp.presenter.BelvetiaPicPresenter

internal object PresenterFactory:()->BelvetiaPicPresenter {
    override fun invoke(): BelvetiaPicPresenter  = BelvetiaPicPresenter()
}
