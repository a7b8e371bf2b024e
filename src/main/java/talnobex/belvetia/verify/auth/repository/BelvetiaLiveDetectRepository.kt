/*
 * Sends a live-detect request to the auth API service through the base repository's executeHttp.
 * The Retrofit service is created lazily on first use.
 */
package talnobex.belvetia.verify.auth.repository

import belvetia.user.auth.api.BelvetiaAuthedApiService
import belvetia.user.auth.repository.request.BelvetiaLiveDetectReq
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager

class BelvetiaLiveDetectRepository : BelvetiaBaseRepository(){

    /**
     * Requested on first use, through the same call BelvetiaAuthedRealPersonRepository makes.
     */
    private val apiService : BelvetiaAuthedApiService by lazy {
        BelvetiaRetrofitManager.getApiService(BelvetiaAuthedApiService::class.java)
    }

    /**
     * 实人验证-真人认证照片
     */
    suspend fun requestUserLiveDetectPhoto(requestParams: BelvetiaLiveDetectReq) = executeHttp{
        apiService.requestUserLiveDetectPhoto(requestParams)
    }
}
