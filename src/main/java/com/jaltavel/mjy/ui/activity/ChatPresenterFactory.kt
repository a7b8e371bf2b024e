/*
 * A singleton function object that returns a new ChatPresenter on each invoke.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.mvp.presenter.ChatPresenter

internal object ChatPresenterFactory : () -> ChatPresenter {
    override fun invoke() = ChatPresenter()
}
