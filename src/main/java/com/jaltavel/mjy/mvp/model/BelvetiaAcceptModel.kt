/*
 * Holds the network calls for accepting a call. Each method hands its request body to one
 * ApiService endpoint and returns that Observable after the shared ioToMain() transformer, so
 * callers only subscribe and read the BelvetiaHttpResult.
 */
package com.jaltavel.mjy.mvp.model

import belvetia.bfbcdeba.deaabaab.base.BelvetiaBaseModel
import belvetia.app.data.bean.Follow
import belvetia.app.data.bean.VideoCall2
import belvetia.app.data.bean.VideoInfoRequest
import belvetia.app.data.bean.giftlistReq
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import talnobex.com.zysj.mjy.api.ApiService
import io.reactivex.Observable
import belvetia.app.base.bean.BelvetiaHttpResult
import belvetia.app.data.bean.RoomSig
import belvetia.app.data.bean.IdT2
import belvetia.app.data.bean.GiftList
import belvetia.app.data.bean.FollowResult

class BelvetiaAcceptModel : BelvetiaBaseModel() {
    /**
     * RetrofitHelper builds this on the first request, not at construction. Kotlin's default lazy
     * creates it once, even if two threads ask together.
     */
    private val apiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }

    fun getCallInfo(videoCall: VideoCall2): Observable<BelvetiaHttpResult<RoomSig>> {
        return apiService.getCallInfo(videoCall)
            .compose(BelvetiaSchedulerUtils.ioToMain())
    }

    /**
     * The body goes to the connectCall endpoint, and the result carries an IdT2.
     */
    fun notifyAccept(videoCall: VideoInfoRequest): Observable<BelvetiaHttpResult<IdT2>> {
        return apiService.connectCall(videoCall)
            .compose(BelvetiaSchedulerUtils.ioToMain())
    }

    fun getGiftList(heart: giftlistReq): Observable<BelvetiaHttpResult<GiftList>> {
        return apiService.getGiftList(heart)
            .compose(BelvetiaSchedulerUtils.ioToMain())
    }
    fun follow(heart: Follow): Observable<BelvetiaHttpResult<FollowResult>> {
        return apiService.follow(heart)
            .compose(BelvetiaSchedulerUtils.ioToMain())
    }

}
