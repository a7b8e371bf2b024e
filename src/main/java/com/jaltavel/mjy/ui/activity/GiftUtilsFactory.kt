package com.jaltavel.mjy.ui.activity

import talnobex.com.zysj.mjy.utils.BelvetiaGiftUtils

/**
 * Builds a new BelvetiaGiftUtils on every call. Nothing is cached here.
 */
internal object GiftUtilsFactory : Function0<BelvetiaGiftUtils> {
    override fun invoke() = BelvetiaGiftUtils()
}
