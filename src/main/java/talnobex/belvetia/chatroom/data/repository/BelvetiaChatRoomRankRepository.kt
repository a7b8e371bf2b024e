package talnobex.belvetia.chatroom.data.repository

import belvetia.common.network.base.BelvetiaBaseRepository
import belvetia.chatroom.data.api.BelvetiaChatRoomApiService
import belvetia.chatroom.data.repository.request.BelvetiaChatRoomFullRankReq
import belvetia.chatroom.data.repository.request.BelvetiaChatRoomRankReq
import talnobex.belvetia.common.network.http.BelvetiaRetrofitManager

/**
 * 榜单 数据请求
 */
class BelvetiaChatRoomRankRepository : BelvetiaBaseRepository() {

    /**
     * Deferred until the first rank request. Lazy's default synchronized mode lets parallel room
     * and full-server requests share one service instance.
     */
    private val apiService by lazy {
        BelvetiaRetrofitManager.getApiService(BelvetiaChatRoomApiService::class.java)
    }

    /** 房间榜单 */
    suspend fun requestRoomRankData(requestParams: BelvetiaChatRoomRankReq) =
        executeHttp { apiService.requestRoomRank(requestParams) }

    /** 全服榜单 */
    suspend fun requestFullServerRankData(requestParams: BelvetiaChatRoomFullRankReq) =
        executeHttp { apiService.requestFullServerRank(requestParams) }
}
