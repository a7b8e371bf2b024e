package talnobex.belvetia.chatroom.data.repository

import belvetia.common.network.base.BelvetiaBaseRepository
import belvetia.chatroom.data.api.BelvetiaChatRoomApiService
import belvetia.chatroom.data.repository.request.BelvetiaChatRoomReceivePartyBoxReq
import talnobex.belvetia.common.network.http.BelvetiaRetrofitManager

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
     * The return type is inferred from executeHttp.
     */
    suspend fun receivePartyBox(requestParams: BelvetiaChatRoomReceivePartyBoxReq) =
        executeHttp { apiService.receivePartyBox(requestParams) }
}
