/*
 * Sends two requests through ApiService: a call heartbeat carrying the user id, match id, check
 * status, remarks and current room id, and a server-time query carrying only the user id. Both
 * methods follow one pattern. They derive a key with getMethName, stop if isRequesting reports
 * that key busy, then subscribe the Rx call and register it with addDisposable under the same key.
 * Successes and errors both go to parseCallback with that key: a result with a null throwable, or
 * a null result with the throwable.
 */
package talnobex.com.zysj.mjy.pagemodel

import belvetia.app.data.bean.Test
import belvetia.app.data.bean.VideoHeartReq
import belvetia.bfbcdeba.deaabaab.utils.http.BelvetiaRequestBase
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils

import talnobex.com.zysj.mjy.api.ApiService
import talnobex.com.zysj.mjy.function.video.BelvetiaVideoChatHelper
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack

class AnswerModel : BelvetiaRequestBase() {

    private val tag = "AnswerModel_"

    /**
     * Built on first use, so the Retrofit service is not created until a request is actually made.
     */
    private val apiService: ApiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }

    fun reportHeart(matchId: Long, checkStatus: Int, remarks: String?, resultBack: BelvetiaRequestDataBack) {
        // A match id of 0 returns before any request or callback, so resultBack hears nothing in
        // that case.
        if (matchId == 0L) return
        //开启网络请求
        val methName = getMethName()
        // resultBack is passed only here; the subscribe branches below report through
        // parseCallback using methName alone.
        if (isRequesting(methName, resultBack)) {
            return
        }

        // The room id is read when the heartbeat is sent, so each beat carries whatever room
        // BelvetiaVideoChatHelper holds at that moment.
        val roomId = BelvetiaVideoChatHelper.getVideoCallRoomId()
        val data = VideoHeartReq(AppUtils.getUserId(), matchId, checkStatus, remarks, roomId)

        addDisposable(apiService.callReceiveHeartbeat(data)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe(
                { result ->
                    parseCallback(result, methName, null, 0, false, null)
                },
                { throwable ->
                    parseCallback(null, methName, null, 0, false, throwable)
                }
            )
            , methName)
    }

    fun requestServerTime(resultBack: BelvetiaRequestDataBack) {
        //开启网络请求
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }

        // The request body wraps only the user id.
        val data = Test(AppUtils.getUserId())
        addDisposable(apiService.requestServerTime(data)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe(
                { result ->
                    parseCallback(result, methName, null, 0, false, null)
                },
                { throwable ->
                    parseCallback(null, methName, null, 0, false, throwable)
                }
            )
            , methName)
    }

}
