package belvetia.feature.chatroom.api

import belvetia.module.room.bean.BelvetiaChatRoomRecommendBean
import belvetia.module.room.bean.request.BelvetiaChatRoomCheckCreateReq
import belvetia.module.room.bean.request.BelvetiaChatRoomRecommendReq
import belvetia.common.network.response.BelvetiaBaseResponse
import belvetia.app.data.bean.ChatRoomCheckInfo
import belvetia.app.data.bean.ChatRoomTitleInfo
import belvetia.app.data.bean.PackageRes
import belvetia.app.data.bean.UserMoney
import belvetia.feature.chatroom.bean.BelvetiaChatRoomCheckCreateBean
import belvetia.feature.chatroom.bean.BelvetiaChatRoomHeartbeatBean
import belvetia.common.chatroom.bean.BelvetiaChatRoomMicUserInfoBean
import belvetia.feature.chatroom.bean.BelvetiaChatRoomModifyInfoReq
import belvetia.feature.chatroom.bean.BelvetiaChatRoomRedEnvelopesBean
import belvetia.feature.chatroom.bean.BelvetiaChatRoomRedEnvelopesDetailBean
import belvetia.feature.chatroom.bean.BelvetiaChatRoomRedEnvelopesRoomBean
import belvetia.cefbcbde.aaaedbed.bean.BelvetiaCreateRoomResultBean
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomBaseReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomCheckReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomCreateRoomReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomExitRoomReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomKickUserReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomMicDownReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomMicInfoReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomMuteMicReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomRedEnvelopesDetailReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomRedEnvelopesReceiveReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomRedEnvelopesReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomRedEnvelopesRoomReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomSendRedEnvelopesReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomUploadCoverReq
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomVerifyRoomPswReq

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 聊天大厅接口 api
 */
interface BelvetiaChatRoomPinsApiService {


    /**
     * 创建或编辑聊天室
     */
    @POST("group/voiceRoom/createRoom")
    suspend fun createChatRoom(@Body request: BelvetiaChatRoomCreateRoomReq): BelvetiaBaseResponse<BelvetiaCreateRoomResultBean>


    /**
     * 查询用户资产
     */
    @POST("core/userPackage")
    suspend fun getUserPackage(@Body user: PackageRes): BelvetiaBaseResponse<UserMoney>


    /**
     *  聊天室房间内心跳
     */
    @POST("group/voiceRoom/refreshRoomData")
    suspend fun refreshRoomData(@Body request: BelvetiaChatRoomBaseReq):BelvetiaBaseResponse<BelvetiaChatRoomHeartbeatBean>

    /**
     *  房间内获得麦的用户的信息
     */
    @POST("group/voiceRoom/getMicUserInfo")
    suspend fun getMicUserInfo(@Body request: BelvetiaChatRoomMicInfoReq):BelvetiaBaseResponse<BelvetiaChatRoomMicUserInfoBean>

    /**
     *  下麦
     */
    @POST("group/voiceRoom/downMic")
    suspend fun downMic(@Body request: BelvetiaChatRoomMicDownReq):BelvetiaBaseResponse<Any>

    /**
     *  房间内上麦
     */
    @POST("group/voiceRoom/onMic")
    suspend fun applyUpMic(@Body request: BelvetiaChatRoomMicInfoReq):BelvetiaBaseResponse<Any>

    /**
     *  验证房间密码
     */
    @POST("im/verifyRoomPassword")
    suspend fun verifyRoomPassword(@Body request: BelvetiaChatRoomVerifyRoomPswReq):BelvetiaBaseResponse<Any>

    /**
     *  退出聊天室
     */
    @POST("group/voiceRoom/exitRoom")
    suspend fun requestExitRoom(@Body request: BelvetiaChatRoomExitRoomReq):BelvetiaBaseResponse<Any>

    /**
     *  房间内踢人
     */
    @POST("group/voiceRoom/kickUser")
    suspend fun kickUser(@Body request: BelvetiaChatRoomKickUserReq):BelvetiaBaseResponse<Any>

