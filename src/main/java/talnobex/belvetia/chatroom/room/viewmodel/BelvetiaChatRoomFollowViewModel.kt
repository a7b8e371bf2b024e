/*
 * Keeps the room follow-button state and the last chosen @-user, and reports follow changes to the
 * server. reportFollowState flips whatever followStateResult holds, while reportFollowRoom always
 * asks to follow. Both change followStateResult only after the server reports success, and show
 * the error message otherwise.
 */
package talnobex.belvetia.chatroom.room.viewmodel

import androidx.lifecycle.viewModelScope

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel
import belvetia.app.data.bean.BelvetiaAtUserInfoBean
import belvetia.cacdbada.bcfbbcda.livedata.BelvetiaMutableResult
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomFollowReq

import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.ffbebece.adcffbeb.repository.BelvetiaChatRoomFollowRepository

import kotlinx.coroutines.launch

class BelvetiaChatRoomFollowViewModel : BelvetiaBaseViewModel() {

    private val repository by lazy { BelvetiaChatRoomFollowRepository() }

    //记录关注按钮状态
    val followStateResult by lazy { BelvetiaMutableResult<Boolean>() }

    //艾特用户信息
    val atUserResult by lazy { BelvetiaMutableResult<BelvetiaAtUserInfoBean>() }

    //更新关注按钮状态
    fun updateFollowState(isFollow: Boolean) {
        // Changes local state only; nothing is sent to the server.
        followStateResult.value = isFollow
    }

    fun reportFollowState(roomId: Long, callback: (() -> Unit) ? = null) {
        // A null state counts as not following. The state is read before the request, so it sends
        // 1 when not following (the value reportFollowRoom sends) and 2 when following. On success
        // it stores the opposite of what was read.
        val isFollowRoom = followStateResult.value ?: false
        val followState = if (isFollowRoom) 2 else 1
        viewModelScope.launch {
            val result = repository.reportFollowState(
                BelvetiaChatRoomFollowReq(roomId, BelvetiaAppAccountHelper.userId, followState)
            )
            if (result is BelvetiaHttpResult.Success) {
                followStateResult.postValue(!isFollowRoom)
                // The callback runs only on success, never on failure.
                callback?.invoke()
            } else if (result is BelvetiaHttpResult.Failure) {
                ToastUtil.showToast((result).errorMsg)
            }
        }
    }

    fun addAtUserInfo(userId: Long, userName: String, isFollow: Boolean) {
        // The numeric user ID is stored as a string in the bean.
        val info = BelvetiaAtUserInfoBean(userId.toString(), userName, isFollow)
        atUserResult.value = info
    }

    fun reportFollowRoom(roomId: Long) {
      viewModelScope.launch {
            val result = repository.reportFollowState(
                BelvetiaChatRoomFollowReq(roomId, BelvetiaAppAccountHelper.userId, 1)
            )
            if (result is BelvetiaHttpResult.Success) {
                followStateResult.postValue(true)
            } else if (result is BelvetiaHttpResult.Failure) {
                ToastUtil.showToast((result).errorMsg)
            }
        }
    }
}
