/*
 * Keeps a chat room's seat (mic) state for the UI and sends seat operations to the server through
 * a lazily created repository. Each public request method launches a coroutine in viewModelScope,
 * calls one repository method and turns the result into observable values, a toast or a tracking
 * event. Three result holders are shared: mLiveData4MicStatus for the current user's up/down
 * status (0 after leaving or failing, 2 after getting on), mMySelfMicInfoResult for the user's own
 * seat bean, and mLiveData4MicUserInfo for per-seat user details keyed by seat position.
 * initSelfMicInfo has to run on room entry so that the own-seat bean exists, because the click
 * toggle and the down-mic refresh of that bean skip their work while it is null.
 */
package belvetia.chatroom.mic.viewmodel

import androidx.lifecycle.viewModelScope
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.cacdbada.bcfbbcda.livedata.BelvetiaMutableResult
import belvetia.feature.chatroom.bean.BelvetiaChatRoomEnterDetailsBean
import belvetia.common.chatroom.bean.BelvetiaChatRoomMicInfoBean
import belvetia.common.chatroom.bean.BelvetiaChatRoomMicUserInfoBean
import belvetia.feature.chatroom.repository.BelvetiaChatRoomPinsMicRepository
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomKickUserReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomMicDownReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomMicInfoReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomMuteMicReq
import belvetia.feature.chatroom.tracker.BelvetiaChatRoomTrackUtils
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 聊天房麦位管理ViewModel
 */
class BelvetiaGlobalChatRoomMicManageViewModel : BelvetiaBaseViewModel() {

    /**
     * 麦位管理相关的数据仓库
     */
    private val mRepository by lazy {
        // Created on first access and shared by every request below.
        BelvetiaChatRoomPinsMicRepository()
    }

    /**
     * 上下麦的回调状态结果值
     **/
    val mLiveData4MicStatus = BelvetiaMutableResult<Int>(0)


    /**
     *记录自己的麦位信息，需要用于上下麦回调更改
     * */
    val mMySelfMicInfoResult: BelvetiaMutableResult<BelvetiaChatRoomMicInfoBean> by lazy {
        // Holds the current user's own seat bean; set by initSelfMicInfo, then replaced or mutated
        // by the click toggle and down-mic paths. Stays empty until the user is found in an entry
        // list.
        BelvetiaMutableResult()
    }

    /**
     * 初始化自己的麦位时的静音状态 true 为静音
     */
    val mLiveData4InitUpMicMuteStatus: BelvetiaMutableResult<Pair<Int, Boolean?>> by lazy {
        // Pairs a seat position with a mute flag taken from that seat's micStatus (1 gives true);
        // posted only when the fetched seat user is the current user.
        BelvetiaMutableResult()
    }

    /**
     *麦位 所上麦的人的信息
     * */
    val mLiveData4MicUserInfo: BelvetiaMutableResult<Pair<Int, BelvetiaChatRoomMicUserInfoBean?>> by lazy {
        // Pairs a seat position with its user details, or with null when the seat is empty or the
        // lookup failed.
        BelvetiaMutableResult()
    }

    /** 房间id **/
    private var mRoomId: Long = 0

    /**
     * Posts the given bean, null included, as the own-seat info; source only labels the debug log
     * line, which is written only when logging is on.
     */
    fun updateSelfMicInfoResult(micInfo: BelvetiaChatRoomMicInfoBean?, source: String) {
        if (BelvetiaConfigValue.isOpenLog) {
            BelvetiaLogUtil.d(TAG, "当前的麦克风状态啊 分发刷新麦位信息：$source")
        }
        mMySelfMicInfoResult.postValue(micInfo)
    }

    /**
     * 重置自己麦位的点击开关状态
     */
    fun resetSelfMicInfoClickState() {
        // Changes the held bean in place without posting, so observers see the reset only with the
        // next post; does nothing while no bean is held.
        mMySelfMicInfoResult.value?.selfClickMicState = 0
    }


