/*
 * Forwards a LoginRequest to ApiService.newlogin and applies the ioToMain transformer through
 * compose; the ApiService is created on the first newlogin call and the caller subscribes to the
 * result.
 */
package com.jaltavel.mjy.mvp.model

import belvetia.bfbcdeba.deaabaab.base.BelvetiaBaseModel
import belvetia.app.data.bean.LoginRequest
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import talnobex.com.zysj.mjy.api.ApiService

class BelvetiaLoginModel : BelvetiaBaseModel(){
    private val apiService by lazy { RetrofitHelper.getApiService(ApiService::class.java)}
    fun  newlogin(json: LoginRequest) = apiService.newlogin(json).compose(BelvetiaSchedulerUtils.ioToMain())
}
