/*
 * Central navigation helper in which each function builds an Intent or parameter map for one
 * screen and starts it from the given Activity or Context; most functions return silently when
 * that is null. Simple screens are started directly with extras. Others go through
 * AppUtils.startActivity with a map, through a router object, or through BelvetiaPermissionAgent
 * so that the screen opens only when the permission callback reports 1. Family chat and family
 * manager entries first fetch the joined group list from the IM SDK; GroupMembershipCallback hands
 * the result to FamilyChatCheckLambda or FamilyManagerCheckLambda, and FamilyChatOpenCallback
 * finally opens the chat. Home-tab functions make sure HomePage is running, then post an EventBus
 * event with a path of fragment tags or send a bottom-tab event for HomePage to act on. No state
 * is kept here; values such as the current user id and the cover URL are read from CacheData.
 */
package talnobex.com.zysj.mjy.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log

import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity

import com.tencent.imsdk.v2.V2TIMManager
import com.jaltavel.mjy.manager.CallManager
import com.jaltavel.mjy.manager.BelvetiaInitConfig
import com.jaltavel.mjy.manager.BelvetiaMineFragmentManager
import com.jaltavel.mjy.ui.activity.CallActivity
import com.jaltavel.mjy.ui.activity.BelvetiaAlbumMyActivity
import com.jaltavel.mjy.ui.activity.BelvetiaDynamicTopicSquareActivity
import com.jaltavel.mjy.ui.activity.BelvetiaEditHelloActivity
import com.jaltavel.mjy.ui.activity.BelvetiaEditHelloHiActivity
import com.jaltavel.mjy.ui.activity.BelvetiaEditHelloPhotoActivity
import com.jaltavel.mjy.ui.activity.BelvetiaEditHelloVoiceActivity
import com.jaltavel.mjy.ui.activity.BelvetiaEditMyInfoPage
import com.jaltavel.mjy.ui.activity.BelvetiaHelpActivity
import com.jaltavel.mjy.ui.activity.BelvetiaInviteCodeActivity
import com.jaltavel.mjy.ui.activity.BelvetiaOfficialAssistantActivity
import com.jaltavel.mjy.ui.activity.BelvetiaPersonaHomePage3Own
import com.jaltavel.mjy.ui.activity.BelvetiaPrivateSetActivity
import com.jaltavel.mjy.ui.activity.BelvetiaRelationActivityNew
import com.jaltavel.mjy.ui.activity.SelfIntroductionActivity as BelvetiaSelf_introductionActivity
import com.jaltavel.mjy.ui.activity.BelvetiaSendActivity
import com.jaltavel.mjy.ui.activity.BelvetiaSendRemindActivity
import com.jaltavel.mjy.ui.activity.BelvetiaSystemInfoActivity
import com.jaltavel.mjy.ui.activity.BelvetiaTopicDetailsActivityAeaccafd
import com.jaltavel.mjy.ui.activity.BelvetiaVideoEndActivity
import com.jaltavel.mjy.ui.activity.BelvetiaVideoPlayActivity2
import com.jaltavel.mjy.ui.activity.BelvetiaVisualSettingActivity
import com.jaltavel.mjy.ui.activity.DongcheremarkActivity
import com.jaltavel.mjy.ui.activity.DynamicDetailPage
import com.jaltavel.mjy.ui.activity.HomePage
import com.jaltavel.mjy.ui.activity.LiveActivity
import com.jaltavel.mjy.ui.activity.PersonaHomePage2
import com.jaltavel.mjy.ui.activity.VideoCoverActivity
import com.jaltavel.mjy.ui.family.BelvetiaCreateFamilyActivity
import com.jaltavel.mjy.ui.family.BelvetiaFamilyBlacklistActivity
import com.jaltavel.mjy.ui.family.BelvetiaFamilyEditNameActivity
import com.jaltavel.mjy.ui.family.BelvetiaFamilyEditSignActivity
import com.jaltavel.mjy.ui.family.BelvetiaFamilyHomeActivity
import com.jaltavel.mjy.ui.family.BelvetiaFamilyManagerActivity
import com.jaltavel.mjy.ui.family.BelvetiaFamilyMemberAtActivity
import com.jaltavel.mjy.ui.family.BelvetiaFamilyMemberListAtPage as BelvetiaFamilyMemberListAt
import com.jaltavel.mjy.ui.family.BelvetiaFamilyPlazaActivity
import com.jaltavel.mjy.ui.family.BelvetiaFamilyPlazaSearchActivity
import com.jaltavel.mjy.ui.family.BelvetiaFamilyRecruitBonusActivity
import com.jaltavel.mjy.ui.family.BelvetiaFamilyRedPackInfoActivity
import com.jaltavel.mjy.ui.family.BelvetiaFamilySettingActivity
import com.jaltavel.mjy.web.BelvetiaMyWebPageTwo

import belvetia.app.data.bean.TopicSquareData
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt

import talnobex.belvetia.user.mine.router.MineRouter
import talnobex.belvetia.page.nav.utils.BelvetiaFragTag
import talnobex.belvetia.bdfbdbsx.eeddeddj.router.RichesRouter
import talnobex.belvetia.app.core.em.BelvetiaAppUiType
import talnobex.belvetia.app.common.event.BelvetiaEventFraChange
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.chat.base.manager.PageManager
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.base.common.utils.BelvetiaHomePageIndex
import talnobex.belvetia.chat.app.utils.BelvetiaPermissionAgent
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalHtmlHelper
import org.greenrobot.eventbus.EventBus

