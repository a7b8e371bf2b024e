/*
 * Exposes two ApiService requests as Observables, each passed through the
 * BelvetiaSchedulerUtils.ioToMain() transformer before it reaches the caller, and both share one
 * lazily built service instance.
 */
package com.jaltavel.mjy.mvp.model

import belvetia.bfbcdeba.deaabaab.base.BelvetiaBaseModel
import belvetia.app.data.bean.HelloContentAdviceListRequest
import belvetia.base.common.bean.delHelloContentRequest
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import talnobex.com.zysj.mjy.api.ApiService

import io.reactivex.Observable

class HelloModel : BelvetiaBaseModel() {

    /**
     * Built by RetrofitHelper on the first request, then reused for every later request from this
     * model instance.
     */
    private val apiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }

    fun getHelloContentAdviceList(json: HelloContentAdviceListRequest): Observable<Any?> =
        apiService.getHelloContentAdviceList(json)
            .compose(BelvetiaSchedulerUtils.ioToMain())

    fun getuploadVoiceSign(json: delHelloContentRequest): Observable<Any?> =
        apiService.getuploadVoiceSign(json)
            .compose(BelvetiaSchedulerUtils.ioToMain())
}