    /**
     * 处理麦位具体数据, 如果存在就更新每个麦位的具体数据
     *
     * @param roomId 当前的房间id
     * @param roomLogTag 房间日志标记
     * @param micInfoList 麦位信息列表
     * @param isInit 是否为初始化
     * */
    fun handleMicUserInfo(
        roomId: Long,
        roomLogTag: String,
        micInfoList: List<BelvetiaChatRoomMicInfoBean>,
        isInit: Boolean = false
    ) {
        // Walks the seats in list order inside one coroutine. Empty seats (userId 0) are pushed as
        // null at once, except when isInit is true, so an initial load leaves empty seats
        // untouched. Each occupied seat waits 100 ms before its lookup, so with three occupied
        // seats the last lookup starts about 300 ms after the call; every lookup runs in its own
        // coroutine, so responses may arrive in any order.
        viewModelScope.launch {
            for (index in micInfoList.indices) {
                val targetUid = micInfoList[index].userId
                val position = micInfoList[index].position
                if (0L == targetUid) {
                    //用户Id为0，说明当前麦位没有用户，则把对应的麦位显示为空
                    if (!isInit) {
                        //初始化时不推送空麦位
                        mLiveData4MicUserInfo.value = Pair(position, null)
                    }
                } else {
                    //延时100ms后请求该麦位的用户信息
                    delay(100)
                    // micStatus == 1 becomes the mute flag later posted for the current user's own
                    // seat.
                    requestMicUserInfo(
                        targetUid,
                        roomId,
                        position,
                        roomLogTag,
                        micInfoList[index].micStatus == 1
                    )
                }
            }
        }
    }

    /**
     * 单独重新请求麦位的用户信息
     *
     * @param userId 用户id
     * @param roomId 当前的房间id
     * @param micSeat 麦位位置
     * @param roomLogTag 房间日志标记
     * @param isMuteMic 是否静音
     * */
    private fun requestMicUserInfo(
        userId: Long,
        roomId: Long,
        micSeat: Int,
        roomLogTag: String,
        isMuteMic: Boolean
    ) {
        // Either outcome updates this seat's entry: the fetched details on success, null on
        // failure. Only when the seat belongs to the current user does it also touch the own
        // status: success posts the mute flag and status 2, while failure shows a toast and posts
        // status 0.
        viewModelScope.launch {
            val bean = BelvetiaChatRoomMicInfoReq(userId, roomId, micSeat, roomLogTag)
            val result = mRepository.requestMicUserInfo(bean)
            if (result is BelvetiaHttpResult.Success) {
                mLiveData4MicUserInfo.value = Pair(micSeat, result.data)
                if (BelvetiaAppAccountHelper.isUserSelf(userId)) {
                    BelvetiaLogUtil.d(TAG, "当前的上下麦的状态 requestMicUserInfo")
                    mLiveData4InitUpMicMuteStatus.postValue(Pair(micSeat, isMuteMic))
                    updateMicStatus(2)
                }
            } else if (result is BelvetiaHttpResult.Failure) {
                mLiveData4MicUserInfo.value = Pair(micSeat, null)
                if (BelvetiaAppAccountHelper.isUserSelf(userId)) {
                    ToastUtil.showToast("上麦失败~")
                    updateMicStatus(0)
                }
            }
        }
    }

