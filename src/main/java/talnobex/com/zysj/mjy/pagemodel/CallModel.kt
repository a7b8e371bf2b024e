/*
 * Reports one-to-one call heartbeats through the heartbeat1v1 endpoint and asks the server for its
 * time, both as Rx requests built from the logged-in user id. Each method checks isRequesting
 * under a key from getMethName and returns early while that key is in use. It then subscribes the
 * call and files the subscription with addDisposable under the same key. Success hands the result
 * to parseCallback with a null throwable, and failure hands a null result with the throwable, so
 * one handler covers both outcomes.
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

class CallModel : BelvetiaRequestBase() {

    private val tag = "CallModel_"

    /**
     * Resolved on first access; later calls reuse the same service instance.
     */
    private val apiService: ApiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }

    fun reportHeart(matchId: Long, checkStatus: Int, remarks: String?, resultBack: BelvetiaRequestDataBack) {
        // A match id of 0L skips the request entirely and never invokes resultBack.
        if (matchId == 0L) return
        //开启网络请求
        val methName = getMethName()
        // If a request under this key is still pending, the method returns without sending a
        // second one.
        if (isRequesting(methName, resultBack)) {
            return
        }

        // The room id comes from BelvetiaVideoChatHelper on each call rather than from a stored
        // field, so it reflects the current call.
        val roomId = BelvetiaVideoChatHelper.getVideoCallRoomId()
        val data = VideoHeartReq(AppUtils.getUserId(), matchId, checkStatus, remarks, roomId)

        addDisposable(apiService.heartbeat1v1(data)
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

        // Only the user id is sent to request the server time.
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
