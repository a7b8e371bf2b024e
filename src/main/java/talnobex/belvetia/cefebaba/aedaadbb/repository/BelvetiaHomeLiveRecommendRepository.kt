/*
 * Repository that fetches the live-room list through a Retrofit service and runs each call inside
 * executeHttp from its base class.
 */
package talnobex.belvetia.cefebaba.aedaadbb.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import belvetia.feature.live.api.BelvetiaLiveApiService
import belvetia.cefebaba.aedaadbb.repository.request.BelvetiaGetLiveRoomListReq
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager
class BelvetiaHomeLiveRecommendRepository : BelvetiaBaseRepository() {
    /**
     * The service is built on first access, so the Retrofit service is created only when a request
     * is first made.
     */
    private val apiService: BelvetiaLiveApiService by lazy {
        BelvetiaRetrofitManager.getApiService(BelvetiaLiveApiService::class.java)
    }

    suspend fun getLiveRoomList(requestParams: BelvetiaGetLiveRoomListReq) =
        executeHttp {
            apiService.getLiveRoomList(requestParams)
        }
}
