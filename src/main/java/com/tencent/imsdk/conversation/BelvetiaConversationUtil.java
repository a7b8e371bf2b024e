/*
 * Turns a conversation's last message into short preview text for the conversation list, and sorts
 * such lists. Entry points accept an IMConversation, a V2TIMConversation, a
 * BelvetiaIMConversationBean.Conversation or a bare V2TIMMessage. Each reduces to an element-type
 * switch: text goes through parseTextContent, and custom payloads go through parseCustomContent's
 * ordered chain of substring tests, where the first match wins. Any result still holding braces
 * counts as unrecognised raw JSON and is swapped for an upgrade prompt unless it contains
 * "FateAngel", and two variants then let a short tip in cloudCustomData override the text.
 */
package com.tencent.imsdk.conversation;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

import belvetia.app.im.bean.BelvetiaIMNCallBean;
import belvetia.app.im.bean.BelvetiaIMNCustomTipsBean;
import belvetia.app.im.bean.BelvetiaIMNTipsBean;
import belvetia.module.im.bean.BelvetiaIMNTipsMsgBean;
import belvetia.app.im.bean.IMNQuestionBean;
import belvetia.acebecdc.fdacfbab.util.BelvetiaIMNMsgParser;
import belvetia.badabcfd.dbbfecad.bean.BelvetiaIMConversationBean;
import belvetia.app.data.bean.ActivityMsgbean;
import belvetia.app.data.bean.ActivityMsginfo;
import belvetia.app.data.bean.ConfessionContent;
import belvetia.app.data.bean.ConfessionInfo;
import belvetia.app.data.bean.CustomGifBody;
import belvetia.app.data.bean.CustomMsgContent;
import belvetia.app.data.bean.CustomMsgInfo;
import belvetia.app.data.bean.BelvetiaMsgCustomInfoBean;
import belvetia.app.data.bean.QuestionAnswerContent;
import belvetia.app.data.bean.QuestionAnswerInfo;
import belvetia.app.data.bean.TipsInfoDataV3;
import belvetia.app.data.bean.TipsInfoV3;
import belvetia.app.data.bean.TrueWordsAnswerContent;
import belvetia.app.data.bean.TrueWordsAnswerInfo;
import belvetia.app.data.bean.TrueWordsContent;
import belvetia.app.data.bean.TrueWordsInfo;

