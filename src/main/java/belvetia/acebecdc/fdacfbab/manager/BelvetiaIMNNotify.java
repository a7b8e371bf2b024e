/*
 * Turns incoming IM messages into either a notification ring or a push notice, and is marked
 * deprecated. parser is the entry point: it drops null and self-sent messages, rings through
 * newMsgRing when the app is in front, and otherwise drops messages ten or more seconds old before
 * routing them by element type. Text and custom content go through parseTextMsg or parseCustomMsg,
 * which split them into system, friend-online, gift and call notices. Each route ends in one of
 * four startPush methods, which fill a BelvetiaImMsgPushInfo and hand it to
 * BelvetiaMyNotifyManager.callBackMsg, or return without doing so when the text is empty.
 */
package belvetia.acebecdc.fdacfbab.manager;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMMessage;

import belvetia.app.im.bean.BelvetiaIMNCallBean;
import belvetia.acebecdc.fdacfbab.type.BelvetiaIMNCallEvent;
import belvetia.acebecdc.fdacfbab.util.BelvetiaIMNMsgParser;
import belvetia.base.common.bean.BelvetiaImMsgPushInfo;

import talnobex.belvetia.chat.base.manager.BelvetiaMyNotifyManager;
import talnobex.belvetia.chat.base.manager.PageManager;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.app.core.utils.trtc.BelvetiaRingToneHelper;
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalSwitchHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知消息推送
 */

@Deprecated
public class BelvetiaIMNNotify {
    private static final String TAG = "消息推送解析：";

