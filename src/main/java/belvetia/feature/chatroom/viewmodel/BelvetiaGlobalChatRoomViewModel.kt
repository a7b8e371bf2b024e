/*
 * Holds the app's voice-room session: the current room details, the RTC engine, a server heartbeat
 * and the exit and close flow. initChatRoomArgs registers this object as the engine's event
 * listener and starts the heartbeat loop, and enterRoom then joins the audio room. handleExitRoom
 * calls the close or exit API, and on success onExitRoomSuccess tears down the engine, the
 * heartbeat, the room details and the app-wide mic seat state. mRoomDetails is the state most
 * methods read: it decides ownership, the heartbeat's room id and whether the user is in a room.
 * Engine callbacks feed the volume and network-quality holders, and a heartbeat that keeps failing
 * with ApiException shows a disconnect dialog whose confirm button resets the room locally.
 */
package belvetia.feature.chatroom.viewmodel

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel as BaseViewModel
import belvetia.module.room.bean.BelvetiaChatRoomRecommendBean as ChatRoomRecommendBean
import belvetia.module.room.bean.request.BelvetiaChatRoomRecommendReq as ChatRoomRecommendReq
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult as HttpResult
import belvetia.app.data.bean.ChatRoomInfo
import belvetia.app.core.dialog.CommonTipsDialogConfig
import belvetia.app.core.dialog.BelvetiaCommonTipsDialog as CommonTipsDialog
import belvetia.core.library.utils.http.exception.ApiException
import belvetia.cacdbada.bcfbbcda.livedata.BelvetiaMutableResult as MutableResult
import belvetia.lib.common.utils.BelvetiaEventBusUtils as EventBusUtils
import belvetia.feature.chatroom.bean.BelvetiaChatRoomEnterDetailsBean as ChatRoomEnterDetailsBean
import belvetia.feature.chatroom.bean.BelvetiaChatRoomHeartbeatBean as ChatRoomHeartbeatBean
import belvetia.feature.chatroom.event.BelvetiaChatRoomCloseEvent as ChatRoomCloseEvent
import belvetia.feature.chatroom.event.BelvetiaChatRoomResetEvent as ChatRoomResetEvent
import belvetia.feature.chatroom.repository.ChatRoomPinsRepository
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomBaseReq as ChatRoomBaseReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomCheckReq as ChatRoomCheckReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomExitRoomReq as ChatRoomExitRoomReq
import belvetia.feature.chatroom.tracker.BelvetiaChatRoomTrackUtils as ChatRoomTrackUtils
import belvetia.voice.chatroom.bean.BelvetiaNetworkQuality as NetworkQuality
import belvetia.voice.chatroom.bean.BelvetiaRoomParams as RoomParams
import belvetia.voice.chatroom.bean.BelvetiaVolumeInfo as VolumeInfo
import com.hjq.window.EasyWindowManager
import talnobex.belvetia.badabcfd.dbbfecad.repsitory.request.BelvetiaCommonRepository as CommonRepository
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil as LogUtil
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils as ArmsUtils
import belvetia.chatroom.mic.viewmodel.BelvetiaGlobalChatRoomMicManageViewModel
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper as AppAccountHelper
import talnobex.belvetia.chatroom.voice.RctEngineFactory
import talnobex.belvetia.chatroom.voice.interfaces.BelvetiaIAudioRTCEventListener as IAudioRTCEventListener
import talnobex.belvetia.chatroom.voice.interfaces.BelvetiaIRtcEngine as IRtcEngine
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 文件描述：聊天相关view model
 *
 */
class BelvetiaGlobalChatRoomViewModel : BaseViewModel(), IAudioRTCEventListener {

    /**
     * Null means not in a room; nothing in this class assigns a room to it, and it is only
     * cleared, in onExitRoomSuccess.
     */
    var mRoomDetails: ChatRoomEnterDetailsBean? = null

    // 是否本地麦克风关闭
    private var mSelfMuteMicStatus = false

    var restartInfo: ChatRoomResetEvent? = null

    internal val mRepository by lazy {
        ChatRoomPinsRepository()
    }

