/*
 * Loads a chat room's details and one member's info card, and follows or unfollows that member.
 * Each call builds a request with the signed-in user's id, runs it through the repository inside
 * viewModelScope, and posts the result, or null, to an observable holder. The two loads move the
 * shared page status from LOADING to a final state, and a room-detail failure also publishes its
 * error code and message. Follow and unfollow leave page status alone; on success they flip the
 * follow flag on the held user info and repost it, so they only change anything after
 * requestUserInfoCard has delivered a card.
 */
package talnobex.belvetia.chatroom.room.viewmodel

import androidx.lifecycle.viewModelScope
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.app.data.bean.CancelFollow
import belvetia.app.data.bean.Follow
import belvetia.cacdbada.bcfbbcda.livedata.BelvetiaMutableResult
import belvetia.feature.chatroom.bean.BelvetiaChatRoomUserInfoBean
import belvetia.cefbcbde.aaaedbed.bean.BelvetiaChatRoomRoomDetailsList
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomDetailsReq
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomInfoCardReq
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.caabcffc.fddaabdd.statusview.BelvetiaPageStatusEnum
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.chatroom.room.repository.BelvetiaChatRoomRepository
import kotlinx.coroutines.launch

/**
 * 简述 : 聊天室页 -ViewModel- 间配置。
 */
class BelvetiaChatRoomRoomDetailsViewModel : BelvetiaBaseViewModel() {

    /**
     * Created lazily on first use, then shared by every request in this ViewModel.
     */
    internal val mRepository by lazy { BelvetiaChatRoomRepository() }


    /***
     * 房间详情
     */
    val mLiveData4RoomDetails: BelvetiaMutableResult<BelvetiaChatRoomRoomDetailsList?> = BelvetiaMutableResult()

    fun requestRoomDetails(roomId: Long) {
        // LOADING is posted before the coroutine starts, so the screen switches to loading at
        // once.
        mLiveData4PageStatus.postValue(BelvetiaPageStatusEnum.LOADING)
        viewModelScope.launch {
            val req = BelvetiaChatRoomDetailsReq(
                userId = BelvetiaAppAccountHelper.userId,
                roomId = roomId,
            )
            when (val httpResult = mRepository.requestRoomDetails(req)) {
                is BelvetiaHttpResult.Success -> {
                    mLiveData4RoomDetails.postValue(httpResult.data)
                    mLiveData4PageStatus.postValue(BelvetiaPageStatusEnum.SUCCESS)
                }
                is BelvetiaHttpResult.Failure -> {
                    // Posting null clears details from an earlier request, so observers don't keep
                    // showing a previous room.
                    mLiveData4RoomDetails.postValue(null)
                    mLiveData4PageStatus.postValue(BelvetiaPageStatusEnum.ERROR)
                    // Code and message go out as one pair for the error or empty view.
                    mLiveData4DataErrorOrEmpty.postValue(Pair(httpResult.errorCode, httpResult.errorMsg))
                }
            }
        }
    }

    /***
     * -用户信息-
     */
    val mLiveData4UserInfo: BelvetiaMutableResult<BelvetiaChatRoomUserInfoBean> = BelvetiaMutableResult()

    fun requestUserInfoCard(roomId: Long, targetUserId: Long) {
        mLiveData4PageStatus.postValue(BelvetiaPageStatusEnum.LOADING)
        viewModelScope.launch {
            val req = BelvetiaChatRoomInfoCardReq(
                userId = BelvetiaAppAccountHelper.userId,
                roomId = roomId,
                queryUserId = targetUserId,
            )
            when (val httpResult = mRepository.requestUserInfoCard(req)) {
                is BelvetiaHttpResult.Success -> {
                    mLiveData4UserInfo.postValue(httpResult.data)
                    mLiveData4PageStatus.postValue(BelvetiaPageStatusEnum.SUCCESS)
                }
                is BelvetiaHttpResult.Failure -> {
                    mLiveData4UserInfo.postValue(null)
                    // A failed card load clears the card but still ends at SUCCESS, so the page
                    // does not switch to its error view and the message appears only as a toast.
                    mLiveData4PageStatus.postValue(BelvetiaPageStatusEnum.SUCCESS)
                    ToastUtil.showToast(httpResult.errorMsg)
                }
            }
        }
    }

    fun follow(targetUserId: Long) {
        // Follow takes a list of target ids, so the single target is wrapped in a one-element
        // list.
        val tuids: ArrayList<Long> = ArrayList()
        tuids.add(targetUserId)
        val follow = Follow(
            uid = BelvetiaAppAccountHelper.userId,
            tuids = tuids,
        )
        viewModelScope.launch {
            when (val httpResult = mRepository.follow(follow)) {
                is BelvetiaHttpResult.Success -> {
                    mLiveData4UserInfo.value?.let {
                        // The flag is flipped in place on the held object, which is then reposted;
                        // for example, false becomes true after a successful follow. If no card is
                        // held, value is null and nothing is posted.
                        it.follow = !it.follow
                        mLiveData4UserInfo.postValue(it)
                    }
                }
                is BelvetiaHttpResult.Failure -> {
                    // On failure the held user info is left unchanged.
                    ToastUtil.showToast(httpResult.errorMsg)
                }
            }
        }
    }

    fun cancelFollow(targetUserId: Long) {
        val followCancel = CancelFollow(
            uid = BelvetiaAppAccountHelper.userId,
            tuid = targetUserId,
        )
        viewModelScope.launch {
            when (val httpResult = mRepository.cancelFollow(followCancel)) {
                is BelvetiaHttpResult.Success -> {
                    mLiveData4UserInfo.value?.let {
                        // The same flip as in follow, so after a successful unfollow a true flag
                        // becomes false.
                        it.follow = !it.follow
                        mLiveData4UserInfo.postValue(it)
                    }
                }
                is BelvetiaHttpResult.Failure -> {
                    // On failure the follow flag is not touched.
                    ToastUtil.showToast(httpResult.errorMsg)
                }
            }
        }
    }

}
