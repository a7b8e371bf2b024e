/*
 * Backs the room-creation screens: it asks the server whether the current user may create a room,
 * uploads a cover, creates the room and checks a room password, each in its own coroutine on
 * viewModelScope. Results reach the UI either through a callback or through the four result
 * holders, and failures also go to the inherited mLiveData4DataErrorOrEmpty as an (errorCode,
 * errorMsg) pair. The cover holder is state shared between calls: setDefRoomCover or
 * uploadRoomCover fill it, and createChatRoom sends whatever it holds at that moment, so a cover
 * should be set before the room is created.
 */
package belvetia.feature.chatroom.viewmodel

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel as BaseViewModel
import belvetia.module.room.bean.request.BelvetiaChatRoomCheckCreateReq as ChatRoomCheckCreateReq
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult as HttpResult
import belvetia.cacdbada.bcfbbcda.livedata.BelvetiaMutableResult as MutableResult
import belvetia.feature.chatroom.bean.BelvetiaChatRoomCheckCreateBean as ChatRoomCheckCreateBean
import belvetia.cefbcbde.aaaedbed.bean.BelvetiaCreateRoomResultBean as CreateRoomResultBean
import belvetia.feature.chatroom.repository.ChatRoomPinsRepository
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomCreateRoomReq as ChatRoomCreateRoomReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomUploadCoverReq as ChatRoomUploadCoverReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomVerifyRoomPswReq as ChatRoomVerifyRoomPswReq
import belvetia.feature.chatroom.tracker.BelvetiaChatRoomTrackUtils as ChatRoomTrackUtils
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper as AppAccountHelper
import kotlinx.coroutines.launch

class BelvetiaChatRoomPinsViewModel : BaseViewModel() {
    /**
     * Created on first use; every request in this view model goes through this one repository
     * instance.
     */
    private val mRepository by lazy { ChatRoomPinsRepository() }

    val mLiveData4CheckCreateResult = MutableResult<ChatRoomCheckCreateBean>()
    /**
     * Holds the cover path that createChatRoom sends; it is set to an empty string after a failed
     * upload.
     */
    val mLiveData4tUploadCover = MutableResult<String>()
    val mLiveData4CreateRoomResult = MutableResult<CreateRoomResultBean>()
    val mLiveData4VerifyRoomPasswordResult = MutableResult<Boolean>()

    fun setDefRoomCover() {
        // Uses the account avatar as the cover, so a room created without an upload still sends a
        // picture path.
        mLiveData4tUploadCover.postValue(AppAccountHelper.userAvatar)
    }

    /**
     * 检查当前用户能否创建房间
     */
    fun checkRoomCreate(callBack: (ChatRoomCheckCreateBean?) -> Unit) {
        viewModelScope.launch {
            // Sends the same check request as requestRoomCreateData but reports through callBack;
            // callBack gets null on failure, before the error toast, and can also get null when a
            // success carries no data.
            when (val result =
                mRepository.requestRoomCreateData(ChatRoomCheckCreateReq(AppAccountHelper.getUserId()))) {
                is HttpResult.Success -> {
                    callBack.invoke(result.data)
                }
                is HttpResult.Failure -> {
                    callBack.invoke(null)
                    ToastUtil.showToast(result.errorMsg)
                }
            }
        }
    }

    /**
     * 创建房间
     */
    fun createChatRoom(userId: Long, roomTitle: String, labelMain: String, labelSub: String) {
        viewModelScope.launch {
            // roomCover is an empty string when neither setDefRoomCover nor a successful upload
            // has set a cover yet.
            val checkCreateReq = ChatRoomCreateRoomReq(
                userId = userId,
                roomTitle = roomTitle,
                roomCover = mLiveData4tUploadCover.value?.run { this } ?: "",
                labelMain = labelMain,
                labelSub = labelSub
            )

            when (val result = mRepository.requestChatRoom(checkCreateReq)) {
                is HttpResult.Success -> {
                    // A success without data posts nothing, so observers of the create result see
                    // no change.
                    result.data?.run {
                        mLiveData4CreateRoomResult.postValue(this)
                    }
                }
                is HttpResult.Failure -> {
                    // The toast shows only when the server gave a message; the error pair and the
                    // tracking event are sent either way.
                    if (!TextUtils.isEmpty(result.errorMsg)) {
                        ToastUtil.showToast(result.errorMsg)
                    }
                    mLiveData4DataErrorOrEmpty.postValue(Pair(result.errorCode, result.errorMsg))
                    trackCreateRoomFailedEvent(result.errorCode)
                }
            }
        }
    }

    /**
     * 获取创建房间所需的数据
     */
    fun requestRoomCreateData() {
        viewModelScope.launch {
            // Same check as checkRoomCreate, but the result is posted to
            // mLiveData4CheckCreateResult for observers instead of being passed to a callback.
            when (val result =
                mRepository.requestRoomCreateData(ChatRoomCheckCreateReq(AppAccountHelper.getUserId()))) {
                is HttpResult.Success -> {
                    mLiveData4CheckCreateResult.postValue(result.data)
                }
                is HttpResult.Failure -> {
                    mLiveData4DataErrorOrEmpty.postValue(Pair(result.errorCode, result.errorMsg))
                    ToastUtil.showToast(result.errorMsg)
                }
            }
        }
    }

    /**
     * 上传房间封面
     */
    fun uploadRoomCover(userId: Long, filePath: String) {
        viewModelScope.launch {
            when (val result =
                mRepository.requestUploadCover(ChatRoomUploadCoverReq(userId, filePath))) {
                is HttpResult.Success -> {
                    // On success the cover becomes the local filePath turned into a complete path
                    // by AppUtils, not a value taken from the server response.
                    mLiveData4tUploadCover.postValue(AppUtils.getCompletePath(filePath))
                    ToastUtil.showToast(result.tipsMsg)
                }
                is HttpResult.Failure -> {
                    // Clears the cover, so a later createChatRoom sends an empty roomCover.
                    mLiveData4tUploadCover.postValue("")
                    mLiveData4DataErrorOrEmpty.postValue(Pair(result.errorCode, result.errorMsg))
                }
            }
        }
    }

    /**
     * 校验房间密码
     */
    fun verifyRoomPassword(roomId: Long, verifyCode: String) {
        viewModelScope.launch {
            when (val result = mRepository.requestVerifyRoomPassword(ChatRoomVerifyRoomPswReq(roomId, verifyCode))) {
                is HttpResult.Success -> {
                    // Observers get only true or false; on failure the error details go to the
                    // shared error holder.
                    mLiveData4VerifyRoomPasswordResult.postValue(true)
                }
                is HttpResult.Failure -> {
                    mLiveData4VerifyRoomPasswordResult.postValue(false)
                    mLiveData4DataErrorOrEmpty.postValue(Pair(result.errorCode, result.errorMsg))
                }
            }
        }
    }

    private fun trackCreateRoomFailedEvent(errorCode: Int) {
        // Maps the server errorCode to a tracking label: 1 gives the room-banned label, 1004 the
        // network-error label, any other code the generic one; for example, errorCode 500 is
        // tracked as "其他".
        val trackReason = when (errorCode) {
            1 -> {
                "该房间已被封禁"
            }
            1004 -> {
                "网络异常"
            }
            else -> {
                "其他"
            }
        }
        ChatRoomTrackUtils.trackCreateRoomFailedEvent(trackReason)
    }
}