    internal val commonRepository by lazy {
        CommonRepository()
    }

    // 心跳间隔
    private val HEART_TIME_INTERVAL_DEF = 20
    /**
     * Heartbeat interval in seconds. It starts at 20 and is replaced by each successful
     * heartbeat's heartTime, so 20 gives a 20000 ms wait between rounds.
     */
    private var mHeartTime = HEART_TIME_INTERVAL_DEF

    /**
     * One request object is reused by every heartbeat; its roomId and userId are overwritten
     * before each send.
     */
    private val heartbeatReq = ChatRoomBaseReq()

    private val trtcEngine: IRtcEngine by lazy {
        // Created on first use by initChatRoomArgs; the same engine instance handles entering,
        // role switches, the mic and exiting.
        RctEngineFactory.create()
    }

    // 心跳
    val mLiveData4HeartbeatResult = MutableResult<ChatRoomHeartbeatBean>()
    // 音量变化
    val mLiveData4MicVolumeInfo by lazy {
        MutableResult<ArrayList<VolumeInfo>>()
    }

    // 网络质量
    val mLiveData4NetworkQuality by lazy { MutableResult<Int>() }

    // 断线弹窗
    private fun showDisconnectDialog() {
        // Posts the close event first, with roomId 0 when no details are held, then shows the
        // dialog after 500 ms on the top activity; if that activity is not a FragmentActivity, no
        // dialog is shown.
        EventBusUtils.postEvent(ChatRoomCloseEvent(this.mRoomDetails?.roomId ?: 0L, true, 6))
        viewModelScope.launch {
            delay(500)
            val activity = ActivityUtils.getTopActivity() as? FragmentActivity ?: return@launch
            val config = CommonTipsDialogConfig(
                "友情提示",
                "您已与服务器断开连接，请稍后重试",
                "",
                "我知道了",
                false,
                0,
                false,
                false
            )
            val newInstance = CommonTipsDialog.newInstance(config, "断线退房") { isConfirm ->
                if (isConfirm) {
                    // Confirm only tears down local state through resetRoomInfo; no exit or close
                    // request is sent to the server.
                    resetRoomInfo()
                }
            }
            newInstance.show(activity.supportFragmentManager, "DisconnectDialog")
        }
    }

    // 被强制退房弹窗
    fun showKickedOutDialog(kickedOutTips:String,source:String) {
        // Uses the same 500 ms delay and top-activity lookup as the disconnect dialog but has no
        // confirm action; source is handed to the dialog as is.
        viewModelScope.launch {
            delay(500)
            val activity = ActivityUtils.getTopActivity() as? FragmentActivity ?: return@launch
            val config = CommonTipsDialogConfig(
                "提示",
                kickedOutTips,
                "",
                "我知道了",
                false,
                0,
                false,
                false
            )
            val newInstance = CommonTipsDialog.newInstance(config, source)
            newInstance.show(activity.supportFragmentManager, "KickedOutDialog")
        }
    }

    // 管理员和房主关房接口
    private fun requestCloseRoom(roomId: Long, roomType : Int, source: Int, resetRoomInfo: ChatRoomResetEvent? = null) {
        viewModelScope.launch {
            val closeRoomRequest = ChatRoomExitRoomReq(
                AppAccountHelper.getUserId(),
                roomId,
               source
            )
            // This is the close API used by owners. On success the local teardown runs before the
            // reset event is posted, so a listener of that event sees the room already left.
            val result = mRepository.requestCloseRoom(closeRoomRequest)


            when (result) {
                is HttpResult.Success -> {
                    onExitRoomSuccess("关房成功")
                    // 发送事件 重置房间
                    resetRoomInfo?.let {
                        // Posted only when the caller passed a reset event.
                        EventBus.getDefault().post(it)
                    }
                }
                is HttpResult.Failure -> {
                    // 关房失败
                    ToastUtil.showToast(result.errorMsg)
                    // There is no local teardown on failure: the engine, the heartbeat and the
                    // room details stay as they were.
                    trackCloseRoomFailedEvent(result.errorCode)
                }
            }
        }
    }

