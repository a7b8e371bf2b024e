/*
 * Declares the client's calls to the app server for chat, emotes, gifts, follows, tasks, pricing,
 * group chat and event reporting, as a Retrofit interface. Each method sends one request object as
 * a POST body and returns the decoded reply. Every method returns an RxJava 2 Observable of
 * BelvetiaHttpResult wrapping a payload type specific to that endpoint, so callers receive a
 * common envelope and unwrap the payload themselves. No state is kept here: each call stands
 * alone, and nothing in the interface sets an order between calls. Where the payload type is Any,
 * the reply's content is not modelled and only the envelope can be relied on.
 */
package belvetia.app.client.utils.http.api

import belvetia.app.data.bean.AiBreakRequest
import belvetia.app.data.bean.AiBreakWordsList
import belvetia.app.data.bean.BreakRuleInfo
import belvetia.app.data.bean.C2cCommonInfo
import belvetia.app.data.bean.CancelFollow
import belvetia.app.data.bean.ChatBottomInfo
import belvetia.app.data.bean.ChatBottomMoreReq
import belvetia.app.data.bean.ChatResourceInfo
import belvetia.app.data.bean.ConfessionRequest
import belvetia.app.data.bean.BelvetiaCallOnlineBean
import belvetia.app.data.bean.BelvetiaCallOnlineRequest
import belvetia.app.base.bean.BelvetiaHttpResult
import belvetia.app.data.bean.EventReportReq
import belvetia.app.data.bean.Follow
import belvetia.app.data.bean.FollowResult
import belvetia.app.data.bean.GetAiTokenRsp
import belvetia.app.data.bean.GiftListInfo
import belvetia.app.data.bean.Gold
import belvetia.app.data.bean.HelloCfgReq
import belvetia.app.data.bean.HelloData
import belvetia.app.data.bean.ImPageInfoTasksInfo
import belvetia.app.data.bean.IncomeDiamondTaskInfo
import belvetia.app.data.bean.LiveAct
import belvetia.app.data.bean.LongLongIntIntRequest
import belvetia.app.data.bean.LongLongIntRequest
import belvetia.app.data.bean.LongLongRequest
import belvetia.app.data.bean.MessageYiDunData
import belvetia.app.data.bean.MyHelloContentCfg
import belvetia.app.data.bean.MyInfo
import belvetia.app.data.bean.NickNameResp
import belvetia.app.data.bean.PointUpload
import belvetia.app.data.bean.PriceSettingInfo
import belvetia.app.data.bean.PriceSettingResult
import belvetia.app.data.bean.QuickAccostToUserRequest
import belvetia.app.data.bean.QuickGiftRequest
import belvetia.app.data.bean.QuickTipsRequest
import belvetia.app.data.bean.RandomNameRequest
import belvetia.app.data.bean.RedPkgTaskInfo
import belvetia.app.data.bean.RedPkgTaskRes
import belvetia.app.data.bean.RedPointReq
import belvetia.app.data.bean.RedPointRsp
import belvetia.app.data.bean.RequestUserInfo
import belvetia.app.data.bean.SendGift
import belvetia.app.data.bean.ServerTimeRes
import belvetia.app.data.bean.SingleRespond
import belvetia.app.data.bean.SingleUserInfo
import belvetia.app.data.bean.TaskInfoRequest
import belvetia.app.data.bean.TaskInfoResponds
import belvetia.app.data.bean.UrlRequest
import belvetia.app.data.bean.UrlRespond
import belvetia.app.data.bean.UserId
import belvetia.app.data.bean.UserReq
import belvetia.app.data.bean.UserSettingReq
import belvetia.app.data.bean.VideoShowRespond
import belvetia.app.data.bean.bannerList
import belvetia.core.lib.bean.bannerRequest
import belvetia.app.client.bean.emjReq
import belvetia.app.main.bean.emoteHotImgList
import belvetia.app.client.bean.emoteOperateReq
import belvetia.app.client.bean.emoteSearchReq
import belvetia.common.base.bean.impageinfo
import belvetia.app.client.bean.redPacketRewardData
import belvetia.app.client.bean.revokFamilyChatMsgReq
import belvetia.app.client.bean.sendGroupChatImMsgData
import belvetia.app.client.bean.sendGroupChatImMsgReq
import belvetia.common.base.bean.sendImMessageRequest
import belvetia.common.base.bean.sendImMessageRequestYIDUN
import belvetia.lib.common.bean.sendchatupHttpResultV2
import belvetia.base.common.bean.usePackageItemReq
import belvetia.base.common.bean.usePackageItemResult
import belvetia.app.data.bean.welcomeReq

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit builds the implementation at runtime from these annotations. The Retrofit instance that
 * creates it therefore needs an RxJava 2 call adapter, plus a converter that can serialize each
 * body type and decode BelvetiaHttpResult. Each returned Observable is cold: no request goes out
 * until it is subscribed, and each new subscription sends the POST again. In the body-typed form
 * used here, a 2xx reply emits one BelvetiaHttpResult and completes, a non-2xx status arrives as
 * an HttpException error, and a network failure arrives as an IOException. Paths starting with "/"
 * resolve from the host root and drop any path the base URL carries. Paths without the slash are
 * appended to the base URL.
 */
