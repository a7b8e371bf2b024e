/*
 * Builds one Retrofit service from the shared client on first use. Each request passes through
 * executeHttp, so callers get its wrapped result rather than the raw service return.
 */
package talnobex.belvetia.badabcfd.dbbfecad.repsitory.request

import belvetia.app.data.bean.BelvetiaUserIdReq
import belvetia.badabcfd.dbbfecad.api.CommonService
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import belvetia.module.room.bean.request.BelvetiaChatRoomRecommendReq
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager

/**
 * Requests shared by several modules: the server time and the recommended voice rooms.
 */
class BelvetiaCommonRepository : BelvetiaBaseRepository() {

    /**
     * Lazy, so the service is not created until the first request.
     */
    private val apiService by lazy {
        BelvetiaRetrofitManager.getApiService(CommonService::class.java)
    }

    suspend fun requestServerTime(request: BelvetiaUserIdReq) = executeHttp {
        apiService.requestServerTime(request)
    }

    suspend fun requestRecommendRoom(request: BelvetiaChatRoomRecommendReq) = executeHttp {
        apiService.requestRecommendRoom(request)
    }
}