    // 普通用户退房接口
    private fun requestExitRoom(roomId: Long, roomType : Int, source: Int, resetRoomInfo: ChatRoomResetEvent? = null) {
        viewModelScope.launch {
            val closeRoomRequest = ChatRoomExitRoomReq(
                AppAccountHelper.getUserId(),
                roomId,
                source
            )
            // Works like requestCloseRoom but calls the exit API, and a failure is only tracked,
            // with no toast.
            val result = mRepository.requestExitRoom(closeRoomRequest)


            when (result) {
                is HttpResult.Success -> {
                    onExitRoomSuccess("退房成功")
                    // 发送事件 重置房间
                    resetRoomInfo?.let {
                        EventBus.getDefault().post(it)
                    }
                }
                is HttpResult.Failure -> {
                    // 退房失败
                    trackExitRoomFailedEvent(result.errorCode)
                }
            }
        }
    }

    // 开房推荐房间列表
    fun requestChatRoomRecommend(callBack: (ChatRoomRecommendBean) -> Unit) {
        viewModelScope.launch {
            val chatRoomRecommendReq = ChatRoomRecommendReq(
                AppAccountHelper.getUserId(),
                0
            )
            // The request is built from the user id and 0. callBack runs only on a success that
            // carries non-null data, and a failure only shows a toast.
            when (val result = commonRepository.requestRecommendRoom(chatRoomRecommendReq)) {
                is HttpResult.Success -> {
                    result.data?.let {
                        callBack(it)
                    }
                }
                is HttpResult.Failure -> {
                    ToastUtil.showToast(result.errorMsg)
                }
            }
        }
    }

    fun requestPreCheckRoomInfo(roomId : Long, callBack: (ChatRoomInfo?) -> Unit) {
        viewModelScope.launch {
            val preCheckReq = ChatRoomCheckReq(
                AppAccountHelper.getUserId(),
                roomId
            )
            // callBack gets the room's voiceRoomVo, or null both when the request fails and when
            // the success carries no data.
            when (val result = mRepository.requestPreCheckRoomInfo(preCheckReq)) {
                is HttpResult.Success -> {
                    callBack(result.data?.voiceRoomVo)
                }
                is HttpResult.Failure -> {
                    ToastUtil.showToast(result.errorMsg)
                    callBack(null)
                }
            }
        }
    }

    // 初始化
    fun initChatRoomArgs() {
        // Must run before enterRoom: it initialises the engine and registers this view model for
        // the engine's events.
        trtcEngine.init(ArmsUtils.getContext())
        // 设置事件回调
        trtcEngine.setRtcEventListener(this)
        // Starts the loop only when none is running, so repeated calls don't stack heartbeats;
        // stopHeartbeat nulls the job so that a later call starts a new loop.
        if (heartbeatJob == null) {
            startHeartbeat()
        }
    }

    // 进入房间
    fun enterRoom(voiceRoomStr : String, roomOwner: Boolean, appId: Int, appSig : String, privateKey: String) {
        // The account id is sent as a string, and roomOwner picks the anchor role when joining.
        val params = RoomParams(
            roomIdStr = voiceRoomStr,
            userId = AppAccountHelper.getUserId().toString(),
            isAnchor = roomOwner,
            sdkAppId = appId,
            userSig = appSig,
            privateMapKey = privateKey
        )
        trtcEngine.enterRoom(params)
    }

    // 切换上下麦角色
    fun updateSeatAction(upMic: Boolean) {
        // Switches only the engine's role, true to take the seat and false to leave it; no server
        // request is made here.
        trtcEngine.switchRole(upMic)
    }
    // 设置上下麦
    fun updateMicSwitch(isClose: Boolean) {
        LogUtil.d(TAG, "当前的上下麦的状态 updateMicSwitch 2")
        trtcEngine.updateMicSwitch(isClose)
    }

