/*
 * Wraps three relation endpoints of BelvetiaMinePinsApiService in suspend functions, each routed
 * through executeHttp from BelvetiaBaseRepository. The service is created on first request, not
 * when the repository is constructed.
 */
package talnobex.belvetia.chatroom.social.repository

import belvetia.feature.mine.api.BelvetiaMinePinsApiService
import belvetia.app.data.repository.request.BelvetiaRelationReq
import belvetia.app.data.repository.request.BelvetiaRemoveBlackReq
import belvetia.app.data.repository.request.BelvetiaRemoveIntimacyReq
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager

class BelvetiaRelationRepository :
    BelvetiaBaseRepository() {
    /**
     * The default synchronized lazy mode gives concurrent first callers one shared service
     * instance.
     */
    private val apiService: BelvetiaMinePinsApiService by lazy {
        BelvetiaRetrofitManager.getApiService(
            BelvetiaMinePinsApiService::class.java
        )
    }

    /**
     * 获取关系列表
     */
    suspend fun requestRelationList(request: BelvetiaRelationReq) = executeHttp {
        // The return type is inferred from executeHttp, so it changes whenever that base method's
        // signature does.
        apiService.getRelationList(request)
    }

    /**
     * 上传黑名单数据
     */
    suspend fun removeBlackList(request: BelvetiaRemoveBlackReq) = executeHttp {
        apiService.uploadBlackList(request)
    }

    /**
     * 上传亲密度黑名单数据
     */
    suspend fun removeIntimacyList(request: BelvetiaRemoveIntimacyReq) = executeHttp {
        apiService.uploadIntimacyBlacklist(request)
    }
}
