/*
 * Routes incoming IM messages to the app's reactions outside the chat page: bubbles, recharge and
 * level-up dialogs, global float screens, red packets, call signals, banner reloads and the home
 * page's floating preview. init registers one advanced message listener that first forwards each
 * event to the open chat page, then hands new messages to onRecvNewMessageData. That method tests
 * sender, group and content substrings in a fixed order and often returns at the first match.
 * Several handlers drop messages older than 10, 30 or 60 seconds, and several mark a message
 * handled through cloudCustomData so a replay is skipped. recycleRes removes the listener and lets
 * init run again.
 */
package com.tencent.imsdk.v2

import android.app.Activity
import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory
import com.tencent.imsdk.conversation.BelvetiaConversationInitHelper
import com.tencent.imsdk.conversation.BelvetiaSystemMessageHelper
import com.tencent.imsdk.conversation.IMAgent
import com.jaltavel.mjy.dialog.BelvetiaUserUpRemindDialog
import com.jaltavel.mjy.manager.BelvetiaConversationFraHelper
import com.jaltavel.mjy.manager.RemindFriends
import com.jaltavel.mjy.ui.activity.BelvetiaHomePagePresenter

import belvetia.im.core.chatpage.send.BelvetiaIMSendMsgHelper
import belvetia.im.chat.util.BelvetiaIMNAppUtil
import belvetia.app.data.bean.ChatRoomRemindInfo
import belvetia.app.data.bean.CommonNewCustomImMsgBean
import belvetia.app.data.bean.GlobalFloatScreenInfoBean
import belvetia.app.data.bean.NotifyInfoBase
import belvetia.app.data.bean.RechargeSuccessDialogInfo
import belvetia.app.data.bean.RewardInfo
import belvetia.app.data.bean.TaskRedPacket
import belvetia.app.data.bean.TaskRedPacketBody
import belvetia.app.data.bean.UserUpRemindMsg
import belvetia.app.data.bean.UserUpRemindMsgBody
import belvetia.im.client.BelvetiaQimClient
import belvetia.chat.im.bean.BelvetiaCommonIMTriggerBean

import talnobex.com.zysj.mjy.data.HomePageData
import talnobex.com.zysj.mjy.function.entertainment.BelvetiaEntertainmentHelper
import talnobex.com.zysj.mjy.function.speed_dating.BelvetiaSpeedDatingHelper
import talnobex.com.zysj.mjy.imlib.call.CallAgent
import talnobex.com.zysj.mjy.utils.BelvetiaHomeInitHelper
import talnobex.com.zysj.mjy.utils.BelvetiaJsonUtils
import talnobex.belvetia.app.common.event.ChatQuicklyGiftReachEvent
import talnobex.belvetia.lib.common.event.BelvetiaBaseevent
import talnobex.belvetia.app.common.event.BelvetiaEventReciprocal
import talnobex.belvetia.app.common.event.EventRechargeSuccessDialog
import talnobex.belvetia.app.common.event.EventUploadHello
import talnobex.belvetia.app.common.event.EventVideoInfo
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.chat.base.manager.BelvetiaFloatScreenFullPlayHelper
import talnobex.belvetia.app.common.manager.BelvetiaGlobalRedBagHelper
import talnobex.belvetia.chat.base.manager.PageManager
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils
import talnobex.belvetia.chat.app.utils.BelvetiaServerTimeUtil
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils
import org.greenrobot.eventbus.EventBus

import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONException
import org.json.JSONObject

object BelvetiaSystemNewMsgHelper {

    private val tag = "SystemNewMsgHelper_"
    /**
     * init sets this flag and recycleRes clears it, so the listener is registered once per
     * init/recycle cycle.
     */
    private val isInit = AtomicBoolean(false)
    private var listener2: V2TIMAdvancedMsgListener? = null

    //过滤不想展示在首页的数据
    private val forbidContentList = arrayListOf<String>()

    /**
     * The list is checked near the end of onRecvNewMessageData, so matching messages have already
     * reached the call broadcast and the other handlers; they are only kept out of the home page
     * preview.
     */
    init {
        forbidContentList.add("user_typing_status")

        forbidContentList.add("gbsxt")
        forbidContentList.add("dksxt")

        forbidContentList.add("gameGifType")
        //余额不足，不用展示
        forbidContentList.add("InsufficientBalance")
        forbidContentList.add("answerHeart")
        //任务推送
        forbidContentList.add("TASK_C2C")
    }


