/*
 * Defines the Retrofit contract for the app's backend, where each method binds one POST path to a
 * serialized request body and returns an RxJava2 Observable of the decoded response. Most methods
 * wrap their payload in the generic BelvetiaHttpResult envelope, while a few decode the whole body
 * as refreshHello, so callers must match their result handling to the declared type. The methods
 * share no state: a Retrofit instance built with a base URL, a body converter and an RxJava2 call
 * adapter creates the implementation, and no request goes out until the returned Observable is
 * subscribed. Paths with a leading slash resolve from the host root, and the others resolve under
 * the base URL's path.
 */
package talnobex.com.zysj.mjy.api

import belvetia.app.data.bean.AddBlack
import belvetia.app.data.bean.AlbumInfo
import belvetia.app.data.bean.AliSdkRequest
import belvetia.app.data.bean.AnchorApprove
import belvetia.app.data.bean.AnswerHeartRsp
import belvetia.app.data.bean.AppInitRequest
import belvetia.app.data.bean.AppInitResult
import belvetia.app.data.bean.AuditJoinFamilyReq
import belvetia.app.data.bean.AwardUserNewGuideReq
import belvetia.app.data.bean.BindAccount
import belvetia.app.data.bean.BindInviteCodeRequest
import belvetia.app.data.bean.BindWeiChatRepo
import belvetia.app.data.bean.BindWeiChatReq
import belvetia.app.data.bean.C2cCommonInfo
import belvetia.app.data.bean.CallFeeRequest
import belvetia.app.data.bean.CallFeeResult
import belvetia.app.data.bean.CallRecordList
import belvetia.app.data.bean.CancelFollow
import belvetia.app.data.bean.CashRedPackageRepo
import belvetia.app.data.bean.ChangeContactData
import belvetia.app.data.bean.ChangeGroupOwnerReq
import belvetia.app.data.bean.ChatUpUserList
import belvetia.app.data.bean.ChatUpUserList2
import belvetia.app.data.bean.CheckCreateFamilyRepo
import belvetia.app.data.bean.CheckDiscountsVideoPoolRes
import belvetia.app.data.bean.CheckPhoneBindPageRes
import belvetia.app.data.bean.CommentDeleteReq
import belvetia.app.data.bean.CompleteRepo
import belvetia.app.data.bean.CreateFamilyRepo
import belvetia.app.data.bean.CreateFamilyReq
import belvetia.app.data.bean.DaySignResponse
import belvetia.app.data.bean.DelMyPhotoAlbumReq
import belvetia.app.data.bean.DisCountVideoPoolReq
import belvetia.app.base.bean.BelvetiaFamilyHomeReq
import belvetia.app.base.bean.BelvetiaHttpResult
import belvetia.app.base.bean.BelvetiaInteractReq
import belvetia.app.data.bean.BelvetiaSwitchConfigReq
import belvetia.app.data.bean.DrawFamilyChestRewardRepo
import belvetia.app.data.bean.DrawFamilyChestRewardReq
import belvetia.app.data.bean.DynamicCommentRequest
import belvetia.app.data.bean.DynamicDeleteRequest
import belvetia.app.data.bean.DynamicDetailRequest
import belvetia.app.data.bean.DynamicDetailRespond
import belvetia.app.data.bean.DynamicMineRequest
import belvetia.app.data.bean.DynamicNotifyMsgList
import belvetia.app.data.bean.DynamicNotifyReq
import belvetia.app.data.bean.EditUserDetailInfo
import belvetia.app.data.bean.EditUserDetailRequest
import belvetia.app.data.bean.FamilyBlacklistRepo
import belvetia.app.data.bean.FamilyBlacklistReq
import belvetia.app.data.bean.FamilyDynamicListReq
import belvetia.app.data.bean.FamilyEditSettingReq
import belvetia.app.data.bean.FamilyGameJoinReq
import belvetia.app.data.bean.FamilyGiftInfo
import belvetia.app.data.bean.FamilyGuideRepo
import belvetia.app.data.bean.FamilyHomeRepo
import belvetia.app.data.bean.FamilyImPageInfoData
import belvetia.app.data.bean.FamilyImPageInfoReq
import belvetia.app.data.bean.FamilyJoinReq
import belvetia.app.data.bean.FamilyManagerInfo
import belvetia.app.data.bean.FamilyMemberListByRoleRepo
import belvetia.app.data.bean.FamilyMemberListRepo
import belvetia.app.data.bean.FamilyMemberListReq
import belvetia.app.data.bean.FamilyRecruitBonusEntranceRepo
import belvetia.app.data.bean.FamilyRecruitBonusReceiveRepo
import belvetia.app.data.bean.FamilyRecruitBonusReceiveReq
import belvetia.app.data.bean.FamilyRecruitBonusRepo
import belvetia.app.data.bean.FamilyRecruitBonusReq
import belvetia.app.data.bean.FamilyRedPackageInfoData
import belvetia.app.data.bean.FamilySettingRepo
import belvetia.app.data.bean.FamilyShareInfoRepo
import belvetia.app.data.bean.FamilyTabBeanReq
import belvetia.app.data.bean.FamilyTabInfo
import belvetia.app.data.bean.FamilyTabListRsp
import belvetia.app.data.bean.FamilyUserDataInfoRepo
import belvetia.app.data.bean.FamilyUserDataInfoReq
import belvetia.app.data.bean.FamilyWishGiftInfoBean
import belvetia.app.data.bean.FamilyWishGiftInfoReq
import belvetia.app.data.bean.FindPicOrVideo
import belvetia.app.data.bean.FirstPayGiftCheckRes
import belvetia.app.data.bean.Follow
import belvetia.app.data.bean.FollowResult
import belvetia.app.data.bean.ForbidFamilyReq
import belvetia.app.data.bean.GameStartData
import belvetia.app.data.bean.GameStartReq
import belvetia.app.data.bean.GetDiscountsVideoPoolStatusRes
import belvetia.app.data.bean.GiftList
import belvetia.app.data.bean.GiftListInfo
import belvetia.app.data.bean.GiveFamilyGiftRepo
import belvetia.app.data.bean.GiveFamilyGiftReq
import belvetia.app.data.bean.Gold
import belvetia.app.data.bean.GuardRecordList
import belvetia.app.data.bean.GuardRequest
import belvetia.app.data.bean.H5menuResult
import belvetia.app.data.bean.Heart
import belvetia.app.data.bean.HeartTime
import belvetia.app.data.bean.HelloCfgList
import belvetia.app.data.bean.HelloCfgReq
import belvetia.app.data.bean.HelloContentAdviceList
import belvetia.app.data.bean.HelloContentAdviceListRequest
import belvetia.app.data.bean.HelloContentListV3
import belvetia.app.data.bean.HelloData
import belvetia.app.data.bean.HideRequest
import belvetia.app.data.bean.HomeFollow
import belvetia.app.data.bean.HomeSearch
import belvetia.app.data.bean.HomeSearchList
import belvetia.app.data.bean.HomeTabObjectList
import belvetia.app.data.bean.HtmlInfo
import belvetia.common.network.bean.IdT
import belvetia.app.data.bean.IdT2
import belvetia.app.data.bean.ImQuestionRequest
import belvetia.app.data.bean.ImSig
import belvetia.app.data.bean.IntimacyInfo
import belvetia.app.data.bean.IntimacyInfoRequest
import belvetia.app.data.bean.IntimacyInfoRespond
import belvetia.app.data.bean.IntimacyRequest
import belvetia.app.data.bean.IntimacyResult
import belvetia.app.data.bean.InviteFamilyReq
import belvetia.app.data.bean.JoinFamilyApplyListReq
import belvetia.app.data.bean.JoinGroupInviteRepo
import belvetia.app.data.bean.JoinGroupRepo
import belvetia.app.data.bean.LiveAct
import belvetia.app.data.bean.Location
import belvetia.app.data.bean.LoginRequest
import belvetia.app.data.bean.LoginResponse
import belvetia.app.data.bean.LongIntRequest
import belvetia.app.data.bean.LoveNotPassRequest
import belvetia.app.data.bean.LoveStoryEnterInfoRequest
import belvetia.app.data.bean.LoveStoryEnterInfoRespond
import belvetia.app.data.bean.LoveStoryNotPassInfo
import belvetia.app.data.bean.LoveStoryRequest
import belvetia.app.data.bean.ModifyInfoRes
import belvetia.app.data.bean.ModifyUserInfo
import belvetia.app.data.bean.ModifyUserInfoRes
import belvetia.app.data.bean.MyDressRespond
import belvetia.app.data.bean.MyDressUpdateRequest
import belvetia.app.data.bean.MyHelloContentCfg
import belvetia.app.data.bean.MyInfo
import belvetia.app.data.bean.MyLoveList
import belvetia.app.data.bean.MyTabRes
import belvetia.app.data.bean.NewUserTaskWindowRepo
import belvetia.app.data.bean.NextUserList
import belvetia.app.data.bean.NickNameResp
import belvetia.app.data.bean.NoticeAuthRequest
import belvetia.app.data.bean.OnlineCustomerInfo
import belvetia.app.data.bean.OpenGuardRequest
import belvetia.app.data.bean.OrderRequest
import belvetia.app.data.bean.OrderResponds
import belvetia.app.data.bean.OrderStateRequest
import belvetia.app.data.bean.OrderStateRespond
import belvetia.app.data.bean.OssRespond
import belvetia.app.data.bean.OutFamilyReq
import belvetia.app.data.bean.PackageRes
import belvetia.app.data.bean.PaiResult
import belvetia.app.data.bean.Perfect
import belvetia.app.data.bean.PerfectNew
import belvetia.app.data.bean.PerfectRespond
import belvetia.app.data.bean.PersonaDynamicRequest
import belvetia.app.data.bean.PersonaDynamicRespondList
import belvetia.app.data.bean.PersonaRequest
import belvetia.app.data.bean.PersonaRespond
import belvetia.app.data.bean.PhoneCodeRequest
import belvetia.app.data.bean.PhoneCodeRespond
import belvetia.app.data.bean.PicOrVideoList
import belvetia.app.data.bean.PrepareVideoResult
import belvetia.app.data.bean.QuickAccostUserManResult
import belvetia.app.data.bean.QuickTipsRequest
import belvetia.app.data.bean.RandomNameRequest
import belvetia.app.data.bean.RealNameVerifyRequest
import belvetia.app.data.bean.RechargeData
import belvetia.app.data.bean.RechargeFirstInfo
import belvetia.app.data.bean.RechargeInfo
import belvetia.app.data.bean.ReciprocalUrlInfo
import belvetia.app.data.bean.RecommListRequest
import belvetia.app.data.bean.RelationList
import belvetia.app.data.bean.RelationRequest
import belvetia.app.data.bean.RemarkNameRes
import belvetia.app.data.bean.RemoveBlacklistReq
import belvetia.app.data.bean.Report
import belvetia.app.data.bean.ReportRequest
import belvetia.app.data.bean.ReportResult
import belvetia.app.data.bean.RequestDataOne
import belvetia.app.data.bean.RequestOnlineUserBean
import belvetia.app.data.bean.RequestUserInfo
import belvetia.app.data.bean.ResetAccountRequest
import belvetia.app.data.bean.RespondOnlineUserList
import belvetia.app.data.bean.RewardCashRedReq
import belvetia.app.data.bean.RoomConfig
import belvetia.app.data.bean.RoomSig
import belvetia.app.data.bean.SayHelloInfo
import belvetia.app.data.bean.SearchFamilyRepo
import belvetia.app.data.bean.SearchFamilyReq
import belvetia.app.data.bean.SelfIntroductionReq
import belvetia.app.data.bean.SendGift
import belvetia.app.data.bean.ServerTimeRes
import belvetia.app.data.bean.SetRoleReq
import belvetia.app.data.bean.SettingHelloReq
import belvetia.app.data.bean.SettingInfo
import belvetia.app.data.bean.TaskInfoRequest
import belvetia.app.data.bean.TaskInfoResponds
import belvetia.app.data.bean.TaskResponds
import belvetia.app.data.bean.Test
import belvetia.app.data.bean.TopicReq
import belvetia.app.data.bean.TopicSquareList
import belvetia.app.data.bean.TvResInfo
import belvetia.app.data.bean.UploadPersonImage
import belvetia.app.data.bean.UploadUserAuthData
import belvetia.app.data.bean.UserAuthInfoRespond
import belvetia.app.data.bean.UserDataRes
import belvetia.app.data.bean.UserId
import belvetia.app.data.bean.UserInfo
import belvetia.app.data.bean.UserInfoRequest
import belvetia.app.data.bean.UserMoney
import belvetia.app.data.bean.UserReq
import belvetia.app.data.bean.UserSettingReq
import belvetia.app.data.bean.UserStartApp
import belvetia.app.data.bean.VersionCheck
import belvetia.app.data.bean.VersionInfo
import belvetia.app.data.bean.VideoCall
import belvetia.app.data.bean.VideoCall2
import belvetia.app.data.bean.VideoComeReportRequest
import belvetia.app.data.bean.VideoComeReportRes
import belvetia.app.data.bean.VideoConfig
import belvetia.app.data.bean.VideoConfigInfo
import belvetia.app.data.bean.VideoHeartReq
import belvetia.app.data.bean.VideoInfoRequest
import belvetia.app.data.bean.VideoPoolList
import belvetia.app.data.bean.VideoPoolReq
import belvetia.app.data.bean.VoiceRecordRandomRepo
import belvetia.app.data.bean.WeekCallDetailBean
import belvetia.app.data.bean.WeekCallRequest
import belvetia.app.data.bean.WindowInfoRepo
import belvetia.app.data.bean.WindowInfoReq
import belvetia.base.common.bean.addHelloContentRequest
import belvetia.core.common.bean.audienceEndLivePageData
import belvetia.app.data.bean.bannerList
import belvetia.core.lib.bean.bannerRequest
import belvetia.common.network.bean.callDisplayBean
import belvetia.common.network.bean.callDisplayReq
import belvetia.common.network.bean.certifiInfo
import belvetia.base.common.bean.delHelloContentRequest
import belvetia.core.common.bean.editFamilyNotificationReq
import belvetia.base.common.bean.editHelloContentRequest
import belvetia.core.common.bean.endLiveData
import belvetia.lib.common.bean.getFamilyOnlineListData
import belvetia.common.network.bean.getFamilyRedPackageDetailsData
import belvetia.common.network.bean.getHistoryUnclaimedRedPackageData
import belvetia.common.network.bean.getHistoryUnclaimedRedPackageReq
import belvetia.common.network.bean.getLiveRoomAdminListData
import belvetia.library.common.bean.getLiveRoomDonationRankData
import belvetia.core.common.bean.getLiveRoomInfoData
import belvetia.common.network.bean.getLiveRoomInfoRqe
import belvetia.common.network.bean.getLiveRoomUserInfoData
import belvetia.core.common.bean.getLiveRoomUserInfoReq
import belvetia.common.network.bean.getNextLiveListData
import belvetia.app.data.bean.giftlistReq
import belvetia.common.base.bean.impageinfo
import belvetia.group.invite.bean.invitePanelListData
import belvetia.invite.panel.bean.invitePanelListReq
import belvetia.common.network.bean.likeDynamicRequest
import belvetia.core.lib.bean.maplocation
import belvetia.core.base.bean.muteLiveRoomUserReq
import belvetia.module.core.bean.myVideoCoverList
import belvetia.common.network.bean.payPreCheckData
import belvetia.common.network.bean.payPreCheckReq
import belvetia.common.network.bean.publishDynamicPageResult
import belvetia.common.base.bean.publishDynamicRequest
import belvetia.common.network.bean.queryUnPaidOrderData
import belvetia.common.network.bean.quickAccostRequest
import belvetia.common.network.bean.randomSelfIntroduceData
import belvetia.app.common.bean.refreshHello
import belvetia.app.common.bean.refreshHello2
import belvetia.common.network.bean.refreshLiveRoomData
import belvetia.common.network.bean.sendChatUpUser2
import belvetia.common.network.bean.sendEntertainmentMsgReq
import belvetia.common.network.bean.sendFamilyAtAllData
import belvetia.common.network.bean.sendFamilyAtAllReq
import belvetia.library.common.bean.sendFamilyRedPackagePageData
import belvetia.library.common.bean.sendFamilyRedPackageReq
import belvetia.common.network.bean.sendFamilyWantChatMsgReq
import belvetia.common.base.bean.sendImMessageRequest
import belvetia.common.network.bean.sendLiveRoomMessageReq
import belvetia.lib.common.bean.sendchatupHttpResultV2
import belvetia.common.network.bean.setLiveRoomAdminReq
import belvetia.common.base.bean.forbidUserReq
import belvetia.core.common.bean.startliveData
import belvetia.common.network.bean.startliveRqe
import belvetia.common.network.bean.startlivepageData
import belvetia.module.core.bean.startmatch
import belvetia.common.network.bean.startmatchRequest
import belvetia.core.lib.bean.superUserRecommendData
import belvetia.core.lib.bean.superUserRecommendReq
import belvetia.app.data.bean.switchConfigRes
import belvetia.common.network.bean.togetherAnnounceWithReq
import belvetia.common.network.bean.uploadLiveRoomCoverReq
import belvetia.module.core.bean.uploadVideoCoverRequest
import belvetia.common.network.bean.vipBuyInfoData
import belvetia.common.core.bean.visiterList

