/*
 * Submits a report: the Report body goes to the reportUser endpoint, and the Observable comes back
 * through the shared ioToMain() transformer.
 */
package com.jaltavel.mjy.mvp.model

import belvetia.bfbcdeba.deaabaab.base.BelvetiaBaseModel
import belvetia.app.base.bean.BelvetiaHttpResult
import belvetia.app.data.bean.Report
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import talnobex.com.zysj.mjy.api.ApiService

import io.reactivex.Observable

class BelvetiaReportModel : BelvetiaBaseModel() {
    /**
     * RetrofitHelper builds this on the first report, not at construction.
     */
    private val apiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }

    /**
     * 上报信息
     */
    fun report(json: Report):Observable<BelvetiaHttpResult<Any>> =
            apiService.reportUser(json)
                    .compose(BelvetiaSchedulerUtils.ioToMain())
}
