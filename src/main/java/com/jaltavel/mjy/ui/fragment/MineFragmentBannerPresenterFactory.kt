/*
 * Function object that returns a fresh BelvetiaEntrancePresenter on every invocation.
 */
package com.jaltavel.mjy.ui.fragment

import talnobex.belvetia.chat.app.utils.BelvetiaEntrancePresenter

object MineFragmentBannerPresenterFactory : () -> BelvetiaEntrancePresenter {
    override fun invoke() = BelvetiaEntrancePresenter()
}
