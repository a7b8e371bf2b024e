/*
 * Wraps three ApiService endpoints used by the chat screen: page info, gift sending and IM message
 * sending. Each forwards its request object untouched and applies the same ioToMain transformer.
 */
package com.jaltavel.mjy.mvp.model

import belvetia.bfbcdeba.deaabaab.base.BelvetiaBaseModel
import belvetia.app.data.bean.QuickTipsRequest
import belvetia.app.data.bean.SendGift
import belvetia.common.base.bean.sendImMessageRequest
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import talnobex.com.zysj.mjy.api.ApiService
import io.reactivex.Observable
import belvetia.app.base.bean.BelvetiaHttpResult
import belvetia.app.data.bean.Gold
import belvetia.app.data.bean.LiveAct
import belvetia.common.base.bean.impageinfo

class ChatModel : BelvetiaBaseModel() {
    /**
     * Created lazily on first use. It is separate from the CallModel instance, though it is
     * obtained the same way.
     */
    private val apiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }

    /**
     * The QuickTipsRequest goes straight to getImPageInfo. The impageinfo result stays wrapped in
     * BelvetiaHttpResult for the caller to inspect.
     */
    fun getImPageInfo(videoCall: QuickTipsRequest): Observable<BelvetiaHttpResult<impageinfo>> {
        return apiService.getImPageInfo(videoCall)
            .compose(BelvetiaSchedulerUtils.ioToMain())
    }
    fun sendGift(sendGift: SendGift): Observable<BelvetiaHttpResult<Gold>> {
        return apiService.sendGift(sendGift)
            .compose(BelvetiaSchedulerUtils.ioToMain())
    }
    /**
     * Uses the V2 message endpoint, which answers with a LiveAct rather than a Gold.
     */
    fun sendImMessageV2(videoCall: sendImMessageRequest): Observable<BelvetiaHttpResult<LiveAct>> {
        return apiService.sendImMessageV2(videoCall)
            .compose(BelvetiaSchedulerUtils.ioToMain())
    }

}
