/*
 * Fetches the family home page for the mine section. The Retrofit API service is created lazily,
 * and each call runs inside the base repository's executeHttp, so callers get a result to match on
 * instead of a raw response.
 */
package talnobex.belvetia.user.mine.repository

import belvetia.aaafcbbe.ddebaedd.api.BelvetiaMineApiService
import belvetia.family.data.repository.request.BelvetiaFamilyHomeReq
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager

class BelvetiaMineRepository : BelvetiaBaseRepository() {

    /**
     * This is built on first access, so no Retrofit service is created until the first request is
     * made.
     */
    private val apiService : BelvetiaMineApiService by lazy{
        BelvetiaRetrofitManager.getApiService(BelvetiaMineApiService::class.java)
    }

    /**
     * Callers match the result as BelvetiaHttpResult Success or Failure, as the ViewModel does.
     */
    suspend fun requestFamilyHomePage(requestBody : BelvetiaFamilyHomeReq) = executeHttp {
        apiService.requestFamilyHomePage(requestBody)
    }
}
