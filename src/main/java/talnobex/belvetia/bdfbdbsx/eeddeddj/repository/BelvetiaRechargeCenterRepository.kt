/*
 * Wraps four recharge API calls: recharge info, unpaid order lookup, order payment and payment
 * pre-check. Each is a suspend function that hands its service call to executeHttp from the base
 * repository. The Retrofit service is created on first use and reused by later calls.
 */
package talnobex.belvetia.bdfbdbsx.eeddeddj.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import belvetia.bdfbdbsx.eeddeddj.api.BelvetiaRichesApiService
import belvetia.pay.recharge.repository.request.BelvetiaOrderPayReq
import belvetia.pay.recharge.repository.request.BelvetiaRechargeDataReq
import belvetia.app.data.bean.UserId
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager
class BelvetiaRechargeCenterRepository : BelvetiaBaseRepository() {

    private val apiService: BelvetiaRichesApiService by lazy {
        BelvetiaRetrofitManager.getApiService(BelvetiaRichesApiService::class.java)
    }

    suspend fun requestRechargeInfo(requestParams: BelvetiaRechargeDataReq) = executeHttp {
        apiService.getRechargeInfo(requestParams)
    }

    suspend fun requestUnPaidOrderData(id: UserId) = executeHttp {
        apiService.queryUnPaidOrderData(id)
    }

    suspend fun requestPayOrder(requestParams: BelvetiaOrderPayReq) = executeHttp {
        apiService.payOrder(requestParams)
    }

    suspend fun requestPreCheckOrderData(requestParams: BelvetiaOrderPayReq) = executeHttp {
        apiService.payPreCheck(requestParams)
    }
}
