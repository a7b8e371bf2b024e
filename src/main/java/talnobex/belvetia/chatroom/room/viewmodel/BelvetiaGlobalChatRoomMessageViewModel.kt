/*
 * Receives instant-messaging group messages for the chat room the user is in, turns them into
 * display beans, and hands them to the room's view or to app-wide event and state holders.
 * onUserEnterRoom has to run first. It stores the room id, the group id and the view that the
 * handlers compare against or call, and it registers this object with the IM client, which then
 * delivers onReceiveNewNormalMsg and onReceiveNewCustomMsg. Text messages and custom messages with
 * the room prefix are filtered by group id, parsed from JSON with the shared Gson instance and
 * dispatched by message type; a blank or unparseable payload yields null and the message is
 * dropped without notice. Seat changes that concern the current user update mSelfSeatNum and the
 * app-wide mic-manage view model, and the listener is unregistered on a close-room message, on an
 * exit-room message naming this user, and in onCleared.
 */
package talnobex.belvetia.chatroom.room.viewmodel

import android.text.TextUtils

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel
import belvetia.lib.core.bean.BelvetiaGlobalAvCallMsgBean
import belvetia.app.data.bean.BelvetiaAtUserInfoBean
import belvetia.app.core.dialog.CommonTipsDialogConfig
import belvetia.app.core.dialog.BelvetiaCommonTipsDialog
import belvetia.cacdbada.bcfbbcda.livedata.BelvetiaMutableResult
import belvetia.lib.common.utils.BelvetiaEventBusUtils
import belvetia.voiceroom.mic.bean.BelvetiaChatMsgRedEnvelopesBean
import belvetia.common.chatroom.bean.BelvetiaChatRoomMicInfoBean
import belvetia.common.chatroom.bean.BelvetiaChatRoomMicUserInfoBean
import belvetia.feature.chatroom.event.BelvetiaChatRoomCloseEvent
import belvetia.chatroom.mic.viewmodel.BelvetiaGlobalChatRoomMicManageViewModel
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import belvetia.im.client.BelvetiaQimClient
import belvetia.chat.im.bean.BelvetiaCommonCustomMsgBase
import belvetia.chat.im.bean.BelvetiaCommonNormalMsgBase
import belvetia.music.player.bean.BelvetiaChatRoomMusicPlayBean
import belvetia.rewards.notice.bean.BelvetiaGlobalRewardsMsgBean
import com.tencent.imsdk.message.BelvetiaIMMessageUtil
import belvetia.feature.chatroom.bean.BelvetiaChatRoomMsgPartyBoxBean
import belvetia.chat.room.message.bean.BelvetiaChatMsgChangeAdminBean
import belvetia.chat.room.message.bean.BelvetiaChatMsgChangeMicBean
import belvetia.chat.room.message.bean.BelvetiaChatMsgClearCounterBean
import belvetia.chat.room.message.bean.BelvetiaChatMsgCloseRoomBean
import belvetia.chat.room.message.bean.BelvetiaChatMsgCommonTipBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgCommonTipMsgBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgEnterRoomBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgExitRoomBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgFollowBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgGiftBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgInviteFollowBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgMicFaceBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgModifyRoomBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgMuteUserBean
import belvetia.chat.room.message.bean.BelvetiaChatMsgRefreshCounterBean
import belvetia.chat.room.message.bean.BelvetiaChatMsgRefreshMicSeatBean
import belvetia.chat.room.message.bean.BelvetiaChatMsgRichTextBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgTextBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgUserInfoBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatRoomMsgBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatRoomMsgCustomBean
import belvetia.module.chatroom.micview.interf.IChatRoomView

import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.dcbafdac.bcaacbaf.listener.BelvetiaIMResponseListener
import talnobex.belvetia.chatroom.music.utils.BelvetiaMusicPlayerHelper
import talnobex.belvetia.ffbebece.adcffbeb.event.BelvetiaChatRoomSelfMicChangeEvent
import talnobex.belvetia.ffbebece.adcffbeb.event.BelvetiaChatRoomSelfMuteChangeEvent
import talnobex.belvetia.ffbebece.adcffbeb.event.BelvetiaChatRoomUpdateBgEvent
import talnobex.belvetia.room.common.message.BelvetiaChatRoomMsgEnum

import kotlinx.coroutines.launch

/**
 * 聊天房消息中心
 */
class BelvetiaGlobalChatRoomMessageViewModel : BelvetiaBaseViewModel(), BelvetiaIMResponseListener {

    /**
     * The view every handler reports to. It is null before onUserEnterRoom and after
     * onUserExitRoom. In that case the safe calls skip list and effect updates, while the own-seat
     * updates go out as EventBus events instead.
     */
    private var iChatRoomView: IChatRoomView ?= null
    /**
     * Compared with the room id carried by close-room, refresh-counter and refresh-music messages,
     * so those updates act only for this room. It is also the id placed in the close, self-mic and
     * self-mute events, and it stays 0 until onUserEnterRoom sets it.
     */
    private var mRoomId: Long = 0
    /**
     * A custom message type that starts with this prefix is routed to parseCustomMessage, where
     * every case label begins with it. Any other type is matched against the small fixed set in
     * onReceiveNewCustomMsg instead.
     */
    private val imMsgPrefix = "VoiceRoom:Biz:"
    /**
     * Group id of the current room. Normal messages and prefixed custom messages from any other
     * group are dropped before parsing, and this is also the group whose cached history is cleared
     * when a close-room message arrives.
     */
    private var mCurrImGroupId = ""
    /**
     * Seat position of the current user, or -1 while not seated. It is set when a seat change
     * names this user, and it is compared when a seat becomes empty, so only the vacating of this
     * user's own seat clears it and reports a step down.
     */
    private var mSelfSeatNum = -1
    // 修改房间信息的分发
    val modifyResult: BelvetiaMutableResult<BelvetiaChatMsgModifyRoomBean> by lazy {
        BelvetiaMutableResult()
    }
    /**
     * The app-wide one the room page's bottom bar observes, so the own seat handed on here reaches
     * its mic switch.
     */
    private val micManageViewModel : BelvetiaGlobalChatRoomMicManageViewModel by lazy {
        // Resolved on the first own-seat change rather than at construction. The instance comes
        // from the app-level provider, so it outlives this view model.
        BelvetiaArmsUtils.appViewModelProvider()[BelvetiaGlobalChatRoomMicManageViewModel::class.java]
    }


