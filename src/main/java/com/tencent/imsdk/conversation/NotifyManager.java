/*
 * Turns each incoming IM message into either an in-app ring or a notification handed to the app
 * layer. parser is the only public entry: it drops stale or self-sent messages, runs commands
 * embedded in the message content, and then routes by whether the app is in the foreground. In the
 * foreground, newMsgRing applies sender and switch filters before playing a tone. In the
 * background, the parse methods map the element type and content to a BelvetiaImMsgPushInfo. The
 * startPush methods build that object and pass it to BelvetiaMyNotifyManager.callBackMsg. The
 * class keeps no state of its own; every decision comes from the message and from app-wide
 * switches.
 */
package com.tencent.imsdk.conversation;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.jaltavel.mjy.dialog.BelvetiaIntimacyUpDialog;
import com.jaltavel.mjy.manager.BelvetiaPropsDialogQueueManager;

import belvetia.app.im.bean.BelvetiaIMNCallBean;
import belvetia.app.im.bean.SystemCMDUploadClientLog;
import belvetia.app.im.bean.SystemCMDUploadClientLogBody;
import belvetia.acebecdc.fdacfbab.util.BelvetiaIMNMsgParser;
import belvetia.base.common.bean.BelvetiaImMsgPushInfo;
import belvetia.app.data.bean.GlobalPopupWindowMessage;
import belvetia.app.data.bean.IntimacyWarmUpMessage;
import belvetia.app.data.bean.ItemCardPopupWindow;
import belvetia.core.lib.dialog.BelvetiaRewardBagDialog;

