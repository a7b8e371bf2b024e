package belvetia.im.chat.chatpage;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.imsdk.v2.V2TIMMessage;

import belvetia.acebecdc.fdacfbab.R;
import belvetia.app.im.bean.BelvetiaIMNCallBean;
import belvetia.im.chat.bean.BelvetiaIMNCallModel;
import belvetia.app.im.bean.BelvetiaIMNMsgLocalBean;
import belvetia.im.chat.chatpage.holder.BelvetiaIMNChatMsgHolderCallTime;
import belvetia.im.chat.chatpage.holder.BelvetiaIMNChatMsgHolderFreeTips;
import belvetia.im.chat.chatpage.holder.BelvetiaIMNChatMsgHolderGift;
import belvetia.im.chat.chatpage.holder.BelvetiaIMNChatMsgHolderRevoke;
import belvetia.im.chat.chatpage.holder.BelvetiaIMNChatMsgHolderTipsBgBlack;
import belvetia.im.chat.chatpage.holder.BelvetiaIMNChatMsgHolderTipsBgRed;
import belvetia.module.im.chatpage.parser.BelvetiaIMNChatMsgType;
import belvetia.chatroom.app.data.IMMsgDataHelper;
import belvetia.im.chat.gift.BelvetiaIMGiftAgent;
import belvetia.acebecdc.fdacfbab.util.BelvetiaCenterImageSpan;
import belvetia.im.chat.util.BelvetiaIMNAppUtil;
import belvetia.acebecdc.fdacfbab.util.BelvetiaIMNMsgParser;
import belvetia.app.data.bean.BelvetiaMsgCustomInfoBean;
import belvetia.app.data.bean.Gift;
import belvetia.app.data.bean.GiftListInfo;
import belvetia.app.data.bean.GiftMsg;
import belvetia.common.base.bean.impageinfo;
import belvetia.app.core.dialog.BelvetiaCustomDialog;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.base.common.utils.BelvetiaGsonHelper;
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;

import org.json.JSONObject;

// Binds chat message rows for calls, gifts, tips and revoke notices.
public class BelvetiaIMNChatAdapterLoadHelper extends BelvetiaIMSendChatEvent implements BelvetiaIMNChatAdapterLoadImpl {
    private Context context;
    private IMMsgDataHelper dataHelper;
    private impageinfo userInfo;

    @Override
    public void loadCallVideoTime(RecyclerView.ViewHolder holder, final V2TIMMessage msg) {
        // Holders of any other type are skipped without binding.
        if (!(holder instanceof BelvetiaIMNChatMsgHolderCallTime)) return;

        final BelvetiaIMNChatMsgHolderCallTime timeHolder = (BelvetiaIMNChatMsgHolderCallTime) holder;

        String content = BelvetiaIMNMsgParser.customContent(msg);
        if (TextUtils.isEmpty(content)) return;
        //解析数据

        BelvetiaIMNCallBean callBean = BelvetiaIMNMsgParser.callInfo(content);
        if (callBean == null) return;

        //需要显示的数据
        String callTime = callBean.getCalledTimeFormat();

        TextView chatPageCallTitle = timeHolder.itemView.findViewById(R.id.chatPageCallTitle);
        chatPageCallTitle.setText(callBean.getCallTitle());

        if (timeHolder.content != null) {
            // The formatted call duration is passed as the text to show.
            loadTextMsgContent(msg, timeHolder.content, callTime);
        }

        if (timeHolder.contentIcon != null) {
            loadCallVideoContentIcon(timeHolder.contentIcon, msg, callBean);
        }

        //最终用来显示钻石的数据
        BelvetiaMsgCustomInfoBean infoBean = new BelvetiaMsgCustomInfoBean();

        //同步钻石：仅当自己是收益方时显示
        if (TextUtils.equals(AppUtils.getUserIdStr(), String.valueOf(callBean.getIncomeUserId()))) {
            infoBean.setIncome(callBean.getIncome());
        } else {
            infoBean.setIncome(-1);
        }
        // This overwrites the message's cloud custom data with the income bean, and it is written
        // before loadDiamond is called with the same message. An income of -1 marks that the
        // current user is not the income side.
        msg.setCloudCustomData(BelvetiaGsonHelper.getGson().toJson(infoBean));

        loadDiamond(msg, timeHolder.diamondParent, timeHolder.diamondCount, false);
    }

