/*
 * Declares two Retrofit POST endpoints for identity checks: one fetches real-name authentication
 * results, the other requests a liveness recheck. Both are suspend functions, so callers must
 * invoke them from a coroutine, and each reply comes wrapped in BelvetiaBaseResponse.
 */
package belvetia.user.auth.api

import belvetia.user.auth.bean.BelvetiaLiveDetectBean
import belvetia.user.auth.repository.request.BelvetiaLiveDetectReq
import belvetia.common.network.response.BelvetiaBaseResponse
import belvetia.app.data.bean.H5menuResult
import belvetia.app.data.bean.UserAuthInfoRespond
import retrofit2.http.Body
import retrofit2.http.POST

interface BelvetiaAuthedApiService {

    /**
     * 获取实名认证结果
     */
    @POST("core/getUserAuthInfo")
    suspend fun getUserAuthInfo(@Body request: H5menuResult):
            BelvetiaBaseResponse<UserAuthInfoRespond>

    /**
     * 活体检测
     * core/livePersonAuthRecheck
     */
    @POST("core/livePersonAuthRecheck")
    suspend fun requestUserLiveDetectPhoto(@Body request: BelvetiaLiveDetectReq): BelvetiaBaseResponse<BelvetiaLiveDetectBean>


}
