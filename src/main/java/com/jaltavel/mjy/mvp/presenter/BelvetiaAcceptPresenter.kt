/*
 * Sends video-call requests through BelvetiaAcceptModel and passes each result to the attached
 * view: fetching call setup info, loading the gift list, following a user and telling the server a
 * call was accepted. Every method follows the same path. The model's observable is retried with
 * BelvetiaRetryWithDelay, a response with a non-zero code goes to the view's error methods and a
 * zero code goes to its success method, and the disposable is registered with addSubscription.
 * Results are dropped when no view is attached. getCallInfo also writes the room and peer ids into
 * shared Constants fields.
 */
package com.jaltavel.mjy.mvp.presenter

import android.text.TextUtils
import android.util.Log

import com.jaltavel.mjy.base.BelvetiaBasePresenter2
import com.jaltavel.mjy.manager.BelvetiaVipCenterManager
import com.jaltavel.mjy.mvp.model.BelvetiaAcceptModel

import belvetia.app.data.bean.Follow
import belvetia.app.data.bean.VideoCall2
import belvetia.app.data.bean.VideoInfoRequest
import belvetia.app.data.bean.giftlistReq
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay

import talnobex.com.zysj.mjy.mvp.contract.BelvetiaAcceptContract
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaSensorsDataUtil
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent

class BelvetiaAcceptPresenter : BelvetiaBasePresenter2<BelvetiaAcceptContract.View>() {
    private val model by lazy { BelvetiaAcceptModel() }
    /**
     * Shows the loading view first. It is closed in both the success and error handlers, but only
     * while a view is attached.
     */
    fun getCallInfo(videoCall: VideoCall2) {
        BelvetiaMyLoadViewManager.show(BelvetiaZyBaseAgent.getActivity())
        Log.i("getRoomSig", videoCall.toString())
        // Both ids are cleared before the request, so a failed or empty response leaves them at
        // zero rather than holding the ids of a previous call.
        Constants.roomId = 0
        Constants.incomeUserId = 0
        // Only errors that BelvetiaRetryWithDelay stops retrying reach the error handler below.
        val disposable = model.getCallInfo(videoCall)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({
                mView?.let { view ->
                    Log.i("getRoomSig", it.toString())
                    if (it.code != 0) {
                        view.showError(it.code, it.msgCode, it.msg)
                    } else {
                        // A zero code with null data leaves both ids at zero and still passes the
                        // null on to getCallInfoSuccess.
                        if (it.data != null) {
                            Constants.incomeUserId = it.data!!.n
                            Constants.roomId = it.data!!.p
                        }
                        view.getCallInfoSuccess(it.data)
                    }
                    BelvetiaMyLoadViewManager.close()
                }
            }, {
                mView?.let { view ->
                    BelvetiaMyLoadViewManager.close()
                    view.showError(0, 0, "" + it.message)
                    // Network failures are also reported to the analytics helper, along with the
                    // endpoint name and the throwable's message.
                    BelvetiaSensorsDataUtil.setCustomExceptionNoResult(
                        BelvetiaZyBaseAgent.getApplication(),
                        "core/getCallInfo",
                        "获取进入视频通话配置信息失败",
                        it.message.toString(),
                        0
                    )
                }
            })
        addSubscription(disposable)
    }

    fun getGiftList(user: giftlistReq) {
        val disposable = model.getGiftList(user)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({
                mView?.let { view ->
                    Log.i("获取礼物接口", it.toString())
                    if (it.code != 0) {
                        view.showError(it.code, it.msgCode, it.msg)
                    } else {
                        view.getGiftListSuccess(it.data)
                    }
                }
            }, {
                mView?.let { view ->
                    view.showError(0, 0, "" + it.message)
                }
            })
        addSubscription(disposable)
    }

    fun followUser(follow: Follow) {
        val disposable = model.follow(follow)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({
                mView?.let { view ->
                    if (it.code != 0) {
                        view.showError(it.code, it.msgCode, it.msg)
                    } else {
                        view.followSuccess()
                        // isEmpty is true for both null and an empty string, so the dialog appears
                        // only when the response carries a non-empty c value.
                        if (!TextUtils.isEmpty(it.data?.c)) {
                            BelvetiaVipCenterManager().showCancelHideDialog(
                                BelvetiaZyBaseAgent.getActivity(),
                                it.data?.c!!
                            )
                        }
                    }
                }
            }, {
                mView?.let { view ->
                    view.showError(0, 0, "" + it.message)
                }
            })
        addSubscription(disposable)
    }

    fun notifyAccept(videoCall: VideoInfoRequest) {
        val disposable = model.notifyAccept(videoCall)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({
                mView?.let { view ->
                    Log.i("notifyAccept", it.toString())
                    if (it.code != 0) {
                        // For msgCode 5 the view receives msgCode in place of the top-level code.
                        // For example, code 1 with msgCode 5 calls showError2(5, msg), while code
                        // 1 with msgCode 3 calls showError2(1, msg).
                        if (it.msgCode == 5) {
                            view.showError2(it.msgCode, it.msg)
                        } else {
                            view.showError2(it.code, it.msg)
                        }
                    } else {
                        // On success the view gets the a field first and then the whole data
                        // object.
                        view.connectSuccess(it.data!!.a)
                        view.connectSuccess2(it.data!!)
                    }
                }
            }, {
                mView?.let { view ->
                    Log.i("notifyAccept", "失败了")
                    view.showError(0, 0, "" + it.message)
                    BelvetiaSensorsDataUtil.setCustomExceptionNoResult(
                        BelvetiaZyBaseAgent.getApplication(),
                        "core/connectCall",
                        "获取同意通话邀请失败",
                        it.message.toString(),
                        0
                    )
                }
            })
        addSubscription(disposable)
    }

}
