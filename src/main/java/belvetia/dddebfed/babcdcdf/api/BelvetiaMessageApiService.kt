package belvetia.dddebfed.babcdcdf.api

import belvetia.common.network.response.BelvetiaBaseResponse
import belvetia.dddebfed.babcdcdf.bean.BelvetiaFlowGoOnRecBean
import belvetia.dddebfed.babcdcdf.repository.request.BelvetiaFlowGoOnRecReq

import retrofit2.http.Body
import retrofit2.http.POST

internal interface BelvetiaMessageApiService {

    /**
     * Suspends, so call it from a coroutine; the request object becomes the POST body and the
     * reply comes wrapped in the base response.
     */
    @POST("im/flowGoOnRec")
    suspend fun flowGoOnRec(@Body request: BelvetiaFlowGoOnRecReq): BelvetiaBaseResponse<BelvetiaFlowGoOnRecBean>
}
