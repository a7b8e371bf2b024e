/*
 * Wraps two ApiService calls, getTelCode with a Code body and bindAccount with a BindAccount body,
 * each passed through BelvetiaSchedulerUtils.ioToMain() via compose. The ApiService is created on
 * first use and kept by this model instance.
 */
package com.jaltavel.mjy.mvp.model

import belvetia.bfbcdeba.deaabaab.base.BelvetiaBaseModel
import belvetia.app.data.bean.BindAccount
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import talnobex.com.zysj.mjy.api.ApiService
import talnobex.com.zysj.mjy.mvp.bean.Code

class BelvetiaRegisterModel : BelvetiaBaseModel(){
    private val apiService by lazy { RetrofitHelper.getApiService(ApiService::class.java)}
    fun  getTelCode(json: Code)= apiService.getTelCode(json).compose(BelvetiaSchedulerUtils.ioToMain())
    fun bindAccount(bindAccount: BindAccount) = apiService.bindAccount(bindAccount).compose(BelvetiaSchedulerUtils.ioToMain())
}
