/*
 * Gives coroutine callers one suspend method per chat room server call: room list, entering a
 * room, room details, user info cards, settlement data, play configuration, follow and unfollow,
 * banners, room config and a follow-room message. Every method passes a lambda to executeHttp,
 * which yields a BelvetiaHttpResult. All calls go through one apiService instance, fetched from
 * BelvetiaRetrofitManager on first use and then shared by every method. The methods keep no other
 * state, so none depends on another having run first.
 */
package talnobex.belvetia.chatroom.room.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import belvetia.app.data.bean.CancelFollow
import belvetia.app.data.bean.Follow
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomBaseReq
import belvetia.voiceroom.main.api.BelvetiaChatRoomApiService
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomBannerListReq
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomDetailsReq
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomEnterRoomReq
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomInfoCardReq
import belvetia.app.chatroom.repository.request.BelvetiaChatRoomRoomListReq
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.roomhome.list.bean.BelvetiaChatRoomRoomListListBean
import belvetia.app.data.bean.FollowResult
import belvetia.feature.chatroom.bean.BelvetiaChatRoomEnterDetailsBean
import belvetia.cefbcbde.aaaedbed.bean.BelvetiaChatRoomRoomDetailsList
import belvetia.chatroom.room.bean.BelvetiaChatRoomBannerListDataBean
import belvetia.chatroom.room.bean.BelvetiaChatRoomBasicConfigBean
import belvetia.chatroom.room.bean.BelvetiaChatRoomPlayCfgBean
import belvetia.voiceroom.main.bean.BelvetiaChatRoomSettleBean
import belvetia.feature.chatroom.bean.BelvetiaChatRoomUserInfoBean

/**
 * Each method hands its request unchanged to the matching service call inside executeHttp. Results
 * are BelvetiaHttpResult of the service's data type.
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
    /**
     * The service call is wrapped in a lambda rather than evaluated here, so it runs inside
     * executeHttp and not before it.
     */
    suspend fun requestChatRoomListHttpData(request: BelvetiaChatRoomRoomListReq): BelvetiaHttpResult<BelvetiaChatRoomRoomListListBean> {
        return executeHttp { apiService.requestChatRoomList(request) }
    }

    suspend fun requestEnterRoom(request: BelvetiaChatRoomEnterRoomReq): BelvetiaHttpResult<BelvetiaChatRoomEnterDetailsBean> {
        return executeHttp { apiService.requestEnterRoom(request) }
    }

    suspend fun requestRoomDetails(request: BelvetiaChatRoomDetailsReq): BelvetiaHttpResult<BelvetiaChatRoomRoomDetailsList> {
        return executeHttp { apiService.requestRoomDetails(request) }
    }

    suspend fun requestUserInfoCard(request: BelvetiaChatRoomInfoCardReq): BelvetiaHttpResult<BelvetiaChatRoomUserInfoBean> {
        return executeHttp { apiService.getUserInfoCard(request) }
    }

    /**
     * Settlement data, play config and room config all take the same BelvetiaChatRoomBaseReq type,
     * so one request object can serve all three calls.
     */
    suspend fun requestRoomSettleData(request: BelvetiaChatRoomBaseReq): BelvetiaHttpResult<BelvetiaChatRoomSettleBean> {
        return executeHttp { apiService.requestRoomSettleData(request) }
    }

    suspend fun requestPlayCfgList(request: BelvetiaChatRoomBaseReq): BelvetiaHttpResult<BelvetiaChatRoomPlayCfgBean> {
        return executeHttp { apiService.requestPlayCfgList(request) }
    }

    /**
     * Unlike cancelFollow, this call yields a typed FollowResult payload.
     */
    suspend fun follow(request: Follow): BelvetiaHttpResult<FollowResult> {
        return executeHttp { apiService.follow(request) }
    }

    /**
     * The payload is typed Any, so callers get no field structure from this result, only the
     * BelvetiaHttpResult wrapper itself.
     */
    suspend fun cancelFollow(request: CancelFollow): BelvetiaHttpResult<Any> {
        return executeHttp { apiService.cancelFollow(request) }
    }

    /**
     * The repository name bannerListReq maps to the service's getBannerList. Names also differ
     * between the two layers for requestUserInfoCard and requestRoomConfig.
     */
    suspend fun bannerListReq(request: BelvetiaChatRoomBannerListReq): BelvetiaHttpResult<BelvetiaChatRoomBannerListDataBean> {
        return executeHttp { apiService.getBannerList(request) }
    }

    suspend fun requestRoomConfig(request: BelvetiaChatRoomBaseReq): BelvetiaHttpResult<BelvetiaChatRoomBasicConfigBean> {
        return executeHttp { apiService.getRoomConfig(request) }
    }

    /**
     * Takes BelvetiaChatRoomDetailsReq, the same request type as requestRoomDetails, and, like
     * cancelFollow, returns an untyped Any payload.
     */
    suspend fun sendFollowRoomMsg(request: BelvetiaChatRoomDetailsReq): BelvetiaHttpResult<Any> {
        return executeHttp { apiService.sendFollowRoomMsg(request) }
    }
}
