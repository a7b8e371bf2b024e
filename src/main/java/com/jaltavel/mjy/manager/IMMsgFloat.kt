/*
 * Shows a banner at the top of the current activity when an instant message arrives, and removes
 * it after a delay. The public show runs a chain of filters covering sender, read state, push
 * switch, page name, group and voice-room rules, custom payload markers and empty content. On the
 * handler path it detaches any banner still attached, remembers the target activity through a soft
 * reference and hands off to the private show overload. That overload inflates a new layout,
 * starts the slide-in, schedules the timed dismissal on the shared handler, attaches the gesture
 * listener and fills the views by type. The banner view, animation sets, pending runnables and
 * remembered activity are shared across calls, so remove runs before each new banner is attached.
 */
package com.jaltavel.mjy.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.tencent.imsdk.conversation.BelvetiaConversationUtil
import com.tencent.imsdk.conversation.BelvetiaSystemMessageHelper
import com.tencent.imsdk.conversation.IMConversationManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.jaltavel.mjy.R
import belvetia.im.chat.bean.BelvetiaIMNFateAngelBean
import belvetia.app.data.bean.FloatBannerInfoMsg
import belvetia.app.data.bean.SystemSecretaryRes
import belvetia.common.base.bean.offUserInfobean
import belvetia.feature.chatroom.viewmodel.BelvetiaGlobalChatRoomViewModel
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.base.common.utils.BelvetiaHomePageIndex
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalSwitchHelper
import java.lang.ref.SoftReference
import org.json.JSONObject

/**
 * Keeps one banner at a time: showView, animationView and the pending tasks are replaced on each
 * display, and softShowActivity points at the activity the banner was last added to.
 */
class IMMsgFloat {
    private val tag = "IMMsgFloat_"

    /**
     * The inflated banner root; initView replaces it on every display and remove detaches it from
     * whatever parent holds it.
     */
    private var showView: View? = null

    /**
     * Fade-and-slide set built once in initView and reused until onDestroy nulls it; the private
     * show refuses to display while either set is null.
     */
    private var animationSetIn: AnimationSet? = null

    private var animationSetOut: AnimationSet? = null

    /**
     * The pushInAppParent child inside showView that the animations run on; animationIn looks it
     * up again for each new showView.
     */
    private var animationView: LinearLayout? = null

    /**
     * Runs animationOutTask. It is created once and reposted 3000 ms after each banner appears,
     * and remove cancels it by this same reference.
     */
    private var animationInTask: Runnable? = null

    /**
     * Pending hand-off posted when show is called off the UI thread; any earlier one still queued
     * is cancelled first, so only the latest message reaches the private show.
     */
    private var executeTask: Runnable? = null

    /**
     * Shared MATCH_PARENT by WRAP_CONTENT params, created once and used when the banner is added
     * through addContentView.
     */
    private var params: LinearLayout.LayoutParams? = null
    private val fullPageList = ArrayList<String>() //在这些页面显示浮层顶部的间隔区域
    /**
     * Checked before any message filtering, so a page listed here suppresses every banner even if
     * it also appears in fullPageList.
     */
    private val forbidPageList = ArrayList<String>() //当前用户在这些页面不允许展示浮层,比如聊天页

    /**
     * Compared by exact equality with AppUtils.getContent, not by substring, and only when show is
     * called with filter false.
     */
    private val forbidContentList = ArrayList<String>() //不展示浮层的内容,比如语音通话,视频通话

    /**
     * Resolved lazily from the app-wide ViewModel provider so show can read mRoomDetails, the
     * voice room the user is currently in, if any.
     */
    private val globalRoomViewModel: BelvetiaGlobalChatRoomViewModel by lazy {
        BelvetiaArmsUtils.appViewModelProvider()
            .get(BelvetiaGlobalChatRoomViewModel::class.java)
    }

