/*
 * Sends a request to receive a party box through the chat room API service and returns whatever
 * the inherited executeHttp produces for that call.
 */
package talnobex.belvetia.chatroom.data.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import belvetia.voiceroom.main.api.BelvetiaChatRoomApiService
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomReceivePartyBoxReq
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager

/**
 * 领取派对宝箱
 */
class BelvetiaChatRoomPartyBoxRepository : BelvetiaBaseRepository() {

    /**
     * Created on first call, so constructing this repository does not touch
     * BelvetiaRetrofitManager.
     */
    private val apiService by lazy {
        BelvetiaRetrofitManager.getApiService(BelvetiaChatRoomApiService::class.java)
    }

    /**
     * The return type is inferred from executeHttp, so it follows any change to that base method's
     * signature.
     */
    suspend fun receivePartyBox(requestParams: BelvetiaChatRoomReceivePartyBoxReq) =
        executeHttp { apiService.receivePartyBox(requestParams) }
}
