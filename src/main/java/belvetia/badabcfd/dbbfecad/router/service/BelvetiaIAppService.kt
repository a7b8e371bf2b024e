/*
 * Declares navigation and UI actions that callers ask for through one service. These cover opening
 * activities, showing dialogs and toasts, running banner and menu jumps, starting chats and calls,
 * and greetings. It holds no state, and each method is an independent entry point. The Activity,
 * Context or FragmentActivity parameter type shows what host the implementation is given. Default
 * values declared here apply to every implementation, since overrides cannot redeclare them.
 */
package belvetia.badabcfd.dbbfecad.router.service

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

interface BelvetiaIAppService {
//===========================================================================
//====== App中路由中转接口
//===========================================================================
    /**
     * 打开聊天界面
     */
    fun startChatActivity(
        activity: Activity, receiverId: String, receiverName: String, receiverAvatar: String, source: String
    )


    /**
     * startLiveActivity and gotoLiveActivity take identical arguments; callers choose between them
     * only by name.
     */
    fun startLiveActivity(
        activity: Activity,
        accountId: Long,
        type: Int
    )

    fun gotoLiveActivity(
        activity: Activity,
        accountId: Long,
        type: Int
    )

    /**
     * 打开聊天界面
     */
    fun startChatActivity(
        activity: Activity?,
        receiverId: String?,
        receiverName: String?,
        receiverAvatar: String?,
        iconCoverSelf: String?,
        chatBgSelf: String?,
        iconCoverOther: String?,
        chatBgOther: String?,
        source: String?
    )


    /**
     * 打开Web界面
     */
    fun startMyWebPageActivity(
        activity: Activity, url: String, title: String
    )

    /**
     * Takes no host, so the implementation has to find its own context.
     */
    fun startCustomerWebActivity()

    /**
     * 启动编辑我的资料界面
     */
    fun startEditMyInfoActivity(context: Context)

    /**
     * type selects the page, but its allowed values are not defined in this interface.
     */
    fun startWebAgentActivity(activity: Activity, type: Int)

    //我的页面
    fun startPersonalInfo(
        activity: Activity,
        userId: Long
    )

    //消息
    /**
     * 隐私设置界面入口
     * @param activity  Activity
     */
    fun startPrivateSetting(activity: Activity)

    /**
     * 消息提醒
     * @param context   上下文
     */
    fun startMessageNotifyActivity(context: Context?)

    /**
     * 系统通知
     * @param context   上下文
     */
    fun startSystemNotifySettingActivity(context: Context)

    /**
     * 消息设置
     * @param context   上下文
     */
    fun startMessageSettingActivity(context: Context?)

    /**
     * 系统消息页面
     * @param context   上下文
     */
    fun startSystemInfoActivity(context: Context, systemMsgType: String, source: String)

    //秘书页面
    fun startSecretaryActivity(context: Context, source: String)

    /**
     * 最近来访页面
     * @param context   上下文
     */
    fun startVisitorsActivity(context: Context?)

    //通话记录
    /**
     * 通话记录页面
     * @param context   上下文
     */
    fun startCallRecordsActivity(context: Context?)

    //帮助中心
    /**
     * 帮助中心页面
     * @param context   上下文
     */
    fun startHelpActivity(context: Context)

    /**
     * Takes a plain Context, so a non-Activity context is accepted here.
     */
    fun startRealPersonVerifyActivity(context: Context)

    //开通VIP页面
    /**
     * 开通VIP页面
     * @param context   上下文
     */
    fun startVipMemberCenterActivity(context: Context)

    /**
     * Separate entry from startRealPersonVerifyActivity, with the same single Context argument.
     */
    fun startVerifyCentreActivity(context: Context)

    /**
     * Typed Any, so the implementation, not the compiler, decides which bean types it accepts.
     */
    fun share(infoBean: Any)

    //官方专员页面
    fun startOfficialAssistantActivity(context: Context, source: String)

    //家族页面
    fun startFammilyHomeActivity(activity: FragmentActivity, familyId: String)

    //我的装扮页面
    fun jumpToMyDressPage(activity: FragmentActivity)

