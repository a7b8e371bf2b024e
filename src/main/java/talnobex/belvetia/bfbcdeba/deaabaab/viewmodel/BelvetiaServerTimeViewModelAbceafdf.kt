package talnobex.belvetia.bfbcdeba.deaabaab.viewmodel

import androidx.lifecycle.viewModelScope

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModelDbcceeec
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResultAffcbbec

import talnobex.belvetia.badabcfd.dbbfecad.repsitory.request.BelvetiaCommonRepositoryAfeffbad
import talnobex.belvetia.badabcfd.dbbfecad.repsitory.request.BelvetiaUserIdReqBfdcbfdd
import talnobex.belvetia.chat.app.utils.BelvetiaMMKVCommonKeyBbbfffcc
import talnobex.belvetia.chat.app.utils.BelvetiaMMKVCommonUtilsCccbafec

import kotlinx.coroutines.launch

class BelvetiaServerTimeViewModelAbceafdf : BelvetiaBaseViewModelDbcceeec() {
    private val mRepository: BelvetiaCommonRepositoryAfeffbad by lazy {
        BelvetiaCommonRepositoryAfeffbad()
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
                        val serverTimeDiff = localTime - serverTimeBean.serverTime

                        // 存储差值
                        BelvetiaMMKVCommonUtilsCccbafec.putLong(
                            BelvetiaMMKVCommonKeyBbbfffcc.SERVER_TIME_DIFF, serverTimeDiff
                        )
                    }
                }
            }
        }
    }
}
