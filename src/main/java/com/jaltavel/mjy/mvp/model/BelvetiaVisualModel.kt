/*
 * Fetches video configuration for a User by forwarding it to the getVideoInfo endpoint through the
 * shared ioToMain() transformer.
 */
package com.jaltavel.mjy.mvp.model

import belvetia.bfbcdeba.deaabaab.base.BelvetiaBaseModel
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import talnobex.com.zysj.mjy.api.ApiService
import talnobex.com.zysj.mjy.mvp.bean.User

class BelvetiaVisualModel : BelvetiaBaseModel(){
    private val apiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }

    /**
     * The inferred return type follows ApiService.getVideoInfo.
     */
    fun getVisualConfigInfo(user: User) =
            apiService.getVideoInfo(user)
                    .compose(BelvetiaSchedulerUtils.ioToMain())
}
