package talnobex.belvetia.ffbebece.adcffbeb.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository as BelvetiaBaseRepositoryCaaddebd
import belvetia.voiceroom.main.api.BelvetiaChatRoomApiServiceDfffafec
import belvetia.app.chatroom.repository.request.BelvetiaChatRoomSearchHistoryReqCcaebeby
import belvetia.app.chatroom.repository.request.BelvetiaChatRoomSearchReqFddaadaa
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager as BelvetiaRetrofitManagerEfacceea

class BelvetiaChatRoomSearchRepositoryAdabbaec :BelvetiaBaseRepositoryCaaddebd() {

    /**
     * Nothing is asked of the Retrofit manager until the first search call needs the service.
     */
    private val apiService by lazy {
        BelvetiaRetrofitManagerEfacceea.getApiService(
            BelvetiaChatRoomApiServiceDfffafec::class.java)
    }

    /**
     * History and result lookups take separate request types and are independent calls.
     */
    suspend fun requestSearchHistory(request: BelvetiaChatRoomSearchHistoryReqCcaebeby) = executeHttp {
        apiService.requestSearchHistory(request)
    }

    suspend fun requestSearchResult(request: BelvetiaChatRoomSearchReqFddaadaa) = executeHttp {
        apiService.requestSearchResult(request)
    }
}
