/*
 * Exposes the chat room's microphone-seat endpoints as suspend calls. Each method passes its
 * request object unchanged to one method of the same Retrofit service, wrapped in executeHttp from
 * the base repository, and returns what executeHttp returns as a BelvetiaHttpResult. The service
 * is the only state the methods share, and no call order is required.
 */
package belvetia.feature.chatroom.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.feature.chatroom.api.BelvetiaChatRoomPinsApiService
import belvetia.common.chatroom.bean.BelvetiaChatRoomMicUserInfoBean
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomKickUserReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomMicDownReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomMicInfoReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomMuteMicReq

import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager

/**
 * 房间上麦下麦的仓库层
 */
class BelvetiaChatRoomPinsMicRepository : BelvetiaBaseRepository() {

    /**
     * By Kotlin's default lazy behaviour the service is looked up on the first request and then
     * reused by every method.
     */
    private val apiService: BelvetiaChatRoomPinsApiService by lazy {
        BelvetiaRetrofitManager.getApiService(BelvetiaChatRoomPinsApiService::class.java)
    }

    /**
     * This is the only call with a typed payload; the others return BelvetiaHttpResult<Any>.
     */
    suspend fun requestMicUserInfo(requestParams: BelvetiaChatRoomMicInfoReq)
            : BelvetiaHttpResult<BelvetiaChatRoomMicUserInfoBean> = executeHttp {
        apiService.getMicUserInfo(requestParams)
    }

    suspend fun requestUpMic(requestParams: BelvetiaChatRoomMicInfoReq): BelvetiaHttpResult<Any> =
            executeHttp {
                apiService.applyUpMic(requestParams)
            }

    /**
     * Takes the same request type as requestKickUser; the two differ only in the endpoint they
     * call.
     */
    suspend fun requestOptUserOnMic(requestParams: BelvetiaChatRoomKickUserReq): BelvetiaHttpResult<Any> =
            executeHttp {
                apiService.optUserOnMic(requestParams)
            }

    suspend fun requestDownMic(requestParams: BelvetiaChatRoomMicDownReq): BelvetiaHttpResult<Any> =
            executeHttp {
                apiService.downMic(requestParams)
            }

    suspend fun requestKickUser(requestParams: BelvetiaChatRoomKickUserReq): BelvetiaHttpResult<Any> =
            executeHttp {
                apiService.kickUser(requestParams)
            }

    suspend fun requestMuteMic(requestParams: BelvetiaChatRoomMuteMicReq): BelvetiaHttpResult<Any> =
            executeHttp {
                apiService.muteMic(requestParams)
            }

    /**
     * Reuses the mute request type, so locking and muting send the same fields to different
     * endpoints.
     */
    suspend fun requestLockMic(requestParams: BelvetiaChatRoomMuteMicReq): BelvetiaHttpResult<Any> =
            executeHttp {
                apiService.lockMic(requestParams)
            }


}
