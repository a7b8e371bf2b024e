/*
 * Supplies the ApiService by asking RetrofitHelper for it each time invoke is called.
 */
package com.jaltavel.mjy.ui.family

import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import talnobex.com.zysj.mjy.api.ApiService

/**
 * Each invoke constructs and returns a new BelvetiaFamilyGiftAgent, so callers never share one
 * instance.
 */
internal object BelvetiaFamilyChatActivityApiService2 : () -> ApiService  {
    override fun invoke(): ApiService = RetrofitHelper.getApiService(ApiService::class.java)
}
