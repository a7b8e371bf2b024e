/*
 * Wraps the family chat requests of FamilyChatModel and turns each result into toasts, caller
 * callbacks, LiveData values or calls on the optional view. Most methods forward one request and
 * differ only in which outcomes reach the caller. The one piece of shared state is the gift combo.
 * After a successful send, giveFamilyGift remembers the request, event and gift/count pair, bumps
 * sendGiftTimes and restarts a 60-second countdown that feeds sendGiftEffectTimeProgress and
 * clears the combo when it runs out. continueGiveFamilyGift replays the remembered gift, and
 * onDestroy releases the model and clears the combo. Wish gift info reaches
 * mLiveData4FamilyWishGiftInfo either from the server or from the giftInfoMap cache.
 */
package com.jaltavel.mjy.ui.family

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.jaltavel.mjy.R
import belvetia.app.data.bean.AuditJoinFamilyReq
import belvetia.app.data.bean.CancelFollow
import belvetia.app.data.bean.FamilyGameJoinReq
import belvetia.app.data.bean.FamilyGiftItem
import belvetia.app.data.bean.FamilyImPageInfoReq
import belvetia.app.data.bean.FamilyUserDataInfoReq
import belvetia.app.data.bean.FamilyWishGiftInfoBean
import belvetia.app.data.bean.FamilyWishGiftInfoReq
import belvetia.app.data.bean.Follow
import belvetia.app.data.bean.ForbidFamilyReq
import belvetia.app.data.bean.GameStartData
import belvetia.app.data.bean.GiveFamilyGiftReq
import belvetia.app.data.bean.JoinFamilyApplyListReq
import belvetia.app.data.bean.OutFamilyReq
import belvetia.app.data.bean.SetRoleReq
import belvetia.lib.common.bean.getFamilyOnlineListData
import belvetia.app.core.dialog.CommonGradientTipsDialogConfig
import belvetia.app.main.dialog.CommonGradientTipsDialog
import belvetia.base.common.track.BelvetiaShenCeTrackHelper as ShenCeTrackHelper
import talnobex.com.zysj.mjy.callback.CallbackIntString
import talnobex.com.zysj.mjy.callback.CallbackString
import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny as CallBackAny
import talnobex.com.zysj.mjy.data.CacheData
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import talnobex.com.zysj.mjy.request.RequestManager
import talnobex.com.zysj.mjy.utils.DataUtil
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil as SettingUtil
import talnobex.belvetia.app.common.event.FamilyGiftEvent
import talnobex.belvetia.app.common.event.FamilyGiftWallSendEvent
import talnobex.belvetia.chat.room.manager.BelvetiaGiftPlayHelper as GiftPlayHelper
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack as RequestDataBack
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent as ZyBaseAgent
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.jaltavel.mjy.ui.family.BelvetiaFamilyChatView as FamilyChatView
import com.jaltavel.mjy.ui.family.BelvetiaFamilyChatModel as FamilyChatModel

/**
 * The view may be null. Then getFamilyOnlineList has nobody to update, and
 * startGiftDeliverCountdown launches nothing, so no timer clears the combo state.
 */
class BelvetiaFamilyChatPresenter(val view: FamilyChatView? = null) {

    private val tag = "FamilyChatPresenter_"

    /**
     * Created on first use. onDestroy touches it, so a presenter that never sent a request still
     * builds a model when it is destroyed.
     */
    private val model by lazy { FamilyChatModel() }

    // 记录最后一次赠送礼物的信息
    // 必须成功赠送上礼物才记录
    var mTempGiveFamilyGiftReq: GiveFamilyGiftReq? = null
    /**
     * mTempGiveFamilyGiftReq and this event together mark an active combo.
     * resetGiftDeliverCountdown nulls both, and giveFamilyGift treats a null request as the start
     * of a new combo.
     */
    var mTempGiveFamilyGiftInfo: FamilyGiftEvent? = null

    /**
     * The gift and count of the last successful send, kept so continueGiveFamilyGift can replay
     * it. Resetting the combo does not clear this pair, but continueGiveFamilyGift checks the
     * request first, so a leftover pair is not replayed after a reset.
     */
    var mSendGiftConfigPair: Pair<FamilyGiftItem, Int>? = null

