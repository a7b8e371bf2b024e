/*
 * Loads the current user's authentication info. requestUserAuthedInfo launches a coroutine in
 * viewModelScope, builds the request from the stored user id, awaits the repository and reports
 * the outcome through the inherited LiveData fields. On success it posts the data and a SUCCESS
 * status. On failure it posts null, an error code and message pair, and an ERROR status, so
 * observers of mLiveData4HttpResult must handle null.
 */
package talnobex.belvetia.feature.authed.viewmodel

import androidx.lifecycle.viewModelScope
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.app.data.bean.H5menuResult
import belvetia.app.data.bean.UserAuthInfoRespond
import belvetia.cacdbada.bcfbbcda.livedata.BelvetiaMutableResult
import talnobex.belvetia.verify.auth.repository.BelvetiaAuthedRealPersonRepository
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.caabcffc.fddaabdd.statusview.BelvetiaPageStatusEnum
import kotlinx.coroutines.launch

class BelvetiaAuthedRealPersonViewModel : BelvetiaBaseViewModel() {
    /**
     * Created on first access, so the repository is built only once a request is made.
     */
    private val mRepository: BelvetiaAuthedRealPersonRepository by lazy {
        BelvetiaAuthedRealPersonRepository()
    }

    val mLiveData4HttpResult = BelvetiaMutableResult<UserAuthInfoRespond>()

    fun requestUserAuthedInfo() {
        viewModelScope.launch {
            val h5menuResult =
                H5menuResult(AppUtils.getUserId())
            when (val result = mRepository.getUserAuthInfo(h5menuResult)) {
                is BelvetiaHttpResult.Success -> {
                    mLiveData4HttpResult.postValue(result.data)
                    mLiveData4PageStatus.postValue(BelvetiaPageStatusEnum.SUCCESS)
                }
                is BelvetiaHttpResult.Failure -> {
                        mLiveData4HttpResult.postValue(null)
                        // The `to` call pairs the error code with the message for the error
                        // observer.
                        mLiveData4DataErrorOrEmpty.postValue(result.errorCode to result.errorMsg)
                        mLiveData4PageStatus.postValue(BelvetiaPageStatusEnum.ERROR)
                }
            }
        }
    }
}
