/*
 * Retrofit interface whose one suspend call posts a removal request body to
 * group/voiceRoom/removeMusic and returns the base response with an untyped payload.
 */
package belvetia.chatroom.voice.api

import belvetia.common.network.response.BelvetiaBaseResponse
import belvetia.voice.chatroom.repository.request.BelvetiaChatRoomRemoveMusicReq
import retrofit2.http.Body
import retrofit2.http.POST

interface BelvetiaMusicPlayApiService {

    /**
     * 移除房间播放列表里的音乐
     */
    @POST("group/voiceRoom/removeMusic")
    suspend fun removeMusic(@Body request: BelvetiaChatRoomRemoveMusicReq): BelvetiaBaseResponse<Any>
}
