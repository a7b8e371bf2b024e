package talnobex.belvetia.ffbebece.adcffbeb.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository as BelvetiaBaseRepositoryCaaddebd
import belvetia.voiceroom.main.api.BelvetiaChatRoomApiServiceDfffafec
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomManagerListReqDdceefbb
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager as BelvetiaRetrofitManagerEfacceea

class ChatRoomUserInforListRepository : BelvetiaBaseRepositoryCaaddebd() {

    /**
     * Created on first use and shared by all four list requests of this instance.
     */
    private val apiService by lazy {
        BelvetiaRetrofitManagerEfacceea.getApiService(
            BelvetiaChatRoomApiServiceDfffafec::class.java)
    }

    /**
     * Despite the generic name, this loads the guest record list.
     */
    suspend fun requestHttpData(request: BelvetiaChatRoomManagerListReqDdceefbb) = executeHttp {
        apiService.getGuestRecordList(request)
    }

    /**
     * All four lists take the same request type, so one request object fits any of them.
     */
    suspend fun requestHttpManagerList(request: BelvetiaChatRoomManagerListReqDdceefbb) =
        executeHttp {
            apiService.getManagersList(request)
        }

    suspend fun requestHttpMuteList(request: BelvetiaChatRoomManagerListReqDdceefbb) = executeHttp {
        apiService.getMuteList(request)
    }
    suspend fun requestHttpOnlineList(request: BelvetiaChatRoomManagerListReqDdceefbb) = executeHttp {
        apiService.getOnlineList(request)
    }


}
