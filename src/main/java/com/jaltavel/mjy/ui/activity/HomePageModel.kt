/*
 * Sends the signed-in user's home-screen network requests, each through the same flow inherited
 * from BelvetiaRequestBase. A method takes a key from getMethName() and returns at once if
 * isRequesting reports that key for resultBack. Otherwise it builds a body, mostly from
 * AppUtils.getUserId(), and calls an ApiService endpoint on the io-to-main schedulers with
 * BelvetiaRetryWithDelay. Success and error both go to parseCallback under the same key, and
 * addDisposable stores the subscription under that key. The reciprocal and hang-up methods also
 * check AppUtils.getChatOrVideoUserId() before sending and again when a result arrives.
 */
package com.jaltavel.mjy.ui.activity

import android.annotation.SuppressLint

import com.jaltavel.mjy.App

import belvetia.app.base.bean.BelvetiaHttpResult
import belvetia.app.data.bean.BelvetiaSwitchConfigReq
import belvetia.app.data.bean.HangUpInfo
import belvetia.app.data.bean.IntimacyInfoRequest
import belvetia.app.data.bean.Location
import belvetia.app.data.bean.Test
import belvetia.app.data.bean.UserId
import belvetia.app.data.bean.UserReq
import belvetia.app.data.bean.VideoCall
import belvetia.lib.common.bean.sendchatupHttpResultV2
import belvetia.bfbcdeba.deaabaab.utils.http.BelvetiaRequestBase
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils

import talnobex.com.zysj.mjy.api.ApiService
import talnobex.com.zysj.mjy.function.video.BelvetiaVideoChatHelper
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey
import talnobex.com.zysj.mjy.utils.BelvetiaSystemUtil
import talnobex.belvetia.chat.app.utils.SpUtils2

/**
 * Implements BelvetiaHomePageModelContract, so callers reach these requests through the contract,
 * and in-flight tracking and result delivery come from BelvetiaRequestBase.
 */
class HomePageModel : BelvetiaRequestBase(), BelvetiaHomePageModelContract {


    private val tag: String = "HomePageModel_"

    /**
     * Created on first access, so no Retrofit service is built until a request method runs.
     */
    private val apiService: ApiService by lazy { RetrofitHelper.getApiService(ApiService::class.java) }

    @SuppressLint("CheckResult")
    override fun singleRequest(resultBack: BelvetiaRequestDataBack) {
        // One key string is passed to isRequesting, parseCallback and addDisposable, so all three
        // refer to the same request.
        val methName = getMethName()
        // resultBack goes only to isRequesting; neither subscribe lambda passes it to
        // parseCallback.
        if (isRequesting(methName, resultBack)) {
            return
        }
        // The body holds only the current user id.
        val byId = UserId(AppUtils.getUserId())
        // Errors reach the second lambda only after BelvetiaRetryWithDelay stops retrying, so one
        // failure report can follow several attempts.
        addDisposable(apiService.singleRequest(byId)
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe(
                        { result ->
                            parseCallback(result, methName, null, 0, true, null)
                        },
                        { error ->
                            parseCallback(null, methName, null, 0, true, error)
                        }), methName)
    }

    /**
     * 2.拉取配置请求
     */
    @SuppressLint("CheckResult")
    override fun switchConfig(resultBack: BelvetiaRequestDataBack) {
        // Same key-guard-subscribe flow as singleRequest; only the body and endpoint differ.
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        // Sends the user id, the app version read at call time and two fixed strings that are sent
        // unchanged on every call.
        val p = BelvetiaSwitchConfigReq(AppUtils.getUserId(),
                BelvetiaSystemUtil.getAppVer(), "3.5.0", "f_mjy_oppo")
        addDisposable(apiService.switchConfig(p)
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe(
                        { result ->
                            parseCallback(result, methName, null, 0, true, null)
                        },
                        { error ->
                            parseCallback(null, methName, null, 0, true, error)
                        }), methName)
    }


