/*
 * Singleton function object that returns RetrofitHelper's ApiService for ApiService each time it
 * is invoked.
 */
package talnobex.com.zysj.mjy.utils

import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper

import talnobex.com.zysj.mjy.api.ApiService

internal object DialogHelperApiServiceLambda : () -> ApiService {
    override fun invoke(): ApiService = RetrofitHelper.getApiService(ApiService::class.java)
}
