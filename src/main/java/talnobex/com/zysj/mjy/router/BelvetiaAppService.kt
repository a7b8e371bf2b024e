/*
 * Implements the app's routing service as an ARouter IProvider, so other modules can open app
 * pages without depending on them. Each override forwards to BelvetiaMFGT, AppUtils.startActivity,
 * AppUtil or a helper created per call. No state is kept between calls. Some entries add their own
 * guards: as? casts that quietly skip the wrong kind of context, empty-id checks, and a check on
 * whether the top activity is finishing. Arguments an entry does not pass on have no effect on
 * where it goes.
 */
package talnobex.com.zysj.mjy.router

import com.alibaba.android.arouter.facade.template.IProvider

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.jaltavel.mjy.dialog.BelvetiaOneYuanNewbieTasksDialog
import com.jaltavel.mjy.manager.BelvetiaMineFragmentManager
import com.jaltavel.mjy.manager.CallManager
import com.jaltavel.mjy.notify.BelvetiaNotificationActivity
import com.jaltavel.mjy.ui.activity.BelvetiaAccostAideManActivity
import com.jaltavel.mjy.ui.activity.BelvetiaAccost_AideActivity
import com.jaltavel.mjy.ui.activity.BelvetiaCallRecordsActivity
import com.jaltavel.mjy.ui.activity.BelvetiaDailyRewardActivity
import com.jaltavel.mjy.ui.activity.BelvetiaFateAngelSetActivity
import com.jaltavel.mjy.ui.activity.BelvetiaSplashActivity
import com.jaltavel.mjy.ui.activity.BelvetiaSystemSecretaryActivity
import com.jaltavel.mjy.ui.activity.BelvetiaVipMemberCenterActivity
import com.jaltavel.mjy.ui.activity.SettingActivity
import com.jaltavel.mjy.ui.activity.VisiterActivity
import com.jaltavel.mjy.ui.family.BelvetiaFamilyHomePresenter
import com.tencent.imsdk.conversation.BelvetiaSystemMessageHelper

import belvetia.app.data.bean.banner
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import belvetia.cefbcbde.aaaedbed.router.ChatRoomPinsRouter
import belvetia.common.lib.dialog.BelvetiaRechargeFirstWebDialog
import belvetia.im.sdk.init.BelvetiaIMNAgent
import belvetia.lib.common.bean.sendchatupHttpResultV2

import talnobex.belvetia.app.main.utils.BelvetiaQuickHelloHelper
import talnobex.belvetia.bdfbdbsx.eeddeddj.router.RichesRouter
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaGuideDialogPre
import talnobex.com.zysj.mjy.request.RequestManager
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaDialogUtil
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.com.zysj.mjy.utils.BelvetiaShareUtils
import talnobex.com.zysj.mjy.utils.DataUtil
import talnobex.com.zysj.mjy.utils.ToastUtil

/**
 * App-module side of BelvetiaIAppService: each entry hands over to the page starter or helper the
 * app already has for it.
 */
class BelvetiaAppService : BelvetiaIAppService, IProvider {

    /**
     * The provider keeps no state, so the init hook that ARouter calls on first use has nothing to
     * set up.
     */
    override fun init(context: Context?) {}

    override fun startChatActivity(
        activity: Activity, receiverId: String, receiverName: String, receiverAvatar: String, source: String
    ) {
        // This non-null overload passes all five values straight to the chat starter, source
        // included.
        BelvetiaIMNAgent.startChatActivity(activity, receiverId, receiverName, receiverAvatar, source)
    }

    override fun startLiveActivity(activity: Activity, accountId: Long, type: Int) {
        BelvetiaMFGT.gotoLiveActivity(activity, accountId, type)
    }

    /**
     * Calls the same starter with the same arguments as startLiveActivity, so the two names behave
     * identically.
     */
    override fun gotoLiveActivity(activity: Activity, accountId: Long, type: Int) {
        BelvetiaMFGT.gotoLiveActivity(activity, accountId, type)
    }

    // The chat page draws covers and bubbles from its own user info, so those four are not passed on.
    override fun startChatActivity(
        activity: Activity?, receiverId: String?, receiverName: String?, receiverAvatar: String?,
        iconCoverSelf: String?, chatBgSelf: String?, iconCoverOther: String?, chatBgOther: String?,
        source: String?
    ) {
        // The nullable arguments pass through unchanged, so how null ids are handled is left to
        // BelvetiaIMNAgent.
        BelvetiaIMNAgent.startChatActivity(activity, receiverId, receiverName, receiverAvatar, source)
    }

