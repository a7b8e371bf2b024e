/*
 * Binds Tencent IM V2TIMMessage data into chat-list view holders, covering voice messages, call
 * records, a diamond income badge, violation text and the parts of a profile card (dynamic
 * thumbnails, topic suggestions, tags and verification badges). loadVoiceMsg is the main voice
 * path: it sets the read or delivered label, the duration text, the send state and the unread dot,
 * then wires tap-to-play and adds the diamond and tips rows. Each message's local custom int
 * serves as a per-message read flag: 0 shows the unread dot, and playing or translating a voice
 * message sets it to 1. The message's cloud custom data is JSON that Gson parses into
 * BelvetiaMsgCustomInfoBean for the income and violation fields. Playback first fetches the sound
 * URL asynchronously, so playing and animating happen only inside the SDK success callback.
 */
package belvetia.im.chat.chatpage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSoundElem;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import belvetia.acebecdc.fdacfbab.R;
import belvetia.app.im.bean.BelvetiaIMNCallBean;
import belvetia.module.im.chatpage.holder.BelvetiaIMNChatMsgHolderCardInfoUiFour;
import belvetia.im.chat.chatpage.holder.BelvetiaIMNChatMsgHolderVoice;
import belvetia.im.chat.chatpage.holder.IMNChatMsgHolderCall;
import belvetia.module.im.chatpage.manager.BelvetiaIMNChatPlayVoiceManager;
import belvetia.im.chat.util.BelvetiaIMNAppUtil;
import belvetia.acebecdc.fdacfbab.util.BelvetiaIMNMsgParser;
import belvetia.acebecdc.fdacfbab.util.BelvetiaIMNTranslateVoiceToText;
import belvetia.app.data.bean.BelvetiaMsgCustomInfoBean;
import belvetia.common.base.bean.impageinfo;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;

import com.blankj.utilcode.util.SizeUtils;
import talnobex.belvetia.app.core.em.BelvetiaAppUiType;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.base.common.utils.BelvetiaGsonHelper;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.app.core.utils.trtc.BelvetiaRingToneHelper;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

/**
 * Adapter-facing helper; the public load and get methods come from BelvetiaIMNChatAdapterLoadImpl,
 * and the private cardInfo methods fill a BelvetiaIMNChatMsgHolderCardInfoUiFour.
 */
