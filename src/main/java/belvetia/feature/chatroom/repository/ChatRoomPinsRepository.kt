/*
 * Sends the chat room lifecycle calls through BelvetiaChatRoomPinsApiService: create check, cover
 * upload, room creation, password check, heartbeat, exit, close and pre-check. Each suspend
 * function hands its request body to one API method inside the base repository's executeHttp and
 * returns that BelvetiaHttpResult. The type parameter is the response bean, or Any where no body
 * is read. The service is built lazily on the first request.
 */
package belvetia.feature.chatroom.repository

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import belvetia.module.room.bean.request.BelvetiaChatRoomCheckCreateReq
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.app.data.bean.ChatRoomCheckInfo
import belvetia.feature.chatroom.api.BelvetiaChatRoomPinsApiService
import belvetia.feature.chatroom.bean.BelvetiaChatRoomCheckCreateBean
import belvetia.feature.chatroom.bean.BelvetiaChatRoomHeartbeatBean
import belvetia.cefbcbde.aaaedbed.bean.BelvetiaCreateRoomResultBean
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomBaseReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomCheckReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomCreateRoomReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomExitRoomReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomUploadCoverReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomVerifyRoomPswReq
import talnobex.belvetia.badabcfd.dbbfecad.http.BelvetiaRetrofitManager

/**
 * 接口的请求方法类
 */
class ChatRoomPinsRepository : BelvetiaBaseRepository() {
    /**
     * Created on first use and then shared by every method of this repository instance.
     */
    private val apiService by lazy {
        BelvetiaRetrofitManager.getApiService(BelvetiaChatRoomPinsApiService::class.java)
    }

    /**
     * The result's positive roomId marks a room of the user's that is already live; otherwise its
     * auth flags decide whether creation is allowed.
     */
    suspend fun requestRoomCreateData(requestBody: BelvetiaChatRoomCheckCreateReq):
            BelvetiaHttpResult<BelvetiaChatRoomCheckCreateBean> {
        return executeHttp {
            apiService.checkRoomCreate(requestBody)
        }
    }

    suspend fun requestUploadCover(requestBody: BelvetiaChatRoomUploadCoverReq):
            BelvetiaHttpResult<Any> {
        return executeHttp {
            apiService.uploadChatRoomCover(requestBody)
        }
    }

    suspend fun requestChatRoom(requestBody: BelvetiaChatRoomCreateRoomReq):
            BelvetiaHttpResult<BelvetiaCreateRoomResultBean> {
        return executeHttp {
            apiService.createChatRoom(requestBody)
        }
    }

    suspend fun requestVerifyRoomPassword(requestBody: BelvetiaChatRoomVerifyRoomPswReq):
            BelvetiaHttpResult<Any> {
        return executeHttp {
            apiService.verifyRoomPassword(requestBody)
        }
    }


    /**
     * The heartbeat goes through refreshRoomData, and the result's heartTime gives the seconds
     * until the next beat, 20 if the field is missing.
     */
    suspend fun requestRoomHeartbeat(requestBody: BelvetiaChatRoomBaseReq):
            BelvetiaHttpResult<BelvetiaChatRoomHeartbeatBean> {
        return executeHttp {
            apiService.refreshRoomData(requestBody)
        }
    }

    /**
     * Exit and close take the same request type and differ only in the endpoint called.
     */
    suspend fun requestExitRoom(requestParams: BelvetiaChatRoomExitRoomReq):
            BelvetiaHttpResult<Any> {
        return executeHttp {
            apiService.requestExitRoom(requestParams)
        }
    }


    suspend fun requestCloseRoom(requestParams: BelvetiaChatRoomExitRoomReq):
            BelvetiaHttpResult<Any> {
        return executeHttp {
            apiService.closeRoom(requestParams)
        }
    }


    /**
     * The pre-check result is a ChatRoomCheckInfo built from the given BelvetiaChatRoomCheckReq.
     */
    suspend fun requestPreCheckRoomInfo(requestParams: BelvetiaChatRoomCheckReq):
            BelvetiaHttpResult<ChatRoomCheckInfo> {
        return executeHttp {
            apiService.requestPreCheckRoomInfo(requestParams)
        }
    }


}
