/*
 * Wraps the app-config endpoints: H5 links, the banner list, switch config and license config.
 * Each method is a suspend call that runs one Retrofit request inside executeHttp and returns that
 * result.
 */
package talnobex.belvetia.ecadccfc.ffefffbb.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import belvetia.ecadccfc.ffefffbb.api.BelvetiaAppConfigPinsApiService
import belvetia.ecadccfc.ffefffbb.repository.request.BelvetiaAppConfigReq
import belvetia.ecadccfc.ffefffbb.repository.request.BelvetiaSwitchConfigReqAeadfedm
import belvetia.ecadccfc.ffefffbb.repository.request.BelvetiaVolcEngineLicenseConfigReq
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager
class BelvetiaAppConfigPinsRepository : BelvetiaBaseRepository() {

    //获取repo接口
    private val apiService by lazy {
        // The Retrofit service is created on the first request made through any method.
        BelvetiaRetrofitManager.getApiService(BelvetiaAppConfigPinsApiService::class.java)
    }

    /**
     * 获取网页地址
     */
    suspend fun requestHtmlConfig(requestBody: BelvetiaAppConfigReq) = executeHttp {
        apiService.requestHtmlUrl(requestBody)
    }


    /**
     * 获取banner列表
     */
    suspend fun requestBannerList(requestBody: BelvetiaAppConfigReq) = executeHttp {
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
    suspend fun getVolcEngineLicenseConfig(request: BelvetiaVolcEngineLicenseConfigReq) = executeHttp {
        apiService.getVolcEngineLicenseConfig(request)
    }

}
