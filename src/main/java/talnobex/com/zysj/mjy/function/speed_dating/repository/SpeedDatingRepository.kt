/*
 * Wraps each speed dating endpoint of the function API in executeHttp, so callers get a result
 * object rather than a raw response. The view model matches that result against Success and
 * Failure. The API service is built once, on first use, through the Retrofit manager and then
 * shared by every method of the instance. Each method is a suspend function that passes its
 * argument straight to one endpoint, except the stop call, which builds its own request.
 */
package talnobex.com.zysj.mjy.function.speed_dating.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import belvetia.app.data.bean.CancelFollow
import belvetia.app.data.bean.BelvetiaUserIdReq
import belvetia.app.data.bean.Follow
import belvetia.app.data.bean.SpeedDatingJoinPoolRequest
import belvetia.app.data.bean.SpeedDatingStopReq
import belvetia.app.data.bean.SpeedDatingVideoUserInfoReq
import belvetia.app.data.bean.VideoCall
import belvetia.app.data.bean.VideoCallReject
import belvetia.app.data.bean.VideoInfoRequest

import talnobex.com.zysj.mjy.function.http.BelvetiaFunctionApiService
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager

class SpeedDatingRepository : BelvetiaBaseRepository() {
    /**
     * Lazy, so the Retrofit service is looked up only when the first request runs, not when the
     * repository is created.
     */
    private val apiService:BelvetiaFunctionApiService by lazy {
        BelvetiaRetrofitManager.getApiService(BelvetiaFunctionApiService::class.java)
    }

    suspend fun requestCallToUser(request: VideoInfoRequest) = executeHttp {
        apiService.callToUser(request)
    }

    /**
     * The view model uses this timeout endpoint when it cancels an outgoing speed dating call.
     */
    suspend fun requestSpeedDatingTimeout(call: VideoCall) = executeHttp {
        apiService.speedDatingTimeout(call)
    }

    suspend fun requestSpeedDatingReject(reject: VideoCallReject) = executeHttp {
        apiService.speedDatingReject(reject)
    }

    suspend fun requestSpeedDatingInit(request:BelvetiaUserIdReq) = executeHttp {
        apiService.speedDatingInit(request)
    }

    suspend fun requestSpeedDatingStart(request:BelvetiaUserIdReq) = executeHttp {
        apiService.speedDatingStart(request)
    }

    suspend fun requestSpeedDatingJoinPool(request:SpeedDatingJoinPoolRequest) = executeHttp {
        apiService.speedDatingJoinPool(request)
    }

    suspend fun requestSpeedDatingQuitPool(request:SpeedDatingJoinPoolRequest) = executeHttp {
        apiService.speedDatingQuitPool(request)
    }

    /**
     * Takes no argument; the stop request is created here from its no-argument constructor.
     */
    suspend fun requestSpeedDatingStop() = executeHttp {
        apiService.speedDatingStop(SpeedDatingStopReq())
    }

    /**
     * Needs only a room id; the result is the user info that the view model posts for the call
     * page.
     */
    suspend fun requestSpeedDatingGetCallInfo(req:SpeedDatingVideoUserInfoReq) = executeHttp {
        apiService.speedDatingRoomUserInfo(req)
    }

    suspend fun requestSpeedDatingFollowUser(follow: Follow) = executeHttp {
        apiService.speedDatingFollow(follow)
    }

    suspend fun requestSpeedDatingUnFollowUser(follow: CancelFollow) = executeHttp {
        apiService.speedDatingUnFollow(follow)
    }
}
