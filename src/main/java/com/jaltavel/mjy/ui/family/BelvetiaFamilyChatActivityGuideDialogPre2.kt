package com.jaltavel.mjy.ui.family

import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaGuideDialogPre

/**
 * Each invoke constructs and returns a new BelvetiaGuideDialogPre, so no instance is shared
 * between callers.
 */
internal object BelvetiaFamilyChatActivityGuideDialogPre2 : () -> BelvetiaGuideDialogPre  {
    override fun invoke(): BelvetiaGuideDialogPre = BelvetiaGuideDialogPre()
}
