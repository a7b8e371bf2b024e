/*
 * Wraps BelvetiaGuideDialogModel requests so that each reply is acted on only when its code is 0.
 * The result goes to the caller either as an Int flag or as a code, message and data triple.
 * getWindowInfo reads the reply, picks one of three DialogFragments and shows it on the passed
 * FragmentActivity. jumpPage maps a page number to an activity, fragment, web dialog, chat or chat
 * room, always starting from the current top activity; bannerJumpPage feeds non-H5 banners into
 * it. Family jumps that lack an id call getFamilyId, which refreshes CacheData.mFamilyGroupId and
 * the stored FAMILY_ID before the jump goes on.
 */
package talnobex.com.zysj.mjy.mvp.presenter

import android.app.Activity

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory
import com.jaltavel.mjy.dialog.BelvetiaGuideAwardDialog
import com.jaltavel.mjy.dialog.BelvetiaGuideFamilyDialog
import com.jaltavel.mjy.dialog.BelvetiaGuideFriendshipDialog
import com.jaltavel.mjy.manager.BelvetiaLoginManger
import com.jaltavel.mjy.ui.activity.BelvetiaDailyRewardActivity
import com.jaltavel.mjy.ui.activity.BelvetiaFateAngelSetActivity
import com.jaltavel.mjy.ui.activity.BelvetiaLoveStoryHomeWeb
import com.jaltavel.mjy.ui.activity.BelvetiaMyDressShowPage
import com.jaltavel.mjy.ui.activity.BelvetiaSoundSignActivity
import com.jaltavel.mjy.ui.activity.BelvetiaVipMemberCenterActivity
import com.jaltavel.mjy.ui.activity.DynamicSelfPage
import com.jaltavel.mjy.ui.activity.VerifyCentrePage
import com.jaltavel.mjy.web.BelvetiaMyInComeActivity

import belvetia.im.sdk.init.BelvetiaIMNAgent
import belvetia.badabcfd.dbbfecad.bean.BelvetiaIMConversationBean
import belvetia.app.data.bean.AwardUserNewGuideReq
import belvetia.app.data.bean.C2cCommonInfo
import belvetia.app.data.bean.JumpInfo
import belvetia.app.data.bean.TaskInfoRequest
import belvetia.app.data.bean.WindowInfoReq
import belvetia.app.data.bean.WindowInfoRepo
import belvetia.app.data.bean.banner
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt
import belvetia.bfbcdeba.deaabaab.callback.BelvetiaCallbackLong
import belvetia.common.lib.web.BelvetiaCommonWebDialog
import belvetia.bfbcdeba.deaabaab.web.BelvetiaCommonWebHalfDialog

import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.mvp.model.BelvetiaGuideDialogModel
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.belvetia.app.common.helper.BelvetiaChatRoomCommonHelper
import talnobex.belvetia.data.storage.repository.BelvetiaConversationDaoRepository
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.trakerpoint.BelvetiaEventReportEm
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaServerReportUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3
import talnobex.belvetia.chat.app.utils.BelvetiaPermissionAgent
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalHtmlHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Presenter behind the guide dialogs. It fetches which dialog to show, routes the numeric jump
 * codes to pages, and reports dialog clicks. Network replies from the model come back through
 * BelvetiaRequestDataBack callbacks.
 */
class BelvetiaGuideDialogPre {

    /**
     * One model instance is created on first use and shared by every request method and by
     * onDestroy, so calling onDestroy before any request still creates the model just to tear it
     * down.
     */
    private val model by lazy {
        BelvetiaGuideDialogModel()
    }

    private val TAG = "GuideDialogPre_"

    /**
     * Claims the reward with the given id. On code 0 it shows the server message on the top
     * activity and then reports 0, while awardUserNewGuide reports 1 for its success. Any other
     * code, or a failure, never calls callBack, so a caller waiting on it gets no answer.
     */
    fun rewardCashRedPackage(rewardId: Long, callBack: CallbackInt?) {
        model.rewardCashRedPackage(rewardId, object : BelvetiaRequestDataBack {
            override fun onSuccess(data: Any?, message: String?, reason: String?, code: Int, total: Int?, extra: Any?, requestTitle: Int) {
                when (code) {
                    //成功
                    0 -> {
                        message?.let {
                            BelvetiaSettingUtil.successCode(ActivityUtils.getTopActivity(), it)
                        }
                        callBack?.onBack(0)
                    }
                    else -> {}
                }
            }

            // A failure here is dropped: there is no toast and no callback.
            override fun onFail(reason: String?, code: Int, extra: Any?, requestTitle: Int) {}
        })
    }

