/*
 * Shows the voice room's nine mic seats, with the host at seat 0, and routes seat clicks to the
 * chat room view. onInitRoomConfig must run first: it stores the lifecycle owner, view and
 * mic-manage view model, wires the click listeners, fills the seats from the enter details and
 * starts observing the view model. After that, the view model's (seat number, data) pairs update
 * the matching seat. The public update methods loop over seats 0 to 8 to change the counter, mute
 * and face-effect display. Seat lookups read the binding, so getContentView must have run before
 * any of them.
 */
package belvetia.feature.chatroom.micview

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.LifecycleOwner

import belvetia.feature.chatroom.bean.BelvetiaChatRoomEnterDetailsBean
import belvetia.common.chatroom.bean.BelvetiaChatRoomMicInfoBean
import belvetia.chatroom.mic.viewmodel.BelvetiaGlobalChatRoomMicManageViewModel
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgMicFaceBean
import belvetia.module.chatroom.micview.absview.AbsChatRoomVideoSeatItemView as BelvetiaAbsChatRoomVideoSeatItemView
import belvetia.module.chatroom.micview.absview.BelvetiaAbsChatRoomWindowView
import belvetia.module.chatroom.micview.interf.IChatRoomView

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.feature.chatroom.databinding.ChatroomVoiceRoomWindowViewBinding

import kotlin.random.Random

/**
 * @描述： 语聊房间内, 麦位窗口视图
 */
class BelvetiaChatRoomVoiceRoomWindowView(context: Context): BelvetiaAbsChatRoomWindowView(context){

    /**
     * Assigned only in getContentView; because it is lateinit, a seat lookup before inflation
     * throws.
     */
    private lateinit var mViewBinding: ChatroomVoiceRoomWindowViewBinding

    /**
     * Stays null until onInitRoomConfig, so seat clicks before then are dropped by the safe calls.
     */
    private var iChatRoomView: IChatRoomView? = null

    /**
     * refreshMicUserInfo checks isInitialized on this, so refreshes before configuration are
     * ignored rather than throwing.
     */
    private lateinit var micManageViewModel: BelvetiaGlobalChatRoomMicManageViewModel

    private lateinit var mMicLifecycleOwner: LifecycleOwner

    override fun getContentView(): Any {
        mViewBinding = ChatroomVoiceRoomWindowViewBinding.inflate(LayoutInflater.from(context))
        return mViewBinding.root
    }

    override fun initView(context: Context, contentView: View) {}

    /**
     * 房间配置信息
     */
    override fun onInitRoomConfig(
        owner: LifecycleOwner,
        roomDetailInfo: BelvetiaChatRoomEnterDetailsBean?,
        chatRoomView: IChatRoomView,
        isRoomOwner: Boolean,
        micManageVM: BelvetiaGlobalChatRoomMicManageViewModel
    ) {
        // These fields must be set before the three calls below: initSeatItem reads isRoomOwner,
        // initSeatInfo uses the view model and observeLiveDataChange needs the owner.
        mMicLifecycleOwner = owner
        this.isRoomOwner = isRoomOwner
        this.iChatRoomView = chatRoomView
        this.micManageViewModel = micManageVM
        initSeatItem()
        initSeatInfo(roomDetailInfo)
        observeLiveDataChange()
    }

    /**
     * 初始化麦位事件以及View配置
     */
    private fun initSeatItem() {
        // Seat numbers 0 until 9 match exactly the non-null branches of getSeatViewBySeatNum.
        val finalSeatNum = getMaxSeatNum()
        for(seatNum in 0 until finalSeatNum) {
            getSeatViewBySeatNum(seatNum)?.apply {
                setIsRoomOwner(this@BelvetiaChatRoomVoiceRoomWindowView.isRoomOwner)
                this.setOnSeatItemClickListener {
                    // The user id is read when the click happens, not at setup, so the listener
                    // follows whoever holds the seat at that moment; a positive id counts as
                    // occupied, and zero or below counts as empty.
                    val userIdBySeatNum = getSeatUidBySeatNum(seatNum)
                    /**
                     * 有用户, 说明点击了某一个麦位
                     */
                    if(userIdBySeatNum > 0) {
                        iChatRoomView?.onUserSeatClick(seatNum, userIdBySeatNum)
                    } else {
                        iChatRoomView?.onEmptySeatClick(seatNum)
                    }
                }
            }
        }
    }

    /**
     * 设置默认的麦上用户数据
     */
    private fun initSeatInfo(roomDetailInfoBean: BelvetiaChatRoomEnterDetailsBean?) {
        // With null details, no seats are seeded, but onInitRoomConfig still starts observing
        // afterwards.
        roomDetailInfoBean ?: return
        /**
         * 初始化麦上身份的数据
         */
        micManageViewModel.handleMicUserInfo(
            roomId = roomDetailInfoBean.roomId,
            roomLogTag = roomDetailInfoBean.roomLogTag,
            micInfoList = roomDetailInfoBean.micInfoList,
            isInit = true
        )
        /**
         * 设置麦位当前显示的数据
         */
        roomDetailInfoBean.micInfoList.forEach {
            // Positions outside 0 to 8 return null and are skipped.
            getSeatViewBySeatNum(it.position)?.apply {
                setMicSeatData(it)
                /**
                 * 添加计数器状态
                 */
                updateSeatCounterStatus(roomDetailInfoBean.counterSwitch)
            }
        }
    }

