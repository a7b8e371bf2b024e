package belvetia.ecadccfc.ffefffbb.api

import belvetia.common.network.response.BelvetiaBaseResponse
import belvetia.ecadccfc.ffefffbb.bean.BelvetiaBannerListBeanDacaebfd
import belvetia.ecadccfc.ffefffbb.bean.BelvetiaHtmlInfoBeanBeacaeca
import belvetia.ecadccfc.ffefffbb.bean.BelvetiaSwitchConfigBeanEffddacf
import belvetia.ecadccfc.ffefffbb.bean.BelvetiaVolcEngineLicenseConfigBeanCfdebfff
import belvetia.ecadccfc.ffefffbb.repository.request.BelvetiaAppConfigReqBcddbdae
import belvetia.ecadccfc.ffefffbb.repository.request.BelvetiaSwitchConfigReqAeadfedm
import belvetia.ecadccfc.ffefffbb.repository.request.BelvetiaVolcEngineLicenseConfigReqFfbcfbfd
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * App-wide configuration: the H5 page links, the banner switches, the feature switches and the effect licence.
 */
interface BelvetiaAppConfigPinsApiServiceCbebdffb {

    @POST("core/getH5MenuCfg")
    suspend fun requestHtmlUrl(@Body request: BelvetiaAppConfigReqBcddbdae): BelvetiaBaseResponse<BelvetiaHtmlInfoBeanBeacaeca>

    @POST("core/bannerList")
    suspend fun requestBannerList(@Body request: BelvetiaAppConfigReqBcddbdae): BelvetiaBaseResponse<BelvetiaBannerListBeanDacaebfd>

    @POST("core/switchConfig")
    suspend fun switchConfig(@Body request: BelvetiaSwitchConfigReqAeadfedm): BelvetiaBaseResponse<BelvetiaSwitchConfigBeanEffddacf>

    @POST("core/volcEngineLicenseConfig")
    suspend fun getVolcEngineLicenseConfig(@Body request: BelvetiaVolcEngineLicenseConfigReqFfbcfbfd): BelvetiaBaseResponse<BelvetiaVolcEngineLicenseConfigBeanCfdebfff>
}
