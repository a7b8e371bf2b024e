/*
 * Tracks the room's party boxes: each box is judged expired, still counting down or receivable,
 * and a one-second countdown job runs per pending box. Box beans are changed in place, and the
 * receivable count is always recounted from the list held in mLiveData4PartyBoxList. Only the
 * first box drives the receive-status and progress LiveData. Receiving a box goes to the server
 * and, on success, marks it no longer receivable.
 */
package talnobex.belvetia.chatroom.room.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.cacdbada.bcfbbcda.livedata.BelvetiaMutableResult
import belvetia.chatroom.room.bean.BelvetiaChatRoomPartyBoxBean
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomReceivePartyBoxReq
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.chatroom.data.repository.BelvetiaChatRoomPartyBoxRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 聊天室派对礼盒ViewModel
 */
class BelvetiaChatRoomPartyBoxViewModel : BelvetiaBaseViewModel() {
    private val mRepository: BelvetiaChatRoomPartyBoxRepository by lazy { BelvetiaChatRoomPartyBoxRepository() }

    //派对礼盒要被领取了,是当前被领取,还是已经被领取过了,或者不能被领取,要等时间到之后才能被领取
    val mLiveData4PartyBoxReceiveStatus by lazy { MutableLiveData<Boolean>() }

    //当前派对礼盒即将失效的进度时间
    val mLiveData4PartyBoxEffectTimeProgress by lazy { MutableLiveData<Int>() }

    //领取派对宝箱之后的奖励，送的礼物列表
    val giftListLiveData by lazy { BelvetiaMutableResult<List<Any>>() }

    //派对礼盒列表
    val mLiveData4PartyBoxList by lazy { BelvetiaMutableResult<List<BelvetiaChatRoomPartyBoxBean>>() }

    //派对宝箱的倒计时器
    private val countdownJobMap by lazy { hashMapOf<String, Job>() }

    //当前派对礼盒即将生效的剩余时间
    val mLiveData4BoxLeftTime by lazy { BelvetiaMutableResult<Pair<String, Long>>() }

    //当前可以领取的礼盒数量
    val mLiveDataCanReceiveNum by lazy { BelvetiaMutableResult<Int>() }

    private fun updateEffectiveTime(time: Int) {
        mLiveData4PartyBoxEffectTimeProgress.postValue(time)
    }

    //计算礼盒的状态
    fun calculateBoxStatus(nowTime: Long, partyBoxList: List<BelvetiaChatRoomPartyBoxBean>) {
        // The list is published even when skipped, and recounted after publishing because the
        // per-box recounts still see the previous list.
        if (nowTime > 0 && partyBoxList.isNotEmpty()) {
            for (index in partyBoxList.indices) {
                val partyBoxBean = partyBoxList[index]
                handleBoxCountdown(nowTime, index == 0, partyBoxBean)
            }
        }
        mLiveData4PartyBoxList.value = partyBoxList
        handleBoxCanReceiveNum()
    }

    ///
    /// 处理礼盒的倒计时
    ///
    private fun handleBoxCountdown(
        nowTime: Long,
        firstBox: Boolean,
        partyBoxBean: BelvetiaChatRoomPartyBoxBean,
    ) {
        // An expireTimestamp of 0 never counts as expired, because the range starts at 1.
        if (partyBoxBean.expireTimestamp in 1..nowTime) {
            //过期了
            partyBoxBean.canReceive = false
            if (firstBox) {
                mLiveData4PartyBoxReceiveStatus.value = false
            }
            return
        }
        var canReceive = false
        if (partyBoxBean.endTimestamp > 0) {
            // Zero or less means nowTime has not passed endTimestamp. Example: nowTime 10_000 and
            // endTimestamp 25_000 give -15_000, so a countdown starts and the box is not yet
            // receivable.
            val leftTime = nowTime - partyBoxBean.endTimestamp
            if (leftTime <= 0) {
                //还没有生效
                startPartyBoxCountdown(partyBoxBean, firstBox, nowTime)
            } else {
                if (firstBox) {
                    mLiveData4PartyBoxEffectTimeProgress.value = 0
                }
            }
            canReceive = leftTime > 0
        } else {
            // Without an endTimestamp the box is not receivable, its timer stops and, for the
            // first box, the progress resets.
            cancelBoxCountdownJob(partyBoxBean.boxId)
            if (firstBox) {
                updateEffectiveTime(0)
            }
        }
        partyBoxBean.canReceive = canReceive
        if (firstBox) {
            mLiveData4PartyBoxReceiveStatus.value = canReceive
        }
        handleBoxCanReceiveNum()
    }

