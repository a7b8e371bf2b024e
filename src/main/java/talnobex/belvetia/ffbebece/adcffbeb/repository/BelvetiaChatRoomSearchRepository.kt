/*
 * Fetches search history and search results for chat rooms through one lazily created API service.
 * Each call returns the executeHttp-wrapped response, with its type inferred from the service
 * method.
 */
package talnobex.belvetia.ffbebece.adcffbeb.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import belvetia.voiceroom.main.api.BelvetiaChatRoomApiService
import belvetia.app.chatroom.repository.request.BelvetiaChatRoomSearchHistoryReq
import belvetia.app.chatroom.repository.request.BelvetiaChatRoomSearchReq
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager
class BelvetiaChatRoomSearchRepository :BelvetiaBaseRepository() {

    private val apiService by lazy {
        BelvetiaRetrofitManager.getApiService(
            BelvetiaChatRoomApiService::class.java)
    }

    suspend fun requestSearchHistory(request: BelvetiaChatRoomSearchHistoryReq) = executeHttp {
        apiService.requestSearchHistory(request)
    }

    suspend fun requestSearchResult(request: BelvetiaChatRoomSearchReq) = executeHttp {
        apiService.requestSearchResult(request)
    }
}
