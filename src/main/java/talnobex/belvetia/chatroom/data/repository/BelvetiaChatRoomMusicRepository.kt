/*
 * Wraps three chat room music calls (listing music info, choosing a song and removing music). Each
 * passes its request object unchanged to one lazily obtained BelvetiaChatRoomApiService, runs the
 * call inside the inherited executeHttp and returns whatever that produces.
 */
package talnobex.belvetia.chatroom.data.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import belvetia.voice.chatroom.repository.request.BelvetiaChatRoomRemoveMusicReq
import belvetia.voiceroom.main.api.BelvetiaChatRoomApiService
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomChooseMusicReq
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomMusicReq
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager

/**
 * 聊天室音乐模块 Repository
 *
 * 继承 BelvetiaBaseRepository，统一 HTTP 调用。
 */
class BelvetiaChatRoomMusicRepository : BelvetiaBaseRepository() {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls share one service instance
     * obtained from BelvetiaRetrofitManager.
     */
    private val apiService by lazy {
        BelvetiaRetrofitManager.getApiService(
            BelvetiaChatRoomApiService::class.java
        )
    }

    /** 获取音乐信息列表 */
    suspend fun getMusicInfoList(requestParams: BelvetiaChatRoomMusicReq) = executeHttp {
        apiService.getMusicInfoList(requestParams)
    }

    /** 点歌 */
    suspend fun chooseMusic(requestParams: BelvetiaChatRoomChooseMusicReq) = executeHttp {
        apiService.chooseMusic(requestParams)
    }

    /** 移除音乐 */
    suspend fun removeMusic(requestParams: BelvetiaChatRoomRemoveMusicReq) = executeHttp {
        apiService.removeMusic(requestParams)
    }
}
