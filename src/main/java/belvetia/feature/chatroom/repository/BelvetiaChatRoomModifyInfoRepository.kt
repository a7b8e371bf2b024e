/*
 * Sends a room-info change request through a Retrofit service and returns the reply, passed
 * through the base repository's executeHttp, as a BelvetiaHttpResult.
 */
package belvetia.feature.chatroom.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.feature.chatroom.api.BelvetiaChatRoomPinsApiService
import belvetia.feature.chatroom.bean.BelvetiaChatRoomModifyInfoReq
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager

/**
 * 修改频道信息的请求
 */
class BelvetiaChatRoomModifyInfoRepository : BelvetiaBaseRepository() {
    /// 请求
    private val apiService by lazy {
        // The service is built on the first request rather than when the repository is
        // constructed.
        BelvetiaRetrofitManager.getApiService(BelvetiaChatRoomPinsApiService::class.java)
    }

    /**
     * Suspending, so it must be called from a coroutine.
     */
    suspend fun requestModifyRoomInfo(requestParams: BelvetiaChatRoomModifyInfoReq): BelvetiaHttpResult<Any> {
        return executeHttp { apiService.requestModifyRoomInfo(requestParams) }
    }
}