    // 全部远端静音
    fun muteAllRemoteAudio(isMute: Boolean) {
        trtcEngine.muteAllRemoteAudio(isMute)
    }
    // 退出房间
    // isCloseRoom 是否为关房
    fun handleExitRoom(isCloseRoom: Boolean, closeType: Int = 0, resetRoomInfo : ChatRoomResetEvent? = null) {
        // Does nothing when no room details are held. Only an owner asking to close uses the close
        // API; an owner leaving with isCloseRoom false, and every other user, goes through the
        // exit API.
        mRoomDetails?.let {

            if (isRoomOwner() && isCloseRoom) {
                requestCloseRoom(it.roomId, it.roomType , closeType, resetRoomInfo)
            } else {
                requestExitRoom(it.roomId, it.roomType, closeType, resetRoomInfo)
            }
        }
    }

    internal fun onExitRoomSuccess(source : String) {
        // Order of teardown: leave the RTC room, stop the heartbeat, then clear mRoomDetails so
        // that isInTheRoom turns false and getRoomId returns 0; after that the mute flag is reset
        // and all floating windows are closed.
        trtcEngine.exitRoom()
        stopHeartbeat("退房成功")
        mRoomDetails = null
        updateSelfMuteMicStatus(false)
        EasyWindowManager.cancelAllWindow()
        // the app-wide seat state of the room left: the next room's seats start empty and off the mic
        ArmsUtils.appViewModelProvider()[BelvetiaGlobalChatRoomMicManageViewModel::class.java].apply {
            mLiveData4MicUserInfo.postValue(Pair(0, null))
            updateSelfMicInfoResult(null, source)
            updateMicStatus(0)
        }
    }
    // 重置房间信息
    fun resetRoomInfo() {
        // Runs the same local teardown as a successful exit, without any server request.
        onExitRoomSuccess("重置房间信息")
    }

    // 记录本地麦克风静音状态
    fun updateSelfMuteMicStatus(muteMic : Boolean) {
        mSelfMuteMicStatus = muteMic
    }
    fun getSelfMuteMicStatus() : Boolean {
        return mSelfMuteMicStatus
    }

    /**
     * Engine callback; reasons 0, 1 and 2 are only passed to printLog, and the session state is
     * not changed.
     */
    override fun exitRoom(reason: Int) {
        when (reason) {
            0 -> printLog("onExitRoom 主动调用退出房间")
            1 -> printLog("onExitRoom 被服务器踢出当前房间")
            2 -> printLog("onExitRoom 当前房间整个被解散")
        }
    }

    override fun enterRoomSuc() {
    }

    override fun onUserVoiceVolume(userVolumes: ArrayList<VolumeInfo>?, totalVolume: Int) {
       // 音量变化时回调
        if (userVolumes.isNullOrEmpty()) {
            // Null or empty lists are dropped, so observers keep the last volumes instead of
            // getting an empty list.
            return
        }
        printLog("onUserVoiceVolume:totalVolume = ${totalVolume}  $userVolumes")
        // Uses setValue rather than postValue, so the holder is updated at once on the calling
        // thread.
        mLiveData4MicVolumeInfo.setValue(userVolumes)
    }

    override fun onNetworkQuality(localQuality: NetworkQuality?) {
        if (localQuality == null) {
            return
        }
        printLog("onNetworkQuality: BelvetiaNetworkQuality =====》 $localQuality")
        // Only the quality value is published; a null report is ignored.
        mLiveData4NetworkQuality.setValue(localQuality.quality)
    }

    override fun onUserAudioAvailable(userId: String?, available: Boolean) {
         printLog("onUserAudioAvailable: userId == $userId available == $available")
    }

