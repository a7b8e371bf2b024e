package belvetia.user.account.api

import belvetia.common.network.response.BelvetiaBaseResponse
import belvetia.app.data.bean.LoginRequest
import belvetia.user.account.bean.BelvetiaLoginInfoBean
import belvetia.cbdbaacf.aedddede.bean.UserInfoBean
import belvetia.user.account.repository.request.BelvetiaUserInfoReq

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Suspend Retrofit calls; each posts its request object as the request body and wraps the result
 * in BelvetiaBaseResponse.
 */
interface BelvetiaAccountPinsApiService {
    /**
     * 获取基本信息
     */
    @POST("core/userInfo")
    suspend fun getUserInfo(@Body request: BelvetiaUserInfoReq): BelvetiaBaseResponse<UserInfoBean>

    /**
     * 请求登录信息
     */
    @POST("login/login")
    suspend fun requestLoginInfo(@Body request: LoginRequest): BelvetiaBaseResponse<BelvetiaLoginInfoBean>
}
