package talnobex.belvetia.user.mine.repository

import belvetia.user.mine.api.BelvetiaMineApiService
import belvetia.user.mine.repository.request.BelvetiaFamilyHomeReq
import belvetia.common.core.base.BelvetiaBaseRepository
import talnobex.belvetia.common.core.http.BelvetiaRetrofitManager

class BelvetiaMineRepository : BelvetiaBaseRepository() {

    /**
     * Built on first use, so constructing the repository makes no Retrofit call.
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
