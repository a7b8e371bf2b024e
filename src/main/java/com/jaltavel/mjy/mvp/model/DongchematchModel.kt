/*
 * Wraps the startQuickMatch and getcancelQuickMatch calls and four video-cover endpoints. Each
 * method is one ApiService call through the shared ioToMain() transformer. Every method is
 * declared as Observable<Any?>, so callers must cast and null-check the emitted item themselves.
 */
package com.jaltavel.mjy.mvp.model

import belvetia.bfbcdeba.deaabaab.base.BelvetiaBaseModel
import belvetia.app.data.bean.RequestUserInfo
import belvetia.app.data.bean.Test
import belvetia.common.network.bean.startmatchRequest
import belvetia.module.core.bean.uploadVideoCoverRequest
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import talnobex.com.zysj.mjy.api.ApiService

import io.reactivex.Observable

class DongchematchModel : BelvetiaBaseModel() {
    private val apiService by lazy {
        // RetrofitHelper builds this on the first call, not when the model is constructed.
        RetrofitHelper.getApiService(ApiService::class.java)
    }

    fun startQuickMatch(json: startmatchRequest): Observable<Any?> =
        apiService.startQuickMatch(json)
            .compose(BelvetiaSchedulerUtils.ioToMain())

    fun getuploadVideoCover(json: uploadVideoCoverRequest): Observable<Any?> =
        apiService.getuploadVideoCover(json)
            .compose(BelvetiaSchedulerUtils.ioToMain())

    fun getmyVideoCoverList(json: Test): Observable<Any?> =
        apiService.getmyVideoCoverList(json)
            .compose(BelvetiaSchedulerUtils.ioToMain())

    /**
     * getdelVideoCover and getuseVideoCover both take a RequestUserInfo. The list and cancel calls
     * take a Test body instead.
     */
    fun getdelVideoCover(json: RequestUserInfo): Observable<Any?> =
            apiService.getdelVideoCover(json)
                    .compose(BelvetiaSchedulerUtils.ioToMain())

    fun getuseVideoCover(json: RequestUserInfo): Observable<Any?> =
            apiService.getuseVideoCover(json)
                    .compose(BelvetiaSchedulerUtils.ioToMain())

    fun getcancelQuickMatch(json: Test): Observable<Any?> =
            apiService.getcancelQuickMatch(json)
                    .compose(BelvetiaSchedulerUtils.ioToMain())
}