import talnobex.com.zysj.mjy.event.LogReportEvent;
import talnobex.com.zysj.mjy.utils.BelvetiaJsonUtils;
import talnobex.belvetia.chat.base.manager.BelvetiaMyNotifyManager;
import talnobex.belvetia.chat.base.manager.PageManager;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;
import talnobex.belvetia.app.core.utils.trtc.BelvetiaRingToneHelper;
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils;
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalSwitchHelper;
import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyManager {
    private static final String TAG = "消息推送解析：";

    /**
     * flag is passed to newMsgRing as pushTime, and a tone plays only when it is greater than
     * zero. Keyword matches on the content are checked in order, and the first match handles the
     * message and returns. So a payload that contains both SystemCMDUploadClientLog and
     * GlobalPopupWindow is only treated as a log request.
     */
    public static void parser(
            V2TIMMessage v2TIMMessage,
            int flag
    ) {
        if (v2TIMMessage == null) {
            return;
        }
        if (v2TIMMessage.isSelf()){
            return;
        }
        long messageTime = v2TIMMessage.getTimestamp(); // 消息时间，单位为秒或毫秒
        String messageTimeString = String.valueOf(messageTime);
        long currentTimeStamp = System.currentTimeMillis(); // 毫秒级
        long currentTime = 0L; // 当前时间戳
        // The unit is guessed from the digit count, so a 10-digit timestamp is compared in
        // seconds. Any other length is compared against System.currentTimeMillis() directly, and
        // then the threshold of 10 below counts milliseconds rather than seconds.
        if(messageTimeString.length() == 10){ // 该时间戳为秒，当前时间转换为秒
            currentTime = currentTimeStamp / 1000;
        }else { // 该时间戳为毫秒
            currentTime = currentTimeStamp;
        }
        final long deltaTime = currentTime - messageTime;
        // A 10-digit timestamp received 12 seconds ago gives deltaTime 12 and is dropped. One
        // received 3 seconds ago gives 3 and goes on.
        if (deltaTime >= 10) {
            return;
        }
        int elemType = v2TIMMessage.getElemType();
        String content = getContent(v2TIMMessage, elemType);
        // Image and sound messages survive this check with an empty content, because customContent
        // returns "" for them. That empty string also lets the contains calls below run on text,
        // image and sound messages alike.
        if (TextUtils.isEmpty(content)
                && elemType != V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE
                && elemType != V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
            return;
        }

        if (content.contains("SystemCMDUploadClientLog")) { // 服务端要求上传客户端日志
            try {
                // Parse failures are caught and printed, and the method still returns, so a
                // malformed command never falls through to ringing or notification.
                SystemCMDUploadClientLog systemCMDUploadClientLog = (SystemCMDUploadClientLog) BelvetiaJsonUtils.INSTANCE.fromJson(content, SystemCMDUploadClientLog.class);
                SystemCMDUploadClientLogBody body = systemCMDUploadClientLog.getBody();
                if (body != null) {
                    // The day value is forwarded unchanged on the default EventBus, and whoever
                    // subscribes to LogReportEvent does the upload.
                    LogReportEvent event = new LogReportEvent(body.getDay());
                    EventBus.getDefault().post(event);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        if (content.contains("TaskRedPacket")) { // 任务红包消息，不处理
            return;
        }

        if (content.contains("GlobalPopupWindow")) { // 运营弹窗
            try {
                GlobalPopupWindowMessage globalPopupWindowMessage = (GlobalPopupWindowMessage) BelvetiaJsonUtils.INSTANCE.fromJson(content, GlobalPopupWindowMessage.class);
                Activity curActivity = ActivityUtils.INSTANCE.getTopActivity();
                // If no activity is on top, the popup is silently skipped and the message is still
                // consumed by the return below.
                if (curActivity != null) {
                    new BelvetiaRewardBagDialog().showIMBagDialog(curActivity, globalPopupWindowMessage.getBody(), null);
                }
            } catch (Exception e) {
                BelvetiaLogUtil.logLogic(TAG,"收到全局红包奖励的消息解析失败");
                e.printStackTrace();
            }
            return;
        }
        if (content.contains("IntimacyWarmUp")) {
            // 亲密推
            try {
                IntimacyWarmUpMessage intimacyWarmUpMessage = (IntimacyWarmUpMessage) BelvetiaJsonUtils.INSTANCE.fromJson(content, IntimacyWarmUpMessage.class);
                BelvetiaIntimacyUpDialog.Companion.show(intimacyWarmUpMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        if (content.contains("ItemCardPopupWindow")) {
            // 道具推
            try {
                ItemCardPopupWindow propsInfo = (ItemCardPopupWindow) BelvetiaJsonUtils.INSTANCE.fromJson(content, ItemCardPopupWindow.class);
                // Item card popups are queued rather than shown immediately, so the queue manager
                // decides when each one appears.
                BelvetiaPropsDialogQueueManager.INSTANCE.addProps(propsInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        boolean appFront = PageManager.isAppFront();
        if (appFront) {
            newMsgRing(v2TIMMessage, flag);
        } else {
            // Only the background path checks whether the sender is the current user's own id.
            // isSelf was already checked at the top of the method.
            if (!TextUtils.isEmpty(v2TIMMessage.getSender()) && v2TIMMessage.getSender().equals(AppUtils.getUserIdStr())) {
                return;
            }
            if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                V2TIMTextElem textElem = v2TIMMessage.getTextElem();
                // Text content is read again here rather than reused from content, but it comes
                // from the same text element.
                parseTextMsg(v2TIMMessage, textElem.getText());
            } else if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                startPushTextMsg(v2TIMMessage, "[图片]");
            } else if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
                startPushTextMsg(v2TIMMessage, "[语音]");
            } else {
                // Every element type other than text, image and sound ends up here, with the
                // custom payload decoded by getContent.
                parseCustomMsg(v2TIMMessage, content);
            }

        }
    }

    /**
     * Every early return means no sound. The checks run in this order: the chat page is open, a
     * suppressed service sender, the user has turned notifications off, family do-not-disturb,
     * per-account switches, staleness, and finally the flag.
     */
    private static void newMsgRing(V2TIMMessage v2TIMMessage, long pushTime) {
        if (PageManager.isPageOnFront("ChatActivity")){
            return;
        }

        if("notify_tips".equals(v2TIMMessage.getSender())){
            return;
        }
        if("notify_service".equals(v2TIMMessage.getSender())){
            String content = IMConversationManager.getContent(v2TIMMessage);
            if(!TextUtils.isEmpty(content) && content.contains("BARRAGE_NOTICE")){
                return;
            }
        }

        if ("intimacy_service".equals(v2TIMMessage.getSender())){
            return;
        }
        if (AppUtils.isOpenMsgNotify()) {
            // Only group messages are muted by the family do-not-disturb switch. One-to-one
            // messages skip this check.
            if (v2TIMMessage.getGroupID() != null && !"".equals(v2TIMMessage.getGroupID())) {
                if (BelvetiaGlobalSwitchHelper.INSTANCE.getFamilyDoNotDisturbSwitch()){
                    return;
                }
            }

            if (v2TIMMessage.getUserID() != null) {
                if ((v2TIMMessage.getUserID().equals("system_secretary") && CacheData.INSTANCE.getLittleSwitch() == 0)) {
                    return;
                }
                // For nights_service with the system switch at 0, only custom messages whose
                // payload mentions SystemNotice are muted. Its other messages still ring.
                if (v2TIMMessage.getUserID().equals("nights_service") && CacheData.INSTANCE.getSystemSwitch() == 0) {
                    if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                        byte[] customData = v2TIMMessage.getCustomElem().getData();
                        String s = new String(customData);
                        byte[] customElem = v2TIMMessage.getCustomElem().getData();
                        String content = new String(customElem);
                        if (content.contains("SystemNotice")) {
                            return;
                        }
                    }
                }
            }

            long messageTime = v2TIMMessage.getTimestamp(); // 消息时间，单位为秒或毫秒
            String messageTimeString = String.valueOf(messageTime);
            long currentTimeStamp = System.currentTimeMillis(); // 毫秒级
            long currentTime = 0; // 当前时间戳
            if (messageTimeString.length() == 10) { // 该时间戳为秒，当前时间转换为秒
                currentTime = currentTimeStamp / 1000;
            } else { // 该时间戳为毫秒
                currentTime = currentTimeStamp;
            }
            final long deltaTime = currentTime - messageTime;
            // The check is repeated here with > instead of the >= used in parser, so a message
            // exactly 10 units old, which parser already drops, would pass here.
            if (deltaTime > 10) {
                return;
            }


            if (pushTime > 0) {
                if (v2TIMMessage.getUserID() != null) {
                    if (v2TIMMessage.getUserID().equals("system_secretary")) {
                        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = v2TIMMessage.getOfflinePushInfo();
                        // A system_secretary message whose offline push title contains 微信 gets its
                        // own tone and skips the generic message tone.
                        if (v2TIMOfflinePushInfo != null && !TextUtils.isEmpty(v2TIMOfflinePushInfo.getTitle()) && v2TIMOfflinePushInfo.getTitle().contains("微信")) {
                            BelvetiaRingToneHelper.Companion.getInstance().playWxAccount();
                            return;
                        }
                    }
                }
                BelvetiaRingToneHelper.Companion.getInstance().playMessage("1");
            }
        }
    }

    private static void parseTextMsg(V2TIMMessage v2TIMMessage, String content) {
        // 收到的文字消息
        if(TextUtils.isEmpty(content)){
            return;
        }
        startPushTextMsg(v2TIMMessage, content);
    }
    /**
     * A message counts as a system message either by the background_push keyword in its payload or
     * by coming from nights_service. Everything else is treated as chat.
     */
    private static void parseCustomMsg(V2TIMMessage v2TIMMessage, String content){
        if (content.contains("background_push")
                || TextUtils.equals("nights_service", v2TIMMessage.getSender())) {
            // 收到的系统消息
            parseSystemMsg(v2TIMMessage, content);
            return;
        }
        parseChatMsg(v2TIMMessage, content);
    }

    private static void parseFriendOnline(String content){
        try {
            // Content that is not valid JSON throws JSONException, which is only printed, so no
            // notification is sent. optString returns an empty string for missing keys, so a
            // payload without username yields 你的亲密好友上线了！.
            JSONObject contentObj = new JSONObject(content);
            String userId = contentObj.optString("userId");
            String name = contentObj.optString("username");
            // 亲密好友小弹窗
            startPushFriendTextMsg(userId, "你的亲密好友" + name + "上线了！","亲密好友上线啦");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void parseChatMsg(V2TIMMessage v2TIMMessage, String content){
        // The friend-online keyword is tested before chatGift and before call parsing, so it takes
        // priority over both.
        if(content.contains("亲密好友上线了")){
            parseFriendOnline(content);
            return;
        }
        if(content.contains("chatGift")){
            // 私聊礼物消息
            startPushTextMsg(v2TIMMessage, "[礼物]");
            return;
        }
        parseMsgCall(v2TIMMessage, content);
    }

    private static void parseMsgCall(V2TIMMessage v2TIMMessage, String content){
        // A null result means the payload is not a call event. Such messages fall back to the
        // offline push description, and nothing is sent when there is no offline push info.
        BelvetiaIMNCallBean cameraCallBean = BelvetiaIMNMsgParser.callInfo(content);
        if (cameraCallBean == null) {
            if (v2TIMMessage.getOfflinePushInfo() != null) {
                // 非通话消息，推送离线推送的描述
                startPushTextMsg(v2TIMMessage, v2TIMMessage.getOfflinePushInfo().getDesc());
            }
            return;
        }

        String typeTxt;
        // Called types 1 and 3 are voice and every other value is video. For example, calledType 3
        // with eventType 2 gives [未接语音通话], and startPushCallMsg prefixes the sender nickname to
        // it.
        if (cameraCallBean.getCalledType() == 1 || cameraCallBean.getCalledType() == 3) {
            typeTxt = "语音";
        } else {
            typeTxt = "视频";
        }

        String msg = "";
        // 邀请通话消息
        if (cameraCallBean.getEventType() == 0) {
            msg = "邀请你" + typeTxt + "通话";
        }
        //处理未接通消息
        if (cameraCallBean.getEventType() == 2) {
            msg = "[未接" + typeTxt + "通话]";
        }
        // 忙线同样按未接通处理
        if (cameraCallBean.getEventType() == 3) {
            msg = "[未接" + typeTxt + "通话]";

        }
        // Event types other than 0, 2 and 3 leave msg empty, so those call events produce no
        // notification.
        if(!TextUtils.isEmpty(msg)){
            startPushCallMsg(v2TIMMessage, msg, cameraCallBean.getCalledType());
        }
    }

    private static void parseSystemMsg(V2TIMMessage v2TIMMessage, String content){
        try {
            // The payload must be JSON, but only jumpUrl and userId come from it. The visible text
            // and the title come from the offline push info. If that info is missing or its
            // description is empty, nothing is shown.
            JSONObject contentObj = new JSONObject(content);
            String jumpUrl = contentObj.optString("jumpUrl");
            String userId = contentObj.optString("userId");
            V2TIMOfflinePushInfo v2TIMOfflinePushInfo = v2TIMMessage.getOfflinePushInfo();
            String msg = "", senderName = "";
            if (v2TIMOfflinePushInfo != null) {
                msg = v2TIMOfflinePushInfo.getDesc();
                senderName = v2TIMOfflinePushInfo.getTitle();
            }
            if (TextUtils.isEmpty(msg)) {
                return;
            }

            startPushSystemTextMsg(msg, userId, jumpUrl, senderName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知应用层有文字消息进来。
     *
     * @param message 消息体
     * @param msg     消息内容
     */
    private static void startPushTextMsg(V2TIMMessage message, String msg) {
        BelvetiaImMsgPushInfo pushInfo = new BelvetiaImMsgPushInfo();
        String senderName = message.getNickName();
        // A non-empty group id marks the push as a group message. The user id prefers the
        // conversation's user id and falls back to the sender, which covers group messages where
        // getUserID is empty.
        if (message.getGroupID() != null && !message.getGroupID().isEmpty()) {
            pushInfo.setGroupId(message.getGroupID());
            pushInfo.setGroup(true);
        } else {
            pushInfo.setGroup(false);
        }
        if (message.getUserID() != null && !message.getUserID().isEmpty()) {
            pushInfo.setUserId(message.getUserID());
        } else {
            pushInfo.setUserId(message.getSender());
        }
        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = message.getOfflinePushInfo();
        // The push title is set only when the offline push info carries a non-empty title.
        // Otherwise it is left at whatever default BelvetiaImMsgPushInfo has.
        if (v2TIMOfflinePushInfo != null && v2TIMOfflinePushInfo.getTitle() != null && !v2TIMOfflinePushInfo.getTitle().isEmpty()) {
            pushInfo.setPushTitle(v2TIMOfflinePushInfo.getTitle());
        }
        pushInfo.setMsgId(message.getMsgID());
        // Message type 1 is shared by plain text, image, sound, gift and offline-description
        // notifications. Type 2 is used by startPushCallMsg and type 3 by startPushSystemTextMsg.
        pushInfo.setMsgType(1);
        pushInfo.setMsg(msg);
        pushInfo.setSenderName(senderName);
        pushInfo.setMsgTimeStamp(message.getTimestamp());
        pushInfo.setMyselfId(AppUtils.getUserId());
        BelvetiaMyNotifyManager.callBackMsg(pushInfo);
    }

    /**
     * Unlike startPushTextMsg, this sets no message id, timestamp or group fields, because it is
     * built from a parsed JSON payload rather than from a V2TIMMessage.
     */
    private static void startPushFriendTextMsg(final String userId, String msg, String senderName) {
        BelvetiaImMsgPushInfo pushInfo = new BelvetiaImMsgPushInfo();
        pushInfo.setUserId(userId);
        pushInfo.setMsgType(1);
        pushInfo.setMsg(msg);
        pushInfo.setSenderName(senderName);
        pushInfo.setMyselfId(AppUtils.getUserId());
        BelvetiaMyNotifyManager.callBackMsg(pushInfo);
    }

    /**
     * 通知应用层有邀请消息进来。
     *
     * @param message    消息体
     * @param msg        消息内容
     * @param callType     通话方式（1、3为语音，其他为视频）
     */
    private static void startPushCallMsg(V2TIMMessage message, String msg, int callType) {
        BelvetiaImMsgPushInfo pushInfo = new BelvetiaImMsgPushInfo();
        String senderName = message.getNickName();
        pushInfo.setUserId(message.getSender());
        pushInfo.setMsgType(2);
        pushInfo.setCallType(callType);
        // The nickname is joined to the text without a separator, so a nickname A with 邀请你视频通话
        // becomes A邀请你视频通话.
        pushInfo.setMsg(senderName + msg);
        pushInfo.setMsgTimeStamp(message.getTimestamp());
        pushInfo.setMyselfId(AppUtils.getUserId());
        BelvetiaMyNotifyManager.callBackMsg(pushInfo);
    }

    /**
     * 通知应用层有系统消息进来。
     *
     * @param msg    消息内容
     * @param userId 发送人id
     * @param url 小助手消息跳转链接
     * @param senderName 发送人昵称
     */
    private static void startPushSystemTextMsg(String msg, String userId, String url, String senderName) {
        // System pushes carry a jump URL and no message id or timestamp. userId and url may be
        // empty strings when the JSON lacked those keys.
        BelvetiaImMsgPushInfo pushInfo = new BelvetiaImMsgPushInfo();
        pushInfo.setUserId(userId);
        pushInfo.setMsgType(3);
        pushInfo.setUrl(url);
        pushInfo.setMsg(msg);
        pushInfo.setSenderName(senderName);
        pushInfo.setMyselfId(AppUtils.getUserId());

        BelvetiaMyNotifyManager.callBackMsg(pushInfo);
    }

    /**
     * This is used by parser for every element type. Only text and custom messages yield content,
     * and any other type gives an empty string.
     */
    public static String getContent(V2TIMMessage v2TIMMessage, int elemType) {
        if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            V2TIMTextElem elem = v2TIMMessage.getTextElem();
            return elem.getText();
        } else {
            return customContent(v2TIMMessage, elemType);
        }
    }

    /**
     * 读取自定义消息的内容，其他类型返回空串
     */
    private static String customContent(V2TIMMessage v2TIMMessage, int elemType) {
        String messageContent = "";
        if(v2TIMMessage == null){
            return messageContent;
        }
        if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            // The bytes are decoded with the platform default charset. A null or empty payload
            // gives an empty string rather than null, so callers can call contains on the result.
            byte[] data = v2TIMMessage.getCustomElem().getData();
            if (data != null && data.length > 0) {
                messageContent = new String(data);
            } else {
                messageContent = "";
            }
        }
        return messageContent;
    }


}
