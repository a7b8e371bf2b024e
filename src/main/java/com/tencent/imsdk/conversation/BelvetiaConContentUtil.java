package com.tencent.imsdk.conversation;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

import belvetia.im.chat.bean.BelvetiaIMNFateAngelBean;
import belvetia.app.im.bean.BelvetiaIMNMsgLocalBean;
import belvetia.baaecfeb.ecafbacu.bean.ConversationBean;
import belvetia.app.data.bean.BelvetiaMsgCustomInfoBean;

public class BelvetiaConContentUtil {

    private static Gson gson = new Gson();

    public static ConversationBean getConversationInfo(V2TIMConversation conversation) {

        // conversation must be non-null; it is dereferenced at once.
        V2TIMMessage message = conversation.getLastMessage();
        if (message == null) {
            return null;
        }

        String content = BelvetiaConversationUtil.getConversationLastContent(message);
        // Returns null when there is no last message or its content is empty.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        ConversationBean bean = new ConversationBean();
        bean.setSendFail(isSendFail(message));
        bean.setForbidContent(getForbidContent(message, content));
        return bean;
    }

    private static boolean isSendFail(V2TIMMessage message) {
        if (message != null) {
            if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                String local = message.getLocalCustomData();
                if (local != null && !local.equals("")) {
                    // No try block here, so a parse exception from the local data reaches the
                    // caller.
                    if (gson.fromJson(local, BelvetiaIMNMsgLocalBean.class).getMsgType() == 37) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static String getForbidContent(V2TIMMessage msg, String content) {
        // Only our own messages whose text contains "*" are replaced with the violation text.
        // Everything else comes back unchanged.
        if (content.contains("*")) {//敏感
            if (msg != null && msg.isSelf()) {
                String customData = msg.getCloudCustomData();
                if (!TextUtils.isEmpty(customData)) {
                    try {
                        BelvetiaMsgCustomInfoBean customInfo = gson.fromJson(customData, BelvetiaMsgCustomInfoBean.class);
                        if (customInfo.getViolationContent() != null && !customInfo.getViolationContent().equals("")) {
                            return customInfo.getViolationContent();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return content;
    }

    private static boolean isAngle(String content) {
        // Any string containing "#FateAngelReplyTimeout" also contains "FateAngel".
        if (content.contains("#FateAngelReplyTimeout") || content.contains("FateAngel")) {//超时
            return true;
        }
        return false;
    }

    private static boolean isAngleOutTime(V2TIMMessage message, String content) {
        if (content.contains("#FateAngelReplyTimeout")) {//超时
            return true;
        }
        return false;
    }

    private static String getAngleContent(V2TIMMessage message, String content) {
        // The timeout marker is tested before parsing, so that text never reaches the JSON parse.
        if (content.contains("#FateAngelReplyTimeout")) {//超时
            return "回复钻石得奖励";
        }
        BelvetiaIMNFateAngelBean.BodyBean body;
        try {
            body = gson.fromJson(content, BelvetiaIMNFateAngelBean.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        body.getShortTips();
        return "";
    }

}
