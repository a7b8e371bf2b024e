/*
 * Reads and saves a room's notice through the chat room API service. The two calls take different
 * request types. Each call returns whatever executeHttp wraps around the service response.
 */
package talnobex.belvetia.ffbebece.adcffbeb.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import belvetia.voiceroom.main.api.BelvetiaChatRoomApiService
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomDetailsReq
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomFixRoomInfoReq
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager
class BelvetiaChatRoomRoomNoticeRepository : BelvetiaBaseRepository() {

    private val apiService by lazy {
        BelvetiaRetrofitManager.getApiService(
            BelvetiaChatRoomApiService::class.java)
    }

    /**
     * The return type is inferred from the service method, so changing that method changes this
     * signature.
     */
    suspend fun requestHttpData(request: BelvetiaChatRoomDetailsReq) = executeHttp {
        apiService.requestRoomNotice(request)
    }

    /**
     * Writes take BelvetiaChatRoomFixRoomInfoReq, while reads use the details request.
     */
    suspend fun saveRoomNotice(request: BelvetiaChatRoomFixRoomInfoReq) = executeHttp {
        apiService.saveRoomNotice(request)
    }
}
