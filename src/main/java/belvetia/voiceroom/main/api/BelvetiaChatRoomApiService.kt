package belvetia.voiceroom.main.api

import belvetia.roomhome.list.bean.BelvetiaChatRoomRoomListListBean
import belvetia.common.network.response.BelvetiaBaseResponse
import belvetia.app.data.bean.CancelFollow
import belvetia.app.data.bean.Follow
import belvetia.app.data.bean.FollowResult
import belvetia.roomcore.shared.bean.BelvetiaChatMsgRedEnvelopesIconBean
import belvetia.feature.chatroom.bean.BelvetiaChatRoomEnterDetailsBean
import belvetia.cefbcbde.aaaedbed.bean.BelvetiaChatRoomRoomDetailsList
import belvetia.feature.chatroom.repository.request.BelvetiaChatRoomBaseReq
import belvetia.voiceroom.enter.repository.request.BelvetiaChatRoomRedEnvelopesRefreshReq
import belvetia.voice.chatroom.repository.request.BelvetiaChatRoomRemoveMusicReq
import belvetia.chatroom.room.bean.BelvetiaChatRoomBannerListDataBean
import belvetia.chatroom.room.bean.BelvetiaChatRoomBasicConfigBean
import belvetia.feature.chatroom.bean.BelvetiaChatRoomMicFaceListBean
import belvetia.feature.chatroom.bean.BelvetiaChatRoomMusicBean
import belvetia.feature.chatroom.bean.BelvetiaChatRoomOperateVestListBean
import belvetia.voiceroom.main.bean.BelvetiaChatRoomPartyBoxGiftListBean
import belvetia.voiceroom.main.bean.BelvetiaChatRoomPartyBoxListBean
import belvetia.chatroom.room.bean.BelvetiaChatRoomPlayCfgBean
import belvetia.chatroom.room.bean.BelvetiaChatRoomRankListBean
import belvetia.chatroom.room.bean.BelvetiaChatRoomSearchDataBean
import belvetia.chatroom.room.bean.BelvetiaChatRoomSearchHistoryDataBean
import belvetia.chatroom.room.bean.BelvetiaChatRoomSendGiftResultBean
import belvetia.voiceroom.main.bean.BelvetiaChatRoomSettleBean
import belvetia.feature.chatroom.bean.BelvetiaChatRoomUserInfoBean
import belvetia.voiceroom.main.bean.BelvetiaChatRoomUserListBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatRoomMessageBean
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomBannerListReq
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomChooseMusicReq
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomDetailsReq
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomEmptyCounterReq
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomEnterRoomReq
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomFixRoomInfoReq
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomFollowReq
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomFullRankReq
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomInfoCardReq
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomManagerListReq
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomMicFaceListReq
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomMusicReq
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomOperateUserReq
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomOperateVestListReq
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomOperateVestReq
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomPartyBoxReq
import belvetia.voiceroom.main.repository.request.BelvetiaChatRoomRankReq
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomReceivePartyBoxReq
import belvetia.app.chatroom.repository.request.BelvetiaChatRoomRoomListReq
import belvetia.app.chatroom.repository.request.BelvetiaChatRoomSearchHistoryReq
import belvetia.app.chatroom.repository.request.BelvetiaChatRoomSearchReq
import belvetia.app.chatroom.repository.request.BelvetiaChatRoomSendGiftReq
import belvetia.app.chatroom.repository.request.BelvetiaChatRoomSendMicFaceReq
import talnobex.belvetia.ffbebece.adcffbeb.message.repsitory.request.BelvetiaChatRoomMessageReq

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 包含 房间、配置、通用 接口
 */
interface BelvetiaChatRoomApiService {
    //房间配置获取房间配置
    @POST("group/voiceRoom/getRoomConfig")
    suspend fun getRoomConfig(@Body request: BelvetiaChatRoomBaseReq): BelvetiaBaseResponse<BelvetiaChatRoomBasicConfigBean>

    //房间结算
    @POST("group/voiceRoom/getRoomSettleData")
    suspend fun requestRoomSettleData(@Body request: BelvetiaChatRoomBaseReq): BelvetiaBaseResponse<BelvetiaChatRoomSettleBean>

