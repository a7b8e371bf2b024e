/*
 * Declares the Retrofit endpoints for the "mine" feature. Each one is a suspend POST that sends
 * its request object as the JSON body and unwraps into a `BaseResponse` of a bean, or of `Any`
 * when the caller only needs the status.
 */
package belvetia.feature.mine.api

import belvetia.feature.mine.bean.GlobalShareMsgBean
import belvetia.feature.mine.bean.HomePageInfoBean
import belvetia.mine.relation.bean.BelvetiaRelationListBean as RelationListBean
import belvetia.app.data.repository.request.BelvetiaChatRoomShareRoomReq as ChatRoomShareRoomReq
import belvetia.app.data.repository.request.HomePageInfoReq
import belvetia.app.data.repository.request.BelvetiaRelationReq as RelationReq
import belvetia.app.data.repository.request.BelvetiaRemoveBlackReq as RemoveBlackReq
import belvetia.app.data.repository.request.BelvetiaRemoveIntimacyReq as RemoveIntimacyReq
import belvetia.app.data.repository.request.BelvetiaShareInfoReq as ShareInfoReq
import belvetia.common.network.response.BelvetiaBaseResponse as BaseResponse
import belvetia.group.invite.bean.invitePanelListData
import belvetia.invite.panel.bean.invitePanelListReq

import retrofit2.http.Body
import retrofit2.http.POST

interface BelvetiaMinePinsApiService {

    @POST("core/homePageInfo")
    suspend fun homePageInfo(@Body request: HomePageInfoReq)
    : BaseResponse<HomePageInfoBean>

    @POST("core/sharePage")
    suspend fun requestShareInfo(@Body request: ShareInfoReq)
    :BaseResponse<GlobalShareMsgBean>

    @POST("core/myFollowList")
    suspend fun getRelationList(@Body request: RelationReq)
    : BaseResponse<RelationListBean>

    /**
     * The body type is `RemoveBlackReq`, and the payload is read as `Any`, so only the response
     * envelope matters.
     */
    @POST("core/blacklist")
    suspend fun uploadBlackList( @Body request: RemoveBlackReq,
    ): BaseResponse<Any>

    /**
     * In Retrofit a leading slash resolves against the host root and drops any path in the base
     * URL, unlike the relative paths here.
     */
    @POST("/core/intimacyBlacklist")
    suspend fun uploadIntimacyBlacklist( @Body request: RemoveIntimacyReq,
    ): BaseResponse<Any>

    @POST("core/share")
    suspend fun requestShareRoomInApp(@Body request: ChatRoomShareRoomReq)
    : BaseResponse<Any>

    /**
     * Also root-relative, like the intimacy blacklist path.
     */
    @POST("/group/invitePanelList")
    suspend fun invitePanelList(@Body request: invitePanelListReq):
    BaseResponse<invitePanelListData>
}
