package com.jaltavel.mjy.ui.activity

import talnobex.com.zysj.mjy.utils.BelvetiaGiftUtils

/**
 * Each call returns a new BelvetiaGiftUtils; nothing is cached or shared.
 */
internal object GiftUtilsFactory : () -> BelvetiaGiftUtils {
    override fun invoke(): BelvetiaGiftUtils {
        return BelvetiaGiftUtils()
    }
}