    //发送文字消息
    @POST("/group/voiceRoom/sendChatMsg")
    suspend fun sendChatMsg(@Body request: BelvetiaChatRoomMessageReq): BelvetiaBaseResponse<BelvetiaChatRoomMessageBean>

    //清空计数
    @POST("group/voiceRoom/clearCounter")
    suspend fun requestEmptyCounter(@Body request: BelvetiaChatRoomEmptyCounterReq?): BelvetiaBaseResponse<Any>

    //获取房首页表列表
    @POST("group/voiceRoom/getRoomList")
    suspend fun requestChatRoomList(@Body request: BelvetiaChatRoomRoomListReq): BelvetiaBaseResponse<BelvetiaChatRoomRoomListListBean>

    //宝箱列表
    @POST("group/voiceRoom/getPartyBoxList")
    suspend fun requestPartyBox(@Body request: BelvetiaChatRoomPartyBoxReq): BelvetiaBaseResponse<BelvetiaChatRoomPartyBoxListBean>

    //领取宝箱
    @POST("group/voiceRoom/receivePartyBox")
    suspend fun receivePartyBox(@Body request: BelvetiaChatRoomReceivePartyBoxReq): BelvetiaBaseResponse<BelvetiaChatRoomPartyBoxGiftListBean>

    //房间详情
    @POST("group/voiceRoom/getRoomDetail")
    suspend fun requestRoomDetails(@Body request: BelvetiaChatRoomDetailsReq): BelvetiaBaseResponse<BelvetiaChatRoomRoomDetailsList>

    //房间公告
    @POST("group/voiceRoom/getRoomDetail")
    suspend fun requestRoomNotice(@Body request: BelvetiaChatRoomDetailsReq): BelvetiaBaseResponse<BelvetiaChatRoomEnterDetailsBean>

    //房间排行榜
    @POST("group/voiceRoom/getRankData")
    suspend fun requestRoomRank(@Body request: BelvetiaChatRoomRankReq): BelvetiaBaseResponse<BelvetiaChatRoomRankListBean>

    //全服排行榜
    @POST("group/voiceRoom/getRankData")
    suspend fun requestFullServerRank(@Body request: BelvetiaChatRoomFullRankReq): BelvetiaBaseResponse<BelvetiaChatRoomRankListBean>

    //进入房间
    @POST("group/voiceRoom/enterRoom")
    suspend fun requestEnterRoom(@Body request: BelvetiaChatRoomEnterRoomReq): BelvetiaBaseResponse<BelvetiaChatRoomEnterDetailsBean>

    //上报关注房间状态
    @POST("group/voiceRoom/followRoom")
    suspend fun reportFollowState(@Body request: BelvetiaChatRoomFollowReq?): BelvetiaBaseResponse<Any>

    //房间游戏配置
    @POST("group/voiceRoom/getPlayCfgList")
    suspend fun requestPlayCfgList(@Body request: BelvetiaChatRoomBaseReq): BelvetiaBaseResponse<BelvetiaChatRoomPlayCfgBean>

    //修改房间信息
    @POST("group/voiceRoom/modifyRoomInfo")
    suspend fun saveRoomNotice(@Body request: BelvetiaChatRoomFixRoomInfoReq): BelvetiaBaseResponse<Any>

    //查询马甲标签列表
    @POST("/group/voiceRoom/getVoiceAltLabelList")
    suspend fun getVoiceAltLabelList(@Body request: BelvetiaChatRoomOperateVestListReq): BelvetiaBaseResponse<List<BelvetiaChatRoomOperateVestListBean>>

    //设置马甲标签
    @POST("/group/voiceRoom/setAltLabel")
    suspend fun setAltLabel(@Body request: BelvetiaChatRoomOperateVestReq): BelvetiaBaseResponse<Any>

    //横幅推荐列表
    @POST("group/voiceRoom/getBannerList")
    suspend fun getBannerList(@Body request: BelvetiaChatRoomBannerListReq): BelvetiaBaseResponse<BelvetiaChatRoomBannerListDataBean>

    //房间礼物赠送
    @POST("group/voiceRoom/giveGift")
    suspend fun requestSendGift(@Body request: BelvetiaChatRoomSendGiftReq?): BelvetiaBaseResponse<BelvetiaChatRoomSendGiftResultBean>

