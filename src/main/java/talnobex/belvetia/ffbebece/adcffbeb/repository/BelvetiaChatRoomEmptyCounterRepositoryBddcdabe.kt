package talnobex.belvetia.ffbebece.adcffbeb.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository as BelvetiaBaseRepositoryCaaddebd
import belvetia.voiceroom.main.api.BelvetiaChatRoomApiServiceDfffafec
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomEmptyCounterReqDbfebaca
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager as BelvetiaRetrofitManagerEfacceea
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult

/**
 * 聊天室空位计数Repository
 */
class BelvetiaChatRoomEmptyCounterRepositoryBddcdabe : BelvetiaBaseRepositoryCaaddebd() {

    /**
     * Built on first access, not when the repository is constructed; default lazy synchronizes, so
     * only one instance is created.
     */
    private val apiService: BelvetiaChatRoomApiServiceDfffafec by lazy {
        BelvetiaRetrofitManagerEfacceea.getApiService(BelvetiaChatRoomApiServiceDfffafec::class.java)
    }

    /**
     *  空位计数
     * */
    suspend fun EmptyCounter(requestParams: BelvetiaChatRoomEmptyCounterReqDbfebaca?): BelvetiaHttpResult<Any> {
        // A null requestParams is passed to the API call unchanged; the result is untyped.
        return executeHttp {
            apiService.requestEmptyCounter(requestParams)
        }
    }
}
