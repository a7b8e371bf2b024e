/*
 * Declares the recharge center's endpoints for Retrofit as suspend functions, so callers must
 * invoke them from a coroutine. Each one posts its request object as the body to a path relative
 * to the client's base URL, and returns the payload wrapped in BelvetiaBaseResponse.
 */
package belvetia.bdfbdbsx.eeddeddj.api

import belvetia.app.data.bean.OrderResponds
import belvetia.app.data.bean.UserId
import belvetia.common.network.response.BelvetiaBaseResponse
import belvetia.pay.recharge.repository.request.BelvetiaOrderPayReq
import belvetia.pay.recharge.repository.request.BelvetiaRechargeDataReq
import belvetia.riches.recharge.bean.BelvetiaRechargeInfoBean
import belvetia.riches.recharge.bean.BelvetiaRechargePreCheckBean
import belvetia.riches.recharge.bean.BelvetiaRechargeUnPaidOrderBean
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 充值中心接口
 */
interface BelvetiaRichesApiService {

    @POST("pay/getGoodsListV2")
    suspend fun getRechargeInfo(@Body request: BelvetiaRechargeDataReq): BelvetiaBaseResponse<BelvetiaRechargeInfoBean>

    @POST("pay/queryUnPaidOrder")
    suspend fun queryUnPaidOrderData(@Body request: UserId): BelvetiaBaseResponse<BelvetiaRechargeUnPaidOrderBean>

    /**
     * Takes the same request type as payPreCheck, so one built request can be sent to both
     * endpoints.
     */
    @POST("pay/saveOrder")
    suspend fun payOrder(@Body request: BelvetiaOrderPayReq): BelvetiaBaseResponse<OrderResponds>

    @POST("pay/payPreCheck")
    suspend fun payPreCheck(@Body request: BelvetiaOrderPayReq): BelvetiaBaseResponse<BelvetiaRechargePreCheckBean>
}
