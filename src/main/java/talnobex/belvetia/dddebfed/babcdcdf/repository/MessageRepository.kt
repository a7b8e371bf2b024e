/*
 * Sends a flow-go-on request to the message API service through the base repository's executeHttp
 * wrapper.
 */
package talnobex.belvetia.dddebfed.babcdcdf.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import belvetia.dddebfed.babcdcdf.api.BelvetiaMessageApiService
import belvetia.dddebfed.babcdcdf.repository.request.BelvetiaFlowGoOnRecReq

import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager
class MessageRepository : BelvetiaBaseRepository() {
    /**
     * Lazy, so the service is only fetched from BelvetiaRetrofitManager on first use, not when the
     * repository is constructed.
     */
    private val apiService: BelvetiaMessageApiService by lazy {
        BelvetiaRetrofitManager.getApiService(BelvetiaMessageApiService::class.java)
    }

    /**
     * Suspends, so it must be called from a coroutine; its return type is whatever executeHttp
     * yields.
     */
    suspend fun flowGoOnRec(request: BelvetiaFlowGoOnRecReq) = executeHttp {
        apiService.flowGoOnRec(request)
    }

}
