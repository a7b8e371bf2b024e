/*
 * Routes conversation updates from the IM SDK through static methods. isConversation classifies a
 * single conversation by its user ID and type into a code of 0, 1, 2 or 3, and triggers the
 * system-message or secretary helper for two reserved IDs. parseSex(List) posts the whole update
 * list on EventBus, then checks recent messages for video-call warnings and service notices. While
 * Constants.videoCalling is set, it also inspects notify_service entries for call review pushes.
 * Calls share static state: one reused list event, one reused wrapper for preview text, and a
 * pending video-reminder user ID that is cleared once matched.
 */
package com.tencent.imsdk.conversation;

import android.text.TextUtils;

import com.tencent.imsdk.DongcheConShowChatIconHelper;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.jaltavel.mjy.ui.activity.HomePage;

import belvetia.feature.intimacy.manager.BelvetiaIntimacyRaiseHelper;
import belvetia.bfbcdeba.deaabaab.callback.BelvetiaCallbackLong;

import talnobex.com.zysj.mjy.data.HomePageData;
import talnobex.com.zysj.mjy.web.BelvetiaHtmlTaskDialogWeb;
import talnobex.belvetia.app.common.event.BelvetiaEventHoneyFra;
import talnobex.belvetia.bfbcdeba.deaabaab.eventbus.BelvetiaEventSex;
import talnobex.belvetia.base.common.eventbus.BelvetiaEventVideoRemind;
import talnobex.belvetia.bfbcdeba.deaabaab.eventbus.BelvetiaEventVideoWarring;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalHtmlHelper;
import org.greenrobot.eventbus.EventBus;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IMConversationManager {

        private static String TAG = "IMConversationManager_";
        /**
         * Single wrapper reused by isConversation to compute preview text; it keeps the last
         * conversation it was given between calls.
         */
        private static IMConversation tempConversation;
    /**
     * Reused for every list update, so each post delivers the same event instance with its list
     * replaced.
     */
    private static BelvetiaEventHoneyFra eventHoneyFra;
    private static BelvetiaSystemMessageHelper systemHelper;
    //正在视频通话的用户id
    private static String videoRemindCallUserId;
    /**
     * parseSecretary clears this value when a conversation with the matching ID arrives, so each
     * set yields at most one reminder event.
     */
    public static void setVideoRemindCallUserId(String userId){
        videoRemindCallUserId=userId;
    }
    public static BelvetiaCallbackLong dynamicUnReadCallback;
    public static void setDynamicUnReadCallback(BelvetiaCallbackLong callback){
        dynamicUnReadCallback=callback;
    }

    /**
     * Returns 2 for nights_service after initialising the system message helper, and 3 for
     * system_secretary after handing the conversation to the secretary data helper. Returns 1 for
     * conversations of type 1, the SDK's one-to-one type. All other cases return 0, including
     * reserved service IDs and IDs that AppUtils.toLong maps to 0. The ID checks run before the
     * type check, so a reserved ID keeps its code even on a one-to-one conversation.
     */
    public static int isConversation(V2TIMConversation newConversation,String userId){

        if("system_cmd".endsWith(userId)
                || "notify_tips".equals(userId)
                ||"dynamic_tips".equals(userId)
                ||"notify_service".equals(userId)
                || "video_effect".equals(userId)){
            return 0;
        }
        if("nights_service".equals(userId)){
            BelvetiaSystemMessageHelper.INSTANCE.init();
            return 2;
        }
        if (TextUtils.equals("system_secretary",userId)) {
            //系统秘书 类型3
            BelvetiaSecretaryDataHelper.INSTANCE.receive(newConversation);
            return 3;
        }
        if(AppUtils.toLong(userId) == 0){
            return 0;
        }

        if(1 == newConversation.getType()){
            return 1;
        }

        // For unpinned conversations, puts the SDK object into the shared tempConversation,
        // computes its preview in mode 3, and logs when both the preview and the last message are
        // empty; the result is 0 either way.
        if(!newConversation.isPinned()){
            //空消息时输出日志
            if(tempConversation == null){
                tempConversation = new IMConversation();
            }
            tempConversation.setConversation(newConversation);
            V2TIMMessage lastMessage = newConversation.getLastMessage();
            String content = BelvetiaConversationUtil.getConversationLastContent(tempConversation, 3);
            if(TextUtils.isEmpty(content) && lastMessage == null){
                if(BelvetiaConfigValue.isOpenLog){
                    BelvetiaLogUtil.d(TAG, "列表消息的接收数据信息：过滤6:"+newConversation.getShowName());
                    BelvetiaLogUtil.d(TAG, "列表消息的接收数据信息：过滤6content:"+content);
                    if(lastMessage == null){
                        BelvetiaLogUtil.d(TAG, "列表消息的接收数据信息：过滤6message==null:");
                    }
                }
                return 0;
            }
        }

        return  0;
    }


    /**
     * 分发会话列表更新，并解析视频通话相关的通知
     */
    public static void parseSex(List<V2TIMConversation> v2TIMConversations){

        if(v2TIMConversations != null && v2TIMConversations.size()>0) {
            if(eventHoneyFra == null){
                eventHoneyFra = new BelvetiaEventHoneyFra();
            }
            eventHoneyFra.setConversationList(v2TIMConversations);
            EventBus.getDefault().post(eventHoneyFra);
            // For updates of one or two conversations, a first entry with unread messages restarts
            // the chat icon helper.
            if(v2TIMConversations.size() <3){
                V2TIMConversation v2TIMConversation = v2TIMConversations.get(0);
                if(v2TIMConversation != null && v2TIMConversation.getUnreadCount()>0){
                    DongcheConShowChatIconHelper.INSTANCE.restart();
                }
            }

        }

        // Both run on every call and return early on a null or empty list; each applies its own
        // size limit.
        parseVideoWarring(v2TIMConversations);
        parseSecretary(v2TIMConversations);

        // The call review check runs only during a video call, only for updates of one to three
        // conversations, and only on notify_service entries.
        if(!Constants.videoCalling)return;
        if(v2TIMConversations == null || v2TIMConversations.size() == 0){
            return;
        }
        if(v2TIMConversations.size() >3){
            return;
        }
        for(V2TIMConversation v2TIMConversation : v2TIMConversations){
            if(v2TIMConversation == null){
                continue;
            }
            String useId = v2TIMConversation.getUserID();
            if( TextUtils.equals("notify_service",useId)){
                parseSex(v2TIMConversation);
            }
        }

    }

    /**
     * 秘书消息解析
     */
    private static void parseSecretary(List<V2TIMConversation> v2TIMConversations) {
        if(v2TIMConversations == null || v2TIMConversations.size() == 0){
            return;
        }
        // Only updates of one or two conversations are parsed, so larger list refreshes skip the
        // per-message handling below.
        if(v2TIMConversations.size() >=3){
            return;
        }
        Iterator<V2TIMConversation> iterator = v2TIMConversations.iterator();
        while (iterator.hasNext()) {
            V2TIMConversation v2TIMConversation = iterator.next();
            if(v2TIMConversation == null){
                continue;
            }
            V2TIMMessage lastMessage = v2TIMConversation.getLastMessage();
            if(lastMessage == null){
                continue;
            }
            String useId = v2TIMConversation.getUserID();

            // The reminder check comes before the age check, so it fires even for a message older
            // than 60 seconds; the pending ID is cleared even when the show name is empty and no
            // event is posted.
            if(!TextUtils.isEmpty(videoRemindCallUserId)&& TextUtils.equals(videoRemindCallUserId,useId)){
                videoRemindCallUserId=null;
                if(!TextUtils.isEmpty(v2TIMConversation.getShowName())) {
                    EventBus.getDefault().post(new BelvetiaEventVideoRemind(v2TIMConversation.getShowName()));
                }
            }

            // A 10-digit timestamp is treated as seconds and compared against the current time in
            // seconds; for any other length, the current time stays in milliseconds. Example:
            // timestamp 1000000000 and current time 1000000045000 ms give 1000000045 - 1000000000
            // = 45, which is under 60, so the message is handled.
            long timeStamp = lastMessage.getTimestamp();
            long currentTimes =System.currentTimeMillis();
            String useTime = String.valueOf(timeStamp);
            if(useTime.length() == 10){
                currentTimes = currentTimes/1000;
            }
            long deleteTime = currentTimes - timeStamp;
            //如果消息大于60秒，那么就不处理了
            if(deleteTime >= 60){
                continue;
            }
            if(TextUtils.equals("system_secretary",useId)){
                BelvetiaSecretaryDataHelper.INSTANCE.receive(v2TIMConversation);
            }

            if(TextUtils.equals("nights_service",useId)){
                String content = getContent(v2TIMConversation);
                if(!TextUtils.isEmpty(content)) {
                    // An ActivityPopup payload on a conversation with unread messages opens the
                    // HTML task dialog while the home page is not finished. The outer JSON's body
                    // string is parsed again as JSON and its url is used, falling back to the
                    // global dialog URL when empty; with both empty, nothing is shown. Malformed
                    // JSON is printed and skipped.
                    if (content.contains("ActivityPopup") && v2TIMConversation.getUnreadCount()>0) {
                        HomePage activity = HomePageData.getPage();
                        if(!AppUtils.isPageFinish(activity)){
                            BelvetiaHtmlTaskDialogWeb htmlDialogHelper = activity.getHtmlTaskHelper();
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(content);
                                String body1 = jsonObject.optString("body");
                                JSONObject objectBody = new JSONObject(body1);
                                String bodyJson = objectBody.toString();
                                final String url = objectBody.optString("url");
                                // The dialog is shown through BelvetiaZyBaseAgent.HANDLER rather
                                // than on the calling thread, with bodyJson and url captured
                                // before the post.
                                BelvetiaZyBaseAgent.HANDLER.post(()->{
                                    String htmlUrl = url;
                                    String confhtmlUrl = BelvetiaGlobalHtmlHelper.INSTANCE.getHtmlDialogUrl();
                                    if(TextUtils.isEmpty(htmlUrl)){
                                        htmlUrl = confhtmlUrl;
                                    }
                                    if(!TextUtils.isEmpty(htmlUrl) && htmlUrl != null)htmlDialogHelper.show(bodyJson, htmlUrl);
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }else if(content.contains("BARRAGE_NOTICE")){
                    }
                }
            }

                //新的服务通知的解析
            if(TextUtils.equals("notify_service",useId)){

                parseNotifyService(v2TIMConversation);

            }

            if(TextUtils.equals("intimacy_service",useId)){
                BelvetiaIntimacyRaiseHelper.INSTANCE.add(v2TIMConversation.getLastMessage());
            }
            // Every conversation that has a last message and passes the 60-second check reaches
            // the call check manager, whatever its user ID.
            BelvetiaCheckCallManager.checkCall(v2TIMConversation.getLastMessage());
        }

    }

    private static void parseNotifyService(V2TIMConversation v2TIMConversation) {
    }

    /**
     * 检查视频预警
     */
    private static void parseVideoWarring(List<V2TIMConversation> v2TIMConversations){
        // Runs only during a video call and for updates of one to three conversations. For content
        // containing TOAST_MSG, it parses the JSON and posts a warning event carrying the content
        // field, or "" when that field is absent.
        if(!Constants.videoCalling)return;
        if(v2TIMConversations == null || v2TIMConversations.size() == 0){
            return;
        }
        if(v2TIMConversations.size() >3){
            return;
        }
        Iterator<V2TIMConversation> iterator = v2TIMConversations.iterator();
        while (iterator.hasNext()) {
            V2TIMConversation v2TIMConversation = iterator.next();
            if(v2TIMConversation == null){
                continue;
            }
            String content = getContent(v2TIMConversation);
            if(TextUtils.isEmpty(content))continue;
            if(content.contains("TOAST_MSG")){
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String warring = jsonObject.optString("content");
                    BelvetiaEventVideoWarring warringEvent = new BelvetiaEventVideoWarring();
                    warringEvent.setWarring(warring);
                    EventBus.getDefault().post(warringEvent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the custom payload for custom messages and the text for text messages. It returns ""
     * for null input, a missing last message or any other element type.
     */
    public static String getContent(V2TIMConversation conversation){
        String content = "";
        if(conversation == null){
            return  content;
        }
        V2TIMMessage lastMessage = conversation.getLastMessage();
        if(lastMessage == null){
            return  content;
        }
        if(lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM){
            content = AppUtils.getMsgCustomData(lastMessage);
        }
        if(lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT){
            content = lastMessage.getTextElem().getText();
        }
        return content;
    }

    public static String getContent(V2TIMMessage lastMessage){
        String content = "";

        if(lastMessage == null){
            return  content;
        }
        if(lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM){
            content = AppUtils.getMsgCustomData(lastMessage);
        }
        if(lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT){
            content = lastMessage.getTextElem().getText();
        }
        return content;
    }

    /**
     * 解析消息
     */
    private static void parseSex(V2TIMConversation v2TIMConversation){
        if(v2TIMConversation == null){
            return;
        }
        V2TIMMessage message = v2TIMConversation.getLastMessage();
        if(message == null){
            return;
        }
        int elemType = message.getElemType();
        String content = "";
        // Only custom messages are read; any other type leaves content empty, so the method
        // returns.
        if(elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM){
            content = AppUtils.getMsgCustomData(message);
        }

        if(TextUtils.isEmpty(content))return;
        if(content.contains("CHECK_VIDEO_CALL_PUSH")){
            try {
                JSONObject jsonObject = new JSONObject(content);
                long tagUserId = jsonObject.optLong("tagUserId");//拨打者ID
                boolean checkResult = jsonObject.optBoolean("checkResult");
                // The timestamp is treated as milliseconds and the age is truncated to whole
                // seconds, and a push older than 5 seconds is dropped. Example: an age of 5999 ms
                // gives 5 and is handled, while 6000 ms gives 6 and is dropped. A missing
                // timestamp reads as 0, so its age is far above 5 and it is dropped.
                long timesta =  jsonObject.optLong("timestamp");
                String violationTips = jsonObject.optString("violationTips");
                long endTime =System.currentTimeMillis();
                long s = (endTime - timesta)/1000;
                if(s >5){
                    return;
                }
                BelvetiaEventSex sexEvent = new BelvetiaEventSex();
                // The event's open flag is the inverse of checkResult.
                sexEvent.setOpen(!checkResult);
                sexEvent.setFromUserId(tagUserId);
                if(violationTips != null){
                    sexEvent.setViolationTips(violationTips);
                }
                EventBus.getDefault().post(sexEvent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
