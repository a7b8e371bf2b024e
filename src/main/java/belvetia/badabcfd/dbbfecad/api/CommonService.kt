/*
 * Declares two Retrofit POST endpoints as suspend functions, so callers run them in a coroutine;
 * each posts its request object as the body and returns the result inside a BelvetiaBaseResponse
 * wrapper.
 */
package belvetia.badabcfd.dbbfecad.api

import belvetia.module.room.bean.BelvetiaChatRoomRecommendBean
import belvetia.ecadccfc.ffefffbb.bean.BelvetiaServerTimeBean
import belvetia.module.room.bean.request.BelvetiaChatRoomRecommendReq
import belvetia.common.network.response.BelvetiaBaseResponse
import belvetia.app.data.bean.BelvetiaUserIdReq
import retrofit2.http.Body
import retrofit2.http.POST

interface CommonService {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path in
     * the base URL.
     */
    @POST("/core/serverInfo")
    suspend fun requestServerTime(
        @Body request: BelvetiaUserIdReq
    ): BelvetiaBaseResponse<BelvetiaServerTimeBean>

    @POST("group/voiceRoom/getRecInfo")
    suspend fun requestRecommendRoom(
        @Body request: BelvetiaChatRoomRecommendReq
    ): BelvetiaBaseResponse<BelvetiaChatRoomRecommendBean>

}
