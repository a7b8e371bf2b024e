package talnobex.belvetia.ecadccfc.ffefffbb.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository as BelvetiaBaseRepositoryCaaddebd
import belvetia.ecadccfc.ffefffbb.api.BelvetiaAppConfigPinsApiServiceCbebdffb
import belvetia.ecadccfc.ffefffbb.repository.request.BelvetiaAppConfigReqBcddbdae
import belvetia.ecadccfc.ffefffbb.repository.request.BelvetiaSwitchConfigReqAeadfedm
import belvetia.ecadccfc.ffefffbb.repository.request.BelvetiaVolcEngineLicenseConfigReqFfbcfbfd
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager as BelvetiaRetrofitManagerEfacceea

/**
 * Every request method hands its service call to executeHttp from the base repository, so all four
 * share one wrapping path.
 */
class BelvetiaAppConfigPinsRepositoryDafaacca : BelvetiaBaseRepositoryCaaddebd() {

    //获取repo接口
    private val apiService by lazy {
        // Created lazily, so the service is only built when the first request runs; later requests
        // reuse the same instance.
        BelvetiaRetrofitManagerEfacceea.getApiService(BelvetiaAppConfigPinsApiServiceCbebdffb::class.java)
    }

    /**
     * 获取网页地址
     */
    suspend fun requestHtmlConfig(requestBody: BelvetiaAppConfigReqBcddbdae) = executeHttp {
        apiService.requestHtmlUrl(requestBody)
    }


    /**
     * 获取banner列表
     */
    suspend fun requestBannerList(requestBody: BelvetiaAppConfigReqBcddbdae) = executeHttp {
        apiService.requestBannerList(requestBody)
    }

    /**
     * 获取开关配置
     */
    suspend fun switchConfig(request: BelvetiaSwitchConfigReqAeadfedm) = executeHttp {
        apiService.switchConfig(request)
    }

    /**
     * 获取火山license
     */
    suspend fun getVolcEngineLicenseConfig(request: BelvetiaVolcEngineLicenseConfigReqFfbcfbfd) = executeHttp {
        apiService.getVolcEngineLicenseConfig(request)
    }

}