    override fun startMyWebPageActivity(activity: Activity, url: String, title: String) {
        // Same call and the same false flag as the jumpType 1 branch of handleHomeTopMenuJump.
        AppUtil.jumpToMyWebPage(activity, url, title, false)
    }

    override fun startCustomerWebActivity() {
        AppUtil.startCustomerWeb()
    }

    override fun startEditMyInfoActivity(context: Context) {
        // A Context that is not an Activity reaches the starter as null because of the as? cast.
        BelvetiaMFGT.gotoEditActivity(context as? Activity, false)
    }

    override fun startWebAgentActivity(activity: Activity, type: Int) {
        BelvetiaMFGT.gotoWebAgentActivity(activity, type)
    }

    override fun startPersonalInfo(activity: Activity, userId: Long) {
        // Opens the profile with an empty source string, unlike startPersonaHomeActivity, which
        // forwards its source.
        BelvetiaMFGT.gotoUserInfoActivity(activity, userId, "")
    }

    override fun startPrivateSetting(activity: Activity) {
        BelvetiaMFGT.gotoPrivateSetting(activity)
    }

    override fun startMessageNotifyActivity(context: Context?) {
        // The class-based entries below all call AppUtils.startActivity with false as the third
        // argument.
        AppUtils.startActivity(context, BelvetiaNotificationActivity::class.java, false)
    }

    override fun startSystemNotifySettingActivity(context: Context) {
        BelvetiaMFGT.gotoSystemPushSetting(context)
    }

    override fun startMessageSettingActivity(context: Context?) {
        AppUtils.startActivity(context, SettingActivity::class.java, false)
    }

    override fun startSystemInfoActivity(context: Context, systemMsgType: String, source: String) {
        // Only systemMsgType reaches the starter; source does not.
        BelvetiaMFGT.gotoSystemNoticeActivity(context, systemMsgType)
    }

    override fun startSecretaryActivity(context: Context, source: String) {
        AppUtils.startActivity(context, BelvetiaSystemSecretaryActivity::class.java, false)
    }

    override fun startVisitorsActivity(context: Context?) {
        AppUtils.startActivity(context, VisiterActivity::class.java, false)
    }

    override fun startCallRecordsActivity(context: Context?) {
        AppUtils.startActivity(context, BelvetiaCallRecordsActivity::class.java, false)
    }

    override fun startHelpActivity(context: Context) {
        BelvetiaMFGT.gotoHelpActivity(context)
    }

    override fun startRealPersonVerifyActivity(context: Context) {
        // The real-person page is opened by AppUtil without the given context.
        AppUtil.startRealPersonPage()
    }

    override fun startVipMemberCenterActivity(context: Context) {
        AppUtils.startActivity(context, BelvetiaVipMemberCenterActivity::class.java, false)
    }

    override fun startVerifyCentreActivity(context: Context) {
        // This overload takes no class: it passes null and names the page by the string instead.
        AppUtils.startActivity(context, null, "VerifyCentrePage")
    }

    override fun share(infoBean: Any) {
        // A new BelvetiaShareUtils is created for each share, and infoBean is handed over untyped.
        BelvetiaShareUtils().share(infoBean)
    }

    override fun startOfficialAssistantActivity(context: Context, source: String) {
        BelvetiaMFGT.gotoOfficialChatActivity(context)
    }

    override fun startFammilyHomeActivity(activity: FragmentActivity, familyId: String) {
        BelvetiaMFGT.gotoFamilyHomeActivity(activity, familyId)
    }

    override fun jumpToMyDressPage(activity: FragmentActivity) {
        // A new BelvetiaMineFragmentManager opens the page; the given activity is not passed to
        // it.
        BelvetiaMineFragmentManager().jumpToMyDressPage()
    }

