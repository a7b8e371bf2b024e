package talnobex.belvetia.chatroom.room.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import belvetia.app.data.bean.CancelFollow
import belvetia.app.data.bean.Follow
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomBaseReq
import belvetia.voiceroom.main.api.BelvetiaChatRoomApiServiceDfffafec as BelvetiaChatRoomApiService
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomBannerListReq
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomDetailsReq
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomEnterRoomReq
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomInfoCardReq
import belvetia.app.chatroom.repository.request.BelvetiaChatRoomRoomListReq
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager

/**
 * Each method hands its request unchanged to the matching service call inside executeHttp. Results
 * are typed Any, so callers must cast to the expected shape.
 */
class BelvetiaChatRoomRepository : BelvetiaBaseRepository() {
    /**
     * Built on first request rather than at construction, so creating the repository never touches
     * BelvetiaRetrofitManager. Kotlin's default lazy is synchronized, so concurrent first calls
     * from coroutines share one instance.
     */
    private val apiService by lazy {
        BelvetiaRetrofitManager.getApiService(BelvetiaChatRoomApiService::class.java)
    }
    suspend fun requestChatRoomListHttpData(request: BelvetiaChatRoomRoomListReq): Any {
        return executeHttp { apiService.requestChatRoomList(request) }
    }

    suspend fun requestEnterRoom(request: BelvetiaChatRoomEnterRoomReq): Any {
        return executeHttp { apiService.requestEnterRoom(request) }
    }

    suspend fun requestRoomDetails(request: BelvetiaChatRoomDetailsReq): Any {
        return executeHttp { apiService.requestRoomDetails(request) }
    }

    suspend fun requestUserInfoCard(request: BelvetiaChatRoomInfoCardReq): Any {
        return executeHttp { apiService.getUserInfoCard(request) }
    }

    suspend fun requestRoomSettleData(request: BelvetiaChatRoomBaseReq): Any {
        return executeHttp { apiService.requestRoomSettleData(request) }
    }

    suspend fun requestPlayCfgList(request: BelvetiaChatRoomBaseReq): Any {
        return executeHttp { apiService.requestPlayCfgList(request) }
    }

    suspend fun follow(request: Follow): Any {
        return executeHttp { apiService.follow(request) }
    }

    suspend fun cancelFollow(request: CancelFollow): Any {
        return executeHttp { apiService.cancelFollow(request) }
    }

    suspend fun bannerListReq(request: BelvetiaChatRoomBannerListReq): Any {
        return executeHttp { apiService.getBannerList(request) }
    }

    suspend fun requestRoomConfig(request: BelvetiaChatRoomBaseReq): Any {
        return executeHttp { apiService.getRoomConfig(request) }
    }

    /**
     * Takes the room details request type, not Follow, so callers pass the room identifiers used
     * for details.
     */
    suspend fun sendFollowRoomMsg(request: BelvetiaChatRoomDetailsReq): Any {
        return executeHttp { apiService.sendFollowRoomMsg(request) }
    }
}
