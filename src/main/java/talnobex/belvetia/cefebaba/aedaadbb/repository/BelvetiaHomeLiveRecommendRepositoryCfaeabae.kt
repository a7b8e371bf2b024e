package talnobex.belvetia.cefebaba.aedaadbb.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository as BelvetiaBaseRepositoryCaaddebd
import belvetia.feature.live.api.BelvetiaLiveApiServiceAdadfaab
import belvetia.cefebaba.aedaadbb.repository.request.BelvetiaGetLiveRoomListReqFebbbfaa
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager as BelvetiaRetrofitManagerEfacceea

class BelvetiaHomeLiveRecommendRepositoryCfaeabae : BelvetiaBaseRepositoryCaaddebd() {
    /**
     * Built on first use, so no service is requested until the first list load.
     */
    private val apiService: BelvetiaLiveApiServiceAdadfaab by lazy {
        BelvetiaRetrofitManagerEfacceea.getApiService(BelvetiaLiveApiServiceAdadfaab::class.java)
    }

    /**
     * Shared by the like and recommend lists, which differ only in the second request argument.
     */
    suspend fun getLiveRoomList(requestParams: BelvetiaGetLiveRoomListReqFebbbfaa) =
        executeHttp {
            apiService.getLiveRoomList(requestParams)
        }
}