    /**
     * 请求下麦
     *
     * @param userId 用户id
     * @param roomId 当前的房间id
     * @param micSeat 麦位位置
     * @param optUserId 操作的用户id
     * */
    fun requestDownMic(userId: Long, roomId: Long, micSeat: Int, optUserId: Long = 0) {
        // optUserId defaults to 0 and is sent as given; below it also decides whether the own-seat
        // bean is rebuilt.
        viewModelScope.launch {
            val bean =
                BelvetiaChatRoomMicDownReq(
                    userId,
                    roomId,
                    micSeat,
                    optUserId
                )
            when (val result = mRepository.requestDownMic(bean)) {
                is BelvetiaHttpResult.Success -> {
                    // The status is set to 0 only when the current user is the one taken off the
                    // mic.
                    if (BelvetiaAppAccountHelper.isUserSelf(userId)) {
                        updateMicStatus(0)
                    }
                    BelvetiaLogUtil.d(TAG, "当前的麦克风状态啊 下麦请求成功")
                    if (optUserId == userId) {
                        //如果自己下自己的麦，需要手动置为未开麦状态
                        val selfInfo = mMySelfMicInfoResult.value
                        if (selfInfo != null) {
                            // A new bean is built instead of mutating the held one, copying
                            // userId, position, posStatus, micStatus and onMicTime and passing -1
                            // as the last argument; selfClickMicState is not copied across.
                            // Nothing happens if no own-seat bean is held.
                            val curSelfInfo =
                                BelvetiaChatRoomMicInfoBean(
                                    selfInfo.userId,
                                    selfInfo.position,
                                    selfInfo.posStatus,
                                    selfInfo.micStatus,
                                    selfInfo.onMicTime,
                                    -1
                                )
                            updateSelfMicInfoResult(curSelfInfo, "下麦接口回调之后刷新")
                        }
                    }
                }
                is BelvetiaHttpResult.Failure -> {
                    // Failure shows the server message and records a tracking event; the seat and
                    // status values stay as they were.
                    ToastUtil.showToast(result.errorMsg)
                    trackDownMicFailedEvent(result.errorCode)
                }
            }
        }
    }

    /**
     * 踢出用户请求
     *
     * @param roomId 当前的房间id
     * @param targetUid 被操作的目标UID
     * @param optUserId 操作的用户id
     * @param roomLogTag 房间日志标记
     * */
    fun requestKickUser(roomId: Long, targetUid: Long, optUserId: Long, roomLogTag: String) {
        // The kick result only drives a toast, tipsMsg on success and errorMsg on failure; no seat
        // state is changed here.
        viewModelScope.launch {
            val bean = BelvetiaChatRoomKickUserReq(
                roomId,
                targetUid,
                optUserId,
                roomLogTag
            )
            when (val result = mRepository.requestKickUser(bean)) {
                is BelvetiaHttpResult.Success -> {
                    ToastUtil.showToast(result.tipsMsg)
                }
                is BelvetiaHttpResult.Failure -> {
                    ToastUtil.showToast(result.errorMsg)
                }
            }
        }
    }

    /**
     * 锁麦用户请求
     *
     * @param roomId 当前的房间id
     * @param targetUid 被操作的目标UID
     * @param optUserId 操作的用户id
     * @param roomLogTag 房间日志标记
     * @param micSeat 麦位位置
     * @param optType 操作类型
     * */
    fun requestLockMic(roomId: Long, targetUid: Long, optUserId: Long, roomLogTag: String, micSeat: Int, optType: Int) {
        viewModelScope.launch {
            // The request carries room, operator, seat and operation type; success is silent and
            // failure shows the error toast.
            val bean = BelvetiaChatRoomMuteMicReq(roomId, optUserId, micSeat, optType)
            when (val result = mRepository.requestLockMic(bean)) {
                is BelvetiaHttpResult.Success -> {
                }
                is BelvetiaHttpResult.Failure -> {
                    ToastUtil.showToast(result.errorMsg)
                }
            }
        }
    }

    /**
     * 静音麦位用户请求
     *
     * @param roomId 当前的房间id
     * @param optUserId 操作的用户id
     * @param micSeat 麦位位置
     * @param optType 操作类型
     * */
    fun requestMuteMic(roomId: Long, optUserId: Long, micSeat: Int, optType: Int) {
        viewModelScope.launch {
            // Builds the same request type as the lock call but hands it to the repository's mute
            // call; only failure is surfaced, as a toast.
            val bean = BelvetiaChatRoomMuteMicReq(roomId, optUserId, micSeat, optType)
            when (val result = mRepository.requestMuteMic(bean)) {
                is BelvetiaHttpResult.Success -> {
                }
                is BelvetiaHttpResult.Failure -> {
                    ToastUtil.showToast(result.errorMsg)
                }
            }
        }
    }

