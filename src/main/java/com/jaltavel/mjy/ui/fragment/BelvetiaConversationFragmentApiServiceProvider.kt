/*
 * Each invocation asks RetrofitHelper for an implementation of the ApiService interface and
 * returns it, so callers can use it as a lazy factory.
 */
package com.jaltavel.mjy.ui.fragment

import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper

import talnobex.com.zysj.mjy.api.ApiService

internal object BelvetiaConversationFragmentApiServiceProvider : Function0<ApiService> {
    override fun invoke(): ApiService {
        return RetrofitHelper.getApiService(ApiService::class.java)
    }
}
