package com.jaltavel.mjy.ui.fragment

import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaOnlineServiceInfoPre

/**
 * Every call returns a new BelvetiaOnlineServiceInfoPre; nothing is cached here.
 */
internal object BelvetiaConversationFragmentOnlineServiceInfoPreProvider :
    Function0<BelvetiaOnlineServiceInfoPre> {
    override fun invoke(): BelvetiaOnlineServiceInfoPre = BelvetiaOnlineServiceInfoPre()
}