    /**
     * 抱用户上麦请求
     *
     * @param roomId 当前的房间id
     * @param targetUid 被操作的目标UID
     * @param optUserId 操作的用户id
     * @param roomLogTag 房间日志标记
     * */
    fun requestOptUserOnMic(roomId: Long, targetUid: Long, optUserId: Long, roomLogTag: String) {
        viewModelScope.launch {
            // Reuses the kick request type to carry room, target, operator and log tag; success is
            // silent.
            val bean =
                BelvetiaChatRoomKickUserReq(
                    roomId,
                    targetUid,
                    optUserId,
                    roomLogTag
                )
            when (val result = mRepository.requestOptUserOnMic(bean)) {
                is BelvetiaHttpResult.Success -> {
                }
                is BelvetiaHttpResult.Failure -> {
                    ToastUtil.showToast(result.errorMsg)
                }
            }
        }
    }

    /**
     * 请求上麦
     *
     * @param roomId 当前的房间id
     * @param micSeat 麦位位置
     * @param roomLogTag 房间日志标记
     * */
    fun requestUpMic(roomId: Long, micSeat: Int, roomLogTag: String?) {
        viewModelScope.launch {
            // Always sends the logged-in user's id, so this can only put the current user on a
            // seat; roomLogTag may be null.
            val bean =
                BelvetiaChatRoomMicInfoReq(
                    BelvetiaAppAccountHelper.userId,
                    roomId,
                    micSeat,
                    roomLogTag
                )
            when (val result = mRepository.requestUpMic(bean)) {
                is BelvetiaHttpResult.Success -> {
                    // Success posts status 2 at once; the seat's user details are filled only when
                    // handleMicUserInfo later runs for the updated list.
                    updateMicStatus(2)
                }
                is BelvetiaHttpResult.Failure -> {
                    // Failure reports code and message through mLiveData4DataErrorOrEmpty instead
                    // of a toast, and sends a tracking event classified by code.
                    mLiveData4DataErrorOrEmpty.postValue(Pair(result.errorCode, result.errorMsg))
                    tracUpMicFailedEvent(result.errorCode)
                }
            }
        }
    }

    /**
     * 从进房信息中找出自己的麦位信息并赋值
     *
     * @param info 进房详情
     * */
    fun initSelfMicInfo(info: BelvetiaChatRoomEnterDetailsBean) {
        // Scans the entry list for the first seat held by the logged-in user; only that bean is
        // posted, and the loop stops there. If the list is empty or the user holds no seat,
        // nothing is posted and the previously held bean stays.
        val list = info.micInfoList
        if (list.size > 0) {
            for (bean in list) {
                if (bean.userId == BelvetiaAppAccountHelper.userId) {
                    if (BelvetiaConfigValue.isOpenLog) {
                        BelvetiaLogUtil.d(
                            TAG,
                            "当前的麦克风状态啊 初始化麦位信息:$mRoomId" + "_" + info.roomId
                        )
                    }
                    // Same room as the previous call: the held bean's click state is copied onto
                    // the new bean, so a call for room 5 right after another for room 5 keeps the
                    // toggle, while a call for room 7 after room 5 keeps the new bean's own value.
                    if (mRoomId == info.roomId) {
                        val selfMicInfo = mMySelfMicInfoResult.value
                        if (BelvetiaConfigValue.isOpenLog) {
                            BelvetiaLogUtil.d(TAG, "当前的麦克风状态啊 初始化麦位信息1")
                        }
                        selfMicInfo?.let {
                            if (BelvetiaConfigValue.isOpenLog) {
                                BelvetiaLogUtil.d(
                                    TAG,
                                    "当前的麦克风状态啊 初始化麦位信息1 selfClickMicState:${it.selfClickMicState}"
                                )
                            }
                            //处于同一个房间请求，则复用
                            bean.selfClickMicState = selfMicInfo.selfClickMicState
                        }
                    } else {
                        if (BelvetiaConfigValue.isOpenLog) {
                            BelvetiaLogUtil.d(TAG, "当前的麦克风状态啊 初始化麦位信息2")
                        }
                        mRoomId = info.roomId
                    }
                    updateSelfMicInfoResult(bean, "初始化麦位信息")
                    break
                }
            }
        }
        // Runs on every path, so the next call compares against this room even when the user was
        // not found.
        mRoomId = info.roomId
    }