    /**
     * 绑定微信
     */
    fun bindWeiChat(wxCode: String, callBack: BelvetiaCallBackAny?) {
        // The result is forwarded only when the code is 0 and data is non-null; a code-0 reply
        // without data ends silently.
        model.bindWeiChat(wxCode, object : BelvetiaRequestDataBack {
            override fun onSuccess(data: Any?, message: String?, reason: String?, code: Int, total: Int?, extra: Any?, requestTitle: Int) {
                when (code) {
                    //成功
                    0 -> {
                        if (data != null) {
                            callBack?.onBack(code, message, data)
                        }
                    }
                    else -> {}
                }
            }

            // Failures are silent here as well, so callBack fires only on a complete success.
            override fun onFail(reason: String?, code: Int, extra: Any?, requestTitle: Int) {}
        })
    }

    //按返回的弹窗类型展示引导弹窗, 不展示时回调 0
    fun getWindowInfo(
        activity: Activity?,
        pagType: Int,
        callBack: CallbackInt?,
        backShow: BelvetiaCallbackLong?
    ) {
        // Both early exits answer 0 at once, before any request is sent, so the caller cannot tell
        // them apart from a server that chose to show nothing.
        if (activity == null) {
            callBack?.onBack(0)
            return
        }
        // A FragmentActivity is required because every dialog below is added through its
        // supportFragmentManager.
        if (activity !is FragmentActivity) {
            callBack?.onBack(0)
            return
        }
        // The cached user id and pagType make up the request, and pagType is also handed on to
        // whichever dialog is built.
        val req = WindowInfoReq(CacheData.mUserId, pagType)
        // The activity is captured here and used only after the reply arrives, so the dialog is
        // shown on the activity passed in, not on whatever is on top by then.
        model.getWindowInfo(req, object : BelvetiaRequestDataBack {
            override fun onSuccess(
                data: Any?,
                message: String?,
                reason: String?,
                code: Int,
                total: Int?,
                extra: Any?,
                requestTitle: Int
            ) {
                when (code) {
                    //成功
                    0 -> {
                        data?.let {
                            // On a code-0 reply with data, a decides whether anything is shown and
                            // b picks the dialog.
                            val windowInfoBean = it as WindowInfoRepo
                            if (windowInfoBean.a) {
                                // backShow gets 1 as soon as a is true, before b is checked. With
                                // a true and b equal to 4, backShow receives 1 and callBack then
                                // receives 0.
                                backShow?.onBack(1)
                                // For b of 1, 2 or 3, callBack is passed into the dialog's
                                // newInstance and is not called here, so the dialog decides what
                                // it reports. Each dialog goes in under its own fragment tag.
                                when (windowInfoBean.b) {
                                    //1-亲密关系推荐 2-家族推荐 3-奖励
                                    1 -> {
                                        //亲密关系推荐
                                        BelvetiaGuideFriendshipDialog.newInstance(windowInfoBean, pagType, callBack)
                                                .show(activity.supportFragmentManager, "BelvetiaGuideFriendshipDialog")
                                    }
                                    2 -> {
                                        //家族推荐
                                        BelvetiaGuideFamilyDialog.newInstance(windowInfoBean, pagType, callBack)
                                                .show(activity.supportFragmentManager, "BelvetiaGuideFamilyDialog")
                                    }
                                    3 -> {
                                        //奖励
                                        BelvetiaGuideAwardDialog.newInstance(windowInfoBean, pagType, callBack)
                                                .show(activity.supportFragmentManager, "BelvetiaGuideAwardDialog")
                                    }
                                    else -> {
                                        // An unknown b value shows nothing and answers 0.
                                        callBack?.onBack(0)
                                    }
                                }
                            } else {
                                // When a is false, no dialog is shown and backShow is never
                                // called.
                                callBack?.onBack(0)
                            }
                        } ?: kotlin.run {
                            // A code-0 reply with null data is treated the same as nothing to
                            // show.
                            callBack?.onBack(0)
                        }
                    }
                    else -> {
                        // Any non-zero code answers 0, so every path either hands callBack to a
                        // dialog or calls it with 0.
                        callBack?.onBack(0)
                    }
                }
            }

            // A network failure also answers 0, so the caller always learns the outcome.
            override fun onFail(reason: String?, code: Int, extra: Any?, requestTitle: Int) {
                callBack?.onBack(0)
            }
        })
    }