    override fun getHostSeatVideoView() = getSeatViewBySeatNum(0)

    override fun getSeatViewBySeatNum(seatNum: Int): BelvetiaAbsChatRoomVideoSeatItemView? {
        return when(seatNum) {
            0 -> mViewBinding.seatHost
            1 -> mViewBinding.seatOne
            2 -> mViewBinding.seatTwo
            3 -> mViewBinding.seatThree
            4 -> mViewBinding.seatFour
            5 -> mViewBinding.seatFive
            6 -> mViewBinding.seatSix
            7 -> mViewBinding.seatSeven
            8 -> mViewBinding.seatEight
            else -> null
        }
    }

    override fun getMaxSeatNum(): Int {
        return 9
    }

    /**
     * 观察livedata变化
     */
    private fun observeLiveDataChange() {
        // Each emission is a pair of seat number and seat data; observation follows the lifecycle
        // of mMicLifecycleOwner.
        this.micManageViewModel.mLiveData4MicUserInfo.observe(mMicLifecycleOwner) {
            getSeatViewBySeatNum(it.first)?.setSeatViewData(it.second)
        }
    }

    /**
     * 刷新麦位的计数器开关状态
     */
    fun updateSeatCounterSwitch(isOpen: Boolean) {
        val finalSeatNum = getMaxSeatNum()
        for(seatNum in 0 until finalSeatNum) {
            getSeatViewBySeatNum(seatNum)?.apply { updateSeatCounterStatus(isOpen) }
        }
    }

    /**
     * 直接将所有麦位的计数器数值改为对应的数值
     */
    fun updateAllSeatCounterValue(counter: Long) {
        val finalSeatNum = getMaxSeatNum()
        for(seatNum in 0 until finalSeatNum) {
            getSeatViewBySeatNum(seatNum)?.apply {
                updateSeatCounterValue(counter)
            }
        }
    }

    /**
     * 将除指定麦位外的其他麦位的禁麦状态重置
     */
    fun updateSeatMuteMicStatus(seatNum: Int, muteMicStatus: Boolean) {
        // Every seat other than seatNum is set to not muted, and the seat at seatNum is left
        // unchanged.
        val finalSeatNum = getMaxSeatNum()
        for(currentSeatNum in 0 until finalSeatNum) {
            getSeatViewBySeatNum(currentSeatNum)?.apply {
                if(seatNum != currentSeatNum) {
                    updateSeatMuteMicStatus(false)
                }
            }
        }
    }

    /**
     * 更新某一个麦位的禁麦状态
     */
    fun updateSelfSeatMuteMicStatus(seatNum: Int, muteMicStatus: Boolean) {
        // Only the seat equal to seatNum gets muteMicStatus; a seatNum outside 0 to 8 changes
        // nothing.
        val finalSeatNum = getMaxSeatNum()
        for(currentSeatNum in 0 until finalSeatNum) {
            getSeatViewBySeatNum(currentSeatNum)?.apply {
                if(seatNum == currentSeatNum) {
                    updateSeatMuteMicStatus(muteMicStatus)
                }
            }
        }
    }

    /**
     * 刷新上麦用户信息
     */
    fun refreshMicUserInfo(roomId: Long, roomLogTag: String, micInfoList: List<BelvetiaChatRoomMicInfoBean>) {
        // Skips the refresh when onInitRoomConfig has not yet supplied the view model.
        if(::micManageViewModel.isInitialized) {
            BelvetiaLogUtil.d("XXXX", "当前的上下麦的状态 refreshMicUserInfo")
            micManageViewModel.handleMicUserInfo(
                roomId = roomId,
                roomLogTag = roomLogTag,
                micInfoList = micInfoList
            )
        }
    }

    /**
     * 展示麦位的表情特效
     */
    fun showMicFaceEffects(userId: Long, micFace: BelvetiaChatMsgMicFaceBean) {
        // For type 3 with a non-empty extra list, one entry is picked at random; with four
        // entries, the index is 0, 1, 2 or 3. Any other case passes an empty string as resultURL.
        val extraLocalPic =  if(micFace.type == 3 && micFace.extraShowData.isNotEmpty()) {
            micFace.extraShowData[Random.nextInt(micFace.extraShowData.size)]
        } else ""
        // The seat is found by user id, so a user who holds no seat gets no effect.
        getSeatViewBySeatUid(userId)?.apply {
            updateSeatFaceEffects(
                effectsType = micFace.type,
                effectsURL = micFace.defaultShowURL,
                resultURL = extraLocalPic
            )
        }
    }

}