    /**
     * Created once and reused for every banner; setClickListener passes it the new showView, the
     * message, this instance, the filter flag and the type.
     */
    private val scrollListener: BelvetiaIMMsgFloatScroll by lazy { BelvetiaIMMsgFloatScroll() }
    /**
     * Parser for parseSecretMessage, created on first use and then kept; the other parsing methods
     * build their own Gson each time.
     */
    private var gson: Gson? = null

    /**
     * Picks one of the two content containers in showView, shows it and hides the other, then
     * finds the icon, name, message, reply and badge views inside it and dispatches by type. Types
     * 3 and 4 use pushInAppFloatMsgWx and types 0 to 2 use pushInAppFloatMsg; any other type
     * leaves the container visible but unfilled. The filter argument is not read here.
     */
    private fun loadContent(message: V2TIMMessage, filter: Boolean, type: Int) {
        // 类型3、4使用微信样式的布局,其余使用普通布局
        val contentLayout: LinearLayout?
        if (type == 3 || type == 4) {
            contentLayout = showView?.findViewById(R.id.pushInAppFloatMsgWx)
            showView?.findViewById<LinearLayout>(R.id.pushInAppFloatMsgWx)?.visible()
            showView?.findViewById<LinearLayout>(R.id.pushInAppFloatMsg)?.gone()
        } else {
            contentLayout = showView?.findViewById(R.id.pushInAppFloatMsg)
            showView?.findViewById<LinearLayout>(R.id.pushInAppFloatMsgWx)?.gone()
            showView?.findViewById<LinearLayout>(R.id.pushInAppFloatMsg)?.visible()
        }
        val icon = contentLayout?.findViewById<ImageView>(R.id.pushInAppIcon)
        val name = contentLayout?.findViewById<TextView>(R.id.pushInAppName)
        val msgTv = contentLayout?.findViewById<TextView>(R.id.pushInAppMsg)
        val reply = contentLayout?.findViewById<TextView>(R.id.pushInAppReply)
        val badIcon = contentLayout?.findViewById<ImageView>(R.id.pushInapp_bad)
        // Defaults for every banner: badge hidden and grey message text. Only loadUserMessage
        // turns the badge on for FateAngel greetings or switches the text to red for voice and
        // gift previews.
        badIcon?.gone()
        msgTv?.setTextColor(Color.parseColor("#999999"))
        when (type) {
            0 -> {
                loadSystem(icon, name, reply, msgTv)
            }

            1 -> {
                loadUserMessage(message, icon, name, reply, msgTv, badIcon)
            }

            2, 3 -> {
                loadSecretMessage(message, icon, name, reply, msgTv, type)
            }

            4 -> {
                loadWxTransferAccount(message, icon, name, msgTv)
            }
        }
    }

    /**
     * Type 3 takes title and description straight from the message's offline push info, falling
     * back to fixed labels for either one; if that info is null the views stay empty. Type 2 sets
     * the secretary icon and reply label, parses the custom payload with parseSecretMessage and
     * uses the parsed title, replacing both null and empty titles with the default secretary name.
     */
    private fun loadSecretMessage(
        message: V2TIMMessage,
        icon: ImageView?,
        name: TextView?,
        reply: TextView?,
        msgTv: TextView?,
        type: Int
    ) {
        if (type == 3) {
            val offlineCfg = message.offlinePushInfo ?: return
            val title = offlineCfg.title
            val desc = offlineCfg.desc
            name?.text = title ?: "系统小秘书"
            msgTv?.text = desc ?: "查看"
        } else {
            reply?.text = "查看"
            icon?.setImageResource(R.mipmap.lljytcbl_secretary_icon)
            val res = parseSecretMessage(message)
            // A payload that fails to parse leaves name and message empty, though the icon and
            // reply label are already set.
            if (res == null) return
            var title = if (res.title == null) "系统小秘书" else res.title
            if (TextUtils.isEmpty(title)) {
                title = "系统小秘书"
            }
            name?.text = title
            msgTv?.text = res.content
        }
    }

