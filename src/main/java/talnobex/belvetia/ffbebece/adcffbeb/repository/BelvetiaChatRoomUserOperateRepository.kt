/*
 * Runs moderation actions on room users through one lazily created API service. Admin and mute
 * actions take the same user request type. Alt labels are set with one request type and listed
 * with another.
 */
package talnobex.belvetia.ffbebece.adcffbeb.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import belvetia.voiceroom.main.api.BelvetiaChatRoomApiService
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomOperateUserReq
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomOperateVestListReq
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomOperateVestReq

import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager
class BelvetiaChatRoomUserOperateRepository : BelvetiaBaseRepository() {

    private val apiService by lazy {
        BelvetiaRetrofitManager.getApiService(BelvetiaChatRoomApiService::class.java)
    }

    /**
     * Which user, room and on/off choice apply lives in the request, not in this method.
     */
    suspend fun requestOperateAdmin(requestParams: BelvetiaChatRoomOperateUserReq) = executeHttp { apiService.operateAdmin(requestParams) }

    suspend fun requestOperateMute(requestParams: BelvetiaChatRoomOperateUserReq) = executeHttp { apiService.operateMute(requestParams) }

    suspend fun setAltLabel(requestParams: BelvetiaChatRoomOperateVestReq) = executeHttp { apiService.setAltLabel(requestParams) }

    suspend fun getVoiceAltLabelList(requestParams: BelvetiaChatRoomOperateVestListReq) = executeHttp { apiService.getVoiceAltLabelList(requestParams) }

}
