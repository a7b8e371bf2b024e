package com.jaltavel.mjy.ui.family

import talnobex.com.zysj.mjy.ui.family.gift.BelvetiaFamilyGiftAgent

internal object BelvetiaFamilyChatActivityFamilyGiftAgent2 : () -> BelvetiaFamilyGiftAgent  {
    /**
     * Every invoke builds a new agent; nothing here is shared or cached.
     */
    override fun invoke(): BelvetiaFamilyGiftAgent = BelvetiaFamilyGiftAgent()
}
