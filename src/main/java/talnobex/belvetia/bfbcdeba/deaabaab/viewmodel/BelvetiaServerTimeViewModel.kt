/*
 * Fetches the server clock for a user and saves how far the device clock is from it under
 * SERVER_TIME_DIFF. The request runs in viewModelScope, so it is cancelled with the ViewModel.
 * Only a successful result with a non-null body writes anything; failures and other results leave
 * the stored difference as it was.
 */
package talnobex.belvetia.bfbcdeba.deaabaab.viewmodel

import androidx.lifecycle.viewModelScope

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import talnobex.belvetia.badabcfd.dbbfecad.repsitory.request.BelvetiaCommonRepository
import belvetia.app.data.bean.BelvetiaUserIdReq
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils
import kotlinx.coroutines.launch

class BelvetiaServerTimeViewModel : BelvetiaBaseViewModel() {
    /**
     * Created on first use, then reused for this ViewModel's lifetime.
     */
    private val mRepository: BelvetiaCommonRepository by lazy {
        BelvetiaCommonRepository()
    }

    fun requestServerTime(userId: Long) {
        viewModelScope.launch {
            when (val result =
                mRepository.requestServerTime(BelvetiaUserIdReq(userId))) {
                is BelvetiaHttpResult.Success -> {
                    val serverTimeBean = result.data
                    // Read after the response arrives, so the network delay ends up inside the
                    // stored difference.
                    val localTime = System.currentTimeMillis()
                    // 服务器时间差
                    if (serverTimeBean != null) {
                        // Positive when the device clock runs ahead. For example, local 1_000_500
                        // minus server 1_000_000 stores 500, and server time is then local time
                        // minus this.
                        val serverTimeDiff = localTime - serverTimeBean.currentServerTimeMillis

                        // 存储差值
                        BelvetiaMMKVCommonUtils.putLong(
                            BelvetiaMMKVCommonKey.SERVER_TIME_DIFF, serverTimeDiff
                        )
                    }
                }
                else -> {}
            }
        }
    }
}