    /**
     * Scales from 1x to 2x around the view centre in 200 ms, then plays back once (repeatCount 1,
     * REVERSE), so one run lasts 400 ms and ends at normal size. fillAfter keeps that final frame.
     * A single instance is shared by every playGiftDeliverScaleAnim call.
     */
    private val mGiftDeliverScaleAnim: ScaleAnimation by lazy {
        ScaleAnimation(
            1f, 2f, 1f, 2f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 200
            fillAfter = true
            repeatMode = Animation.REVERSE
            repeatCount = 1
        }
    }

    // 用来记录一次送多个同样的礼物这种操作，用来显示+1这种效果
    val sendGiftTimes: MutableLiveData<Int> = MutableLiveData<Int>(0)

    // 用来控制一次送多个同样的礼物这种操作的连击倒计时进度
    val sendGiftEffectTimeProgress: MutableLiveData<Int> = MutableLiveData<Int>(100)

    /**
     * Cache of wish info built locally for gifts with n != 1, keyed by gift.a. It is emptied
     * whenever getFamilyGiftList gets non-null data, so a reloaded list rebuilds its entries.
     */
    private val giftInfoMap = ArrayMap<Any, FamilyWishGiftInfoBean>()

    /**
     * The combo window is 60,000 ms. mCurrTime counts down in 1,000 ms steps, so a full window is
     * 60 ticks, and mCurrTime starts equal to the total.
     */
    private val mTotalTime = 60 * 1000
    private var mCurrTime = mTotalTime
    /**
     * Observed by the view. It holds null when the selected gift has no wish info or the server
     * lookup failed.
     */
    val mLiveData4FamilyWishGiftInfo = MutableLiveData<FamilyWishGiftInfoBean?>()

    /**
     * On success with non-null data, clears the wish info cache before handing the data to the
     * caller. Null data produces no callback. On failure only a toast is shown, with the server
     * message or a fixed fallback, and the caller is never called back.
     */
    fun getFamilyGiftList(familyId: String, callBackAny: CallBackAny?) {
        model.getFamilyGiftList(
            familyId,
            object : RequestDataBack {
                override fun onSuccess(
                    data: Any?,
                    message: String?,
                    noteCode: String?,
                    code: Int,
                    status: Int?,
                    ext: Any?,
                    errorType: Int
                ) {
                    if (data != null) {
                        giftInfoMap.clear()
                        callBackAny?.onBack(code,message, data)
                    }
                }

                override fun onFail(
                    message: String?,
                    code: Int,
                    ext: Any?,
                    errorType: Int
                ) {
                    ToastUtil.showToast(message ?: "获取礼物列表失败")
                }

            }
        )
    }

