/*
 * Gives the upload ViewModel its OSS configuration request; the result of executeHttp is matched
 * there as BelvetiaHttpResult Success or Failure, and the Retrofit service is built on first use.
 */
package talnobex.belvetia.dbaeefbp.bacffffe.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import belvetia.dbaeefbp.bacffffe.api.BelvetiaUploadApiService
import belvetia.dbaeefbp.bacffffe.repository.request.BelvetiaOssConfigReq
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager
class BelvetiaUploadRepository: BelvetiaBaseRepository() {
    private val apiService by lazy { BelvetiaRetrofitManager.getApiService(BelvetiaUploadApiService::class.java) }

    /**
     * 获取阿里云OSS配置
     */
    suspend fun requestOssConfig(requestBody: BelvetiaOssConfigReq) = executeHttp {
        apiService.getOssConfig(requestBody)
    }

}
