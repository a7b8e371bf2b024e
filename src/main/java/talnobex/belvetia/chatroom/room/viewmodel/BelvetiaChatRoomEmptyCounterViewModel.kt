/*
 * Sends an EmptyCounter request for a room, an operating user and an optional target user, then
 * reports the result. Success posts true to emptyCounterLiveData and shows the server's tips
 * message; failure only shows the error message.
 */
package talnobex.belvetia.chatroom.room.viewmodel

import androidx.lifecycle.viewModelScope
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel
import belvetia.cacdbada.bcfbbcda.livedata.BelvetiaMutableResult
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomEmptyCounterReq
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.ffbebece.adcffbeb.repository.BelvetiaChatRoomEmptyCounterRepository
import kotlinx.coroutines.launch

class BelvetiaChatRoomEmptyCounterViewModel : BelvetiaBaseViewModel() {

    internal val repository by lazy { BelvetiaChatRoomEmptyCounterRepository() }

    val emptyCounterLiveData by lazy { BelvetiaMutableResult<Boolean>() }

    /** 请求 EmptyCounter 接口，成功时通知并提示 */
    fun requestEmptyCounter(
        roomId: Long,
        optUserId: Long,
        targetUserId: Long?
    ) {
        // Runs in viewModelScope, so the request is dropped if the ViewModel is cleared first.
        viewModelScope.launch {
            val req = BelvetiaChatRoomEmptyCounterReq(
                roomId,
                optUserId,
                targetUserId
            )
            // Nothing is posted on failure, so observers only ever receive true.
            when (val result = repository.EmptyCounter(req)) {
                is BelvetiaHttpResult.Success -> {
                    emptyCounterLiveData.postValue(true)
                    ToastUtil.showToast(result.tipsMsg)
                }
                is BelvetiaHttpResult.Failure -> {
                    ToastUtil.showToast(result.errorMsg)
                }
            }
        }
    }

}