    /**
     * Sends one gift and, when code is 0, advances the combo. The steps in order: stop the running
     * countdown, update the counter and the remembered gift, maybe refresh the gift wall, restart
     * the countdown and refresh the wish info. A non-zero code only forwards data and shows the
     * message, leaving the combo untouched.
     */
    fun giveFamilyGift(
        giftEvent: FamilyGiftEvent,
        gift: FamilyGiftItem,
        count:Int,
        request: GiveFamilyGiftReq,
        callBackAny: CallBackAny
    ) {
        // The counter as it stood before this send. It is stamped into request.h and is also the
        // base for the next count. For example, after three sends in a combo, h is 3 and the
        // counter becomes 4.
        val mLastSendGiftTimes = sendGiftTimes.value ?: 0
        // This writes into the caller's request object. When continueGiveFamilyGift replays the
        // same object, h is overwritten with the current count on every send.
        request.h = mLastSendGiftTimes
        model.giveFamilyGift(request,object : RequestDataBack{
            override fun onSuccess(data: Any?, message: String?, noteCode: String?, code: Int, status: Int?, ext: Any?, errorType: Int) {
                if (data != null) {
                    callBackAny.onBack(code, message, data)
                }
                if (message != null) {
                    SettingUtil.successCode(ActivityUtils.getTopActivity(), message)
                }

                // Only code 0 counts as a delivered gift. Other codes leave the remembered combo
                // and the countdown as they were.
                if (code == 0) {
                    // Stops the previous countdown coroutine before startGiftDeliverCountdown
                    // launches a new one. Otherwise two loops would both decrement mCurrTime.
                    cancelGiftDeliverCountdown()
                    // No remembered request means the combo is new: remember this send and start
                    // counting at 1.
                    if (mTempGiveFamilyGiftReq == null) {
                        mTempGiveFamilyGiftReq = request
                        mSendGiftConfigPair = Pair(gift,count)
                        mTempGiveFamilyGiftInfo = giftEvent
                        updateSendGiftTimes(1)
                    } else {
                        val giftInfoInMap = mTempGiveFamilyGiftInfo
                        val requestInMap = mTempGiveFamilyGiftReq
                        // Same target userId and the same e and f as the remembered request
                        // continues the combo without replacing what is remembered.
                        if (giftInfoInMap != null && giftEvent.userId == giftInfoInMap.userId
                            && requestInMap != null && request.e == requestInMap.e
                            && request.f == requestInMap.f
                        ) {
                            // 赠送同个人，同样效果礼物
                            updateSendGiftTimes(mLastSendGiftTimes + 1)
                        } else {
                            // Here e or f differ, or the user differs. For the same user and the
                            // same e, the count still goes up even though f changed. Any other
                            // case restarts at 1. In every case below, this send replaces the
                            // remembered one.
                            if (giftInfoInMap != null && giftEvent.userId == giftInfoInMap.userId) {
                                // 赠送同个人
                                if (requestInMap != null && request.e == requestInMap.e) {
                                    // 赠送同样效果礼物
                                    updateSendGiftTimes(mLastSendGiftTimes + 1)
                                } else {
                                    // 赠送不同效果礼物
                                    updateSendGiftTimes(1)
                                }
                            } else {
                                // 此时可能是第一次送或者赠送了不同的人
                                updateSendGiftTimes(1)
                            }
                            // 记录赠送信息
                            mTempGiveFamilyGiftReq = request
                            mSendGiftConfigPair = Pair(gift,count)
                            mTempGiveFamilyGiftInfo = giftEvent
                        }
                    }

                    // Only events with source 1 post FamilyGiftWallSendEvent(true).
                    if (giftEvent.source == 1) {
                        // 刷新礼物墙
                        EventBus.getDefault().post(FamilyGiftWallSendEvent(true))
                    }
                    // Restarting after every success means each send gives the combo a fresh 60
                    // seconds and resets the progress to 100.
                    startGiftDeliverCountdown()
                    // request.a is passed as the userId for the wish info refresh of the gift just
                    // sent.
                    handleGiftInfoOnSendSuccess(request.a, gift)
                }
            }

            override fun onFail(
                message: String?,
                code: Int,
                ext: Any?,
                errorType: Int
            ) {
                ToastUtil.showToast(message ?: "赠送失败")
            }

        })
    }

    /**
     * On success the caller is always called back, even with null data or a non-zero code, and a
     * non-null message is then shown through successCode. On failure only a toast is shown and the
     * caller is not called back.
     */
    fun executeFamilySign(
        familyId: String,
        callBackAny: CallBackAny
    ) {
        model.executeFamilySign(
            familyId,
            object : RequestDataBack {
                override fun onSuccess(
                    data: Any?,
                    message: String?,
                    noteCode: String?,
                    code: Int,
                    status: Int?,
                    ext: Any?,
                    errorType: Int
                ) {
                    callBackAny.onBack(code, message, data)
                    if (message != null) {
                        SettingUtil.successCode(ActivityUtils.getTopActivity(), message)
                    }
                }

                override fun onFail(
                    message: String?,
                    code: Int,
                    ext: Any?,
                    errorType: Int
                ) {
                    ToastUtil.showToast(message ?: "签到失败")
                }

            }
        )
    }

    /**
     * The success message is shown before the callback runs. On failure the caller gets nothing,
     * and only a non-null message is toasted.
     */
    fun auditJoinFamilyApply(
        request: AuditJoinFamilyReq,
        callback: CallbackIntString?
    ) {
        model.auditJoinFamilyApply(
            request,
            object : RequestDataBack {
                override fun onSuccess(
                    data: Any?,
                    message: String?,
                    noteCode: String?,
                    code: Int,
                    status: Int?,
                    ext: Any?,
                    errorType: Int
                ) {
                    if (message != null) {
                        SettingUtil.successCode(ActivityUtils.getTopActivity(), message)
                    }
                    callback?.onCallback(code, message)
                }

                override fun onFail(
                    message: String?,
                    code: Int,
                    ext: Any?,
                    errorType: Int
                ) {
                    if (message != null) {
                        ToastUtil.showToast(message)
                    }
                }

            }
        )
    }

