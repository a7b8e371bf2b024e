/*
 * Extends BelvetiaBaseModel with a private, lazily created ApiService and declares no request
 * methods of its own.
 */
package com.jaltavel.mjy.mvp.model

import belvetia.bfbcdeba.deaabaab.base.BelvetiaBaseModel
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import talnobex.com.zysj.mjy.api.ApiService

class BelvetiaHotModel : BelvetiaBaseModel(){
    private val apiService by lazy { RetrofitHelper.getApiService(ApiService::class.java)}

}
