/*
 * Declares a lazily created ApiService from RetrofitHelper, which is built only on first access.
 */
package com.jaltavel.mjy.mvp.model

import belvetia.bfbcdeba.deaabaab.base.BelvetiaBaseModel
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper

import talnobex.com.zysj.mjy.api.ApiService

class HomeModel : BelvetiaBaseModel() {
    private val apiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }

}
