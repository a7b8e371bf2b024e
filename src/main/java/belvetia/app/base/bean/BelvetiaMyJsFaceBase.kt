/*
 * Exposes methods to JavaScript running in a WebView through @JavascriptInterface, letting a page
 * open screens, post events and read the current user's data. The chat-opening calls write the
 * target id, and optionally a gift flag, into shared fields on Constants and then start the chat
 * activity by name, so those fields must be set before the start call. Family navigation and share
 * requests are not handled here; they are posted on the default EventBus for any registered
 * subscriber. The two getters are open so subclasses can change what the page receives.
 */
package belvetia.app.base.bean

import android.text.TextUtils
import android.webkit.JavascriptInterface

import belvetia.app.base.web.game.BelvetiaAppToH5Info
import belvetia.app.data.bean.BelvetiaJsEvent
import belvetia.app.data.bean.ShareJsInfoBean
import talnobex.com.zysj.mjy.utils.BelvetiaJsonUtils

import talnobex.belvetia.app.common.event.EventShareInfo
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import org.greenrobot.eventbus.EventBus

/**
 * javascript使用的接口
 */
open class BelvetiaMyJsFaceBase {

    /**
     * 聊天对话
     */
    @JavascriptInterface
    fun openChatPage(otherId: String?) {
        // TextUtils.isEmpty treats null and "" alike, so either one returns without doing
        // anything.
        if (!TextUtils.isEmpty(otherId)) {
            Constants.chatPageUserId = otherId
            AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), null, "IMNChatActivity")
        }
    }

    /**
     * 聊天窗口送礼
     */
    @JavascriptInterface
    fun openChatPageGift(otherId: String?) {
        if (TextUtils.isEmpty(otherId)) {
            return
        } else {
            Constants.chatPageUserId = otherId
            // Set after the user id and before the start call, so the chat page can see both when
            // it opens.
            Constants.chatPageOpenGift = true
            AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), null, "IMNChatActivity")
        }
    }

    /**
     * 跳转客服页面
     */
    @JavascriptInterface
    fun jumpCustomerPage(url: String) {
        // The url from the page is passed through unchanged.
        AppUtils.startCustomerWeb(url)
    }

    /**
     * 返回用户的token
     */
    @JavascriptInterface
    open fun getAppData(): String {
        return CacheData.mToken
    }

    /**
     * 直接去跳转到家族首页
     * @param familyId 家族ID
     */
    @JavascriptInterface
    fun jumpToFamilyHomePage(familyId: String?) {
        // The family id travels in msg and may be null; subscribers distinguish this request from
        // other BelvetiaJsEvent posts by its type.
        val event = BelvetiaJsEvent(BelvetiaJsEvent.Type.JUMP_FAMILY_HOME)
        event.msg = familyId
        EventBus.getDefault().post(event)
    }

    /**
     * 跳转到广场
     */
    @JavascriptInterface
    fun jumpToFamilyPlazaPage() {
        val event = BelvetiaJsEvent(BelvetiaJsEvent.Type.JUMP_FAMILY_SQUARE)
        EventBus.getDefault().post(event)
    }

    /**
     * 跳转家族聊天
     * @param familyId 家族ID
     */
    @JavascriptInterface
    fun jumpToFamilyChatPage(familyId: String?) {
        val event = BelvetiaJsEvent(BelvetiaJsEvent.Type.JUMP_FAMILY_CHAT)
        event.msg = familyId
        EventBus.getDefault().post(event)
    }

    /**
     * 分享
     * params {shareActiveId: 分享活动id, shareType: 分享类型, target: 对方id或群Id}
     */
    @JavascriptInterface
    fun share(shareActiveId: String, shareType: Int, target: String?) {
        // The three page arguments are wrapped unchanged and posted; no check is made here.
        val share = ShareJsInfoBean(shareActiveId, shareType, target)
        val shareEvent = EventShareInfo(share)
        EventBus.getDefault().post(shareEvent)
    }

    /**
     * app 传递给 h5 的用户信息
     */
    @JavascriptInterface
    open fun getAppUserInfo(): String {
        // Family fields missing from storage fall back to 0 or an empty string, so the page gets a
        // value for each of them.
        val info = BelvetiaAppToH5Info(
            CacheData.mNick,
            CacheData.mAvatar,
            CacheData.mUserId,
            CacheData.mSex,
            BelvetiaMMKVCommonUtils.getInt(BelvetiaMMKVCommonKey.IS_FAMILY_PARCH, 0),
            BelvetiaMMKVCommonUtils.getString(BelvetiaMMKVCommonKey.FAMILY_ID, ""),
            BelvetiaMMKVCommonUtils.getString(BelvetiaMMKVCommonKey.FAMILY_NAME, ""),
            BelvetiaMMKVCommonUtils.getString(BelvetiaMMKVCommonKey.FAMILY_COVER, "")
        )
        // Serialized to one JSON string because a JavascriptInterface method can hand the page
        // only strings or primitives.
        return BelvetiaJsonUtils.toJson(info)
    }
}
