/*
 * Runs a room operator's actions on other users: granting or removing admin, muting or unmuting,
 * and reading or setting a user's alt label. Each method builds a request, calls the repository in
 * viewModelScope, posts the outcome to its own LiveData and shows a toast. Requests that have an
 * operator field get the logged-in user as the operator. The admin and mute results carry the
 * caller's list position along with the success flag. This lets the page update just that row
 * without tracking which call belonged to which row.
 */
package talnobex.belvetia.chatroom.room.viewmodel

import androidx.lifecycle.viewModelScope
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.cacdbada.bcfbbcda.livedata.BelvetiaMutableResult
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomOperateUserReq
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomOperateVestListReq
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomOperateVestReq
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.ffbebece.adcffbeb.repository.BelvetiaChatRoomUserOperateRepository
import kotlinx.coroutines.launch

class BelvetiaChatRoomUserOperateViewModel : BelvetiaBaseViewModel() {

    /**
     * Built on first use and shared by all four requests.
     */
    private val mRepository by lazy {
        BelvetiaChatRoomUserOperateRepository()
    }

    //LiveData
    val mLiveDataOperateAdminResult by lazy { BelvetiaMutableResult<Pair<Int,Boolean>>() } // <位置 ，设置管理员的结果>
    val mLiveDataOperateMuteResult by lazy { BelvetiaMutableResult<Pair<Int,Boolean>>() } //操作禁言

    val mLiveDataAltLabelList by lazy { BelvetiaMutableResult<List<Any>>() } //用户马甲标签列表
    val mLiveDataSetAltLabelResult by lazy { BelvetiaMutableResult<Boolean>() } //设置马甲标签结果


    /**
     * 操作管理员
     */
    fun operateAdminRequest(position:Int,targetUserId:Long,optType:Int,roomId:Long){
        // Going by the toasts, optType 1 sets admin and 2 removes it. On Success any other value
        // still posts true but shows no toast. A Failure posts false for the same position and
        // shows the server's message.
        viewModelScope.launch {
            val req = BelvetiaChatRoomOperateUserReq(
                optUserId = BelvetiaAppAccountHelper.getUserId(),
                targetUserId = targetUserId,
                roomId = roomId,
                optType = optType
            )
            val result = mRepository.requestOperateAdmin(req)
            when(result){
                is BelvetiaHttpResult.Success ->{
                    mLiveDataOperateAdminResult.postValue(Pair(first = position, second = true))
                    when(optType){
                        1 -> ToastUtil.showToast("已设置成管理员")
                        2 -> ToastUtil.showToast("已取消管理")
                    }
                }
                is BelvetiaHttpResult.Failure ->{
                    mLiveDataOperateAdminResult.postValue(Pair(first = position, second = false))
                    ToastUtil.showToast(result.errorMsg)
                }
            }
        }
    }

    /**
     * 操作禁言
     */
    fun operateMuteRequest(position: Int,targetUserId:Long,optType:Int,roomId: Long){
        // Follows the same flow as operateAdminRequest against the mute endpoint. optType 1 mutes
        // and 2 unmutes, and the Pair is posted to the mute result.
        viewModelScope.launch {
            val req = BelvetiaChatRoomOperateUserReq(
                optUserId = BelvetiaAppAccountHelper.getUserId(),
                targetUserId = targetUserId,
                roomId = roomId,
                optType = optType
            )
            val result = mRepository.requestOperateMute(req)
            when(result){
                is BelvetiaHttpResult.Success ->{
                    mLiveDataOperateMuteResult.postValue(Pair(first = position, second = true))
                    when(optType){
                        1 -> ToastUtil.showToast("已禁言该用户")
                        2 -> ToastUtil.showToast("已取消禁言")
                    }
                }
                is BelvetiaHttpResult.Failure ->{
                    mLiveDataOperateMuteResult.postValue(Pair(first = position, second = false))
                    ToastUtil.showToast(result.errorMsg)
                }
            }
        }
    }

    /**
     * 获取马甲标签列表
     */
    fun getVoiceAltLabelList(roomId: Long,userId: Long){
        // Reads the labels for userId in roomId; no operator id is sent. A null list on Success
        // and any Failure both post an empty list, so the page can fill or clear its list from one
        // value.
        viewModelScope.launch {
            val req = BelvetiaChatRoomOperateVestListReq(
                roomId = roomId,
                userId = userId
            )
            val result = mRepository.getVoiceAltLabelList(req)
            when(result){
                is BelvetiaHttpResult.Success ->{
                    mLiveDataAltLabelList.postValue(result.data ?: listOf())
                }
                is BelvetiaHttpResult.Failure ->{
                    mLiveDataAltLabelList.postValue(listOf())
                    ToastUtil.showToast(result.errorMsg)
                }
            }
        }
    }

    /**
     * 设置马甲标签
     */
    fun setAltLabelRequest(roomId: Long,userId: Long,labelId:Int){
        // Sets labelId on userId in roomId, with the current user as operator. The success toast
        // uses the server's tipsMsg and falls back to a fixed text when that message is blank.
        viewModelScope.launch {
            val req = BelvetiaChatRoomOperateVestReq(
                optUserId = BelvetiaAppAccountHelper.getUserId(),
                roomId = roomId,
                userId = userId,
                labelId = labelId
            )
            val result = mRepository.setAltLabel(req)
            when(result){
                is BelvetiaHttpResult.Success ->{
                    mLiveDataSetAltLabelResult.postValue(true)
                    ToastUtil.showToast(result.tipsMsg.ifBlank { "设置成功" })
                }
                is BelvetiaHttpResult.Failure ->{
                    mLiveDataSetAltLabelResult.postValue(false)
                    ToastUtil.showToast(result.errorMsg)
                }
            }
        }
    }

}
