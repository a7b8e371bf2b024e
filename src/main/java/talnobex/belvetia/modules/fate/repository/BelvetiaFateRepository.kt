/*
 * Exposes home-screen and fate-tab network calls as suspend functions, each wrapping one call on a
 * Retrofit-built API service inside the inherited executeHttp block. Some methods forward a
 * caller-built request object, while others take a plain Long user id and build the request
 * themselves.
 */
package talnobex.belvetia.modules.fate.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import belvetia.module.fate.api.BelvetiaFateApiService
import belvetia.app.chat.repository.request.BelvetiaFamilyHotListReq
import belvetia.app.chat.repository.request.BelvetiaFateOnlineUserReq
import belvetia.app.chat.repository.request.BelvetiaIndexTabTipsReq
import belvetia.app.chat.repository.request.BelvetiaQuickAccostUserReq
import belvetia.app.chat.repository.request.BelvetiaTVNotifyContentReq
import belvetia.app.chat.repository.request.BelvetiaUploadLocationReq
import belvetia.app.data.bean.HomeTopInfoReq
import belvetia.app.data.bean.UserId
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager

class BelvetiaFateRepository :BelvetiaBaseRepository(){

    /**
     * The lazy delegate defers fetching the service from the Retrofit manager until the first
     * request, then reuses that one instance for every later call.
     */
    private val apiService by lazy { BelvetiaRetrofitManager.getApiService(BelvetiaFateApiService::class.java) }

    /**
     * 获取首页 菜单列表
     */
    suspend fun requestHomeMenuList(req: HomeTopInfoReq) = executeHttp {apiService.getHomeTopMenuInfo(req)}
    suspend fun requestHomeTableList(id: UserId) = executeHttp {apiService.getIndexTab(id)}
    /**
     * 获取首页在线用户列表
     */
    suspend fun requestOnlineUserList(request: BelvetiaFateOnlineUserReq) = executeHttp {apiService.getIndexTabUserList(request)}
    /**
     * 发送位置信息
     */
    suspend fun uploadLocation(request: BelvetiaUploadLocationReq)  = executeHttp {apiService.uploadLocation(request)}
    /**
     * The Long id is wrapped in its dedicated request type here, so callers never construct it.
     */
    suspend fun getTVNotifyContent(userId: Long) =
            executeHttp {apiService.getTVNotifyContent(BelvetiaTVNotifyContentReq(userId))}

    suspend fun getIndexTabTips(userId: Long) =
            executeHttp {apiService.getIndexTabTips(BelvetiaIndexTabTipsReq(userId))}

    suspend fun getQuickAccostUser(userId: Long) =
            executeHttp {apiService.getQuickAccostUser(BelvetiaQuickAccostUserReq(userId))}

    suspend fun requestFamilyTabList(request:BelvetiaFamilyHotListReq) = executeHttp {apiService.familyTabList(request)}
    /**
     *  首页红包入口
     */
    suspend fun getRedPackageRecruitInlet(userId: Long) = executeHttp {apiService.getRedPackageRecruitInlet(UserId(userId))}
}