    /**
     * A null banner does nothing. For jumpType 1 it opens the web page only when url is non-empty.
     * Any other jumpType goes to jumpPage with the banner's page and url, for example jumpType 2
     * with page 5 opens the sound sign page.
     */
    fun bannerJumpPage(
        info: banner? = null,
        updataUserSettingPre: BelvetiaUpdateUserSettingPre? = null
    ) {
        info?.let {
            if (info.jumpType == 1) {
                //1-跳转H5
                if (isNoEmpty(info.url)) {
                    // The URL is placed in BelvetiaCacheData3 before the web page starts, not
                    // passed with the start call. The store must come first.
                    BelvetiaCacheData3.shareLoveHomeUrl = info.url!!
                    AppUtils.startActivity(ActivityUtils.getTopActivity(), BelvetiaLoveStoryHomeWeb::class.java, false)
                }
            } else {
                // extra is left at its default of "", so jumpPage codes that read extra (12, 15,
                // 21, 41) do not get an id from a banner.
                jumpPage(info.page, info.url)
            }
        }
    }

    //extra 个人主页、单聊页为用户id, 家族页为家族id
    fun jumpPage(
        page: Int = 0,
        url: String? = "",
        extra: String? = "",
        updataUserSettingPre: BelvetiaUpdateUserSettingPre? = null,
        info: JumpInfo? = null,
        typeP: Int? = null,
        sourceP: String? = null
    ) {
        // Every code needs a top activity. Without one the jump is dropped silently, even for 44
        // and 45, which do not use it.
        val topActivity = ActivityUtils.getTopActivity() ?: return
        // Codes with no branch, such as 14, 18, 19, 22 to 26 and 37, fall into the empty else and
        // do nothing.
        when (page) {
            // With all defaults, page is 0 and url is "", so this branch opens nothing.
            0 -> {
                if (isNoEmpty(url)) {
                    AppUtil.jumpToMyWebPage(topActivity, url, "", false)
                }
            }
            // verifyType 1 opens the real-person page; every other value goes to the login manager
            // with mode 3.
            1 -> {
                if (CacheData.verifyType == 1) {
                    AppUtil.startRealPersonPage()
                } else {
                    BelvetiaLoginManger.startActivity(topActivity, 3, false)
                }
            }
            2 -> {
                // The woman path needs both mSex 0 and verifyType 1. For example, mSex 0 with
                // verifyType 2 takes the man path.
                if (CacheData.mSex == 0 && CacheData.verifyType == 1) {
                    AppUtil.goToRealNameVerifyWoman(topActivity, "", "弹窗引导")
                } else {
                    AppUtil.goToRealNameVerifyMan(topActivity, "", "系统消息", false, "")
                }
            }
            3 -> {
                BelvetiaMFGT.gotoEditActivity(topActivity, false)
            }
            4 -> {
                BelvetiaMFGT.gotoVideoCoverAt(topActivity)
            }
            5 -> {
                AppUtils.startActivity(topActivity, BelvetiaSoundSignActivity::class.java, false)
            }
            6 -> {
                // The income URL is written to CacheData before the activity starts. A null or
                // empty url falls back to the reward URL from BelvetiaGlobalHtmlHelper.
                talnobex.com.zysj.mjy.data.CacheData.incomeUrl =
                    url.takeIf { isNoEmpty(it) } ?: BelvetiaGlobalHtmlHelper.getMyRewardUrl()
                AppUtils.startActivity(topActivity, BelvetiaMyInComeActivity::class.java, false)
            }
            7 -> {
                AppUtils.startActivity(topActivity, BelvetiaFateAngelSetActivity::class.java, false)
            }
            8 -> {
                AppUtils.startActivity(topActivity, VerifyCentrePage::class.java, false)
            }
            9 -> {
                BelvetiaMFGT.gotoEtcActivity("引导弹窗")
            }
            10 -> {
                BelvetiaMFGT.gotoDynamicTabFra(topActivity)
            }
            11 -> {
                BelvetiaMFGT.gotoEditHelloAt(topActivity)
            }
            12 -> {
                // extra must parse as a Long user id, or nothing opens. The caller's own id opens
                // their own home page, and any other id opens that user's info page.
                extra?.toLongOrNull()?.let {
                    if (it != CacheData.mUserId) {
                        BelvetiaMFGT.gotoUserInfoActivity(topActivity, it, "引导弹窗")
                    } else {
                        BelvetiaMFGT.goToPersonaHomePage3Own(topActivity, it)
                    }
                }
            }
            15 -> {
                // A null extra becomes an empty target id, and the name and avatar are passed
                // empty.
                BelvetiaIMNAgent.startChatActivity(topActivity, extra ?: "", "", "","引导弹窗")
            }
            16 -> {
                // An empty dress URL from the helper falls back to the native dress page;
                // otherwise that URL opens as a web page.
                val userDressUrl = BelvetiaGlobalHtmlHelper.getUserDressUrl()
                if (userDressUrl.isNullOrEmpty()) {
                    AppUtils.startActivity(topActivity, BelvetiaMyDressShowPage::class.java, false)
                } else {
                    AppUtils.jumpToMyWebPage(topActivity, userDressUrl, "", false)
                }
            }
            // Codes 13 and 17 both open the daily reward page.
            17, 13 -> {
                AppUtils.startActivity(topActivity, BelvetiaDailyRewardActivity::class.java, false)
            }
            20 -> {
                BelvetiaMFGT.gotoFamilyPlazaActivity(topActivity, "引导弹窗")
            }
            21 -> {
                // Code 21 goes to family chat, while code 41 uses the default of 41 and goes to
                // the family home page.
                jumpFamilyHomeOrChat(topActivity, extra, 21)
            }
            27, 28 -> {
                // A null url becomes "", which skips both web dialogs.
                var resultUrl = url ?: ""
//    ---跳转地址拼接---
                if (isNoEmpty(resultUrl)) {
                    // For code 27 the user id is appended with no separator, so the url must
                    // already end where the id belongs: a url ending in "uid=" becomes "uid=123"
                    // for user 123.
                    if (page == 27) {
                        resultUrl += CacheData.mUserId
                    }
                    // A top activity that is not a FragmentActivity shows nothing. A screenType
                    // parameter equal to "1" picks the half-screen dialog, and any other value or
                    // no parameter picks the full dialog. Both are added under the same tag.
                    if (topActivity is FragmentActivity) {
                        if (AppUtils.getUrlParams(resultUrl, "screenType") == "1") {
                            BelvetiaCommonWebHalfDialog.newInstance(resultUrl, "GuideDialogPre_通用跳转")
                                    .show(topActivity.supportFragmentManager, "BelvetiaCommonWebDialog")
                        } else {
                            BelvetiaCommonWebDialog.newInstance(resultUrl, "GuideDialogPre_通用跳转")
                                    .show(topActivity.supportFragmentManager, "BelvetiaCommonWebDialog")
                        }
                    }
                }
            }
            29 -> {
                AppUtils.startActivity(topActivity, DynamicSelfPage::class.java, false)
            }
            30 -> {
                BelvetiaLoginManger.startActivity(topActivity, 1, false)
            }
            31 -> {
                BelvetiaMFGT.gotoMyAlbumActivity(topActivity)
            }
            32 -> {
                // The location report runs from the lambda passed to gotoOpenLocation, and only
                // when an updataUserSettingPre was given.
                BelvetiaMFGT.gotoOpenLocation(topActivity) {
                    updataUserSettingPre?.reportLocation(topActivity)
                }
            }
            33 -> {
                BelvetiaMFGT.gotoSystemPushSetting(topActivity)
            }
            34 -> {
                // Asks for the external storage write and read permissions together, with null as
                // the second argument.
                BelvetiaPermissionAgent.requestPermissionDesc(topActivity as FragmentActivity, null, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
            }
            35 -> {
                BelvetiaMFGT.gotoVisualSettingActivity(topActivity)
            }
            36 -> {
                BelvetiaMFGT.gotoMessageTabFra(topActivity)
            }
            38 -> {
                BelvetiaMFGT.gotoFamilyPlazaListFra(topActivity)
            }
            39 -> {
                BelvetiaMFGT.gotoDatingListFra(topActivity)
            }
            40 -> {
                BelvetiaMFGT.gotoLiveListFra(topActivity)
            }
            41 -> {
                jumpFamilyHomeOrChat(topActivity, extra)
            }
            42 -> {
                //私聊最新会话
                if (topActivity is AppCompatActivity) {
                    // Runs only when the top activity is an AppCompatActivity. The coroutine is
                    // tied to that activity's lifecycleScope, so leaving the activity cancels the
                    // lookup before the chat opens.
                    topActivity.lifecycleScope.launch {
                        // The latest conversation is looked up for the account helper's user id,
                        // which can differ in source from CacheData.mUserId used elsewhere.
                        val conversation = BelvetiaConversationDaoRepository.getInstance().queryLatestConversation(BelvetiaAppAccountHelper.getUserId())
                        conversation?.let {
                            // The extraIM JSON is parsed on Dispatchers.Default. The chat then
                            // starts after withContext returns, back on the scope's own
                            // dispatcher.
                            withContext(Dispatchers.Default) {
                                it.extraIM?.let {
                                    (if (it.isEmpty()) {
                                        // An empty extraIM gives null, so no chat opens. A null
                                        // extraIM gives null in the same way.
                                        null
                                    } else {
                                        try {
                                            // A TypeToken supplies the target type for Gson, and
                                            // any parse exception is caught and turned into null.
                                            GsonFactory.getSingletonGson().fromJson<BelvetiaIMConversationBean>(it, object : TypeToken<BelvetiaIMConversationBean>() {}.type)
                                        } catch (e: Exception) {
                                            null
                                        }
                                    })?.let { bean ->
                                        bean.getConversation()
                                    }
                                }
                            }?.let { conversationBean ->
                                val targetId = conversationBean.userID()
                                val from = "引导弹窗"
                                val showName = conversationBean.showName()
                                val faceUrl = conversationBean.faceUrl()
                                // The target id, display name and avatar all come from the parsed
                                // conversation bean.
                                BelvetiaIMNAgent.startChatActivity(topActivity, targetId, showName, faceUrl, from)
                            }
                        }
                    }
                }
            }
            43 -> {
                //会员中心页面
                AppUtils.startActivity(topActivity, BelvetiaVipMemberCenterActivity::class.java, false)
            }
            44 -> {
                //聊天室页面
                info?.let {
                    // A null typeP means room type 0, and a null or blank sourceP uses a default
                    // source label.
                    val roomType = typeP ?: 0
                    val from = if (sourceP.isNullOrBlank()) "未知来源事件跳转" else sourceP
                    // A positive voiceRoomId wins; otherwise voiceRoomVo's roomId is used, or 0
                    // when it is missing. With voiceRoomId 0 and a nested roomId of 88, the room
                    // id is 88.
                    val roomId = if (it.voiceRoomId > 0) {
                        it.voiceRoomId
                    } else {
                        it.voiceRoomVo?.roomId ?: 0L
                    }
                    BelvetiaChatRoomCommonHelper.jumpToChatRoom(roomId, roomType, from)
                }
            }
            45 -> {
                //聊天室页面-用户信息弹窗
                info?.let {
                    // Nothing opens without info. The user info dialog takes targetId, and sourceP
                    // falls back to a fixed label.
                    BelvetiaChatRoomCommonHelper.openChatRoomUserInfoDialog(it.targetId,sourceP ?: "通用跳转")
                }
            }
            46 -> {
                //聊天室频道tab页面
                BelvetiaMFGT.gotoChatRoomFra(topActivity)
            }
            else -> {

            }
        }
    }


    /**
     * extra is preferred over the cached family id. When both are empty, getFamilyId runs, and
     * only a reply of 1 continues the jump; 0 ends it silently.
     */
    private fun jumpFamilyHomeOrChat(activity: Activity?, extra: String?, jumpPage: Int? = 41) {
        activity?.let {
            // For example, an empty extra with a cached id of "55" jumps with "55".
            val familyId = if (isNoEmpty(extra)) extra else talnobex.com.zysj.mjy.data.CacheData.mFamilyGroupId
            if (isNoEmpty(familyId)) {
                startJumpFamilyHomeOrChat(activity, jumpPage, familyId)
            } else {
                //本地无家族id时先请求, 仍没有则去家族列表
                getFamilyId {
                    if (it == 1) {
                        val cacheData = talnobex.com.zysj.mjy.data.CacheData
                        // getFamilyId reports 1 even when the server sent no id, so the cache is
                        // checked again, and an empty cache falls back to the family list.
                        if (isNoEmpty(cacheData.mFamilyGroupId)) {
                            startJumpFamilyHomeOrChat(activity, jumpPage, cacheData.mFamilyGroupId)
                        } else {
                            BelvetiaMFGT.gotoFamilyPlazaListFra(activity)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only jumpPage 41 or 21 is acted on; any other value does nothing.
     */
    private fun startJumpFamilyHomeOrChat(activity: Activity?, jumpPage: Int?, familyId: String?) {
        activity?.let {
            if (jumpPage == 41) {
                BelvetiaMFGT.gotoFamilyHomeActivity(activity, familyId)
            } else if (jumpPage == 21) {
                BelvetiaMFGT.gotoFamilyChatActivityCheck(activity, familyId!!, 0)
            }
        }
    }

    /**
     * isClose 为 true 上报关闭按钮点击, 否则上报弹窗按钮点击
     */
    fun reportGuideDialogClick(isClose: Boolean = false, type: Int = 0) {
        // Each branch sends a pv and a uv event, chosen by isClose. Types 4 and 5 share their
        // events, and the default type 0 or any value outside 1 to 5 sends nothing.
        when (type) {
            1 -> {
                if (isClose) {
                    BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_ltlbPage_jymjPOP_guanbiBT_pv.eventID)
                    BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_ltlbPage_jymjPOP_guanbiBT_uv.eventID)
                } else {
                    BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_ltlbPage_jymjPOP_chakanjiaoyoumijiBT_pv.eventID)
                    BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_ltlbPage_jymjPOP_chakanjiaoyoumijiBT_uv.eventID)
                }
            }
            2 -> {
                if (isClose) {
                    BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_jiazujPOP_guanbiBT_pv.eventID)
                    BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_jiazujPOP_guanbiBT_uv.eventID)
                } else {
                    BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_jiazujPOP_qukankanBT_pv.eventID)
                    BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_jiazujPOP_qukankanBT_uv.eventID)
                }
            }
            3 -> {
                if (isClose) {
                    BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_ltxqyPage_jymjPOP_guanbiBT_pv.eventID)
                    BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_ltxqyPage_jymjPOP_guanbiBT_uv.eventID)
                } else {
                    BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_ltxqyPage_jymjPOP_chakanjiaoyoumijiBT_pv.eventID)
                    BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_ltxqyPage_jymjPOP_chakanjiaoyoumijiBT_uv.eventID)
                }
            }
            4, 5 -> {
                if (isClose) {
                    BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_tjxtsPOP_guanbiBT_pv.eventID)
                    BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_tjxtsPOP_guanbiBT_uv.eventID)
                } else {
                    BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_tjxtsPOP_qutijiangBT_pv.eventID)
                    BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_tjxtsPOP_qutijiangBT_uv.eventID)
                }
            }
        }
    }

    /**
     * 用户领取新手引导弹窗
     */
    fun awardUserNewGuide(type: Int, callBack: CallbackInt?) {
        // The request carries the cached user id and the guide type.
        val req = AwardUserNewGuideReq(CacheData.mUserId, type)
        model.awardUserNewGuide(req, object : BelvetiaRequestDataBack {
            override fun onSuccess(data: Any?, message: String?, reason: String?, code: Int, total: Int?, extra: Any?, requestTitle: Int) {
                when (code) {
                    //成功
                    0 -> {
                        // On code 0 the server message is shown first and then callBack receives
                        // 1. Other codes end silently with no callback.
                        message?.let {
                            BelvetiaSettingUtil.successCode(ActivityUtils.getTopActivity(), it)
                        }
                        callBack?.onBack(1)
                    }
                    else -> {}
                }
            }

            // A failure shows the reason as a toast, when there is one, and never calls callBack.
            override fun onFail(reason: String?, code: Int, extra: Any?, requestTitle: Int) {
                reason?.let { ToastUtil.showToast(it) }
            }
        })
    }

    /**
     * 获取新手任务奖励弹窗
     */
    fun getNewUserTaskTipsWindow(callBack: BelvetiaCallBackAny?) {
        // A code-0 reply is forwarded with its message and data, without showing the message.
        // Other codes are ignored, and failures toast the reason.
        model.getNewUserTaskTipsWindow(object : BelvetiaRequestDataBack {
            override fun onSuccess(data: Any?, message: String?, reason: String?, code: Int, total: Int?, extra: Any?, requestTitle: Int) {
                when (code) {
                    //成功
                    0 -> {
                        callBack?.onBack(code,message,data)
                    }
                    else -> {}
                }
            }

            override fun onFail(reason: String?, code: Int, extra: Any?, requestTitle: Int) {
                reason?.let { ToastUtil.showToast(it) }
            }
        })
    }

    /**
     * 完成任务上报结果
     */
    fun sendTaskResult(req: TaskInfoRequest, callBack: BelvetiaCallBackAny?) {
        // On code 0 the message is shown and then code, message and data are forwarded. Failures
        // toast the reason, and other codes end silently.
        model.sendTaskResult(req, object : BelvetiaRequestDataBack {
            override fun onSuccess(data: Any?, message: String?, reason: String?, code: Int, total: Int?, extra: Any?, requestTitle: Int) {
                when (code) {
                    //成功
                    0 -> {
                        message?.let {
                            BelvetiaSettingUtil.successCode(ActivityUtils.getTopActivity(), it)
                        }
                        callBack?.onBack(code,message,data)
                    }
                    else -> {}
                }
            }

            override fun onFail(reason: String?, code: Int, extra: Any?, requestTitle: Int) {
                reason?.let { ToastUtil.showToast(it) }
            }
        })
    }

    /**
     * On code 0 the data is read as C2cCommonInfo. A non-null d replaces CacheData.mFamilyGroupId,
     * and FAMILY_ID in MMKV is always written, as "" when d is null. callBack receives 1 on code 0
     * whether or not d was present.
     */
    fun getFamilyId(callBack:CallbackInt? = null) {
        model.getC2cCommonInfo(object : BelvetiaRequestDataBack {
            override fun onSuccess(data: Any?, msg: String?, reason: String?, code: Int, total: Int?, extra: Any?, api: Int) {
                when (code) {
                    0 -> {
                        (data as C2cCommonInfo).apply {
                            d?.let {
                                talnobex.com.zysj.mjy.data.CacheData.mFamilyGroupId = it
                            }
                            BelvetiaMMKVCommonUtils.putString(BelvetiaMMKVCommonKey.FAMILY_ID, d ?: "")
                            callBack?.onBack(1)
                        }
                    }
                    else -> {
                        // A non-zero code or a failure reports 0 and leaves both the cache and
                        // MMKV untouched.
                        callBack?.onBack(0)
                    }
                }
            }

            override fun onFail(reason: String?, code: Int, extra: Any?, api: Int) {
                callBack?.onBack(0)
            }
        }
        )
    }

    /**
     * Passes teardown to the shared model instance.
     */
    fun onDestroy() {
        model.onDestroy()
    }
}
