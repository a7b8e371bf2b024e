/*
 * Drives the client side of speed dating. It asks the server to init, start, call, reject, cancel,
 * stop, join or leave a pool, and follow or unfollow, then reports results through result fields
 * that pages observe. The init bean is shared state: a successful pool join or exit edits its pool
 * flags in place and posts it again. Several failure paths end in existSpeedDatingBoy, which stops
 * speed dating on the server and posts 1 to mLiveData4Cancel. Reject and cancel also tear down the
 * local call through resetAnswerCallInfo, which releases the call object and returns the global
 * call flags to idle values.
 */
package talnobex.com.zysj.mjy.function.speed_dating.viewmodel

import android.app.Activity

import androidx.lifecycle.viewModelScope

import com.tencent.imsdk.conversation.IMAgent
import com.jaltavel.mjy.App

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel as BaseViewModel
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult as HttpResult
import belvetia.app.data.bean.CancelFollow
import belvetia.app.data.bean.BelvetiaUserIdReq as UserIdReq
import belvetia.app.data.bean.Follow
import belvetia.app.data.bean.RoomConfig
import belvetia.app.data.bean.SpeedDatingInitBean
import belvetia.app.data.bean.SpeedDatingJoinPoolRequest
import belvetia.app.data.bean.SpeedDatingResultBean
import belvetia.app.data.bean.SpeedDatingVideoUserInfoBean
import belvetia.app.data.bean.SpeedDatingVideoUserInfoReq
import belvetia.app.data.bean.VideoCall
import belvetia.app.data.bean.VideoCallReject
import belvetia.app.data.bean.VideoInfoRequest
import belvetia.cacdbada.bcfbbcda.livedata.BelvetiaMutableResult as MutableResult

