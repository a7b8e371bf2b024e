package talnobex.belvetia.chatroom.social.repository

import belvetia.feature.mine.api.BelvetiaMinePinsApiService
import belvetia.app.data.repository.request.BelvetiaChatRoomShareRoomReq
import belvetia.app.data.repository.request.BelvetiaShareInfoReq
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import belvetia.invite.panel.bean.invitePanelListReq
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager

/**
 *描述：聊天室分享弹窗信息
 */
class BelvetiaShareRepository :
    BelvetiaBaseRepository() {
    /**
     * Fetched from BelvetiaRetrofitManager on the first request, not at construction. The
     * synchronized default of lazy gives every later call the same value.
     */
    private val apiService: BelvetiaMinePinsApiService by lazy {
        BelvetiaRetrofitManager.getApiService(
            BelvetiaMinePinsApiService::class.java
        )
    }

    /**
     * 获取邀请弹窗信息*/
    suspend fun invitePanelList(req: invitePanelListReq) = executeHttp {
        apiService.invitePanelList(req)
    }

    /**
     * 获取应用内分享房间信息*/
    suspend fun requestSharRoomInApp(request: BelvetiaChatRoomShareRoomReq) = executeHttp {
        // Callers use requestSharRoomInApp, which forwards to the service's requestShareRoomInApp.
        apiService.requestShareRoomInApp(request)
    }


    /**
     * 获取分享信息*/
    suspend fun requestShareInfo(request: BelvetiaShareInfoReq) = executeHttp {
        apiService.requestShareInfo(request)
    }
}
