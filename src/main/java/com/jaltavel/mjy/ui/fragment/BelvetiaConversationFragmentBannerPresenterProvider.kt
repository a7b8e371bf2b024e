package com.jaltavel.mjy.ui.fragment

import talnobex.belvetia.chat.app.utils.BelvetiaEntrancePresenter

/**
 * Every call builds a fresh BelvetiaEntrancePresenter, so no two callers share one.
 */
internal object BelvetiaConversationFragmentBannerPresenterProvider :
    Function0<BelvetiaEntrancePresenter> {
    override fun invoke(): BelvetiaEntrancePresenter = BelvetiaEntrancePresenter()
}