    // One user, no chosen greeting (empty msgId): the backend sends the user's default greeting.
    override fun sayHello(userId: Long, userName: String, source: String, callBack: ((Boolean) -> Unit)?) {
        // Sender is the signed-in user from AppUtils.getUserId. The receiver list holds only
        // userId, and the count is 1. userName and source are not part of the request.
        val request = sendchatupHttpResultV2(AppUtils.getUserId(), listOf(userId), "", "", 1, false, "")
        // onSuccess reports true whatever code the response carries. Only onFail reports false,
        // and a null callBack is skipped in both cases.
        RequestManager.sendAutoSayHello(request, null, 0, object : RequestBack() {
            override fun onSuccess(o: Any?, s: String?, code: Int, tag: Int) {
                callBack?.invoke(true)
            }

            override fun onFail(msg: String?, code: Int, tag: Int) {
                callBack?.invoke(false)
            }
        })
    }

    override fun messageFateEntranceClick(activity: Activity) {
        AppUtils.startActivity(activity, BelvetiaFateAngelSetActivity::class.java, false)
    }

    override fun startRechargeActivity(source: String) {
        // The source string is forwarded so the recharge center receives it.
        RichesRouter.launchRechargeCenterActivity(source)
    }

    override fun startAccostAideActivity(context: Context?) {
        AppUtils.startActivity(context, BelvetiaAccost_AideActivity::class.java, false)
    }

    override fun startAccostAideManActivity(context: Context?) {
        AppUtils.startActivity(context, BelvetiaAccostAideManActivity::class.java, false)
    }

    override fun initSystemMessage() {
        // Only starts BelvetiaSystemMessageHelper; it returns nothing and takes no arguments.
        BelvetiaSystemMessageHelper.init()
    }

    override fun startDailyRewardActivity(context: Context) {
        AppUtils.startActivity(context, BelvetiaDailyRewardActivity::class.java, false)
    }

    override fun startChatRoomListActivity(activity: Activity) {
        BelvetiaMFGT.gotoChatRoomFra(activity)
    }

    override fun jumpToChatRoomList() {
        // The top activity is looked up at call time, so this entry needs no caller activity.
        val activity = ActivityUtils.getTopActivity()
        // Opens the list only when AppUtils.isPageFinish reports the top activity as not
        // finishing; otherwise nothing happens.
        if (!AppUtils.isPageFinish(activity)) {
            BelvetiaMFGT.gotoChatRoomFra(activity)
        }
    }

    override fun launchChatRoomActivity(activity: FragmentActivity, roomId: Long, enterType: Int, source: String) {
        ChatRoomPinsRouter.launchChatRoomActivity(activity, roomId, enterType, source)
    }