interface BelvetiaApiServiceNew {

    //手机登录修改服务器地址
    @POST("login/checkServer")
    fun getCheckIos(@Body ipInfo: UrlRequest): Observable<BelvetiaHttpResult<UrlRespond>>

    //获取聊天页面信息
    @POST("im/getImPageInfo")
    fun getImPageInfo(@Body quickTipsRequest: QuickTipsRequest): Observable<BelvetiaHttpResult<impageinfo>>

    //获取图片包列表
    @POST("im/emoteList")
    fun getemoteList(@Body EmoteRequest: emjReq): Observable<BelvetiaHttpResult<emoteHotImgList>>

    //获取热门表情列表
    @POST("im/emoteHot")
    fun getemoteHotImg(@Body userId: UserId): Observable<BelvetiaHttpResult<emoteHotImgList>>

    //搜索表情
    @POST("im/emoteSearch")
    fun getemoteSearch(@Body EmoteRequest: emoteSearchReq): Observable<BelvetiaHttpResult<emoteHotImgList>>

    //表情操作
    @POST("im/emoteOperate")
    fun emoteOperate(@Body emoteOperate: emoteOperateReq): Observable<BelvetiaHttpResult<Any>>

    //请求轮播列表
    @POST("core/bannerList")
    fun getBannerList(@Body bannerRequest: bannerRequest): Observable<BelvetiaHttpResult<bannerList>>

    //在线召唤
    @POST("/im/c2c/interact/summonOnlineOpen")
    fun summonOnlineOpen(@Body onlinCall: BelvetiaCallOnlineRequest): Observable<BelvetiaHttpResult<Any>>

    //在线召唤查询
    @POST("/im/c2c/interact/summonOnlinePage")
    fun summonOnlinePage(@Body request: Any): Observable<BelvetiaHttpResult<BelvetiaCallOnlineBean>>

    //聊天界面送礼物
    @POST("core/sendGiftV2")
    fun sendQuicklyGift(@Body sendGift: QuickGiftRequest): Observable<BelvetiaHttpResult<Any>>

    /**
     * 表白
     */
    @POST("im/executeLoveShackConfessions")
    fun confessionState(@Body loveShack: ConfessionRequest): Observable<BelvetiaHttpResult<Any>>

    //退出情侣关系
    @POST("im/undoLoveShackRelation")
    fun removeLoveRelation(@Body request: UserReq): Observable<BelvetiaHttpResult<Any>>

    /**
     * The body is the shared LongLongIntIntRequest type rather than one specific to this endpoint,
     * so what each field carries is decided where the request is built. The payload is Any, so
     * only the BelvetiaHttpResult wrapper can be checked.
     */
    @POST("im/sendImInteractQA")
    fun sendQuestionAnswerIm(@Body quicklyAccostToUser: LongLongIntIntRequest): Observable<BelvetiaHttpResult<Any>>

    /**
     * 发送消息
     */
    @POST("im/sendImMessageV2")
    fun sendImMessageV2(@Body sendChatUp: sendImMessageRequest): Observable<BelvetiaHttpResult<LiveAct>>