    private fun printLog(message: String) {
    }

    /**
     * 进入房间时调用
     */
    fun onUserEnterRoom(mRoomId: Long, imGroupId: String, chatRoomView: IChatRoomView) {
        // The three values are stored before the listener is registered, so the very first
        // callback already filters on the new group id and reports to the new view. Entering
        // another room replaces all three.
        this.mRoomId = mRoomId
        this.mCurrImGroupId = imGroupId
        this.iChatRoomView = chatRoomView
        // 注册群监听
        BelvetiaQimClient.register("语聊房", this)
    }

    /**
     * 退出房间时调用
     */
    fun onUserExitRoom() {
        // Only the view reference is dropped here. The IM registration remains, so incoming
        // messages are still parsed; list additions are then logged and discarded, and own-seat
        // changes are sent as EventBus events.
        BelvetiaLogUtil.d(TAG, "语聊房接收消息啊 onUserExitRoom")
        this.iChatRoomView = null
    }

    /**
     * Reached from the close-room branch, from an exit-room message that names this user, and from
     * onCleared. It removes the listener under the same tag that onUserEnterRoom registered it
     * with.
     */
    private fun onRoomClose(from : String){
        // 取消群监听
        BelvetiaQimClient.unregister("语聊房", this)
    }

    //=================================imSDK通道监听================================

    override fun onReceiveNewNormalMsg(normalMsg: BelvetiaCommonNormalMsgBase, msgIndex: Int) {
        // Messages from another group return before any JSON is parsed.
        if(mCurrImGroupId != normalMsg.msgGroupID){
            return
        }
        // Only element type 1 is turned into a chat line, and normal messages of every other
        // element type are ignored.
        if (normalMsg.msgElemType == 1) {
            // The optional custom JSON carries the sender's role, levels, titles and tags. A blank
            // or malformed string gives null here, and the message is still shown, with 0 for role
            // and levels and null for the rest.
            val fromJson = if(normalMsg.msgCustomContent.isNotEmpty()){
                try {
                    GsonFactory.getSingletonGson().fromJson<BelvetiaChatRoomMsgCustomBean>(normalMsg.msgCustomContent, object : TypeToken<BelvetiaChatRoomMsgCustomBean>() {}.type)
                } catch (e : Exception) {
                    null
                }
            } else {
                null
            }
            // Every field read from customData below goes through a safe call, so a missing custom
            // payload never stops the text message.
            val customData = fromJson?.customData
            // System message 公屏消息的系统消息
            var isSysMessage = normalMsg.message?.sender?.equals("voice_room_system") ?: false

            // 构建用户信息
            val senderInfo = BelvetiaChatMsgUserInfoBean(
                normalMsg.senderUid.toLongOrNull() ?: 0L,
                normalMsg.senderAvatar, normalMsg.senderName,
                customData?.voiceRoomRole ?: 0,
                customData?.levelWealth ?:0,
                customData?.levelCharm ?:0,
                customData?.senderTitle ,
                customData?.senderTitleList,
                customData?.senderNewTagV2,
                isSysMessage,
                customData?.altLabel
            )

            // A non-numeric senderUid becomes 0. The text bean carries the @-mention list and the
            // color map built from it, and the original IM message is attached for later use by
            // the view.
            val chatRoomMsgBean = BelvetiaChatRoomMsgBean(
                normalMsg.senderUid.toLongOrNull() ?: 0L, BelvetiaChatRoomMsgEnum.TEXT_MSG,
                BelvetiaChatMsgTextBean(normalMsg.senderUid.toLongOrNull() ?: 0L, normalMsg.textContent, customData?.atUserList, packageAtSpecialColorInfo(customData?.atUserList)),
                normalMsg.isHistoryMsg,
                normalMsg.msgId,
                senderInfo,
                normalMsg.message,
            )
            // A msgIndex of -1 appends the message at the end of the list. Any other value is
            // passed unchanged to the view as the insert position; the history flag and position
            // come from the IM client.
            if (msgIndex == -1) {
                addNewMsgToChatList(chatRoomMsgBean)
            } else {
                addNewMessageToPosition(chatRoomMsgBean, msgIndex)
            }
        }

    }