    /**
     * Both paths call back. On failure, ext is passed where data would be, so the caller has to
     * tell the cases apart by code.
     */
    fun joinFamilyApplyList(request: JoinFamilyApplyListReq, callBackAny: CallBackAny?) {
        model.joinFamilyApplyList(
            request,
            object : RequestDataBack {
                override fun onSuccess(
                    data: Any?,
                    message: String?,
                    noteCode: String?,
                    code: Int,
                    status: Int?,
                    ext: Any?,
                    errorType: Int
                ) {
                    callBackAny?.onBack(code, message, data)
                }

                override fun onFail(
                    message: String?,
                    code: Int,
                    ext: Any?,
                    errorType: Int
                ) {
                    callBackAny?.onBack(code, message, ext)
                }

            }
        )
    }

    /**
     * Only non-null data reaches the caller. Failures are silent, so the caller gets no signal at
     * all.
     */
    fun getFamilyUserDataInfo(request: FamilyUserDataInfoReq, callBackAny: CallBackAny?) {
        model.getFamilyUserDataInfo(
            request,
            object : RequestDataBack {
                override fun onSuccess(
                    data: Any?,
                    message: String?,
                    noteCode: String?,
                    code: Int,
                    status: Int?,
                    ext: Any?,
                    errorType: Int
                ) {
                    if (data != null) {
                        callBackAny?.onBack(code, message, data)
                    }
                }

                override fun onFail(
                    message: String?,
                    code: Int,
                    ext: Any?,
                    errorType: Int
                ) {
                }

            }
        )
    }

    /**
     * Builds the request from the current CacheData.mUserId. A non-zero code shows an error but
     * still updates the view, with null when data is not a getFamilyOnlineListData. Failures leave
     * the view untouched.
     */
    fun getFamilyOnlineList(groupId: String) {
        model.getFamilyOnlineList(
            FamilyImPageInfoReq(CacheData.mUserId, groupId),
            object : RequestDataBack {
                override fun onSuccess(
                    data: Any?,
                    message: String?,
                    noteCode: String?,
                    code: Int,
                    status: Int?,
                    ext: Any?,
                    errorType: Int
                ) {
                    if (code != 0) {
                        SettingUtil.errorCode(
                            code,
                            ActivityUtils.getTopActivity(),
                            message
                        )
                    }
                    view?.updateFamilyOnlineInfo(data as? getFamilyOnlineListData)
                }

                override fun onFail(
                    message: String?,
                    code: Int,
                    ext: Any?,
                    errorType: Int
                ) {

                }

            }
        )
    }

    /**
     * Like setRole: the message, then the callback for any code. Failures are silent.
     */
    fun forbidSendMsg(request: ForbidFamilyReq, callback: CallbackIntString?) {
        model.forbidSendMsg(
            request,
            object : RequestDataBack {
                override fun onSuccess(
                    data: Any?,
                    message: String?,
                    noteCode: String?,
                    code: Int,
                    status: Int?,
                    ext: Any?,
                    errorType: Int
                ) {
                    if (message != null) {
                        SettingUtil.successCode(ActivityUtils.getTopActivity(), message)
                    }
                    callback?.onCallback(code, message)
                }

                override fun onFail(
                    message: String?,
                    code: Int,
                    ext: Any?,
                    errorType: Int
                ) {
                }

            }
        )
    }

    /**
     * The callback fires only when code is 0. pullBlackUser depends on this, because its dialog is
     * dismissed inside the callback and so stays open on a non-zero code or a failure.
     */
    fun kickOut(request: OutFamilyReq, callback: CallbackIntString?) {
        model.kickOut(
            request,
            object : RequestDataBack {
                override fun onSuccess(
                    data: Any?,
                    message: String?,
                    noteCode: String?,
                    code: Int,
                    status: Int?,
                    ext: Any?,
                    errorType: Int
                ) {
                    if (message != null) {
                        SettingUtil.successCode(ActivityUtils.getTopActivity(), message)
                    }
                    if (code == 0) {
                        callback?.onCallback(code, message)
                    }
                }

                override fun onFail(
                    message: String?,
                    code: Int,
                    ext: Any?,
                    errorType: Int
                ) {
                }

            }
        )
    }