    /**
     *  房间内编辑房间信息
     */
    @POST("group/voiceRoom/modifyRoomInfo")
    suspend fun requestModifyRoomInfo(@Body request: BelvetiaChatRoomModifyInfoReq):BelvetiaBaseResponse<Any>

    /**
     *  关麦与开麦
     */
    @POST("group/voiceRoom/muteMic")
    suspend fun muteMic(@Body request: BelvetiaChatRoomMuteMicReq):BelvetiaBaseResponse<Any>

    /**
     *  闭麦位与开麦位
     */
    @POST("group/voiceRoom/lockMic")
    suspend fun lockMic(@Body request: BelvetiaChatRoomMuteMicReq):BelvetiaBaseResponse<Any>

    /**
     *  上传房间封面
     */
    @POST("group/voiceRoom/uploadRoomCover")
    suspend fun uploadChatRoomCover(@Body request: BelvetiaChatRoomUploadCoverReq):BelvetiaBaseResponse<Any>


    /**
     * 进房前检查房间信息
     */
    @POST("group/voiceRoom/enterRoomPreChek")
    suspend fun requestPreCheckRoomInfo(@Body request: BelvetiaChatRoomCheckReq): BelvetiaBaseResponse<ChatRoomCheckInfo>

    /**
     * 关闭房间
     */
    @POST("group/voiceRoom/closeRoom")
    suspend fun closeRoom(@Body request: BelvetiaChatRoomExitRoomReq):BelvetiaBaseResponse<Any>

    /**
     * 操作用户上麦
     */
    @POST("group/voiceRoom/optUserOnMic")
    suspend fun optUserOnMic(@Body request: BelvetiaChatRoomKickUserReq):BelvetiaBaseResponse<Any>

    /**
     * 查看聊天室房间列表
     */
    @POST("group/voiceRoom/getRoomListByLabel")
    suspend fun requestRoomTitleInfo(@Body request: Any): BelvetiaBaseResponse<ChatRoomTitleInfo>

    /**
     * 检查能否创建房间
     */
    @POST("group/voiceRoom/checkCreate")
    suspend fun checkRoomCreate(@Body request: BelvetiaChatRoomCheckCreateReq): BelvetiaBaseResponse<BelvetiaChatRoomCheckCreateBean>


    /**
     * 获取推荐房间列表
     */
    @POST("group/voiceRoom/getRecInfo")
    suspend fun requestRecommendRoom(@Body request: BelvetiaChatRoomRecommendReq): BelvetiaBaseResponse<BelvetiaChatRoomRecommendBean>


    /**
     * 红包房间内的红包列表
     */
    @POST("group/voiceRoom/redPacketPage")
    suspend fun requestRedEnvelopes(@Body request: BelvetiaChatRoomRedEnvelopesReq): BelvetiaBaseResponse<BelvetiaChatRoomRedEnvelopesBean>


    /**
     * 红包详情
     */
    @POST("group/voiceRoom/redPacketDetail")
    suspend fun requestRedEnvelopesDetail(@Body user: BelvetiaChatRoomRedEnvelopesDetailReq): BelvetiaBaseResponse<BelvetiaChatRoomRedEnvelopesDetailBean>

    /**
     * 抢红包
     */
    @POST("group/voiceRoom/redPacketGrab")
    suspend fun receiveRedEnvelopes(@Body user: BelvetiaChatRoomRedEnvelopesReceiveReq): BelvetiaBaseResponse<Any>


    /**
     * 发送红包
     */
    @POST("group/voiceRoom/redPacketSend")
    suspend fun sendRedEnvelopes(@Body request: BelvetiaChatRoomSendRedEnvelopesReq): BelvetiaBaseResponse<Any>


    /**
     * 查询红包房间
     */
    @POST("group/voiceRoom/redPacketRec")
    suspend fun getRedEnvelopesRoom(@Body request: BelvetiaChatRoomRedEnvelopesRoomReq): BelvetiaBaseResponse<BelvetiaChatRoomRedEnvelopesRoomBean>


}