    /**
     * Entry point for every custom message. The prefix test comes first, so only prefixed room
     * messages are filtered by group id, and the fixed types below are handled whatever group they
     * came from.
     */
    override fun onReceiveNewCustomMsg(customMsg: BelvetiaCommonCustomMsgBase, msgIndex : Int) {

        printLog(
            "onReceiveNewCustomMsg: ===》${customMsg.senderUid} senderName = ${customMsg.senderName}  senderAvatar = ${customMsg.senderAvatar}   msgTimestamp = ${customMsg.msgTimestamp} "
        )

        // For example, "VoiceRoom:Biz:Gift" passes this test and reaches parseCustomMessage, while
        // "av_call" goes to the when below.
        if (customMsg.msgType.startsWith(imMsgPrefix)) { //语聊房定义的消息前缀
            if(mCurrImGroupId != customMsg.msgGroupID){
                return
            }
            printLog("onReceiveNewCustomMsg: ===》msgType = ${customMsg.msgType}  msgContent = ${customMsg.msgContent} ")
            parseCustomMessage(customMsg, msgIndex)
        } else {
            printLog("onReceiveNewCustomMsg: 非语聊房消息 ===》msgType = ${customMsg.msgType}  msgContent = ${customMsg.msgContent} ")
            // 非语聊房消息则再根据 customMsg.getMsgType() 断定是什么消息
            when (customMsg.msgType) {
                "COMMON_HTML" -> {
                    // A COMMON_HTML message is accepted only when its sender is exactly
                    // "full_system" and its group id equals the one saved under
                    // GLOBAL_POPUP_GROUP_ID. This check uses the stored popup group rather than
                    // mCurrImGroupId.
                    val groupID = customMsg.message?.groupID
                    if (TextUtils.equals(customMsg.message?.sender, "full_system") && TextUtils.equals(
                            groupID,
                            BelvetiaMMKVCommonUtils.getString(
                                BelvetiaMMKVCommonKey.GLOBAL_POPUP_GROUP_ID,
                                ""
                            )
                        )
                    ) {
                        val rewardsBean = if (customMsg.msgContent.isNotEmpty()) {
                            try {
                                GsonFactory.getSingletonGson().fromJson<BelvetiaGlobalRewardsMsgBean>(
                                    customMsg.msgContent,
                                    object : TypeToken<BelvetiaGlobalRewardsMsgBean>() {}.type)
                            } catch (e: Exception) {
                                null
                            }
                        } else {
                            null
                        }
                        // A parsed rewards message is always appended at the end; msgIndex is not
                        // used on this path.
                        if (rewardsBean != null) {
                            val chatRoomMsgBean = BelvetiaChatRoomMsgBean(
                                customMsg.senderUid.toLongOrNull() ?: 0L,
                                BelvetiaChatRoomMsgEnum.REWARDS_MSG, rewardsBean
                            )
                            addNewMsgToChatList(chatRoomMsgBean)
                        }
                    }
                }

                "av_call" -> {
                    // The parsed bean is only checked for non-null. Any readable payload posts a
                    // close event for mRoomId with the flag set to true, whatever its content.
                    val fromJson = if (customMsg.msgContent.isNotEmpty()) {
                        try {
                            GsonFactory.getSingletonGson().fromJson<BelvetiaGlobalAvCallMsgBean>(customMsg.msgContent,object : TypeToken<BelvetiaGlobalAvCallMsgBean>() {}.type)
                        } catch (e: Exception) {
                            null
                        }
                    } else {
                        null
                    }
                    if(fromJson != null){
                        // 收到音视频通话消息时关闭语聊房
                        BelvetiaEventBusUtils.postEvent(BelvetiaChatRoomCloseEvent(mRoomId, true, 0))
                    }
                }
                "Common:Biz:Emojis" -> {
                    // 房间内表情消息
                    val emojiMsgBean = if (customMsg.msgContent.isNotEmpty()) {
                        try {
                            GsonFactory.getSingletonGson().fromJson<BelvetiaChatMsgMicFaceBean>(customMsg.msgContent,object : TypeToken<BelvetiaChatMsgMicFaceBean>() {}.type)
                        } catch (e: Exception) {
                            null
                        }
                    } else {
                        null
                    }
                    // The face effect is played on the sender's seat, with a non-numeric uid
                    // becoming 0, and it is never added to the chat list.
                    if(emojiMsgBean != null){
                        // 麦上表情消息
                        iChatRoomView?.showMicFaceEffects(customMsg.senderUid.toLongOrNull() ?: 0L, emojiMsgBean)
                    }
                }
            }
        }
    }

