package belvetia.dbaeefbp.bacffffe.api

import belvetia.common.network.response.BelvetiaBaseResponse
import belvetia.dbaeefbp.bacffffe.bean.BelvetiaOssConfigBean
import belvetia.dbaeefbp.bacffffe.repository.request.BelvetiaOssConfigReq
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Desc: 获取上传所需的 oss 配置（域名、bucket、endpoint）接口
 */
interface BelvetiaUploadApiService {

    // oss配置
    @POST("core/getOssCfg")
    suspend fun getOssConfig(
        @Body request: BelvetiaOssConfigReq
    ): BelvetiaBaseResponse<BelvetiaOssConfigBean>
}
