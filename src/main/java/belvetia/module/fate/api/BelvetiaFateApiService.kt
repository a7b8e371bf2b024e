/*
 * Declares the Retrofit endpoints for the fate module. Each one is a suspend function, so it must
 * be called from a coroutine. Each posts its request object as the body to a path relative to the
 * Retrofit base URL. The reply is wrapped in BelvetiaBaseResponse, so callers read the code, data
 * and message from that common envelope.
 */
package belvetia.module.fate.api

import belvetia.common.network.response.BelvetiaBaseResponse
import belvetia.module.fate.bean.BelvetiaFamilyRecruitBonusEntranceBean
import belvetia.module.fate.bean.BelvetiaFateFamilyListBean
import belvetia.feature.fate.bean.BelvetiaIndexTabTipsBean
import belvetia.module.fate.bean.BelvetiaMapLocationBean
import belvetia.feature.fate.bean.BelvetiaQuickAccostUserBean
import com.daltavia.module_fate.pins.bean.BelvetiaTvNotifyContentBean
import belvetia.app.chat.repository.request.BelvetiaFamilyHotListReq
import belvetia.app.chat.repository.request.BelvetiaFateOnlineUserReq
import belvetia.app.chat.repository.request.BelvetiaIndexTabTipsReq
import belvetia.app.chat.repository.request.BelvetiaInteractReq
import belvetia.app.chat.repository.request.BelvetiaQuickAccostUserReq
import belvetia.app.chat.repository.request.BelvetiaTVNotifyContentReq
import belvetia.app.chat.repository.request.BelvetiaUploadLocationReq
import belvetia.bcebfffc.fcafaaed.userlist.bean.BelvetiaFateUserListBean
import belvetia.bcebfffc.fcafaaed.userlist.bean.BelvetiaPaiBean
import belvetia.app.data.bean.HomeTabObjectList
import belvetia.app.data.bean.HomeTopInfoReq
import belvetia.app.data.bean.HomeTopInfoRes
import belvetia.app.data.bean.UserId

import retrofit2.http.Body
import retrofit2.http.POST

interface BelvetiaFateApiService {

    /**
     * 上传位置
     */
    @POST("core/uploadLocation")
    suspend fun uploadLocation(@Body request: BelvetiaUploadLocationReq)
            : BelvetiaBaseResponse<BelvetiaMapLocationBean>

    /**
     * 社团分类列表
     */
    @POST("group/familyTabList")
    suspend fun familyTabList(@Body request: BelvetiaFamilyHotListReq): BelvetiaBaseResponse<BelvetiaFateFamilyListBean>

    /**
     * 首页用户列表
     */
    @POST("core/getIndexTabUserList")
    suspend fun getIndexTabUserList(@Body request: BelvetiaFateOnlineUserReq): BelvetiaBaseResponse<BelvetiaFateUserListBean>


    /**
     * Posts the TV notify request and returns the notify content bean in the common envelope.
     */
    @POST("core/getTVNotifyContent")
    suspend fun getTVNotifyContent(@Body request: BelvetiaTVNotifyContentReq): BelvetiaBaseResponse<BelvetiaTvNotifyContentBean>

    /**
     * 获取家族招募奖励入口信息
     */
    @POST("group/getRedPackageRecruitInlet")
    suspend fun getRedPackageRecruitInlet(@Body request: UserId): BelvetiaBaseResponse<BelvetiaFamilyRecruitBonusEntranceBean>

    /**
     * Loads the home tab list for the given UserId body.
     */
    @POST("core/getIndexTab")
    suspend fun getIndexTab(@Body request: UserId): BelvetiaBaseResponse<HomeTabObjectList>

    /**
     * The function name differs from its path: it posts to inletListV2 and returns the home top
     * menu info.
     */
    @POST("core/inletListV2")
    suspend fun getHomeTopMenuInfo(@Body request: HomeTopInfoReq): BelvetiaBaseResponse<HomeTopInfoRes>

    /**
     * Fetches the tips data for the index tabs.
     */
    @POST("core/getIndexTabTips")
    suspend fun getIndexTabTips(@Body request: BelvetiaIndexTabTipsReq): BelvetiaBaseResponse<BelvetiaIndexTabTipsBean>

    /**
     * Posts an interaction under the im path, and the reply data is a BelvetiaPaiBean.
     */
    @POST("im/interact")
    suspend fun interact(@Body request: BelvetiaInteractReq): BelvetiaBaseResponse<BelvetiaPaiBean>

    /**
     * 获取快速搭讪用户
     */
    @POST("im/getQuickAccostUser")
    suspend fun getQuickAccostUser(@Body orderRequest: BelvetiaQuickAccostUserReq): BelvetiaBaseResponse<BelvetiaQuickAccostUserBean>
}
