/*
 * Exposes a single request method on a lazily created ApiService; the stream it returns is
 * composed with BelvetiaSchedulerUtils.ioToMain() and left for the caller to subscribe to.
 */
package com.jaltavel.mjy.mvp.model

import belvetia.bfbcdeba.deaabaab.base.BelvetiaBaseModel
import belvetia.app.data.bean.Perfect
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import talnobex.com.zysj.mjy.api.ApiService

class BelvetiaPerfectInfoModel : BelvetiaBaseModel(){
    private val apiService by lazy { RetrofitHelper.getApiService(ApiService::class.java)}
    /**
     * Sends Perfect to prefectUserInfo, not to the uploadUserBaseInfo call that
     * BelvetiaFindModel.perfectInfo uses.
     */
    fun  perfectInfo(perfect: Perfect)= apiService.prefectUserInfo(perfect).compose(BelvetiaSchedulerUtils.ioToMain())
}
