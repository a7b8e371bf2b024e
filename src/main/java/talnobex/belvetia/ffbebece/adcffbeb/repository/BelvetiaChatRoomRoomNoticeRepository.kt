package talnobex.belvetia.ffbebece.adcffbeb.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository as BelvetiaBaseRepositoryCaaddebd
import belvetia.voiceroom.main.api.BelvetiaChatRoomApiService
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomDetailsReq as BelvetiaChatRoomDetailsReqEdcbecdd
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomFixRoomInfoReq as BelvetiaChatRoomFixRoomInfoReqBdcadeed
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager as BelvetiaRetrofitManagerEfacceea

class BelvetiaChatRoomRoomNoticeRepository : BelvetiaBaseRepositoryCaaddebd() {

    /**
     * Built on first request, not at construction; lazy's default synchronized mode gives
     * concurrent first calls one shared instance.
     */
    private val apiService by lazy {
        BelvetiaRetrofitManagerEfacceea.getApiService(
            BelvetiaChatRoomApiService::class.java)
    }

    suspend fun requestHttpData(request: BelvetiaChatRoomDetailsReqEdcbecdd) = executeHttp {
        apiService.requestRoomNotice(request)
    }

    /**
     * Writes take BelvetiaChatRoomFixRoomInfoReqBdcadeed, while reads use the details request.
     */
    suspend fun saveRoomNotice(request: BelvetiaChatRoomFixRoomInfoReqBdcadeed) = executeHttp {
        apiService.saveRoomNotice(request)
    }
}
