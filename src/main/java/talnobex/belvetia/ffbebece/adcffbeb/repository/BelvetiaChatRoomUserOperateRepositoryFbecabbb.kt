package talnobex.belvetia.ffbebece.adcffbeb.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository as BelvetiaBaseRepositoryCaaddebd
import belvetia.voiceroom.main.api.BelvetiaChatRoomApiServiceDfffafec
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomOperateUserReqDfbefdda
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomOperateVestListReqDbeddeac
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomOperateVestReqCcabaefa

import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager as BelvetiaRetrofitManagerEfacceea

class BelvetiaChatRoomUserOperateRepositoryFbecabbb : BelvetiaBaseRepositoryCaaddebd() {

    /**
     * The service is built on first use, not when the repository is constructed, so creating this
     * repository never touches the Retrofit manager.
     */
    private val apiService by lazy {
        BelvetiaRetrofitManagerEfacceea.getApiService(BelvetiaChatRoomApiServiceDfffafec::class.java)
    }

    /**
     * Admin and mute take the same request type. Each call sends one request through executeHttp
     * and returns its result.
     */
    suspend fun requestOperateAdmin(requestParams: BelvetiaChatRoomOperateUserReqDfbefdda) = executeHttp { apiService.operateAdmin(requestParams) }

    suspend fun requestOperateMute(requestParams: BelvetiaChatRoomOperateUserReqDfbefdda) = executeHttp { apiService.operateMute(requestParams) }

    suspend fun setAltLabel(requestParams: BelvetiaChatRoomOperateVestReqCcabaefa) = executeHttp { apiService.setAltLabel(requestParams) }

    suspend fun getVoiceAltLabelList(requestParams: BelvetiaChatRoomOperateVestListReqDbeddeac) = executeHttp { apiService.getVoiceAltLabelList(requestParams) }

}