    /**
     * 打招呼
     *
     * @param userId   用户id
     * @param userName 用户昵称
     * @param source   来源
     * @param callBack lambda 表达式
     */
    fun sayHello(
        userId: Long, userName: String, source: String, callBack: ((Boolean) -> Unit)? = null
    )

    /**
     * Takes the Activity the click happened in.
     */
    fun messageFateEntranceClick(activity: Activity)

    /**
     * 打开充值界面
     *
     * @param source 充值来源
     */
    fun startRechargeActivity(source: String)

    //搭讪神器
    fun startAccostAideActivity(context: Context?)

    /**
     * Context is nullable here, as in startAccostAideActivity.
     */
    fun startAccostAideManActivity(context: Context?)

    /**
     * Takes no arguments, so any state it needs comes from the implementation.
     */
    fun initSystemMessage()

    //每日奖励
    /**
     * 每日奖励页面
     * @param context   上下文
     */
    fun startDailyRewardActivity(context: Context)

    /**
     * Needs an Activity; jumpToChatRoomList below takes none.
     */
    fun startChatRoomListActivity(activity: Activity)

    fun jumpToChatRoomList()

    //进入聊天室
    fun launchChatRoomActivity(activity: FragmentActivity, roomId: Long, enterType: Int, source: String)

    /**
     * All three ids default to null, so a caller passes only those the notification carries.
     */
    fun startSplashActivityFromNotification(
        context: Context, sendUserId: String? = null, groupId: String? = null, receiverUserId:String?=null
    )

    /**
     * familyId is nullable, so the implementation handles a missing id.
     */
    fun joinFamily(activity: Activity,familyId: String?)

    //家族广场
    fun startFamilyPlazaActivity(activity: Activity, source: String)

    //家族聊天室
    fun startFamilyChatActivity(activity: Activity, familyId: String, source: String)


    /**
     * Returns a String derived from context and path.
     */
    fun getSourceDomain(context: Context, path:String):String
    /**
     * Returns nothing, so any loaded data is kept or delivered by the implementation.
     */
    fun getAccostAide50Data()
    /**
     * Activity is nullable here, unlike most other start methods.
     */
    fun startFamilyRecruitBonusActivity(activity: Activity?)

    /**
     * Defaults are an empty message and showing the toast, so a bare call still shows one.
     */
    fun showSuccessToast(messageStr: String? = "", isShowToast: Boolean = true)

    /**
     * Despite its name, context must be an Activity.
     */
    fun showErrorCodeDialog(code: Int, context: Activity, messageStr: String? = "", isShowToast: Boolean = true)

    /**
     * Takes only a source; the host is left to the implementation.
     */
    fun showRechargeDialog(source: String)

    /**
     * Needs the FragmentManager that will own the dialog.
     */
    fun showOneYuanNewbieTasksDialog(loadManager: FragmentManager)

    //会员专享折扣
    fun startDatingDiscountActivity(context: Activity)

    //致电对方
    fun callVideo(
        activity: FragmentActivity, otherUserId: Long, source: String
    )
    //个人主页
    fun startPersonaHomeActivity(activity: Activity, userId: String, source: String)
    /**
     * Context is not nullable here.
     */
    fun showRechargeFirstWebDialog(context: Context)

    /**
     * 处理在不同Activity中跳转首页时要处理的事情
     */
    fun handleHomeTopMenuJump(activity:FragmentActivity,jumpUrl: String?="",pageTitle:String?="",jumpType:Int=0,newJumpUrl:String?="")

    /**
     * 处理App跳转的路由跳转
     * pagType页面类型，
     */
    fun handleAppJumpPage(pagType:Int=0,jumpUrl:String?="",jumpId:String?="")

    /**
     * No arguments, so the target user and host come from the implementation.
     */
    fun showGreetDialog()
    /**
     * 处理App banner活动页跳转
     */
    fun handleBannerJumpPage(pagType:Int=0,jumpUrl:String?="",jumpType:Int=0)

    /**
     * Typed Any? so null is accepted and the bean type is checked at runtime.
     */
    fun executeBannerJumpEvent(bannerBean: Any?)

}