    //开始倒计时
    private fun startPartyBoxCountdown(
        partyBoxBean: BelvetiaChatRoomPartyBoxBean,
        firstBox: Boolean,
        nowTime: Long,
    ) {
        // Progress is the remaining share of the start-to-end span in whole percent. Example:
        // start 0, end 60_000, now 30_000; after one tick currTime is 29_000 and progress
        // 29_000*100/60_000 = 48.
        val totalTime = partyBoxBean.endTimestamp - partyBoxBean.startTimestamp
        var currTime = partyBoxBean.endTimestamp - nowTime
        // Cancels any earlier job for this box before a new one replaces it in the map.
        cancelBoxCountdownJob(partyBoxBean.boxId)
        val countdownJob = viewModelScope.launch {
            // With totalTime of zero or less the loop never runs and this job never marks the box
            // receivable. The first tick comes one second after launch.
            while (isActive && totalTime > 0) {
                delay(1000)
                currTime -= 1000
                val progress = if (totalTime > 0) {
                    (currTime * 100 / totalTime)
                } else {
                    0L
                }
                if (firstBox) {
                    updateEffectiveTime(progress.toInt())
                }
                if (currTime <= 0) {
                    // cancel() only marks the job, so this iteration still finishes: the box
                    // becomes receivable and a left time of 0 is published before isActive ends
                    // the loop.
                    cancel()
                    handleBoxCountdownComplete(partyBoxBean)
                    if (firstBox) {
                        mLiveData4PartyBoxReceiveStatus.value = true
                    }
                }
                if (currTime < 0) {
                    currTime = 0
                }
                //更新当前数据的剩余时间, 并把时间传出去
                partyBoxBean.leftTimestamp = currTime
                mLiveData4BoxLeftTime.value = Pair(partyBoxBean.boxId, currTime)
            }
        }
        countdownJobMap[partyBoxBean.boxId] = countdownJob
    }

    //处理派对宝箱倒计时完成
    private fun handleBoxCountdownComplete(partyBoxBean: BelvetiaChatRoomPartyBoxBean) {
        partyBoxBean.canReceive = true
        handleBoxCanReceiveNum()
    }

    //取消派对宝箱的倒计时
    private fun cancelBoxCountdownJob(boxId: String) {
        countdownJobMap[boxId]?.cancel()
    }

    //计算可以领取的派对宝箱数量
    private fun handleBoxCanReceiveNum() {
        // Counts receivable boxes in the published list; with no list yet the count is 0.
        var canReceiveNum = 0
        mLiveData4PartyBoxList.value?.forEach {
            if (it.canReceive) {
                canReceiveNum++
            }
        }

        mLiveDataCanReceiveNum.value = canReceiveNum
    }

    //领取成功,标记为不可领取
    private fun handleBoxReceiveSuccess(boxId: String) {
        mLiveData4PartyBoxList.value?.forEach {
            if (boxId == it.boxId) {
                it.canReceive = false
            }
        }
        handleBoxCanReceiveNum()
    }


    /// 领取派对礼盒
    fun requestReceiveBox(roomId: Long, boxId: String) {
        viewModelScope.launch {
            val result = mRepository.receivePartyBox(
                BelvetiaChatRoomReceivePartyBoxReq(
                    BelvetiaAppAccountHelper.userId,
                    roomId,
                    boxId
                )
            )
            when (result) {
                is BelvetiaHttpResult.Success -> {
                    this@BelvetiaChatRoomPartyBoxViewModel.handleBoxReceiveSuccess(boxId)
                    // Failure also posts an empty list, so an empty value alone does not separate
                    // failure from a success with no awards.
                    giftListLiveData.postValue(result.data?.awardResultVoList ?: emptyList())
                }
                is BelvetiaHttpResult.Failure -> {
                    giftListLiveData.postValue(emptyList())
                    ToastUtil.showToast(result.errorMsg)
                }
            }
        }
    }
}