    /**
     * 发送消息 易盾
     */
    @POST("im/sendImMessageV2ByYiDun")
    fun sendImMessageV2ByYiDun(@Body sendChatUp: sendImMessageRequestYIDUN): Observable<BelvetiaHttpResult<MessageYiDunData>>

    /**
     * Shares HelloData as its payload with sendAutoHelloInfo below, so code that reads that reply
     * can serve both calls. Its request type, QuickAccostToUserRequest, is separate from the
     * QuickTipsRequest used by getImPageInfo, even though both parameters carry the same name.
     */
    @POST("im/quickAccostToUser")
    fun getquickAccostToUser(@Body quickTipsRequest: QuickAccostToUserRequest): Observable<BelvetiaHttpResult<HelloData>>

    /**
     * Returns MyHelloContentCfg for a HelloCfgReq body. The parameter name quickTipsRequest
     * repeats the one used above, but the type sent is HelloCfgReq. The path has no leading slash,
     * so it is resolved beneath the base URL's path rather than from the host root.
     */
    @POST("im/myHelloContentCfg")
    fun myHelloContentCfg(@Body quickTipsRequest: HelloCfgReq): Observable<BelvetiaHttpResult<MyHelloContentCfg>>

    /**
     * 更新用户设置
     */
    @POST("core/updateUserSetting")
    fun autoClockInSwitch(@Body sendChatUp: UserSettingReq): Observable<BelvetiaHttpResult<Any>>

    /**
     * 获取聊天底部面板信息
     */
    @POST("im/getBottomPanelInfo")
    fun requestBottomTab(@Body request: ChatBottomMoreReq): Observable<BelvetiaHttpResult<ChatBottomInfo>>

    /**
     * 获取聊天相关资源
     */
    @POST("core/initItemConfig")
    fun requestChatResource(@Body request: MyInfo): Observable<BelvetiaHttpResult<ChatResourceInfo>>

    /**
     * The body type here is sendchatupHttpResultV2, from the lib common bean package. It is
     * serialized as the POST body like any other request type in this interface, and the reply
     * decodes into the same HelloData payload as getquickAccostToUser. Callers handling HelloData
     * can treat the two calls alike.
     */
    @POST("im/sendMsgToHelloRecommendUserV2")
    fun sendAutoHelloInfo(@Body sendAutoHello: sendchatupHttpResultV2): Observable<BelvetiaHttpResult<HelloData>>

    /***
     * 手机注册生成随机昵称
     */
    @POST("login/genName")
    fun randomNickName(@Body user: RandomNameRequest): Observable<BelvetiaHttpResult<NickNameResp>>

    /***
     * 领取任务奖励
     */
    @POST("core/taskReward")
    fun sendTaskResult(@Body user: TaskInfoRequest): Observable<BelvetiaHttpResult<TaskInfoResponds>>

    /***
     * 送礼物
     */
    @POST("core/sendGift")
    fun sendGift(@Body sendGift: SendGift): Observable<BelvetiaHttpResult<Gold>>

    /***
     * 使用背包物品
     */
    @POST("core/usePackageItem")
    fun usePackageItem(@Body usePackage: usePackageItemReq): Observable<BelvetiaHttpResult<usePackageItemResult>>

    /***
     * 聊天界面顶部Tips内容
     */
    @POST("im/getImPageInfoTipsContent")
    fun getImPageInfoTipsContent(@Body user: UserReq): Observable<BelvetiaHttpResult<ImPageInfoTasksInfo>>

    /***
     * 聊天界面快捷发送礼物列表
     */
    @POST("/core/itemListV2")
    fun requestGiftList(@Body request: RequestUserInfo): Observable<BelvetiaHttpResult<GiftListInfo>>

    /***
     * 群发迎新
     */

    @POST("group/sendFamilyWelcome")
    fun welcome(@Body welcome: welcomeReq): Observable<BelvetiaHttpResult<Any>>

    /**
     * 查询C2C通用信息
     */
    @POST("core/getC2cCommonInfo")
    fun getC2cCommonInfo(@Body request: UserReq): Observable<BelvetiaHttpResult<C2cCommonInfo>>

    /**
     * ai接口
     */
    @POST("/im/applyAiContentToken")
    fun applyAiContentToken(@Body aiToken: LongLongIntRequest): Observable<BelvetiaHttpResult<GetAiTokenRsp>>

