/*
 * Declares a Retrofit service with one suspend POST call. It sends a GiftInfoReq as the body to
 * core/itemListV2 and returns the gift list inside the shared response wrapper.
 */
package belvetia.chatroom.gift.api

import belvetia.chatroom.gift.bean.BelvetiaGiftListInfoBean
import belvetia.common.network.response.BelvetiaBaseResponse
import belvetia.fedcfade.eedebfdd.repository.request.GiftInfoReq
import retrofit2.http.Body
import retrofit2.http.POST

interface GiftPinsApiService {

    /**
     * 礼物面板数据（热门、亲密、背包礼物和余额）
     */
    @POST("core/itemListV2")
    suspend fun requestGiftInfo(@Body request: GiftInfoReq): BelvetiaBaseResponse<BelvetiaGiftListInfoBean>
}