    /**
     * 1.上报用户当前坐标
     */
    @SuppressLint("CheckResult")
    override fun reportLocation(latitude: Double, longitude: Double, address: String, resultBack: BelvetiaRequestDataBack) {
        // The guard runs before anything is saved, so a blocked duplicate call stores no location.
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        // Coordinates are sent as Double.toString text, so latitude 31.2 and longitude 121.5
        // become "31.2" and "121.5".
        val location = Location(AppUtils.getUserId(), latitude.toString(), longitude.toString())
        // Saved before the upload starts, so the local value holds the new coordinates even if
        // every retry fails. It is Location's string form, an underscore, then the address.
        SpUtils2.putString(BelvetiaSpKey.KEY_LOCATION, location.toString() + "_" + address)
        addDisposable(apiService.uploadLocation(location)
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe(
                        { result ->
                            parseCallback(result, methName, null, 0, true, null)
                        },
                        { error ->
                            parseCallback(null, methName, null, 0, true, error)
                        }), methName)
    }

    //---------------以下为 --- 女守护 --------------

    /**
     * 0.女守护 -- 获取列表
     */
    @SuppressLint("CheckResult")
    override fun girlQuickHelloRequest(resultBack: BelvetiaRequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        // The list request carries only the user id, wrapped in Test.
        val req = Test(AppUtils.getUserId())
        addDisposable(apiService.getchatuplist(req)
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe(
                        { result ->
                            parseCallback(result, methName, null, 0, true, null)
                        },
                        { error ->
                            parseCallback(null, methName, null, 0, true, error)
                        }), methName)
    }

    /**
     * 1. 女守护 -- 发送给男的
     */
    @SuppressLint("CheckResult")
    override fun girlQuickHelloSend(checkUserIdList: MutableList<*>,
                           checkVoiceId: String,
                           checkTextId: String,
                           checkPhotoId: String,
                           resultBack: BelvetiaRequestDataBack) {
        // Returns before the request object is built, so a blocked call allocates nothing.
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        // Besides the caller's ids, the body always carries 0 and true in the fifth and sixth
        // positions.
        val p = sendchatupHttpResultV2(AppUtils.getUserId(),
                checkUserIdList,
                checkVoiceId,
                checkTextId, 0, true, checkPhotoId)

        addDisposable(apiService.sendAutoHelloInfo(p)
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe(
                        { result ->
                            parseCallback(result, methName, null, 0, true, null)
                        },
                        { error ->
                            parseCallback(null, methName, null, 0, true, error)
                        }), methName)

    }

    /**
     * 请求h5信息
     */
    @SuppressLint("CheckResult")
    override fun requestHtmlInfo(resultBack: BelvetiaRequestDataBack) {
        // Same flow as singleRequest, with the user-id body going to getHtmlUrl instead.
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        val byId = UserId(AppUtils.getUserId())
        addDisposable(apiService.getHtmlUrl(byId)
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe(
                        { result ->
                            parseCallback(result, methName, null, 0, true, null)
                        },
                        { error ->
                            parseCallback(null, methName, null, 0, true, error)
                        }), methName)

    }

    /**
     * 请求聊天双方的亲密度信息
     */
    @SuppressLint("CheckResult")
    override fun requestConversationBaseInfo(userIdList: MutableList<*>, resultBack: BelvetiaRequestDataBack) {
        // Built before the key because the key includes it.
        val request: IntimacyInfoRequest = IntimacyInfoRequest(AppUtils.getUserId(), userIdList)
        // Appending the request's string form makes the key depend on its contents. Two calls
        // collide only when getMethName() plus that string match exactly, so lookups for different
        // user lists can run at the same time.
        val methName = getMethName() + request
        if (isRequesting(methName, resultBack)) {
            return
        }
        addDisposable(apiService.requestIntimacyInfoListV2(request)
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe(
                        { result ->
                            parseCallback(result, methName, null, 0, true, null)
                        },
                        { error ->
                            parseCallback(null, methName, null, 0, true, error)
                        }), methName)
    }

    /**
     * Same flow as the annotated methods, and the user id is wrapped inline in the call.
     */
    override fun getFirstPayGoodsListApp(resultBack: BelvetiaRequestDataBack) {
        val method = getMethName()
        if (isRequesting(method, resultBack)) {
            return
        }
        addDisposable(apiService.getFirstPayGoodsListApp(UserId(AppUtils.getUserId()))
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe(
                        { result ->
                            parseCallback(result, method, null, 0, true, null)
                        },
                        { error ->
                            parseCallback(null, method, null, 0, true, error)
                        }), method)
    }


