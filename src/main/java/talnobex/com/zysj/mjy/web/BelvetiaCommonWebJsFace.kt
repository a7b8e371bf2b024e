/*
 * JavaScript bridge for the app's web pages. Each @JavascriptInterface method can be called from
 * page script and turns the call into navigation, EventBus posts, payments, sharing, account
 * requests or gift animations. Results go back to the page through mWebUiProxy, which the host
 * sets through setWebUiActionProxy. The proxy either invokes a named JavaScript function or closes
 * the page, and any call made while it is null skips that step. Most methods act on
 * ZyBaseAgent.getActivity(), and several post their work to ZyBaseAgent.HANDLER because bridge
 * calls arrive off the main thread.
 */
package talnobex.com.zysj.mjy.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.JavascriptInterface

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.jaltavel.mjy.manager.BelvetiaLoginManger as LoginManger
import com.jaltavel.mjy.manager.BelvetiaLoginOutManager as LoginOutManager
import com.jaltavel.mjy.manager.BelvetiaChangeNetHelper as ChangeNetHelper
import com.jaltavel.mjy.manager.BelvetiaWxAgent as WxAgent
import com.jaltavel.mjy.manager.PayManager
import com.jaltavel.mjy.mvp.presenter.BelvetiaFindPresenter as FindPresenter
import com.jaltavel.mjy.ui.activity.AnswerActivity
import com.jaltavel.mjy.ui.activity.CallActivity
import com.jaltavel.mjy.ui.activity.BelvetiaDailyRewardActivity as DailyRewardActivity
import com.jaltavel.mjy.ui.activity.BelvetiaLoveStoryDetailWeb as LoveStoryDetailWeb
import com.jaltavel.mjy.ui.activity.BelvetiaLoveStoryShareWeb as LoveStoryShareWeb
import com.jaltavel.mjy.ui.activity.LoginPageNew
import com.jaltavel.mjy.ui.activity.LoveStoryUploadPage
import com.jaltavel.mjy.ui.activity.LoveStoryUploadPageData
import com.jaltavel.mjy.ui.activity.VerifyCentrePage
import com.jaltavel.mjy.ui.family.BelvetiaFamilyChatActivity as FamilyChatActivity
import com.jaltavel.mjy.web.BelvetiaMyInComeActivity as MyInComeActivity

import belvetia.badabcfd.dbbfecad.bean.BelvetiaIMConversationBean as IMConversationBean
import belvetia.app.data.bean.LoveStoryNotPassInfo
import belvetia.app.base.bean.BelvetiaMyJsFaceBase as MyJsFaceBase
import belvetia.app.data.bean.ResetAccountRequest
import belvetia.app.data.bean.Test
import belvetia.base.common.track.BelvetiaShenCeTrackHelper as ShenCeTrackHelper
import belvetia.base.lib.web.CallbackWebAction
import belvetia.bfbcdeba.deaabaab.web.IJsFace
import belvetia.lib.common.utils.BelvetiaEventBusUtils as EventBusUtils
import belvetia.im.sdk.init.BelvetiaIMNAgent as IMNAgent

import com.m7.imkfsdk.utils.permission.PermissionXUtil
import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny as CallBackAny
import talnobex.com.zysj.mjy.callback.RequestCallback
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.data.HomePageData
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import talnobex.com.zysj.mjy.request.RequestManager
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaDialogUtil as DialogUtil
import talnobex.com.zysj.mjy.utils.BelvetiaHelloPaiPaiPre as HelloPaiPaiPre
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT as MFGT
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil as SettingUtil
import talnobex.belvetia.app.common.event.BelvetiaFamilyEvent as FamilyEvent
import talnobex.belvetia.module.common.utils.BelvetiaPictureSelectorUtils as PictureSelectorUtils
import talnobex.belvetia.app.common.event.BelvetiaEventPriceSetting as EventPriceSetting
import talnobex.belvetia.app.common.event.FamilyGiftEvent
import talnobex.belvetia.lib.common.eventbus.BelvetiaEventRechargeSend as EventRechargeSend
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.chat.room.manager.BelvetiaGiftPlayHelper as GiftPlayHelper
import talnobex.belvetia.chat.base.manager.BelvetiaUploadState as UploadState
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Cache
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil as LogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaPicturePermissionListener as PicturePermissionListener
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent as ZyBaseAgent
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils
import talnobex.belvetia.data.storage.repository.BelvetiaConversationDaoRepository as ConversationDaoRepository
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper as AppAccountHelper
import org.greenrobot.eventbus.EventBus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject
import talnobex.com.zysj.mjy.web.BelvetiaMyWebManager as MyWebManager