import java.io.Serializable

object BelvetiaMFGT {

    /**
     * Starts HomePage from any Context; an exception thrown by startActivity is caught and
     * printed, so a failed launch is not passed on to the caller. Many tab functions below call
     * this first when the current page is not HomePage.
     */
    fun gotoHomeActivity(mActivity: Context?) {
        if (mActivity == null) return
        var intent = Intent(mActivity, HomePage::class.java)
        try {
            mActivity!!.startActivity(intent)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Opens the user's own profile page: the target id is put in a map under "userId", and the map
     * is handed to AppUtils.startActivity together with the page class.
     */
    fun goToPersonaHomePage3Own(activity: Activity, toUserId: Long) {
        val params: MutableMap<String, Any> = HashMap()
        params["userId"] = toUserId
        AppUtils.startActivity(activity, BelvetiaPersonaHomePage3Own::class.java, params)
    }

    /**
     * Nullable overload of the profile launch: it returns on a null context, always sends
     * isGoneNext as false and stores source even when it is null, which is why the map allows null
     * values.
     */
    fun gotoUserInfoActivity(mActivity: Context?, userId: Long, source: String?) {
        if (mActivity == null) return
        val params: MutableMap<String, Any?> = HashMap()
        params["userId"] = userId
        params["isGoneNext"] = false
        params["source"] = source
        AppUtils.startActivity(mActivity, PersonaHomePage2::class.java, params)
    }

    /**
     * Non-null overload that lets the caller choose isGoneNext; it uses the same three map keys as
     * the nullable overload, so PersonaHomePage2 reads the same values from either path.
     */
    fun gotoUserInfoActivity(
        activity: Context,
        userId: Long,
        source: String,
        isGoneNext: Boolean = false,
    ) {
        val params: MutableMap<String, Any> = HashMap()
        params["userId"] = userId
        params["isGoneNext"] = isGoneNext
        params["source"] = source
        AppUtils.startActivity(activity, PersonaHomePage2::class.java, params)
    }
    /**
     * Opens the recharge center through RichesRouter; a null source is passed on as an empty
     * string.
     */
    fun gotoEtcActivity(source: String?) {
        RichesRouter.launchRechargeCenterActivity(source ?: "")
    }

    /**
     * Opens the profile editor with no extra parameters; isEdit is forwarded as the last argument
     * of AppUtils.startActivity, and nothing happens on a null activity.
     */
    fun gotoEditActivity(mActivity: Activity?, isEdit: Boolean) {
        if (mActivity != null) {
            AppUtils.startActivity(
                mActivity,
                BelvetiaEditMyInfoPage::class.java,
                isEdit
            );
        }
    }

    /**
     * The openHead value is sent under the key "openAlbumHead"; the map is built before the null
     * check, so a null activity simply discards it.
     */
    fun gotoEditActivity2(mActivity: Activity?, isEdit: Boolean, openHead: String) {
        val params: MutableMap<String, Any> = HashMap()
        params["openAlbumHead"] = openHead
        if (mActivity != null) {
            AppUtils.startActivity(
                mActivity,
                BelvetiaEditMyInfoPage::class.java,
                params,
                isEdit
            );
        }
    }

    /**
     * There is no null guard here, so the caller must pass a usable context.
     */
    fun gotoVisualSettingActivity(context: Context) {
        val intent = Intent(context, BelvetiaVisualSettingActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Hands the relation type and the tracking flag to MineRouter together with a fixed source
     * label for the profile page.
     */
    fun gotoRelationActivity(mActivity: Context?, userRelation: Int, trackPage: Boolean = false) {
        MineRouter.launchMineRelationActivity(userRelation, trackPage, "个人主页")
    }

    /**
     * Direct launch of the newer relation page; the relation type travels in the
     * "user_relation_new" extra.
     */
    fun gotoRelationActivityNew(mActivity: Context?, userRelation: Int) {
        if (mActivity == null) return
        var intent = Intent(mActivity, BelvetiaRelationActivityNew::class.java)
        intent.putExtra("user_relation_new", userRelation)
        mActivity.startActivity(intent)
    }

    /**
     * 去具体的系统消息详情页
     */
    fun gotoSystemNoticeActivity(mContext: Context?, msgType: String?) {
        if (mContext == null || msgType == null) return

        var intent = Intent(
            mContext, BelvetiaSystemInfoActivity::class.java
        )
        // The "c2c_" prefix is stripped before the type is passed on: for example "c2c_like"
        // becomes "like", while a type without the prefix is sent unchanged.
        var type = msgType.removePrefix("c2c_")
        intent.putExtra("systemMsgType", type)
        mContext.startActivity(intent)
    }

    fun gotoHelpActivity(mContext: Context?) {
        if (mContext == null) return
        mContext.startActivity(Intent(mContext, BelvetiaHelpActivity::class.java))
    }

    /**
     * Opens the web page by type only; the page decides what to load from the "web_type" extra.
     */
    fun gotoWebAgentActivity(context: Context, webType: Int) {
        val intent = Intent(context, BelvetiaMyWebPageTwo::class.java)
        intent.putExtra("web_type", webType)
        context.startActivity(intent)
    }

    /**
     * Opens an explicit address: web_type is fixed to 11 and the URL goes in "myWebUrl", so the
     * web page receives both values together.
     */
    fun gotoWebAgentActivity(context: Context, url: String) {
        val intent = Intent(context, BelvetiaMyWebPageTwo::class.java)
        intent.putExtra("web_type", 11)
        intent.putExtra("myWebUrl", url)
        context.startActivity(intent)
    }

    /**
     * Starts an outgoing call page after four guards run in order: an activity must be available,
     * no call page may already be showing, no minimized chat room may be open, and the callee must
     * not be the current user. Every rejection except the chat-room case is reported through
     * CallManager.trackNoUserInfo with a reason text; the chat-room case shows a toast instead.
     */
    fun gotoCallActivity(
        mActivity: Activity?, source: String, price: String,
        anchorAvatar: String, anchorNick: String, userId: Long, videoType: Int,
        soundNum: Long, chatSex: Int, orderid: String, discountType: Int = 0,
    ) {
        // If the caller's page is finishing, the activity from BelvetiaZyBaseAgent is used instead.
        // This lets a call still start from a page that is closing.
        var usedActivity =
            if (AppUtils.isPageFinish(mActivity)) BelvetiaZyBaseAgent.getActivity() else mActivity
        if (usedActivity == null) {
            CallManager().trackNoUserInfo(userId, source, "获取不到activity")
            return
        }
        // This check comes before the room and self checks, so a second call request during a live
        // call is tracked with this reason and never reaches CallActivity.
        if (PageManager.isCallingPage()) {
            CallManager().trackNoUserInfo(userId, source, "正在通话中")
            return
        }
        // A minimized voice room blocks the call with a toast only; nothing is tracked for this
        // case.
        if (AppUtils.isMinimizeChatRoom()) {
            ToastUtil.showToast("正在房间中无法使用")
            return
        }
        // The callee is compared with the cached login id: for example, if CacheData.mUserId is
        // 1001 and userId is 1001, the attempt is tracked and the call page is not opened.
        if (userId == CacheData.mUserId) {
            CallManager().trackNoUserInfo(userId, source, "电话接听方id等于用户本身id")
            return
        }

        // All caller-supplied values are copied into extras under fixed keys. CallActivity must
        // read them with the same names and types: userId and soundNum as Long; videoType, chatSex
        // and discountType as Int; the rest as String.
        var intent = Intent(usedActivity, CallActivity::class.java)
        intent.putExtra("user_avatar", anchorAvatar)
        intent.putExtra("user_nick", anchorNick)
        intent.putExtra("user_id", userId)
        intent.putExtra("video_type", videoType)
        intent.putExtra("soundnum", soundNum)
        intent.putExtra("chatsex", chatSex)
        intent.putExtra("orderid", orderid)
        intent.putExtra("source", source)
        intent.putExtra("price", price)
        intent.putExtra("discountType", discountType)
        usedActivity.startActivity(intent)
        // Passing 0 for both animations turns off the window transition when the call page
        // appears.
        usedActivity.overridePendingTransition(0, 0);
    }

    /**
     * Opens the remark editor; all four values are strings in the map, including the user id under
     * the lowercase key "userid".
     */
    fun gotoRemarkActivity(activity: Activity, userId: String, name: String, remarkName: String, type: String) {
        val params: MutableMap<String, Any> = HashMap()
        params["userid"] = userId
        params["name"] = name
        params["remarkname"] = remarkName
        params["type"] = type
        AppUtils.startActivity(
            activity,
            DongcheremarkActivity::class.java,
            params
        )
    }

    fun gotoVideoEndAt(activity: Activity, roomId: String, roomIdNew: String) {
        // For the UI12 and UI13 layouts the function returns before the toast, so neither the
        // message nor the end page appears.
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI12 || BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI13) return
        ToastUtil.showToast("通话结束")
        val params: MutableMap<String, Any> = HashMap()
        params["room_id"] = roomId
        params["room_id_new"] = roomIdNew
        // Both room ids are passed in the map, and the trailing true is forwarded to
        // AppUtils.startActivity unchanged.
        AppUtils.startActivity(activity, BelvetiaVideoEndActivity::class.java, params, true)
    }

    //跳转封面视频界面
    fun gotoVideoCoverAt(mActivity: Activity?) {
        if (mActivity == null) return
        val params: MutableMap<String, Any> = HashMap()
        // The cover URL is read from CacheData at call time, so it must be stored there before
        // this page is opened.
        params["coverurl"] = talnobex.com.zysj.mjy.data.CacheData.videoConverUrl
        AppUtils.startActivity(mActivity, VideoCoverActivity::class.java, params)
    }

    /**
     * 去动态话题广场
     */
    fun gotoTopicSquareAt(mActivity: Activity?) {
        if (mActivity == null) return
        // Opens the topic square with no parameters and false as the trailing flag.
        AppUtils.startActivity(mActivity, BelvetiaDynamicTopicSquareActivity::class.java, false)
    }

    /**
     * 去动态at列表页面
     */
    fun gotoSendRemindAt(mActivity: Activity?, atListData: MutableList<*>?) {
        if (mActivity == null) return
        val intent = Intent(
            mActivity,
            BelvetiaSendRemindActivity::class.java
        )
        // The list is passed as a Serializable extra under "Friend_list". The page is opened for a
        // result with request code 20002, so the caller's onActivityResult must check that code to
        // receive the chosen friends.
        intent.putExtra("Friend_list", atListData as Serializable)
        mActivity.startActivityForResult(intent, 20002)
    }

    /**
     * 话题详情
     */
    fun gotoTopicDetailsAt(mActivity: Activity?, data: TopicSquareData) {
        if (mActivity == null) return
        var intent = Intent(mActivity, BelvetiaTopicDetailsActivityAeaccafd::class.java)
        // The whole topic object is sent under "topic_data"; the new page is started before the
        // current page may be finished below.
        intent.putExtra("topic_data", data)
        mActivity.startActivity(intent)
        // 如果是从话题详情打开的话题详情就销毁当前页面
        if (mActivity.localClassName.contains("BelvetiaTopicDetailsActivityAeaccafd")) mActivity.finish()
    }

    /**
     * 动态详情页面
     */
    fun gotoDynamicDetailAt(mActivity: Activity?, dynamicId: String, senderUserID: Long) {
        if (mActivity == null) return
        // DynamicDetailPage receives both the post id as a String and its author's id as a Long.
        var intent = Intent(mActivity, DynamicDetailPage::class.java);
        intent.putExtra("dynamicId", dynamicId)
        intent.putExtra("dynamicUserId", senderUserID)
        mActivity.startActivity(intent)
    }

    /**
     * 编辑打招呼
     */
    fun gotoEditHelloAt(mActivity: Activity?) {
        if (mActivity == null) return
        // Opens the greeting editor with no parameters and false as the trailing flag.
        AppUtils.startActivity(mActivity, BelvetiaEditHelloActivity::class.java, false)
    }

    /**
     * 编辑打招呼 文字
     */
    fun gotoEditHelloHiAt(
        mActivity: Activity?,
        isHiPai: Boolean = false,
        autoInput: Boolean = false,
    ) {
        if (mActivity == null) return
        val params: MutableMap<String, Any> = HashMap()
        params["isHiPai"] = isHiPai
        params["autoInput"] = autoInput
        // Both flags go in the map even when they are false, so the page always finds the two
        // keys.
        AppUtils.startActivity(mActivity, BelvetiaEditHelloHiActivity::class.java, params, false)
    }

    /**
     * 编辑打招呼 语音
     */
    fun gotoEditHelloVoiceAt(mActivity: Activity?) {
        if (mActivity == null) return
        AppUtils.startActivity(mActivity, BelvetiaEditHelloVoiceActivity::class.java, false)
    }

    /**
     * 编辑打招呼 图片
     */
    fun gotoEditHelloPhotoAt(mActivity: Activity?) {
        if (mActivity == null) return
        AppUtils.startActivity(mActivity, BelvetiaEditHelloPhotoActivity::class.java, false)
    }

    /**
     * 去语聊房
     */
    fun gotoLiveActivity(mActivity: Activity?, userId: Long, userType: Int) {
        // Only a FragmentActivity can open the voice room, because the permission request is made
        // through it; any other activity makes the call do nothing.
        if (mActivity == null) return

        if (mActivity is FragmentActivity) {
            // The room check runs before the permission request, so a user already in a minimized
            // room sees the toast without any permission prompt.
            if (AppUtils.isMinimizeChatRoom()) {
                ToastUtil.showToast("正在房间中无法使用")
                return
            }
            BelvetiaPermissionAgent.checkRequest(
                mActivity,
                {
                    Log.e("gotoLiveActivity", "" + it)
                    // Only a permission result of 1 starts LiveActivity with the user type and id;
                    // any other result is only logged.
                    if (it == 1) {
                        var intent = Intent(mActivity, LiveActivity::class.java)
                        intent.putExtra("userType", userType)
                        intent.putExtra("userId", userId)
                        mActivity.startActivity(intent)
                    }
                },
                "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
        }
    }

    /**
     * 去自我介绍
     */
    fun goToSelfIntroductionAt(mActivity: Activity?, str: String, im: String) {
        if (mActivity == null) return

        var intent = Intent(mActivity, BelvetiaSelf_introductionActivity::class.java)
        intent.putExtra("content", str)
        intent.putExtra("img", im)
        // The intent is built here with the content and image extras, then handed to
        // AppUtils.startActivity as a finished intent rather than as a parameter map.
        AppUtils.startActivity(mActivity, intent, false)
    }

    /**
     * 跳转到系统设置
     */
    fun gotoSystemPushSetting(mContext: Context?) {
        if (mContext == null) return
        // When notifications are off, the app details screen in system settings is opened so the
        // user can turn them on; FLAG_ACTIVITY_NEW_TASK lets this launch work from a context that
        // is not an activity. When notifications are already on, only a toast is shown.
        if (!NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
            var intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", "com.jaltavel.mjy", null)
            mContext.startActivity(intent)
        } else {
            ToastUtil.showToast("通知权限已开启")
        }
    }

    /**
     * 开启位置权限
     */
    fun gotoOpenLocation(mActivity: Activity?, callback: CallbackInt?) {
        if (mActivity == null) return
        // If location access is already available, the callback receives 1 at once and no request
        // is made.
        val locationIsOpen = BelvetiaPermissionAgent.locationIsOpen(mActivity)
        if (locationIsOpen) {
            AppUtil.showToast(mActivity, "位置权限已开启")
            callback?.onBack(1)
            return
        }
        // The request needs a FragmentActivity, so mActivity must be one or the cast throws. The
        // callback is only called with 1, so a denied request produces no callback at all.
        BelvetiaPermissionAgent.request(
            mActivity as FragmentActivity,
            { if (it == 1) callback?.onBack(it) },
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    /**
     * 女神补贴中心(女神认证的人点击进入)
     */
    fun gotoGoddessSubsidyCenter(mActivity: Activity?) {
        // The verification check runs first, and the page opens only when it reports true; the
        // null check on the activity is done inside the callback, after the check has finished.
        BelvetiaMineFragmentManager().checkVerify {
            if (!it) return@checkVerify
            if (mActivity == null) return@checkVerify

            val goddessSubsidyUrl = BelvetiaGlobalHtmlHelper.getGoddessSubsidyUrl()
            // An empty subsidy URL opens nothing; otherwise the URL is shown in the app's web page
            // with a fixed title.
            if (goddessSubsidyUrl.isNoEmpty()) {
                AppUtil.jumpToMyWebPage(mActivity, goddessSubsidyUrl, "女神补贴中心", false)
            }
        }
    }

    /**
     * 家族广场
     */
    fun gotoFamilyPlazaActivity(mActivity: Activity?, source: String) {
        // The source string is passed to the plaza page under "source".
        if (mActivity == null) return
        var intent = Intent(mActivity, BelvetiaFamilyPlazaActivity::class.java)
        intent.putExtra("source", source)
        mActivity.startActivity(intent)
    }

    /**
     * 创建家族
     */
    fun gotoCreateFamilyActivity(mActivity: Activity?) {
        if (mActivity == null) return
        mActivity.startActivity(Intent(mActivity, BelvetiaCreateFamilyActivity::class.java))
    }

    /**
     * 家族主页
     */
    fun gotoFamilyHomeActivity(mActivity: Activity?, familyId: String?) {
        // Both the activity and the family id must be non-null; the id is the only extra.
        if (mActivity == null || familyId == null) return
        mActivity.startActivity(Intent(mActivity, BelvetiaFamilyHomeActivity::class.java)
            .let { it.putExtra("familyId", familyId);it })
    }

    /**
     * 编辑家族签名
     */
    fun gotoFamilyEditSignActivity(mActivity: Activity?, familyId: String?, familySign: String) {
        // Both the family id and the current signature are sent, so the editor can start from the
        // existing text.
        if (mActivity == null || familyId == null) return
        mActivity.startActivity(Intent(mActivity,
            BelvetiaFamilyEditSignActivity::class.java)
            .let { it.putExtra("familyId", familyId)
                it.putExtra("familySign", familySign)
                it
            })
    }

    /**
     * 家族设置
     */
    fun gotoFamilySettingActivity(mActivity: Activity?, familyId: String?) {
        if (mActivity == null || familyId == null) return
        mActivity.startActivity(Intent(mActivity,
            BelvetiaFamilySettingActivity::class.java)
            .let { it.putExtra("familyId", familyId);it })
    }

    /**
     * 家族成员列表
     */
    fun gotoFamilyMemberListAt(mActivity: Activity?, familyId: String?, memberType: Int) {
        // Unlike the family home launch, a null familyId is not rejected here and is sent as a
        // null extra along with the member type.
        if (mActivity == null) return
        var intent = Intent(mActivity, BelvetiaFamilyMemberListAt::class.java)
        intent.putExtra("familyId", familyId)
        intent.putExtra("memberType", memberType)
        mActivity.startActivity(intent)
    }

    /**
     * 家族成员@列表
     */
    fun gotoFamilyMemberAtActivity(mActivity: Activity?, familyId: String?, memberType: Int = 2) {
        // memberType defaults to 2 when the caller does not give one.
        if (mActivity == null) return
        var intent = Intent(mActivity, BelvetiaFamilyMemberAtActivity::class.java)
        intent.putExtra("familyId", familyId)
        intent.putExtra("memberType", memberType)
        mActivity.startActivity(intent)
    }

    /**
     * 检查是否还在家族群中，在则去家族聊天
     * @param flag 埋点来源
     */
    fun gotoFamilyChatActivityCheck(
        mActivity: Activity?,
        groupId: String,
        flag: Int,
        callback: ((Int) -> Unit)? = null,
    ) {
        // Uses pageType 1 for the membership check. FamilyChatCheckLambda then receives 1 when the
        // user is still in the group, or an SDK error code if the group list cannot be fetched; it
        // opens the chat only for 1.
        checkIsInFamilyChat(groupId, 1, FamilyChatCheckLambda(callback, mActivity, groupId, flag))
    }

    /**
     * 检查是否在家族群中，在则回调 pageType，失败时回调错误码
     */
    fun checkIsInFamilyChat(familyId: String, pageType: Int, callback: (Int) -> Unit) {
        // The joined-group list is fetched asynchronously. GroupMembershipCallback calls back with
        // pageType on a match, shows a toast without calling back when the group is absent, and
        // passes the error code on failure. Callers compare the result with their own pageType,
        // and the two check paths pass 1 and 2, so each lambda reacts only to its own success
        // value.
        V2TIMManager.getGroupManager()
            .getJoinedGroupList(GroupMembershipCallback(familyId, callback, pageType))
    }

    /**
     * 检查是否已加入家族群：已加入回调 0，未加入回调 1
     */
    fun checkIsInFamilyChatJoin(familyId: String, callback: CallbackInt) {
        // Unlike checkIsInFamilyChat, this variant reports membership as 0 and non-membership as 1
        // through GroupJoinCallback, and nothing reaches the callback when the fetch fails.
        V2TIMManager.getGroupManager()
            .getJoinedGroupList(GroupJoinCallback(callback, familyId))
    }

    /**
     * 去家族聊天
     */
    fun gotoFamilyChatActivity(
        mActivity: Activity?,
        groupId: String,
        source: String?,
        callback: CallbackInt? = null,
    ) {
        if (mActivity == null) return
        // An empty group id stops here, before the conversation id is built.
        if (TextUtils.isEmpty(groupId)) return
        // 会话id需带 group_ 前缀
        val conversationId = if (!groupId.contains("group_")) "group_$groupId" else groupId
        // The conversation is looked up asynchronously. On success, FamilyChatOpenCallback opens
        // the chat with the plain groupId as chat id and then calls back 1; a failed lookup does
        // nothing.
        V2TIMManager.getConversationManager()
            .getConversation(conversationId, FamilyChatOpenCallback(mActivity, groupId, source, callback))
    }

    /**
     * 家族管理
     */
    fun gotoFamilyManagerActivity(mActivity: Activity?, familyId: String) {
        // Opens the manager page directly without checking membership; the Check variant below
        // verifies membership first.
        if (mActivity == null) return
        var intent = Intent(mActivity, BelvetiaFamilyManagerActivity::class.java)
        intent.putExtra("familyId", familyId)
        mActivity.startActivity(intent)
    }

    /**
     * 检查是否还在家族群中，在则去家族管理
     */
    fun gotoFamilyManagerActivityCheck(mActivity: Activity?, groupId: String) {
        // Uses pageType 2, and FamilyManagerCheckLambda opens the manager page only when exactly 2
        // comes back, so an error code never opens it.
        checkIsInFamilyChat(groupId, 2, FamilyManagerCheckLambda(mActivity, groupId))
    }

    /**
     * 家族广场搜索
     */
    fun gotoFamilyPlazaSearchActivity(mActivity: Activity?) {
        if (mActivity == null) return
        mActivity.startActivity(Intent(mActivity, BelvetiaFamilyPlazaSearchActivity::class.java))
    }

    fun gotoFamilyEditNameActivity(mActivity: Activity?, familyId: String?, familyName: String) {
        // Both the activity and the id must be non-null; the current name is sent so that the
        // editor can show it.
        if (mActivity == null || familyId == null) return
        mActivity.startActivity(Intent(mActivity,
            BelvetiaFamilyEditNameActivity::class.java)
            .let { it.putExtra("familyId", familyId)
                it.putExtra("familyName", familyName)
                it
            })
    }

    /**
     * 家族黑名单
     */
    fun gotoFamilyBlackListActivity(mActivity: Activity?, familyId: String?) {
        // familyId may be null here and is passed on as it is.
        if (mActivity == null) return
        mActivity.startActivity(Intent(mActivity,
            BelvetiaFamilyBlacklistActivity::class.java)
            .let { it.putExtra("familyId", familyId);it })
    }

    /**
     * 申请存储权限后去发布动态
     * @param topicContent 话题内容
     */
    fun gotoSendDynamicActivityCheck(
        mActivity: Activity?,
        topicId: Int? = -1,
        topicContent: String? = "",
        trackShow: Boolean = false,
    ) {
        if (mActivity == null) return
        // Storage permissions are requested through a FragmentActivity, so mActivity must be one
        // or the cast throws; the publish page opens only when the result is 1.
        BelvetiaPermissionAgent.checkRequest(
            mActivity as FragmentActivity,
            {
                if (it == 1) gotoSendDynamicActivity(mActivity, topicId, topicContent, trackShow)
            },
            *arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
            )
        )
    }

    /**
     *
     * 去发布动态
     * @param topicContent 话题内容 动态广场发布话题
     */
    private fun gotoSendDynamicActivity(
        mActivity: Activity?,
        topicId: Int?,
        topicContent: String?,
        trackShow: Boolean,
    ) {
        // topicId defaults to -1 and topicContent to an empty string when the public entry point
        // is called without them.
        if (mActivity == null) return
        var intent = Intent(mActivity, BelvetiaSendActivity::class.java)
        intent.putExtra("topic_id", topicId)
        intent.putExtra("topic_content", topicContent)
        // With trackShow true the page is opened for a result with request code 100, which the
        // caller must handle; otherwise it is a plain launch.
        if (trackShow) mActivity.startActivityForResult(intent, 100)
        else mActivity.startActivity(intent)
    }

    /**
     * 家族招募红包中心
     */
    fun gotoFamilyRecruitBonusActivity(mActivity: Activity?) {
        if (mActivity == null) return
        mActivity.startActivity(Intent(mActivity,
            BelvetiaFamilyRecruitBonusActivity::class.java))
    }

    /**
     * 家族红包详情
     */
    fun gotoFamilyRedPackInfoActivity(mActivity: Activity?, redlogid: String, type: String = "0") {
        // type defaults to "0" when the caller omits it.
        if (mActivity == null) return
        mActivity.startActivity(Intent(mActivity,
            BelvetiaFamilyRedPackInfoActivity::class.java)
            .let {
                it.putExtra("redlogid", redlogid)
                it.putExtra("type", type)
                it
            })
    }

    /**
     * 我的相册
     */
    fun gotoMyAlbumActivity(mActivity: Activity?) {
        if (mActivity == null) return
        mActivity.startActivity(Intent(mActivity, BelvetiaAlbumMyActivity::class.java))
    }

    /**
     * 去官方聊天
     */
    fun gotoOfficialChatActivity(context: Context?) {
        if (context == null) return
        context.startActivity(Intent(context, BelvetiaOfficialAssistantActivity::class.java))
    }

    /**
     * 视频预览界面
     * @param videoUrl 视频url或者视频路径
     * @param videoType 视频类型
     * @param videoId 视频ID
     */
    fun gotoVideoPreviewActivity(
        mActivity: Activity?,
        videoUrl: String,
        videoType: Int = -1,
        videoId: Long = -1,
        isVideoShow: Boolean = false,
    ) {
        if (mActivity == null) return
        var intent = Intent(mActivity, BelvetiaVideoPlayActivity2::class.java)
        intent.putExtra("videoPath", videoUrl)
        intent.putExtra("videoType", videoType)
        intent.putExtra("videoId", videoId)
        intent.putExtra("isVideoShow", isVideoShow)
        // Assigning flags replaces any earlier flags with FLAG_ACTIVITY_NEW_TASK alone; videoType
        // and videoId default to -1 when the caller does not supply them.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        mActivity.startActivity(intent)
    }

    /**
     * 家族广场列表
     */
    fun gotoFamilyPlazaListFra(mActivity: Activity?) {
        // If the current page is not HomePage it is started first and left open. An event carrying
        // the ordered tag path ENTERTAINMENT then FAMILY_PLAZA is then posted, so HomePage can
        // select the outer tab and then the inner one. EventBus.post delivers only to subscribers
        // registered at the moment of posting.
        if (mActivity == null) return
        if (mActivity !is HomePage) gotoHomeActivity(mActivity)

        val list = ArrayList<BelvetiaFragTag>().apply {
            add(BelvetiaFragTag.ENTERTAINMENT)
            add(BelvetiaFragTag.FAMILY_PLAZA)
        }
        val belvetiaEventFraChange = BelvetiaEventFraChange(list)
        EventBus.getDefault().post(belvetiaEventFraChange)
    }

    /**
     * 相亲列表
     */
    fun gotoDatingListFra(mActivity: Activity?) {
        // Same pattern with the path ENTERTAINMENT then DATING; a page that is not HomePage stays
        // open.
        if (mActivity == null) return
        if (mActivity !is HomePage) gotoHomeActivity(mActivity)
        val list = ArrayList<BelvetiaFragTag>().apply {
            add(BelvetiaFragTag.ENTERTAINMENT)
            add(BelvetiaFragTag.DATING)
        }
        val belvetiaEventFraChange = BelvetiaEventFraChange(list)
        EventBus.getDefault().post(belvetiaEventFraChange)
    }

    /**
     * 相亲特价
     */
    fun gotoDatingDiscountFra(mActivity: Activity?) {
        // Unlike the dating list entry, a page that is not HomePage is finished after HomePage is
        // started, and the path goes one level deeper to DAT_DISCOUNT.
        if (mActivity == null) return
        if (mActivity !is HomePage){
            gotoHomeActivity(mActivity)
            mActivity.finish()
        }
        val list = ArrayList<BelvetiaFragTag>().apply {
            add(BelvetiaFragTag.ENTERTAINMENT)
            add(BelvetiaFragTag.DATING)
            add(BelvetiaFragTag.DAT_DISCOUNT)
        }
        val belvetiaEventFraChange = BelvetiaEventFraChange(list)
        EventBus.getDefault().post(belvetiaEventFraChange)
    }

    /**
     * 高颜值
     */
    fun gotoDatingHighFra(mActivity: Activity?) {
        // Same steps as the discount entry, with DAT_HIGH_BEAUTY as the last tag.
        if (mActivity == null) return
        if (mActivity !is HomePage) {
            gotoHomeActivity(mActivity)
            mActivity.finish()
        }
        val list = ArrayList<BelvetiaFragTag>().apply {
            add(BelvetiaFragTag.ENTERTAINMENT)
            add(BelvetiaFragTag.DATING)
            add(BelvetiaFragTag.DAT_HIGH_BEAUTY)
        }
        val belvetiaEventFraChange = BelvetiaEventFraChange(list)
        EventBus.getDefault().post(belvetiaEventFraChange)
    }

    /**
     * 相亲活动
     */
    fun gotoDatingActiveFra(mActivity: Activity?) {
        // Same steps as the discount entry, with DAT_ACTIVITY as the last tag.
        if (mActivity == null) return
        if (mActivity !is HomePage){
            gotoHomeActivity(mActivity)
            mActivity.finish()
        }
        val list = ArrayList<BelvetiaFragTag>().apply {
            add(BelvetiaFragTag.ENTERTAINMENT)
            add(BelvetiaFragTag.DATING)
            add(BelvetiaFragTag.DAT_ACTIVITY)
        }
        val belvetiaEventFraChange = BelvetiaEventFraChange(list)
        EventBus.getDefault().post(belvetiaEventFraChange)
    }

    /**
     * 去直播列表
     */
    fun gotoLiveListFra(mActivity: Activity?) {
        // Path ENTERTAINMENT then HOME_LIVE; the current page is not finished.
        if (mActivity == null) return
        if (mActivity !is HomePage) gotoHomeActivity(mActivity)
        val list = ArrayList<BelvetiaFragTag>().apply {
            add(BelvetiaFragTag.ENTERTAINMENT)
            add(BelvetiaFragTag.HOME_LIVE)
        }
        val belvetiaEventFraChange = BelvetiaEventFraChange(list)
        EventBus.getDefault().post(belvetiaEventFraChange)
    }

    /**
     * 去语聊房列表
     */
    fun gotoChatRoomFra(mActivity: Activity?) {
        // Path ENTERTAINMENT then CHAT_ROOM; the current page is not finished.
        if (mActivity == null) return
        if (mActivity !is HomePage) gotoHomeActivity(mActivity)

        val list = ArrayList<BelvetiaFragTag>().apply {
            add(BelvetiaFragTag.ENTERTAINMENT)
            add(BelvetiaFragTag.CHAT_ROOM)
        }
        val belvetiaEventFraChange = BelvetiaEventFraChange(list)
        EventBus.getDefault().post(belvetiaEventFraChange)
    }

    /**
     * 去首页
     */
    fun gotoHomeFra(mActivity: Activity?) {
        // A single HOME tag is posted, so only the top level is selected.
        if (mActivity == null) return
        if (mActivity !is HomePage) gotoHomeActivity(mActivity)
        val list = ArrayList<BelvetiaFragTag>().apply {
            add(BelvetiaFragTag.HOME)
        }
        val belvetiaEventFraChange = BelvetiaEventFraChange(list)
        EventBus.getDefault().post(belvetiaEventFraChange)
    }

    /**
     * 去动态广场列表
     */
    fun gotoDynamicFra(mActivity: Activity?) {
        // Selects the dynamic page through the fragment-tag event, whereas gotoDynamicTabFra
        // switches the bottom tab by index.
        if (mActivity == null) return
        if (mActivity !is HomePage) gotoHomeActivity(mActivity)
        val list = ArrayList<BelvetiaFragTag>().apply {
            add(BelvetiaFragTag.DYNAMIC)
        }
        val belvetiaEventFraChange = BelvetiaEventFraChange(list)
        EventBus.getDefault().post(belvetiaEventFraChange)
    }

    /**
     * 去tab动态
     */
    fun gotoDynamicTabFra(mActivity: Activity?) {
        // The tab functions finish any page that is not HomePage after starting it, then send a
        // bottom-tab event with the tab index instead of a fragment tag path.
        if (mActivity == null) return
        if (mActivity !is HomePage) {
            gotoHomeActivity(mActivity)
            mActivity.finish()
        }
        AppUtils.sendBottomTabEvent(BelvetiaHomePageIndex.DYNAMIC)
    }

    /**
     * 去tab消息
     */
    fun gotoMessageTabFra(mActivity: Activity?) {
        // Selects the chat tab by its index.
        if (mActivity == null) return
        if (mActivity !is HomePage) {
            gotoHomeActivity(mActivity)
            mActivity.finish()
        }
        AppUtils.sendBottomTabEvent(BelvetiaHomePageIndex.CHAT)
    }

    /**
     * 去tab推荐
     */
    fun gotoHomeRecommendFra(mActivity: Activity?) {
        // Selects the recommend tab by its index.
        if (mActivity == null) return
        if (mActivity !is HomePage) {
            gotoHomeActivity(mActivity)
            mActivity.finish()
        }
        AppUtils.sendBottomTabEvent(BelvetiaHomePageIndex.RECOMMEND)
    }

    /**
     * 去tab发现
     */
    fun gotoHomeFoundFra(mActivity: Activity?) {
        // Selects the found tab by its index.
        if (mActivity == null) return
        if (mActivity !is HomePage) {
            gotoHomeActivity(mActivity)
            mActivity.finish()
        }
        AppUtils.sendBottomTabEvent(BelvetiaHomePageIndex.FOUND)
    }

    /**
     * 去tab附近
     */
    fun gotoNearbyTabFra(mActivity: Activity?) {
        // Selects the nearby tab by its index.
        if (mActivity == null) return
        if (mActivity !is HomePage) {
            gotoHomeActivity(mActivity)
            mActivity.finish()
        }
        AppUtils.sendBottomTabEvent(BelvetiaHomePageIndex.NEARBY)
    }

    /**
     * 去tab我的
     */
    fun gotoMineTabFra(mActivity: Activity?) {
        // Selects the mine tab by its index.
        if (mActivity == null) return
        if (mActivity !is HomePage) {
            gotoHomeActivity(mActivity)
            mActivity.finish()
        }
        AppUtils.sendBottomTabEvent(BelvetiaHomePageIndex.MINE)
    }

    /**
     * 去私密设置
     */
    fun gotoPrivateSetting(mActivity: Activity?) {
        if (mActivity == null) return
        mActivity.startActivity(
            Intent(
                mActivity,
                BelvetiaPrivateSetActivity::class.java
            )
        )
    }

    /**
     * 去邀请码
     */
    fun gotoInviteCodeActivity(mActivity: Activity?) {
        if (mActivity == null) return
        mActivity.startActivity(Intent(mActivity, BelvetiaInviteCodeActivity::class.java))
    }
}
