/*
 * Sends an H5menuResult to the auth service's user auth info endpoint. The call runs through
 * executeHttp from the base repository, and the API service is created lazily.
 */
package talnobex.belvetia.verify.auth.repository

import belvetia.user.auth.api.BelvetiaAuthedApiService
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import belvetia.app.data.bean.H5menuResult
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager

class BelvetiaAuthedRealPersonRepository: BelvetiaBaseRepository() {

    /**
     * Fetched from BelvetiaRetrofitManager only when getUserAuthInfo first runs.
     */
    private val apiService : BelvetiaAuthedApiService by lazy{
        BelvetiaRetrofitManager.getApiService(BelvetiaAuthedApiService::class.java)
    }

    /**
     * The H5menuResult goes to the service unchanged as the request body, and each call makes a
     * new request.
     */
    suspend fun getUserAuthInfo(result: H5menuResult) = executeHttp {
        apiService.getUserAuthInfo(result)
    }
}
