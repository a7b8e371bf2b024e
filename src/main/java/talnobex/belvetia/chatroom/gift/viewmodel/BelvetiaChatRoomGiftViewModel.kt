/*
 * Sends gifts in a voice chat room and runs the combo that follows a successful send. sendGift
 * builds a request for the current user and hands it to requestSendGift, which calls the
 * repository. On success it restarts a 60-second countdown, updates the combo count and publishes
 * the result. On failure it opens the recharge dialog or shows a toast, and tracks the failure.
 * The last successful request is kept so continueSendGift can resend it while the countdown runs,
 * and reaching zero clears the combo state.
 */
package talnobex.belvetia.chatroom.gift.viewmodel

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.cacdbada.bcfbbcda.livedata.BelvetiaMutableResult
import belvetia.feature.chatroom.tracker.BelvetiaChatRoomTrackUtils
import belvetia.chatroom.gift.bean.GiftItemInfoBean as BelvetiaGiftItemInfoBean
import belvetia.chatroom.room.bean.BelvetiaChatRoomSendGiftResultBean
import belvetia.app.chatroom.repository.request.BelvetiaChatRoomSendGiftReq

import com.therouter.TheRouter
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.caabcffc.fddaabdd.statusview.BelvetiaPageStatusEnum
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.ffbebece.adcffbeb.repository.BelvetiaChatRoomGiftRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 语聊房礼物功能相关 ViewModel
 */
class BelvetiaChatRoomGiftViewModel : BelvetiaBaseViewModel() {

    private val mRepository by lazy { BelvetiaChatRoomGiftRepository() }
    /**
     * Holds the running countdown so a new successful send can cancel it before starting another,
     * keeping at most one countdown active from this path.
     */
    private var mJob4GiftDeliverCountdown: Job? = null
    // 倒计时总时长
    private val mTotalTime = 60 * 1000
    // 倒计时当前剩余时长
    private var mCurrTime = 60 * 1000
    // 语聊房最后一次发送礼物的请求体，用于连击送礼物倒计时时间内使用
    private var mTempSendGiftReq: BelvetiaChatRoomSendGiftReq? = null

    /**
     * 发送礼物结果
     */
    val mLiveData4SendGiftResult by lazy { BelvetiaMutableResult<BelvetiaChatRoomSendGiftResultBean>() }

    /**
     * 送礼物连击计数
     */
    val mLiveData4SendGiftConfigPair by lazy { BelvetiaMutableResult<Pair<BelvetiaGiftItemInfoBean?, Int>>() }

    /**
     * 连击计数进度
     */
    val mLiveData4SendGiftEffectTimeProgress by lazy { MutableLiveData<Int>() }

    /**
     * May be null, so the recharge dialog is opened through a safe call and is skipped when no
     * service is found.
     */
    private val appModuleRouter by lazy { TheRouter.get(BelvetiaIAppService::class.java) }

