/*
 * Sends the anchor approval and real-name verification requests through ApiService with the shared
 * ioToMain() transformer. Both results are typed BelvetiaHttpResult<Any>, so callers get no typed
 * payload.
 */
package com.jaltavel.mjy.mvp.model

import belvetia.bfbcdeba.deaabaab.base.BelvetiaBaseModel
import belvetia.app.data.bean.AnchorApprove
import belvetia.app.data.bean.RealNameVerifyRequest
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import talnobex.com.zysj.mjy.api.ApiService
import io.reactivex.Observable
import belvetia.app.base.bean.BelvetiaHttpResult

class BelvetiaApproveModel : BelvetiaBaseModel() {
    /**
     * RetrofitHelper builds this on first use, not when the model is constructed.
     */
    private val apiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }

    fun anchorApprove(json: AnchorApprove): Observable<BelvetiaHttpResult<Any>> {
        return apiService.anchorApprove(json)
            .compose(BelvetiaSchedulerUtils.ioToMain())
    }

    fun realNameVerify(json: RealNameVerifyRequest): Observable<BelvetiaHttpResult<Any>> {
        return apiService.realNameVerify(json)
            .compose(BelvetiaSchedulerUtils.ioToMain())
    }
}