import talnobex.com.zysj.mjy.imlib.base.BelvetiaCallModelTwo;
import talnobex.belvetia.chat.app.utils.AppUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BelvetiaConversationUtil {
    private static final String TAG = "ConversationUtil_";

    /**
     * Keys are businessID and action joined with "_": a custom payload with businessID
     * "chatConfession" and action 12 builds "chatConfession_12" and matches.
     */
    private static final List<String> specialTextColorList =
        Arrays.asList("chatConfession_12");

    /**
     * Unwraps the IMConversation and hands it to the overload that matches the type
     * getConversation() returns.
     */
    public static String getConversationLastContent(IMConversation imConversation, int sortMode) {

        return getConversationLastContent(imConversation.getConversation(), sortMode);
    }

    public static String getConversationLastContentHoney(V2TIMConversation conversation, int sortMode) {
        // Builds the plain preview first; the tip step may replace it with text from the last
        // message's cloudCustomData.
        String lastContent = getConversationLastContent(conversation, sortMode);
        V2TIMMessage lastV2TIMMessage = conversation.getLastMessage();
        return getConversationLastContentTip(lastV2TIMMessage, lastContent);
    }

    /**
     * Reads BelvetiaMsgCustomInfoBean from cloudCustomData, taking sender-side fields for a
     * self-sent message and receiver-side fields otherwise. Short text beats the prefix, the
     * prefix is wrapped in brackets, and values that are empty, "null" or a single space are
     * skipped. Example: a self-sent message with an empty senderShortText and senderShortPrefix
     * "X" gives "[X]". With neither value usable, or on a parse error, the incoming result is
     * kept.
     */
    private static String getConversationLastContentTip(V2TIMMessage lastV2TIMMessage, String result) {
        // 右下角小标签逻辑
        if (lastV2TIMMessage != null && !TextUtils.isEmpty(lastV2TIMMessage.getCloudCustomData())) {
            String cloudCustomData = lastV2TIMMessage.getCloudCustomData();
            BelvetiaMsgCustomInfoBean bean =
                null;
            try {
                bean = new Gson()
                    .fromJson(cloudCustomData,
                        BelvetiaMsgCustomInfoBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }
            String shortTip;
            String shortText;
            if (lastV2TIMMessage.isSelf()) {
                shortTip = bean.getSenderShortPrefix();
                // 自己发的消息取右下角端内给自己的文案
                shortText = bean.getSenderShortText();
            } else {
                shortTip = bean.getReceiverShortPrefix();
                // 对方发的消息取右下角给接收方的文案
                shortText = bean.getReceiverShortText();
            }
            if (TextUtils.isEmpty(shortTip) && TextUtils.isEmpty(shortText)) {
                return result;
            }

            if (!TextUtils.isEmpty(shortText) && !shortText.equals("null") && !shortText.equals(" ")) {
                return shortText;
            } else if (!TextUtils.isEmpty(shortTip) && !shortTip.equals("null") && !shortTip.equals(
                " ")) {
                return "[" + shortTip + "]";
            }
        }
        return result;
    }

    public static String getConversationLastContent(V2TIMConversation v2TIMConversation, int sortMode) {

        String content = startParse(v2TIMConversation);

        // Custom payloads the chain does not recognise come back as raw JSON, so any result
        // containing both "{" and "}" is replaced by the upgrade prompt unless it contains
        // "FateAngel". A plain text message that contains braces is replaced as well.
        if (!TextUtils.isEmpty(content) && content.contains("{") && content.contains("}")) {
            if (content.contains("FateAngel")) {
                return content;
            }
            return "对方发来消息，请升级到最新版本查看此消息";
        }
        return content;
    }

    public static String getConversationLastContent(BelvetiaIMConversationBean.Conversation conversation, int sortMode) {

        String content = startParse(conversation);

        // Applies the same brace filter as the V2TIMConversation overload, here to the bean's last
        // message.
        if (!TextUtils.isEmpty(content) && content.contains("{") && content.contains("}")) {
            if (content.contains("FateAngel")) {
                return content;
            }
            return "对方发来消息，请升级到最新版本查看此消息";
        }
        return content;
    }

    /**
     * Used when only a message is at hand: preview, then the brace filter, then the
     * cloudCustomData tip override.
     */
    public static String getConversationLastContent(V2TIMMessage lastMessage) {

        String content = getConversationLastContentFloat(lastMessage);

        return getConversationLastContentTip(lastMessage, content);
    }

    private static String getConversationLastContentFloat(V2TIMMessage lastMessage) {

        String content = getContent(lastMessage);

        if (!TextUtils.isEmpty(content) && content.contains("{") && content.contains("}")) {
            if (content.contains("FateAngel")) {
                return content;
            }
            return "对方发来消息，请升级到最新版本查看此消息";
        }
        return content;
    }

    /**
     * 获取最后一条消息的内容
     */
    private static String startParse(V2TIMConversation v2TIMConversation) {
        // A null conversation or last message gives an empty string, and so does any element type
        // other than text, image, sound, video or custom.
        if (v2TIMConversation == null) {
            return "";
        }
        V2TIMMessage lastMessage = v2TIMConversation.getLastMessage();
        if (lastMessage == null) {
            return "";
        }

        if (lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            String text = lastMessage.getTextElem().getText();
            return parseTextContent(text);
        } else if (lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            return "[图片]";
        } else if (lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
            return "[语音]";
        } else if (lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {
            return "[视频]";
        } else if (lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            // isSelf is passed along so that parseCustomContent can choose between sender-side and
            // receiver-side text.
            return parseCustomContent(lastMessage.getCustomElem().getData(), lastMessage.isSelf(),
                lastMessage.getCloudCustomData());
        }

        return "";
    }

    /**
     * 获取最后一条消息的内容
     */
    private static String startParse(BelvetiaIMConversationBean.Conversation conversation) {
        if (conversation == null) {
            return "";
        }
        BelvetiaIMConversationBean.Conversation.LastMessage lastMessage = conversation.getLastMessage();
        if (lastMessage == null) {
            return "";
        }

        if (lastMessage.elemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            String text = lastMessage.textElem();
            return parseTextContent(text);
        } else if (lastMessage.elemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            return "[图片]";
        } else if (lastMessage.elemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
            return "[语音]";
        } else if (lastMessage.elemType() == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {
            return "[视频]";
        } else if (lastMessage.elemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            BelvetiaIMConversationBean.Conversation.LastMessage.MessageBaseElement customElem = lastMessage
                .customElem();
            // A message typed as custom but with no custom element gives an empty string.
            if (customElem == null) {
                return "";
            }
            return parseCustomContent(customElem.data(), lastMessage.isSelf(),
                lastMessage.cloudCustomData());
        }

        return "";
    }

    /**
     * Mirrors startParse but starts from a message instead of a conversation.
     */
    private static String getContent(V2TIMMessage lastMessage) {
        if (lastMessage == null) {
            return "";
        }

        if (lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            String text = lastMessage.getTextElem().getText();
            return parseTextContent(text);
        } else if (lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            return "[图片]";
        } else if (lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
            return "[语音]";
        } else if (lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {
            return "[视频]";
        } else if (lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return parseCustomContent(lastMessage.getCustomElem().getData(), lastMessage.isSelf(),
                lastMessage.getCloudCustomData());
        }

        return "";
    }

    /**
     * 处理特殊字段
     *
     * @param imConversation conversation
     */
    public static boolean specialTextColor(IMConversation imConversation) {
        if (imConversation == null) {
            return false;
        }

        V2TIMMessage lastMessage = imConversation.getLastMessage();
        if (lastMessage == null) {
            return false;
        }

        // Only custom elements can qualify. The bytes are decoded with the platform default
        // charset, and both "businessID" and "action" must appear before the JSON is parsed; a
        // missing action reads as 0 through optInt, so the key ends in "_0".
        if (lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            byte[] contentBytes = lastMessage.getCustomElem().getData();
            if (contentBytes == null) {
                return false;
            }
            String content = null;
            try {
                content = new String(contentBytes);
                if (content != null && content.contains("businessID")
                    && content.contains("action")) {
                    JSONObject jsonObject = new JSONObject(content);
                    int action = jsonObject.optInt("action");
                    String businessID = jsonObject.optString("businessID");

                    businessID
                        = businessID + "_" + action;
                    if (specialTextColorList.contains(businessID)) {
                        return true;
                    }
                }
            } catch (JSONException e) {
                // A payload that is not valid JSON counts as not special.
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }

    /**
     * Tests run in order and the first hit wins; a null text gives an empty string.
     */
    private static String parseTextContent(String content) {
        if (content == null) {
            return "";
        }
        if(content.contains("恭喜亲密度已达")){
            return "[恭喜解锁]";
        }else if (content.contains("系统风险提示#&")) {
            return "[系统风险提示]";
        } else if (content.contains("24小时未处理消息#&")) {
            return "[联系方式请求过期]";
        } else if (content.contains("剩余聊天次数")) {
            return "[提示消息]";
        }
        // 没对上的不要给处理
        return content;
    }

    /**
     * Labels a custom payload through a chain of substring tests whose order matters. The first
     * branch that returns ends the chain, while a branch whose parse fails or finds no body falls
     * through to the later tests. Self-sent messages mostly take sender-side fields and received
     * ones receiver-side fields, with the exceptions noted below. A payload that nothing matches
     * is returned raw and then meets the brace filter.
     */
    private static String parseCustomContent(byte[] contentBytes, boolean isSelf, String cloudCustomData) {

        if (contentBytes == null) {
            return "";
        }

        String content = new String(contentBytes);
        if (content.contains("&FailMsg")) {
            // Example: "hi&FailMsg..." gives the failed-send label followed by "hi", the text
            // before the first marker.
            String errMsg = content.split("&FailMsg")[0];
            return "[发送失败]" + errMsg;
        }

        BelvetiaIMNCallBean callBean = BelvetiaIMNMsgParser.callInfo(content);

        // Any payload that BelvetiaIMNMsgParser reads as a call ends here: calledType 1 or 3 is
        // labelled voice, and every other value video.
        if (callBean != null) {
            int calledType = callBean.getCalledType();
            if (calledType == 1 || calledType == 3) {
                return "[语音通话]";
            } else {
                return "[视频通话]";
            }
        }

        if (content.contains("ACTIVITY_IM")){
            try {
                ActivityMsginfo activityMsginfo = new Gson().fromJson(content, ActivityMsginfo.class);
                if (activityMsginfo != null) {
                    // The text sits in a second JSON document inside body.extJsonStr; a missing
                    // body throws inside the try, and the chain continues.
                    ActivityMsgbean bean = new Gson().fromJson(activityMsginfo.getBody().getExtJsonStr(), ActivityMsgbean.class);
                    if (bean != null) {
                        // 自己发的消息取右下角端内给自己的文案
                        if (isSelf) {
                            return bean.getSenderText();
                        } else {
                            return bean.getReceiverText();
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (content.contains("Family:Biz:Tip") && cloudCustomData != null) {
            try {
                // The bean comes from the CustomData entry of cloudCustomData, serialised again
                // and parsed a second time. If that entry is absent the bean stays null, the
                // getter throws, and the catch lets later tests run. Received messages use the
                // other-side prefix here, not the receiver prefix.
                HashMap map = new Gson().fromJson(cloudCustomData, HashMap.class);
                BelvetiaMsgCustomInfoBean customInfoBean = null;
                if (map != null && map.get("CustomData") != null) {
                    String jsonString = new Gson().toJson(map.get("CustomData"));
                    customInfoBean = new Gson().fromJson(jsonString, BelvetiaMsgCustomInfoBean.class);
                }
                // 自己发的消息取右下角端内给自己的文案
                if (isSelf) {
                    return "[" + customInfoBean.getSenderShortPrefix() + "]";
                } else {
                    return "[" + customInfoBean.getOtherShortPrefix() + "]";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Matching is case-sensitive, so "GIFT" here and "chatGift" further down are separate
        // tests.
        if (content.contains("GIFT")) {
            return "[礼物消息]";
        } else if (content.contains("Family:Biz:Gift")) {
            return "[礼物消息]";
        } else if (content.contains("Family:Biz:RedPackage")) {
            return "[红包消息]";
        }

        if (content.contains("SameCityTips") && cloudCustomData != null) {
            // Brackets the sender or receiver prefix read from cloudCustomData itself, not from a
            // CustomData entry.
            try {
                BelvetiaMsgCustomInfoBean customInfoBean = new Gson()
                    .fromJson(cloudCustomData,
                        BelvetiaMsgCustomInfoBean.class);
                // 自己发的消息取右下角端内给自己的文案
                if (isSelf) {
                    return "[" + customInfoBean.getSenderShortPrefix() + "]";
                } else {
                    return "[" + customInfoBean.getReceiverShortPrefix() + "]";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (content.contains("ChatGIF")) {
            try {
                CustomGifBody gifBody = new Gson().fromJson(content, CustomGifBody.class);
                // A non-empty description is shown; a missing one or any parse error gives the
                // generic sticker label.
                if (gifBody.getBody().getDesc() != null && !gifBody.getBody().getDesc().equals("")) {
                    return gifBody.getBody().getDesc();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "[动画表情]";
        } else if (content.contains("TipsInteractToUserButton") || content.contains(
            "TipsNotGoldButton")) {
            try {
                BelvetiaIMNTipsMsgBean belvetiaIMNTipsMsgBean
                    = new com.google.gson.Gson()
                    .fromJson(
                        content, BelvetiaIMNTipsMsgBean.class);
                // Returns body.shortMsg, or null when the payload has no body or fails to parse;
                // either way no later test is tried.
                if (belvetiaIMNTipsMsgBean != null) {
                    BelvetiaIMNTipsMsgBean.BodyBean body
                        = belvetiaIMNTipsMsgBean.getBody();
                    if (body != null) {
                        return body.getShortMsg();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        } else if (content.contains("Brainteasers")) {
            return "[脑筋急转弯]";
        } else if (content.contains("TacitQA")) {
            try {
                IMNQuestionBean questionBean = new Gson().fromJson(content, IMNQuestionBean.class);
                // Shows the question and the answer joined with no separator when an answer
                // exists, and the generic label otherwise.
                if (questionBean.getBody().getAnswer() != null && !questionBean.getBody().getAnswer().equals("")) {
                    return questionBean.getBody().getQuestion() + questionBean.getBody().getAnswer();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "[默契问答]";
        } else if (content.contains("SilkBag")) {
            return "[恭喜你们获得一个升温锦囊]";
        }

        // "CustomTipsV3" also contains "CustomTips", so this test must come first; a V3 payload
        // with no body, or one that fails to parse, falls into the CustomTips branch below.
        if (content.contains("CustomTipsV3")) {
            try {
                TipsInfoV3 tipsInfoV3 = new Gson().fromJson(content, TipsInfoV3.class);
                TipsInfoDataV3 bodyV3 = tipsInfoV3.getBody();
                if (bodyV3 != null) {
                    // 自己发的消息取右下角端内给自己的文案
                    if (isSelf) {
                        return bodyV3.getSenderShort();
                    } else {
                        return bodyV3.getReceiverShort();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (content.contains("CustomTips")) {
            // This parse sits outside any try, and a missing body gives an empty string instead of
            // falling through.
            BelvetiaIMNCustomTipsBean tipsBean = new com.google.gson.Gson()
                .fromJson(content, BelvetiaIMNCustomTipsBean.class);
            if (tipsBean.getBody() == null) {
                return "";
            }
            // 自己发的消息取右下角端内给自己的文案
            if (isSelf) {
                return tipsBean.getBody().getSenderShortTip();
            } else {
                return tipsBean.getBody().getReceiverShortTip();
            }

        } else if (content.contains("chatGift")) {
            return "[礼物消息]";
        } else if (content.contains("系统风险提示#&")) {
            return "[系统风险提示]";
        } else if (content.contains("恭喜你们亲密度已达")) {
            return "[恭喜解锁]";
        }else if (content.contains("恭喜亲密度已达")) {
            return "[恭喜解锁]";
        } else if (content.contains("剩余聊天次数")
            || content.contains("chatSendPhone")
        ) {
            // The chat-count notice and the phone-sending prompt share the generic tip label.
            return "[提示消息]";
        } else {
            // Reached only when none of the fixed labels above apply; an empty contact label lets
            // the chain continue.
            String contact = parseContact(content);
            if (!TextUtils.isEmpty(contact)) {
                return contact;
            }
        }

        // parseGuard returns the raw content when no known action matches, which ends the chain
        // with raw JSON.
        if (content.contains("chatguard")) {
            return parseGuard(content);
        }

        if (content.contains("\"action\":12")) {
            String festival = parseFestival(content);
            if (!TextUtils.isEmpty(festival)) {
                return festival;
            }
        }

        if (content.contains("\"action\":26")
            || content.contains("\"action\":27")
            || content.contains("\"action\":31")
            || content.contains("chatFirstPay")) {
            String paiPai = parsePaiPai(content);
            if (!TextUtils.isEmpty(paiPai)) {
                return paiPai;
            }
        }

        // Needs both the chatRiskTip businessID and action 34 or 35; a null bean falls through to
        // later tests.
        if (content.contains("\"businessID\":\"chatRiskTip\"")
            && (content.contains("\"action\":34") || content.contains(
            "\"action\":35"))) {
            BelvetiaIMNTipsBean tipsBean =
                BelvetiaIMNMsgParser.getIMNTipsBean(
                    content);
            if (tipsBean != null) {
                return tipsBean.getShortTips();
            }
        }

        if (content.contains("\"businessID\":\"LoveShack\"")) {
            try {
                ConfessionInfo confessionInfo = new Gson().fromJson(content, ConfessionInfo.class);
                if (confessionInfo != null) {
                    ConfessionContent body = confessionInfo.getBody();
                    if (body != null) {
                        // Takes the receiver-side text in both directions.
                        return body.getReceiverShortStr();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (content.contains("HotHeartQ")) {
            try {
                TrueWordsInfo trueWordsInfo = new Gson().fromJson(content, TrueWordsInfo.class);
                TrueWordsContent trueWordsContentBody = trueWordsInfo.getBody();
                if (trueWordsContentBody == null) {
                    return content;
                } else {
                    // Unlike most branches, a self-sent question shows receiverShort and a
                    // received one shows senderShort; a missing body returns the raw payload.
                    if (isSelf) {
                        return trueWordsContentBody.getReceiverShort();
                    } else {
                        return trueWordsContentBody.getSenderShort();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (content.contains("HotHeartA")) {
            try {
                TrueWordsAnswerInfo trueWordsAnswerInfo = new Gson()
                        .fromJson(content, TrueWordsAnswerInfo.class);
                TrueWordsAnswerContent trueWordsAnswerBody = trueWordsAnswerInfo.getBody();
                if (trueWordsAnswerBody == null) {
                    return content;
                } else {
                    // Answers show senderShort in both directions.
                    return trueWordsAnswerBody.getSenderShort();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (content.contains("ChatDiceQ")) {
            try {
                // Dice questions and answers are both parsed as QuestionAnswerInfo and use the
                // same swapped mapping as HotHeartQ.
                QuestionAnswerInfo diceQuestionInfo = new Gson().fromJson(content, QuestionAnswerInfo.class);
                QuestionAnswerContent diceQuestionContentBody = diceQuestionInfo.getBody();
                if (diceQuestionContentBody == null) {
                    return content;
                } else {
                    if (isSelf) {
                        return diceQuestionContentBody.getReceiverShort();
                    } else {
                        return diceQuestionContentBody.getSenderShort();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (content.contains("ChatDiceA")) {
            try {
                QuestionAnswerInfo diceAnswerInfo = new Gson().fromJson(content, QuestionAnswerInfo.class);
                QuestionAnswerContent diceAnswerContentBody = diceAnswerInfo.getBody();
                if (diceAnswerContentBody == null) {
                    return content;
                } else {
                    if (isSelf) {
                        return diceAnswerContentBody.getReceiverShort();
                    } else {
                        return diceAnswerContentBody.getSenderShort();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // A catch-all for payloads that carry all four sender and receiver fields, reached only
        // after every named business type above has missed.
        if (content.contains("receiverContent") && content.contains("receiverShort") &&
                content.contains("senderContent") && content.contains("senderShort")) {
            try {
                CustomMsgInfo customMsgInfo = new Gson().fromJson(content, CustomMsgInfo.class);
                CustomMsgContent customMsgContentBody = customMsgInfo.getBody();
                if (customMsgContentBody != null) {
                    // 自己发的消息取右下角端内给自己的文案
                    if (isSelf) {
                        return customMsgContentBody.getSenderShort();
                    } else {
                        return customMsgContentBody.getReceiverShort();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        // 没对上的默认给原文案
        return content;
    }

    private static String parseFestival(String content) {
        try {
            if (content.contains("action") && content.contains("businessID")) {
                new Gson().fromJson(content, BelvetiaCallModelTwo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String parsePaiPai(String content) {
        try {
            if (content.contains("action") && content.contains("businessID")) {
                new Gson().fromJson(content, BelvetiaCallModelTwo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 11-联系方式，9-邀请填写联系方式，10-交换联系方式
     *
     * @param content 消息内容
     */
    private static String parseContact(String content) {
        // Action tests are substring matches on the JSON text: content with "chatcontact" and
        // "action":10 gives the exchange label. Without "chatcontact" only the expiry marker is
        // checked, and the empty string tells the caller to continue.
        if (content.contains("chatcontact")) {
            if (content.contains("\"action\":9")) {
                return "[邀请填写联系方式]";
            } else if (content.contains("\"action\":10")) {
                return "[交换联系方式]";
            } else if (content.contains("\"action\":11")) {
                return "[查看联系方式]";
            }
        }

        if (content.contains("24小时未处理消息#&")) {
            return "[联系方式请求过期]";
        }

        return "";
    }

    /**
     * 20-邀请守护，21-邀请延长守护，22-守护成功，23-延长守护成功，24-拒绝守护
     */
    private static String parseGuard(String content) {
        // Tests are substring matches on the action value, so content without one of these actions
        // comes back unchanged.
        if (content.contains("\"action\":20")) {
            return "[收到邀请守护]";
        } else if (content.contains("\"action\":21")) {
            return "[收到邀请延长守护]";
        } else if (content.contains("\"action\":22")) {
            return "[守护成功]";
        } else if (content.contains("\"action\":23")) {
            return "[延长守护成功]";
        } else if (content.contains("\"action\":24")) {
            return "[拒绝守护邀请]";
        }
        return content;
    }

    /**
     * 排序会话列表
     *
     * @param list session list
     */
    public static void startSortConversation(List<IMConversation> list, int sortType) {
        // Sorts in place with a comparator that applies its keys in order: pinned first, then
        // conversations without a last message ahead of those with one, then the sortType key,
        // then newer last-message time, then larger orderKey. Any exception from the sort is
        // logged and not rethrown.
        try {
            list.sort((o1, o2) -> {
                // A null entry compares equal to everything.
                if (o1 == null || o2 == null) {
                    return 0;
                }

                // Pinned conversations are placed before unpinned ones.
                if (o1.isPinned() != o2.isPinned()) {
                    // Returning 1 when only o2 is pinned moves o2 ahead of o1.
                    return o2.isPinned() ? 1 : -1;
                }

                V2TIMMessage o1LastMessage = o1.getLastMessage();
                V2TIMMessage o2LastMessage = o2.getLastMessage();
                // A positive result puts o1 after o2, so a conversation with no last message sorts
                // ahead of one that has a message.
                if (o1LastMessage != null && o2LastMessage == null) {
                    return 1;
                }

                if (o1LastMessage == null) {
                    return o2LastMessage == null ? 0 : -1;
                }

                try {
                    // An exception here, such as a missing stored record from getConversationInfo,
                    // skips both the sortType key and the timestamp and leaves orderKey to decide.
                    if (sortType == 2) {
                        //最近浏览排序
                        long o1V2LongUID = BelvetiaConversationInitHelper
                            .INSTANCE
                            .getConversationInfo(AppUtils.toLong(
                                o1.getC2cUserID())).getB();


                        long o2V2LongUID = BelvetiaConversationInitHelper
                            .INSTANCE
                            .getConversationInfo(AppUtils.toLong(
                                o2.getC2cUserID())).getB();



                        // The larger b value from the stored record sorts first.
                        if (o1V2LongUID != o2V2LongUID) {
                            return Long
                                .compare(
                                    o2V2LongUID, o1V2LongUID);
                        }


                    } else if (sortType == 3) {
                        //未读消息排序
                        Boolean o1IsUnreaded = BelvetiaConversationInitHelper
                            .INSTANCE
                            .getConversationInfo(AppUtils.toLong(
                                o1.getC2cUserID())).getO();

                        Boolean o2IsUnreaded = BelvetiaConversationInitHelper
                            .INSTANCE
                            .getConversationInfo(AppUtils.toLong(
                                o2.getC2cUserID())).getO();

                        // Comparing o2 with o1 puts records whose o is true first.
                        if (o1IsUnreaded != o2IsUnreaded) {
                            return Boolean
                                .compare(
                                    o2IsUnreaded, o1IsUnreaded);
                        }


                    } else if (sortType == 4) {
                        //我未回复消息排序
                        boolean o1FromAnotherOne = false;
                        if (o1.getLastMessage() != null) {
                            o1FromAnotherOne = o1.getLastMessage().isSelf();
                        }

                        boolean o2FromAnotherOne = false;
                        if (o2.getLastMessage() != null) {
                            o2FromAnotherOne = o2.getLastMessage().isSelf();
                        }

                        // Boolean.compare orders false before true, so conversations whose last
                        // message this user did not send come first.
                        if (o1FromAnotherOne != o2FromAnotherOne) {
                            return Boolean
                                .compare(
                                    o1FromAnotherOne, o2FromAnotherOne);
                        }

                    } else if (sortType == 5) {
                        //对方未回复消息排序
                        boolean o1FromAnotherOne = false;
                        if (o1.getLastMessage() != null) {
                            o1FromAnotherOne = o1.getLastMessage().isSelf();
                        }

                        boolean o2FromAnotherOne = false;
                        if (o2.getLastMessage() != null) {
                            o2FromAnotherOne = o2.getLastMessage().isSelf();
                        }

                        // Arguments are swapped relative to sortType 4, so conversations whose
                        // last message this user sent come first.
                        if (o1FromAnotherOne != o2FromAnotherOne) {
                            return Boolean
                                .compare(
                                    o2FromAnotherOne, o1FromAnotherOne);
                        }

                    }

                    long o1ConversationLastMsgTaime = o1LastMessage.getTimestamp();
                    long o2ConversationLastMsgTaime = o2LastMessage.getTimestamp();

                    // Reached on ties and for sortType values with no branch of their own; the
                    // later timestamp comes first.
                    if (o1ConversationLastMsgTaime != o2ConversationLastMsgTaime) {
                        return Long
                            .compare(
                                o2ConversationLastMsgTaime, o1ConversationLastMsgTaime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The final tiebreak puts the larger orderKey first, and equal keys compare as 0.
                if (o2.getOrderKey() == o1.getOrderKey()) {
                    return 0;
                }

                try {
                    return Long.compare(o2.getOrderKey(), o1.getOrderKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
