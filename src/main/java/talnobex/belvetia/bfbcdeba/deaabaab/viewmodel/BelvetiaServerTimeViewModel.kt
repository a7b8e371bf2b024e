package talnobex.belvetia.bfbcdeba.deaabaab.viewmodel

import androidx.lifecycle.viewModelScope

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel as BelvetiaBaseViewModelDbcceeec
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult as BelvetiaHttpResultAffcbbec

import talnobex.belvetia.badabcfd.dbbfecad.repsitory.request.BelvetiaCommonRepository
import belvetia.app.data.bean.BelvetiaUserIdReq as BelvetiaUserIdReqBfdcbfdd
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey as BelvetiaMMKVCommonKeyBbbfffcc
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils as BelvetiaMMKVCommonUtilsCccbafec

import kotlinx.coroutines.launch

class BelvetiaServerTimeViewModel : BelvetiaBaseViewModelDbcceeec() {
    private val mRepository: BelvetiaCommonRepository by lazy {
        BelvetiaCommonRepository()
    }

    fun requestServerTime(userId: Long) {
        viewModelScope.launch {
            when (val result =
                mRepository.requestServerTime(BelvetiaUserIdReqBfdcbfdd(userId))) {
                is BelvetiaHttpResultAffcbbec.Success -> {
                    val serverTimeBean = result.data
                    val localTime = System.currentTimeMillis()
                    // 服务器时间差
                    if (serverTimeBean != null) {
                        // Positive when the device clock runs ahead. For example, local 1_000_500
                        // minus server 1_000_000 stores 500, and server time is then local time
                        // minus this.
                        val serverTimeDiff = localTime - serverTimeBean.currentServerTimeMillis

                        // 存储差值
                        BelvetiaMMKVCommonUtilsCccbafec.putLong(
                            BelvetiaMMKVCommonKeyBbbfffcc.SERVER_TIME_DIFF, serverTimeDiff
                        )
                    }
                }
                else -> {}
            }
        }
    }
}
