package com.jaltavel.mjy.ui.family

import talnobex.belvetia.chat.room.manager.BelvetiaGiftPlayHelper

/**
 * Each invoke constructs and returns a new BelvetiaGiftPlayHelper, so no instance is shared
 * between callers.
 */
internal object BelvetiaFamilyChatActivityGiftPlayHelper2 : () -> BelvetiaGiftPlayHelper  {
    override fun invoke(): BelvetiaGiftPlayHelper = BelvetiaGiftPlayHelper()
}