    /**
     * The callback receives every success code, so the caller must check code itself. Failures
     * produce neither a callback nor a toast.
     */
    fun setRole(request: SetRoleReq, callback: CallbackIntString?) {
        model.setRole(
            request,
            object : RequestDataBack {
                override fun onSuccess(
                    data: Any?,
                    message: String?,
                    noteCode: String?,
                    code: Int,
                    status: Int?,
                    ext: Any?,
                    errorType: Int
                ) {
                    if (message != null) {
                        SettingUtil.successCode(ActivityUtils.getTopActivity(), message)
                    }
                    callback?.onCallback(code, message)
                }

                override fun onFail(
                    message: String?,
                    code: Int,
                    ext: Any?,
                    errorType: Int
                ) {
                }

            }
        )
    }

    /**
     * Replays the remembered gift with the same request object. If any remembered part is missing,
     * it clears the combo instead of sending.
     */
    fun continueGiveFamilyGift(callBackAny: CallBackAny) {
        if (mTempGiveFamilyGiftReq != null) {
            val giftInfo = mTempGiveFamilyGiftInfo
            val pairConfig = mSendGiftConfigPair
            if (giftInfo != null && pairConfig != null) {
                giveFamilyGift(giftInfo, pairConfig.first, pairConfig.second, mTempGiveFamilyGiftReq!!, callBackAny)
            } else {
                resetGiftDeliverCountdown()
            }
        } else {
            resetGiftDeliverCountdown()
        }
    }

    /**
     * Only the most recently launched countdown is tracked. Cancelling it does not touch a
     * coroutine that was overwritten earlier.
     */
    private var mJob4GiftDeliverCountdown: Job? = null

    /**
     * Uses postValue, so it is safe to call off the main thread, but the new value arrives later.
     * A read of sendGiftTimes.value right after this call can still see the old count.
     */
    fun updateSendGiftTimes(newTimes: Int) {
        sendGiftTimes.postValue(newTimes)
    }

    /**
     * Sets mCurrTime back to 60,000, publishes 100 and loops once per second. Progress is computed
     * with integer division. For example, after the first tick 59,000 * 100 / 60,000 = 98. When
     * mCurrTime reaches 0, the combo is reset from inside the loop, which cancels this same job
     * and ends it. The largest product is 6,000,000, which fits in an Int.
     */
    private fun startGiftDeliverCountdown() {
        view?.getViewScope()?.also { scope ->
            mCurrTime = mTotalTime
            updateEffectiveTime(100)
            mJob4GiftDeliverCountdown = scope.launch {
                while (isActive && mCurrTime > 0) {
                    delay(1000)
                    mCurrTime -= 1000
                    val currProgress = mCurrTime * 100 / mTotalTime
                    updateEffectiveTime(currProgress)
                    if (mCurrTime == 0) {
                        resetGiftDeliverCountdown()
                    }
                }
            }
        }
    }

    /**
     * Cancels the timer, publishes a count of 0 and forgets the remembered request and event, so
     * the next send starts a new combo.
     */
    private fun resetGiftDeliverCountdown() {
        cancelGiftDeliverCountdown()
        updateSendGiftTimes(0)
        mTempGiveFamilyGiftReq = null
        mTempGiveFamilyGiftInfo = null
    }

    /**
     * Uses setValue directly, so unlike updateSendGiftTimes it must run on the main thread, and
     * that includes the countdown coroutine.
     */
    private fun updateEffectiveTime(timePercent: Int) {
        sendGiftEffectTimeProgress.value = timePercent
    }

    private fun cancelGiftDeliverCountdown() {
        mJob4GiftDeliverCountdown?.cancel()
    }

    /**
     * Does nothing when context is null. gift.k 2 queues a task of type 13 and gift.k 3 queues
     * type 14, each with getSourceDomain(context) + gift.l. Any other k queues nothing.
     */
    fun addGiftAnimation(giftPlayHelper: GiftPlayHelper, context: Context?, gift: FamilyGiftItem) {
        if (context == null) {
            return
        }
        if (gift.k == 2) {
            var url=DataUtil.getSourceDomain(context) + gift.l
            if (!TextUtils.isEmpty(url)) {
                giftPlayHelper.addTask(url, 13, "BelvetiaFamilyChatActivityCacedafa",false)
            }
        } else if (gift.k == 3) {
            var url=DataUtil.getSourceDomain(context) + gift.l
            if (!TextUtils.isEmpty(url)) {
                giftPlayHelper.addTask(url, 14, "BelvetiaFamilyChatActivityCacedafa",false)
            }
        }
    }

    /**
     * Resets the combo as well, so no countdown keeps posting progress once the presenter is
     * released.
     */
    fun onDestroy() {
        model.onDestroy()
        resetGiftDeliverCountdown()
    }

