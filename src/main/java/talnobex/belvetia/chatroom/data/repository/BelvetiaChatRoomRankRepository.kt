/*
 * Requests either the room rank or the full-server rank, each forwarding its request object to a
 * lazily created BelvetiaChatRoomApiService inside the inherited executeHttp.
 */
package talnobex.belvetia.chatroom.data.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import belvetia.voiceroom.main.api.BelvetiaChatRoomApiService
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomFullRankReq
import belvetia.voiceroom.main.repository.request.BelvetiaChatRoomRankReq
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager

/**
 * 榜单 数据请求
 */
class BelvetiaChatRoomRankRepository : BelvetiaBaseRepository() {

    /**
     * Resolved on first use of either rank method; both methods then share the same instance for
     * this repository object.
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