    @Synchronized
    fun show(message: V2TIMMessage?, filter: Boolean, type: Int) {
        if (BelvetiaConfigValue.isOpenLog) {
            BelvetiaLogUtil.print(
                tag,
                "transfer 消息通知信息:${type}_${AppUtils.getContent(message)}"
            )
            BelvetiaLogUtil.print(
                tag,
                "transfer 消息通知信息:${message?.userID}_${message?.groupID}_${message?.faceUrl}"
            )
        }
        // The null check comes after logging, so a null message is still logged when logging is
        // on.
        if (message == null) {
            return
        }
        if (message.isSelf) { // 自己发的消息不用通知
            return
        }
        if (type != 4 && message.isRead) { // 类型4不判断消息是否已读
            return
        }
        if (!AppUtils.isOpenAppPush()) {
            return
        }
        // The foreground activity is where the banner will go; if it is already finishing, nothing
        // is shown.
        val currentActivity = BelvetiaZyBaseAgent.getActivity()
        if (AppUtils.isPageFinish(currentActivity)) {
            return
        }
        // Page names (AppUtils.getPageName) are compared; list entries must match them exactly.
        val runClazzName = AppUtils.getPageName(currentActivity)
        if (forbidPageList.contains(runClazzName)) {
            return  // 当前页面主要是在聊天的过程中,如果收到推送,就不再显示浮层
        }
        // Group messages: ids containing voice_room are always dropped, and while the user is in a
        // voice room only that room's group passes. Example: inside a room whose groupId is A, a
        // message from group B returns here while one from A continues.
        val conversationId = message.groupID
        if (!conversationId.isNullOrBlank()) { //过滤语音聊天室浮层
            // 语音聊天室不进行推送
            if (conversationId.contains("voice_room")) {
                return
            }
            // 如果已经进入了语音房间
            val currentRoom = globalRoomViewModel.mRoomDetails
            if (currentRoom != null) {
                if (!TextUtils.equals(currentRoom.groupId, conversationId)) {
                    return
                }
            }
        }

        // 首页聊天页面 不展示
        if (Constants.clickBottomIndex == BelvetiaHomePageIndex.CHAT) {
            if (TextUtils.equals("HomePage", runClazzName)) { //当前在首页聊天页面,顶部不弹框
                return
            }
        }
        // 过滤 AI 聊天助手消息
        val customElem = message.customElem
        // The custom bytes are decoded with the platform default charset and searched as plain
        // text, so the assistant type marker anywhere in the payload drops the message.
        if (message.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && customElem != null) {
            val data = customElem.data
            val jsonMessage = String(data)
            if (jsonMessage.contains("\"type\":\"AI_CHAT_ASSISTANT\"")) {
                return
            }
        }

        // 群提示消息不用提示
        if (message.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS) {
            return
        }

        //是否开启了家族消息免打扰
        if (message.groupID != null && message.groupID != "") {
            if (message.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                // 过滤家族系统消息
                if (message.sender == "family_system") {
                    return
                }
                // 过滤家族业务通知
                val customElem = message.customElem
                if (customElem != null) {
                    val data = customElem.data
                    if (data != null) {
                        val customMsg = String(customElem.data)
                        if (customMsg.contains("Family:Biz:Tip")) {
                            return
                        }
                        if (customMsg.contains("Family:Biz:RedPoint")) {
                            return
                        }
                        if (customMsg.contains("Family:Biz:JoinApply")) {
                            return
                        }
                        if (customMsg.contains("Family:Biz:JoinShow")) {
                            return
                        }
                        if (customMsg.contains("Family:Biz:activeRewardChange")) {
                            return
                        }
                    }
                }
                // 自定义消息 没有标题的情况下不弹消息
                if (message.offlinePushInfo.title == null) {
                    return
                }
            }
            // 消息免打扰标识
            if (BelvetiaGlobalSwitchHelper.familyDoNotDisturbSwitch) {
                return
            }
        }

        // 过滤掉空消息
        if (!filter) {
            //检查本地消息内容
            if (TextUtils.isEmpty(getMsgContent(message))) {
                // The preview check uses getMsgContent, so a FateAngel payload that
                // loadUserMessage would reject is dropped here too. The next two checks drop exact
                // matches of forbidContentList and messages with neither content nor a
                // conversation preview.
                return
            }
            val content = AppUtils.getContent(message)
            if (!TextUtils.isEmpty(content)) {
                if (forbidContentList.contains(content)) {
                    return
                }
            }
            if (TextUtils.isEmpty(content)
                && TextUtils.isEmpty(BelvetiaConversationUtil.getConversationLastContent(message))
            ) {
                return
            }
        }

        // Per-sender switches from CacheData: 0 mutes system_secretary entirely, while for
        // nights_service it mutes only custom messages whose payload contains SystemNotice.
        if (message.userID != null) {
            // 屏蔽小秘书消息
            if (message.userID == "system_secretary" && CacheData.littleSwitch == 0) {
                return
            }

            if (message.userID == "nights_service" && CacheData.systemSwitch == 0) { //只屏蔽系统通知
                if (message.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                    val data = String(message.customElem.data)
                    if (String(message.customElem.data).contains("SystemNotice")) {
                        return
                    }
                }
            }
        }
        // Both branches do the same work: cancel any queued hand-off, detach the banner from the
        // remembered activity (or from the current one if that is gone), remember the current
        // activity and call the private show. Off the UI thread the work is wrapped in executeTask
        // and posted to the shared handler, so a later call can still cancel it before it runs.
        if (AppUtils.isUiThread()) {
            if (executeTask != null) {
                val handler = BelvetiaZyBaseAgent.HANDLER
                handler.removeCallbacks(executeTask!!)
                executeTask = null
            }
            val activity = getShowActivity()
            if (!AppUtils.isPageFinish(activity)) {
                remove(activity)
            } else {
                remove(currentActivity)
            }
            if (softShowActivity != null) {
                softShowActivity!!.clear()
                softShowActivity = null
            }
            softShowActivity = SoftReference(currentActivity)
            show(message, filter, runClazzName, type)
        } else {
            if (executeTask != null) {
                val handler = BelvetiaZyBaseAgent.HANDLER
                handler.removeCallbacks(executeTask!!)
                executeTask = null
            }
            // Always true after the cancellation above, so each call builds a new runnable that
            // captures this message, page name and type.
            if (executeTask == null) {
                executeTask = Runnable {
                    //切换页面的时候,可能会出现activity上一个还没显示完又收到另外一条新消息,增加空值判断
                    val activity = getShowActivity()
                    if (!AppUtils.isPageFinish(activity)) {
                        remove(activity)
                    } else {
                        remove(currentActivity)
                    }
                    if (softShowActivity != null) {
                        softShowActivity!!.clear()
                        softShowActivity = null
                    }
                    softShowActivity = SoftReference(currentActivity)
                    show(message, filter, runClazzName, type)
                }
            }
            val handler = BelvetiaZyBaseAgent.HANDLER
            handler.post(executeTask!!)
        }
    }

