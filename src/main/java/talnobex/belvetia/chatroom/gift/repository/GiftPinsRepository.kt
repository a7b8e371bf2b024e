/*
 * Sends a GiftInfoReq through a Retrofit-generated service and returns the call's result through
 * the base repository's executeHttp wrapper.
 */
package talnobex.belvetia.chatroom.gift.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository as BaseRepository
import belvetia.chatroom.gift.api.GiftPinsApiService
import belvetia.fedcfade.eedebfdd.repository.request.GiftInfoReq

import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager as RetrofitManager

class GiftPinsRepository : BaseRepository() {

    /**
     * Lazy, so the service is first obtained from RetrofitManager when the first request runs.
     */
    private val apiService by lazy {
        RetrofitManager.getApiService(GiftPinsApiService::class.java)
    }

    /**
     * 请求礼物界面索引数据
     */
    suspend fun requestGiftInfo(requestBody: GiftInfoReq) = executeHttp {
        apiService.requestGiftInfo(requestBody)
    }


}