    /**
     * The checks run in order, so while the app is in front a message can only ring and never
     * becomes a push notice, whatever its age or type.
     */
    public static void parser(V2TIMMessage message) {

        if (message == null) {
            return;
        }

        if (message.isSelf()) {
            return;
        }

        // 在前台就播放提示音
        if (PageManager.isAppFront()) {
            newMsgRing(message);
            return;
        }

        /*
         *    过滤10秒前的历史消息
         *    服务器给的是10位时间戳
         *    本地时间戳为13位
         */
        long timeStamp = System.currentTimeMillis();
        // The message timestamp is compared in its own unit: a 10-digit value is taken as seconds,
        // so the millisecond clock is divided by 1000 first. Example: a clock of 1700000005000
        // becomes 1700000005, so a message at 1700000000 is 5 seconds old and passes, while one at
        // 1699999990 is 15 seconds old and is dropped. Any other length leaves the clock in
        // milliseconds.
        if (String.valueOf(message.getTimestamp()).length() == 10) {
            timeStamp = timeStamp / 1000;
        }
        // The cutoff is inclusive here, so a message exactly 10 seconds old is dropped, while
        // newMsgRing only drops it once it is older than 10.
        if (timeStamp - message.getTimestamp() >= 10) {
            return;
        }

        //不推自己发送的消息
        String sender = message.getSender();
        // Also skips a message whose sender id equals the logged-in user id from AppUtils, on top
        // of the isSelf check above.
        if (!TextUtils.isEmpty(sender) && sender.equals(AppUtils.getUserIdStr())) {
            return;
        }

        String data;
        // Java matches IMAGE and SOUND to their own cases even though default is written above
        // them. Only other element types, such as custom, reach default, and it ends with break,
        // so nothing falls through.
        switch (message.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                String text = message.getTextElem().getText();
                parseTextMsg(message, text);
                break;
            default:
                //其他消息，看实际发了什么内容
                data = BelvetiaIMNMsgParser.getContent(message);
                // Non-text, non-custom types get an empty string from getContent, so they stop
                // here without a notice.
                if (TextUtils.isEmpty(data)) {
                    return;
                }

                parseCustomMsg(message, data);
                break;


            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                startPushTextMsg(message, "[图片]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                startPushTextMsg(message, "[语音]");
                break;
        }
    }

    /**
     * Plays the message tone while the app is in front, unless the chat page is showing, the
     * conversation user is notify_tips, or the message-notify switch is off.
     */
    private static void newMsgRing(V2TIMMessage message) {
        if (PageManager.isPageOnFront("ChatActivity")) {//聊天页面不处理
            return;
        }

        if ("notify_tips".equals(message.getUserID()))
            return;

        if (AppUtils.isOpenMsgNotify()) {
            // A group message, meaning one with a non-empty group id, stays silent when the family
            // do-not-disturb switch is on.
            if (message.getGroupID() != null && !"".equals(message.getGroupID()) && BelvetiaGlobalSwitchHelper.INSTANCE.getFamilyDoNotDisturbSwitch()) {//群开启免打扰
                return;
            }
            // system_secretary conversations stay silent when the little switch is 0.
            // nights_service custom messages stay silent when the system switch is 0 and their raw
            // data contains SystemNotice. Other senders, and nights_service messages of other
            // types, still ring.
            if (message.getUserID() != null) {//系统消息未开启不出提示音
                if (message.getUserID().equals("system_secretary") && CacheData.INSTANCE.getLittleSwitch() == 0) {
                    return;
                }
                if (message.getUserID().equals("nights_service") && CacheData.INSTANCE.getSystemSwitch() == 0 && message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                    String data = new String(message.getCustomElem().getData());
                    if (data.contains("SystemNotice"))
                        return;
                }
            }

            //过滤10秒前的历史消息
            long timeStamp = System.currentTimeMillis();
            if (String.valueOf(message.getTimestamp()).length() == 10) {
                timeStamp = timeStamp / 1000;
            }
            // Same seconds-or-milliseconds handling as in parser, but here a message exactly 10
            // seconds old still rings.
            if (timeStamp - message.getTimestamp() > 10) {
                return;
            }
            BelvetiaRingToneHelper.Companion.getInstance().playMessage("4");
        }

    }


    private static void parseTextMsg(V2TIMMessage message, String data) {
        // An empty text element produces nothing; otherwise the text itself becomes the notice
        // body.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        startPushTextMsg(message, data);
    }

    private static void parseCustomMsg(V2TIMMessage message, String data) {
        // Payloads are sorted by substring, not by parsing: any content containing background_push
        // is treated as a system push, and everything else as chat content.
        if (data.contains("background_push")) {//后台推送通知
            parseSystemMsg(data);
        } else {
            parseChatMsg(message, data);
        }
    }

    /**
     * Reads userId and username from the payload JSON. optString gives an empty string for a
     * missing key, so a missing username still produces the online notice, just without a name.
     * Invalid JSON is printed and dropped.
     */
    private static void parseFriendOnline(String data) {//好友上线提示框
        try {
            JSONObject object = new JSONObject(data);
            String userId = object.optString("userId");
            String msg = "你的亲密好友" + object.optString("username") + "上线了！";
            startPushFriendTextMsg(userId, msg, "亲密好友上线啦");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void parseChatMsg(V2TIMMessage message, String data) {
        // The checks run in order, so a payload that contains both the online phrase and chatGift
        // is handled as a friend-online notice.
        if (data.contains("亲密好友上线了")) {
            parseFriendOnline(data);
            return;
        }
        if (data.contains("chatGift")) {
            startPushTextMsg(message, "[礼物]");
            return;
        }
        parseMsgCall(message, data);
    }

    private static void parseMsgCall(V2TIMMessage message, String data) {
        // callInfo returns null for anything that is not a recognised call payload, and that ends
        // the chain with no notice.
        BelvetiaIMNCallBean info = BelvetiaIMNMsgParser.callInfo(data);

        if (info == null) {
            return;
        }
        String callTypeString;
        String callString = "";
        // Called type 1 or 3 is labelled voice; every other value, including 0 or unknown ones, is
        // labelled video.
        switch (info.getCalledType()) {
            case 1:
            case 3:
                callTypeString = "语音";
                break;
            default:
                callTypeString = "视频";
                break;
        }

        // Only CALL, CANCEL and OUT_TIME produce text, and CANCEL and OUT_TIME both read as a
        // missed call. Other events, such as RECEIVE, HANGUP, REFUSE or BUSY, leave callString
        // empty, so no notice is pushed.
        if (info.getEventType() == BelvetiaIMNCallEvent.CALL) {
            callString = "邀请你" + callTypeString + "通话";
        }

        if (info.getEventType() == BelvetiaIMNCallEvent.CANCEL) {
            callString = "[未接" + callTypeString + "通话" + "]";
        }

        if (info.getEventType() == BelvetiaIMNCallEvent.OUT_TIME) {
            callString = "[未接" + callTypeString + "通话" + "]";
        }

        if (!TextUtils.isEmpty(callString)) {
            startPushCallMsg(message, callString, info.getCalledType());
        }
    }

    /**
     * Reads content, jumpUrl, userId and title; missing keys become empty strings, and empty
     * content means startPushSystemTextMsg sends nothing.
     */
    private static void parseSystemMsg(String data) {
        try {
            JSONObject object = new JSONObject(data);
            String content = object.optString("content");
            String jumpUrl = object.optString("jumpUrl");
            String userId = object.optString("userId");
            String title = object.optString("title");

            startPushSystemTextMsg(content, userId, jumpUrl, title);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    // 开始推送后台推送过来的消息
    private static void startPushTextMsg(V2TIMMessage message, String text) {
        // Builds a type 1 notice with the sender's nickname and the message timestamp. The
        // empty-text check comes after the object is filled, so empty text just discards it.
        BelvetiaImMsgPushInfo pushInfo = new BelvetiaImMsgPushInfo();
        String name = "";

        name = message.getNickName();

        pushInfo.setUserId(message.getSender());
        pushInfo.setMsgType(1);
        pushInfo.setMsg(text);
        pushInfo.setSenderName(name);
        pushInfo.setMsgTimeStamp(message.getTimestamp());
        pushInfo.setMyselfId(AppUtils.getUserId());

        if (TextUtils.isEmpty(text)) {
            return;
        }

        BelvetiaMyNotifyManager.callBackMsg(pushInfo);
    }

    /**
     * Works like startPushTextMsg but for the friend-online notice: the user id and display title
     * come from the payload, and no timestamp is set.
     */
    private static void startPushFriendTextMsg(String userId, String text, String senderName) {
        BelvetiaImMsgPushInfo pushInfo = new BelvetiaImMsgPushInfo();
        pushInfo.setUserId(userId);
        pushInfo.setMsgType(1);
        pushInfo.setMsg(text);
        pushInfo.setSenderName(senderName);
        pushInfo.setMyselfId(AppUtils.getUserId());

        if (TextUtils.isEmpty(text)) {
            return;
        }

        BelvetiaMyNotifyManager.callBackMsg(pushInfo);
    }

    // 开始推送后台推送过来的音视频通话消息
    private static void startPushCallMsg(V2TIMMessage message, String text, int callType) {
        // Builds a type 2 notice carrying the call type, with the nickname placed before the call
        // text. For example, nickname A with CANCEL on a voice call gives A[未接语音通话]. Unlike the
        // text notice, no sender name is set.
        BelvetiaImMsgPushInfo pushInfo = new BelvetiaImMsgPushInfo();
        String name = message.getNickName();

        pushInfo.setUserId(message.getSender());
        pushInfo.setMsgType(2);
        pushInfo.setCallType(callType);
        pushInfo.setMsg(name + text);
        pushInfo.setMsgTimeStamp(message.getTimestamp());
        pushInfo.setMyselfId(AppUtils.getUserId());

        if (TextUtils.isEmpty(text)) {
            return;
        }

        BelvetiaMyNotifyManager.callBackMsg(pushInfo);
    }

    // 开始推送后台推送过来的系统类型的消息
    private static void startPushSystemTextMsg(String text, String userId, String jumpUrl, String title) {
        // Builds a type 3 notice: the payload title goes into the sender-name field, jumpUrl into
        // the URL field, and no timestamp is set.
        BelvetiaImMsgPushInfo pushInfo = new BelvetiaImMsgPushInfo();
        pushInfo.setUserId(userId);
        pushInfo.setMsgType(3);
        pushInfo.setUrl(jumpUrl);
        pushInfo.setMsg(text);
        pushInfo.setSenderName(title);
        pushInfo.setMyselfId(AppUtils.getUserId());

        if (TextUtils.isEmpty(text)) {
            return;
        }

        BelvetiaMyNotifyManager.callBackMsg(pushInfo);
    }

}
