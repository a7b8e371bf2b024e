/*
 * Holds process-wide mutable state as public static fields that any class can read and overwrite:
 * call and video state, page and tab tracking, feature switches, profile text, dialog strings and
 * storage key names. The class is abstract and declares no methods, so it is used only through
 * static access. Apart from tvWallStateMap, which is a concurrent map, nothing here is
 * synchronized or volatile, so a value written on one thread has no visibility guarantee for
 * others. Nothing here is persisted, so every field returns to its declared default when the
 * process restarts.
 */
package talnobex.belvetia.chat.app.utils;

import java.util.concurrent.ConcurrentHashMap;
import talnobex.belvetia.base.common.utils.BelvetiaHomePageIndex;

public abstract class Constants {

    public static int onCallState = 0;// 通话状态
    public static int anonymousSwitch;

    /**
     * Holds a key string but is not final, so any code can reassign it.
     */
    public static String VIDEO_EXTRA_TYPE = "videoExtraType";
    public static int wxInSwitch;// 微信入口开关

    public static boolean isAppStart;
    public static boolean isAutoHello; // 是否是第一次启动后自动打招呼
    public static boolean fromMyVerify; // 是否从我的页面进入实人认证

    public static String nickName;

    // 优选参数变量
    public static long roomId = 0L;
    public static long incomeUserId = 0;
    public static boolean showHomeNewDaily;

    /**
     * A boxed Boolean, unlike the flags around it, so it can hold null; unboxing it in a condition
     * would then throw NullPointerException.
     */
    public static Boolean chatPageOpenGift = false;//聊天详情页拉起礼物面板
    /**
     * Starts at -1 rather than 0, so code testing for 0 or 1 sees neither value until it is
     * assigned.
     */
    public static int isConversationToChat = -1;//是否从会话列表进入聊天详情页
    public static boolean isLoadDefaultHead;//是否加载默认头像
    public static boolean isFromNextUser;//是否是点击下一个好友的入口进入聊天
    public static int phoneQuickType;//点击手机快捷恋爱入口 2 语音，3视频

    /**
     * A boxed Long, so unlike the primitive ids above it can be set to null.
     */
    public static Long mPayUserId = 0L;//购买会员id

    public static String baseUrl = "";

    /**
     * Upper-case like a constant, but it is a mutable int that starts at 0.
     */
    public static int HOME_PAGE_INDEX = 0;
    public static boolean isClickHome = true;//是否是底部点击
    /**
     * The bottom and top selections both start on RECOMMEND, so the two indices agree until one of
     * them is changed.
     */
    public static BelvetiaHomePageIndex clickBottomIndex = BelvetiaHomePageIndex.RECOMMEND;//底部点击的索引
    public static BelvetiaHomePageIndex clickTopIndex = BelvetiaHomePageIndex.RECOMMEND;//头部点击的索引
    public static boolean isClickNearFra = false;//是否需要刷新附近页面

    //打招呼布局数量2/4
    public static int chatHeadCount = 2;

    public static boolean hasUploadLocation;//是否上传位置

    /**
     * Zero until a server time is stored; it is in milliseconds, so compare it with
     * System.currentTimeMillis and not with second-based times.
     */
    public static long serverTimeStamp;//服务器时间，毫秒

    public static boolean isVideoIng;//是否正在视频通话

    public static boolean helloPaiPaiOnPersonPage;//个人主页自动操作记录，true表示已经操作过，不在执行

    public static int discountType;
    public static boolean tvWallVisibility;//电视墙可见型
    /**
     * A raw ConcurrentHashMap: single puts and gets are thread-safe, null keys and values are
     * rejected with NullPointerException, and entries carry no declared type, so readers must
     * cast.
     */
    public static ConcurrentHashMap tvWallStateMap = new ConcurrentHashMap();//直播间电视墙房间数据

    public static boolean isFirstToRecharge;//是否是首次进入充值页面

    public static boolean videoPageOnFront = false;//videoPage是否在前台
    public static boolean lastIsCloseVideo = false;//上一次是否关闭了小悬浮窗
    public static boolean isShowFloatVideo;//启动视频通话后显示悬浮小窗

    public static boolean isClickChatTaskBanner = false;//是否点击了聊天详情页的任务
    public static boolean isBackGround = false;//app是否切入后台

    public static boolean hasUpdateLocal = false; //是否执行过修改本地用户信息
    public static String goddessMallUrl = ""; //女神商城链接
    public static boolean isWxAuthNewDialog = false; //是否微信授权新样式弹窗

    /**
     * Plain int counters starting at 0 and incremented without atomics.
     */
    public static int clickDynamicTabCount = 0;
    public static int clickMessageTabCount = 0;
    public static int clickMineTabCount = 0;
    public static int enterChatDetailCount = 0;

    public static boolean showHomeFamilyEnter = true; //添加家人入口是否显示
    public static boolean showHomeFamilyInit = false; //首页频道展示
    public static boolean isOnLiveRoom = false; //是否进入了直播间

    public static long pageVisitTime = 0; // 从home页、messageTab、对话详情页进入home页  必须 页面停留时长大于3s
    public static boolean showGiftDialog = false; // 首页展示送礼弹窗标记，当天只显示一次
    public static boolean rechargeSuccess = false; // 首次看到是送礼弹窗是否有过充值行为

    public static boolean isBagTip;//背包是否有新物品已读，默认未读false
    public static boolean isCloseVideo;//是否关闭过视频提示弹窗

    /**
     * These four hold key names, not values, and are not final, so reassigning one changes the key
     * that every later reader uses.
     */
    public static String USER_TOKEN = "user_token";
    public static String USER_IM_SIG = "user_im_sig";
    public static String USER_LEVEL = "user_level";
    public static String AVATAR_LEVEL = "avatar_level";

