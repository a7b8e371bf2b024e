package com.jaltavel.mjy.ui.fragment

import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaGuideDialogPre

/**
 * Every call returns a new BelvetiaGuideDialogPre; no instance is kept here.
 */
internal object BelvetiaConversationFragmentGuideDialogPreProvider :
    Function0<BelvetiaGuideDialogPre> {
    override fun invoke(): BelvetiaGuideDialogPre = BelvetiaGuideDialogPre()
}
