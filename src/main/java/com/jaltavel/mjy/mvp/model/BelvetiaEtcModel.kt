/*
 * Exposes one remark-nickname check as an Observable composed through
 * BelvetiaSchedulerUtils.ioToMain, using an ApiService that the model creates for itself.
 */
package com.jaltavel.mjy.mvp.model

import belvetia.bfbcdeba.deaabaab.base.BelvetiaBaseModel
import belvetia.app.data.bean.RemarkNameRes
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import talnobex.com.zysj.mjy.api.ApiService
import io.reactivex.Observable
import belvetia.app.common.bean.refreshHello

class BelvetiaEtcModel : BelvetiaBaseModel() {
    /**
     * Resolved from RetrofitHelper on first access, so constructing the model does no Retrofit
     * setup.
     */
    private val apiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }

    /**
     * Passes the RemarkNameRes unchanged to checkRemarkNickname. The caller subscribes and casts
     * the Observable<*> result.
     */
    fun checkRemarkNickname(googleIAPCallBack: RemarkNameRes): Observable<refreshHello> {
        return apiService.checkRemarkNickname(googleIAPCallBack)
            .compose(BelvetiaSchedulerUtils.ioToMain())
    }
}