    /**
     * 解析消息内容
     */
    private fun parseCustomMessage(belvetiaCommonCustomMsgBase: BelvetiaCommonCustomMsgBase, msgIndex : Int) {
        // Each branch parses msgContent into its own bean type and does nothing when parsing
        // yields null. Message types not listed here fall through without effect.
        when (belvetiaCommonCustomMsgBase.msgType) {
            "VoiceRoom:Biz:EnterRoom" -> { //进房消息
                val msgBean = if (belvetiaCommonCustomMsgBase.msgContent.isNotEmpty()) {
                    try {
                        GsonFactory.getSingletonGson().fromJson<BelvetiaChatMsgEnterRoomBean>(belvetiaCommonCustomMsgBase.msgContent,object : TypeToken<BelvetiaChatMsgEnterRoomBean>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                if (msgBean != null) {
                    // The custom payload is parsed only after the enter-room bean is known to be
                    // valid; its data is used only for the sender tag set at the end of this
                    // branch.
                    val fromJson = if (belvetiaCommonCustomMsgBase.msgCustomContent.isNotEmpty()) {
                        try {
                            GsonFactory.getSingletonGson().fromJson<BelvetiaChatRoomMsgCustomBean>(belvetiaCommonCustomMsgBase.msgCustomContent, object : TypeToken<BelvetiaChatRoomMsgCustomBean>() {}.type)
                        } catch (e: Exception) {
                            null
                        }
                    } else {
                        null
                    }
                    val customData = fromJson?.customData
                    val chatRoomMsgBean = BelvetiaChatRoomMsgBean(
                        belvetiaCommonCustomMsgBase.senderUid.toLongOrNull() ?: 0L,
                        BelvetiaChatRoomMsgEnum.ENTER_ROOM_MSG, msgBean
                    )
                    addNewMsgToChatList(chatRoomMsgBean)
                    // 设置用户的坐骑入场特效
                    val mp4Url = if (BelvetiaAppAccountHelper.isUserSelf(msgBean.userId)) msgBean.rideShowUrl else msgBean.rideOtherShowUrl
                    if(!mp4Url.isNullOrEmpty()){
                        iChatRoomView?.showEnterEffects(mp4Url)
                    }
                    // 补充发送者的标签信息
                    customData?.let {
                        msgBean.senderNewTagV2 = it.senderNewTagV2
                    }
                }
            }

            "VoiceRoom:Biz:Gift" -> { //送礼物消息
                val msgBean = if (belvetiaCommonCustomMsgBase.msgContent.isNotEmpty()) {
                    try {
                        GsonFactory.getSingletonGson().fromJson<BelvetiaChatMsgGiftBean>(belvetiaCommonCustomMsgBase.msgContent,object : TypeToken<BelvetiaChatMsgGiftBean>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                if (msgBean != null) {
                    // Unlike most branches, gifts honor msgIndex through dispenseCustomMsg, so
                    // history gifts can be inserted at their position.
                    dispenseCustomMsg(belvetiaCommonCustomMsgBase, msgBean, BelvetiaChatRoomMsgEnum.GIFT_SEND_MSG, msgIndex)
                    // The send effect is triggered once per unit and only for live messages. For
                    // example, giftNum 3 calls onGiftSend three times with the same bean, while a
                    // history message or a count of 0 only adds the chat line.
                    if (msgBean.giftNum > 0L && !belvetiaCommonCustomMsgBase.isHistoryMsg) {
                        for (num in 1L..msgBean.giftNum) {
                            iChatRoomView?.onGiftSend(msgBean)
                        }
                    }
                }
            }

            "VoiceRoom:Biz:ChangeMicInfo" -> { //麦位变化
                val changeBean = if (belvetiaCommonCustomMsgBase.msgContent.isNotEmpty()) {
                    try {
                        GsonFactory.getSingletonGson().fromJson<BelvetiaChatMsgChangeMicBean>(belvetiaCommonCustomMsgBase.msgContent,object : TypeToken<BelvetiaChatMsgChangeMicBean>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                if (changeBean != null) {
                    // 处理自身上麦相关逻辑（如果是自己）
                    handleSelfSeatChange(changeBean.voiceRoomMicInfo, changeBean.voiceRoomMicUserInfoVo)
                    iChatRoomView?.onMicUserChange(changeBean.voiceRoomMicInfo, changeBean.voiceRoomMicUserInfoVo)
                }
            }

            "VoiceRoom:Biz:CloseRoom" -> { //关闭房间
                val closeRoomBean = if (belvetiaCommonCustomMsgBase.msgContent.isNotEmpty()) {
                    try {
                        GsonFactory.getSingletonGson().fromJson<BelvetiaChatMsgCloseRoomBean>(belvetiaCommonCustomMsgBase.msgContent,object : TypeToken<BelvetiaChatMsgCloseRoomBean>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                if (closeRoomBean != null) {
                    // Only a matching room id posts the close event. Clearing the cached history
                    // and unregistering happen for any parsed close-room message that passed the
                    // group filter.
                    if(closeRoomBean.roomId == mRoomId){
                        //关闭房间时，通知上层处理其他事件退出房间
                        BelvetiaEventBusUtils.postEvent(BelvetiaChatRoomCloseEvent(closeRoomBean.roomId, false, 0))
                    }
                    //退出房间时清除群聊消息缓存
                    BelvetiaIMMessageUtil.clearGroupHistoryMessage(mCurrImGroupId, null)
                    // After this line no further messages reach this object until onUserEnterRoom
                    // registers it again.
                    onRoomClose("CloseRoom")
                }
            }

            "VoiceRoom:Biz:ClearCounter" -> { //清除计数器信息
                val clearCounterBean = if (belvetiaCommonCustomMsgBase.msgContent.isNotEmpty()) {
                    try {
                        GsonFactory.getSingletonGson().fromJson<BelvetiaChatMsgClearCounterBean>(belvetiaCommonCustomMsgBase.msgContent,object : TypeToken<BelvetiaChatMsgClearCounterBean>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                if (clearCounterBean != null) {
                    //清除计数器信息时，通知上层清除计数器信息
                    iChatRoomView?.updateUserCounterValue(clearCounterBean.targetUserId, 0L)
                }
            }

            "VoiceRoom:Biz:RefreshMicUserCounter" -> { //刷新计数器信息
                val refreshCounterBean = if (belvetiaCommonCustomMsgBase.msgContent.isNotEmpty()) {
                    try {
                        GsonFactory.getSingletonGson().fromJson<BelvetiaChatMsgRefreshCounterBean>(belvetiaCommonCustomMsgBase.msgContent,object : TypeToken<BelvetiaChatMsgRefreshCounterBean>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                if (refreshCounterBean != null) {
                    //刷新计数器信息时，通知上层刷新计数器信息
                    if(refreshCounterBean.roomId == mRoomId){
                        // Each map entry pairs a user id with that user's new counter value, and
                        // each entry is pushed to the view one by one.
                        refreshCounterBean.micUserCounterMap.forEach { (targetUserId, counterValue) ->
                            iChatRoomView?.updateUserCounterValue(targetUserId, counterValue)
                        }
                    }
                }
            }

            "VoiceRoom:Biz:SetAdmin", "VoiceRoom:Biz:SetAltLabel" -> { //设置管理员、标签更新
                // Both admin and label updates use the same bean. The view is always told, but a
                // chat line is added only when content is non-empty.
                val adminBean = if (belvetiaCommonCustomMsgBase.msgContent.isNotEmpty()) {
                    try {
                        GsonFactory.getSingletonGson().fromJson<BelvetiaChatMsgChangeAdminBean>(belvetiaCommonCustomMsgBase.msgContent,object : TypeToken<BelvetiaChatMsgChangeAdminBean>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                if (adminBean != null) {
                    iChatRoomView?.onAdminChange(adminBean)
                    if (!adminBean.content.isNullOrEmpty()) {
                        val customBean = BelvetiaChatRoomMsgBean(
                            belvetiaCommonCustomMsgBase.senderUid.toLongOrNull() ?: 0L,
                            BelvetiaChatRoomMsgEnum.CHANGE_ADMIN_MSG, adminBean
                        )
                        addNewMsgToChatList(customBean)
                    }
                }
            }
            "VoiceRoom:Biz:ButtonTip" -> { //邀请关注房间
                val followBean = if (belvetiaCommonCustomMsgBase.msgContent.isNotEmpty()) {
                    try {
                        GsonFactory.getSingletonGson().fromJson<BelvetiaChatMsgInviteFollowBean>(belvetiaCommonCustomMsgBase.msgContent,object : TypeToken<BelvetiaChatMsgInviteFollowBean>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                if (followBean != null) {
                    // A new bean is built so that the shown name and avatar come from the IM
                    // sender fields rather than from the JSON payload.
                    val fBean = BelvetiaChatMsgInviteFollowBean(
                        followBean.mainDesc,
                        followBean.buttonDesc,
                        belvetiaCommonCustomMsgBase.senderName,
                        belvetiaCommonCustomMsgBase.senderAvatar,
                        followBean.triggerType
                    )
                    val chatRoomMsgBean = BelvetiaChatRoomMsgBean(
                        belvetiaCommonCustomMsgBase.senderUid.toLongOrNull() ?: 0L, BelvetiaChatRoomMsgEnum.INVITE_FOLLOW_MSG, fBean
                    )
                    addNewMsgToChatList(chatRoomMsgBean)
                }
            }

            "VoiceRoom:Biz:RefreshPlayMusic" -> { //刷新音乐
                val refreshBean = if (belvetiaCommonCustomMsgBase.msgContent.isNotEmpty()) {
                    try {
                        GsonFactory.getSingletonGson().fromJson<BelvetiaChatRoomMusicPlayBean>(belvetiaCommonCustomMsgBase.msgContent,object : TypeToken<BelvetiaChatRoomMusicPlayBean>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                if (refreshBean != null) {
                    // 通知播放器刷新
                    if(refreshBean.roomId == mRoomId){
                        // Music actions for another room id are ignored.
                        BelvetiaMusicPlayerHelper.getInstance().receiveMusicActionFromServer(refreshBean.musicInfoVo)
                    }
                }
            }

            "VoiceRoom:Biz:MuteUser" -> { //禁言用户
                val muteBean = if (belvetiaCommonCustomMsgBase.msgContent.isNotEmpty()) {
                    try {
                        GsonFactory.getSingletonGson().fromJson<BelvetiaChatMsgMuteUserBean>(belvetiaCommonCustomMsgBase.msgContent,object : TypeToken<BelvetiaChatMsgMuteUserBean>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                if (muteBean != null) {
                    // Nothing is shown when there is no view or it returns no FragmentManager, and
                    // showMuteUserDialog further limits the dialog to the muted user.
                    iChatRoomView?.getRoomFragmentManager()?.let { showMuteUserDialog(it, muteBean) }
                }
            }

            "VoiceRoom:Biz:ModifyRoomInfo" -> { //更新房间信息
                val roomInfoBean = if (belvetiaCommonCustomMsgBase.msgContent.isNotEmpty()) {
                    try {
                        GsonFactory.getSingletonGson().fromJson<BelvetiaChatMsgModifyRoomBean>(belvetiaCommonCustomMsgBase.msgContent,object : TypeToken<BelvetiaChatMsgModifyRoomBean>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                if (roomInfoBean != null) {
                    // 发送监听给其他有兴趣的对象
                    modifyResult.postValue(roomInfoBean)
                    // Each optType reads its own field of voiceRoomInfo, and a null field skips
                    // that update. Types 106, 105 and 117 change the view or background without a
                    // chat line, while 107, 108 and 110 also append one.
                    when (roomInfoBean.optType) {
                        106 -> { //变更房间公告
                            roomInfoBean.voiceRoomInfo.roomNotice?.let { iChatRoomView?.onRoomNoticeUpdate(it) }
                        }

                        105 -> { //变更房间封面
                             roomInfoBean.voiceRoomInfo.roomCover?.let { iChatRoomView?.onRoomCoverUpdate(it) }
                        }

                        117 -> { //变更房间背景图
                            roomInfoBean.voiceRoomInfo.roomBg?.let {
                                BelvetiaEventBusUtils.postEvent(BelvetiaChatRoomUpdateBgEvent(it))
                            }
                        }

                        107 -> { //变更聊天开关
                            // The reset runs before the modify line is appended, so the line
                            // announcing the switch is the first entry in the emptied list. Any
                            // chatSwitch value other than 0 skips the reset.
                            if (roomInfoBean.voiceRoomInfo.chatSwitch == 0) {
                                //关闭聊天时，通知上层清空缓存
                                iChatRoomView?.resetChatMsg()
                            }
                            val chatRoomMsgBean = BelvetiaChatRoomMsgBean(
                                belvetiaCommonCustomMsgBase.senderUid.toLongOrNull() ?: 0L,
                                BelvetiaChatRoomMsgEnum.MODIFY_ROOM_MSG, roomInfoBean
                            )
                            addNewMsgToChatList(chatRoomMsgBean)
                        }

                        108, 110 -> { //变更计数器开关等
                            val chatRoomMsgBean = BelvetiaChatRoomMsgBean(
                                belvetiaCommonCustomMsgBase.senderUid.toLongOrNull() ?: 0L,
                                BelvetiaChatRoomMsgEnum.MODIFY_ROOM_MSG, roomInfoBean
                            )
                            addNewMsgToChatList(chatRoomMsgBean)
                            // Only counterSwitch 1 turns the seat counters on; any other value
                            // passes false.
                            iChatRoomView?.updateSeatCounterSwitch(roomInfoBean.voiceRoomInfo.counterSwitch == 1)
                        }
                        else -> {
                            BelvetiaLogUtil.w(TAG, "未知的修改房间信息类型: ${roomInfoBean.optType}")
                        }
                    }
                }

            }

            "VoiceRoom:Biz:ExitRoom" -> { //退出房间
                val exitRoomBean = if (belvetiaCommonCustomMsgBase.msgContent.isNotEmpty()) {
                    try {
                        GsonFactory.getSingletonGson().fromJson<BelvetiaChatMsgExitRoomBean>(belvetiaCommonCustomMsgBase.msgContent,object : TypeToken<BelvetiaChatMsgExitRoomBean>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                // showExitRoomDialog checks itself whether the message names this user and whether
                // exitType is 1.
                exitRoomBean?.let { showExitRoomDialog(it) }
                // This unregisters from the IM client only when the ExitRoom message names this
                // user, so later messages for this room stop arriving until onUserEnterRoom
                // registers again.
                if (exitRoomBean != null && BelvetiaAppAccountHelper.isUserSelf(exitRoomBean.userId)) {
                    // The user is checked a second time here, so unregistering does not depend on
                    // exitType. An exit message for this user with any exitType still stops
                    // further delivery.
                    onRoomClose("ExitRoom")
                }
            }

            "VoiceRoom:Biz:FollowRoom" -> { //关注房间
                val followBean = if (belvetiaCommonCustomMsgBase.msgContent.isNotEmpty()) {
                    try {
                        GsonFactory.getSingletonGson().fromJson<BelvetiaChatMsgFollowBean>(belvetiaCommonCustomMsgBase.msgContent,object : TypeToken<BelvetiaChatMsgFollowBean>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                // Follow messages are always appended at the end, like the other non-gift list
                // messages.
                if (followBean != null) {
                    val chatRoomMsgBean = BelvetiaChatRoomMsgBean(
                        belvetiaCommonCustomMsgBase.senderUid.toLongOrNull() ?: 0L,
                        BelvetiaChatRoomMsgEnum.FOLLOW_MSG, followBean
                    )
                    addNewMsgToChatList(chatRoomMsgBean)
                }
            }

            "VoiceRoom:Biz:PartyBox" -> { //派对盒子
                val changeBean = if (belvetiaCommonCustomMsgBase.msgContent.isNotEmpty()) {
                    try {
                        GsonFactory.getSingletonGson().fromJson<BelvetiaChatRoomMsgPartyBoxBean>(belvetiaCommonCustomMsgBase.msgContent,object : TypeToken<BelvetiaChatRoomMsgPartyBoxBean>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                if (changeBean != null) {
                    // The party box bean goes straight to the view, and no chat line is added.
                    iChatRoomView?.showPartyBox(changeBean)
                }
            }
            "VoiceRoom:Biz:RefreshMicInfoList" -> { // 刷新所有麦位信息
                val changeBean = if (belvetiaCommonCustomMsgBase.msgContent.isNotEmpty()) {
                    try {
                        GsonFactory.getSingletonGson().fromJson<BelvetiaChatMsgRefreshMicSeatBean>(belvetiaCommonCustomMsgBase.msgContent, object : TypeToken<BelvetiaChatMsgRefreshMicSeatBean>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                changeBean?.let {
                    val micInfoList = it.micInfoList
                    // An empty list is ignored, so this message can refresh seats but never clear
                    // them all.
                    if(micInfoList.isNotEmpty()){
                        if(BelvetiaConfigValue.isOpenLog){
                            BelvetiaLogUtil.d(TAG, "当前的上下麦的状态 刷新麦位信息入口 1")
                        }
                        iChatRoomView?.refreshMicSeatUserInfo(micInfoList)
                    }
                }
            }

            "VoiceRoom:Biz:RedPacket" -> { //红包
                val redepacketBean = if (belvetiaCommonCustomMsgBase.msgContent.isNotEmpty()) {
                    try {
                        GsonFactory.getSingletonGson().fromJson<BelvetiaChatMsgRedEnvelopesBean>(belvetiaCommonCustomMsgBase.msgContent,object : TypeToken<BelvetiaChatMsgRedEnvelopesBean>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                if (redepacketBean != null) {
                    // Here the sender info is built only when the custom payload parsed. Without
                    // it userInfo is null, unlike text messages, which fall back to defaults.
                    val fromJson = if (belvetiaCommonCustomMsgBase.msgCustomContent.isNotEmpty()) {
                        try {
                            GsonFactory.getSingletonGson().fromJson<BelvetiaChatRoomMsgCustomBean>(belvetiaCommonCustomMsgBase.msgCustomContent, object : TypeToken<BelvetiaChatRoomMsgCustomBean>() {}.type)
                        } catch (e: Exception) {
                            null
                        }
                    } else {
                        null
                    }
                    val customData = fromJson?.customData
                    if(BelvetiaConfigValue.isOpenLog){
                        BelvetiaLogUtil.d(TAG, "当前的的红包信息 1："+belvetiaCommonCustomMsgBase.msgContent)
                        BelvetiaLogUtil.d(TAG, "当前的的红包信息 2："+fromJson?.customData)
                    }
                    // System message 公屏消息的系统消息
                    var isSysMessage = false
                    // This is an exact match on the IM sender; a null message or sender leaves
                    // isSysMessage false.
                    if(belvetiaCommonCustomMsgBase.message?.sender?.equals("voice_room_system") == true){
                        isSysMessage = true
                    }else{
                        isSysMessage = false
                    }
                    val senderInfo = customData?.let {
                        BelvetiaChatMsgUserInfoBean(belvetiaCommonCustomMsgBase.senderUid.toLongOrNull() ?: 0L,
                            belvetiaCommonCustomMsgBase.senderAvatar, belvetiaCommonCustomMsgBase.senderName, it.voiceRoomRole, it.levelWealth, it.levelCharm,it.senderTitle,it.senderTitleList,customData.senderNewTagV2 ,isSysMessage,
                            it.altLabel)
                    }
                    val chatRoomMsgBean = BelvetiaChatRoomMsgBean(
                        belvetiaCommonCustomMsgBase.senderUid.toLongOrNull() ?: 0L,
                        BelvetiaChatRoomMsgEnum.RED_ENVELOPES_MSG,
                        redepacketBean,
                        belvetiaCommonCustomMsgBase.isHistoryMsg,
                        userInfo = senderInfo,
                        message = belvetiaCommonCustomMsgBase.message
                    )
                    // Only a live append (-1) also calls addRedEnvelopes. A packet inserted at a
                    // position appears in the list only.
                    if (msgIndex == -1) {
                        addNewMsgToChatList(chatRoomMsgBean)
                        iChatRoomView?.addRedEnvelopes(redepacketBean)
                    } else {
                        addNewMessageToPosition(chatRoomMsgBean, msgIndex)
                    }
                }
            }

            "VoiceRoom:Biz:CommonTipV2" -> { //新的tip消息
                val redepacketBean = if (belvetiaCommonCustomMsgBase.msgContent.isNotEmpty()) {
                    try {
                        GsonFactory.getSingletonGson().fromJson<BelvetiaChatMsgCommonTipMsgBean>(belvetiaCommonCustomMsgBase.msgContent,object : TypeToken<BelvetiaChatMsgCommonTipMsgBean>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                if (redepacketBean != null) {
                    //自己和其他人看到的字段不同
                    val isSelf = BelvetiaAppAccountHelper.isUserSelf(redepacketBean.senderUserId)
                    val content = if(isSelf) redepacketBean.senderTip else redepacketBean.otherTip
                    if(!content.isNullOrEmpty()){
                        val bean = BelvetiaChatMsgRichTextBean(redepacketBean.msgType,content,
                            if(isSelf) redepacketBean.senderTipJumpMap else redepacketBean.otherTipJumpMap)
                        val chatRoomMsgBean = BelvetiaChatRoomMsgBean(
                            belvetiaCommonCustomMsgBase.senderUid.toLongOrNull() ?: 0L,
                            BelvetiaChatRoomMsgEnum.RICH_TEXT_MSG, bean
                        )
                        addNewMsgToChatList(chatRoomMsgBean)
                    }
                }
            }
            "VoiceRoom:Biz:CommonTip" -> { //tip消息
                val redepacketBean = if (belvetiaCommonCustomMsgBase.msgContent.isNotEmpty()) {
                    try {
                        GsonFactory.getSingletonGson().fromJson<BelvetiaChatMsgCommonTipBean>(belvetiaCommonCustomMsgBase.msgContent,object : TypeToken<BelvetiaChatMsgCommonTipBean>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                if (redepacketBean != null) {
                    // tipType 2 with a view shows a dialog, but if the view yields no
                    // FragmentManager nothing appears, with no toast fallback. Any other tip type,
                    // or no view at all, shows the content as a toast.
                    if(redepacketBean.tipType==2 && iChatRoomView != null){
                        iChatRoomView?.getRoomFragmentManager()?.let { showCommonTipsDialog(it, redepacketBean.title, redepacketBean.content) }
                    }else{
                        ToastUtil.showToast(redepacketBean.content)
                    }
                }
            }
        }
    }

    /**
     * 分发自定义消息
     */
    private fun dispenseCustomMsg(belvetiaCommonCustomMsgBase: BelvetiaCommonCustomMsgBase, any: Any, type: BelvetiaChatRoomMsgEnum, msgIndex : Int) {
        // Both branches build the same bean, including msgId and the history flag. They differ
        // only in whether it is appended at the end or inserted at msgIndex.
        if (msgIndex == -1) {
            val chatRoomMsgBean = BelvetiaChatRoomMsgBean(
                belvetiaCommonCustomMsgBase.senderUid.toLongOrNull() ?: 0L,
                type, any, belvetiaCommonCustomMsgBase.isHistoryMsg,
                msgId = belvetiaCommonCustomMsgBase.msgId
            )
            addNewMsgToChatList(chatRoomMsgBean)
        } else {
            val chatRoomMsgBean = BelvetiaChatRoomMsgBean(
                belvetiaCommonCustomMsgBase.senderUid.toLongOrNull() ?: 0L,
                type, any, belvetiaCommonCustomMsgBase.isHistoryMsg,
                msgId = belvetiaCommonCustomMsgBase.msgId
            )
            addNewMessageToPosition(chatRoomMsgBean, msgIndex)
        }
    }

    /**
     * 处理麦位变化事件（如自己上下麦）
     */
    private fun handleSelfSeatChange(voiceRoomMicInfo: BelvetiaChatRoomMicInfoBean, voiceRoomMicUserInfoVo: BelvetiaChatRoomMicUserInfoBean?) {
        // 解析麦位数据
        if (voiceRoomMicInfo.userId > 0) {
            // A userId above 0 marks an occupied seat, and only this user's own occupation is
            // handled here. Other users' seats reach the view only through onMicUserChange.
            if (BelvetiaAppAccountHelper.isUserSelf(voiceRoomMicInfo.userId)) {
                // 自己上麦
                mSelfSeatNum = voiceRoomMicInfo.position
                // micStatus 1 is the seat's mic closed (by the owner or an admin). Any other value
                // leaves the seat open to speak.
                val isOnMic = voiceRoomMicInfo.micStatus != 1
                // The third argument is the mute flag, true exactly when micStatus is 1. For
                // example, micStatus 0 gives isOnMic true and passes false.
                updateSelfSeatChange(mSelfSeatNum, true, !isOnMic)
                if(BelvetiaConfigValue.isOpenLog){
                    BelvetiaLogUtil.d(TAG, "当前的上下麦的状态 handleSeatMuteStatusChange A:"+Gson().toJson(voiceRoomMicInfo))
                }
                val isMute = !isOnMic
                if(isMute){
                    // When the seat is closed, the stored self mic info is first republished with
                    // selfClickMicState 0, and then it is replaced below by the incoming seat,
                    // also with 0. With micStatus 0 only the incoming seat is published, with
                    // state 1.
                    micManageViewModel.mMySelfMicInfoResult.value?.let {
                        it.selfClickMicState = 0
                        BelvetiaLogUtil.d(TAG, "当前的上下麦的状态：接收到刷新麦位信息")
                        micManageViewModel.updateSelfMicInfoResult(it,"接收到刷新麦位信息")
                    }
                }
                // His seat goes to the bottom bar's mic switch (menu_microphone), to show and toggle;
                // the switch stands as the seat does, on (1) while open, off (0) while closed.
                voiceRoomMicInfo.selfClickMicState = if (isOnMic) 1 else 0
                micManageViewModel.updateSelfMicInfoResult(voiceRoomMicInfo, "上麦")
                // This call passes the check inside handleSeatMuteStatusChange because
                // mSelfSeatNum was just set to this position.
                handleSeatMuteStatusChange(voiceRoomMicInfo.position, true, isMute)
            }
        } else {
            // A seat with no user counts as this user stepping down only when its position equals
            // the stored seat. With mSelfSeatNum at -1 the test fails for any seat at a real
            // position.
            if (voiceRoomMicInfo.position == mSelfSeatNum) {
                // 自己所在的麦位已空出
                updateSelfSeatChange(mSelfSeatNum, false, false)
                // his seat goes down to the bottom bar too, which then takes its mic switch away
                micManageViewModel.restartDownMic()
                BelvetiaLogUtil.d(TAG, "当前的上下麦的状态 handleSeatMuteStatusChange B")
                // This call must come before mSelfSeatNum is reset, because
                // handleSeatMuteStatusChange acts only when the stored seat equals seatNum;
                // resetting first would skip it.
                handleSeatMuteStatusChange(voiceRoomMicInfo.position, false, false)
                mSelfSeatNum = -1
            }
        }

    }

    /**
     * 处理麦位禁言状态变化事件
     */
    private fun handleSeatMuteStatusChange(seatNum: Int, isPush: Boolean, isMute: Boolean) {
        // Changes to seats other than the current user's own are ignored here.
        if (mSelfSeatNum == seatNum) {
            if(iChatRoomView != null){
                BelvetiaLogUtil.d(TAG, "当前的上下麦的状态 onSelfSeatMuteStatusChange C:"+isMute)
                // When no view is attached, the fallback event below carries only the room id and
                // mute flag, not the seat number or push flag.
                iChatRoomView?.onSelfSeatMuteStatusChange(seatNum, isPush, isMute, false)
            } else {
                BelvetiaEventBusUtils.postEvent(BelvetiaChatRoomSelfMuteChangeEvent(mRoomId, isMute))
            }
        }
    }

    private fun updateSelfSeatChange(seatNum: Int, isPush: Boolean, isMute: Boolean) {
        // With a view attached, the seat change is reported directly. Otherwise an EventBus event
        // carries the room id, push flag and mute flag, but not the seat number.
        if(iChatRoomView != null){
            iChatRoomView?.onSelfSeatChange(seatNum, isPush, isMute)
        } else {
            BelvetiaEventBusUtils.postEvent(BelvetiaChatRoomSelfMicChangeEvent(mRoomId, isPush, isMute))
        }
    }

    /**
     * 显示通用提示弹窗
     */
    private fun showCommonTipsDialog(fm: FragmentManager, title: String?, content: String?) {
        // A null title becomes empty and the content is passed as it is. The dialog has a single
        // button label and no second action.
        val dialogConfig = CommonTipsDialogConfig(title ?: "", content, "", "我知道了", false, 0, true, true)
        BelvetiaCommonTipsDialog.newInstance(dialogConfig, "通用提示弹窗").show(fm, "BelvetiaCommonTipsDialog")
    }

    /**
     * 显示用户被禁言弹窗
     */
    private fun showMuteUserDialog(fm: FragmentManager, msgBean: BelvetiaChatMsgMuteUserBean) {
        // Every member of the room receives the mute message, but only the muted user sees this
        // dialog.
        val isSelf = BelvetiaAppAccountHelper.isUserSelf(msgBean.userId)
        if (isSelf) { //自己接收
            val dialogConfig = CommonTipsDialogConfig(msgBean.title, msgBean.content, "", "我知道了", false, 0, true, true)
            BelvetiaCommonTipsDialog.newInstance(dialogConfig, "禁言用户消息").show(fm, "MuteUserTipDialog")
        }
    }


    /**
     * 处理退出房间消息
     */
    private fun showExitRoomDialog(msgBean: BelvetiaChatMsgExitRoomBean) {
        val isSelf = BelvetiaAppAccountHelper.isUserSelf(msgBean.userId)
        if (isSelf) { //自己接收
            // Only exitType 1 asks the view to leave the room; other exit types show nothing here.
            if (msgBean.exitType == 1) {
                //关闭房间时，通知上层处理其他事件退出房间
                iChatRoomView?.exitRoom(false,true)
                viewModelScope.launch {
                }
            }
        }
    }

    /**
     * Without a view the message is logged and dropped; it is not kept for a later attach.
     */
    private fun addNewMsgToChatList(chatRoomMsgBean: BelvetiaChatRoomMsgBean) {
        if(iChatRoomView != null){
            BelvetiaLogUtil.d(TAG, "语聊房接收消息啊 iChatRoomView")
            iChatRoomView?.addNewMessage(chatRoomMsgBean)
        }else{
            BelvetiaLogUtil.d(TAG, "语聊房接收消息啊 iChatRoomView==null")
        }
    }

    private fun addNewMessageToPosition(chatRoomMsgBean: BelvetiaChatRoomMsgBean, msgIndex : Int) {
        // The index is passed without a range check, and nothing happens when no view is attached.
        iChatRoomView?.addNewMessageToPosition(chatRoomMsgBean, msgIndex)
    }

    override fun onCleared() {
        super.onCleared()
        // This unregisters the listener when the view model is destroyed, even if no close or exit
        // message ever arrived.
        onRoomClose("onCleared")
    }

    private fun packageAtSpecialColorInfo(beans: List<BelvetiaAtUserInfoBean>?): MutableMap<String, String>? {
        // A null or empty list returns null, and the text bean then carries no color map.
        if(beans.isNullOrEmpty()) return null
        val selfUserName = BelvetiaAppAccountHelper.userName
        // Keys are "@" followed by the user name, and values are ARGB color strings: one for the
        // current user's own name, another for everyone else. For example, with a self name of B
        // and the list [A, B], "@A" gets the second color and "@B" the first. An empty self name
        // gives every entry the second color.
        val map = mutableMapOf<String, String>()
        beans.forEach {
            // The match is an equality test. Repeated user names share one key, so later entries
            // overwrite earlier ones.
            if(selfUserName.isNotEmpty() && it.userName == selfUserName){
                map["@"+ it.userName] = "#FFFFD54A"
            }else{
                map["@"+ it.userName] = "#FFFF91B7"
            }

        }
        return map
    }


}
