/*
 * Holds the app's settings and session values in one singleton. Most properties are delegated to
 * Preference with a string key and a default, so reading or assigning one goes through that
 * delegate rather than a backing field. The delegate receives the key passed in, not the property
 * name, and several keys differ from their property names. A few members are plain in-memory
 * fields. A group of lowercase aliases forwards to delegated properties under renamed JVM
 * accessors, and defaultbeauty writes the beauty and filter values back to their declared
 * defaults.
 */
package talnobex.com.zysj.mjy.data

import talnobex.com.zysj.mjy.utils.Preference
import talnobex.com.zysj.mjy.utils.Preference as BasePreference

/**
 * Des:缓存数据
 */
object CacheData {
    //首次调用推荐排序
    var firstsort by Preference("firstsort",true)
    /**
     * Stored under its own key, separate from firstsort above, so the two flags are read and
     * written independently even though both start at true.
     */
    var firstsortState by Preference("firstsortState",  true)
    /**
     * Defaults to 1, not 0, so code that reads it before anything is assigned sees 1.
     */
    var sortType by Preference("sortType",  1)
    /**
     * These four refresh flags each have their own key and all start false; setting one leaves the
     * others untouched.
     */
    var iscloseRefresh4 by Preference("iscloseRefresh4",  false)
    var iscloseRefresh3 by Preference("iscloseRefresh3",  false)
    var iscloseRefresh2 by Preference("iscloseRefresh2",  false)
    var iscloseRefresh by Preference("iscloseRefresh",  false)
    //未开播是否显示主播连接红点
    var ChatRedShow  by Preference("ChatRedShow", false)
    //首页底部tab弹出气泡时间
    var ChatRedTime by Preference("ChatRedTime", 0L)
    //主播管理名称
    @set:JvmName("liveMangerTitleSet")
    var LiveMangerTitle by Preference("LiveMangerTitle", "")
    /**
     * The annotation above renames the property setter to liveMangerTitleSet. Without that, this
     * function and the generated setter would both compile to setLiveMangerTitle(String) on the
     * JVM and clash. Calling this function simply assigns through the delegate.
     */
    fun setLiveMangerTitle(title: String) { LiveMangerTitle = title }
    //是否刷新主播首页
    var ishomeLiveRefresh by Preference("ishomeLiveRefresh", false)
    //免开播开关
    var isLiveSwitch by Preference("isLiveSwitch", false)
    //是否滑动
    var isliveSlide by Preference("isliveSlide", true)
    //启动到第几个fragment
    var fragmentnum by Preference("fragmentnum", 0)
    //抽奖url
    var rewardUrl by Preference("rewardUrl", "")
    //最新没回复num
    var NoReplyData by Preference("NoReplyData", "")
    //谁看过我
    var whoLookMecontent by Preference("whoLookMecontent", "")
    var whoLookMeNum by Preference("whoLookMeNum",  0)
    //弹出发送礼物
    var issendgiftip by Preference("issendgiftip",  true)
    //开启常驻通知
    var isBindForeground2 by Preference("isBindForeground2",  false)
    var ischattag by Preference("ischattag",  true)
    var isremarktip by Preference("isremarktip",  true)
    var login_phone by Preference("login_phone", "")
    //本地打招呼是否第一次出现
    var isfirstshowaccost by Preference("isfirstshowaccost", false)// true 第一次出现
    var useranim_msg by Preference("useranim_msg", "")
    var useranim_num by Preference("useranim_num", 0)
    var useranim_page by Preference("useranim_page", 0)
    //登录标识（0 正常登录，  1 微信登录)
    var wxlogin by Preference("wxlogin", 0)
    var loginstate by Preference("loginstate", 0)
    /**
     * Property names and keys need not match: isLogin is stored under login_status, and the user
     * fields below use keys such as user_id and user_token, so search by key when tracing a stored
     * value.
     */
    var isLogin  by Preference("login_status", false)
    var mUserId by Preference("user_id", 0L)
    //获取主播IDid
    var AnchorId by Preference("AnchorId", 0L)
    var mToken by Preference("user_token", "")
    var mSig by Preference("user_im_sig", "")
    var mAvatar by Preference("user_avatar", "")
    /**
     * Held as a String, so the review marker in the trailing note is compared as text, for example
     * "1", not as the number 1.
     */
    var mAvatarReview by Preference("mAvatarReview", "")//1 审核中
    var mSex by Preference("sex",  0)
    var mNick by Preference("user_nick", "")
    var mOssPath by Preference("oss_path", "")
    var mUserLv by Preference("user_level",  0)
    var mUserAvatarLv by Preference("avatar_level",  0)
    //用户登录类型 (-1 默认, 0 微信, 1 全民手机号, 2 facebook, 3 apple, 4 google )
    var loginType by Preference("loginType", -1)
    var account by Preference("account", "")
    //用户登录渠道标识
    var loginAppId by Preference("loginAppId", "")
    //实名认证审核拒绝原因
    var realNameVerifyRefuse by Preference("realNameVerifyRefuse", "")
    //视频认证审核拒绝原因
    var videoVerifyRefuse by Preference("videoVerifyRefuse", "")
    /**
     * Both states start at -1, a value outside those listed in the trailing notes, which lets
     * callers tell an unset state from 1 or 2.
     */
    var videoVerifyState  by Preference("videoVerifyState", -1)// 1 视频认证  2 认证成功互聊
    var realNameVerifyState  by Preference("realNameVerifyState", -1)// 1 身份认证中 2 认证成功
    //我的订单 缓存数据
    var myOrderJson  by Preference("myOrderJson", "")
    /**
     * Balance and unread counts here are Long with 0L defaults, so an Int variable must be
     * converted with toLong() before it is assigned.
     */
    var mUserBalance by Preference("user_balance", 0L)
    var Dynamic_unreadNum by Preference("Dynamic_unreadNum", 0L)
    /**
     * A String flag defaulting to "1", unlike the Boolean flags nearby, so comparisons must use
     * string values.
     */
    var chat_img_tag by Preference("chat_img_tag","1")
    var order_matchid by Preference("order_matchid","")
    var isanswer by Preference("isanswer",false)
    var iscall by Preference("iscall",false)
    var iswindow by Preference("iswindow",false)
    //多美化
    var beautyLevel by Preference("beauty_level", 100)
    var beautyWhite by Preference("beauty_white", 100)
    var beautyRuddy by Preference("beauty_ruddy", 100)
    var firstintimacy by Preference("firstintimacy",true)
    var FamilyGuideTime by Preference("FamilyGuideTime",0)
    var isFirstindexbg by Preference("isFirstindexbg",true)
    var msg_topnew by Preference("msg_topnew",  "")// "1"有新的
    var dynamicid by Preference("dynamicid",  "")
    var isFirstsend by Preference("isFirstsend",  true)
    /**
     * The default is an empty mutable list, built once when CacheData is initialized and handed to
     * the delegate as its default value.
     */
    var chat_banner by Preference("chat_banner",  mutableListOf<Any>())
    var timestamp by Preference("timestamp",  0L)
    var isclosepush by Preference("isclosepush",  false)//开启通知
    /**
     * Stored under the upper-case key INVITEURL; inviteUrlPath further down uses a different key
     * and holds a separate value.
     */
    var inviteUrl by Preference("INVITEURL",  "")
    var helpCenterUrl by Preference("helpCenterUrl", "")
    var mShareUrl by Preference("share_url", "")
    //美化参数
    var beauty1 by Preference("beauty_1",  50)
    var beauty2 by Preference("beauty_2",  50)
    var beauty3 by Preference("beauty_3",  65)
    var beauty4 by Preference("beauty_4",  10)
    var beauty5 by Preference("beauty_5",  60)
    var beauty6 by Preference("beauty_6",  64)
    var beauty7 by Preference("beauty_7",  55)
    var beauty8 by Preference("beauty_8",  60)
    var beauty9 by Preference("beauty_9",  69)
    var beauty10 by Preference("beauty_10",  50)
    var beauty11 by Preference("beauty_11",  50)
    var beauty12 by Preference("beauty_12",  50)
    var beauty13 by Preference("beauty_13",  57)
    var beauty14 by Preference("beauty_14",  50)
    var beauty15 by Preference("beauty_15",  50)
    var beauty16 by Preference("beauty_16",  0)
    var beauty17 by Preference("beauty_17",  0)
    var filter_1 by Preference("Filter_1", 50)
    var filter_2 by Preference("Filter_2", 50)
    var filter_3 by Preference("Filter_3", 50)
    var filter_4 by Preference("Filter_4", 50)
    var filter_5 by Preference("Filter_5", 50)
    var filter_6 by Preference("Filter_6", 50)
    var filter_7 by Preference("Filter_7", 50)
    var filter_8 by Preference("Filter_8", 50)
    var filter_9 by Preference("Filter_9", 50)
    var filter_10 by Preference("Filter_10", 50)
    var filter_11 by Preference("Filter_11", 50)
    var filter_12 by Preference("Filter_12",  50)
    /**
     * Neither selection value is touched by defaultbeauty, so a reset keeps the chosen filters;
     * the two use different keys and different defaults.
     */
    var filter_select by Preference("filter_select",  32)// 滤镜选中
    var filter_select2 by Preference("filter_select2",  33)// 滤镜选中
    var goidlogH5 by Preference("goidlogH5",  "")
    var payH5 by Preference("payH5",  "")
    /**
     * loginNumber, userPhoneNumber, setPhoneNumber and login_phone above each use their own key,
     * so a number written through one is not seen through the others.
     */
    var loginNumber by Preference("loginNumber",  "")//上次登录号码
    var userPhoneNumber by Preference("userPhoneNumber",  "")//用户手机号码
    var unReadMsg by Preference("unReadMsg",  0L)
    var isAgree by Preference("isAgree",  false)
    var isShowGetMoneyDialog by Preference("isShowGetMoneyDialog",  false)
    var mInviteUserId by Preference("InviteUserId",  "")
    var mAge by Preference("mAge",  "")
    var hasNetwork by Preference("has_network", true)
    //用户后台获取的认证信息
    var verifyType by Preference("verifyType", -1)// 0:现场认证 1:视频采集
    var realName by Preference("realName", "")
    var authUrl by Preference("authUrl", "")
    var verifyPhotoPathUrl by Preference("verifyPhotoPathUrl", "")
    var nowPhotoPathUrl by Preference("nowPhotoPathUrl", "")
    var showVerifyGirlDialog by Preference("showVerifyGirlDialog", true)// 是否显示认证女生弹窗
    var newVerifyGirlHeadLocal by Preference("newVerifyGirlHeadLocal", false)// 本地化一次数据
    var rgTime by Preference("rgTime", 0L)// 注册时间
    var setPhoneNumber by Preference("setPhoneNumber", "")// 设置手机号
    var setWeChatId by Preference("setWeChatId", "")// 设置微信号
    var isVip by Preference("isVip", false)// 用户是否是VIP
    var vipExpirationTime by Preference("vipExpirationTime", 0L)// VIP过期时间
    var isRechargeVipSuccess by Preference("isRechargeVipSuccess", false)// 是否刚充值vip成功
    var videoConverUrl by Preference("videoConverUrl", "")// 视频认证封面图url
    var vipAgreement by Preference("vipAgreement", "")// vip协议
    var userCharmLevel by Preference("userCharmLevel", 0)// 用户魅力等级
    var showRemindDialog by Preference("showRemindDialog", false)// 是否显示提醒弹窗
    var remindChatDialog by Preference("remindChatDialog", false)// 是否提醒会话弹窗
    /**
     * Unlike vipExpirationTime and svipExpirationTime, which are Long, this expiry is a String, so
     * it cannot be compared numerically without parsing.
     */
    var advertiseExpirationTime by Preference("advertiseExpirationTime", "")// 广告过期时间
    var advertisePictureUrl by Preference("advertisePictureUrl", "")// 广告图片地址
    var advertiseJumpUrl by Preference("advertiseJumpUrl", "")// 广告跳转地址
    var pagePathWeb by Preference("pagePathWeb", "")
    var pagePathActivity by Preference("pagePathActivity", "")
    var pagePathChat by Preference("pagePathChat", "")
    var activityQiXiValue by Preference("activityQiXiValue", 0L)// 7夕活动值
    var actDialogPicUrl by Preference("actDialogPicUrl", "")// 7夕活动弹窗图片地址
    var actDialogPicJumpUrl by Preference("actDialogPicJumpUrl", "")// 7夕活动弹窗跳转地址
    var activityQiXiShow by Preference("activityQiXiShow", false)// 7夕活动入口是否显示
    var actDownloadPictureUrl by Preference("actDownloadPictureUrl", "")// 7夕活动下载图片地址
    var isSVip by Preference("isSVip", false)// 用户是否是SVIP
    var svipExpirationTime by Preference("svipExpirationTime", 0L)// SVIP过期时间
    /**
     * Declared as Int? rather than inferred Int, so callers must handle a null result with a safe
     * call or fallback, even though the declared default is 0.
     */
    var svipDisturbSwitch:Int? by Preference("svipDisturbSwitch", 0)// SVIP 消息勿扰开关
    var uploadRecharge by Preference("uploadRecharge", false)// 用户充值后上传
    var customerName  by Preference("customerName", "")//服务人名称
    var customerId by Preference("customerId", 0L)
    var customerSex by Preference("customerSex", 0)
    var customerIcon by Preference("customerIcon", "")
    /**
     * The default 0 is also the first state in the trailing note, so a value never assigned reads
     * the same as that state.
     */
    var loginVerifyState by Preference("loginVerifyState", 0)//0 审核中 1成功 2失败
    var qualityGoddessUrl by Preference("qualityGoddessUrl", "")
    var permissionHomeStatus by Preference("permissionHomeStatus", false)//在线首页权限
    var permissionHomeLocalStatus by Preference("permissionHomeLocalStatus", false)//主播首页权限
    var permissionLoginStatus by Preference("permissionLoginStatus", false)//登录权限
    var permissionFindTotalStatus by Preference("permissionFindTotalStatus", false)//发现免费空间总权限
    var checkCheatSwitch by Preference("checkCheatSwitch", false)//防作弊检测开关
    var showHomeOnlineNotify by Preference("showHomeOnlineNotify", false)//是否显示通知
    var forbidSendGift by Preference("forbidSendGift", false)//是否禁止发送礼物
    var myDeviceData by Preference("myDeviceData", "")//存储设备数据
    var usefulCallCoins by Preference("usefulCallCoins", 0L)//有效通话金币
    var isCloseRecommend by Preference("isCloseRecommend", false)//首页关闭邀请
    var showHuaWeiAuthorInfo by Preference("showHuaWeiAuthorInfo", "")//华为授权信息
    var beautyLevelMan by Preference("beauty_level_man", 50)
    var beautyWhiteMan by Preference("beauty_white_man", 50)
    var beautyRuddyMan by Preference("beauty_ruddy_man", 50)
    var isCheckServer by Preference("isCheckServer", false)
    var isUpdateSelfInfo by Preference("isUpdateSelfInfo", false)
    var selfInfo by Preference("selfInfo", "")
    var videoTime by Preference("videoTime", 0)
    var callInfo by Preference("callInfo", "")
    /**
     * BasePreference is only an import alias of the same Preference class, so this property and
     * the later BasePreference ones behave exactly like their neighbours.
     */
    var hasAgreeConnect by BasePreference("hasAgreeConnect", "")
    var isSecondStaySex by Preference("isSecondStaySex", false)
    var secondStaySexTip by Preference("secondStaySexTip", "")
    var secondStayInfo by Preference("secondStayInfo", "")
    var secondStayInfoMan by Preference("secondStayInfoMan", "")
    var readReportInfo by Preference("readReportInfo", "")
    var readMyReportInfo by Preference("readMyReportInfo", "")
    var readOtherReportInfo by Preference("readOtherReportInfo", "")
    var hasUnreadReport by Preference("hasUnreadReport", false)
    var hasOtherUnreadReport by Preference("hasOtherUnreadReport", false)
    var tvWallInfo by Preference("tvWallInfo", "")
    var authTag by Preference("authTag", 1)// 是否显示认证
    var inviteUrlPath by Preference("inviteUrlPath", "")// 邀请链接分享
    var loveStoryInfo by Preference("loveStoryInfo", "")// 爱情故事
    var reportLogData by Preference("reportLogData", false) //上传日志
    /**
     * Independent of videoIng further down: the two use the keys isVideoIng and videoIng, so
     * setting one does not change the other.
     */
    var isVideoIng by Preference("isVideoIng", false)// 是否是视频认证中
    var isTaskToPersonPage by BasePreference("isTaskToPersonPage",false) //是否从首页跳转到任务tab
    var noDoTaskPerson by BasePreference("noDoTaskPerson",false) //任务审核是否未完成
    var conversationCoinsShow by BasePreference("conversationCoinsShow",false) //会话金币是否显示
    var deviceId by Preference("deviceId", "")
    var deviceFrom by Preference("deviceFrom", "")
    var deviceTime by Preference("deviceTime", 0)
    var numberData by Preference("numberData", "")
    var versionName by Preference("versionName", "")
    var secondStaySex by Preference("secondStaySex", 0)
    /**
     * A plain field with no delegate, so its value lives only in memory and starts at 0 whenever
     * the object is first loaded in a process.
     */
    var isLive = 0
    /** The gift being sent from the call page (kept in memory only). */
    var giftItem: belvetia.app.data.bean.Gift? = null
    /**
     * The JVM names are changed because isVideoIng above already compiles to isVideoIng() and
     * setVideoIng(boolean). videoIng's default setter would also be setVideoIng(boolean) and
     * clash, so both of its accessors take the Value suffix.
     */
    @set:JvmName("setVideoIngValue") @get:JvmName("getVideoIngValue")
    var videoIng by Preference("videoIng", false)
    var accost_msg by Preference("accost_msg", "")
    var accost_num by Preference("accost_num", 0)
    var incomeUrl by Preference("incomeUrl", "")
    var emote by Preference("emote", false)
    var mFamilyGroupId by Preference("mFamilyGroupId", "")
    var weekBean by Preference("weekBean", "")
    /**
     * touchHomeTime and appBackgroundTime are Long with 0L defaults, so a time never assigned
     * reads as 0 and callers must treat 0 as unset.
     */
    var touchHomeTime by Preference("touchHomeTime", 0L)
    var systemSwitch by Preference("systemSwitch", 0)
    var littleSwitch by Preference("littleSwitch", 0)
    var systemSecretarySwitch by Preference("systemSecretarySwitch", 0)
    var appBackgroundTime by Preference("appBackgroundTime", 0L)
    var openVideoPlayVoice by Preference("openVideoPlayVoice", true)
    var redvoice by Preference("redvoice", true)
    var screenVisibilityHeight by Preference("screenVisibilityHeight", 0)
    var secretaryInfo by Preference("secretaryInfo", "")
    var backGroundApp by Preference("backGroundApp", false)
    var family_newRole by Preference("family_newRole", "")
    var mixVideo by Preference("mixVideo", "")
    var ydTokenSwitch by Preference("ydTokenSwitch", false)
    /**
     * These lowercase properties have no storage of their own; each forwards to the capitalized or
     * is-prefixed property above, so both names read and write the same entry. Their default
     * accessors would compile to the same JVM signatures as those properties, for example
     * getAnchorId() for both anchorId and AnchorId. Getter and setter therefore share one renamed
     * name, which is allowed because the getter takes no argument and the setter takes one.
     */
    var anchorId: Long
        @JvmName("anchorIdValue") get() = AnchorId
        @JvmName("anchorIdValue") set(value) { AnchorId = value }
    var chatRedShow: Boolean
        @JvmName("chatRedShowValue") get() = ChatRedShow
        @JvmName("chatRedShowValue") set(value) { ChatRedShow = value }
    var chatRedTime: Long
        @JvmName("chatRedTimeValue") get() = ChatRedTime
        @JvmName("chatRedTimeValue") set(value) { ChatRedTime = value }
    var liveMangerTitle: String
        @JvmName("liveMangerTitleValue") get() = LiveMangerTitle
        @JvmName("liveMangerTitleValue") set(value) { LiveMangerTitle = value }
    /**
     * Here only the setter would have clashed: isRechargeVipSuccess compiles to
     * isRechargeVipSuccess() and setRechargeVipSuccess(boolean), and this alias would add
     * getRechargeVipSuccess() plus a second setRechargeVipSuccess(boolean).
     */
    var rechargeVipSuccess: Boolean
        @JvmName("rechargeVipSuccessValue") get() = isRechargeVipSuccess
        @JvmName("rechargeVipSuccessValue") set(value) { isRechargeVipSuccess = value }

    /**
     * Writes the literal defaults back into beauty1 to beauty17 and filter_1 to filter_12 one
     * property at a time, each assignment going through its delegate. beautyLevel, beautyWhite,
     * beautyRuddy, the male variants and both filter_select values are left as they are. For
     * example, if beauty3 was set to 80, a call leaves it at 65 and beauty16 at 0.
     */
    fun defaultbeauty() {
        beauty1 = 50; beauty2 = 50; beauty3 = 65; beauty4 = 10; beauty5 = 60; beauty6 = 64
        beauty7 = 55; beauty8 = 60; beauty9 = 69; beauty10 = 50; beauty11 = 50; beauty12 = 50
        beauty13 = 57; beauty14 = 50; beauty15 = 50; beauty16 = 0; beauty17 = 0
        filter_1 = 50; filter_2 = 50; filter_3 = 50; filter_4 = 50; filter_5 = 50; filter_6 = 50
        filter_7 = 50; filter_8 = 50; filter_9 = 50; filter_10 = 50; filter_11 = 50; filter_12 = 50
    }
}
