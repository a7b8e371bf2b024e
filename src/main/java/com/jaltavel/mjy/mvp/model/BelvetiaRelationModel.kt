/*
 * Loads the relation list and sends blacklist changes through ApiService. It returns Observables
 * composed with the shared ioToMain() transformer.
 */
package com.jaltavel.mjy.mvp.model

import belvetia.bfbcdeba.deaabaab.base.BelvetiaBaseModel
import belvetia.app.data.bean.AddBlack
import belvetia.app.data.bean.RelationRequest
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import talnobex.com.zysj.mjy.api.ApiService

class BelvetiaRelationModel : BelvetiaBaseModel() {
    private val apiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }

    /**
     * The return type is inferred from ApiService.getRelationList, so it follows any change to
     * that signature.
     */
    fun getRelationList(relationRequest: RelationRequest) =
        apiService.getRelationList(relationRequest)
            .compose(BelvetiaSchedulerUtils.ioToMain())

    /**
     * Sends the AddBlack body to the addBlackList endpoint.
     */
    fun removeBlackList(json: AddBlack)  =
            apiService.addBlackList(json)
                    .compose(BelvetiaSchedulerUtils.ioToMain())

}
