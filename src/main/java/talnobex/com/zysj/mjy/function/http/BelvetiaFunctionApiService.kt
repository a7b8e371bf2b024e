/*
 * Declares the Retrofit endpoints for the speed-dating match flow, home tab switching, follow and
 * unfollow, and one-to-one calls. Each method is a suspend POST that sends its request object as
 * the body and gets its reply wrapped in BelvetiaBaseResponse. Endpoints typed as Any give callers
 * no typed payload, only the wrapper.
 */
package talnobex.com.zysj.mjy.function.http

import belvetia.common.network.response.BelvetiaBaseResponse
import belvetia.app.data.bean.CancelFollow
import belvetia.app.data.bean.BelvetiaUserIdReq
import belvetia.app.data.bean.Follow
import belvetia.app.data.bean.FollowResult
import belvetia.app.data.bean.HomeTabSwitchBean
import belvetia.app.data.bean.RoomConfig
import belvetia.app.data.bean.SpeedDatingInitBean
import belvetia.app.data.bean.SpeedDatingJoinPoolRequest
import belvetia.app.data.bean.SpeedDatingResultBean
import belvetia.app.data.bean.SpeedDatingStopReq
import belvetia.app.data.bean.SpeedDatingVideoUserInfoBean
import belvetia.app.data.bean.SpeedDatingVideoUserInfoReq
import belvetia.app.data.bean.VideoCall
import belvetia.app.data.bean.VideoCallReject
import belvetia.app.data.bean.VideoInfoRequest

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * @ class describe：功能模块公用api
 */
interface BelvetiaFunctionApiService {

    /**
     * Fetches the match start page data as a SpeedDatingInitBean, the same type that
     * BelvetiaRouterFunction.launchSpeedDatingBoyActivity takes.
     */
    @POST("core/match/beginPage")
    suspend fun speedDatingInit(@Body request: BelvetiaUserIdReq): BelvetiaBaseResponse<SpeedDatingInitBean>

    @POST("login/changeTab")
    suspend fun switchHomeTabTag(@Body request: HomeTabSwitchBean): BelvetiaBaseResponse<Any>

    /**
     * Joining and quitting the pool both take SpeedDatingJoinPoolRequest, so one request object
     * can serve both calls.
     */
    @POST("core/match/joinPool")
    suspend fun speedDatingJoinPool(@Body request: SpeedDatingJoinPoolRequest): BelvetiaBaseResponse<Any>

    @POST("core/match/quitPool")
    suspend fun speedDatingQuitPool(@Body request: SpeedDatingJoinPoolRequest): BelvetiaBaseResponse<Any>

    @POST("core/match/stop")
    suspend fun speedDatingStop(@Body request: SpeedDatingStopReq): BelvetiaBaseResponse<Any>

    @POST("core/match/begin")
    suspend fun speedDatingStart(@Body request: BelvetiaUserIdReq): BelvetiaBaseResponse<SpeedDatingResultBean>

    /**
     * Unlike the other paths, this one starts with a slash, so Retrofit resolves it from the host
     * root rather than relative to any path in the base URL.
     */
    @POST("/core/c2cRoomInfo")
    suspend fun speedDatingRoomUserInfo(@Body request: SpeedDatingVideoUserInfoReq): BelvetiaBaseResponse<SpeedDatingVideoUserInfoBean>

    @POST("core/follow")
    suspend fun speedDatingFollow(@Body request: Follow): BelvetiaBaseResponse<FollowResult>

    @POST("core/unFollow")
    suspend fun speedDatingUnFollow(@Body request: CancelFollow): BelvetiaBaseResponse<Any>

    @POST("core/rejectCall")
    suspend fun speedDatingReject(@Body request: VideoCallReject): BelvetiaBaseResponse<Any>

    @POST("core/callToUser")
    suspend fun callToUser(@Body request: VideoInfoRequest): BelvetiaBaseResponse<RoomConfig>

    /**
     * Despite its name, this posts a VideoCall to the cancelCall endpoint.
     */
    @POST("core/cancelCall")
    suspend fun speedDatingTimeout(@Body request: VideoCall): BelvetiaBaseResponse<Any>

}
