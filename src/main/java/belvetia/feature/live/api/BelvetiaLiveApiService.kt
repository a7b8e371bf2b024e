package belvetia.feature.live.api

import belvetia.common.network.response.BelvetiaBaseResponse
import belvetia.feature.live.bean.BelvetiaGetLiveRoomListBean
import belvetia.cefebaba.aedaadbb.repository.request.BelvetiaGetLiveRoomListReq
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit interface; both calls are suspend functions, so they run inside a coroutine and return
 * results wrapped in BelvetiaBaseResponse.
 */
interface BelvetiaLiveApiService {
    /**
     * 直播大厅列表
     */
    @POST("im/getLiveRoomList")
    suspend fun getLiveRoomList(@Body request: BelvetiaGetLiveRoomListReq?): BelvetiaBaseResponse<BelvetiaGetLiveRoomListBean>

    /**
     * 家园首页
     */
    @POST("group/familyHomePage")
    suspend fun requestFamilyHomePage(@Body request: Any?): BelvetiaBaseResponse<Any>
}
