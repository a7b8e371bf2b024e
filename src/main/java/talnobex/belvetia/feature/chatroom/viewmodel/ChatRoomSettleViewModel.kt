/*
 * Loads a chat room's settlement data for the current user and publishes the outcome to observers.
 * Each call launches a coroutine in viewModelScope, builds a request from the room id, tag and
 * account user id, and maps the repository's success or failure result onto the data, error and
 * page-status streams.
 */
package talnobex.belvetia.feature.chatroom.viewmodel

import androidx.lifecycle.viewModelScope
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel as BaseViewModel
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult as HttpResult
import belvetia.cacdbada.bcfbbcda.livedata.BelvetiaMutableResult as MutableResult
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomBaseReq as ChatRoomBaseReq
import talnobex.belvetia.caabcffc.fddaabdd.statusview.BelvetiaPageStatusEnum as PageStatusEnum
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper as AppAccountHelper
import talnobex.belvetia.chatroom.room.repository.BelvetiaChatRoomRepository as ChatRoomRepository
import kotlinx.coroutines.launch

class ChatRoomSettleViewModel : BaseViewModel() {

    /**
     * Created on first request, then reused for this view model's lifetime.
     */
    private val mRepository by lazy {
        ChatRoomRepository()
    }

    /**
     * Holds the settlement payload after a success and null after a failure.
     */
    val mLiveData4HttpResult = MutableResult<Any>()

    fun requestSettleData(roomId: Long, roomTag: String) {
        viewModelScope.launch {
            val req = ChatRoomBaseReq()
            req.userId = AppAccountHelper.getUserId()
            req.roomId = roomId
            req.roomLogTag = roomTag
            // Only the Success and Failure cases are handled here.
            when (val result = mRepository.requestRoomSettleData(req)) {
                is HttpResult.Success -> {
                    mLiveData4HttpResult.postValue(result.data)
                    mLiveData4PageStatus.postValue(PageStatusEnum.SUCCESS)
                }
                is HttpResult.Failure -> {
                    mLiveData4HttpResult.postValue(null)
                    // The error code and message are posted together as one Pair.
                    mLiveData4DataErrorOrEmpty.postValue(result.errorCode to result.errorMsg)
                    mLiveData4PageStatus.postValue(PageStatusEnum.ERROR)
                }
            }
        }
    }

}
