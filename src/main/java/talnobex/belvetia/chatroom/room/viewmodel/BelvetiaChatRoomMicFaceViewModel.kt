/*
 * Loads mic emoji items of one category for the current account and uses a chosen item. The loaded
 * list goes to mLiveData4MicFaceList; the use result only produces toasts.
 */
package talnobex.belvetia.chatroom.room.viewmodel

import androidx.lifecycle.viewModelScope

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.cacdbada.bcfbbcda.livedata.BelvetiaMutableResult
import belvetia.feature.chatroom.bean.BelvetiaChatRoomMicFaceBean
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomMicFaceListReq
import belvetia.app.chatroom.repository.request.BelvetiaChatRoomSendMicFaceReq

import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.ffbebece.adcffbeb.repository.BelvetiaChatRoomGiftRepository

import kotlinx.coroutines.launch

/**
 * 麦上表情效果ViewModel
 */
class BelvetiaChatRoomMicFaceViewModel : BelvetiaBaseViewModel() {
    private val mRepository by lazy { BelvetiaChatRoomGiftRepository() }
    /**
     * Holds the last loaded list; null means either a failed request or a response without data.
     */
    val mLiveData4MicFaceList = BelvetiaMutableResult<List<BelvetiaChatRoomMicFaceBean?>?>()


    /**
     * 获取麦上表情道具
     */
    fun getMicFaceList(type: Int) {
        viewModelScope.launch {
            val userId = BelvetiaAppAccountHelper.userId
            val data = BelvetiaChatRoomMicFaceListReq().also {
                it.userId = userId
                // The type argument is passed unchanged as the request's categorize field.
                it.categorize = type
            }
            when (val httpResult = mRepository.requestMicFaceList(data)) {
                is BelvetiaHttpResult.Success -> {
                    // A successful response without data also yields null here.
                    mLiveData4MicFaceList.value = httpResult.data?.dataList
                }
                is BelvetiaHttpResult.Failure -> {
                    mLiveData4MicFaceList.value = null
                }
            }
        }
    }


    /**
     * 使用麦上表情道具
     */
    fun sendMicFace(micFaceBean: BelvetiaChatRoomMicFaceBean) {
        viewModelScope.launch {
            val userId = BelvetiaAppAccountHelper.userId
            // Only emojisId is taken from the bean, and scene is always 1 for this call.
            val data = BelvetiaChatRoomSendMicFaceReq().also {
                it.userId = userId
                it.emojisId = micFaceBean.emojisId
                it.scene = 1
            }
            when (val httpResult = mRepository.requestSendMicFace(data)) {
                is BelvetiaHttpResult.Success -> {
                    // Success shows a fixed toast and leaves mLiveData4MicFaceList unchanged.
                    ToastUtil.showToast("使用成功")
                }

                is BelvetiaHttpResult.Failure -> {
                    ToastUtil.showToast(httpResult.errorMsg)
                }
            }
        }
    }
}