    /**
     * The icon is chosen by call kind (video or voice) and side (self on the right, peer on the
     * left).
     */
    private void loadCallVideoContentIcon(ImageView contentIcon, V2TIMMessage msg, BelvetiaIMNCallBean callBean) {
        boolean self = msg.isSelf();
        if (callBean.isCalledVideo()) {
            if (self) {
                contentIcon.setBackgroundResource(R.drawable.lljytcbl_chat_video_icon_right);
            } else {
                contentIcon.setBackgroundResource(R.drawable.lljytcbl_chat_video_icon_left);
            }
        } else {
            if (self) {
                contentIcon.setBackgroundResource(R.drawable.lljytcbl_chat_voice_icon_right);
            } else {
                contentIcon.setBackgroundResource(R.drawable.lljytcbl_chat_voice_icon_left);
            }
        }
    }

    @Override
    public void loadGift(RecyclerView.ViewHolder holder, final V2TIMMessage msg) {
        if (!(holder instanceof BelvetiaIMNChatMsgHolderGift)) return;

        final BelvetiaIMNChatMsgHolderGift giftHolder = (BelvetiaIMNChatMsgHolderGift) holder;
        String content = BelvetiaIMNMsgParser.customContent(msg);
        if (TextUtils.isEmpty(content)) return;

        final BelvetiaIMNCallModel callModel;
        try {
            callModel = BelvetiaGsonHelper.getGson().fromJson(content, BelvetiaIMNCallModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (callModel == null) return;

        String videoGift = callModel.videoGift;
        if (TextUtils.isEmpty(videoGift)) return;

        final GiftMsg giftMsg;
        try {
            JSONObject object = new JSONObject(videoGift);
            // The videoGift string is JSON whose "data" field holds the GiftMsg JSON. A missing
            // field gives an empty string, which Gson maps to null, and the null check below then
            // ends the bind.
            String data = object.optString("data");
            giftMsg = BelvetiaGsonHelper.getGson().fromJson(data, GiftMsg.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (giftMsg == null) return;

        // Only received gifts get a return-gift listener.
        if (!msg.isSelf()) {
            View chat_gift_return = giftHolder.chat_gift_return;
            if (chat_gift_return != null) {
                chat_gift_return.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        sendQuickGift(callModel);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else {
            AppUtils.getChatUserGenderName();
        }

        bindItemGiftInfo(giftMsg, false, msg.isSelf(), giftHolder.giftName, giftHolder.giftPrice, giftHolder.giftIcon);

        // This builds the fallback icon URL from base and id, e.g. "base/" and 12 give
        // "base/12.png". It is used only when the gift URL does not already contain ".png".
        String giftIdUrl = giftMsg.getGiftUrl() + giftMsg.getGiftId() + ".png";
        String sendGiftUrl1 = giftMsg.getGiftUrl();
        final String sendGiftUrl = sendGiftUrl1.contains(".png") ? sendGiftUrl1 : giftIdUrl;

        //钻石数据
        BelvetiaMsgCustomInfoBean belvetiaMsgCustomInfoBean = new BelvetiaMsgCustomInfoBean();
        // Unlike call rows, gift rows store the gift price as income whoever sent the gift.
        belvetiaMsgCustomInfoBean.setIncome(AppUtils.toInt(giftMsg.getGiftPrice()));
        msg.setCloudCustomData(BelvetiaGsonHelper.getGson().toJson(belvetiaMsgCustomInfoBean));

        View reciprocalParent = giftHolder.getView(R.id.chatPageGiftReciprocalParent);
        if (!TextUtils.isEmpty(giftMsg.getReciprocalContent())) {
            ImageView reciprocalTag = (ImageView) giftHolder.getView(R.id.chatPageGiftReciprocalTag);
            TextView reciprocalContent = (TextView) giftHolder.getView(R.id.chatPageGiftReciprocalContent);
            reciprocalParent.setVisibility(View.VISIBLE);
            GlideUtilNew.load(reciprocalTag, giftMsg.getReciprocalTagIcon());
            reciprocalContent.setText(Html.fromHtml(giftMsg.getReciprocalContent()));
        } else {
            reciprocalParent.setVisibility(View.GONE);
        }

        final Gift gift = callModel.gift;
        // The detail dialog is bound only when the model carries a Gift, because the dialog reads
        // its price and texts.
        if (gift != null) {
            View clickView = giftHolder.getView(R.id.chatPageGiftClickView);
            if (clickView != null) {
                clickView.setOnClickListener(v -> {
                    rebateGiftDialog(callModel, giftMsg, gift, sendGiftUrl, msg.isSelf());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }
    }

    private void rebateGiftDialog(final BelvetiaIMNCallModel callModel, GiftMsg giftMsg, Gift gift, String sendGiftUrl, boolean self) {
        FragmentActivity activity = BelvetiaZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(activity)) return;

        final BelvetiaCustomDialog customDialog = new BelvetiaCustomDialog(activity,
                R.layout.lljytcbl_dialog_style_14_layout);
        // The dialog is made cancelable before it is shown.
        customDialog.cancelable();
        customDialog.show();

        customDialog.getView(R.id.dialogParent).setOnClickListener(v -> {
            customDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        View dialogGold = customDialog.getView(R.id.dialogGold_lin);
        // The gold row is shown only when getJ() is below 1.
        if (gift.getJ() < 1) {
            dialogGold.setVisibility(View.VISIBLE);
        } else {
            dialogGold.setVisibility(View.GONE);
        }

        ImageView dialogIcon = (ImageView) customDialog.getView(R.id.dialogIcon);
        GlideUtilNew.load(dialogIcon, sendGiftUrl, R.mipmap.lljytcbl_iv_bg_gift);

        TextView dialogTitle = (TextView) customDialog.getView(R.id.dialogTitle);
        dialogTitle.setText(giftMsg.getGiftName());
        int giftPrice = AppUtils.getGiftPrice(gift.getB());
        TextView dialogTitleSub = (TextView) customDialog.getView(R.id.dialogTitleSub);
        dialogTitleSub.setText(String.valueOf(giftPrice));

        TextView dialogContent = (TextView) customDialog.getView(R.id.dialogContent);
        if (!TextUtils.isEmpty(gift.getL1())) {
            dialogContent.setText(gift.getL1());
        } else {
            // Without custom text, intimacy is shown as ten times the price, e.g. a price of 52
            // gives "亲密度+520".
            dialogContent.setText("亲密度+" + String.valueOf(giftPrice * 10));
        }

        View close = customDialog.getItemView(R.id.dialogClose);
        close.setOnClickListener(view -> {
            customDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        RoundTextView dialogConfirm = (RoundTextView) customDialog.getView(R.id.dialogConfirm);
        // The same confirm action runs for both labels. Only the wording depends on whether the
        // gift was sent by this user.
        if (self) {
            dialogConfirm.setText("继续赠送");
        } else {
            dialogConfirm.setText("回赠礼物");
        }
        dialogConfirm.setOnClickListener(view -> {
            customDialog.dismiss();
            sendQuickGift(callModel);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    //快速回礼
    private void sendQuickGift(final BelvetiaIMNCallModel callModel) {
        final IMNChatActivity chatPage = BelvetiaIMNAppUtil.getChatPage();
        if (AppUtils.isPageFinish(chatPage)) return;

        chatPage.getPresenter().requestGiftInfo(new BelvetiaRequestDataBack() {
            @Override
            public void onSuccess(Object data, String msg, String msg1, int code, Integer pageTotal, Object data1, int page) {
                if (!(data instanceof GiftListInfo)) return;

                GiftListInfo giftListInfo = (GiftListInfo) data;
                // A null or empty gift list ends here without any UI.
                if (giftListInfo.getB() == null || giftListInfo.getB().size() == 0) return;

                BelvetiaIMGiftAgent zyChatGiftAgent = new BelvetiaIMGiftAgent();
                zyChatGiftAgent.setDataHelper(dataHelper);
                zyChatGiftAgent.setQuickGift(callModel.gift);
                zyChatGiftAgent.show(chatPage, giftListInfo, Constants.chatPageUserId, Constants.chatPageUserName, 0, BelvetiaIMNAppUtil.getGiftPlay());
            }

            @Override
            public void onFail(String msg, int code, Object data, int page) {
                //礼物信息拉取失败时打开礼物弹窗
                IMNChatActivity chatPage = BelvetiaIMNAppUtil.getChatPage();
                if (!AppUtils.isPageFinish(chatPage)) {
                    chatPage.showGiftDialog();
                }
            }
        });
    }

    @Override
    public void freeChatTips(RecyclerView.ViewHolder holder, V2TIMMessage msg) {
        if (!(holder instanceof BelvetiaIMNChatMsgHolderFreeTips)) return;

        final BelvetiaIMNChatMsgHolderFreeTips customHolder = (BelvetiaIMNChatMsgHolderFreeTips) holder;
        if (TextUtils.isEmpty(BelvetiaIMNMsgParser.customContent(msg))) return;

        if (customHolder.tipsContent == null) return;

        //解析新的Tips
        String localCustomData = msg.getLocalCustomData();

        // Local custom data takes precedence. The message content is read only when there is no
        // local data, and an empty one ends the bind.
        String content = "";
        if (TextUtils.isEmpty(localCustomData)) {
            content = BelvetiaIMNMsgParser.getContent(msg);
            if (TextUtils.isEmpty(content)) return;
        }

        try {
            if (!TextUtils.isEmpty(localCustomData)) {
                BelvetiaIMNMsgLocalBean localBean = BelvetiaGsonHelper.getGson().fromJson(localCustomData, BelvetiaIMNMsgLocalBean.class);
                content = localBean.getExtra();
            }

            SpannableString spannableString = new SpannableString(content);
            Drawable drawable = AppUtils.getLocalDrawable(R.mipmap.lljytcbl_message_notice_icon);

            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                BelvetiaCenterImageSpan span1 = new BelvetiaCenterImageSpan(drawable);
                // The notice icon is drawn over the first character.
                spannableString.setSpan(span1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The purple underline covers six characters, stopping one before the last. For a
            // 20-character text that is indexes 13 to 18. A text shorter than seven characters
            // makes setSpan throw, and the catch below swallows it, so the text is not set.
            int spanStartIndex = spannableString.length() - 7;
            int spanEndIndex = spannableString.length() - 1;

            // The context must be set before tips rows bind, because the color is read from it.
            int color = context.getColor(R.color.color_b857f4);
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            spannableString.setSpan(span, spanStartIndex, spanEndIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new UnderlineSpan(), spanStartIndex, spanEndIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            customHolder.tipsContent.setText(spannableString);

            customHolder.tipsContent.setOnClickListener(v -> {
                AppUtils.setViewClickableTime(v, 1000);

                sendTrack(10, "私聊：免费聊天提示");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void revokeMsg(RecyclerView.ViewHolder holder, V2TIMMessage msg) {

        if (!(holder instanceof BelvetiaIMNChatMsgHolderRevoke)) return;

        final BelvetiaIMNChatMsgHolderRevoke customHolder = (BelvetiaIMNChatMsgHolderRevoke) holder;

        // Without a text view there is nothing to bind.
        if (customHolder.tipsContent == null) return;
        if (msg.isSelf()) {
            customHolder.tipsContent.setText("您撤回了一条消息");
        } else {
            customHolder.tipsContent.setText("对方撤回了一条消息");
        }
    }

    @Override
    public void loadBlackTips(RecyclerView.ViewHolder holder, V2TIMMessage msg) {
        TextView tipsContent = null;
        // Black and red tip holders share this binding and differ only in layout.
        if (holder instanceof BelvetiaIMNChatMsgHolderTipsBgBlack) {
            tipsContent = ((BelvetiaIMNChatMsgHolderTipsBgBlack) holder).tipsContent;
        } else if (holder instanceof BelvetiaIMNChatMsgHolderTipsBgRed) {
            tipsContent = ((BelvetiaIMNChatMsgHolderTipsBgRed) holder).tipsContent;
        }

        if (tipsContent == null) return;

        String localCustomData = msg.getLocalCustomData();
        if (TextUtils.isEmpty(localCustomData)) return;

        //解析数据
        BelvetiaIMNMsgLocalBean localBean;
        try {
            localBean = BelvetiaGsonHelper.getGson().fromJson(localCustomData, BelvetiaIMNMsgLocalBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (localBean == null) return;

        int msgType = localBean.getMsgType();

        //默认显示的消息
        String localExtra = localBean.getExtra();
        if (TextUtils.isEmpty(localExtra)) {
            // If there is no extra text, the default for this msgType is used. When the type has
            // no default, the text stays empty.
            if (BelvetiaIMNChatMsgType.contentList.containsKey(msgType)) {
                localExtra = BelvetiaIMNChatMsgType.contentList.get(msgType);
            }
        }
        // Type 32 replaces any extra or default text with a refusal notice worded by sender.
        if (msgType == 32) {
            if (msg.isSelf()) {
                localExtra = "已拒绝守护邀请";
            } else {
                localExtra = "对方已拒绝守护邀请";
            }
        }

        //未读消息时更新聊天页信息
        if (msgType == 30 && !msg.isRead()) {
            AppUtils.updateChatPageInfo(1);
        }

        //风险消息
        if (msgType == 40 && !TextUtils.isEmpty(localExtra)) {
            // A risk text like "系统风险提示#&body" becomes "body". If there is more than one separator,
            // the split gives more than two parts and the text is kept whole.
            if (!(localExtra == null || !localExtra.contains("系统风险提示#&"))) {
                String[] split = localExtra.split("#&");
                if (split.length == 2) {
                    localExtra = split[1];
                }
            }
        }

        if (msgType == 42) {
            tipsContent.setTextColor(Color.BLACK);
        }

        //文案点击事件
        final int finalMsgType = msgType;
        // The listener is set before the early return below, so rows handled by
        // updateSpecialTextColor are clickable too.
        tipsContent.setOnClickListener(v -> {
            FragmentActivity activity = BelvetiaZyBaseAgent.getActivity();
            // On a finished page the click is still reported to tracking, but no action runs.
            if (AppUtils.isPageFinish(activity)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (finalMsgType == 38) {
                if (userInfo != null) {
                    // The risk-tips event is sent only when user info has been set.
                    sendChatPageEvent(40, userInfo.getRiskTipsUrl());
                }
            }
            if (finalMsgType == 41) {
                sendTrack(14, Constants.chatPageUserId, "私聊消息tips");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // When the special-color path has set the text, the icon and append steps are skipped.
        if (updateSpecialTextColor(tipsContent, localExtra, msgType)) {
            return;
        }

        //带提示图标的文案
        Drawable drawable = AppUtils.getLocalDrawable(R.mipmap.lljytcbl_message_notice_icon);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            BelvetiaCenterImageSpan topSpan = new BelvetiaCenterImageSpan(drawable);
            // The icon span covers the whole extra text, so the text is drawn as the single icon.
            // The append below then adds a space and the readable text after it.
            SpannableString spannableString = new SpannableString(localExtra);
            spannableString.setSpan(topSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tipsContent.setText(spannableString);
        }
        tipsContent.append(" " + localExtra);
    }
}
