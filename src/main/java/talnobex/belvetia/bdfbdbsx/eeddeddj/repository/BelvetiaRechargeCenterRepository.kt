package talnobex.belvetia.bdfbdbsx.eeddeddj.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository as BelvetiaBaseRepositoryCaaddebd
import belvetia.bdfbdbsx.eeddeddj.api.BelvetiaRichesApiService
import belvetia.pay.recharge.repository.request.BelvetiaOrderPayReq as BelvetiaOrderPayReqEbffebfb
import belvetia.pay.recharge.repository.request.BelvetiaRechargeDataReq as BelvetiaRechargeDataReqEdfccdaa
import belvetia.app.data.bean.UserId
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager as BelvetiaRetrofitManagerEfacceea

class BelvetiaRechargeCenterRepository : BelvetiaBaseRepositoryCaaddebd() {

    /**
     * Built on first use, so the Retrofit service is created only when a request is first made.
     */
    private val apiService: BelvetiaRichesApiService by lazy {
        BelvetiaRetrofitManagerEfacceea.getApiService(BelvetiaRichesApiService::class.java)
    }

    suspend fun requestRechargeInfo(requestParams: BelvetiaRechargeDataReqEdfccdaa) = executeHttp {
        apiService.getRechargeInfo(requestParams)
    }

    suspend fun requestUnPaidOrderData(id: UserId) = executeHttp {
        apiService.queryUnPaidOrderData(id)
    }

    suspend fun requestPayOrder(requestParams: BelvetiaOrderPayReqEbffebfb) = executeHttp {
        apiService.payOrder(requestParams)
    }

    /**
     * Takes the same request type as requestPayOrder, so one request object can be pre-checked and
     * then paid.
     */
    suspend fun requestPreCheckOrderData(requestParams: BelvetiaOrderPayReqEbffebfb) = executeHttp {
        apiService.payPreCheck(requestParams)
    }
}
