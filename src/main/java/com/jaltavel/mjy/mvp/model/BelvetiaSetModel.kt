/*
 * Reads the user's setting info and saves a SayHelloInfo. Each goes through one ApiService
 * endpoint, and the service is created lazily on first call.
 */
package com.jaltavel.mjy.mvp.model

import belvetia.bfbcdeba.deaabaab.base.BelvetiaBaseModel
import belvetia.app.base.bean.BelvetiaHttpResult
import belvetia.app.data.bean.SayHelloInfo
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import talnobex.com.zysj.mjy.api.ApiService
import talnobex.com.zysj.mjy.mvp.bean.User

import io.reactivex.Observable

class BelvetiaSetModel :BelvetiaBaseModel(){
    private val apiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }

    /**
     * The return type is inferred from ApiService.getSettingInfo, so callers get whatever result
     * type that method declares.
     */
    fun getSettingInfo(user: User) =
            apiService.getSettingInfo(user)
                    .compose(BelvetiaSchedulerUtils.ioToMain())

    /**
     * Posts to updateSayHello. The payload is untyped Any.
     */
    fun getupdateSayHello(user: SayHelloInfo): Observable<BelvetiaHttpResult<Any>> =
            apiService.updateSayHello(user)
                    .compose(BelvetiaSchedulerUtils.ioToMain())
}
