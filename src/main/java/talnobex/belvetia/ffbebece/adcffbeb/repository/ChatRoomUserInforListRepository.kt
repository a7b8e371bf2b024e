/*
 * Loads user lists for a room through one lazily created API service. All four calls take the same
 * BelvetiaChatRoomManagerListReq, so the method chosen, not the request, picks the list.
 */
package talnobex.belvetia.ffbebece.adcffbeb.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import belvetia.voiceroom.main.api.BelvetiaChatRoomApiService
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomManagerListReq
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager
class ChatRoomUserInforListRepository : BelvetiaBaseRepository() {

    private val apiService by lazy {
        BelvetiaRetrofitManager.getApiService(
            BelvetiaChatRoomApiService::class.java)
    }

    /**
     * Despite its generic name, this loads the guest record list.
     */
    suspend fun requestHttpData(request: BelvetiaChatRoomManagerListReq) = executeHttp {
        apiService.getGuestRecordList(request)
    }

    suspend fun requestHttpManagerList(request: BelvetiaChatRoomManagerListReq) =
        executeHttp {
            apiService.getManagersList(request)
        }

    suspend fun requestHttpMuteList(request: BelvetiaChatRoomManagerListReq) = executeHttp {
        apiService.getMuteList(request)
    }
    suspend fun requestHttpOnlineList(request: BelvetiaChatRoomManagerListReq) = executeHttp {
        apiService.getOnlineList(request)
    }


}