class BelvetiaCommonWebJsFace : MyJsFaceBase(),
    IJsFace {
    /**
     * Log tag used by the love-story methods.
     */
    private val TAG = "BelvetiaCommonWebJsFace"
    /**
     * Every callback into the page and every page close goes through this proxy. Each use checks
     * it for null first, so those steps are skipped until the host sets it.
     */
    internal var mWebUiProxy: CallbackWebAction? = null
    /**
     * Records which entry point opened the album: 0 for openPhotoAlbum and 1 for
     * openPhotoAlbumFamily. It is set before the permission check starts.
     */
    private var photoType = 0
    /**
     * Created on first use. Its only consumer here is MyWebManager.jumpTask in jumpToAppPage.
     */
    private val helloPaiPaiPre: HelloPaiPaiPre by lazy {
        HelloPaiPaiPre()
    }
    private val updateUserSettingPre by lazy { }

    override fun setWebUiActionProxy(webActionBridge: CallbackWebAction?) {
        this.mWebUiProxy = webActionBridge
    }

    @JavascriptInterface
    fun acceptUrl(imgUrl: String) {
    }

    /**
     * This method and the five aliases below it (gotItTo, closePage, close, closeDialog,
     * jumpToMinePage) only close the web page through finishPage.
     */
    @JavascriptInterface
    fun closeTestTo() {
        finishPage()
    }

    @JavascriptInterface
    fun gotItTo() {
        finishPage()
    }

    @JavascriptInterface
    fun closePage() {
        finishPage()
    }

    @JavascriptInterface
    fun close() {
        finishPage()
    }

    @JavascriptInterface
    fun closeDialog() {
        finishPage()
    }

    @JavascriptInterface
    fun jumpToMinePage() {
        finishPage()
    }

    /**
     * 打开最近一次会话的聊天页面
     */
    @JavascriptInterface
    fun jumpToChatNext() {
        // A lifecycleScope is needed, so the method returns unless the top activity is an
        // AppCompatActivity. The coroutine is cancelled if that activity is destroyed before the
        // lookup finishes.
        val topActivity = ActivityUtils.getTopActivity()
        if (topActivity !is AppCompatActivity) return
        topActivity.lifecycleScope.launch {
            val currentIM =
                ConversationDaoRepository.getInstance()
                    .queryLatestConversation(AppAccountHelper.userId)
            // Stops quietly when the current user has no stored conversation.
            if(currentIM == null) return@launch
            val conversation =
                withContext(Dispatchers.Default) { //解析会话的扩展信息
                    if (!currentIM.extraIM.isNullOrEmpty()) {
                        val bean = try {
                            GsonFactory.getSingletonGson().fromJson<IMConversationBean>(
                                currentIM.extraIM,
                                object :
                                    TypeToken<IMConversationBean?>() {}.type
                            )
                        } catch (e: Exception) {
                            null
                        }
                        return@withContext bean?.conversation
                    }
                    return@withContext null
                }
            if (conversation == null) return@launch
            // Opens the chat for the parsed conversation, with "H5链接跳转" passed as the source
            // label.
            IMNAgent.startChatActivity(
                topActivity,
                conversation.userID(),
                conversation.showName(),
                conversation.faceUrl(),
                "H5链接跳转"
            )
        }

    }

    @JavascriptInterface
    fun jumpReturnAppPage() {
        // Before the page closes, AnswerActivity is started when CacheData.isanswer is set and
        // iswindow is not. CallActivity follows the same rule with iscall, and both can start in
        // one call.
        if (CacheData.isanswer && !CacheData.iswindow) {
            initAnswer()
        }

        if (CacheData.iscall && !CacheData.iswindow) {
            initCall()
        }
        // handleBackAction is called before closePage, so the host sees the back action first.
        if (mWebUiProxy != null) {
            mWebUiProxy!!.handleBackAction()
        }
        finishPage()
    }

    private fun initCall() {
        // No intent is built when there is no current activity.
        if (ZyBaseAgent.getActivity() != null) {
            val intent = Intent(ZyBaseAgent.getActivity(), CallActivity::class.java)
            AppUtils.startActivity(ZyBaseAgent.getActivity(), intent, false)
        }
    }

    private fun initAnswer() {
        if (ZyBaseAgent.getActivity() != null) {
            val intent = Intent(ZyBaseAgent.getActivity(), AnswerActivity::class.java)
            intent.putExtra("fromEnter", "K")
            AppUtils.startActivity(ZyBaseAgent.getActivity(), intent, false)
        }
    }

    @JavascriptInterface
    fun DownloadLink(url: String) {
        // Opens the URL in any app that handles browsable VIEW intents, and does nothing without a
        // current activity.
        if (ZyBaseAgent.getActivity() == null) return
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.data = Uri.parse(url)
        AppUtils.startActivity(ZyBaseAgent.getActivity(), intent, false)
    }

    @JavascriptInterface
    fun title(title: String) {
        // Updates the host's title; nothing happens while the proxy is null.
        if (mWebUiProxy != null) {
            mWebUiProxy!!.updateTitle(title)
        }
    }

    @JavascriptInterface
    fun jumpCustomerPage() {
        AppUtil.startCustomerWeb()
    }

    @JavascriptInterface
    fun openPhotoAlbum() {
        photoType = 0
        openPhotoAlbumPermission()
    }

    @JavascriptInterface
    fun openPhotoAlbumFamily() {
        photoType = 1
        openPhotoAlbumPermission()
    }


    /**
     * Posts a recharge event for EventBus subscribers to handle. This overload sends an empty
     * extra-info string, and both overloads pass 0 as the third argument and "H5链接" as the source.
     */
    @JavascriptInterface
    fun recharge(amount: Int, rechargeType: Int) {
        EventBus.getDefault()
            .post(EventRechargeSend(amount, rechargeType, 0, "", "H5链接"))
    }

    @JavascriptInterface
    fun recharge(amount: Int, rechargeType: Int, extraInfo: String) {
        EventBus.getDefault()
            .post(EventRechargeSend(amount, rechargeType, 0, extraInfo, "H5链接"))
    }

    @JavascriptInterface
    fun applyRewardsPoints() {
        // Asks the daily-sign helper to request. A result of 1 opens the daily reward page; other
        // results, or a missing helper, do nothing.
        HomePageData.getDailySign()?.request { it ->
            if (it == 1) {
                AppUtils.startActivity(
                    ZyBaseAgent.getActivity(),
                    DailyRewardActivity::class.java,
                    false
                )
            }
        }
    }

    @JavascriptInterface
    fun rechargePay(payType: Int) {
        // A payType of 1 shows the recharge dialog, and any other value opens gotoEtcActivity.
        // Both paths use the fixed source "H5链接跳转".
        if (payType == 1) {
            DialogUtil.showRechargeDialog("H5链接跳转")
        } else {
            MFGT.gotoEtcActivity("H5链接跳转")
        }
    }

    @JavascriptInterface
    fun rechargePay(
        payType: Int,
        source: String?
    ) {
        if (payType == 1) {
            // Same split as above, except that the page's source string is first converted by
            // getHtmlRechargeSource.
            DialogUtil.showRechargeDialog(AppUtils.getHtmlRechargeSource(source))
        } else {
            MFGT.gotoEtcActivity(AppUtils.getHtmlRechargeSource(source))
        }
    }

    /**
     * Prefers the top activity from utilcode's ActivityUtils and falls back to
     * ZyBaseAgent.getActivity(). It throws NullPointerException when both are null.
     */
    private fun getActivity(): Activity {
        var activity: Activity? = com.blankj.utilcode.util.ActivityUtils.getTopActivity()
        if (activity == null) {
            activity = ZyBaseAgent.getActivity()
        }
        return activity!!
    }

    @JavascriptInterface
    fun toPayDailyGiftPack(giftId: Int, giftNum: Int) {
        // The recharge is tracked before the payment request starts. This overload passes an empty
        // extraInfo to both the tracking and the payment.
        ShenCeTrackHelper.recharge(AppUtils.getHtmlRechargeSource(""), true)
        PayManager.requestGift(getActivity(), giftId, giftNum, "") { payMsg, payState ->
            ZyBaseAgent.HANDLER.post {
                if (payState == 1) {
                    if (mWebUiProxy != null) {
                        mWebUiProxy!!.invokeJsFun("javascript:paySuccess()")
                    }
                } else {
                    if (mWebUiProxy != null) {
                        mWebUiProxy!!.invokeJsFun("javascript:payFail(${JSONObject.quote(payMsg)})")
                    }
                }
            }
        }
    }

    @JavascriptInterface
    fun toPayDailyGiftPack(giftId: Int, giftNum: Int, extraInfo: String) {
        ShenCeTrackHelper.recharge(AppUtils.getHtmlRechargeSource(extraInfo), true)
        // Same flow as the two-argument overload, with the page's extraInfo passed to both the
        // tracking and the payment.
        PayManager.requestGift(getActivity(), giftId, giftNum, extraInfo) { payMsg, payState ->
            ZyBaseAgent.HANDLER.post {
                if (payState == 1) {
                    if (mWebUiProxy != null) {
                        mWebUiProxy!!.invokeJsFun("javascript:paySuccess()")
                    }
                } else {
                    if (mWebUiProxy != null) {
                        mWebUiProxy!!.invokeJsFun("javascript:payFail(${JSONObject.quote(payMsg)})")
                    }
                }
            }
        }
    }

    @JavascriptInterface
    fun toUserInfoPage(userId: Int) {
        // The page's Int id is widened to Long, and the source is "h5链接".
        MFGT.gotoUserInfoActivity(ZyBaseAgent.getActivity(), userId.toLong(), "h5链接")
    }

    @JavascriptInterface
    fun toUserInfoPage(userId: Int, sex: Int) {
        // Opens the profile only when sex differs from the current user's CacheData.mSex. For the
        // same value nothing happens.
        if (sex != CacheData.mSex) {
            toUserInfoPage(userId)
        }
    }

    @JavascriptInterface
    fun shareUrl(url: String, type: String, title: String, content: String, image: String) {
        // Shares with the current user's id and nickname from CacheData added to the page's five
        // values.
        MyWebManager.doShare(
            ZyBaseAgent.getActivity(),
            url,
            type,
            title,
            content,
            image,
            CacheData.mUserId,
            talnobex.com.zysj.mjy.data.CacheData.mNick
        )
    }

    @JavascriptInterface
    fun shareTextToWxFriends(content: String) {
        // Calls doShare with type "2" and with empty url, title and image, so only the content
        // carries anything.
        MyWebManager.doShare(
            ZyBaseAgent.getActivity(),
            "",
            "2",
            "",
            content,
            "",
            CacheData.mUserId,
            talnobex.com.zysj.mjy.data.CacheData.mNick
        )
    }

    @JavascriptInterface
    fun shareImgBase64(imgBase64: String, type: String) {
        // Hands the page's base64 image and share type straight to doShare2.
        MyWebManager.doShare2(
            ZyBaseAgent.getActivity(),
            type,
            imgBase64
        )
    }

    @JavascriptInterface
    fun shareUrlAdvertise(url: String, type: String, title: String, content: String, image: String) {
        // Takes the same path and the same arguments as shareUrl.
        MyWebManager.doShare(
            ZyBaseAgent.getActivity(),
            url,
            type,
            title,
            content,
            image,
            CacheData.mUserId,
            talnobex.com.zysj.mjy.data.CacheData.mNick
        )
    }

    @JavascriptInterface
    fun jumpToLoginPage() {
        LoginManger.startActivity(
            ZyBaseAgent.getActivity(),
            9,
            true
        )
    }

    @JavascriptInterface
    fun jumpToAppPage(id: Int, path: String?) {
        // Delegates the id and path to jumpTask. When its callback reports 1, the page's
        // jumpToSuccess() is called; any other value is ignored.
        MyWebManager.jumpTask(
            ZyBaseAgent.getActivity(),
            id,
            path,
            false,
            helloPaiPaiPre
        ) { payState ->
            if (payState == 1) {
                if (mWebUiProxy != null) {
                    mWebUiProxy!!.invokeJsFun("javascript:jumpToSuccess()")
                }
            }
        }
    }

    @JavascriptInterface
    fun jumpToH5Page(h5Url: String) {
        // The string is passed unchanged to invokeJsFun as script, and an empty string is ignored.
        if (h5Url.isNotEmpty()) {
            if (mWebUiProxy != null) {
                mWebUiProxy!!.invokeJsFun(h5Url)
            }
        }
    }

    @JavascriptInterface
    fun adjustPriceChat() {
        // Posts a price-setting event for the chat user in Constants.chatUserId. The second
        // argument tells the kinds apart: 1 here and 2 in adjustPriceVideo.
        val sendId = AppUtils.toLong(Constants.chatUserId)
        EventBus.getDefault().post(EventPriceSetting(sendId, 1, null))
    }

    @JavascriptInterface
    fun adjustPriceVideo() {
        val sendId = AppUtils.toLong(Constants.chatUserId)
        EventBus.getDefault().post(EventPriceSetting(sendId, 2, null))
    }

    @JavascriptInterface
    fun familyBoxSign(sign: String?) {
        // Runs on the main thread. Signing goes ahead only when familyChatPresenter is non-null
        // and sign is non-empty. Only callback code 0 calls familyBoxSignSuccess() on the page and
        // posts FamilyEvent.SignSuccess; other codes do nothing.
        ZyBaseAgent.HANDLER.post {
            val familyChatActivity = FamilyChatActivity()
            val familyChatPresenter = familyChatActivity.familyChatPresenter
            val success = familyChatPresenter != null && isNoEmpty(sign)
            if (success) {
                familyChatPresenter!!.executeFamilySign(
                    sign!!,
                    object : CallBackAny {
                        override fun onBack(code: Int, Description: String?, `object`: Any?) {
                            val isSuccess = code == 0 //成功了
                            if (isSuccess) {
                                if (mWebUiProxy != null) {
                                    mWebUiProxy!!.invokeJsFun("javascript:familyBoxSignSuccess()")
                                }
                                EventBusUtils.postEvent(
                                    FamilyEvent.SignSuccess()
                                )
                            }
                        }
                    })
            }
        }
    }

    @JavascriptInterface
    fun bindPhone() {
        if (CacheData.verifyType == 1) {
            LoginManger.startActivity(
                ZyBaseAgent.getActivity(), 1,
                true, false, "VerifyCentrePage"
            )
        } else {
            LoginManger.startActivity(
                ZyBaseAgent.getActivity(), 1,
                true, false, "VerifyCentrePage"
            )
        }
    }

    @JavascriptInterface
    fun certerVideo() {
        AppUtils.startActivity(
            ZyBaseAgent.getActivity(),
            VerifyCentrePage::class.java,
            true
        )
    }

    @JavascriptInterface
    fun wechatAuthor() {
        // Without the WeChat app a toast is shown. Otherwise CacheData.wxlogin is set to 1 before
        // the auth request with scope snsapi_userinfo is sent, so any code that reads it when the
        // result returns sees 1.
        val isWxInstall: Boolean =
            WxAgent.isWXAppInstalled(ZyBaseAgent.getActivity())
        if (!isWxInstall) {
            ToastUtil.showToast("您还未安装微信客户端！")
        } else {
            CacheData.wxlogin = 1
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_demo_test"
            WxAgent.sendReq(ZyBaseAgent.getActivity(), req)

        }
    }

    @JavascriptInterface
    fun jumpToRealPersonVerifyPage() {
        AppUtil.startRealPersonPage()
    }

    @JavascriptInterface
    fun jumpToMineInfoPage() {
        AppUtils.startActivity(
            ZyBaseAgent.getActivity(),
            MyInComeActivity::class.java,
            true
        )
    }

    @JavascriptInterface
    fun jumpToVerifyInAppPage() {
        AppUtils.startActivity(
            ZyBaseAgent.getActivity(),
            VerifyCentrePage::class.java,
            true
        )
    }

    /**
     * Starts LoveStoryShareWeb directly on the current activity, with the path and title as the
     * extras webUrl and title.
     */
    @JavascriptInterface
    fun toStoryList(path: String, title: String) {
        LogUtil.logLogic(TAG, "链接地址 投稿页面：$title path: $path")
        val intent = Intent(
            ZyBaseAgent.getActivity(),
            LoveStoryShareWeb::class.java
        )
        intent.putExtra("webUrl", path)
        intent.putExtra("title", title)
        ZyBaseAgent.getActivity().startActivity(intent)
    }

    @JavascriptInterface
    fun refreshDetailPage() {
        LogUtil.logLogic(TAG, "链接地址 投稿页面：刷新界面")
        // Only sets a flag in LoveStoryUploadPageData; nothing is refreshed at this point.
        LoveStoryUploadPageData.setRefreshOnResume(true)
    }

    @JavascriptInterface
    fun toStoryAdd(userId: String, friendId: String, type: Int) {
        LogUtil.logLogic(TAG, "链接地址：${userId}_${friendId}_${type}")
        val intent = Intent(
            ZyBaseAgent.getActivity(),
            LoveStoryUploadPage::class.java
        )
        // Types 2, 3 and 4 get their own titles. Every other value, for example 1 or 0, falls back
        // to "我们恋爱了".
        val title = when (type) {
            2 -> "我们约会了"
            3 -> "我们订婚了"
            4 -> "我们结婚了"
            else -> "我们恋爱了"
        }
        // The shared upload data is recycled first and then filled. The upload page is started
        // only after every field has been set.
        LoveStoryUploadPageData.recycle()
        LoveStoryUploadPageData.setType(type)
        LoveStoryUploadPageData.setTitle(title)
        // Both ids arrive as strings and are converted with AppUtils.toLong.
        LoveStoryUploadPageData.setUserId(AppUtils.toLong(userId))
        LoveStoryUploadPageData.setFriendId(AppUtils.toLong(friendId))
        AppUtils.startActivity(ZyBaseAgent.getActivity(), intent, true)
    }

    @JavascriptInterface
    fun loveStoryDetail(path: String, title: String?) {
        LogUtil.logLogic(TAG, "链接地址 投稿页面：$path")
        val intent = Intent(
            ZyBaseAgent.getActivity(),
            LoveStoryDetailWeb::class.java
        )
        intent.putExtra("webUrl", path)
        intent.putExtra("title", title)
        ZyBaseAgent.getActivity().startActivity(intent)
    }

    @JavascriptInterface
    fun notPassLoveStory(userId: Long, storyId: Long) {
        // While an upload is in the PUBLISH state, only a toast is shown and the story is not
        // loaded.
        if (LoveStoryUploadPageData.getUploadState() == UploadState.PUBLISH) {
            ToastUtil.showToast("当前有投稿正在发布，请稍后再试")
            return
        }
        LogUtil.logLogic(TAG, "未通过审核：$userId" + "_" + storyId)
        loadNotPassInfo(userId, storyId)
    }

    private fun loadNotPassInfo(userId: Long, storyId: Long) {
        RequestManager.getLoveStoryNoPassInfo(storyId, object : RequestBack() {
            override fun onFail(error: String, code: Int, requestCode: Int) {
                super.onFail(error, code, requestCode)
                // A failed request only shows the error text as a toast.
                ToastUtil.showToast(error)
            }

            override fun onSuccess(
                data: Any,
                msg: String,
                code: Int,
                requestCode: Int
            ) {
                super.onSuccess(data, msg, code, requestCode)
                // Only a LoveStoryNotPassInfo payload fills the upload data and opens the page;
                // any other payload type does nothing.
                if (data is LoveStoryNotPassInfo) {
                    LoveStoryUploadPageData.recycle()
                    val info: LoveStoryNotPassInfo = data
                    // The title uses the same 2/3/4 mapping as toStoryAdd.
                    val title = when (info.j) {
                        2 -> "我们约会了"
                        3 -> "我们订婚了"
                        4 -> "我们结婚了"
                        else -> "我们恋爱了"
                    }
                    val finalDate = info
                    // Unlike toStoryAdd, this path also stores the story id and the rejection
                    // info, so the upload page gets the rejected story's data.
                    LoveStoryUploadPageData.setStoryId(storyId)
                    LoveStoryUploadPageData.setNotPassInfo(info)
                    if (!TextUtils.isEmpty(info.f)) {//有视频才做上传状态的判断
                        LoveStoryUploadPageData.setUploadVideo(true)
                    } else {
                        LoveStoryUploadPageData.setUploadVideo(false)
                    }
                    LoveStoryUploadPageData.setType(finalDate.j)
                    LoveStoryUploadPageData.setTitle(title)
                    LoveStoryUploadPageData.setUserId(finalDate.a)
                    LoveStoryUploadPageData.setFriendId(finalDate.b)
                    AppUtils.startActivity(
                        ZyBaseAgent.getActivity(),
                        LoveStoryUploadPage::class.java,
                        false
                    )
                }
            }
        })
    }

    @JavascriptInterface
    fun sureToResetAccount(mUserId: Int, logoutReason: String) {
        // Two guards run before the request: a non-positive id and an empty reason each stop it
        // with their own toast.
        if (mUserId <= 0) {
            ToastUtil.showToast("用户失效，请重新注销")
            return
        }
        if (TextUtils.isEmpty(logoutReason)) {
            ToastUtil.showToast("请至少选择一个注销理由")
            return
        }
        // The Int id from the page is widened to Long for the request.
        startSureResetAccount(mUserId.toLong(), logoutReason)
    }

    @JavascriptInterface
    fun cancelResetAccount() {
        finishPage()
    }

    @JavascriptInterface
    fun applyLogout(mUserId: Int, logoutReason: String) {
        // Uses the same two guards as sureToResetAccount, but a different toast for the invalid
        // id.
        if (mUserId <= 0) {
            ToastUtil.showToast("用户失效，请退出页面重新走注销流程")
            return
        }
        if (TextUtils.isEmpty(logoutReason)) {
            ToastUtil.showToast("请至少选择一个注销理由")
            return
        }
        applyLogOut(mUserId.toLong(), logoutReason)
    }

    @JavascriptInterface
    fun recalledLogout(mUserId: Int) {
        // Only the id is checked, because withdrawing a logout takes no reason.
        if (mUserId <= 0) {
            ToastUtil.showToast("用户失效，请退出页面重新走注销流程")
            return
        }
        recalledLogOut(mUserId.toLong())
    }

    /**
     * Created on the first call to ddGiftAnimTask.
     */
    private val giftPlayHelper: GiftPlayHelper by lazy {
        GiftPlayHelper()
    }

    /**
     * 播放H5传入的礼物动效
     */
    @JavascriptInterface
    fun ddGiftAnimTask(effectUrl: String) {
        val mActivity = ZyBaseAgent.getActivity()
        // Skips the animation when the current page is finishing. Otherwise the effect URL is
        // queued together with that page's name.
        if (AppUtils.isPageFinish(mActivity)) return
        giftPlayHelper.addTask(effectUrl, 0, AppUtils.getPageName(mActivity), true)
    }

    /**
     * 礼物墙送礼物
     */
    @JavascriptInterface
    fun sendGiftOnGiftWall(
        giftWallId: Long,
        receiverName: String,
        receiverAvatar: String,
        giftId: Int,
        giftNum: Int,
        giftWallType: Int,
        giftIcon: String
    ) {
        // Wraps the page's gift-wall values in a FamilyGiftEvent whose first argument is 1 and
        // posts it. EventBus subscribers perform the actual send.
        val event = FamilyGiftEvent(
            1,
            giftWallId,
            receiverName,
            receiverAvatar,
            giftId,
            giftNum,
            giftWallType,
            giftIcon
        )
        EventBus.getDefault().post(event)
    }

    /**
     * 装扮设置
     */
    @JavascriptInterface
    fun dressSet(dressId: Int, dressName: String, dressShape: Int, dressOverdue: Int) {
        // On success the page's successDress() is called, and on failure the error is shown as a
        // toast.
        RequestManager.dressSet(
            dressId, dressName, dressShape, dressOverdue,
            object : RequestBack() {
                override fun onSuccess(
                    `object`: Any, msg: String,
                    act: Int, requestcode: Int
                ) {
                    super.onSuccess(`object`, msg, act, requestcode)
                    if (mWebUiProxy != null) {
                        mWebUiProxy!!.invokeJsFun("javascript:successDress()")
                    }
                }

                override fun onFail(error: String, act: Int, requestcode: Int) {
                    super.onFail(error, act, requestcode)
                    ToastUtil.showToast(error)
                }
            })
    }

    /**
     * 退出游戏
     */
    @JavascriptInterface
    fun gameExit() {
        // Opens the family chat for CacheData.mFamilyGroupId with the argument 3, then closes the
        // web page.
        MFGT.gotoFamilyChatActivityCheck(
            ZyBaseAgent.getActivity(),
            talnobex.com.zysj.mjy.data.CacheData.mFamilyGroupId,
            3
        )
        finishPage()
    }

    private fun openPhotoAlbumPermission() {
        // Posted to the main thread. It is skipped when there is no current activity, and the
        // gallery opens only from the permission check's success callback.
        ZyBaseAgent.HANDLER.post {
            val activity = ZyBaseAgent.getActivity()
            if (activity != null) {
                PermissionXUtil.check(
                    activity,
                    { openPhotoAlbumFun() },
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                )
            }
        }
    }

    private fun openPhotoAlbumFun() {
        val time = 188
        try {
            // The gallery opens from utilcode's top activity in selection mode 1. Any exception
            // shows a toast, so it does not propagate out of the bridge call.
            PictureSelectorUtils.openGallery(
                com.blankj.utilcode.util.ActivityUtils.getTopActivity()
            ).setSelectionMode(1)
                .setPermissionsInterceptListener(PicturePermissionListener())
                .forResult(time)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.showToast("打开相机异常")
        }
    }

    private fun startSureResetAccount(mUserId: Long, logoutReason: String) {
        val r = FindPresenter()
        r.resetAccount(ZyBaseAgent.getActivity(),
            ResetAccountRequest(mUserId, logoutReason), object : RequestCallback {
                override fun onFail(error: String?, code: Int, requestCode: Int) {
                    // Failures go to SettingUtil.errorCode with the error text prefixed "注销异常：".
                    SettingUtil.errorCode(
                        code,
                        ZyBaseAgent.getActivity(),
                        "注销异常：$error"
                    )
                }

                override fun onSuccess(
                    data: Any,
                    msg: String,
                    code: Int,
                    requestCode: Int
                ) {
                    // On success the login data and the cached id, age and nickname are cleared
                    // before the login page starts.
                    ToastUtil.showToast("账号注销成功")
                    LoginOutManager.clearData(ZyBaseAgent.getActivity())
                    CacheData.mUserId = 0L
                    CacheData.mAge = ""
                    Cache.getInstance().save("myNickName", "")
                    //跳转到登陆页面
                    val intent = Intent(
                        ZyBaseAgent.getActivity(),
                        LoginPageNew::class.java
                    )
                    // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing back
                    // cannot return to the pages that were open before the reset.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    AppUtil.startLoginActivity(
                        ZyBaseAgent.getActivity(),
                        intent, true, 7
                    )
                }
            })
    }

    //注销撤回
    private fun recalledLogOut(mUserId: Long) {
        RequestManager.recalledLogout(
            ZyBaseAgent.getActivity(), Test(
                mUserId
            ), object : RequestBack() {
                override fun onSuccess(
                    data: Any?,
                    msg: String?,
                    code: Int,
                    requestCode: Int
                ) {
                    ToastUtil.showToast("已撤销成功")
                    // After the withdrawal succeeds, a toast is shown and ChangeNetHelper.finish()
                    // is called.
                    ChangeNetHelper.finish()
                }

                override fun onFail(error: String?, code: Int, requestCode: Int) {
                    SettingUtil.errorCode(
                        code,
                        ZyBaseAgent.getActivity(),
                        error!!
                    )
                }
            })
    }

    //申请注销
    private fun applyLogOut(mUserId: Long, logoutReason: String) {
        RequestManager.applyLogout(
            ZyBaseAgent.getActivity(),
            ResetAccountRequest(mUserId, logoutReason),
            object : RequestBack() {
                override fun onSuccess(
                    data: Any?,
                    msg: String?,
                    code: Int,
                    requestCode: Int
                ) {
                    // On success the page's successRevoke() is called; failures go to
                    // SettingUtil.errorCode.
                    if (mWebUiProxy != null) {
                        mWebUiProxy!!.invokeJsFun("javascript:successRevoke()")
                    }
                }

                override fun onFail(error: String?, code: Int, requestCode: Int) {
                    SettingUtil.errorCode(
                        code,
                        ZyBaseAgent.getActivity(),
                        error!!
                    )
                }
            })
    }

    /**
     * Shared close path for every close-style bridge method. It does nothing while the proxy is
     * null.
     */
    private fun finishPage() {
        if (mWebUiProxy != null) {
            mWebUiProxy!!.closePage()
        }
    }
}
