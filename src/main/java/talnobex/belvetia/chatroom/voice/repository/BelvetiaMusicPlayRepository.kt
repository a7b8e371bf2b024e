/*
 * Sends a remove-music request through an API service from BelvetiaRetrofitManager, running the
 * suspend call inside executeHttp inherited from the base repository.
 */
package talnobex.belvetia.chatroom.voice.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import belvetia.chatroom.voice.api.BelvetiaMusicPlayApiService
import belvetia.voice.chatroom.repository.request.BelvetiaChatRoomRemoveMusicReq
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager

class BelvetiaMusicPlayRepository : BelvetiaBaseRepository() {

    /**
     * Built lazily on first access, so no service is fetched until removeMusic first runs.
     */
    private val apiService: BelvetiaMusicPlayApiService by lazy {
        BelvetiaRetrofitManager.getApiService(BelvetiaMusicPlayApiService::class.java)
    }

    /**
     * 删除歌曲
     * @param requestParams 请求参数
     */
    suspend fun removeMusic(
        requestParams: BelvetiaChatRoomRemoveMusicReq,
    ) = executeHttp {
        apiService.removeMusic(requestParams)
    }

}
