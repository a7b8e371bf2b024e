/*
 * Four pass-through calls on a lazily created ApiService, each composed with
 * BelvetiaSchedulerUtils.ioToMain() and returned for the caller to subscribe to.
 */
package com.jaltavel.mjy.mvp.model

import belvetia.bfbcdeba.deaabaab.base.BelvetiaBaseModel
import belvetia.app.data.bean.GuardRequest
import belvetia.app.data.bean.HomeFollow
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import talnobex.com.zysj.mjy.api.ApiService

class BelvetiaRankModel : BelvetiaBaseModel(){
    private val apiService by lazy { RetrofitHelper.getApiService(ApiService::class.java)}

    /**
     * getvisiterList and getCallRecordList take the same HomeFollow type, and startRequestGuard
     * and myLoveListPage share GuardRequest, so one request object fits either pair.
     */
    fun  getvisiterList(userInfoRequest: HomeFollow)= apiService.getvisiterList(userInfoRequest).compose(BelvetiaSchedulerUtils.ioToMain())
    fun  getCallRecordList(homeFollow: HomeFollow)= apiService.getCallRecordList(homeFollow).compose(BelvetiaSchedulerUtils.ioToMain())
    fun  startRequestGuard(request: GuardRequest)= apiService.requestGuard(request).compose(BelvetiaSchedulerUtils.ioToMain())
    fun  myLoveListPage(request: GuardRequest)= apiService.myLoveListPage(request).compose(BelvetiaSchedulerUtils.ioToMain())

}
