/*
 * Loads the family home data in viewModelScope and publishes it through one LiveData. The request
 * uses the current user id and the family id stored in MMKV. A failure is posted as null, so
 * observers must treat null as a failed load.
 */
package talnobex.belvetia.user.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import belvetia.family.data.repository.request.BelvetiaFamilyHomeReq
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.aaafcbbe.ddebaedd.bean.BelvetiaFamilyHomeBean

import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.user.mine.repository.BelvetiaMineRepository

import kotlinx.coroutines.launch

class BelvetiaMineViewModel : BelvetiaBaseViewModel() {


    /**
     * This is created on first access, which normally happens in the first requestData call.
     */
    val mRepository by lazy {
        BelvetiaMineRepository()
    }


    /**
     * 订阅事件
     */
    val mLiveData4HttpResult: MutableLiveData<BelvetiaFamilyHomeBean?> = MutableLiveData()


    fun requestData(){
        // Because the work runs in viewModelScope, it is cancelled when the ViewModel is cleared,
        // and then nothing is posted.
        viewModelScope.launch {
            val result = mRepository.requestFamilyHomePage(
                BelvetiaFamilyHomeReq(
                    BelvetiaAppAccountHelper.getUserId(),
                    BelvetiaMMKVCommonUtils.getString(BelvetiaMMKVCommonKey.FAMILY_ID, "") ?: ""
                )
            )
            when(result) {
                is BelvetiaHttpResult.Success -> {
                    // postValue works from any thread. If several posts happen before delivery,
                    // observers may see only the latest one.
                    mLiveData4HttpResult.postValue(result.data)
                }
                is BelvetiaHttpResult.Failure -> {
                    mLiveData4HttpResult.postValue(null)
                }
            }

        }
    }
}
