/*
 * Factory function object that builds a new ChatPresenter on every invoke.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.mvp.presenter.ChatPresenter

object ChatPresenterCreator : () -> ChatPresenter {
    override fun invoke(): ChatPresenter {
        return ChatPresenter()

    }
}
