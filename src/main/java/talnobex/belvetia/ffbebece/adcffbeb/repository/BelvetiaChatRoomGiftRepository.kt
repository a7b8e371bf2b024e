/*
 * Groups gift-related requests for a chat room: sending a gift, fetching the mic face list and
 * sending a mic face. All three share one lazily created API service. Each call wraps its request
 * in the base repository's executeHttp. Null requests are passed on as they are.
 */
package talnobex.belvetia.ffbebece.adcffbeb.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import belvetia.voiceroom.main.api.BelvetiaChatRoomApiService
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomMicFaceListReq
import belvetia.app.chatroom.repository.request.BelvetiaChatRoomSendGiftReq
import belvetia.app.chatroom.repository.request.BelvetiaChatRoomSendMicFaceReq
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.chatroom.room.bean.BelvetiaChatRoomSendGiftResultBean
import belvetia.feature.chatroom.bean.BelvetiaChatRoomMicFaceListBean

/**
 * 聊天室礼物Repository
 */
class BelvetiaChatRoomGiftRepository : BelvetiaBaseRepository() {

    private val apiService: BelvetiaChatRoomApiService by lazy {
        BelvetiaRetrofitManager.getApiService(BelvetiaChatRoomApiService::class.java)
    }

    /**
     * 送礼
     *
     * @return 返回repo数据
     */
    suspend fun requestSendGift(requestParams: BelvetiaChatRoomSendGiftReq?): BelvetiaHttpResult<BelvetiaChatRoomSendGiftResultBean> {
        // Only this call returns a typed send-gift result bean.
        return executeHttp { apiService.requestSendGift(requestParams) }
    }

    /**
     *  表情列表
     * */
    suspend fun requestMicFaceList(requestParams: BelvetiaChatRoomMicFaceListReq?): BelvetiaHttpResult<BelvetiaChatRoomMicFaceListBean> {
        // Returns the face list bean for the mic face panel.
        return executeHttp { apiService.getMicFaceList(requestParams) }
    }

    /**
     *  发表情
     * */
    suspend fun requestSendMicFace(requestParams: BelvetiaChatRoomSendMicFaceReq?): BelvetiaHttpResult<Any> {
        // The body is untyped, so only the result's status tells success.
        return executeHttp { apiService.sendMicFace(requestParams) }
    }
}
