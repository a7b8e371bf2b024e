/*
 * Reports a follow state change through the chat room API service and returns the wrapped result.
 * The service is created lazily on first call. A null request is passed on unchanged.
 */
package talnobex.belvetia.ffbebece.adcffbeb.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import belvetia.voiceroom.main.api.BelvetiaChatRoomApiService
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomFollowReq
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult

/**
 * 聊天室关注Repository
 */
class BelvetiaChatRoomFollowRepository : BelvetiaBaseRepository() {

    private val apiService: BelvetiaChatRoomApiService by lazy {
        BelvetiaRetrofitManager.getApiService(BelvetiaChatRoomApiService::class.java)
    }

    /**
     * 上报关注
     */
    suspend fun reportFollowState(requestParams: BelvetiaChatRoomFollowReq?): BelvetiaHttpResult<Any> {
        // The body type is Any, so callers can rely only on the result's status.
        return executeHttp {
            apiService.reportFollowState(requestParams)
        }
    }
}
