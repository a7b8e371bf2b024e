package com.jaltavel.mjy.ui.activity

import talnobex.belvetia.chat.room.manager.BelvetiaGiftPlayHelper

/**
 * Factory that builds a new BelvetiaGiftPlayHelper on every invoke.
 */
object GiftPlayHelperCreator : () -> BelvetiaGiftPlayHelper {
    override fun invoke(): BelvetiaGiftPlayHelper {
        return BelvetiaGiftPlayHelper()
    }
}