    //礼物连击的缩放动画
    private val mGiftDeliverScaleAnim by lazy {
        // Scales from 1x to 2x around the view's center.
        ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation
            .RELATIVE_TO_SELF, 0.5f).apply {
            duration = 200
            fillAfter = true     //动画结束后保持状态
            // With REVERSE and repeatCount 1, the 200 ms grow is followed by a 200 ms shrink back,
            // about 400 ms in all.
            repeatMode = Animation.REVERSE
            repeatCount = 1
        }
    }

    /**
     * 缩放动画（用于送礼物连击效果）
     */
    fun playGiftDeliverScaleAnim(view: View) {
        view.startAnimation(mGiftDeliverScaleAnim)
    }

    /**
     * 送礼物
     *
     * @param giftInfo 礼物配置信息
     * @param targetUserIds 选择指定用户发送列表（可以是多人）
     */
    fun sendGift(
        roomId: Long,
        targetUserIds: MutableList<Long>,
        roomLogTag: String,
        giftInfo: BelvetiaGiftItemInfoBean,
        getSendAllMic: Int
    ) {
        // The sender is always the logged-in user. The 0 passed before the target list is fixed
        // here for every send.
        val sendGiftReq = BelvetiaChatRoomSendGiftReq(
            BelvetiaAppAccountHelper.userId, roomId,
            roomLogTag,
            giftInfo.giftId,
            getSendAllMic, 0, targetUserIds
        )
        requestSendGift(giftInfo, sendGiftReq)
    }

    /**
     * 送礼物请求
     */
    private fun requestSendGift(
        giftInfo: BelvetiaGiftItemInfoBean,
        sendGiftReq: BelvetiaChatRoomSendGiftReq
    ) {
        mLiveData4PageStatus.postValue(
            BelvetiaPageStatusEnum.LOADING)
        viewModelScope.launch {
            when (val result = mRepository.requestSendGift(sendGiftReq)) {
                is BelvetiaHttpResult.Success -> {
                    // Order matters: the old countdown is cancelled first, and the combo count is
                    // computed against the previous request before it is replaced. Only then does
                    // a fresh full-length countdown start.
                    kotlin.run {
                        cancelGiftDeliverCountdown()
                        handleSendSendGiftTimes(giftInfo, sendGiftReq)
                        startGiftDeliverCountdown()
                        // The response is tagged with the gift that was sent. Nothing is published
                        // when the response body is null.
                        result.data?.apply {
                            sendGiftId = giftInfo.giftId
                            // Set with value rather than postValue because viewModelScope runs on
                            // the main dispatcher.
                            mLiveData4SendGiftResult.value = this
                        }
                    }
                }

                is BelvetiaHttpResult.Failure -> {
                    // Error code 5 opens the recharge dialog instead of a toast. Any other code
                    // shows its message only when the message is not empty.
                    if (result.errorCode == 5) {
                        appModuleRouter?.showRechargeDialog("语聊房发送礼物")
                    } else {
                        if (result.errorMsg.isNoEmpty()) {
                            ToastUtil.showToast(result.errorMsg)
                        }
                    }
                    //发送失败
                    trackSendFailedEvent(result.errorCode)
                }
            }
        }

    }

    /**
     * 处理礼物连击次数
     */
    private fun handleSendSendGiftTimes(giftInfo: BelvetiaGiftItemInfoBean,
                                        sendGiftReq: BelvetiaChatRoomSendGiftReq) {
        //换礼物，重新计数
        if (mTempSendGiftReq != null) {
            //连击次数
            val times = mLiveData4SendGiftConfigPair.value?.second ?: 1
            // A different gift resets the count to 1. So does a target list that is not
            // structurally equal to the previous one. Otherwise the count grows, e.g. a stored
            // count of 3 becomes 4.
            if (giftInfo.giftId != mTempSendGiftReq?.giftId) {
                updateSendGiftTimes(giftInfo, 1)
            } else if (sendGiftReq.targetIdList != mTempSendGiftReq?.targetIdList) {
                //人有变化，也重新计数
                updateSendGiftTimes(giftInfo, 1)
            } else {
                updateSendGiftTimes(giftInfo, times + 1)
            }
            mTempSendGiftReq = sendGiftReq
        } else {
            mTempSendGiftReq = sendGiftReq
            updateSendGiftTimes(giftInfo, 1)
        }
    }

    /**
     * 礼物连击
     */
    fun continueSendGift() {
        // The gift is taken from the combo pair and the request from the last successful send. If
        // either is missing, the combo is reset instead of sending.
        val giftConfig = mLiveData4SendGiftConfigPair.value?.first
        if (giftConfig != null) {
            mTempSendGiftReq?.let { sendGiftReq ->
                requestSendGift(giftConfig, sendGiftReq)
            } ?: also {
                //取消倒计时
                resetGiftDeliverCountdown()
            }
        } else {
            //取消倒计时
            resetGiftDeliverCountdown()
        }
    }

    /**
     * 开始礼物连击倒计时，礼物连击效果保留的时间
     */
    private fun startGiftDeliverCountdown() {
        mCurrTime = mTotalTime
        // The progress starts at 100 percent before the first tick.
        updateEffectiveTime(100)
        mJob4GiftDeliverCountdown = viewModelScope.launch {
            if (!isActive || mCurrTime <= 0) return@launch
            delay(1000)
            while (true) {
                mCurrTime -= 1000
                // Integer division gives, for example, 59000 * 100 / 60000 = 98 after the first
                // tick, down to 0 after 60 ticks.
                val percent = mCurrTime * 100 / mTotalTime
                updateEffectiveTime(percent)
                // Reset runs inside this coroutine and cancels its own job. The check below then
                // sees isActive false and leaves the loop.
                if (mCurrTime == 0) {
                    //消耗礼物时间结束
                    resetGiftDeliverCountdown()
                }
                if (!isActive || mCurrTime <= 0) {
                    break
                }
                delay(1000)
            }
        }

    }

    /**
     * 取消倒计时
     */
    private fun cancelGiftDeliverCountdown() {
        mJob4GiftDeliverCountdown?.cancel()
    }

    /**
     * 重置礼物连击效果
     */
    private fun resetGiftDeliverCountdown() {
        // Publishes a null gift with count 0 and drops the stored request. After this,
        // continueSendGift does nothing but reset again until a new send succeeds.
        cancelGiftDeliverCountdown()
        //重置赠送次数，礼物信息
        updateSendGiftTimes(null, 0)
        //重置临时对象
        mTempSendGiftReq = null
    }

    /**
     * 更新进度信息
     */
    private fun updateEffectiveTime(percent: Int) {
        mLiveData4SendGiftEffectTimeProgress.postValue(percent)
    }

    /**
     * 更新送礼信息
     */
    private fun updateSendGiftTimes(giftInfo: BelvetiaGiftItemInfoBean?, times: Int) {
        // postValue updates asynchronously, so reading the pair's value right after this call may
        // still return the previous pair.
        mLiveData4SendGiftConfigPair.postValue(Pair(giftInfo, times))
    }

    /**
     * 发送礼物失败
     */
    private fun trackSendFailedEvent(errorCode: Int) {
        // Only codes 5 and 1004 get their own labels. Every other code is tracked as "其他".
        var description = "其他"
        if (errorCode == 5) {
            description = "金币不足"
        } else if (errorCode == 1004) {
            description = "网络异常"
        }
        BelvetiaChatRoomTrackUtils.trackSendGiftFailedEvent(description)
    }


}
