/*
 * Wraps three ApiService endpoints (video room lookup, gift list and gift sending), returning each
 * endpoint's Observable after applying the shared ioToMain transformer.
 */
package com.jaltavel.mjy.mvp.model

import belvetia.bfbcdeba.deaabaab.base.BelvetiaBaseModel
import belvetia.app.data.bean.SendGift
import belvetia.app.data.bean.VideoInfoRequest
import belvetia.app.data.bean.giftlistReq
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import talnobex.com.zysj.mjy.api.ApiService
import io.reactivex.Observable
import belvetia.app.base.bean.BelvetiaHttpResult
import belvetia.app.data.bean.RoomConfig
import belvetia.app.data.bean.GiftList
import belvetia.app.data.bean.Gold

class CallModel : BelvetiaBaseModel() {
    /**
     * Built on first access by any method, so creating the model makes no RetrofitHelper call, and
     * later calls reuse the same instance.
     */
    private val apiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }

    /**
     * Passes the request through unchanged. The RoomConfig comes back inside BelvetiaHttpResult,
     * not unwrapped.
     */
    fun getRoomId(videoCall: VideoInfoRequest): Observable<BelvetiaHttpResult<RoomConfig>> {
        return apiService.getVideoRoomId(videoCall)
            .compose(BelvetiaSchedulerUtils.ioToMain())
    }

    fun getGiftList(heart: giftlistReq): Observable<BelvetiaHttpResult<GiftList>> {
        return apiService.getGiftList(heart)
            .compose(BelvetiaSchedulerUtils.ioToMain())
    }
    /**
     * Calls the same endpoint as ChatModel.sendGift, with the same transformer.
     */
    fun sendGift(sendGift: SendGift): Observable<BelvetiaHttpResult<Gold>> {
        return apiService.sendGift(sendGift)
            .compose(BelvetiaSchedulerUtils.ioToMain())
    }
}