    /**
     * Has no initializer, so it is null until assigned.
     */
    public static String SERVER_INFO;

    public static String resetUrl;//获取新的base url

    public static String chatUserId = ""; //更新消息：用于判断哪个聊天界面

    public static int bottomMenuIndex = 1; //将要跳转的底部导航下标，0发现，1语音，2消息，3我的

    public static boolean isHomeFra = true;
    public static boolean isAddHalfScreen = false; //是否加了首页半屏广告

    /**
     * The dialog descriptions are mutable strings, so code may replace the default text before a
     * dialog shows it.
     */
    public static String locationPermissionDes = "由于你当前没有授予地理位置权限，无法为你推荐附近的人，附近的用户也无法与你聊天";//申请定位权限弹框描述
    public static String locationServiceDes = "由于你当前还未开启定位服务，无法为你推荐附近的人，附近的用户也无法与你聊天";//开启定位服务弹框描述
    public static boolean isClickOpenLocationService = false;

    /**
     * Zero until a leave time is recorded.
     */
    public static long leaveChatRoomListTime = 0; //离开聊天室列表页时间戳
    public static boolean isCreateRoom = false; //是否创建房间
    public static boolean isShowCreateChatRoomDialog = false;

    public static String chatPageUserId = "";
    public static String chatPageUserName = "";
    public static String chatPageUserIcon = "";
    public static String chatPageIconCoverSelf = "";
    public static String chatPageIconCoverOther = "";
    public static String chatPageChatBgSelf = "";
    public static String chatPageChatBgOther = "";

    public static int tabIndexConversation = 0; //消息筛选tab

    public static boolean isOnConversationPage = false;//是否启动通话页面
    public static boolean updateEditInfo = true;//个人信息修改
    public static boolean isOnMyBasePage = false;//是否在个人中心页面

    public static boolean isOnCalling = false;//是否正在通话页面

    public static boolean showNewFriendDialog = false;//是否显示完善信息'每日一句'弹框
    public static boolean showAppPush = true;//是否启动APP推送

    public static boolean updateByCloseChat = false;//互斥弹框更新

    /**
     * An int used as a 0/1 flag rather than a boolean.
     */
    public static int isCall = 0; //1=已调用AddCallSpeedActivity,0=未调用
    public static long userCallId = 0; //记录主叫用户ID
    public static boolean isCommunication = false;//是否已接通

    public static int isRefuseCall = 0; //是否被拒绝通话
    public static int isCancelCall = 0; //记录是否被主动取消

    public static String trueLoveSign;//个性签名
    public static String profession;//职业
    public static boolean loveSignUpdate = false;//修改真爱标签
    public static boolean voiceSignUpdate = false;//修改语音签名

    /**
     * The default 0 is none of the three listed actions, so it means no choice has been recorded.
     */
    public static int addBlackState = 0;//1=取消拉黑,2=联系他,3=取消

    public static boolean openHomeByNotify1 = false;//点击2
    public static boolean openHomeByNotify2 = false;//点击2

    public static boolean playVoice;
    public static int richCharmSwitch;//富豪气质信息展示开关
    public static boolean richCharmLvClick = false;//富豪气质信息
    public static int richCharmLvClickLv = 0;//富豪气质信息

    public static boolean isInitConversation = false; //是否初始化过一次获取未读个数

    public static String answerUserId; //来电ID

    /**
     * The default 0 matches neither 1 (on) nor 2 (off), so checks for either value fail until one
     * is assigned.
     */
    public static int superWomanSwitch = 0;   //超级女王 1 开，2 关
    public static boolean isSuperWoman = false;   //是否是超级女王

    public static int locationSwitch = 0;   //附近的人开关 1 开，2 关

    /**
     * Unlike the switches around it, this one defaults to 1, so the icon is shown before any value
     * is assigned.
     */
    public static int hideVipIconSwitch = 1;  // 隐藏首页vip图标  1 显示，2 不显示

    /**
     * A boxed Boolean starting at false; if null were assigned, unboxing reads would throw.
     */
    public static Boolean isHangUp = false; //来电状态下是否主动挂断
    public static boolean videoCalling = false; //记录被叫来电真正通话页是否显示
    public static boolean answerFinish = true;
    public static boolean answerRing = false; //来电响铃
    public static boolean answerFront = false; //是否来电界面在前台

    /**
     * Both switches default to 0, which is neither the on value (1) nor the off value (2).
     */
    public static int sayHelloSwitch = 0;// 一键招呼设置 1 打开，2 关闭
    public static int sayHelloAuthSwitch = 0;// 重点关注设置 1 打开，2 关闭

    public static int familyPersonalSwitch = 0;// 专属家人个性化设置

    /**
     * Defaults to 1, video, so code that reads it before a call sets it treats the call as video.
     */
    public static int callType = 1;  //接打通话类型，1=视频，2=语音
    /**
     * Counts whole seconds; an int holds about 68 years of seconds, so overflow is not a practical
     * concern.
     */
    public static int callLength = 0; //1s累加
    public static boolean isClickRechargeDialog = false;//是否点击过充值弹窗
    public static boolean isVideoToRechargeDialog = false;
    /**
     * Starts at -1, which is distinct from 0 or 1.
     */
    public static int hideTag = -1; //是否隐藏真爱标签

    public static String userVersion;

    public static boolean isOnChatActivity = false;//是否在聊天界面
    public static boolean onChatPage;
    /**
     * Null by default, unlike chatUserId and chatPageUserId, which start as empty strings, so a
     * comparison needs a null check first.
     */
    public static String onChatPageUserId;//正在聊天的Id,标题切换间打招呼布局

    public static boolean hasOpenCallActivity = false;
    public static boolean hasWellChosePage = false;


}