    /**
     * The same EventVideoInfo is reposted with a new msg and info each time, so a subscriber that
     * keeps a reference sees it change on the next matching message.
     */
    private val eventCallInfo = EventVideoInfo("", null)   //使用一个对象，避免一直的new
    private val receiverCallList = arrayListOf<String>()  //当前状态会发送消息，广播处理

    /**
     * Content containing any of these fragments is posted as eventCallInfo. businessID":"GIFT is
     * matched against the raw JSON text of the message.
     */
    init {
        receiverCallList.add("answerHeart")
        //chatGift  IM礼物
        receiverCallList.add("chatGift")
        receiverCallList.add("businessID\":\"GIFT")
        receiverCallList.add("gbsxt")
        receiverCallList.add("dksxt")
        receiverCallList.add("spbrl")
        receiverCallList.add("voiceYes")
        receiverCallList.add("voiceNo")

        receiverCallList.add("gameGifType")
        receiverCallList.add("InsufficientBalance")


    }

    /**
     * Holds a transfer notice that could not be shown, because the app was in the background or
     * the home page was gone, until checkWxTransfer tries again. localCustomInt 2 on the message
     * marks it as shown.
     */
    private var wxTransAccountMsg: V2TIMMessage? = null


    /**
     * Quick match runs before the group/one-to-one split, so it sees both kinds. Group messages
     * end in receiverOnLiveMsg, and one-to-one messages pass a chain of handlers before the
     * preview.
     */
    internal fun onRecvNewMessageData(msg: V2TIMMessage?) {
        if (msg == null) return

        val sender = msg.userID
        val content = AppUtils.getContent(msg)
        val groupId = msg.groupID
        val sender2 = msg.sender
        if (BelvetiaConfigValue.isOpenLog) {
            BelvetiaLogUtil.d(tag, "系统消息接收解析啊 新消息：发送方2 userId:${sender} 内容 ： $content")
            BelvetiaLogUtil.d(tag, "系统消息接收解析啊 新消息：发送方2 groupId:${msg.groupID} 内容 ： $content")
            BelvetiaLogUtil.d(tag, "系统消息接收解析啊 新消息：发送方2 sender:${msg.sender} 内容 ： $content")
        }

        // 夜巡小秘书，专门用来弹出气泡框的消息
        if (TextUtils.equals(sender, "nights_service") && !TextUtils.isEmpty(content)) {
            val customMsgBase = BelvetiaQimClient.parseCustomMessage(msg)
            if (customMsgBase.msgType == "TIPS_OF_BUBBLE") {
                var remindInfo: ChatRoomRemindInfo? = null
                val msgC = customMsgBase.msgContent
                if (msgC.isNotEmpty()) {
                    try {
                        // If parsing fails, remindInfo stays null, so no bubble shows but the
                        // message is still consumed.
                        val type: Type = object :
                            TypeToken<ChatRoomRemindInfo?>() {}.type
                        remindInfo =
                            GsonFactory.getSingletonGson().fromJson<ChatRoomRemindInfo?>(msgC, type)
                    } catch (_: Exception) {
                    }
                }
                remindInfo?.let { BelvetiaEntertainmentHelper.showChatRoomTipBubble(it) }
                return
            }
        }

        if (TextUtils.equals(sender, "notify_service") && !TextUtils.isEmpty(content)) {
            // A notify_service message that mentions RECHARGE_RESULT returns here even when
            // msgContent is empty or cannot be parsed, so it never reaches the later handlers.
            if (content.contains("RECHARGE_RESULT")) {
                val customMsgBase = BelvetiaQimClient.parseCustomMessage(msg)
                val msgC = customMsgBase.msgContent
                if (msgC.isNotEmpty()) {
                    var info: RechargeSuccessDialogInfo? = null
                    try {
                        val type: Type = object :
                            TypeToken<RechargeSuccessDialogInfo?>() {}.type
                        info =
                            GsonFactory.getSingletonGson().fromJson(msgC, type)
                    } catch (_: Exception) {
                    }
                    info?.let { EventBus.getDefault().post(EventRechargeSuccessDialog(it)) }
                }
                return
            }
        }


        // A message is routed to the float screen only when both the sender and the group id
        // stored under GLOBAL_POPUP_GROUP_ID match. Such messages go nowhere else.
        if (TextUtils.equals(sender2, "full_system")
            && TextUtils.equals(
                groupId, BelvetiaMMKVCommonUtils.getString(
                    BelvetiaMMKVCommonKey.GLOBAL_POPUP_GROUP_ID, ""
                )
            )
        ) { //全站飘屏群聊的消息
            if (!TextUtils.isEmpty(content)) {
                receiveFullFloatScreen(msg, content)
            }
            return
        }
        receiveQuickMatchVideo(msg, content)
        // Group messages stop here, so everything below sees only one-to-one messages.
        if (!TextUtils.isEmpty(msg.groupID)) {
            val groupID = msg.groupID
            receiverOnLiveMsg(msg, content, groupID)
            return
        }
        val userID = msg.userID
        if (TextUtils.isEmpty(userID)) {
            return
        }

        if (!TextUtils.isEmpty(content)) {
            // The hello review notice posts EventUploadHello(true) and keeps going through the
            // other handlers.
            if (content.contains("招呼审核")) {
                //招呼审核通过消息
                EventBus.getDefault().post(EventUploadHello(true))
            }
            // For non-empty content these run in this order. The global popup check comes last and
            // is the only one that can end processing.
            receiverCallInfoMsg(msg, content)
            receiverWxTransfer(msg, content)
            // 全局弹窗
            if (parseGlobalRedBag(msg, userID, content)) return
        }

        // These run even for empty content, and each one checks the sender and content itself.
        // receiverCallInfo reads the custom data rather than the content.
        receiverUserRedPacketMsg(msg, userID, content) //现金红包
        getUserLevUpMsg(userID, content)
        receiverCallInfo(msg)
        updateConversationInfo(userID) //列表没有从新拉取最新
        receiveRedPkgTask(content)
        // An EVENT_TRIGGER_APP message returns after dispatch whether or not it parsed, so it
        // never reaches the preview.
        if (!TextUtils.isEmpty(content) && content.contains("EVENT_TRIGGER_APP")) {
            //event_trigger_app
            val msgBean = try {
                val type: Type =
                    object : TypeToken<CommonNewCustomImMsgBean<BelvetiaCommonIMTriggerBean>?>() {}.type
                GsonFactory.getSingletonGson()
                    .fromJson<CommonNewCustomImMsgBean<BelvetiaCommonIMTriggerBean>?>(
                        content, type
                    )
            } catch (_: Exception) {
                null
            }

            if (msgBean != null) {
                receiverAppUpdateMsg(msg, msgBean.body?.eventTrigger, content, msgBean.body?.extra)
            }
            return
        }

        if (!TextUtils.isEmpty(content) && content.contains("INTERACT_EFFECT_NOTIFY")) { //广播event
            EventBus.getDefault().post(BelvetiaEventReciprocal())
            return
        }
        // Auth state changes rerun the home init with a presenter built from null, and processing
        // continues afterwards.
        if (!TextUtils.isEmpty(content) && (content.contains("AUTH_STATE_CHANGE") || content.contains("真人认证审核"))) { //广播event
            val mPresenter = BelvetiaHomePagePresenter(null)
            val mInit = BelvetiaHomeInitHelper(mPresenter)
            mInit.init()
        }

        //过滤不想展示的消息
        if (!TextUtils.isEmpty(content) && forbidContentList.any {
                content.contains(
                    it
                )
            }) return

        //自己发送的消息
        if (TextUtils.equals(userID, AppUtils.getUserIdStr())) return

        receiverOnLiveMsg(msg, content, userID)

    }


