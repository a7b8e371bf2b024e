/*
 * Submits a live-detection token for the current user. requestUserLiveDetectPhoto launches a
 * coroutine in viewModelScope, sends the token with the stored user id through the repository and
 * posts the outcome to LiveData. Success posts the untyped data and a SUCCESS status. Failure
 * posts null, an error code and message pair, and an ERROR status, so observers of
 * mLiveData4HttpResult must handle null.
 */
package talnobex.belvetia.feature.authed.viewmodel

import androidx.lifecycle.viewModelScope
import belvetia.user.auth.repository.request.BelvetiaLiveDetectReq
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.cacdbada.bcfbbcda.livedata.BelvetiaMutableResult
import talnobex.belvetia.verify.auth.repository.BelvetiaLiveDetectRepository
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.caabcffc.fddaabdd.statusview.BelvetiaPageStatusEnum
import kotlinx.coroutines.launch

class BelvetiaLiveDetectViewModel : BelvetiaBaseViewModel() {
    private val mRepository: BelvetiaLiveDetectRepository by lazy {
        BelvetiaLiveDetectRepository()
    }

    /**
     * Typed as Any, so observers get the result without a specific type.
     */
    val mLiveData4HttpResult = BelvetiaMutableResult<Any>()

    fun requestUserLiveDetectPhoto(token: String) {
        viewModelScope.launch {
            // The user id is read when the coroutine runs, not when the method is called.
            val liveDetectReq = BelvetiaLiveDetectReq(
                AppUtils.getUserId(),
                token
            )
            when (val result = mRepository.requestUserLiveDetectPhoto(liveDetectReq)) {
                is BelvetiaHttpResult.Success -> {
                    mLiveData4HttpResult.postValue(result.data)
                    mLiveData4PageStatus.postValue(BelvetiaPageStatusEnum.SUCCESS)
                }
                is BelvetiaHttpResult.Failure -> {
                    mLiveData4HttpResult.postValue(null)
                    mLiveData4DataErrorOrEmpty.postValue(result.errorCode to result.errorMsg)
                    mLiveData4PageStatus.postValue(BelvetiaPageStatusEnum.ERROR)
                }
            }
        }
    }
}
