/*
 * Runs a call screen's network requests: asking CallModel for a call room, fetching the gift list
 * and sending gifts. Each request is an Rx chain retried through BelvetiaRetryWithDelay, and its
 * disposable goes to addSubscription. Results reach the attached BelvetiaCallContract.View only
 * while mView is non-null. A room request zeroes the shared Constants.roomId and
 * Constants.incomeUserId, and only a successful room response writes them again.
 */
package com.jaltavel.mjy.mvp.presenter

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log

import com.jaltavel.mjy.base.BelvetiaBasePresenter2
import com.jaltavel.mjy.manager.BelvetiaVipCenterManager
import com.jaltavel.mjy.mvp.model.CallModel

import belvetia.app.data.bean.RoomConfig
import belvetia.app.data.bean.SendGift
import belvetia.app.data.bean.VideoInfoRequest
import belvetia.app.data.bean.giftlistReq
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay

import talnobex.com.zysj.mjy.mvp.contract.BelvetiaCallContract
import talnobex.belvetia.app.common.event.BelvetiaShenCeTrackEvent
import talnobex.belvetia.app.common.event.BelvetiaShenCeTrackType
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaSensorsDataUtil
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import org.greenrobot.eventbus.EventBus

class CallPresenter() :
    BelvetiaBasePresenter2<BelvetiaCallContract.View>(),
    Parcelable {

    private val TAG = "CallPresenter_"
    /**
     * Built on the first request, then shared by getRoomId, getGiftList and sendGift.
     */
    private val model by lazy { CallModel() }

    constructor(parcel: Parcel) : this() {
    }

    fun getRoomId(videoCall: VideoInfoRequest) {
        BelvetiaMyLoadViewManager.show(BelvetiaZyBaseAgent.getActivity())
        // Cleared before the request so that a refused or empty response leaves no room or income
        // user from an earlier call in Constants.
        Constants.roomId = 0L
        Constants.incomeUserId = 0L
        BelvetiaLogUtil.logLogic(TAG, "CallActivity_拨打进房参数：$videoCall")
        // Failures pass through BelvetiaRetryWithDelay first, so the error handler only sees a
        // failure that ends the retries.
        val disposable = model.getRoomId(videoCall).retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                mView?.let { mView ->
                    BelvetiaLogUtil.logLogic(TAG, "CallActivity_拨打进房结果$result")
                    Log.e("yuebuzu", result.toString())
                    // Any non-zero code posts a track event with connect = false on EventBus, then
                    // hands code and message to showError2.
                    if (result.code != 0) {
                        val eventTrack = BelvetiaShenCeTrackEvent()
                        eventTrack.reason = "拨打进房失败：${result.msg}"
                        eventTrack.connect = false
                        eventTrack.type = BelvetiaShenCeTrackType.CALL_ACTIVITY
                        EventBus.getDefault().post(eventTrack)
                        mView.showError2(result.code, result.msg)
                    } else {
                        // A code of 0 with null data reaches no view method; only the loading
                        // overlay is closed below.
                        result.data?.let {
                            handleGetRoomSuccess(it, result.msgCode)
                        }
                    }
                    BelvetiaMyLoadViewManager.close()
                }
            }, { e ->
                mView?.let { mView ->
                    BelvetiaMyLoadViewManager.close()
                    // Reached once the retries end. The view gets codes 0 and 0 with the message,
                    // and a null message becomes the text "null" through concatenation. The
                    // failure is also posted as a track event and recorded as a custom exception
                    // for core/callToUser.
                    mView.showError(0, 0, "" + e.message)
                    val eventTrack = BelvetiaShenCeTrackEvent()
                    eventTrack.reason = "拨打进房失败 数据解析异常"
                    eventTrack.connect = false
                    eventTrack.type = BelvetiaShenCeTrackType.CALL_ACTIVITY
                    EventBus.getDefault().post(eventTrack)
                    BelvetiaSensorsDataUtil.setCustomExceptionNoResult(
                        BelvetiaZyBaseAgent.getApplication(),
                        "core/callToUser",
                        "请求视频通话配置信息失败",
                        "" + e.message,0
                    )
                }
            })
        addSubscription(disposable)
    }

    /**
     * Hands the room to the view before writing Constants, so getRoomIdSuccess still sees the
     * zeroes set by getRoomId. roomId is parsed from text: "12345" gives 12345L, while null or
     * "abc" gives 0. TextUtils.isEmpty treats null as empty, so the !! only runs on a non-null
     * tip.
     */
    fun handleGetRoomSuccess(results: RoomConfig, msgCode: Int) {
        mView?.let {
            it.getRoomIdSuccess(results, msgCode)
            Constants.incomeUserId = results.incomeUserId
            Constants.roomId = results.roomId?.toLongOrNull() ?: 0L
            if (!TextUtils.isEmpty(results.cancelHideTip)) {
                BelvetiaVipCenterManager().showCancelHideDialog(
                    BelvetiaZyBaseAgent.getActivity(),
                    results.cancelHideTip!!
                )
            }
        }
    }


    /**
     * A non-zero code goes to showError with code, msgCode and msg; code 0 passes result.data
     * unchecked, so the view may receive null.
     */
    fun getGiftList(user: giftlistReq) {
        val disposable = model.getGiftList(user)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                mView?.let { mView ->
                    Log.i("获取礼物接口", result.toString())
                    if (result.code != 0) {
                        mView.showError(result.code, result.msgCode, result.msg)
                    } else {
                        mView.getGiftListSuccess(result.data)
                    }
                }
            }, { e ->
                mView?.let {
                    it.showError(0, 0, "" + e.message)
                }
            })

        addSubscription(disposable)
    }

    /**
     * Same flow as getGiftList, but on success the cancel-hide dialog opens when the returned
     * cancelHideTip is non-empty; null data counts as empty.
     */
    fun sendGift(sendGift: SendGift) {
        Log.i("sendGift", sendGift.toString())
        val disposable = model.sendGift(sendGift)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                mView?.let { mView ->
                    if (result.code != 0) {
                        mView.showError(result.code, result.msgCode, result.msg)
                    } else {
                        mView.sendGiftSuccess(result.data)
                        if (!TextUtils.isEmpty(result.data?.cancelHideTip)) {
                            BelvetiaVipCenterManager().showCancelHideDialog(
                                BelvetiaZyBaseAgent.getActivity(),
                                result.data?.cancelHideTip!!
                            )
                        }
                    }
                }
            }, { e ->
                mView?.showError(0, 0, "" + e.message)
            })
        addSubscription(disposable)
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

    }

    /**
     * createFromParcel reads nothing from the parcel and returns a new presenter, whose model is
     * built lazily on its first request.
     */
    companion object CREATOR : Parcelable.Creator<CallPresenter> {
        override fun createFromParcel(parcel: Parcel): CallPresenter {
            return CallPresenter(parcel)
        }

        override fun newArray(size: Int): Array<CallPresenter?> {
            return arrayOfNulls(size)
        }
    }
}
