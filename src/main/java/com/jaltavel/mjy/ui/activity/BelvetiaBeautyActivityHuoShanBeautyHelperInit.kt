package com.jaltavel.mjy.ui.activity

import com.fish.beauty.helper.BelvetiaBeautyHelper

/**
 * Factory: each call builds a new BelvetiaBeautyHelper instance.
 */
internal object BelvetiaBeautyActivityHuoShanBeautyHelperInit : () -> BelvetiaBeautyHelper {
    override fun invoke(): BelvetiaBeautyHelper {
        return BelvetiaBeautyHelper()
    }
}