    /**
     * 成功送出礼物后的回调处理以及其他处理
     */
    private fun handleGiftInfoOnSendSuccess(userId: Long, item: FamilyGiftItem) {
        onFamilyGiftSelected(userId, item)
    }

    /**
     * For n == 1 the info comes from the server by userId and gift.a. Otherwise a cached entry for
     * gift.a is used, or one is built from a non-empty gift.q and cached. If there is neither,
     * null is published, which clears any earlier info.
     */
    fun onFamilyGiftSelected(userId: Long, gift: FamilyGiftItem) {
        if (gift.n == 1) {
            val req = FamilyWishGiftInfoReq(userId, gift.a)
            requestWishGiftInfo(req)
        } else {
            var info = giftInfoMap[gift.a]
            if (info == null) {
                gift.q?.also { q ->
                    if (q.isNotEmpty()) {
                        val newInfo = FamilyWishGiftInfoBean("", "", "", 0, 0, "", gift.q)
                        info = newInfo
                        giftInfoMap[gift.a] = newInfo
                    }
                }
            }
            updateWishGiftInfo(info)

        }
    }

    /**
     * Any success whose data is not a FamilyWishGiftInfoBean publishes null, whatever the code,
     * and so does every failure. Observers therefore always get a new value.
     */
    private fun requestWishGiftInfo(req: FamilyWishGiftInfoReq) {
        model.requestWishGiftInfo(req, object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                message: String?,
                noteCode: String?,
                code: Int,
                status: Int?,
                ext: Any?,
                errorType: Int
            ) {
                val info = data as? FamilyWishGiftInfoBean
                updateWishGiftInfo(info)
            }

            override fun onFail(
                message: String?,
                code: Int,
                ext: Any?,
                errorType: Int
            ) {
                updateWishGiftInfo(null)
            }

        })
    }

    /**
     * Uses setValue, so it must run on the main thread.
     */
    fun updateWishGiftInfo(info: FamilyWishGiftInfoBean?) {
        mLiveData4FamilyWishGiftInfo.value = info
    }

    /**
     * A null view is ignored. Starting the shared animation again on another view restarts it from
     * the beginning.
     */
    fun playGiftDeliverScaleAnim(view: View?) {
        view?.startAnimation(mGiftDeliverScaleAnim)
    }

    /**
     * Success forwards every code to the caller. Failure shows a toast and still calls back,
     * passing ext as the data.
     */
    fun checkSendGiftParams(request: GiveFamilyGiftReq, callBackAny: CallBackAny) {
        model.requestGiveFamilyGiftCheck(
            request, object : RequestDataBack {
                override fun onSuccess(
                    data: Any?,
                    message: String?,
                    noteCode: String?,
                    code: Int,
                    status: Int?,
                    ext: Any?,
                    errorType: Int
                ) {
                    callBackAny.onBack(code, message, data)
                }

                override fun onFail(
                    message: String?,
                    code: Int,
                    ext: Any?,
                    errorType: Int
                ) {
                    ToastUtil.showToast(message ?: "赠送失败")
                    callBackAny.onBack(code, message, ext)
                }
            }
        )
    }


    /**
     * Builds an OutFamilyReq for a single user, with the trailing 1, and asks for confirmation
     * before sending it. Nothing happens when there is no top activity. The top activity must be a
     * FragmentActivity, because it is cast to one in order to show the dialog.
     */
    fun pullBlackUser(familyId: String, userId: Long, callback: CallbackString?) {
        val request = OutFamilyReq(
            talnobex.com.zysj.mjy.data.CacheData.mUserId,
            familyId,
            mutableListOf(userId),
            1
        )
        val commonGradientTipsDialogConfig = CommonGradientTipsDialogConfig(
            mRemindMsg = "拉黑后ta无法加入你的家族，确定要拉黑吗？",
            mSubRemindMsg = "若要解除拉黑，请到家族设置->家族黑名单中移除哦",
            mRightBtnText = AppUtils.getString(R.string.sure),
            mLeftBtnText = AppUtils.getString(R.string.cancel),
            mIsOutsideDismiss = true,
            mIsSingleBtn = false,
            mIsShowCloseBtn = false,
            mIsRemindMsgHtml = false
        )


        ActivityUtils.getTopActivity()?.also { topActivity ->
            val dialog = CommonGradientTipsDialog.newInstance(
                commonGradientTipsDialogConfig,
                "",
                mCallback = { buttonType, dialog ->
                    when (buttonType) {
                        // Button 1 sends the kick request and dismisses the dialog only after
                        // kickOut reports code 0. The success text then goes to the caller.
                        1 -> {
                            kickOut(request, CallbackIntString { _, _ ->
                                dialog.dismiss()
                                callback?.onCallback("拉黑成功")
                            })
                        }

                        // Buttons 0 and 2 only close the dialog. Any other buttonType leaves it
                        // open.
                        0, 2 -> {
                            dialog.dismiss()
                        }

                    }
                }
            )

            dialog.show((topActivity as FragmentActivity).supportFragmentManager, "BlackUserDialog")
        }
    }


    /**
     * The request is sent right away through RequestManager, with no confirmation. A non-zero type
     * shows the message as a toast and does not call resultCallBack, so the caller keeps its old
     * state.
     */
    fun requestUpdateFollowStatus(
        context: Activity,
        isLike: Boolean,
        userId: Long,
        resultCallBack: (Boolean) -> Unit
    ) {
        val callBack: RequestBack =
            object : RequestBack() {
                override fun onSuccess(data: Any?, message: String?, type: Int, code: Int) {
                    super.onSuccess(data, message, type, code)
                    if (type != 0) {
                        ToastUtil.showToast(message)
                    } else {
                        if (!isLike) {
                            ShenCeTrackHelper.follow("家族")
                        }
                        // isLike is the state before the change: true sends an unfollow, false
                        // sends a follow. On type 0 the caller receives the new state, !isLike.
                        // The tracking call runs only for a follow.
                        resultCallBack(!isLike)
                    }
                }
            }
        // 取关
        if (isLike) {
            // An unfollow takes a single target user id.
            RequestManager.cancelFollow(context, CancelFollow(CacheData.mUserId, userId), null, callBack)
        } else { // 关注
            // A follow takes a list, here holding only the one userId.
            val followUserList: MutableList<Long> = ArrayList<Long>()
            followUserList.add(userId)
            RequestManager.follow(context, Follow(CacheData.mUserId,followUserList), null,callBack)
        }
    }

    /**
     * Success always forwards to the caller, but the success message is shown only for code 0. The
     * message goes through ZyBaseAgent.getActivity() rather than the top activity. Failure only
     * toasts a non-null message.
     */
    fun grabFamilyRedPackage(req: FamilyImPageInfoReq, callBackAny: CallBackAny?) {
        model.grabFamilyRedPackage(req, object : RequestDataBack {
            override fun onSuccess(data: Any?, message: String?, noteCode: String?, code: Int, status: Int?, ext: Any?, errorType: Int) {
                callBackAny?.onBack(code, message, data)
                if (code == 0 && message != null) {
                    SettingUtil.successCode(ZyBaseAgent.getActivity(), message)
                }
            }

            override fun onFail(message: String?, code: Int, ext: Any?, errorType: Int) {
                if (message != null) {
                    ToastUtil.showToast(message)
                }
            }
        })

    }

    /**
     * Sends the join with the current user id. With code 0, data of type GameStartData and a
     * non-empty it.a, jumpToMyWebPage opens it.a. Any other success data does nothing. A non-zero
     * code and any failure only toast a non-null message.
     */
    fun joinFamilyGame(gameType: Int, gameId: String, roomId: String) {
        model.requestJoinFamilyGame(
            FamilyGameJoinReq(
                talnobex.com.zysj.mjy.data.CacheData.mUserId, gameType, gameId, roomId
            ),
            object : RequestDataBack {
                override fun onSuccess(
                    data: Any?,
                    message: String?,
                    noteCode: String?,
                    code: Int,
                    status: Int?,
                    ext: Any?,
                    errorType: Int
                ) {
                    if (code == 0) {
                        (data as? GameStartData)?.also {
                            val url = it.a
                            if (!url.isNullOrEmpty()) {
                                AppUtils.jumpToMyWebPage(
                                    ZyBaseAgent.getActivity(),
                                    url,
                                    "",
                                    true
                                )
                            }
                        }
                    } else {
                        message?.also { ToastUtil.showToast(it) }
                    }
                }

                override fun onFail(
                    message: String?,
                    code: Int,
                    ext: Any?,
                    errorType: Int
                ) {
                    message?.also { ToastUtil.showToast(it) }
                }

            }
        )
    }
}
