/*
 * A singleton function object that returns a new CallPresenter on each invoke.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.mvp.presenter.CallPresenter

internal object CallPresenterFactory : () -> CallPresenter {
    override fun invoke() = CallPresenter()
}
