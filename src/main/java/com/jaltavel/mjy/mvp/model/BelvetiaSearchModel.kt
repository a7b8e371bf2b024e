/*
 * Runs the user search by posting the HomeSearch body to the searchUserList endpoint through the
 * shared ioToMain() transformer.
 */
package com.jaltavel.mjy.mvp.model

import belvetia.bfbcdeba.deaabaab.base.BelvetiaBaseModel
import belvetia.app.data.bean.HomeSearch
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import talnobex.com.zysj.mjy.api.ApiService

class BelvetiaSearchModel : BelvetiaBaseModel() {
    private val apiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }

    /**
     * The result type is inferred from ApiService.searchUserList.
     */
    fun getSearchUserList(homeSearch: HomeSearch) =
        apiService.searchUserList(homeSearch)
            .compose(BelvetiaSchedulerUtils.ioToMain())
}