    /**
     * 接收首页群聊消息
     */
    private fun receiverOnLiveMsg(
        msg: V2TIMMessage?, content: String, userId: String
    ) {
        if (msg == null) return
        val time = msg.timestamp
        // A timestamp longer than 10 digits is taken as milliseconds; for example, 1234567890123
        // becomes 1234567890. Messages more than 10 seconds behind the SDK server time show
        // nothing.
        val timeS = if (time.toString().length > 10) time / 1000 else time
        if (((V2TIMManager.getInstance().serverTime - timeS) > 10)) {
            return
        }
        //接收首页群聊消息气泡
        if (!TextUtils.isEmpty(msg.groupID)) {
            HomePageData.getPage()?.floatMessageHelper?.show(msg, false, 1)
            return
        }

        //夜巡小秘书 & 通知小Tips
        if (TextUtils.equals("nights_service", userId)) {//系统消息
            BelvetiaSystemMessageHelper.receiver(msg)
            return
        }


        if (TextUtils.equals("notify_tips", userId)) { //通知小tips
            RemindFriends.parseMsg(content, msg)
            return
        }

        if (TextUtils.equals("system_secretary", userId)) { //系统小秘书，取content 接受消息气泡
            val page = HomePageData.getPage()
            val title = msg.offlinePushInfo?.title
            // Style 3 is used when the offline push title is non-empty and contains the keyword
            // tested here; any other secretary message uses style 2.
            val temp = when {
                title.isNoEmpty() && title?.contains("微信") == true -> 3
                else -> 2
            }
            page?.floatMessageHelper?.show(msg, false, temp)
            return
        }

        // An id that AppUtils.toLong maps to 0 shows nothing; any other id shows as style 1.
        val senderId = AppUtils.toLong(userId)
        if (senderId == 0L) {
            //无效用户Id 不展示
            return
        }
        // 弹框 全局都弹。
        HomePageData.getPage()?.floatMessageHelper?.show(msg, false, 1)
    }