    /**
     * 请求每日签到任务
     */
    override fun requestDailySign(resultBack: BelvetiaRequestDataBack) {
        // The daily-sign request also sends just the user id, here to requestTask.
        val method = getMethName()
        if (isRequesting(method, resultBack)) {
            return
        }
        addDisposable(apiService.requestTask(UserId(AppUtils.getUserId()))
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe(
                        { result ->
                            parseCallback(result, method, null, 0, true, null)
                        },
                        { error ->
                            parseCallback(null, method, null, 0, true, error)
                        }), method)
    }

    /**
     * 2.请求是否需要互推push
     */
    override fun requestReciprocal(resultBack: BelvetiaRequestDataBack) {
        // A value of 0 means there is no chat or video partner to ask about.
        val chatOrVideoUserId = AppUtils.getChatOrVideoUserId()
        // Returns before the duplicate guard, so with no partner nothing is registered, sent or
        // reported to resultBack.
        if (chatOrVideoUserId == 0L) {//不需要
            return
        }
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        // The body pairs the current user with the partner id read just above.
        val req = UserReq(AppUtils.getUserId(), chatOrVideoUserId)
        addDisposable(apiService.getReciprocal(req)
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe(
                        { result ->
                            //需要判断下当前接口是否需要执行
                            val chatOrVideoUserId = AppUtils.getChatOrVideoUserId()
                            // Read again on success: if the partner id was cleared to 0 while the
                            // call was in flight, the success result is dropped. An error from the
                            // same call is still passed to parseCallback.
                            if (chatOrVideoUserId == 0L) {
                                return@subscribe
                            }
                            parseCallback(result, methName, null, 0, true, null)
                        },
                        { error ->
                            parseCallback(null, methName, null, 0, true, error)
                        }), methName)
    }

    /**
     * 挂断视频通话
     */
    override fun hang(resultBack: BelvetiaRequestDataBack) {
        // With no stored hang-up info there is nothing to disconnect, so the method returns before
        // anything else runs.
        val hangUpInfo = AppUtils.getHangUpInfo() ?: return
        val subTime = (System.currentTimeMillis() - hangUpInfo.startTime) / 1000
        // Runs before the duplicate guard, so the room is exited on every call, even when a
        // disconnect request is already in flight. The safe call skips this when App.sCall()
        // returns null.
        App.sCall()?.exitRoom2(AppUtils.longToStr(hangUpInfo.targetUserId))

        // The key is taken only after exiting the room, so a blocked call still leaves the room
        // but sends no second disconnect.
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        val videoCallRoomId = BelvetiaVideoChatHelper.getVideoCallRoomId()
        // The room id comes from BelvetiaVideoChatHelper at send time, not from the stored hang-up
        // info.
        val req = VideoCall(hangUpInfo.userId, hangUpInfo.targetUserId, hangUpInfo.callType, hangUpInfo.callId, videoCallRoomId)
        // Apart from the room id, every field comes from the stored hang-up info.
        addDisposable(apiService.disconnectCall(req)
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe(
                        { result ->
                            //需要判断下当前接口是否需要执行
                            val chatOrVideoUserId = AppUtils.getChatOrVideoUserId()
                            // Like requestReciprocal, a success is dropped if the partner id
                            // became 0 while the call was pending, but errors are still reported.
                            if (chatOrVideoUserId == 0L) {
                                return@subscribe
                            }
                            // The fifth argument is false here and in the error path, while every
                            // other method in this class passes true.
                            parseCallback(result, methName, null, 0, false, null)
                        },
                        { error ->
                            parseCallback(null, methName, null, 0, false, error)
                        }), methName)
    }

    /**
     * 3. 查询返现红包
     */
    @SuppressLint("CheckResult")
    fun getCashRedPackageInfo(resultBack: BelvetiaRequestDataBack) {
        // The guard runs before the user-id check, so isRequesting is consulted even when the
        // method then sends nothing.
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        val userId = UserId(AppUtils.getUserId())
        // A user id of 0 or less stops the method here, with no request and no callback. For
        // example, an id of 0 sends nothing, while 15 proceeds.
        if (userId.id <= 0L) {
            return
        }
        // Sent only for a positive user id, with the same schedulers, retry and parseCallback
        // routing as the other methods.
        addDisposable(apiService.getCashRedPackageInfo(userId)
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe(
                        { result ->
                            parseCallback(result, methName, null, 0, true, null)
                        },
                        { error ->
                            parseCallback(null, methName, null, 0, true, error)
                        }), methName)
    }

}