    //房间搜索页-历史记录
    @POST("/group/voiceRoom/searchRoomPage")
    suspend fun requestSearchHistory(@Body request: BelvetiaChatRoomSearchHistoryReq): BelvetiaBaseResponse<BelvetiaChatRoomSearchHistoryDataBean>

    //房间搜索内容
    @POST("/group/voiceRoom/searchRoom")
    suspend fun requestSearchResult(@Body request: BelvetiaChatRoomSearchReq): BelvetiaBaseResponse<BelvetiaChatRoomSearchDataBean>

    //通用
    //查询用户卡片信息
    @POST("group/voiceRoom/getUserInfoCard")
    suspend fun getUserInfoCard(@Body request: BelvetiaChatRoomInfoCardReq): BelvetiaBaseResponse<BelvetiaChatRoomUserInfoBean>

    //获取麦上表情列表
    @POST("core/emojis/getEmojisList")
    suspend fun getMicFaceList(@Body request: BelvetiaChatRoomMicFaceListReq?): BelvetiaBaseResponse<BelvetiaChatRoomMicFaceListBean>

    //麦上表情赠送
    @POST("core/emojis/sendEmojis")
    suspend fun sendMicFace(@Body request: BelvetiaChatRoomSendMicFaceReq?): BelvetiaBaseResponse<Any>

    //刷新未开红包列表
    @POST("group/voiceRoom/redPacketUnopenListRefresh")
    suspend fun getRedEnvelopesUnOpenList(@Body request: BelvetiaChatRoomRedEnvelopesRefreshReq): BelvetiaBaseResponse<BelvetiaChatMsgRedEnvelopesIconBean>

    //用户管理
    //查询在线用户列表
    @POST("group/voiceRoom/getOnlineUserList")
    suspend fun getOnlineList(@Body request: BelvetiaChatRoomManagerListReq): BelvetiaBaseResponse<BelvetiaChatRoomUserListBean>

    //获取禁言列表
    @POST("group/voiceRoom/getMuteList")
    suspend fun getMuteList(@Body request: BelvetiaChatRoomManagerListReq): BelvetiaBaseResponse<BelvetiaChatRoomUserListBean>

    //查询管理员
    @POST("group/voiceRoom/getRoomAdminList")
    suspend fun getManagersList(@Body request: BelvetiaChatRoomManagerListReq): BelvetiaBaseResponse<BelvetiaChatRoomUserListBean>

    //到访记录
    @POST("group/voiceRoom/getGuestRecordList")
    suspend fun getGuestRecordList(@Body request: BelvetiaChatRoomManagerListReq): BelvetiaBaseResponse<BelvetiaChatRoomUserListBean>

    //禁言用户
    @POST("group/voiceRoom/muteUser")
    suspend fun operateMute(@Body request: BelvetiaChatRoomOperateUserReq): BelvetiaBaseResponse<Any>

    //设置管理员
    @POST("group/voiceRoom/setRoomAdmin")
    suspend fun operateAdmin(@Body request: BelvetiaChatRoomOperateUserReq): BelvetiaBaseResponse<Any>

    //房间点歌
    //获取歌曲列表
    @POST("group/voiceRoom/getMusicInfoList")
    suspend fun getMusicInfoList(@Body request: BelvetiaChatRoomMusicReq): BelvetiaBaseResponse<BelvetiaChatRoomMusicBean>

    //点歌
    @POST("group/voiceRoom/chooseMusic")
    suspend fun chooseMusic(@Body request: BelvetiaChatRoomChooseMusicReq): BelvetiaBaseResponse<Any>

    //删除歌曲
    @POST("group/voiceRoom/removeMusic")
    suspend fun removeMusic(@Body request: BelvetiaChatRoomRemoveMusicReq): BelvetiaBaseResponse<Any>

    //添加关注
    @POST("core/follow")
    suspend fun follow(@Body request: Follow): BelvetiaBaseResponse<FollowResult>

    //取消关注
    @POST("core/unFollow")
    suspend fun cancelFollow(@Body request: CancelFollow): BelvetiaBaseResponse<Any>

    //发送关注提示
    @POST("group/voiceRoom/sendFollowRoomMsg")
    suspend fun sendFollowRoomMsg(@Body request: BelvetiaChatRoomDetailsReq): BelvetiaBaseResponse<Any>
}