    //初始化相关
    fun init() {
        // Repeated calls return at once until recycleRes clears the flag.
        if (isInit.get()) {

            return
        }

        isInit.set(true)

        // The listener is built only when none exists. recycleRes drops it, so the next init
        // builds a new one.
        if (listener2 == null) {
            listener2 = object : V2TIMAdvancedMsgListener() {
                override fun onRecvNewMessage(msg: V2TIMMessage?) {
                    if (msg != null) {
                        val chatPage = BelvetiaIMNAppUtil.getChatPage()
                        // Each callback forwards to the chat page only while AppUtils does not
                        // report that page as finished.
                        if (!AppUtils.isPageFinish(chatPage)) {
                            chatPage?.onRecvNewMessage(msg)
                        }
                    }
                    // Called even when msg is null; onRecvNewMessageData returns at once in that
                    // case. It runs after the chat page has received the message.
                    onRecvNewMessageData(msg)
                }

                override fun onRecvMessageRevoked(msgID: String?) {
                    super.onRecvMessageRevoked(msgID)
                    val chatPage = BelvetiaIMNAppUtil.getChatPage()
                    if (!AppUtils.isPageFinish(chatPage)) {
                        chatPage?.onRecvMessageRevoked(msgID)
                    }
                }

                /**
                 * 接收已读回执的回调
                 */
                override fun onRecvMessageReadReceipts(receiptList: MutableList<V2TIMMessageReceipt>?) {
                    super.onRecvMessageReadReceipts(receiptList)
                }

                /**
                 * c2c消息已读回执
                 */
                override fun onRecvC2CReadReceipt(receiptList: MutableList<V2TIMMessageReceipt>?) {
                    super.onRecvC2CReadReceipt(receiptList)
                    val chatPage = BelvetiaIMNAppUtil.getChatPage()
                    if (!AppUtils.isPageFinish(chatPage)) {
                        chatPage?.onRecvC2CReadReceipt(receiptList)
                    }
                }

                override fun onRecvMessageModified(msg: V2TIMMessage?) {
                    super.onRecvMessageModified(msg)
                    if (msg != null) {
                        val chatPage = BelvetiaIMNAppUtil.getChatPage()
                        if (!AppUtils.isPageFinish(chatPage)) {
                            chatPage?.onRecvMessageModified(msg)
                        }
                    }
                }
            }
        }
        // The client is set up before registration. Removing before adding keeps this listener
        // from being registered twice.
        BelvetiaQimClient.initImClient()
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(listener2)
        V2TIMManager.getMessageManager().addAdvancedMsgListener(listener2)

    }

    /**
     * Shared by float screen parsing; the other handlers create a new Gson on each call.
     */
    private val gson: Gson by lazy { Gson() }

