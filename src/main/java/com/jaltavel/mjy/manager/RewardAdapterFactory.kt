/*
 * Function object that returns a new BelvetiaMyRewardBannerAdapter on each call, so it can serve
 * as a lazy initializer.
 */
package com.jaltavel.mjy.manager

import talnobex.com.zysj.mjy.adapter.BelvetiaMyRewardBannerAdapter

internal object RewardAdapterFactory :()->BelvetiaMyRewardBannerAdapter{
    override fun invoke(): BelvetiaMyRewardBannerAdapter = BelvetiaMyRewardBannerAdapter()
}
