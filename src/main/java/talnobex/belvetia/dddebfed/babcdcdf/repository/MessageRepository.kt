package talnobex.belvetia.dddebfed.babcdcdf.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository as BelvetiaBaseRepositoryCaaddebd
import belvetia.dddebfed.babcdcdf.api.BelvetiaMessageApiServiceCcdbffcf
import belvetia.dddebfed.babcdcdf.repository.request.BelvetiaFlowGoOnRecReqAdbdbbae

import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager as BelvetiaRetrofitManagerEfacceea

class MessageRepository : BelvetiaBaseRepositoryCaaddebd() {
    /**
     * Built once, on first use, and then reused for every call.
     */
    private val apiService: BelvetiaMessageApiServiceCcdbffcf by lazy {
        BelvetiaRetrofitManagerEfacceea.getApiService(BelvetiaMessageApiServiceCcdbffcf::class.java)
    }

    /**
     * The request goes through the base executeHttp wrapper rather than returning the raw
     * response.
     */
    suspend fun flowGoOnRec(request: BelvetiaFlowGoOnRecReqAdbdbbae) = executeHttp {
        apiService.flowGoOnRec(request)
    }

}