    //全局飘屏群聊消息
    private fun receiveFullFloatScreen(msg: V2TIMMessage?, content: String) {
        // Float screen messages that isOutTime finds more than 10 seconds old are dropped.
        if (isOutTime(msg!!.timestamp)) return
        try {
            val temp: CommonNewCustomImMsgBean<Any> = gson.fromJson(content,
                object : TypeToken<CommonNewCustomImMsgBean<Any>>() {}.type)
            // Gson leaves the generic body as a map, so it is turned back into JSON to be parsed
            // as GlobalFloatScreenInfoBean.
            val tempJson = gson.toJson(temp.body)
            // Only these two types act, and any other type is ignored. BARRAGE_NOTICE passes the
            // whole message to the home page float screen helper.
            when (temp.type) {
                "BARRAGE_NOTICE" -> {
                    receiveFloatScreen(msg, content)
                }

                "BARRAGE_NOTICE_V2" -> {
                    val body: GlobalFloatScreenInfoBean = gson.fromJson(tempJson,
                        GlobalFloatScreenInfoBean::class.java)
                    //全局飘屏播放
                    BelvetiaFloatScreenFullPlayHelper.receiveGlobalFloatScreen(body)
                }
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    //接收直连音视频信息
    private fun receiverCallInfo(message: V2TIMMessage?) {
        val customData = AppUtils.getMsgCustomData(message)
        if (TextUtils.isEmpty(customData)) {
            return
        }
        val time = message!!.timestamp
        val firstTime = System.currentTimeMillis()
        val time1 = if (time.toString().length == 10) firstTime / 1000 else firstTime
        val B = time1 - time
        if (B >= 30) { //如果时间小于30秒钟才生效
            return
        }
        // gbsxt sets Constants.isCloseVideo to true and dksxt sets it to false; each ends
        // processing.
        if ("gbsxt" == customData) {
            Constants.isCloseVideo = true
            return
        }
        if ("dksxt" == customData) {
            Constants.isCloseVideo = false
            return
        }

        if (!TextUtils.isEmpty(customData)) {
            try {
                val jsonObject = JSONObject(customData)
                val inviteID = jsonObject.optString("inviteID")
                // Only custom data with an inviteID continues.
                if (TextUtils.isEmpty(inviteID)) {
                    return
                }
                val data = jsonObject.optString("data")
                if (!TextUtils.isEmpty(data)) {
                    val dataJson = JSONObject(data)
                    val call_type = dataJson.optInt("call_type")

                    //有的是直接放在data 有的是再放在data 的data里面
                    var cmd = dataJson.optString("cmd")
                    // When cmd is missing at the first level, it is read from the nested data. If
                    // that text is empty or not JSON, JSONObject throws, and the exception is
                    // caught below.
                    if(TextUtils.isEmpty(cmd)){
                        val optString = dataJson.optString("data")
                        val optJSONObject = JSONObject(optString)
                        cmd = optJSONObject.optString("cmd")
                    }

                    // An invite is recorded only while CallAgent.mInvitedIdFromMsg is empty, so
                    // the first videoCall invite stays until that field is cleared.
                    if (TextUtils.equals("videoCall", cmd) && TextUtils.isEmpty(CallAgent.mInvitedIdFromMsg)) {
                        CallAgent.mInvitedIdFromMsg = inviteID
                        CallAgent.callType = call_type
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Normalizes the message time to seconds and treats BelvetiaServerTimeUtil.now() as
     * milliseconds, falling back to device time when it returns 0. For example, now 1000020000 ms
     * and message 1000005 s give 15 seconds, which is over 10, so the result is true.
     */
    private fun isOutTime(time: Long): Boolean {
        val timeStr = time
        val timeS = if (timeStr.toString().length > 10) timeStr / 1000 else timeStr
        var sTime = BelvetiaServerTimeUtil.now()
        if (sTime == 0L) sTime = System.currentTimeMillis()
        return ((sTime / 1000) - timeS) > 10
    }


    private fun receiveFloatScreen(msg: V2TIMMessage?, content: String) {
        if (TextUtils.isEmpty(content)) return
        if (content.contains("BARRAGE_NOTICE")) {
            val floatHelper = HomePageData.getFloatScreenHelper()
            // Nothing happens when the home page has no float screen helper.
            if (msg != null && floatHelper != null) {
                floatHelper.receive(msg)
            }
        }
    }

    //任务红包消息，符合类型时刷新 banner
    private fun receiveRedPkgTask(content: String) {
        if (TextUtils.isEmpty(content)) return
        // The content must contain both TaskRedPacket and businessID. A parse failure or a missing
        // body returns quietly.
        if (content.contains("TaskRedPacket") && content.contains("businessID")) {
            val body: TaskRedPacketBody = try {
                Gson().fromJson(content, TaskRedPacket::class.java).body ?: return
            } catch (e: Exception) {
                return
            }
            val type = body.type
            // Only these six body types reload the banner; any other type is ignored.
            if (type == 3001 || type == 3003 || type == 3005 || type == 3007 || type == 3013 || type == 3035) {
                BelvetiaConversationFraHelper().loadBanner()
            }
        }
    }

    //会话列表中没有该用户时拉取会话信息
    private fun updateConversationInfo(userId: String) {
        // Ids that map to 0 are skipped. An id with no stored conversation info is passed to
        // update as a one-item list.
        val toLong = AppUtils.toLong(userId)
        if (toLong == 0L) return
        if (BelvetiaConversationInitHelper.getConversationInfo(toLong) == null) {
            val list = arrayListOf<String>()
            list.add(userId)
            BelvetiaConversationInitHelper.update(list)
        }
    }


    /**
     * Pairs with init: once this runs, init can register a new listener.
     */
    fun recycleRes() {
        listener2?.let {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(listener2)
            listener2 = null
        }
        isInit.set(false)
    }

    //用户升级提醒
    fun getUserLevUpMsg(userId: String, content: String) {
        // Acts only on notify_service LEVEL_UP messages. No dialog shows when there is no top
        // activity or a video dialog is showing, and a missing body throws and is caught.
        if (TextUtils.equals(userId, "notify_service") && !TextUtils.isEmpty(content) && content.contains("LEVEL_UP")) {
            try {
                val upMsg = BelvetiaJsonUtils.fromJson(content, UserUpRemindMsg::class.java) as UserUpRemindMsg
                val topActivity: Activity? = ActivityUtils.getTopActivity()
                if (topActivity != null && !CallAgent.isVideoDialog) {
                    val remindDialog = BelvetiaUserUpRemindDialog()
                    val body: UserUpRemindMsgBody = upMsg.body!!
                    remindDialog.showUserRemindDialog(topActivity, body)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun receiverAppUpdateMsg(message: V2TIMMessage, updateEvent: String?, content: String, extra: String?) {
        // EVENT_TRIGGER_1 posts whatever the message's age. A match success needs extra and must
        // be no more than 10 seconds old.
        if (updateEvent == "EVENT_TRIGGER_1") {
            EventBus.getDefault().post(ChatQuicklyGiftReachEvent(updateEvent))
        } else if (updateEvent == "TRIGGER_EVENT_MATCH_SUCCESS" && extra != null && !isOutTime(message.timestamp)) {
            BelvetiaSpeedDatingHelper.handleSpeedDatingUserIdGirl(extra)
        }
    }

    private fun receiverUserRedPacketMsg(msg: V2TIMMessage?, userId: String, content: String) {
        if (TextUtils.equals(userId, "nights_service") && !TextUtils.isEmpty(content) && content.contains("TaskRedPacket")) {
            try {
                // Shown once only: the dialog is skipped when cloudCustomData is already set, and
                // markMsgRead sets it after the dialog shows.
                if (isReadMsg(msg)) return
                val fromJson = BelvetiaJsonUtils.fromJson(content, TaskRedPacket::class.java) as TaskRedPacket

                val body = fromJson.body!!
                val redBagHelper = BelvetiaGlobalRedBagHelper()
                    redBagHelper.showRedBagDialog(body.title,  body.type)
                markMsgRead(msg)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Retries a held transfer notice unless it has already been shown (localCustomInt 2). The held
     * field itself is never cleared here.
     */
    fun checkWxTransfer() {
        if (wxTransAccountMsg != null && wxTransAccountMsg?.localCustomInt != 2) {
            val content = AppUtils.getContent(wxTransAccountMsg)
            receiverWxTransfer(wxTransAccountMsg, content)
        }
    }

    //接收微信转账通知
    private fun receiverWxTransfer(msg: V2TIMMessage?, content: String?) {
        if (msg == null) {
            return
        }
        if (!TextUtils.isEmpty(content) && content != null) {
            // Only BANNER_NOTICE content is handled, and only when the message is not already
            // marked read.
            if (!content.contains("BANNER_NOTICE")) {
                return
            }

            if (isReadMsg(msg)) return
            if (PageManager.isAppFront()) {
                // In the foreground the preview shows after 3000 ms. If the home page is gone by
                // then, the message is held for checkWxTransfer; in the background it is held
                // straight away.
                BelvetiaZyBaseAgent.HANDLER.postDelayed({
                    val page = HomePageData.getPage()
                    if (!AppUtils.isPageFinish(page)) {
                        msg.localCustomInt = 2
                        page!!.floatMessageHelper.show(msg, false, 4)
                    } else {
                        wxTransAccountMsg = msg
                    }
                }, 3000)
            } else {
                wxTransAccountMsg = msg
            }
        }
    }

    //命中列表中的关键字时广播音视频相关消息
    private fun receiverCallInfoMsg(msg: V2TIMMessage?, content: String) {
        if (msg == null) return
        if (TextUtils.isEmpty(content)) return
        for (s in receiverCallList) {
            // The second test ignores case, so a fragment matches in any letter case. Only the
            // first matching fragment posts, once per message.
            if (content.contains(s) || content.contains(s, true)) {
                eventCallInfo.msg = msg
                eventCallInfo.info = content
                EventBus.getDefault().post(eventCallInfo)
                break
            }
        }
    }

    private fun markMsgRead(msg: V2TIMMessage?) {
        // Only a message with empty cloudCustomData is marked: it is set to "1" and handed to
        // modifyMsg2.
        if (msg != null && TextUtils.isEmpty(msg.cloudCustomData)) {
            msg.cloudCustomData = "1"
            BelvetiaIMSendMsgHelper().modifyMsg2(msg)
        }
    }

    /**
     * Any non-empty cloudCustomData counts as read, and a null message counts as unread.
     */
    private fun isReadMsg(msg: V2TIMMessage?): Boolean = msg != null && !TextUtils.isEmpty(msg.cloudCustomData)

    private fun parseGlobalRedBag(msg: V2TIMMessage?, userId: String, content: String): Boolean {
        // Returns true for every notify_service GLOBAL_POPUP_WINDOW_V2 message, even one shown
        // before or one that fails to parse, so the caller stops; for all other messages it
        // returns false.
        if (TextUtils.equals(userId, "notify_service") && !TextUtils.isEmpty(content)) {

            if (content.contains("GLOBAL_POPUP_WINDOW_V2")) {
                if (isReadMsg(msg)) return true
                // The message is marked before parsing, so one that fails to parse is never tried
                // again.
                markMsgRead(msg)
                var base: NotifyInfoBase? = null
                var businessId: String? = null
                try {
                    base = Gson().fromJson(content, NotifyInfoBase::class.java)
                    businessId = base.businessID
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (!TextUtils.isEmpty(businessId) && base != null) {
                    val body = base.body
                    try {
                        IMAgent.setRead("notify_service", 1)
                        val json = body.toString()
                        val bean = Gson().fromJson(json, RewardInfo::class.java)


                        val redBagHelper = BelvetiaGlobalRedBagHelper()
                        redBagHelper.setOldRedBag(bean)
                        redBagHelper.showRedBagDialog(bean.title, 0)

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return true
            }
        }
        return false
    }

    private fun receiveQuickMatchVideo(msg: V2TIMMessage?, content: String?) {
        // Matches QUICK_MATCH_PUSH anywhere in the content, for group and one-to-one messages
        // alike.
        if(TextUtils.isEmpty(content) || !content!!.contains("QUICK_MATCH_PUSH")) return

        if (isReadMsg(msg)) return
        // The message is marked before the age check, so stale messages are marked too and never
        // looked at again.
        markMsgRead(msg)
        val time = msg!!.timestamp
        val now = System.currentTimeMillis() / 1000
        val time1 = if (time.toString().length == 10) now else now
        // The event is posted with the raw content only when the message is less than 60 seconds
        // old, measured in seconds.
        val B = time1 - time
        if (B >= 60) { //如果时间小于60秒钟才生效
            return
        }
        EventBus.getDefault().post(BelvetiaBaseevent(content))
    }

}