    /**
     * 切换自己麦位的点击开关状态
     */
    fun updateMicBySelfClick() {
        // Flips 0 to 1 and any other value to 0 (both 1 and 2 become 0), mutates the held bean and
        // reposts that same instance; no effect while none is held.
        val selfMicInfo = mMySelfMicInfoResult.value
        selfMicInfo?.let {
            selfMicInfo.selfClickMicState = if (selfMicInfo.selfClickMicState == 0) {
                1
            } else {
                0
            }
            updateSelfMicInfoResult(selfMicInfo, "点击麦位开关状态刷新")
        }
    }


    /**
     * 手动立即将当前自己的麦位状态置为下麦的状态
     * */
    fun restartDownMic() {
        // Posts status 0 and rebuilds the own-seat bean locally without any server call, the same
        // way the down-mic success path does when optUserId equals userId.
        updateMicStatus(0)
        BelvetiaLogUtil.d(TAG, "当前的麦克风状态啊 下麦请求成功")
        //需要手动置为未开麦状态
        val selfInfo = mMySelfMicInfoResult.value
        if (selfInfo != null) {
            val curSelfInfo =
                BelvetiaChatRoomMicInfoBean(
                    selfInfo.userId,
                    selfInfo.position,
                    selfInfo.posStatus,
                    selfInfo.micStatus,
                    selfInfo.onMicTime,
                    -1
                )
            updateSelfMicInfoResult(curSelfInfo, "下麦接口回调之后刷新")
        }
    }

    /**
     * 处理上下麦状态
     *
     * @param upMic 是否上麦
     * */
    fun updateLocalSelfMicStatus(upMic: Boolean) {
        // true maps to status 2 and false to 0.
        if (upMic) {
            updateMicStatus(2)
        } else {
            updateMicStatus(0)
        }
    }

    /**
     * 更新上下麦状态
     *
     * @param applyMicrophoneStatus 上下麦状态值
     * */
    fun updateMicStatus(applyMicrophoneStatus: Int) {
        // Single place where the status result is written; every status change in this class
        // passes through it.
        mLiveData4MicStatus.postValue(applyMicrophoneStatus)
    }

    /**
     * 上麦失败,根据errorCode进行分类打点
     *
     * @param errorCode 失败类型
     * */
    private fun tracUpMicFailedEvent(errorCode: Int) {
        // Error 13 is tracked as a room mute ban, 1004 as a network error and anything else as
        // other; the labels are sent unchanged.
        when (errorCode) {
            13 -> {
                trackUpMicFailedEvent("被房间禁言")
            }
            1004 -> {
                trackUpMicFailedEvent("网络异常")
            }
            else -> {
                trackUpMicFailedEvent("其他")
            }
        }
    }

    /**
     * 上麦失败打点
     *
     * @param reason 失败原因
     * */
    fun trackUpMicFailedEvent(reason: String) {
        // Forwards the reason unchanged; being public, it lets callers record reasons that the
        // code mapping does not produce.
        BelvetiaChatRoomTrackUtils.trackUpMicFailedEvent(
            reason
        )
    }

    /**
     * 下麦失败,根据errorCode进行分类打点
     *
     * @param errorCode 失败类型
     * */
    private fun trackDownMicFailedEvent(errorCode: Int) {
        // Only 1004 gets its own label, the network error one; every other code, 13 included, is
        // tracked as other.
        val from = when (errorCode) {
            1004 -> {
                "网络异常"
            }
            else -> {
                "其他"
            }
        }
        BelvetiaChatRoomTrackUtils.trackDownMicFailedEvent(
            from
        )
    }
}