    override fun onRoomError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
        printLog("onRoomError: errCode = $errCode errMsg = $errMsg extraInfo = $extraInfo")
    }

    // 房间心跳，间隔取服务端返回的时间
    private var heartbeatJob: Job? = null
    fun startHeartbeat() {
        // Each round calls makeHeartbeatRequest, which already retries. Once it gives up, an
        // ApiException ends the loop with the disconnect dialog, and any other exception waits 10
        // s before a new round. A success waits mHeartTime seconds. If the job is cancelled, the
        // cancellation exception lands in the catch, and the following delay throws again, which
        // ends the loop.
        heartbeatJob = viewModelScope.launch {
            while (true) {
                try {
                    makeHeartbeatRequest()  // 执行心跳请求，最多重试5次
                } catch (e: Exception) {
                    // 所有重试都失败了
                    if (e is ApiException) {
                        // 如果是接口异常，退房并退出循环
                        showDisconnectDialog()
                        break
                    }
                    // 非接口异常，继续下一轮心跳
                    delay(10000)
                    continue
                }

                // 心跳请求成功，使用服务器设置的时间间隔
                val intervalSeconds = mHeartTime
                delay(intervalSeconds * 1000L)
            }
        }
    }

    private suspend fun makeHeartbeatRequest() {
        var retryDelay: Long = 3000 // 初始重试延迟 3秒

        // Makes up to five attempts, waiting 3, 6, 12 and 24 s before attempts two to five, about
        // 45 s in all, so the 60 s cap is not reached. return leaves the whole function because
        // repeat is inline.
        repeat(5) { attempt ->  // 最多尝试5次
            if (attempt > 0) {
                // 指数退避，每次等待时间翻倍
                delay(retryDelay)
                retryDelay = (retryDelay * 2).coerceAtMost(60000) // 最大延迟60秒
            }

            // The callback runs inside requestRoomHeartbeat, so the ApiException thrown on failure
            // comes out of this call and into the catch below; the fifth failure is rethrown to
            // startHeartbeat.
            try {
                // 发起心跳请求
                requestRoomHeartbeat() { isSuc ->
                    if (!isSuc) {
                        // 请求失败，继续重试
                        throw ApiException ("请求错误")
                    }
                }
                return // 成功则直接返回
            } catch (e: Exception) {
                // 最后一次重试也失败了，向上抛出异常
                if (attempt == 4) throw e
            }
        }
    }

    private fun stopHeartbeat(source : String) {
        // Cancels the loop and nulls the job so that initChatRoomArgs can start a fresh one.
        heartbeatJob?.cancel()
        heartbeatJob = null
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the heartbeat and leaves the RTC room when the view model is cleared, without
        // calling the exit API.
        stopHeartbeat("onCleared")
        trtcEngine.exitRoom()
    }

    private suspend fun requestRoomHeartbeat(callBack: (Boolean) -> Unit) {
        // The room id is 0 when no room details are held.
        heartbeatReq.roomId = getRoomId()
        heartbeatReq.userId = AppAccountHelper.getUserId()

        when (val result = mRepository.requestRoomHeartbeat(heartbeatReq)) {
            is HttpResult.Success -> {
                result.data?.let {
                    // A server heartTime replaces the interval for the next wait; for example,
                    // heartTime 30 makes the loop wait 30000 ms.
                    mHeartTime = it.heartTime
                }

                callBack(true)
                mLiveData4HeartbeatResult.postValue(result.data)
            }
            is HttpResult.Failure -> {
                // Observers get null before the callback throws, so a failed round is visible even
                // when a retry follows.
                mLiveData4HeartbeatResult.postValue(null)
                callBack(false)
            }
        }
    }

    private fun getRoomId() : Long {
        return mRoomDetails?.roomId?: 0L
    }

    fun isRoomOwner() : Boolean {
        // With no room details the owner id is 0, and that 0 is passed to isUserSelf as is.
        return AppAccountHelper.isUserSelf(mRoomDetails?.ownerId ?: 0L)
    }

    fun isRoomManager(managerMark : Int) : Boolean {
        // Returns false with no room details, because a null role never equals managerMark.
        return mRoomDetails?.roomUserRole == managerMark
    }

    fun isInTheRoom() : Boolean {
        return mRoomDetails != null
    }

    private fun printLog(logContent: String) {
    }

    internal fun trackCloseRoomFailedEvent(errorCode: Int) {
        // Only 1004 gets the network-error label; every other code is tracked as "其他".
        val failType = if(errorCode == 1004) "网络异常" else "其他"
        ChatRoomTrackUtils.trackCloseRoomFailedEvent(failType)
    }

    internal fun trackExitRoomFailedEvent(errorCode: Int) {
        val failType = if(errorCode == 1004) "网络异常" else "其他"
        ChatRoomTrackUtils.trackExitRoomFailedEvent(failType)
    }

}