import talnobex.com.zysj.mjy.mvp.bean.Code
import talnobex.com.zysj.mjy.mvp.bean.User

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {

    /**
     * This and the next method are overloads posting to the same login/gettelcode path. Kotlin
     * picks between them at compile time by the static type of the argument, and passing a
     * PhoneCodeRequest here yields a typed PhoneCodeRespond payload inside the envelope.
     */
    @POST("login/gettelcode")
    fun getTelCode(@Body request: PhoneCodeRequest): Observable<BelvetiaHttpResult<PhoneCodeRespond>>

    /**
     * The overload taking Code hits the same endpoint as the one above but declares no payload
     * type. Changing the path on only one of the two overloads sends the two request shapes to
     * different endpoints.
     */
    @POST("login/gettelcode")
    fun getTelCode(@Body request: Code): Observable<BelvetiaHttpResult<Any>>

    /**
     * The method name differs from the path, so look calls up by login/login. The LoginResponse
     * payload sits inside BelvetiaHttpResult, and a caller has to read the envelope before it can
     * use the payload.
     */
    @POST("login/login")
    fun newlogin(@Body request: LoginRequest) :Observable<BelvetiaHttpResult<LoginResponse>>


    /**
     * The leading slash makes this path absolute. With a base URL whose path is /v1/, this call
     * goes to /login/initApp on that host, while the relative login/login above goes to
     * /v1/login/login. The two forms reach the same place only when the base URL ends at the host
     * root.
     */
    @POST("/login/initApp")
    fun appInit(@Body request: AppInitRequest):Observable<BelvetiaHttpResult<AppInitResult>>

    /**
     * The payload type is Any, so callers can rely only on BelvetiaHttpResult's own fields and not
     * on a typed result.
     */
    @POST("login/signOut")
    fun loginOut(@Body request: UserId):Observable<BelvetiaHttpResult<Any>>

    /**
     * Takes the same UserId body as loginOut but posts it under core/, not login/. As with
     * loginOut, only the envelope carries the result.
     */
    @POST("core/initVisitor")
    fun initVisitor(@Body request: UserId):Observable<BelvetiaHttpResult<Any>>

    @POST("login/versionCheck")
    fun versionCheck(@Body request: VersionCheck):Observable<BelvetiaHttpResult<VersionInfo>>

    /**
     * The Observable returned by Retrofit emits at most one response and then completes, so each
     * heartbeat needs a new call or a new subscription. A single subscription does not keep
     * polling.
     */
    @POST("core/heartbeat")
    fun userHeart(@Body request: Heart):Observable<BelvetiaHttpResult<HeartTime>>

    /**
     * Posts a RequestDataOne body to login/hwMsgAuth, and the outcome is carried only by the
     * envelope. The method name does not match the path, so search by path when tracing this call.
     */
    @POST("login/hwMsgAuth")
    fun sendHuaWeiAuthor(@Body request: RequestDataOne):Observable<BelvetiaHttpResult<Any>>

    /**
     * getTVNotifyContent and getBarrageNotifyContent take the same UserId body and both decode
     * TvResInfo, so one result handler can serve both. Only the path tells them apart.
     */
    @POST("core/getTVNotifyContent")
    fun getTVNotifyContent(@Body request: UserId):Observable<BelvetiaHttpResult<TvResInfo>>

    @POST("core/getBarrageNotifyContent")
    fun getBarrageNotifyContent(@Body request: UserId):Observable<BelvetiaHttpResult<TvResInfo>>

    /**
     * 配置
     */

    @POST("core/videoInfo")
    fun getVideoInfo(@Body request: User): Observable<BelvetiaHttpResult<VideoConfigInfo>>

    /**
     * This writes video settings from a VideoConfig body. The read side, getVideoInfo, posts a
     * User body and decodes VideoConfigInfo, so the write and read shapes are separate types.
     */
    @POST("core/videoConfig")
    fun setVideoConfig(@Body request: VideoConfig): Observable<BelvetiaHttpResult<Any>>

    /**
     * The path is absolute and differs from core/syncUserStartApp, which getSyncUserStartAppTwo
     * posts relative to the base URL with a Test body and decodes UserStartApp. This method sends
     * UserId and declares no payload.
     */
    @POST("/core/syncUserStartAppIndex")
    fun singleRequest(@Body request: UserId):Observable<BelvetiaHttpResult<Any>>

    /**
     * Uses the User body type from the mvp.bean package, which getVideoInfo and getImSig also use.
     * Changing User changes all three request bodies.
     */
    @POST("core/settingInfo")
    fun getSettingInfo(@Body request: User): Observable<BelvetiaHttpResult<SettingInfo>>

    @POST("im/interact/settingHello")
    fun settingHello(@Body request: SettingHelloReq): Observable<BelvetiaHttpResult<Any>>

    @POST("im/updateStealth")
    fun updateStealth(@Body request: HideRequest): Observable<BelvetiaHttpResult<Any>>

    /**
     * The Follow body type is shared with follow(), which posts to core/follow and decodes
     * FollowResult, whereas this call declares no payload.
     */
    @POST("im/updateChatV2")
    fun updateChatV2(@Body request: Follow): Observable<BelvetiaHttpResult<Any>>

    /**
     * Posts BelvetiaInteractReq, from the base bean package, to im/interact and decodes PaiResult
     * inside the envelope.
     */
    @POST("im/interact")
    fun interact(@Body request: BelvetiaInteractReq): Observable<BelvetiaHttpResult<PaiResult>>

    @POST("im/superUserRecommend")
    fun superUserRecommend(@Body request: superUserRecommendReq): Observable<BelvetiaHttpResult<superUserRecommendData>>

    @POST("im/switchImTab")
    fun switchImTab(@Body request: UserId): Observable<BelvetiaHttpResult<Any>>

    /**
     * H5menuResult is used here as a request body despite its name. getUserAuthInfo and
     * requestDaySign post the same type, so a field change reaches all three requests.
     */
    @POST("core/certifiInfo")
    fun getcertifiInfo(@Body request: H5menuResult): Observable<BelvetiaHttpResult<certifiInfo>>

    @POST("core/vipBuyInfo")
    fun vipBuyInfo(@Body request: UserId): Observable<BelvetiaHttpResult<vipBuyInfoData>>

    /**
     * Test is the request body for many unrelated calls in this interface, including getOssCfg,
     * getQuickAccostUserMan, getNextUserList and getVideoEffectCfg. Any field added to it is sent
     * to every one of them.
     */
    @POST("core/syncUserStartApp")
    fun getSyncUserStartAppTwo(@Body request: Test):Observable<BelvetiaHttpResult<UserStartApp>>

    /**
     * Absolute path. MyInfo is also the body of introduceCheck, and that call instead resolves
     * under the base URL's path.
     */
    @POST("/core/mydress")
    fun requestMyDressShow(@Body request: MyInfo): Observable<BelvetiaHttpResult<MyDressRespond>>

    /**
     * The body parameter is typed Any, so the compiler accepts any object. What reaches the server
     * is whatever the configured converter makes of that object.
     */
    @POST("/core/serverInfo")
    fun requestServerTime(@Body request: Any):Observable<BelvetiaHttpResult<ServerTimeRes>>

    @POST("core/dressSet")
    fun dressSet(@Body request: MyDressUpdateRequest): Observable<BelvetiaHttpResult<Any>>

    /**
     * recalledLogout shares the Test body with the other Test-based calls and declares no payload.
     */
    @POST("core/recalledLogout")
    fun recalledLogout(@Body request: Test): Observable<BelvetiaHttpResult<Any>>

    /**
     * Posts a LongIntRequest to core/rideSet. The method name and the path differ, so look this
     * call up by its path.
     */
    @POST("core/rideSet")
    fun reportZuoJia(@Body request: LongIntRequest): Observable<BelvetiaHttpResult<Any>>

    /**
     * The return type is refreshHello itself, not BelvetiaHttpResult, so the whole response body is
     * deserialized into refreshHello. Result handling written for the BelvetiaHttpResult envelope
     * does not apply to this call.
     */
    @POST("core/wechatTakeout")
    fun getwechatTakeout(@Body request: RecommListRequest): Observable<refreshHello>

    /**
     * Takes only a UserId and decodes MyTabRes.
     */
    @POST("core/myTab")
    fun myTab(@Body request: UserId) :Observable<BelvetiaHttpResult<MyTabRes>>

    /**
     * Uses the same ResetAccountRequest body as requestReset, which posts to core/logout. Only the
     * path separates the two, so an identical body reaches different endpoints depending on which
     * method is called.
     */
    @POST("core/applyLogout")
    fun applyLogout(@Body request: ResetAccountRequest):Observable<BelvetiaHttpResult<Any>>

    @POST("core/logout")
    fun requestReset(@Body request: ResetAccountRequest):Observable<BelvetiaHttpResult<Any>>

    /**
     * Posts a UserSettingReq to core/updateUserSetting. The method name covers only one use of
     * that general settings path.
     */
    @POST("core/updateUserSetting")
    fun autoClockInSwitch(@Body request: UserSettingReq):Observable<BelvetiaHttpResult<Any>>

    /**
     * Returns an ImSig payload for the User body. The path sits under login/ even though the call
     * is made with a User object, not a login request.
     */
    @POST("login/genTLSSig")
    fun getImSig(@Body request: User): Observable<BelvetiaHttpResult<ImSig>>

    /*
      获取其他用户信息
       */
    @POST("core/getUserData")
    fun getUserData(@Body request: PersonaRequest):Observable<BelvetiaHttpResult<UserDataRes>>

    /**
     * Absolute path, unlike the neighbouring relative core/ calls. A base URL carrying its own
     * path segment would route this call differently from deleteDynamic and deleteComment.
     */
    @POST("/core/dynamicInfo")
    fun dynamicDetailRequest(@Body request: DynamicDetailRequest):Observable<BelvetiaHttpResult<DynamicDetailRespond>>

    /*
     动态帖子删除
     */
    @POST("core/deleteDynamic")
    fun deleteDynamic(@Body request: DynamicDeleteRequest):Observable<BelvetiaHttpResult<Any>>

    /*
    动态评论

     */
    @POST("/core/commentDynamic")
    fun commitComment(@Body request: DynamicCommentRequest):Observable<BelvetiaHttpResult<Any>>

    /*
    删除评论
     */
    @POST("core/delDynamicComment")
    fun deleteComment(@Body request: CommentDeleteReq):Observable<BelvetiaHttpResult<Any>>

    /**
     * The method name says relation list, but the path is core/myFollowList. RelationRequest and
     * RelationList are the body and payload types.
     */
    @POST("core/myFollowList")
    fun getRelationList(@Body request: RelationRequest):Observable<BelvetiaHttpResult<RelationList>>

    @POST("core/modifySelfIntroduction")
    fun modifySelfIntroduction(@Body request: SelfIntroductionReq):Observable<BelvetiaHttpResult<Any>>

    @POST("core/introduceCheck")
    fun introduceCheck(@Body request: MyInfo):Observable<BelvetiaHttpResult<Any>>

    /**
     * Shares PersonaRequest with getUserData and getPersonaHome but declares no payload.
     */
    @POST("core/rejectGuard")
    fun rejectGuard(@Body request: PersonaRequest):Observable<BelvetiaHttpResult<Any>>


    //ImageList 查看相册
    @POST("core/getImageList")
    fun getImageList(@Body request: FindPicOrVideo):Observable<BelvetiaHttpResult<PicOrVideoList>>

    /**
     * requestPersonaDynamic, requestDynamicMine, familyDynamic and getdynamicPlaza all decode
     * PersonaDynamicRespondList, so changes to that class affect the parsing of four different
     * feeds.
     */
    @POST("core/userDynamicList")
    fun requestPersonaDynamic(@Body request: PersonaDynamicRequest):Observable<BelvetiaHttpResult<PersonaDynamicRespondList>>

    @POST("core/myDynamicList")
    fun requestDynamicMine(@Body request: DynamicMineRequest):Observable<BelvetiaHttpResult<PersonaDynamicRespondList>>

    @POST("core/homePageInfo")
    fun getPersonaHome(@Body request: PersonaRequest):Observable<BelvetiaHttpResult<PersonaRespond>>

    /**
     * Absolute /core/itemListV2, taking RequestUserInfo and decoding GiftListInfo. This is a
     * different endpoint from the relative core/itemList used by getGiftList, which has its own
     * body and payload types.
     */
    @POST("/core/itemListV2")
    fun requestGiftList(@Body res:RequestUserInfo):Observable<BelvetiaHttpResult<GiftListInfo>>

    /**
     * Takes a payPreCheckReq and decodes payPreCheckData. The call has no link in the types to the
     * order calls that follow.
     */
    @POST("pay/payPreCheck")
    fun payPreCheck(@Body res:payPreCheckReq):Observable<BelvetiaHttpResult<payPreCheckData>>

    /**
     * The goods list is requested with RechargeData and decoded as RechargeInfo. The first-pay
     * variant below takes only UserId and decodes RechargeFirstInfo.
     */
    @POST("pay/getGoodsListV2")
    fun getRechargeInfo(@Body res:RechargeData):Observable<BelvetiaHttpResult<RechargeInfo>>

    @POST("pay/getFirstPayGoodsListApp")
    fun getFirstPayGoodsListApp(@Body res:UserId):Observable<BelvetiaHttpResult<RechargeFirstInfo>>

    /**
     * Takes only UserId, so the server must derive which order is unpaid from the user alone.
     */
    @POST("pay/queryUnPaidOrder")
    fun queryUnPaidOrder(@Body res:UserId):Observable<BelvetiaHttpResult<queryUnPaidOrderData>>

    /**
     * saveOrders, saveOrderGift and payOrder all take OrderRequest and decode OrderResponds.
     * Nothing in the types distinguishes them, so calling the wrong one compiles and sends the
     * same body to another path.
     */
    @POST("pay/saveOrder")
    fun saveOrders(@Body orderRequest: OrderRequest) :Observable<BelvetiaHttpResult<OrderResponds>>

    @POST("pay/saveGiftOrder")
    fun saveOrderGift(@Body orderRequest: OrderRequest) :Observable<BelvetiaHttpResult<OrderResponds>>

    @POST("pay/payOrder")
    fun payOrder(@Body orderRequest: OrderRequest) :Observable<BelvetiaHttpResult<OrderResponds>>

    /**
     * cancelOrder and orderState share OrderStateRequest and OrderStateRespond and differ only in
     * path.
     */
    @POST("pay/cancelOrder")
    fun cancelOrder(@Body orderRequest: OrderStateRequest) :Observable<BelvetiaHttpResult<OrderStateRespond>>

    @POST("pay/queryOrder")
    fun orderState(@Body orderRequest: OrderStateRequest) :Observable<BelvetiaHttpResult<OrderStateRespond>>

    @POST("core/taskPageInfo")
    fun requestTask(@Body request: UserId): Observable<BelvetiaHttpResult<TaskResponds>>

    /**
     * Posts TaskInfoRequest and decodes TaskInfoResponds. The task page data comes from
     * requestTask, which takes a UserId instead.
     */
    @POST("core/taskReward")
    fun sendTaskResult(@Body request: TaskInfoRequest): Observable<BelvetiaHttpResult<TaskInfoResponds>>

    /**
     * Posts the same Perfect body as uploadUserBaseInfo but to login/adduserinfo, and it declares
     * no payload, whereas uploadUserBaseInfo decodes PerfectRespond.
     */
    @POST("login/adduserinfo")
    fun prefectUserInfo(@Body request: Perfect) :Observable<BelvetiaHttpResult<Any>>

    /**
     * getCallRecordList and getvisiterList both post HomeFollow but decode different payloads,
     * CallRecordList and visiterList.
     */
    @POST("core/callRecord")
    fun getCallRecordList(@Body request: HomeFollow) :Observable<BelvetiaHttpResult<CallRecordList>>

    @POST("core/visiterList")
    fun getvisiterList(@Body request: HomeFollow) :Observable<BelvetiaHttpResult<visiterList>>

    @POST("core/report")
    fun reportUser(@Body sendGift: Report) :Observable<BelvetiaHttpResult<Any>>

    /**
     * Posts a PackageRes body and decodes UserMoney.
     */
    @POST("core/userPackage")
    fun getUserPackage(@Body user: PackageRes):Observable<BelvetiaHttpResult<UserMoney>>

    @POST("core/userInfo")
    fun getUserInfo(@Body request: UserInfoRequest):Observable<BelvetiaHttpResult<UserInfo>>

    /**
     * Posts IntimacyInfoRequest to core/batchUserInfoV2 and decodes IntimacyInfoRespond.
     * getIntimacy, by contrast, posts IntimacyRequest and decodes IntimacyInfo for
     * core/getIntimacy.
     */
    @POST("core/batchUserInfoV2")
    fun requestIntimacyInfoListV2(@Body request: IntimacyInfoRequest): Observable<BelvetiaHttpResult<IntimacyInfoRespond>>

    @POST("core/intimacyCfg")
    fun requestIntimacy(@Body request: RequestUserInfo): Observable<BelvetiaHttpResult<IntimacyResult>>

    /**
     * Absolute /core/callPreCheck. connectCallPreCheck posts the same VideoCall2 body to the
     * relative core/connectCallPreCheck and also decodes PrepareVideoResult, so the two results
     * parse the same way.
     */
    @POST("/core/callPreCheck")
    fun callBefore(@Body request: VideoCall2): Observable<BelvetiaHttpResult<PrepareVideoResult>>

    /**
     * Absolute path. It takes CallFeeRequest and decodes CallFeeResult.
     */
    @POST("/core/getCallFee")
    fun getCallFee(@Body request: CallFeeRequest): Observable<BelvetiaHttpResult<CallFeeResult>>

    /**
     * connectCall and getVideoRoomId both post VideoInfoRequest. connectCall decodes IdT2 from
     * belvetia.app.data.bean, while getVideoRoomId decodes RoomConfig.
     */
    @POST("core/connectCall")
    fun connectCall(@Body user: VideoInfoRequest):Observable<BelvetiaHttpResult<IdT2>>

    /**
     * getCallInfo posts VideoCall2, the same body as the pre-check calls, and decodes RoomSig.
     */
    @POST("core/getCallInfo")
    fun getCallInfo(@Body user: VideoCall2):Observable<BelvetiaHttpResult<RoomSig>>

    @POST("core/callToUser")
    fun getVideoRoomId(@Body user: VideoInfoRequest):Observable<BelvetiaHttpResult<RoomConfig>>

    @POST("core/callDisplay")
    fun callDisplay(@Body request: callDisplayReq):Observable<BelvetiaHttpResult<callDisplayBean>>

    /**
     * The payload type IdT is imported from belvetia.common.network.bean, not from
     * belvetia.app.data.bean like most beans here. The call shares VideoHeartReq with
     * callReceiveHeartbeat, which decodes AnswerHeartRsp.
     */
    @POST("core/heartbeat1v1")
    fun heartbeat1v1(@Body videoCall: VideoHeartReq):Observable<BelvetiaHttpResult<IdT>>

    @POST("core/callReceiveHeartbeat")
    fun callReceiveHeartbeat(@Body req: VideoHeartReq):Observable<BelvetiaHttpResult<AnswerHeartRsp>>

    /**
     * Posts VideoComeReportRequest to core/connectCallBeforeUpload. The method name does not match
     * the path.
     */
    @POST("core/connectCallBeforeUpload")
    fun videoComeReport(@Body request: VideoComeReportRequest):Observable<BelvetiaHttpResult<VideoComeReportRes>>

    @POST("core/getVideoPoolList")
    fun getVideoPoolList(@Body request: VideoPoolReq):Observable<BelvetiaHttpResult<VideoPoolList>>

    /**
     * The parameter is named sendGift but is typed giftlistReq. The decoded GiftList differs from
     * the GiftListInfo returned by requestGiftList.
     */
    @POST("core/itemList")
    fun getGiftList(@Body sendGift: giftlistReq):Observable<BelvetiaHttpResult<GiftList>>

    /**
     * Posts SendGift and decodes Gold inside the envelope.
     */
    @POST("core/sendGift")
    fun sendGift(@Body sendGift: SendGift):Observable<BelvetiaHttpResult<Gold>>

    /**
     * maplocation is also the payload type of flowGoOnRec and aliYunCSSubmitAuth, so any change to
     * that class changes how all three responses decode.
     */
    @POST("core/uploadLocation")
    fun uploadLocation(@Body location: Location):Observable<BelvetiaHttpResult<maplocation>>

    @POST("im/flowGoOnRec")
    fun flowGoOnRec(@Body request: UserId):Observable<BelvetiaHttpResult<maplocation>>

    /**
     * Takes the same Perfect body as prefectUserInfo, but posts it to login/perfectInfo and
     * decodes PerfectRespond. completeBaseInfo decodes the same PerfectRespond from a PerfectNew
     * body.
     */
    @POST("login/perfectInfo")
    fun uploadUserBaseInfo(@Body request: Perfect):Observable<BelvetiaHttpResult<PerfectRespond>>

    @POST("login/completeBaseInfo")
    fun completeBaseInfo(@Body request: PerfectNew):Observable<BelvetiaHttpResult<PerfectRespond>>

    /**
     * Decodes ModifyInfoRes. disconnectCall uses a differently named type, ModifyUserInfoRes, so
     * the two are not interchangeable.
     */
    @POST("core/modifyUserInfo")
    fun modifyUserInfo(@Body modifyUserInfo: ModifyUserInfo):Observable<BelvetiaHttpResult<ModifyInfoRes>>

    @POST("core/setContactDetails")
    fun setContactDetails(@Body request: ChangeContactData):Observable<BelvetiaHttpResult<Any>>

    /**
     * Unlike the calls that return a bare refreshHello, this one wraps refreshHello2 in the
     * envelope, as getlikeDynamic and getuploadVoiceSign also do.
     */
    @POST("core/uploadUserAuthData")
    fun uploadUserAuthData(@Body uploadUserAuthData: UploadUserAuthData):Observable<BelvetiaHttpResult<refreshHello2>>

    /**
     * Another H5menuResult request body. See getcertifiInfo for the other calls that post this
     * type.
     */
    @POST("core/getUserAuthInfo")
    fun getUserAuthInfo(@Body request: H5menuResult) :Observable<BelvetiaHttpResult<UserAuthInfoRespond>>

    @POST("core/verified")
    fun realNameVerify(@Body request: RealNameVerifyRequest) :Observable<BelvetiaHttpResult<Any>>

    @POST("core/noticeAuth")
    fun noticeAuth(@Body request: NoticeAuthRequest) :Observable<BelvetiaHttpResult<Any>>

    @POST("core/userInfoEditCfg")
    fun getEditDetailInfo(@Body request: EditUserDetailRequest):Observable<BelvetiaHttpResult<EditUserDetailInfo>>

    /**
     * Posts RandomNameRequest and decodes NickNameResp.
     */
    @POST("login/genName")
    fun randomNickName(@Body user : RandomNameRequest):Observable<BelvetiaHttpResult<NickNameResp>>

    @POST("login/bindWeiChat")
    fun bindWeiChat(@Body request: BindWeiChatReq):Observable<BelvetiaHttpResult<BindWeiChatRepo>>

    @POST("core/uploadImg")
    fun uploadImg(@Body uploadPersonImage: UploadPersonImage):Observable<BelvetiaHttpResult<Any>>

    @POST("core/delMyPhotoAlbum")
    fun delMyPhotoAlbum(@Body request: DelMyPhotoAlbumReq):Observable<BelvetiaHttpResult<Any>>

    /**
     * Posts SayHelloInfo to core/updateSetting. That path is separate from core/updateUserSetting
     * used by autoClockInSwitch.
     */
    @POST("core/updateSetting")
    fun updateSayHello(@Body request: SayHelloInfo):Observable<BelvetiaHttpResult<Any>>

    @POST("core/bindAccount")
    fun bindAccount(@Body bindAccount : BindAccount): Observable<BelvetiaHttpResult<Any>>

    /**
     * follow decodes FollowResult from a Follow body. cancelFollow posts the separate CancelFollow
     * type to core/unFollow and declares no payload.
     */
    @POST("core/follow")
    fun follow(@Body request: Follow): Observable<BelvetiaHttpResult<FollowResult>>

    /**
     * The request body is typed Any, as in requestServerTime, so the compiler does not check its
     * shape.
     */
    @POST("core/checkPhoneBindPage")
    fun checkPhoneBindPage(@Body request: Any): Observable<BelvetiaHttpResult<CheckPhoneBindPageRes>>

    @POST("core/unFollow")
    fun cancelFollow(@Body request: CancelFollow): Observable<BelvetiaHttpResult<Any>>

    @POST("core/connectCallPreCheck")
    fun connectCallPreCheck(@Body request: VideoCall2): Observable<BelvetiaHttpResult<PrepareVideoResult>>

    /**
     * Posts ReportRequest to core/reportList and decodes ReportResult. The report itself is sent
     * by reportUser with a Report body.
     */
    @POST("core/reportList")
    fun getReportInfo(@Body request: ReportRequest): Observable<BelvetiaHttpResult<ReportResult>>

    /**
     * rejectCall, cancelCall and disconnectCall all take VideoCall, the one-argument type, not
     * VideoCall2. Only disconnectCall declares a payload.
     */
    @POST("core/rejectCall")
    fun rejectCall(@Body videoCall: VideoCall):Observable<BelvetiaHttpResult<Any>>

    @POST("core/cancelCall")
    fun cancelCall(@Body videoCall: VideoCall):Observable<BelvetiaHttpResult<Any>>

    @POST("core/disconnectCall")
    fun disconnectCall(@Body videoCall: VideoCall):Observable<BelvetiaHttpResult<ModifyUserInfoRes>>

    /**
     * UserReq is the body for this call, for getReciprocal and for most live-room calls, so
     * changing it affects all of them.
     */
    @POST("core/getC2cCommonInfo")
    fun getC2cCommonInfo(@Body request: UserReq) : Observable<BelvetiaHttpResult<C2cCommonInfo>>

    @POST("core/profilePercentage")
    fun profilePercentage(@Body request: UserId) : Observable<BelvetiaHttpResult<CompleteRepo>>

    @POST("core/checkDiscountsVideoPoolResult")
    fun checkDiscountsVideoPoolResult(@Body request: UserId) : Observable<BelvetiaHttpResult<CheckDiscountsVideoPoolRes>>

    /**
     * Posts Test and decodes OssRespond.
     */
    @POST("core/getOssCfg")
    fun getOssCfg(@Body request: Test) : Observable<BelvetiaHttpResult<OssRespond>>

    @POST("login/bindInviteCode")
    fun bindInviteCode(@Body request: BindInviteCodeRequest) : Observable<BelvetiaHttpResult<Any>>

    @POST("core/weekCallDetail")
    fun weekCallDetail(@Body request: WeekCallRequest) : Observable<BelvetiaHttpResult<WeekCallDetailBean>>

    /**
     * The method name says URL, but the path is core/getH5MenuCfg and the payload is HtmlInfo.
     */
    @POST("core/getH5MenuCfg")
    fun getHtmlUrl(@Body request: UserId) : Observable<BelvetiaHttpResult<HtmlInfo>>

    @POST("im/getOnlineServiceInfo")
    fun getOnlineServiceInfo(@Body request: UserId) : Observable<BelvetiaHttpResult<OnlineCustomerInfo>>

    /**
     * bannerRequest is also the body of getwechatAuthorTwo, so the two calls send the same shape
     * to different paths.
     */
    @POST("core/bannerList")
    fun getBannerList(@Body request: bannerRequest) : Observable<BelvetiaHttpResult<bannerList>>

    @POST("core/aliYunCSSubmitAuth")
    fun aliYunCSSubmitAuth(@Body res:AliSdkRequest) :Observable<BelvetiaHttpResult<maplocation>>

    @POST("core/blacklist")
    fun addBlackList(@Body addBlack: AddBlack) :Observable<BelvetiaHttpResult<Any>>

    /**
     * getCashRedPackageInfo reads with a UserId, and rewardCashRedPackage then posts a
     * RewardCashRedReq with no declared payload.
     */
    @POST("core/getCashRedPackageInfo")
    fun getCashRedPackageInfo(@Body request: UserId):Observable<BelvetiaHttpResult<CashRedPackageRepo>>

    @POST("core/rewardCashRedPackage")
    fun rewardCashRedPackage(@Body request: RewardCashRedReq):Observable<BelvetiaHttpResult<Any>>

    @POST("core/guard")
    fun openGuard(@Body request: OpenGuardRequest) : Observable<BelvetiaHttpResult<Any>>

    /**
     * requestGuard and myLoveListPage both post GuardRequest but decode GuardRecordList and
     * MyLoveList respectively.
     */
    @POST("core/getManyRecordByUserId")
    fun requestGuard(@Body request: GuardRequest) : Observable<BelvetiaHttpResult<GuardRecordList>>

    @POST("core/myLoveListPage")
    fun myLoveListPage(@Body request: GuardRequest) : Observable<BelvetiaHttpResult<MyLoveList>>

    /**
     * Like getwechatTakeout, this reads the response as a bare refreshHello with no
     * BelvetiaHttpResult envelope.
     */
    @POST("core/checkRemarkNickname")
    fun checkRemarkNickname(@Body orderRequest: RemarkNameRes): Observable<refreshHello>

    @POST("core/awardUserNewGuide")
    fun awardUserNewGuide(@Body request: AwardUserNewGuideReq):Observable<BelvetiaHttpResult<Any>>

    /**
     * Posts sendImMessageRequest to im/sendImMessageV2 and decodes LiveAct inside the envelope.
     */
    @POST("im/sendImMessageV2")
    fun sendImMessageV2(@Body request: sendImMessageRequest) : Observable<BelvetiaHttpResult<LiveAct>>

    /**
     * Decodes HelloData, the same payload type as sendAutoHelloInfo, so one handler can read
     * either result.
     */
    @POST("im/quickAccostToUserByMan")
    fun quickAccostToUserByMan(@Body request: sendChatUpUser2) : Observable<BelvetiaHttpResult<HelloData>>

    /**
     * The unversioned call takes Test and decodes QuickAccostUserManResult. The V2 call below
     * takes quickAccostRequest and decodes ChatUpUserList2, so the two are not drop-in
     * replacements for each other.
     */
    @POST("im/getQuickAccostUserMan")
    fun getQuickAccostUserMan(@Body request: Test) : Observable<BelvetiaHttpResult<QuickAccostUserManResult>>

    @POST("im/getQuickAccostUserManV2")
    fun getQuickAccostUserManV2(@Body request: quickAccostRequest) : Observable<BelvetiaHttpResult<ChatUpUserList2>>

    @POST("core/getIntimacy")
    fun getIntimacy(@Body request: IntimacyRequest) : Observable<BelvetiaHttpResult<IntimacyInfo>>

    @POST("im/myHelloContentListV3")
    fun myHelloContentListV3(@Body request: UserId) : Observable<BelvetiaHttpResult<HelloContentListV3>>

    @POST("core/anchorApprove")
    fun anchorApprove(@Body request: AnchorApprove) : Observable<BelvetiaHttpResult<Any>>

    /**
     * Posts HelloCfgReq to im/myHelloContentCfg and decodes MyHelloContentCfg.
     */
    @POST("im/myHelloContentCfg")
    fun myHelloContentCfg(@Body request: HelloCfgReq) : Observable<BelvetiaHttpResult<MyHelloContentCfg>>

    /**
     * The method name mentions video effects, but the payload type is HelloCfgList.
     */
    @POST("im/getVideoEffectCfg")
    fun getVideoEffectCfg(@Body request: Test) : Observable<BelvetiaHttpResult<HelloCfgList>>

    /**
     * 情侣档案
     */
    @POST("/core/loveStoryListByClient")
    fun getLoveStoryEnterInfo(@Body request: LoveStoryEnterInfoRequest) : Observable<BelvetiaHttpResult<LoveStoryEnterInfoRespond>>

    /**
     * 情侣档案提交
     */
    @POST("/core/loveStorySubmit")
    fun uploadLoveStoryInfo(@Body request: LoveStoryRequest) : Observable<BelvetiaHttpResult<Any>>

    /**
     * 情侣档案
     */
    @POST("/core/loveStoryDetailByUpdate")
    fun getLoveStoryNotPassInfo(@Body request: LoveNotPassRequest) : Observable<BelvetiaHttpResult<LoveStoryNotPassInfo>>

    /**
     * Posts BelvetiaSwitchConfigReq and decodes switchConfigRes.
     */
    @POST("core/switchConfig")
    fun switchConfig(@Body request: BelvetiaSwitchConfigReq): Observable<BelvetiaHttpResult<switchConfigRes>>


    @POST("core/getIndexTab")
    fun getHomeTableList(@Body userId: UserId): Observable<BelvetiaHttpResult<HomeTabObjectList>>

    /**
     * Posts RequestOnlineUserBean to core/getIndexTabUserList and decodes RespondOnlineUserList.
     * The tabs it pages through come from getHomeTableList.
     */
    @POST("core/getIndexTabUserList")
    fun onlineUserList(@Body requestOnlineUser: RequestOnlineUserBean): Observable<BelvetiaHttpResult<RespondOnlineUserList>>

    @POST("core/getNextUserList")
    fun getNextUserList(@Body orderRequest: Test): Observable<BelvetiaHttpResult<NextUserList>>

    /**
     * Posts HomeSearch and decodes HomeSearchList.
     */
    @POST("core/searchUser")
    fun searchUserList(@Body homeSearch: HomeSearch): Observable<BelvetiaHttpResult<HomeSearchList>>

    /**
     * Posts CreateFamilyReq and decodes CreateFamilyRepo. checkCreateFamily is a separate call
     * that takes only UserId.
     */
    @POST("group/createFamily")
    fun createFamily(@Body request: CreateFamilyReq) : Observable<BelvetiaHttpResult<CreateFamilyRepo>>

    /**
     * This takes a BelvetiaFamilyHomeReq, the body shared by most family calls keyed on one family.
     * It returns JoinGroupInviteRepo.
     */
    @POST("group/joinFamilyFromInvite")
    fun joinFamilyFromInvite(@Body request: BelvetiaFamilyHomeReq) : Observable<BelvetiaHttpResult<JoinGroupInviteRepo>>

    @POST("group/familyHomePage")
    fun familyHomePage(@Body request: BelvetiaFamilyHomeReq) : Observable<BelvetiaHttpResult<FamilyHomeRepo>>

    /**
     * FamilyJoinReq is shared with applyJoinFamily. This call decodes JoinGroupRepo, while
     * applyJoinFamily declares no payload.
     */
    @POST("group/joinFamily")
    fun joinFamily(@Body request: FamilyJoinReq) : Observable<BelvetiaHttpResult<JoinGroupRepo>>

    /**
     * familyMemberList and familyMemberListByRole post the same FamilyMemberListReq and decode
     * different payloads.
     */
    @POST("group/familyMemberList")
    fun familyMemberList(@Body request: FamilyMemberListReq): Observable<BelvetiaHttpResult<FamilyMemberListRepo>>

    @POST("group/familyMemberListByRole")
    fun familyMemberListByRole(@Body request: FamilyMemberListReq): Observable<BelvetiaHttpResult<FamilyMemberListByRoleRepo>>

    /**
     * The method name drops the App suffix of group/drawActiveRewardApp.
     */
    @POST("group/drawActiveRewardApp")
    fun drawActiveReward(@Body request: DrawFamilyChestRewardReq): Observable<BelvetiaHttpResult<DrawFamilyChestRewardRepo>>

    @POST("group/familyInviteOfApp")
    fun familyInviteOfApp(@Body request: InviteFamilyReq): Observable<BelvetiaHttpResult<Any>>

    /**
     * No payload is declared, so success can be judged only from the envelope.
     */
    @POST("group/leaveFamily")
    fun leaveFamily(@Body request: BelvetiaFamilyHomeReq): Observable<BelvetiaHttpResult<Any>>

    /**
     * Posts OutFamilyReq and declares no payload.
     */
    @POST("group/kickOut")
    fun kickOut(@Body request: OutFamilyReq): Observable<BelvetiaHttpResult<Any>>

    @POST("group/forbidSendMsg")
    fun forbidSendMsg(@Body request: ForbidFamilyReq): Observable<BelvetiaHttpResult<Any>>

    /**
     * Posts ChangeGroupOwnerReq and declares no payload.
     */
    @POST("group/changeGroupOwner")
    fun changeGroupOwner(@Body request: ChangeGroupOwnerReq): Observable<BelvetiaHttpResult<Any>>

    @POST("group/familyGuide")
    fun familyGuide(@Body request: BelvetiaFamilyHomeReq): Observable<BelvetiaHttpResult<FamilyGuideRepo>>

    @POST("group/dissolveFamily")
    fun dissolveFamily(@Body request: BelvetiaFamilyHomeReq): Observable<BelvetiaHttpResult<Any>>

    /**
     * Posts BelvetiaFamilyHomeReq and decodes FamilyShareInfoRepo.
     */
    @POST("group/familyShareInfo")
    fun familyShareInfo(@Body request: BelvetiaFamilyHomeReq): Observable<BelvetiaHttpResult<FamilyShareInfoRepo>>

    @POST("group/editFamilyNotification")
    fun editFamilyNotification(@Body request: editFamilyNotificationReq): Observable<BelvetiaHttpResult<Any>>

    @POST("group/editFamilySettings")
    fun editFamilySettings(@Body request: FamilyEditSettingReq): Observable<BelvetiaHttpResult<Any>>


    /**
     * This call sits under core/ rather than group/. It decodes DynamicNotifyMsgList.
     */
    @POST("core/dynamicInteractNotify")
    fun dynamicInteractNotify(@Body request: DynamicNotifyReq): Observable<BelvetiaHttpResult<DynamicNotifyMsgList>>

    @POST("group/familySettingsMenu")
    fun familySettingsMenu(@Body request: BelvetiaFamilyHomeReq): Observable<BelvetiaHttpResult<FamilySettingRepo>>

    @POST("im/getHelloContentAdviceList")
    fun getHelloContentAdviceList(@Body request: HelloContentAdviceListRequest): Observable<BelvetiaHttpResult<HelloContentAdviceList>>

    @POST("group/searchFamilyList")
    fun searchFamilyList(@Body request: SearchFamilyReq): Observable<BelvetiaHttpResult<SearchFamilyRepo>>

    @POST("group/applyJoinFamily")
    fun applyJoinFamily(@Body request: FamilyJoinReq): Observable<BelvetiaHttpResult<Any>>

    /**
     * Family feed under core/ that decodes PersonaDynamicRespondList, like the personal and plaza
     * feeds.
     */
    @POST("core/familyDynamic")
    fun familyDynamic(@Body request: FamilyDynamicListReq): Observable<BelvetiaHttpResult<PersonaDynamicRespondList>>

    @POST("group/familyBlacklist")
    fun familyBlacklist(@Body request: FamilyBlacklistReq): Observable<BelvetiaHttpResult<FamilyBlacklistRepo>>

    /**
     * Despite the path name, the payload type is FamilyManagerInfo.
     */
    @POST("group/joinFamilyApplyList")
    fun joinFamilyApplyList(@Body request: JoinFamilyApplyListReq): Observable<BelvetiaHttpResult<FamilyManagerInfo>>

    /**
     * auditJoinFamilyApply declares no payload, so the outcome of the audit comes only from the
     * envelope.
     */
    @POST("group/auditJoinFamilyApply")
    fun auditJoinFamilyApply(@Body request: AuditJoinFamilyReq): Observable<BelvetiaHttpResult<Any>>

    @POST("group/removeFamilyBlacklist")
    fun removeFamilyBlacklist(@Body request: RemoveBlacklistReq): Observable<BelvetiaHttpResult<Any>>

    /**
     * Posts a UserId to group/userFamilyInfo and decodes FamilyTabInfo. familyTabList returns a
     * FamilyTabListRsp from a FamilyTabBeanReq instead.
     */
    @POST("group/userFamilyInfo")
    fun getUserFamilyInfo(@Body request: UserId): Observable<BelvetiaHttpResult<FamilyTabInfo>>

    @POST("group/checkCreateFamily")
    fun checkCreateFamily(@Body request: UserId): Observable<BelvetiaHttpResult<CheckCreateFamilyRepo>>

    @POST("group/familyTabList")
    fun familyTabList(@Body request: FamilyTabBeanReq): Observable<BelvetiaHttpResult<FamilyTabListRsp>>

    @POST("group/setRole")
    fun setRole(@Body request: SetRoleReq): Observable<BelvetiaHttpResult<Any>>

    @POST("group/sendFamilyWantChatMsg")
    fun sendFamilyWantChatMsg(@Body request: sendFamilyWantChatMsgReq):Observable<BelvetiaHttpResult<Any>>

    /**
     * The send itself declares no payload, while sendFamilyRedPackagePage decodes
     * sendFamilyRedPackagePageData for the page shown before the send.
     */
    @POST("group/sendFamilyRedPackage")
    fun sendFamilyRedPackage(@Body request: sendFamilyRedPackageReq):Observable<BelvetiaHttpResult<Any>>

    /**
     * The payload is declared as Any, so the outcome of the grab can be read only from the
     * BelvetiaHttpResult envelope. Each subscription posts another grab request.
     */
    @POST("group/grabFamilyRedPackage")
    fun grabFamilyRedPackage(@Body request: FamilyImPageInfoReq):Observable<BelvetiaHttpResult<Any>>

    /**
     * Posts getHistoryUnclaimedRedPackageReq and decodes getHistoryUnclaimedRedPackageData. Most
     * other red-package reads take FamilyImPageInfoReq.
     */
    @POST("group/getHistoryUnclaimedRedPackage")
    fun getHistoryUnclaimedRedPackage(@Body request: getHistoryUnclaimedRedPackageReq):Observable<BelvetiaHttpResult<getHistoryUnclaimedRedPackageData>>

    /**
     * FamilyImPageInfoReq is the body for this call and for the red-package page, info, details
     * and grab calls as well as getFamilyImPageInfo, so a field change reaches all of them.
     */
    @POST("group/getFamilyOnlineList")
    fun getFamilyOnlineList(@Body request: FamilyImPageInfoReq):Observable<BelvetiaHttpResult<getFamilyOnlineListData>>

    /**
     * Posts sendFamilyAtAllReq and decodes sendFamilyAtAllData inside the envelope.
     */
    @POST("group/sendFamilyAtAll")
    fun sendFamilyAtAll(@Body request: sendFamilyAtAllReq):Observable<BelvetiaHttpResult<sendFamilyAtAllData>>

    @POST("group/sendFamilyRedPackagePage")
    fun sendFamilyRedPackagePage(@Body request: FamilyImPageInfoReq):Observable<BelvetiaHttpResult<sendFamilyRedPackagePageData>>

    @POST("group/getFamilyRedPackageInfo")
    fun getFamilyRedPackageInfo(@Body request: FamilyImPageInfoReq):Observable<BelvetiaHttpResult<FamilyRedPackageInfoData>>

    @POST("group/getFamilyRedPackageDetails")
    fun getFamilyRedPackageDetails(@Body request: FamilyImPageInfoReq):Observable<BelvetiaHttpResult<getFamilyRedPackageDetailsData>>

    @POST("group/getFamilyGiftList")
    fun getFamilyGiftList(@Body request: BelvetiaFamilyHomeReq): Observable<BelvetiaHttpResult<FamilyGiftInfo>>

    @POST("group/getFamilyWishGiftInfo")
    fun getFamilyWishGiftInfo(@Body request: FamilyWishGiftInfoReq): Observable<BelvetiaHttpResult<FamilyWishGiftInfoBean>>

    /**
     * giveFamilyGift and returnGiveFamilyGiftCheck post the same GiveFamilyGiftReq. Only
     * giveFamilyGift declares a payload.
     */
    @POST("group/giveFamilyGift")
    fun giveFamilyGift(@Body request: GiveFamilyGiftReq): Observable<BelvetiaHttpResult<GiveFamilyGiftRepo>>

    /**
     * Posts BelvetiaFamilyHomeReq and declares no payload.
     */
    @POST("group/executeFamilySign")
    fun executeFamilySign(@Body request: BelvetiaFamilyHomeReq): Observable<BelvetiaHttpResult<Any>>

    @POST("group/returnGiveFamilyGiftCheck")
    fun returnGiveFamilyGiftCheck(@Body request: GiveFamilyGiftReq): Observable<BelvetiaHttpResult<Any>>

    @POST("group/getFamilyImPageInfo")
    fun getFamilyImPageInfo(@Body request: FamilyImPageInfoReq):Observable<BelvetiaHttpResult<FamilyImPageInfoData>>

    @POST("group/getFamilyUserDataInfo")
    fun getFamilyUserDataInfo(@Body request: FamilyUserDataInfoReq):Observable<BelvetiaHttpResult<FamilyUserDataInfoRepo>>

    /**
     * A group/ path that takes only a UserId, so no family identifier is sent in the body.
     */
    @POST("group/sendStartLiveFamilyMsg")
    fun sendStartLiveFamilyMsg(@Body request: UserId):Observable<BelvetiaHttpResult<Any>>

    /**
     * getRedPackageRecruitList, getRedPackageRecruitDetail and getRedPackageRecruitInlet each use
     * their own request and payload types from the FamilyRecruitBonus family of beans.
     */
    @POST("group/getRedPackageRecruitList")
    fun getRedPackageRecruitList(@Body request: FamilyRecruitBonusReq): Observable<BelvetiaHttpResult<FamilyRecruitBonusRepo>>

    @POST("group/getRedPackageRecruitDetail")
    fun getRedPackageRecruitDetail(@Body request: FamilyRecruitBonusReceiveReq): Observable<BelvetiaHttpResult<FamilyRecruitBonusReceiveRepo>>

    @POST("group/getRedPackageRecruitInlet")
    fun getRedPackageRecruitInlet(@Body request: UserId): Observable<BelvetiaHttpResult<FamilyRecruitBonusEntranceRepo>>

    @POST("group/sendEntertainmentMsg")
    fun sendEntertainmentMsg(@Body request: sendEntertainmentMsgReq): Observable<BelvetiaHttpResult<Any>>

    /**
     * gameJoin and gamestart use absolute paths and both decode GameStartData, though their
     * request types differ.
     */
    @POST("/core/game/join")
    fun gameJoin(@Body request: FamilyGameJoinReq): Observable<BelvetiaHttpResult<GameStartData>>

    @POST("/core/game/start")
    fun gamestart(@Body request: GameStartReq): Observable<BelvetiaHttpResult<GameStartData>>

    /**
     * 开始匹配
     */
    @POST("core/startQuickMatch")
    fun startQuickMatch(@Body request: startmatchRequest):Observable<BelvetiaHttpResult<startmatch>>

    /**
     * 删除相册封面
     */
    @POST("core/delVideoCover")
    fun getdelVideoCover(@Body request: RequestUserInfo): Observable<refreshHello>

    /**
     * 取消匹配
     */
    @POST("core/cancelQuickMatch")
    fun getcancelQuickMatch(@Body request: Test): Observable<refreshHello>

    /**
     * 上传相册封面
     */
    @POST("core/uploadVideoCover")
    fun getuploadVideoCover(@Body request: uploadVideoCoverRequest): Observable<refreshHello>

    /**
     * 使用相册封面
     */
    @POST("core/useVideoCover")
    fun getuseVideoCover(@Body request: RequestUserInfo): Observable<refreshHello>

    /**
     * 获取聊一聊列表
     */
    @POST("im/getHelloRecommend")
    fun getchatuplist(@Body request: Test): Observable<BelvetiaHttpResult<ChatUpUserList>>

    /**
     * Reuses DynamicMineRequest, the body of requestDynamicMine, for the plaza feed at
     * core/dynamicPlaza.
     */
    @POST("core/dynamicPlaza")
    fun getdynamicPlaza(@Body request: DynamicMineRequest): Observable<BelvetiaHttpResult<PersonaDynamicRespondList>>

    /**
     * This shares its path and request type with sendDynamicImg below, but reads the whole
     * response body as a bare refreshHello and not inside BelvetiaHttpResult. The request sent is
     * identical, so the choice between the two depends only on the response shape the caller
     * expects. Changing the path on one of them without the other sends the two to different
     * endpoints.
     */
    @POST("core/publishDynamic")
    fun getpublishDynamic(@Body request: publishDynamicRequest): Observable<refreshHello>

    /**
     * This is the same POST as getpublishDynamic above, but the body is decoded as a
     * BelvetiaHttpResult envelope with refreshHello as its payload.
     */
    @POST("core/publishDynamic")
    fun sendDynamicImg(@Body request: publishDynamicRequest): Observable<BelvetiaHttpResult<refreshHello>>

    /**
     * 动态点赞
     */
    @POST("core/likeDynamic")
    fun getlikeDynamic(@Body request: likeDynamicRequest): Observable<BelvetiaHttpResult<refreshHello2>>

    /**
     * The body type is delHelloContentRequest, the same type getdelHelloContent posts to
     * im/delHelloContent, so both calls send the same shape.
     */
    @POST("core/uploadVoiceSign")
    fun getuploadVoiceSign(@Body request: delHelloContentRequest): Observable<BelvetiaHttpResult<refreshHello2>>


    /**
     * 上传图片和语音
     */
    @POST("im/addHelloContent")
    fun getaddHelloContent(@Body request: addHelloContentRequest): Observable<BelvetiaHttpResult<Any>>

    /**
     * 修改图片和语音
     */
    @POST("im/editHelloContent")
    fun geteditHelloContent(@Body request: editHelloContentRequest): Observable<BelvetiaHttpResult<Any>>

    /**
     * 删除图片和语音
     */
    @POST("im/delHelloContent")
    fun getdelHelloContent(@Body request: delHelloContentRequest): Observable<BelvetiaHttpResult<Any>>

    /**
     * 刷新视频特效
     */
    @POST("im/refreshVideoEffect")
    fun getrefreshVideoEffect(@Body request: Test): Observable<refreshHello>

    /**
     * Posts Test to core/myVideoCoverList and decodes myVideoCoverList inside the envelope, unlike
     * the cover upload, use and delete calls above, which decode a bare refreshHello.
     */
    @POST("core/myVideoCoverList")
    fun getmyVideoCoverList(@Body request: Test): Observable<BelvetiaHttpResult<myVideoCoverList>>

    /**
     * The request body type is bannerRequest, the same type getBannerList posts. The response is a
     * BelvetiaHttpResult wrapping refreshHello.
     */
    @POST("core/wechatAuthor")
    fun getwechatAuthorTwo(@Body request: bannerRequest): Observable<BelvetiaHttpResult<refreshHello>>


    /**
     * Posts UserId and decodes FirstPayGiftCheckRes.
     */
    @POST("pay/firstPayGiftCheck")
    fun firstPayGiftCheck(@Body request: UserId): Observable<BelvetiaHttpResult<FirstPayGiftCheckRes>>

    @POST("core/randomSelfIntroduce")
    fun randomSelfIntroduce(@Body res: UserId): Observable<BelvetiaHttpResult<randomSelfIntroduceData>>

    @POST("im/getVoiceHelloContentRecommend")
    fun getVoiceHelloContentRecommend(@Body req: UserId): Observable<BelvetiaHttpResult<VoiceRecordRandomRepo>>

    /**
     * The request type is named sendchatupHttpResultV2 but is used as the body. The call decodes
     * HelloData, the same type as quickAccostToUserByMan.
     */
    @POST("im/sendMsgToHelloRecommendUserV2")
    fun sendAutoHelloInfo(@Body res: sendchatupHttpResultV2): Observable<BelvetiaHttpResult<HelloData>>

    @POST("core/publishDynamicPage")
    fun publishDynamicPage(@Body req: UserId):Observable<BelvetiaHttpResult<publishDynamicPageResult>>

    /**
     * Posts WindowInfoReq and decodes WindowInfoRepo. getNewUserTaskTipsWindow takes only UserId
     * and decodes NewUserTaskWindowRepo.
     */
    @POST("core/getWindowInfo")
    fun getWindowInfo(@Body res: WindowInfoReq):Observable<BelvetiaHttpResult<WindowInfoRepo>>

    @POST("core/getNewUserTaskTipsWindow")
    fun getNewUserTaskTipsWindow(@Body res: UserId):Observable<BelvetiaHttpResult<NewUserTaskWindowRepo>>

    /**
     * Absolute /core/topicPlaza, unlike the relative core/dynamicPlaza used by getdynamicPlaza.
     */
    @POST("/core/topicPlaza")
    fun topicList(@Body res: TopicReq):Observable<BelvetiaHttpResult<TopicSquareList>>

    /**
     * Another H5menuResult request body, posted to core/doDaySign and decoded as DaySignResponse.
     */
    @POST("core/doDaySign")
    fun requestDaySign(@Body res: H5menuResult):Observable<BelvetiaHttpResult<DaySignResponse>>

    /**
     * The status read takes UserId, while updateDiscountsVideoPool posts DisCountVideoPoolReq and
     * declares no payload.
     */
    @POST("core/getDiscountsVideoPoolStatus")
    fun getDiscountsVideoPoolStatus(@Body res: UserId):Observable<BelvetiaHttpResult<GetDiscountsVideoPoolStatusRes>>

    @POST("core/updateDiscountsVideoPool")
    fun updateDiscountsVideoPool(@Body res: DisCountVideoPoolReq):Observable<BelvetiaHttpResult<Any>>

    /**
     * The method name does not match core/interactEffect. The call posts UserReq and decodes
     * ReciprocalUrlInfo.
     */
    @POST("core/interactEffect")
    fun getReciprocal(@Body res: UserReq):Observable<BelvetiaHttpResult<ReciprocalUrlInfo>>

    /**
     * Posts QuickTipsRequest to im/getImPageInfo and decodes impageinfo, a type from
     * belvetia.common.base.bean.
     */
    @POST("im/getImPageInfo")
    fun getImPageInfo(@Body res: QuickTipsRequest):Observable<BelvetiaHttpResult<impageinfo>>

    @POST("core/getMyPhotoAlbumList")
    fun getMyPhotoAlbumList(@Body res: UserId):Observable<BelvetiaHttpResult<AlbumInfo>>

    /**
     * startLive posts startliveRqe and decodes startliveData. endLive posts only a UserId, while
     * the viewer-side calls below post UserReq.
     */
    @POST("im/startLive")
    fun startLive(@Body res: startliveRqe): Observable<BelvetiaHttpResult<startliveData>>

    /**
     * Posts UserReq and decodes refreshLiveRoomData, a payload type that shares its name with a
     * live-room data class.
     */
    @POST("im/refreshLiveRoomData")
    fun refreshLiveRoomData(@Body res: UserReq): Observable<BelvetiaHttpResult<refreshLiveRoomData>>

    @POST("im/sendLiveRoomMessage")
    fun sendLiveRoomMessage(@Body res: sendLiveRoomMessageReq): Observable<BelvetiaHttpResult<Any>>

    @POST("im/endLive")
    fun endLive(@Body res: UserId): Observable<BelvetiaHttpResult<endLiveData>>

    /**
     * audienceEndLivePage and exitLiveRoom both post UserReq. Only audienceEndLivePage decodes a
     * payload.
     */
    @POST("im/audienceEndLivePage")
    fun audienceEndLivePage(@Body res: UserReq): Observable<BelvetiaHttpResult<audienceEndLivePageData>>

    @POST("im/exitLiveRoom")
    fun exitLiveRoom(@Body res: UserReq): Observable<BelvetiaHttpResult<Any>>

    /**
     * Posts getLiveRoomInfoRqe and decodes getLiveRoomInfoData. The two types come from different
     * bean packages.
     */
    @POST("im/getLiveRoomInfo")
    fun getLiveRoomInfo(@Body res: getLiveRoomInfoRqe): Observable<BelvetiaHttpResult<getLiveRoomInfoData>>

    /**
     * muteLiveRoomUser and kickedLiveRoomUser post the same muteLiveRoomUserReq, so only the path
     * decides which action is requested.
     */
    @POST("im/muteLiveRoomUser")
    fun muteLiveRoomUser(@Body res: muteLiveRoomUserReq): Observable<BelvetiaHttpResult<Any>>

    @POST("im/getLiveRoomAdminList")
    fun getLiveRoomAdminList(@Body res: UserReq): Observable<BelvetiaHttpResult<getLiveRoomAdminListData>>

    /**
     * Posts getLiveRoomUserInfoReq and decodes getLiveRoomUserInfoData.
     */
    @POST("im/getLiveRoomUserInfo")
    fun getLiveRoomUserInfo(@Body res: getLiveRoomUserInfoReq): Observable<BelvetiaHttpResult<getLiveRoomUserInfoData>>

    @POST("im/kickedLiveRoomUser")
    fun kickedLiveRoomUser(@Body res: muteLiveRoomUserReq): Observable<BelvetiaHttpResult<Any>>

    /**
     * Posts setLiveRoomAdminReq and declares no payload. getLiveRoomAdminList reads the list back
     * using a UserReq body.
     */
    @POST("im/setLiveRoomAdmin")
    fun setLiveRoomAdmin(@Body res: setLiveRoomAdminReq): Observable<BelvetiaHttpResult<Any>>

    /** Bans a user from the app (live room admin action): a = operator id, b = banned user id. */
    @POST("im/forbidUser")
    fun forbidUser(@Body res: forbidUserReq): Observable<BelvetiaHttpResult<Any>>

    /**
     * Posts an uploadLiveRoomCoverReq body, not a multipart file, and declares no payload.
     */
    @POST("im/uploadLiveRoomCover")
    fun uploadLiveRoomCover(@Body res: uploadLiveRoomCoverReq): Observable<BelvetiaHttpResult<Any>>

    @POST("im/getLiveRoomDonationRank")
    fun getLiveRoomDonationRank(@Body res: UserReq): Observable<BelvetiaHttpResult<getLiveRoomDonationRankData>>

    /**
     * Posts UserReq and decodes getNextLiveListData.
     */
    @POST("im/getNextLiveList")
    fun getNextLiveList(@Body res: UserReq): Observable<BelvetiaHttpResult<getNextLiveListData>>

    /**
     * Posts only a UserId to im/startLivePage and decodes startlivepageData.
     */
    @POST("im/startLivePage")
    fun startLivePage(@Body res: UserId): Observable<BelvetiaHttpResult<startlivepageData>>

    /**
     * Posts invitePanelListReq, from belvetia.invite.panel.bean, and decodes invitePanelListData,
     * from belvetia.group.invite.bean. The two types live in different packages.
     */
    @POST("group/invitePanelList")
    fun invitePanelList(@Body res: invitePanelListReq): Observable<BelvetiaHttpResult<invitePanelListData>>

    @POST("group/togetherAnnounceWith")
    fun togetherAnnounceWith(@Body res: togetherAnnounceWithReq): Observable<BelvetiaHttpResult<Any>>

    /**
     * The path is absolute, so it resolves from the host root even though the other im/ paths
     * resolve under the base URL's path.
     */
    @POST("/im/sendImQA")
    fun requestQuestion(@Body res: ImQuestionRequest): Observable<BelvetiaHttpResult<Any>>

}
