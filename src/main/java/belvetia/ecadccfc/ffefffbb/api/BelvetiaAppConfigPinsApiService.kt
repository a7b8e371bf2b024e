/*
 * Declares four suspending Retrofit POST calls. Retrofit builds the implementation. Each call
 * sends its request object as the body to a path resolved against the client's base URL and
 * returns the parsed answer wrapped in BelvetiaBaseResponse. Because the functions suspend, they
 * must be called from a coroutine.
 */
package belvetia.ecadccfc.ffefffbb.api

import belvetia.common.network.response.BelvetiaBaseResponse
import belvetia.ecadccfc.ffefffbb.bean.BelvetiaBannerListBean
import belvetia.ecadccfc.ffefffbb.bean.BelvetiaHtmlInfoBean
import belvetia.ecadccfc.ffefffbb.bean.BelvetiaSwitchConfigBean
import belvetia.ecadccfc.ffefffbb.bean.BelvetiaVolcEngineLicenseConfigBean
import belvetia.ecadccfc.ffefffbb.repository.request.BelvetiaAppConfigReq
import belvetia.ecadccfc.ffefffbb.repository.request.BelvetiaSwitchConfigReqAeadfedm
import belvetia.ecadccfc.ffefffbb.repository.request.BelvetiaVolcEngineLicenseConfigReq
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * App-wide configuration: the H5 page links, the banner switches, the feature switches and the effect licence.
 */
interface BelvetiaAppConfigPinsApiService {

    /**
     * Uses the same request type as requestBannerList, so both calls send the same user id and
     * package name.
     */
    @POST("core/getH5MenuCfg")
    suspend fun requestHtmlUrl(@Body request: BelvetiaAppConfigReq): BelvetiaBaseResponse<BelvetiaHtmlInfoBean>

    @POST("core/bannerList")
    suspend fun requestBannerList(@Body request: BelvetiaAppConfigReq): BelvetiaBaseResponse<BelvetiaBannerListBean>

    @POST("core/switchConfig")
    suspend fun switchConfig(@Body request: BelvetiaSwitchConfigReqAeadfedm): BelvetiaBaseResponse<BelvetiaSwitchConfigBean>

    /**
     * The licence in the returned bean is nullable, so the caller checks it before use.
     */
    @POST("core/volcEngineLicenseConfig")
    suspend fun getVolcEngineLicenseConfig(@Body request: BelvetiaVolcEngineLicenseConfigReq): BelvetiaBaseResponse<BelvetiaVolcEngineLicenseConfigBean>
}
