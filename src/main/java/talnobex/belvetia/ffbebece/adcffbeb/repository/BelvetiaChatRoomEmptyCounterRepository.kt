/*
 * Sends the empty counter request through the chat room API service and returns the wrapped
 * result. The service is created lazily on first call. A null request is passed on unchanged.
 */
package talnobex.belvetia.ffbebece.adcffbeb.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import belvetia.voiceroom.main.api.BelvetiaChatRoomApiService
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomEmptyCounterReq
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult

/**
 * 聊天室空位计数Repository
 */
class BelvetiaChatRoomEmptyCounterRepository : BelvetiaBaseRepository() {

    private val apiService: BelvetiaChatRoomApiService by lazy {
        BelvetiaRetrofitManager.getApiService(BelvetiaChatRoomApiService::class.java)
    }

    /**
     *  空位计数
     * */
    suspend fun EmptyCounter(requestParams: BelvetiaChatRoomEmptyCounterReq?): BelvetiaHttpResult<Any> {
        // executeHttp comes from the base repository and yields a result with an untyped body.
        return executeHttp {
            apiService.requestEmptyCounter(requestParams)
        }
    }
}