    /**
     * The path begins with "/", so it resolves from the host root, as does applyAiContentToken
     * above, the other AI endpoint, which returns GetAiTokenRsp. This call returns
     * AiBreakWordsList instead. Which values AiBreakRequest carries is decided where the request
     * is built, not by this declaration.
     */
    @POST("/im/getAiContentByToken")
    fun getAiContentByToken(@Body aiContentRequest: AiBreakRequest): Observable<BelvetiaHttpResult<AiBreakWordsList>>

    /**
     * 查询C2C打断策略配置
     */
    @POST("core/getBreakRuleInfo")
    fun getBreakRuleInfo(@Body request: UserReq): Observable<BelvetiaHttpResult<BreakRuleInfo>>

    //获取客户端红点信息
    @POST("/core/redPoint")
    fun requestRedPontInfo(@Body request: RedPointReq): Observable<BelvetiaHttpResult<RedPointRsp>>

    //获取客户端服务器时间
    @POST("/core/serverInfo")
    fun requestServerTime(@Body request: Any): Observable<BelvetiaHttpResult<ServerTimeRes>>

    //请求收入钻石任务数据
    @POST("/im/incomeSubsidyPlanQuery")
    fun getIncomeDiamondTaskInfo(@Body request: UserReq): Observable<BelvetiaHttpResult<IncomeDiamondTaskInfo>>

    //上报验证邀请完成任务
    @POST("/im/sendInviteCompleteAuthMessage")
    fun reportVerifyInvite(@Body request: LongLongIntRequest): Observable<BelvetiaHttpResult<Any>>

    //查询用户信息
    @POST("/core/queryUserInfo")
    fun queryUserInfo(@Body request: LongLongRequest): Observable<BelvetiaHttpResult<SingleUserInfo>>

    //查询聊天窗口主页数据
    @POST("core/userSummary")
    fun videoShow(@Body request: LongLongRequest): Observable<BelvetiaHttpResult<VideoShowRespond>>

    //关注
    @POST("core/follow")
    fun follow(@Body follow: Follow): Observable<BelvetiaHttpResult<FollowResult>>

    //取消关注
    @POST("core/unFollow")
    fun cancelFollow(@Body cancelFollow: CancelFollow): Observable<BelvetiaHttpResult<Any>>

    //获取红包任务进度
    @POST("im/manUserTaskSchdule")
    fun requestRedPkgTask(@Body request: UserReq): Observable<BelvetiaHttpResult<RedPkgTaskInfo>>

    //上报红包任务进度
    @POST("im/uploadManUserTaskSchdule")
    fun reportRedPkgTask(@Body request: RedPkgTaskRes): Observable<BelvetiaHttpResult<RedPkgTaskInfo>>

    //埋点
    @POST("statistic/uploadEvent")
    fun uploadPoint2(@Body pointUpload: EventReportReq): Observable<BelvetiaHttpResult<Any>>

    //埋点
    @POST("statistic/reportUserBehavior")
    fun uploadPoint(@Body pointUpload: PointUpload): Observable<BelvetiaHttpResult<Any>>

    //群聊发送消息
    @POST("group/sendFamilyChatMsg")
    fun sendGroupChatImMsg(@Body sendGroupChatImMsgReq: sendGroupChatImMsgReq): Observable<BelvetiaHttpResult<sendGroupChatImMsgData>>

    //群聊撤回消息
    @POST("group/recallFamilyChatMsg")
    fun revokFamilyChatMsg(@Body revokFamilyChatMsgReq: revokFamilyChatMsgReq): Observable<BelvetiaHttpResult<Any>>

    //获取定价信息
    @POST("/im/get/c2c/price/info")
    fun priceSetting(@Body request: UserReq): Observable<BelvetiaHttpResult<PriceSettingInfo>>

    //定价进行上报
    @POST("/im/set/c2c/price")
    fun priceReport(@Body request: PriceSettingResult): Observable<BelvetiaHttpResult<SingleRespond>>

    //领取红包奖励
    @POST("im/redPacketReward")
    fun redPacketReward(@Body request: UserReq): Observable<BelvetiaHttpResult<redPacketRewardData>>
}
