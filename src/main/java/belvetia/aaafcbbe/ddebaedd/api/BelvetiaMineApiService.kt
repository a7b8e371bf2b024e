/*
 * Declares one Retrofit call. requestFamilyHomePage posts the request object as the body to
 * group/familyHomePage and suspends until the wrapped home bean returns.
 */
package belvetia.aaafcbbe.ddebaedd.api

import belvetia.aaafcbbe.ddebaedd.bean.BelvetiaFamilyHomeBean
import belvetia.family.data.repository.request.BelvetiaFamilyHomeReq
import belvetia.common.network.response.BelvetiaBaseResponse
import retrofit2.http.Body
import retrofit2.http.POST

internal interface BelvetiaMineApiService {

    @POST("group/familyHomePage")
    suspend fun requestFamilyHomePage(@Body params: BelvetiaFamilyHomeReq)
            : BelvetiaBaseResponse<BelvetiaFamilyHomeBean>
}
