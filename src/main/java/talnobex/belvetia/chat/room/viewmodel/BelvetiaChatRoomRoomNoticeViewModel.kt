/*
 * Loads a chat room's notice and saves an edited one, each in a coroutine on viewModelScope that
 * reports through live data. A load posts the reply data and a success status. A failed load posts
 * null data, the error code and message, and an error status. A save signals success on
 * mLiveDataNoticeSymbol and posts an update-notice event over the event bus, while a failed save
 * only shows a toast.
 */
package talnobex.belvetia.chat.room.viewmodel

import androidx.lifecycle.viewModelScope

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.cacdbada.bcfbbcda.livedata.BelvetiaMutableResult
import belvetia.lib.common.utils.BelvetiaEventBusUtils
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomDetailsReq
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomFixRoomInfoReq

import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.caabcffc.fddaabdd.statusview.BelvetiaPageStatusEnum
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.ffbebece.adcffbeb.event.BelvetiaChatRoomUpdateNoticeEvent
import talnobex.belvetia.ffbebece.adcffbeb.repository.BelvetiaChatRoomRoomNoticeRepository

import kotlinx.coroutines.launch

class BelvetiaChatRoomRoomNoticeViewModel : BelvetiaBaseViewModel() {

    private val mRepository by lazy { BelvetiaChatRoomRoomNoticeRepository() }

    val mLiveData4HttpResult = BelvetiaMutableResult<Any?>()
    val mLiveDataNoticeSymbol = BelvetiaMutableResult<Boolean>()

    /**
     * 请求http数据
     */
    fun requestRoomNoticeData(roomId:Long) {
        viewModelScope.launch {
            val request = BelvetiaChatRoomDetailsReq(BelvetiaAppAccountHelper.userId, roomId)
            when (val result = mRepository.requestHttpData(request)) {
                is BelvetiaHttpResult.Success -> {
                    mLiveData4HttpResult.postValue(result.data)
                    mLiveData4PageStatus.postValue(BelvetiaPageStatusEnum.SUCCESS)
                }

                is BelvetiaHttpResult.Failure -> {
                    // Null is posted so observers of the data also hear of the failure instead of
                    // receiving nothing.
                    mLiveData4HttpResult.postValue(null)
                    mLiveData4DataErrorOrEmpty.postValue(Pair(result.errorCode, result.errorMsg))
                    mLiveData4PageStatus.postValue(BelvetiaPageStatusEnum.ERROR)
                }
            }
        }
    }

    //修改群公告
    fun postRoomNotice(mRoomId: Long, noticeContent:String) {
        viewModelScope.launch {
            // Only roomNotice is set by name; the request's other fields keep their defaults.
            val request = BelvetiaChatRoomFixRoomInfoReq(BelvetiaAppAccountHelper.userId, mRoomId, roomNotice = noticeContent)
            when (val result = mRepository.saveRoomNotice(request)) {
                is BelvetiaHttpResult.Success -> {
                    mLiveDataNoticeSymbol.postValue(true)
                    // The event carries an empty string, so listeners learn only that the notice
                    // changed, not its new text.
                    BelvetiaEventBusUtils.postEvent(BelvetiaChatRoomUpdateNoticeEvent(""))
                }

                is BelvetiaHttpResult.Failure -> {
                    // No live data is posted here, so observers of mLiveDataNoticeSymbol get no
                    // signal of the failure.
                    ToastUtil.showToast(result.errorMsg)
                }
            }
        }
    }

}