public class BelvetiaIMNChatAdapterLoadHelper
        extends BelvetiaIMSendChatEvent
        implements BelvetiaIMNChatAdapterLoadImpl {

    /**
     * Inflation context for the verification badges built in cardInfoVerify.
     */
    private Context context;
    /**
     * Profile read by cardInfoTag for the age and by the translate click handler for the SvipA
     * check; only the latter checks it for null.
     */
    private impageinfo userInfo;

    /**
     * Inflates one thumbnail item per call and appends it to dynamicParent, so calling it in a
     * loop adds items in call order; type 3 also reveals the video overlay icon.
     */
    private void cardInfoDynamicItem(Activity activity, LinearLayout dynamicParent, String videoUrl, int type) {
        View dynamiclayout = activity.getLayoutInflater().inflate(R.layout.belvetia_chat_page_dynammic_ui_four, null, false);
        ImageView dynammicImg = dynamiclayout.findViewById(R.id.chatDynamicIcon);
        if (type == 3) {
            ImageView chatDynamicVideoIcon = dynamiclayout.findViewById(R.id.chatDynamicVideoIcon);
            chatDynamicVideoIcon.setVisibility(View.VISIBLE);
        }

        // The tap sends chat page event 7 with the current chat user id, but only while the
        // hosting activity is not finishing.
        dynammicImg.setOnClickListener(view -> {
            if (!AppUtils.isPageFinish(activity)) {
                sendChatPageEvent(7, Constants.chatPageUserId);
            }
        });
        dynamicParent.addView(dynamiclayout);
        // The image is loaded after the item is attached, using the full path that
        // AppUtils.getCompletePath builds from videoUrl.
        GlideUtilNew.load(dynammicImg, AppUtils.getCompletePath(videoUrl));
    }


    private void cardInfoTopic(BelvetiaIMNChatMsgHolderCardInfoUiFour itemHolder, impageinfo info) {
        View layoutTopic = itemHolder.suggestParent;
        TextView layoutSugTopic = itemHolder.suggest;
        TextView title = itemHolder.title;

        List<String> topiclist = info.getTopicList();
        // A null or empty list hides the whole topic block and returns before the title is
        // touched, so the title keeps its previous text.
        if (topiclist == null || topiclist.size() == 0) {
            layoutTopic.setVisibility(View.GONE);
            return;
        }
        layoutTopic.setVisibility(View.VISIBLE);

        // Each topic is wrapped in quotes and followed by a space, so ["A","B"] becomes "\"A\"
        // \"B\" " with a trailing space.
        String tagdai = "";
        Iterator<String> iteratong = topiclist.iterator();
        while (iteratong.hasNext()) {
            tagdai += "\"" + iteratong.next() + "\" ";
        }
        String strTitle;
        // Gender 0 selects the 他 wording and any other value selects 她; the same text is the title
        // and also the prefix of the suggestion line.
        if (AppUtils.getMyGender() == 0) {
            strTitle = "可以跟他聊聊";
        } else {
            strTitle = "可以跟她聊聊";
        }
        title.setText(strTitle);
        layoutSugTopic.setText(strTitle + tagdai);
    }


    private void cardInfoTag(BelvetiaIMNChatMsgHolderCardInfoUiFour itemHolder, impageinfo info) {
        // Age comes from the userInfo field, not from the info parameter that drives the rest of
        // this method.
        itemHolder.userAge.setText(userInfo.getAge() + "岁");
        // A height of 0 hides both the value and its divider; any other value is shown with a "cm"
        // suffix.
        if (info.getHeight() == 0) {
            itemHolder.height.setVisibility(View.GONE);
            itemHolder.heightLine.setVisibility(View.GONE);
        } else {
            itemHolder.height.setText(info.getHeight() + "cm");
            itemHolder.height.setVisibility(View.VISIBLE);
            itemHolder.heightLine.setVisibility(View.VISIBLE);
        }

        // The job and the address are each shown only when non-empty, and their divider or
        // container is hidden together with them.
        if (TextUtils.isEmpty(info.getJob())) {
            itemHolder.profession.setVisibility(View.GONE);
            itemHolder.professionLine.setVisibility(View.GONE);
        } else {
            itemHolder.profession.setText(info.getJob());
            itemHolder.profession.setVisibility(View.VISIBLE);
            itemHolder.professionLine.setVisibility(View.VISIBLE);
        }

        String address = info.getAddress();
        if (!TextUtils.isEmpty(address)) {
            itemHolder.infocard_address_lin.setVisibility(View.VISIBLE);
            itemHolder.address.setText(address);
            itemHolder.address.setVisibility(View.VISIBLE);
        } else {
            itemHolder.infocard_address_lin.setVisibility(View.GONE);
            itemHolder.address.setVisibility(View.GONE);
        }
    }


    private void cardInfoVerify(BelvetiaIMNChatMsgHolderCardInfoUiFour itemHolder, impageinfo info) {

        ViewGroup vLayout = itemHolder.infoVLayout;
        // A holder without this container gets no badges at all.
        if (vLayout == null) {
            return;
        }
        // Clearing first matters because holders are recycled: without it every rebind would stack
        // another set of badges.
        vLayout.removeAllViews();
        // One params object with an 8dp right margin is shared by all three badges.
        LinearLayout.LayoutParams vItemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vItemLayoutParams.rightMargin = SizeUtils.dp2px(8f);

        // All three badges inflate the same item layout and differ only in background, text, color
        // and click action.
        View vRealItemView = LayoutInflater.from(context).inflate(R.layout.belvetia_chat_page_user_info_v_item, null);
        View vNameItemView = LayoutInflater.from(context).inflate(R.layout.belvetia_chat_page_user_info_v_item, null);
        View vPhoneItemView = LayoutInflater.from(context).inflate(R.layout.belvetia_chat_page_user_info_v_item, null);

        TextView vRealItemTV = vRealItemView.findViewById(R.id.vItemTv);
        TextView vNameItemTV = vNameItemView.findViewById(R.id.vItemTv);
        TextView vPhoneItemTV = vPhoneItemView.findViewById(R.id.vItemTv);

        // Verified badges are added right away; UI11 shows a short label in a per-badge accent
        // color, while other UI types show the 已 label in black.
        if (info.isRealPersonVerified()) {
            vRealItemTV.setBackgroundResource(R.mipmap.belvetia_card_icon_real);
            if (BelvetiaConfigValue.UI_TYPE == BelvetiaAppUiType.UI11) {
                vRealItemTV.setText("真人认证");
                vRealItemTV.setTextColor(Color.parseColor("#FFFF7134"));
            } else {
                vRealItemTV.setText("已真人认证");
                vRealItemTV.setTextColor(Color.parseColor("#000000"));
            }
            itemHolder.infoVLayout.addView(vRealItemView, vItemLayoutParams);
        } else {
            // An unverified badge is grey, invites the peer by name and gets a tap handler instead
            // of being added here.
            vRealItemTV.setBackgroundResource(R.mipmap.belvetia_card_icon_real_un);
            vRealItemTV.setTextColor(Color.parseColor("#999999"));
            vRealItemTV.setText("邀" + AppUtils.getHisName() + "真人认证");
            vRealItemTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IMNChatActivity chatPage = BelvetiaIMNAppUtil.getChatPage();
                    if (!AppUtils.isPageFinish(chatPage)) {
                        // The three invite taps send 0, 1 and 3 respectively, and each first
                        // checks that the chat page is not finishing.
                        chatPage.getPresenter().reportInviteVerify(0);
                    }
                }
            });

        }

        if (info.isRealNameVerified()) {
            vNameItemTV.setBackgroundResource(R.mipmap.belvetia_card_icon_real2);
            if (BelvetiaConfigValue.UI_TYPE == BelvetiaAppUiType.UI11) {
                vNameItemTV.setText("实名认证");
                vNameItemTV.setTextColor(Color.parseColor("#FF2FCCC2"));
            } else {
                vNameItemTV.setText("已实名认证");
                vNameItemTV.setTextColor(Color.parseColor("#000000"));
            }
            itemHolder.infoVLayout.addView(vNameItemView, vItemLayoutParams);
        } else {
            vNameItemTV.setBackgroundResource(R.mipmap.belvetia_card_icon_real2_un);
            vNameItemTV.setTextColor(Color.parseColor("#999999"));
            vNameItemTV.setText("邀" + AppUtils.getHisName() + "实名认证");
            vNameItemTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IMNChatActivity chatPage = BelvetiaIMNAppUtil.getChatPage();
                    if (!AppUtils.isPageFinish(chatPage)) {
                        chatPage.getPresenter().reportInviteVerify(1);
                    }
                }
            });
        }

        if (info.isPhoneVerified()) {
            vPhoneItemTV.setBackgroundResource(R.mipmap.belvetia_card_icon_phone);
            if (BelvetiaConfigValue.UI_TYPE == BelvetiaAppUiType.UI11) {
                vPhoneItemTV.setText("手机认证");
                vPhoneItemTV.setTextColor(Color.parseColor("#FF4DA0FF"));
            } else {
                vPhoneItemTV.setText("已手机认证");
                vPhoneItemTV.setTextColor(Color.parseColor("#000000"));
            }
            itemHolder.infoVLayout.addView(vPhoneItemView, vItemLayoutParams);
        } else {
            vPhoneItemTV.setBackgroundResource(R.mipmap.belvetia_card_icon_phone_un);
            vPhoneItemTV.setTextColor(Color.parseColor("#999999"));
            vPhoneItemTV.setText("邀" + AppUtils.getHisName() + "手机认证");
            vPhoneItemTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IMNChatActivity chatPage = BelvetiaIMNAppUtil.getChatPage();
                    if (!AppUtils.isPageFinish(chatPage)) {
                        chatPage.getPresenter().reportInviteVerify(3);
                    }
                }
            });
        }

        // A badge still without a parent is an unverified one, so all unverified badges end up
        // after the verified ones: unverified real person with verified name and phone gives the
        // order name, phone, real.
        if (vRealItemView.getParent() == null) {
            itemHolder.infoVLayout.addView(vRealItemView, vItemLayoutParams);
        }
        if (vNameItemView.getParent() == null) {
            itemHolder.infoVLayout.addView(vNameItemView, vItemLayoutParams);
        }
        if (vPhoneItemView.getParent() == null) {
            itemHolder.infoVLayout.addView(vPhoneItemView, vItemLayoutParams);
        }
    }

    @Override
    public void loadDiamond(V2TIMMessage message, LinearLayout diamondParent, TextView textView, boolean isDiamondGrey) {
        //isDiamondGrey 不用钻石图标用灰色
        if (diamondParent == null || textView == null) {
            return;
        }
        // Hidden by default so a recycled holder does not show a previous message's diamonds.
        diamondParent.setVisibility(View.GONE);
        String cloudCustomData = message.getCloudCustomData();
        log("loadDiamond " + cloudCustomData);

        if (TextUtils.isEmpty(cloudCustomData)) {
            return;
        }

        try {
            // The substring test skips Gson parsing for data that has no income field.
            if (cloudCustomData.contains("income")) {
                BelvetiaMsgCustomInfoBean customBean = BelvetiaGsonHelper.getGson().fromJson(cloudCustomData, BelvetiaMsgCustomInfoBean.class);
                if (customBean != null) {
                    int income = customBean.getIncome();
                    // Non-negative income shows, for example, income 5 as "钻石+5"; a negative value
                    // keeps the badge hidden.
                    if (income >= 0) {
                        textView.setText("钻石+"+income);
                        diamondParent.setVisibility(View.VISIBLE);
                        ImageView img = diamondParent.findViewById(R.id.chatPageDiamond);

                        // isDiamondGrey selects the grey diamond icon instead of the normal small
                        // one.
                        if (isDiamondGrey) {
                            img.setBackgroundResource(R.mipmap.belvetia_message_icon_diamond_hui);
                        } else {
                            img.setBackgroundResource(R.mipmap.belvetia_diamond_icon_small);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public String getViolationDes(V2TIMMessage message) {
        // Only the sender's own messages can carry violation text; every other path returns the
        // empty string.
        if (!message.isSelf()) {
            return "";
        }
        String cloudCustomData = message.getCloudCustomData();
        if (TextUtils.isEmpty(cloudCustomData)) {
            return "";
        }

        // Parsing happens only when the raw JSON mentions ViolationContent, and an empty parsed
        // value still yields "".
        if (cloudCustomData.contains("ViolationContent")) {
            BelvetiaMsgCustomInfoBean customBean = BelvetiaGsonHelper.getGson().fromJson(cloudCustomData, BelvetiaMsgCustomInfoBean.class);

            String violationContent = customBean.getViolationContent();
            if (!TextUtils.isEmpty(violationContent)) {
                return violationContent;
            }
        }
        return "";
    }


    @Override
    public void loadVoiceMsg(RecyclerView.ViewHolder holder, V2TIMMessage message) {
        if (!(holder instanceof BelvetiaIMNChatMsgHolderVoice)) {
            return;
        }
        BelvetiaIMNChatMsgHolderVoice itemHolder = (BelvetiaIMNChatMsgHolderVoice) holder;
        V2TIMSoundElem soundElem = message.getSoundElem();
        if (soundElem == null) {
            return;
        }
        CacheData cacheData = CacheData.INSTANCE;
        //语音消息内容加“已读/已送达”
        if (itemHolder.chatpage_unread_text != null) {
            // Reset before the VIP check so a recycled holder never keeps an old label.
            itemHolder.chatpage_unread_text.setText("");
        }
        // Only VIP or SVIP users see the label, and only on their own messages; read wins over
        // delivered, and any other status leaves it blank.
        if (cacheData.isVip() || cacheData.isSVip()) {
            if (message.isSelf()) {
                if (message.isPeerRead()) {
                    itemHolder.chatpage_unread_text.setText("已读");
                } else if (message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC) {
                    itemHolder.chatpage_unread_text.setText("已送达");
                }
            }
        }
        // Durations above 60 are divided by 1000 with integer truncation, so 4500 becomes 4 while
        // 45 stays 45.
        int duration = soundElem.getDuration();
        if (duration > 60) {
            duration = duration / 1000;
        }

        if (itemHolder.content != null) {
            // The duration is shown followed by two apostrophes, for example 12 becomes "12''".
            loadTextMsgContent(message, itemHolder.content, duration + "''");
        }

        if (itemHolder.sendStateProgress != null && itemHolder.sendStateFailIcon != null) {
            loadTextMsgState(itemHolder.sendStateProgress, itemHolder.sendStateFailIcon, "", message.getStatus());
        }

        if (itemHolder.readStateView != null) {
            // The unread dot is driven by the message's local custom int.
            voiceMsgReadState(itemHolder.readStateView, message.getLocalCustomInt());
        }

        // The tap handler is rebound on every bind, so it always refers to this holder's current
        // message.
        voiceMsgClickPlay(message, soundElem, itemHolder);

        // Voice messages always use the colored diamond icon.
        loadDiamond(message, itemHolder.diamondParent, itemHolder.diamondCount, false);

        loadTipsV3_2(itemHolder.diamondParent,itemHolder.diamondCount,itemHolder.chatPageDiamond,itemHolder.chatPageTipsThreeBg, itemHolder.tipsContent, itemHolder.chatPageTipsThreeBg_card, message);

    }

    /**
     * 已读灰色设 0 代表未读 其他 代表已读
     */
    private void voiceMsgReadState(View view, int readState) {
        if (view == null) {
            return;
        }

        // The dot is visible only for flag 0; any other value hides it.
        if (readState == 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 翻译显示/隐藏 翻译点击，翻译内容回显，语音翻译功能
     */
    private void voiceMsgClickTranslate(V2TIMMessage message, BelvetiaIMNChatMsgHolderVoice itemHolder) {
        // Own messages get no translate handler, and a holder without the button is skipped.
        if (message.isSelf()) {
            return;
        }

        if (itemHolder.translateBt == null) {
            return;
        }
        itemHolder.translateBt.setOnClickListener(view -> {
            //1.判断当前用户是否为SvipA，当成用户能就行语音转文字功能。
            if (userInfo != null && userInfo.isSvipA()) {
                //2.如果是Svip，直接翻译语音内容
                voiceMsgTranslateContent(message, itemHolder);
            } else { //3.不是Svip，进行权限提示
                voiceMsgTranslateSVipRemind(itemHolder);
            }

        });

    }


    /**
     * Weak so the prompt view is not kept alive after its holder goes away; only the most recently
     * shown prompt is tracked.
     */
    private WeakReference<View> translateSVipRef;

    /**
     * 显示SVip权限提示，点击后打开SVip特权
     */
    private void voiceMsgTranslateSVipRemind(BelvetiaIMNChatMsgHolderVoice itemHolder) {
        if (itemHolder.translateRemindSVip == null) {
            return;
        }
        // The previous reference is cleared before being replaced.
        if (translateSVipRef != null) {
            translateSVipRef.clear();
            translateSVipRef = null;
        }
        translateSVipRef = new WeakReference<View>(itemHolder.translateRemindSVip);
        itemHolder.translateRemindSVip.setVisibility(View.VISIBLE);
        itemHolder.translateRemindSVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the prompt sends chat page event 29.
                sendChatPageEvent(29);
            }
        });
    }


    /**
     * 语音内容翻译，翻译完之后移除“语音转文字”文本，显示转成后的文本
     */
    private void voiceMsgTranslateContent(V2TIMMessage message, BelvetiaIMNChatMsgHolderVoice itemHolder) {
        if (itemHolder.translateContent == null) {
            return;
        }

        // The callback sets the flag to 1, the same value that hides the unread dot, then swaps
        // the button for the text; translateBt is not null-checked here because this path starts
        // only from that button's own click.
        BelvetiaIMNTranslateVoiceToText.translate(message, text -> {
            message.setLocalCustomInt(1);
            itemHolder.translateContent.setText(text);
            itemHolder.translateBt.setVisibility(View.GONE);
            itemHolder.translateContent.setVisibility(View.VISIBLE);
        });

    }

    private void voiceMsgClickPlay(V2TIMMessage message, V2TIMSoundElem soundElem, BelvetiaIMNChatMsgHolderVoice itemHolder) {

        // The URL is fetched asynchronously on each tap, so nothing plays until onSuccess runs.
        itemHolder.contentBg.setOnClickListener(view -> {
            AppUtils.setViewClickableTime(itemHolder.contentBg, 2000);
            soundElem.getUrl(new V2TIMValueCallback<String>() {
                @Override
                public void onSuccess(String s){
                    // The current play animation is recycled before playback starts, and again
                    // from the player callback whatever state it reports.
                    BelvetiaIMNChatPlayVoiceManager.recycleAnimation();
                    BelvetiaRingToneHelper.Companion.getInstance().playVoiceUrl(s, new CallbackInt() {
                        @Override
                        public void onBack(int state) {
                              BelvetiaIMNChatPlayVoiceManager.recycleAnimation();
                        }
                    });
                    // Own messages use the right-side voice drawables, and peer messages use the
                    // left-side ones.
                    if (message.isSelf()) {
                        BelvetiaIMNChatPlayVoiceManager.showPlayAnimation(itemHolder.contentIcon, R.drawable.belvetia_chat_page_voice_play_bg_right, R.drawable.belvetia_chat_page_voice_play_3_right);
                    } else {
                        //已读未读处理红点显示消失
                        message.setLocalCustomInt(1);
                        updateUnreadRedCircle(itemHolder.readStateView, message.getLocalCustomInt());
                        //播放语音
                        BelvetiaIMNChatPlayVoiceManager.showPlayAnimation(itemHolder.contentIcon, R.drawable.belvetia_chat_page_voice_play_bg_left, R.drawable.belvetia_chat_page_voice_play_3_left);
                    }
                }

                @Override
                public void onError(int i, String s){
                    // A URL failure shows the SDK's error text and starts no playback.
                    ToastUtil.showToast(s);
                }
            });
        });
    }

    /**
     * Uses the same rule as voiceMsgReadState: the dot is visible only for flag 0.
     */
    private void updateUnreadRedCircle(View view, int readState) {
        if (view == null) {
            return;
        }
        if (readState == 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }



    @Override
    public void loadCallVideo(RecyclerView.ViewHolder holder, V2TIMMessage message) {

        // Holders of another type are ignored.
        if (!(holder instanceof IMNChatMsgHolderCall)) {
            return;
        }
        IMNChatMsgHolderCall itemHolder = (IMNChatMsgHolderCall) holder;
        String customContent = BelvetiaIMNMsgParser.customContent(message);
        BelvetiaLogUtil.d("BelvetiaIMNChatAdapterLoadHelper", "当前的电话信息数据解析：" + customContent);
        // Empty custom content or an unparsable call bean returns early, leaving the holder's text
        // and icon as they were.
        if (TextUtils.isEmpty(customContent)) {
            return;
        }

        BelvetiaIMNCallBean customBean = BelvetiaIMNMsgParser.callInfo(customContent);
        if (customBean == null) {
            return;
        }

        // The call description becomes the bubble text, and the icon is chosen from both the
        // message and the parsed call bean.
        String callDesc = customBean.getCallDesc();

        if (itemHolder.content != null) {
            loadTextMsgContent(message, itemHolder.content, callDesc);
        }
        if (itemHolder.contentIcon != null) {
            loadCallVideoContentIcon(itemHolder.contentIcon, message, customBean);
        }
    }

}
