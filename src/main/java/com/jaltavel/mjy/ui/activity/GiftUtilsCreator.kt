package com.jaltavel.mjy.ui.activity

import talnobex.com.zysj.mjy.utils.BelvetiaGiftUtils

/**
 * Factory that builds a new BelvetiaGiftUtils on every invoke.
 */
object GiftUtilsCreator : () -> BelvetiaGiftUtils {
    override fun invoke(): BelvetiaGiftUtils {
        return BelvetiaGiftUtils()
    }
}