    // Same extras as the notification click receiver; the splash page sends a signed-in user on home.
    override fun startSplashActivityFromNotification(
        context: Context, sendUserId: String?, groupId: String?, receiverUserId: String?
    ) {
        val intent = Intent(context, BelvetiaSplashActivity::class.java)
        intent.putExtra("fromNotify", true)
        intent.putExtra("userId", sendUserId)
        intent.putExtra("groupId", groupId)
        // The receiver id arrives as a string and is stored as a long under myselfId, converted by
        // AppUtils.toLong.
        intent.putExtra("myselfId", AppUtils.toLong(receiverUserId))
        // FLAG_ACTIVITY_NEW_TASK is required because the context may not be an Activity, for
        // example when started from a notification.
        intent.flags = Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun joinFamily(activity: Activity, familyId: String?) {
        // A null or empty familyId returns at once; otherwise a new BelvetiaFamilyHomePresenter
        // sends the join, and the activity is not passed on.
        if (familyId.isNullOrEmpty()) return
        BelvetiaFamilyHomePresenter().joinFamily(familyId)
    }

    override fun startFamilyPlazaActivity(activity: Activity, source: String) {
        BelvetiaMFGT.gotoFamilyPlazaActivity(activity, source)
    }

    override fun startFamilyChatActivity(activity: Activity, familyId: String, source: String) {
        BelvetiaMFGT.gotoFamilyChatActivity(activity, familyId, source)
    }

    override fun getSourceDomain(context: Context, path: String): String {
        // A null domain becomes an empty string, so path "/a" alone yields "/a"; with a domain,
        // path is appended as is, with no separator added.
        return (DataUtil.getSourceDomain(context) ?: "") + path
    }

    override fun getAccostAide50Data() {
        AppUtil.getAccostAide50Data()
    }

    override fun startFamilyRecruitBonusActivity(activity: Activity?) {
        BelvetiaMFGT.gotoFamilyRecruitBonusActivity(activity)
    }

    override fun showSuccessToast(messageStr: String?, isShowToast: Boolean) {
        // Shows a toast only when isShowToast is true and the message is non-empty; otherwise
        // nothing is shown.
        if (isShowToast && !messageStr.isNullOrEmpty()) {
            ToastUtil.showToast(messageStr)
        }
    }

    override fun showErrorCodeDialog(code: Int, context: Activity, messageStr: String?, isShowToast: Boolean) {
        // Passes isShowToast through, unlike the shorter errorCode calls elsewhere that omit it.
        BelvetiaSettingUtil.errorCode(code, context, messageStr, isShowToast)
    }

    override fun showRechargeDialog(source: String) {
        BelvetiaDialogUtil.showRechargeDialog(source)
    }

    override fun showOneYuanNewbieTasksDialog(loadManager: FragmentManager) {
        // The dialog gets a null argument and is shown under its own class name as the fragment
        // tag.
        BelvetiaOneYuanNewbieTasksDialog.newInstance(null).show(loadManager, "BelvetiaOneYuanNewbieTasksDialog")
    }

    override fun startDatingDiscountActivity(context: Activity) {
        BelvetiaMFGT.gotoDatingDiscountFra(context)
    }

    /**
     * A FragmentActivity that is not an AppCompatActivity starts no call; otherwise a new
     * CallManager places the video call.
     */
    override fun callVideo(activity: FragmentActivity, otherUserId: Long, source: String) {
        (activity as? AppCompatActivity)?.let { CallManager().callVideo(it, otherUserId, source) }
    }

    override fun startPersonaHomeActivity(activity: Activity, userId: String, source: String) {
        // The string userId is converted by AppUtils.toLong, and source is forwarded, unlike
        // startPersonalInfo.
        BelvetiaMFGT.gotoUserInfoActivity(activity, AppUtils.toLong(userId), source)
    }

    /**
     * A non-Activity context shows nothing; otherwise the dialog is shown with 0 and an empty
     * string.
     */
    override fun showRechargeFirstWebDialog(context: Context) {
        (context as? Activity)?.let { BelvetiaRechargeFirstWebDialog().show(it, 0, "") }
    }

    // jumpType 1 opens the menu's web link (passed as pageTitle); otherwise jumpUrl names the page.
    override fun handleHomeTopMenuJump(
        activity: FragmentActivity, jumpUrl: String?, pageTitle: String?, jumpType: Int, newJumpUrl: String?
    ) {
        if (jumpType == 1 && !pageTitle.isNullOrEmpty()) {
            AppUtil.jumpToMyWebPage(activity, pageTitle, "", false)
        } else {
            // If jumpType is 1 but pageTitle is null or empty, this branch runs instead.
            // newJumpUrl never reaches the helper; an empty string takes its place.
            talnobex.com.zysj.mjy.ui.fragment.HomeFraTopMenuHelper().handleHomeTopMenuJump(activity, jumpUrl, pageTitle, jumpType, "")
        }
    }

    override fun handleAppJumpPage(pagType: Int, jumpUrl: String?, jumpId: String?) {
        // A new BelvetiaGuideDialogPre handles each jump, so nothing is shared between calls.
        BelvetiaGuideDialogPre().jumpPage(pagType, jumpUrl, jumpId)
    }

    override fun showGreetDialog() {
        // Shows the greeting dialog with null, 1 and 0 as its arguments.
        BelvetiaQuickHelloHelper().showDialog(null, 1, 0)
    }

    override fun handleBannerJumpPage(pagType: Int, jumpUrl: String?, jumpType: Int) {
        // Wraps the three values in a banner whose other arguments are empty strings, null, 0 and
        // false. Both banner entries then share bannerJumpPage.
        BelvetiaGuideDialogPre().bannerJumpPage(banner("", jumpUrl, "", "", pagType, jumpType, null, 0, false))
    }

    /**
     * A null bannerBean or one that is not a banner is ignored through the as? cast.
     */
    override fun executeBannerJumpEvent(bannerBean: Any?) {
        (bannerBean as? banner)?.let { BelvetiaGuideDialogPre().bannerJumpPage(it) }
    }
}
