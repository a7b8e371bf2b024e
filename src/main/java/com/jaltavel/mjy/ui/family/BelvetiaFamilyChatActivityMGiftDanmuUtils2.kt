package com.jaltavel.mjy.ui.family

import talnobex.com.zysj.mjy.utils.BelvetiaGiftUtils

/**
 * Each invoke constructs and returns a new, separate BelvetiaGiftUtils.
 */
internal object BelvetiaFamilyChatActivityMGiftDanmuUtils2 : () -> BelvetiaGiftUtils  {
    override fun invoke(): BelvetiaGiftUtils = BelvetiaGiftUtils()
}