    /**
     * Re-reads the remembered activity because a posted hand-off may run after it has finished.
     * The order matters: initView builds the animation sets and a new showView before they are
     * null-checked, animationIn needs that view, and the view is attached to the activity last,
     * after content and listener are set. animationOut schedules dismissal 3000 ms later.
     */
    private fun show(msg: V2TIMMessage, filter: Boolean, runClazzName: String, type: Int) {
        val activity = getShowActivity()
        if (AppUtils.isPageFinish(activity)) {
            return
        }
        initView()
        if (showView == null || animationSetIn == null || animationSetOut == null) {
            return
        }
        showView!!.visible()
        animationIn()
        animationOut()
        setTopMargin(runClazzName)
        setClickListener(msg, filter, type)
        loadContent(msg, filter, type)
        activity?.addContentView(showView, params)
    }

    /**
     * Only the scroll listener is attached; it gets the message, filter flag and type to act on
     * when the banner is touched.
     */
    private fun setClickListener(
        msg: V2TIMMessage,
        filter: Boolean, type: Int
    ) {
        if (showView != null) {
            scrollListener.setScrollListener(showView!!, msg, this, filter, type)
        }
    }

    /**
     * Type 4: parses the content JSON into FloatBannerInfoMsg and fills title, description and
     * icon from its body. Empty content, a null body or a parse error leaves the views untouched,
     * and the exception is caught and printed.
     */
    private fun loadWxTransferAccount(
        message: V2TIMMessage,
        wxIcon: ImageView?,
        wxTitle: TextView?,
        wxDesc: TextView?
    ) {
        val content = AppUtils.getContent(message)
        if (TextUtils.isEmpty(content)) return
        try {
            val msg = Gson().fromJson(content, FloatBannerInfoMsg::class.java)
            val info = msg.body
            if (info != null) {
                wxTitle?.text = info.text
                wxDesc?.text = info.desc
                GlideUtilNew.load(wxIcon, info.icon)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Content containing SystemSecretaryNotice is read from its body field and tagged
     * system_secretary_v2; any other content is read from data and tagged system_secretary. The
     * inner string is parsed as SystemSecretaryRes and stamped with the message's random id and
     * timestamp. Empty content, an empty inner field or a Gson failure gives null.
     */
    private fun parseSecretMessage(msg: V2TIMMessage): SystemSecretaryRes? {
        val content = IMConversationManager.getContent(msg) ?: return null
        if (TextUtils.isEmpty(content)) {
            return null
        }
        val json = JSONObject(content)
        val data: String
        val userName: String
        if (content.contains("SystemSecretaryNotice")) {
            data = json.optString("body")
            userName = "system_secretary_v2"
        } else {
            data = json.optString("data")
            userName = "system_secretary"
        }
        if (TextUtils.isEmpty(data)) return null
        if (gson == null) {
            gson = Gson()
        }
        try {
            val result = gson!!.fromJson(data, SystemSecretaryRes::class.java)
            result.msgUserName = userName
            result.msgId = msg.random
            result.timeStamp = msg.timestamp
            return result
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Type 0 ignores the message itself and shows the top stored system notice. When the notice
     * has no content, the name shows the generic system label and the title moves to the message
     * line; otherwise title and content fill name and message.
     */
    private fun loadSystem(
        pushInAppIcon: ImageView?,
        pushInAppName: TextView?,
        pushInAppReply: TextView?,
        pushInAppMsg: TextView?
    ) {
        pushInAppReply?.text = "查看"
        pushInAppIcon?.setImageResource(R.mipmap.system_icon)
        val topSystemInfo = BelvetiaSystemMessageHelper.getTopSystemInfo()
        val title: String? = BelvetiaSystemMessageHelper.pushTitle(topSystemInfo)
        val content: String? = BelvetiaSystemMessageHelper.pushContent(topSystemInfo)
        if (TextUtils.isEmpty(content)) {
            pushInAppName?.text = "系统消息"
            pushInAppMsg?.text = title
        } else {
            pushInAppName?.text = title
            pushInAppMsg?.text = content
        }
    }

    /**
     * Type 1: builds the preview from the conversation's last content and returns without setting
     * anything if there is none. A FateAngel payload is parsed; a parse failure, a missing body or
     * a body of type 2 stops here, otherwise the badge is shown and the preview becomes a fixed
     * greeting. One-to-one messages use the sender's nickname and face URL. Group messages prefer
     * the offline push title and take the avatar from the push ext JSON.
     */
    private fun loadUserMessage(
        message: V2TIMMessage,
        pushInAppIcon: ImageView?,
        pushInAppName: TextView?,
        pushInAppReply: TextView?,
        pushInAppMsg: TextView?,
        badIcon: ImageView?
    ) {
        var conversationLastContent =
            BelvetiaConversationUtil.getConversationLastContent(message) ?: return
        if (conversationLastContent.contains("FateAngel")) {
            val gapFatePage = try {
                Gson().fromJson(
                    conversationLastContent,
                    BelvetiaIMNFateAngelBean::class.java
                )
            } catch (e: Exception) {
                null
            } ?: return
            val gapMessage = gapFatePage.body ?: return
            if (gapMessage.type == 2) return
            badIcon?.visible()
            conversationLastContent = "你好 "
        }
        pushInAppReply?.text = "回复"
        val conversationId = message.groupID
        if (conversationId == null || conversationId == "") {
            pushInAppName?.text =
                (if (message.nickName.isNullOrBlank()) "聊天消息" else message.nickName)
            GlideUtilNew.loadCircleIcon(pushInAppIcon, message.faceUrl)
        } else {
            if (!message.offlinePushInfo.title.isNullOrBlank()) {
                pushInAppName?.text = message.offlinePushInfo.title
            } else {
                pushInAppName?.text =
                    (if (message.nickName.isNullOrBlank()) "家族消息" else message.nickName)
            }
            // Example: nickname Ann with push desc hi gives Ann:hi, and a blank nickname gives
            // just hi; without a desc the nickname prefixes the conversation preview instead.
            val namePrefix = if (message.nickName.isNullOrBlank()) "" else message.nickName + ":"
            conversationLastContent = if (message.offlinePushInfo.desc != null) {
                namePrefix + message.offlinePushInfo.desc
            } else {
                namePrefix + conversationLastContent
            }
            if (message.offlinePushInfo.ext != null) {
                try {
                    val gson = Gson()
                    val userInfo = gson.fromJson(
                        String(message.offlinePushInfo.ext),
                        offUserInfobean::class.java
                    )
                    if (userInfo.icon != null) {
                        GlideUtilNew.loadCircleIcon(pushInAppIcon, userInfo.icon)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        pushInAppMsg?.text = conversationLastContent
        // Exact matches of the voice or gift placeholders are shown in red instead of the default
        // grey.
        if ((TextUtils.equals(conversationLastContent, "[语音]") || TextUtils.equals(
                "[礼物消息]",
                conversationLastContent
            ))
        ) {
            pushInAppMsg?.setTextColor(Color.parseColor("#FE1D1D"))
        }

        // 语音房消息使用消息头像
        if (!TextUtils.isEmpty(message.groupID)) {
            val conversationId = message.groupID
            if (conversationId.contains("voice_room")) {
                GlideUtilNew.loadCircleIcon(pushInAppIcon, message.faceUrl)
            }
        }
    }

    /**
     * Applies the same FateAngel rules as loadUserMessage, so the emptiness check in show matches
     * what the banner would display. It returns an empty string wherever loadUserMessage would
     * stop, and the greeting wherever it would show the badge.
     */
    private fun getMsgContent(msg: V2TIMMessage): String {
        var result = BelvetiaConversationUtil.getConversationLastContent(msg) ?: return ""
        if (result.contains("FateAngel")) {
            val gapFatePage = try {
                Gson().fromJson(
                    result,
                    BelvetiaIMNFateAngelBean::class.java
                )
            } catch (e: Exception) {
                null
            } ?: return ""
            val gapMessage = gapFatePage.body ?: return ""
            if (gapMessage.type == 2) return ""
            result = "你好 "
        }
        return result
    }

    /**
     * The spacer at the top of the banner is shown on pages in fullPageList or whenever
     * Constants.isOnMyBasePage is set, and hidden on every other page.
     */
    private fun setTopMargin(
        runClazzName: String
    ) {
        val pushInAppIntervalView: View? = showView?.findViewById(R.id.pushInAppIntervalView)

        //控制显示和隐藏的区域
        if (fullPageList.contains(runClazzName) || Constants.isOnMyBasePage) {
            pushInAppIntervalView?.visible()
        } else {
            pushInAppIntervalView?.gone()
        }
    }

    /**
     * Makes both the root and pushInAppParent visible before starting the in set, which fades in
     * from transparent and slides down from one banner height above.
     */
    private fun animationIn() {
        animationView = showView!!.findViewById(R.id.pushInAppParent)
        showView!!.visible()
        animationView?.visible()
        animationView?.startAnimation(animationSetIn)
    }

    /**
     * The same runnable is reposted each time, so remove can cancel the pending dismissal by
     * reference. It is not cancelled here; the public show runs remove before reaching this point.
     */
    private fun animationOut() {
        if (animationInTask == null) {
            animationInTask = Runnable {
                animationOutTask()
            }
        }
        val handler = BelvetiaZyBaseAgent.HANDLER
        handler.postDelayed(animationInTask!!, 3000)
    }

    /**
     * Soft reference to the activity the banner was last attached to, so the banner holds no
     * strong reference to it; getShowActivity returns null before the first display or once the
     * reference is cleared.
     */
    private var softShowActivity: SoftReference<Activity?>? = null

    private fun getShowActivity(): Activity? {
        return if (softShowActivity == null) null else softShowActivity!!.get()
    }

    /**
     * Called by the delayed task and also public. If the remembered activity is finishing or gone,
     * it only detaches. Otherwise it starts the out set on animationView, hides both views and
     * detaches them from that activity.
     */
    fun animationOutTask() {
        val activity = getShowActivity()
        if (AppUtils.isPageFinish(activity)) {
            remove(activity)
            return
        }
        if (animationSetOut != null) {
            animationView?.startAnimation(animationSetOut)
        }
        showView?.visibility = View.GONE
        animationView?.visibility = View.GONE
        remove(activity)
    }

    /**
     * height is computed once as 104 dp in pixels and sets both slide distances. Each animation
     * set is 300 ms of fade plus slide and is built only when null. A new layout is inflated on
     * every call with no parent, since addContentView attaches it later. If the application
     * context is null, showView keeps its previous value.
     */
    private fun initView() {
        if (height == 0) {
            height = AppUtils.dip2px(104f)
        }
        if (params == null) {
            params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        if (animationSetIn == null) {
            animationSetIn = AnimationSet(true)
            val alpha: Animation = AlphaAnimation(0f, 1f)
            alpha.duration = 300
            animationSetIn!!.addAnimation(alpha)
            val translate: Animation = TranslateAnimation(
                0f,
                0f,
                -height.toFloat(),
                0f
            )
            translate.duration = 300
            animationSetIn!!.addAnimation(translate)
        }
        if (animationSetOut == null) {
            animationSetOut = AnimationSet(true)
            val alpha: Animation = AlphaAnimation(1f, 0f)
            alpha.duration = 300
            animationSetOut!!.addAnimation(alpha)
            val translate: Animation = TranslateAnimation(
                0f,
                0f,
                0f,
                -height.toFloat()
            )
            translate.duration = 300
            animationSetOut!!.addAnimation(translate)
        }

        val context = BelvetiaKBaseAgent.application.applicationContext ?: return
        val inflater = LayoutInflater.from(context)
        @SuppressLint("InflateParams") val view =
            inflater.inflate(R.layout.lljytcbl_float_msg_layout, null)
        showView = view
    }

    /**
     * Pixel height of the slide distance; 0 means not yet computed.
     */
    private var height = 0

    /**
     * Detaches the banner in several ways because it may sit in a different activity than the one
     * passed. It removes any pushInAppParent found in the activity, then showView from whatever
     * parent holds it, then cancels the pending dismissal. For a live activity it also searches
     * the content frame and removes both. Any exception is caught and printed, so cleanup never
     * throws.
     */
    private fun remove(activity: Activity?) {
        try {
            if (!AppUtils.isPageFinish(activity)) {
                val parentLayout: View? = activity?.findViewById(R.id.pushInAppParent)
                if (parentLayout != null) {
                    val parentView = parentLayout.parent
                    if (parentView is ViewGroup) {
                        parentView.removeView(parentLayout)
                    }
                }
            }
            if (showView != null) {
                val parent: ViewParent? = showView?.parent
                if (parent is ViewGroup) {
                    parent.removeView(showView)
                }
            }
            if (animationInTask != null) {
                val handler = BelvetiaZyBaseAgent.HANDLER
                handler.removeCallbacks(animationInTask!!)
            }
            // The dismissal task has already been cancelled above, even for a finished or null
            // activity, before this early return.
            if (AppUtils.isPageFinish(activity)) {
                return
            }
            val window = activity?.window
            val decorView = window?.decorView
            val parent = decorView?.findViewById<ViewGroup>(android.R.id.content)
            val layout =
                parent?.findViewById<View>(R.id.pushInAppParent)
            if (layout != null) {
                parent?.removeView(layout)
            }
            showView?.gone()
            if (showView != null && parent != null) {
                parent.removeView(showView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Detaches from the given activity, then cancels and drops both animation sets; the next show
     * rebuilds them through initView. showView and the remembered activity are left as they are.
     */
    fun onDestroy(activity: Activity) {
        remove(activity)
        if (animationSetIn != null) {
            animationSetIn?.cancel()
            animationSetIn?.reset()
            animationSetIn = null
        }
        if (animationSetOut != null) {
            animationSetOut?.cancel()
            animationSetOut?.reset()
            animationSetOut = null
        }
    }

    /**
     * Fills the three lists once per instance. Entries are matched exactly against
     * AppUtils.getPageName or AppUtils.getContent, so a renamed page or label no longer matches.
     */
    init {
        fullPageList.add("PersonaHomePage2") //主页
        fullPageList.add("BelvetiaEditMyInfoPageCfabffcb") //编辑资料
        fullPageList.add("DongchePersonaHomePage3OwnCadcaddb") //个人中心
        fullPageList.add("BelvetiaSignTrueLoveActivityCbafeabd") //签到
        fullPageList.add("BelvetiaAlbumMyActivityEbfabcdd") //相册
        fullPageList.add("BelvetiaVipMemberCenterActivityAfaebbbe") //会员
        fullPageList.add("BelvetiaNotifyMsgPageEddfcebe")
        fullPageList.add("BelvetiaMineShareActivityAdeffbdc")
        fullPageList.add("BelvetiaChatRoomListSearchActivityDaddffcc")
        fullPageList.add("BelvetiaSpeedDatingBoyActivityAccebdad") //单人速配
        fullPageList.add("BelvetiaSpeedDatingHomeActivityFbcdbbbd") //速配列表
        fullPageList.add("BelvetiaMessageOfficialActivityDfaccfac") //全局消息列表
        fullPageList.add("BelvetiaSystemInfoActivityAfbcfffe") //系统消息

        // 禁止推送页面,按页面名称匹配
        forbidPageList.add("IMNChatActivity")
        forbidPageList.add("AnswerActivity")
        forbidPageList.add("CallActivity")
        forbidPageList.add("BelvetiaRealPersonVerifySubmitActivityAfacacff")
        forbidPageList.add("BelvetiaRealPersonVerifyActivityDabdedfa")
        forbidPageList.add("BelvetiaAuthedRealPersonActivityCdaefdfd")
        forbidPageList.add("BelvetiaLiveDetectActivityBeeeefda")
        forbidPageList.add("DongcheRegisterPageStyle2Ffdccdce") // 注册页面
        forbidPageList.add("LiveActivity") // 直播间
        forbidPageList.add("BelvetiaFamilyChatActivityCacedafa") // 家族聊天
        forbidPageList.add("ChatRoomActivity") // 语音群聊
        forbidPageList.add("BelvetiaSpeedDatingBoyActivityAccebdad") // 速配页面

        // Content-level blocks, applied in show only when filter is false.
        forbidContentList.add("[语音通话]")
        forbidContentList.add("[视频通话]")
        forbidContentList.add("user_typing_status")
    }
}