import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.function.speed_dating.BelvetiaSpeedDatingHelper as SpeedDatingHelper
import talnobex.com.zysj.mjy.function.speed_dating.repository.SpeedDatingRepository
import talnobex.com.zysj.mjy.function.video.BelvetiaVideoChatHelper as VideoChatHelper
import talnobex.com.zysj.mjy.imlib.call.CallAgent
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil as SettingUtil
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.chat.base.manager.BelvetiaYiDunHelper as YiDunHelper
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue as ConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil as LogUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper as AppAccountHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BelvetiaSpeedDatingViewModel : BaseViewModel() {

    /**
     * Built on first use, so each view model owns one repository and, through it, one lazily
     * created API service.
     */
    private val repository by lazy { SpeedDatingRepository() }

    // 男生呼叫女生livedata数据
    val mLiveData4CallToUser = MutableResult<RoomConfig>()

    //  男生呼叫女生超时livedata数据
    val mLiveData4Timeout = MutableResult<Int>()

    //  男生取消自己livedata数据
    val mLiveData4Cancel = MutableResult<Int>()

    //   速配初始化livedata数据
    val mLiveData4Init = MutableResult<SpeedDatingInitBean>()

    //  男生开始速配livedata数据
    val mLiveData4Start = MutableResult<SpeedDatingResultBean>()

    //  男生加入速配池livedata数据
    val mLiveData4JoinPool = MutableResult<Int>()

    //  男生退出速配池livedata数据
    val mLiveData4ExitPool = MutableResult<Int>()

    private val mLiveData4SpeedDatingUserIdGirl = MutableResult<Any>()

    //  男生获取用户信息livedata数据
    val mLiveData4SpeedDatingUserInfo = MutableResult<SpeedDatingVideoUserInfoBean>()

    // 速配关注livedata
    val mLiveData4Follow = MutableResult<Int>()

    // 速配取关livedata
    val mLiveData4CancelFollow = MutableResult<Int>()

    /**
     * Shows the error for errorCode through SettingUtil on the current top activity, but only when
     * AppUtils.isPageFinish does not report that activity as finished. Callers toast errorMsg
     * separately, so this step handles the error code and not the toast.
     */
    private fun handleException(errorCode: Int, errorMsg: String) {
        val activity: Activity? = ActivityUtils.getTopActivity()
        if (!AppUtils.isPageFinish(activity))
            SettingUtil.errorCode(errorCode, activity, errorMsg, false)
    }

    /**
     * Ends the current call locally: stops the remote view for inviteID, clears beauty, destroys
     * the call object, empties and recycles CallAgent, and clears the hang-up info. It then sets
     * the shared call flags in Constants, CacheData and IMAgent to their idle values. Reject and
     * cancel call it only after the server has accepted the request.
     */
    fun resetAnswerCallInfo(inviteID:Long){
        IMAgent.callingType = 0
        Constants.isRefuseCall = 1
        // The remote view is addressed by the string form of the id, so the Long is converted
        // first.
        App.sCall().stopRemoteView(AppUtils.longToStr(inviteID))
        App.sCall().clearBeauty()
        App.sCall().destroy()
        CallAgent.mInvitedId = ""
        CallAgent.mInvitedIdFromMsg = ""
        CallAgent.recycle()
        AppUtils.updateHangUpInfo(null)
        Constants.isVideoIng = false
        Constants.videoCalling = false
        Constants.isOnCalling = false
        Constants.answerFinish = true
        Constants.isCommunication = false
        CacheData.videoIng = false
        Constants.mPayUserId = 0L
        IMAgent.callingType = 0
        Constants.isCommunication = false
        IMAgent.isCalling = false
        Constants.answerFront = false
        Constants.answerUserId = ""
        Constants.isCall = 0
    }

    /**
     * Updates the cached init bean instead of requesting it again. For example, joining pool 8
     * sets heartbeatPoolStatus to true and clickType to 8, then posts the same object again so
     * observers redraw. Type 7 sets quickPoolStatus instead, and any other type changes only
     * clickType. Nothing happens if init has not yet produced a bean.
     */
    private fun refreshSpeedDatingPoolUI(clickType: Int, isOpen: Boolean) {
        val speedDatingInitBean = mLiveData4Init.getValue()
        if (speedDatingInitBean != null) {
            when (clickType) {
                7 -> {
                    speedDatingInitBean.quickPoolStatus = isOpen
                }

                8 -> {
                    speedDatingInitBean.heartbeatPoolStatus = isOpen
                }
            }

            // Set for every type, so the reposted bean records which pool toggle caused this
            // update.
            speedDatingInitBean.clickType = clickType
            mLiveData4Init.postValue(speedDatingInitBean)
        }
    }

    /**
     * Loads the speed dating setup for the current account. Success with data posts it to
     * mLiveData4Init, and later pool toggles edit that same bean. Success without data only toasts
     * the server tip, if there is one. A failure goes to handleException and also toasts a
     * non-empty message.
     */
    fun requestSpeedDatingInfoInit() {
        viewModelScope.launch {
            val userIdReq = UserIdReq(AppAccountHelper.getUserId())
            val requestSpeedDatingInit = repository.requestSpeedDatingInit(userIdReq)
            when (requestSpeedDatingInit) {
                is HttpResult.Success -> {
                    val datingBean = requestSpeedDatingInit.data
                    if (datingBean != null) {
                        mLiveData4Init.postValue(datingBean)
                    } else {
                        val tipsMsg = requestSpeedDatingInit.tipsMsg
                        if (tipsMsg.isNotEmpty())
                            ToastUtil.showToast(tipsMsg)
                    }
                }

                is HttpResult.Failure -> {
                    val errorMsg = requestSpeedDatingInit.errorMsg
                    handleException(requestSpeedDatingInit.errorCode, errorMsg)
                    if (errorMsg.isNotEmpty())
                        ToastUtil.showToast(errorMsg)
                }
            }
        }
    }

    /**
     * Starts a round for the current account and posts the result bean. A failure with a message
     * toasts it and then stops speed dating through existSpeedDatingBoy. A failure with an empty
     * message still goes to handleException but stops nothing. A success without data only toasts
     * any tip.
     */
    fun requestSpeedDatingStartBoy() {
        viewModelScope.launch {
            val roomIdReq = UserIdReq(AppAccountHelper.getUserId())
            val response = repository.requestSpeedDatingStart(roomIdReq)
            when (response) {
                is HttpResult.Success -> {
                    val dataBean = response.data
                    if (dataBean != null) {
                        mLiveData4Start.postValue(dataBean)
                    } else {
                        val tipsMsg = response.tipsMsg
                        if (tipsMsg.isNotEmpty())
                            ToastUtil.showToast(tipsMsg)
                    }

                }

                is HttpResult.Failure -> {
                    val errorMsg = response.errorMsg
                    handleException(response.errorCode, errorMsg)
                    if (errorMsg.isNotEmpty()) {
                        ToastUtil.showToast(errorMsg)
                        existSpeedDatingBoy()
                    }
                }
            }
        }
    }

    /**
     *  通知后台呼叫对方
     */
    fun requestCallToUser(callUserId: Long, type: Int) {
        // Runs on the IO dispatcher, which is why every result here is delivered with postValue.
        viewModelScope.launch(Dispatchers.IO) {
            // The value from YiDunHelper is placed in this request and reset right after, so only
            // this one request carries it.
            val videoCall = YiDunHelper.getVideoCall()
            // The caller is the current account and the callee is callUserId. The remaining string
            // and number slots are sent empty or zero.
            val request = VideoInfoRequest(
                AppAccountHelper.getUserId(),
                callUserId,
                type,
                "",
                0,
                videoCall,
                ""
            )
            YiDunHelper.resetVideoCall()
            val response =
                repository.requestCallToUser(request)
            when (response) {
                is HttpResult.Success -> {
                    val dataBean = response.data
                    if (dataBean != null) {
                        // The returned room config is both posted for the page and saved through
                        // SpeedDatingHelper for the call that follows.
                        mLiveData4CallToUser.postValue(dataBean)
                        SpeedDatingHelper.saveRoomInfo(dataBean)
                    } else {
                        val tipsMsg = response.tipsMsg
                        // A success without data ends speed dating only when a tip comes with it.
                        // With no tip, nothing is shown or stopped.
                        if (tipsMsg.isNotEmpty()) {
                            ToastUtil.showToast(tipsMsg)
                            existSpeedDatingBoy()
                        }
                    }
                }

                is HttpResult.Failure -> {
                    val errorMsg = response.errorMsg
                    handleException(response.errorCode, errorMsg)
                    if (errorMsg.isNotEmpty()) {
                        ToastUtil.showToast(errorMsg)
                        existSpeedDatingBoy()
                    }
                }
            }
        }

    }

    /**
     * Sends the same call request as requestCallToUser, but then dials directly instead of posting
     * the room config. The callee id goes into a one-element list, which is passed to
     * App.sCall().call together with values from the saved config and this user's sex. A failure
     * only toasts its message, with no handleException and no stop.
     */
    fun requestCallToUserByGirl(callUserId: Long, type: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val videoCall = YiDunHelper.getVideoCall()
            val request = VideoInfoRequest(
                AppAccountHelper.getUserId(),
                callUserId,
                type,
                "",
                0,
                videoCall,
                ""
            )
            YiDunHelper.resetVideoCall()
            val response =
                repository.requestCallToUser(request)
            when (response) {
                is HttpResult.Success -> {
                    val real = response.data
                    if (real != null) {
                        // The requested type overwrites the one in the returned config before it
                        // is saved and dialed, so the call uses the type the caller asked for.
                        real.type = type
                        SpeedDatingHelper.saveRoomInfo(real)
                        val dialUserList = ArrayList<String>()
                        val strInviteID = AppUtils.longToStr(callUserId)
                        dialUserList.add(strInviteID)
                        App.sCall().call(dialUserList, 2, real.j, real.b, CacheData.mSex, real.type, real.roomId)
                    } else {
                        val tipsMsg = response.tipsMsg
                        if (tipsMsg.isNotEmpty())
                            ToastUtil.showToast(tipsMsg)
                    }
                }

                is HttpResult.Failure -> {
                    val errorMsg = response.errorMsg
                    if (errorMsg.isNotEmpty()) {
                        ToastUtil.showToast(errorMsg)
                    }
                }
            }
        }

    }

    /**
     * Reports a rejected call to the server with the current video room id. Only after the server
     * succeeds does the local teardown run: marking the invitation timed out for inviteeList,
     * hanging up and rejecting through the call SDK, resetting call state, and posting 0 to
     * mLiveData4Timeout. A failure only logs, so the local call state stays as it was.
     */
    fun handleSpeedDatingReject(
        targetUserId: Long,
        invitedId: String,
        extraType: Int,
        inviteeList: MutableList<String>,
        type: Int,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val callRejectReq = VideoCallReject(
                AppAccountHelper.getUserId(),
                targetUserId,
                extraType,
                "",
                VideoChatHelper.getVideoCallRoomId(),
                type
            )
            val response = repository.requestSpeedDatingReject(callRejectReq)
            when (response) {
                is HttpResult.Success -> {
                    LogUtil.d(TAG, "拒绝通话成功")
                    // The hang-up is sent under this user's own id in string form.
                    val oneself = AppUtils.longToStr(AppAccountHelper.getUserId())
                    App.sCall()
                        .onInvitationTimeout(invitedId, inviteeList)
                    App.sCall().hangupBySpeedDating(
                        oneself,
                        0,
                        2,
                        extraType,
                        ""
                    )
                    App.sCall().rejectBySpeedDating(invitedId, extraType)
                    resetAnswerCallInfo(callRejectReq.b)
                    mLiveData4Timeout.postValue(0)
                }

                is HttpResult.Failure -> {
                    LogUtil.d(TAG, "拒绝通话失败：${response.errorMsg}")

                }
            }
        }
    }

    /**
     * Reports the outgoing call as timed out using the current room id. On success it cancels the
     * call in the SDK and resets the local call state. Success and failure both end in
     * existSpeedDatingBoy, so speed dating is stopped even when the server refuses the cancel.
     */
    fun handleSpeedDatingCancel(targetUserId: Long, invitedId: String, extraType: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val videoCall = VideoCall(
                AppAccountHelper.getUserId(),
                targetUserId,
                extraType,
                "",
                VideoChatHelper.getVideoCallRoomId()
            )
            val response: HttpResult<*> = repository.requestSpeedDatingTimeout(videoCall)
            when (response) {
                is HttpResult.Success -> {
                    LogUtil.d(TAG, "取消通话成功")
                    App.sCall().onCallingCancelBySpeedDating(targetUserId.toString(), extraType)
                    resetAnswerCallInfo(videoCall.b)
                    existSpeedDatingBoy()
                }

                is HttpResult.Failure -> {
                    LogUtil.d(TAG, "取消通话失败：${response.errorMsg}")
                    existSpeedDatingBoy()
                }
            }
        }
    }

    /**
     * Stops speed dating on the server. Success posts 1 to mLiveData4Cancel. A failure posts 1
     * only when it carries a non-empty message, so a failure with an empty message posts nothing.
     */
    fun existSpeedDatingBoy() {
        viewModelScope.launch {
            val response = repository.requestSpeedDatingStop()
            when (response) {
                is HttpResult.Success -> {
                    LogUtil.d(TAG, "退出成功")
                    mLiveData4Cancel.postValue(1)
                }

                is HttpResult.Failure -> {
                    LogUtil.d(TAG, "退出失败：${response.errorMsg}")
                    val errorMsg = response.errorMsg
                    if (errorMsg.isNotEmpty()){
                        ToastUtil.showToast(errorMsg)
                        // 不需要判断错误码，任何错误都退出显示
                        mLiveData4Cancel.postValue(1)
                    }
                }
            }
        }
    }

    /**
     * Adds the current user to pool type. On success the cached init bean is marked open before 0
     * is posted, so observers of mLiveData4Init see the new flag. On failure any message is
     * toasted and -1 is posted.
     */
    fun requestSpeedDatingJoinPool(type: Int) {
        viewModelScope.launch {
            val request =
                SpeedDatingJoinPoolRequest(AppAccountHelper.getUserId(), type)
            val result = repository.requestSpeedDatingJoinPool(request)
            when (result) {
                is HttpResult.Success -> {
                    refreshSpeedDatingPoolUI(type, true)
                    mLiveData4JoinPool.postValue(0)
                }
                is HttpResult.Failure -> {
                    val errorMsg = result.errorMsg
                    if (errorMsg.isNotEmpty()) {
                        ToastUtil.showToast(errorMsg)
                    }
                    mLiveData4JoinPool.postValue(-1)
                }
            }
        }
    }

    /**
     * Fetches the user info for roomId and posts it only when data is present. A failure or
     * missing data sends observers no update.
     */
    fun requestSpeedDatingRoomUserInfo(roomId: String) {
        viewModelScope.launch {
            val request = SpeedDatingVideoUserInfoReq(roomId)
            when (val response = repository.requestSpeedDatingGetCallInfo(request)) {
                is HttpResult.Success -> {
                    val real = response.data
                    if (real != null) {
                        mLiveData4SpeedDatingUserInfo.postValue(real)
                    }
                }

                is HttpResult.Failure -> {
                }
            }
        }
    }

    /**
     * Mirror of requestSpeedDatingJoinPool: success marks the pool closed in the init bean and
     * posts 0. Failure posts -1 before toasting any message.
     */
    fun requestSpeedDatingExitPool(type: Int) {
        viewModelScope.launch {
            val request =
                SpeedDatingJoinPoolRequest(AppAccountHelper.getUserId(), type)
            val result = repository.requestSpeedDatingQuitPool(request)
            when (result) {
                is HttpResult.Success -> {
                    refreshSpeedDatingPoolUI(type, false)
                    mLiveData4ExitPool.postValue(0)
                }
                is HttpResult.Failure -> {
                    mLiveData4ExitPool.postValue(-1)
                    val errorMsg = result.errorMsg
                    if (errorMsg.isNotEmpty()) {
                        ToastUtil.showToast(errorMsg)
                    }
                }
            }
        }
    }

    /**
     * Follows targetUserId. The follow request takes a list, which here holds only that one id.
     * Success posts 1 to mLiveData4Follow. A failure only logs, and only when logging is on, so
     * observers get no failure value.
     */
    fun requestSpeedDatingLike(targetUserId: Long) {
        viewModelScope.launch {
            val follow = Follow(
                AppAccountHelper.getUserId(),
                arrayListOf(targetUserId)
            )
            val response = repository.requestSpeedDatingFollowUser(follow)
            when (response) {
                is HttpResult.Success -> {
                    if (ConfigValue.isOpenLog)
                        LogUtil.d(TAG, "关注成功")
                    mLiveData4Follow.postValue(1)
                }

                is HttpResult.Failure -> {
                    if (ConfigValue.isOpenLog)
                        LogUtil.d(TAG, "关注失败：${response.errorMsg}")
                }
            }
        }

    }

    /**
     * Unfollows a single user with CancelFollow, which takes one id rather than a list. Success
     * posts 1, and a failure only logs when logging is on.
     */
    fun requestSpeedDatingUnLike(targetUserId: Long) {
        viewModelScope.launch {
            val unFollow = CancelFollow(
                AppAccountHelper.getUserId(),
                targetUserId
            )
            val response = repository.requestSpeedDatingUnFollowUser(unFollow)

            when (response) {
                is HttpResult.Success -> {
                    if (ConfigValue.isOpenLog) LogUtil.d(TAG, "取消关注成功")
                    mLiveData4CancelFollow.postValue(1)
                }

                is HttpResult.Failure -> {
                    if (ConfigValue.isOpenLog) LogUtil.d(TAG, "取消关注失败：${response.errorMsg}")
                }
            }
        }
    }


}
