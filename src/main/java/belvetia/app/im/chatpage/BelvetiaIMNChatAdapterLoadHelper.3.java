package belvetia.app.im.chatpage;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.opensource.svgaplayer.SVGAImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.imsdk.v2.V2TIMMessage;

import belvetia.acebecdc.fdacfbab.R;
import belvetia.app.im.chatpage.holder.BelvetiaIMLoadHolder;
import belvetia.app.im.chatpage.holder.BelvetiaIMNChatMsgIMCardMsg;
import belvetia.app.im.chatpage.holder.BelvetiaIMTopicThemeResultHolder;
import belvetia.acebecdc.fdacfbab.util.BelvetiaIMNMsgParser;
import belvetia.app.data.bean.CustomMsgContent;
import belvetia.app.data.bean.CustomMsgInfo;
import belvetia.common.base.bean.BelvetiaIMCloudInfo;
import belvetia.app.data.bean.BelvetiaMsgCustomInfoBean;
import belvetia.app.data.bean.IMCardData;
import belvetia.app.data.bean.JumpInfo;
import belvetia.app.data.bean.LiveRoomMsg;
import belvetia.app.data.bean.QuestionAnswerContent;
import belvetia.app.data.bean.QuestionAnswerInfo;
import belvetia.app.data.bean.SameCityData;
import belvetia.app.data.bean.SameCityInfo;
import belvetia.app.data.bean.TrueWordsAnswerContent;
import belvetia.app.data.bean.TrueWordsAnswerInfo;
import belvetia.app.data.bean.TrueWordsContent;
import belvetia.app.data.bean.TrueWordsInfo;
import belvetia.app.chat.utils.http.BelvetiaRequestManagerNew;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundFrameLayout;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.base.common.utils.BelvetiaGsonHelper;
import talnobex.belvetia.chat.app.utils.BelvetiaRichTextUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaSvgaPlayHelper;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import java.util.HashMap;
import java.util.List;

/**
 * Binds the custom IM message types (same city, IM card, true words, topic result) into their chat
 * row holders. Each method returns early when the payload is empty or does not parse.
 */
public class BelvetiaIMNChatAdapterLoadHelper extends BelvetiaIMSendChatEvent
        implements BelvetiaIMNChatAdapterLoadImpl {

    @Override
    public void loadSameCity(BelvetiaIMLoadHolder holder, final V2TIMMessage tim) {
        String content = BelvetiaIMNMsgParser.getContent(tim);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        SameCityData bodyNew = null;
        // A parse failure is handled the same way as a missing body: nothing is bound.
        try {
            SameCityInfo info = BelvetiaGsonHelper.getGson().fromJson(content, SameCityInfo.class);
            bodyNew = info.getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bodyNew == null) {
            return;
        }
        ImageView chatCityIcon1 = (ImageView) holder.getView(R.id.chatCityIcon1);
        ImageView chatCityIcon2 = (ImageView) holder.getView(R.id.chatCityIcon2);
        TextView chatCityContent = (TextView) holder.getView(R.id.chatCityContent);
        ImageView chatSameCityBg = (ImageView) holder.getView(R.id.chatSameCityBg);
        RoundFrameLayout rll = (RoundFrameLayout) holder.getView(R.id.chatSameCityLl);
        // Empty fields skip the load, so the view keeps whatever image or text it already shows.
        if (!TextUtils.isEmpty(bodyNew.getManHeadImage())) {
            GlideUtilNew.loadCircleIcon(chatCityIcon1, bodyNew.getManHeadImage());
        }
        if (!TextUtils.isEmpty(bodyNew.getWomanHeadImage())) {
            GlideUtilNew.loadCircleIcon(chatCityIcon2, bodyNew.getWomanHeadImage());
        }
        if (!TextUtils.isEmpty(bodyNew.getContent())) {
            chatCityContent.setText(bodyNew.getContent());
        }

        // Both branches set the background, because the holder may have been used before. With an
        // image, the gradient colors are set to 0 so the image shows through. Without one, the
        // image view is hidden and the two-color gradient is drawn.
        if (!TextUtils.isEmpty(bodyNew.getBgImageUrl())) {
            chatSameCityBg.setVisibility(View.VISIBLE);
            GlideUtilNew.loadNoBg(chatSameCityBg, bodyNew.getBgImageUrl());
            rll.getDelegate().setBackgroundColors(new int[]{0, 0});
        } else {
            chatSameCityBg.setVisibility(View.GONE);
            rll
                    .getDelegate()
                    .setBackgroundColors(
                            new int[]{
                                    BelvetiaZyBaseAgent.getApplication().getColor(R.color.color_FFE9CA),
                                    BelvetiaZyBaseAgent.getApplication().getColor(R.color.color_26FFEFD9)
                            });
        }
    }

    @Override
    public void loadIMCard(RecyclerView.ViewHolder baseHolder, V2TIMMessage tim) {
        if (!(baseHolder instanceof BelvetiaIMNChatMsgIMCardMsg)) {
            return;
        }
        String content = BelvetiaIMNMsgParser.getContent(tim);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        LiveRoomMsg liveRoomMsg = BelvetiaGsonHelper.getGson().fromJson(content, LiveRoomMsg.class);
        // Gson parses an Object-typed body into a generic map. Serializing it back to JSON and
        // parsing again turns it into IMCardData.
        Object body = liveRoomMsg.getBody();
        IMCardData IMCardData =
                BelvetiaGsonHelper
                        .getGson()
                        .fromJson(BelvetiaGsonHelper.getGson().toJson(body), IMCardData.class);

        BelvetiaIMNChatMsgIMCardMsg imcardHolder =
                (BelvetiaIMNChatMsgIMCardMsg) baseHolder;
        // Any card type other than T_1 or T_2 leaves both sections' visibility as the recycled
        // holder had it.
        if (IMCardData.getImCardTypeEnum().equals("T_1")) {
            imcardHolder.chat_imcard_re1.setVisibility(View.VISIBLE);
            imcardHolder.card_chatIntimacy.setVisibility(View.GONE);

            SpannableStringBuilder builder = new SpannableStringBuilder(IMCardData.getS1());

            if (IMCardData.getHighlight() != null) {
                // Each highlight tag colors only its first occurrence in S1, because indexOf
                // returns the first match.
                for (String tag : IMCardData.getHighlight()) {
                    builder.setSpan(
                            new ForegroundColorSpan(Color.parseColor("#FF096C")),
                            IMCardData.getS1().indexOf(tag),
                            IMCardData.getS1().indexOf(tag) + tag.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            imcardHolder.chat_page_msg_title.setText(builder);
            imcardHolder.chat_page_msg_content.setText(IMCardData.getS2());
            imcardHolder.chat_page_msg_content2.setText(IMCardData.getS3());
            // The listener is replaced on every bind, so the click always belongs to the message
            // currently bound.
            imcardHolder.chat_page_msg_call.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            sendTrack(14, Constants.chatPageUserId, "私聊消息tips");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
        } else if (IMCardData.getImCardTypeEnum().equals("T_2")) {
            imcardHolder.chat_imcard_re1.setVisibility(View.GONE);
            imcardHolder.card_chatIntimacy.setVisibility(View.VISIBLE);
            imcardHolder.card_chatIntimacyTitle.setText(IMCardData.getS1());
            imcardHolder.card_chatIntimacyDesc.setText(IMCardData.getS2());
            imcardHolder.card_chatIntimacyVideo.setText(IMCardData.getS3());

            imcardHolder.card_chatIntimacyVideo.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            sendTrack(14, Constants.chatPageUserId, "私聊消息tips");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
        }
    }

    @Override
    public void customChatText(BelvetiaIMLoadHolder baseHolder, V2TIMMessage tim) {
        final TextView tvContent = (TextView) baseHolder.getView(R.id.chatPageContent);
        String content = BelvetiaIMNMsgParser.getContent(tim);
        CustomMsgContent chatBody = null;
        try {
            CustomMsgInfo info = BelvetiaGsonHelper.getGson().fromJson(content, CustomMsgInfo.class);
            chatBody = info.getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (chatBody == null) {
            return;
        }
        // The same payload holds separate text for the sender and the receiver. The side is chosen
        // by who sent the message.
        if (tim.isSelf()) {
            tvContent.setText(chatBody.getSenderContent());
        } else {
            tvContent.setText(chatBody.getReceiverContent());
        }
    }

    @Override
    public void loadTrueWordsQuestion(RecyclerView.ViewHolder baseHolder, V2TIMMessage tim) {
        if (!(baseHolder instanceof BelvetiaIMLoadHolder)) {
            return;
        }
        String content = BelvetiaIMNMsgParser.getContent(tim);
        if (TextUtils.isEmpty(content)) {
            return;
        }

        BelvetiaIMLoadHolder holder = (BelvetiaIMLoadHolder) baseHolder;
        TrueWordsContent body = null;
        try {
            TrueWordsInfo info = BelvetiaGsonHelper.getGson().fromJson(content, TrueWordsInfo.class);
            body = info.getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (body == null) {
            return;
        }
        ImageView trueWordsTitleIcon = (ImageView) holder.getView(R.id.trueWordsTitleIcon);
        TextView trueWordsTitle = (TextView) holder.getView(R.id.trueWordsTitle);
        TextView trueWordsQuestionTitle = (TextView) holder.getView(R.id.trueWordsQuestionTitle);
        trueWordsTitle.setText(body.getTitle());
        trueWordsQuestionTitle.setText(body.getQuestion());
        GlideUtilNew.load(trueWordsTitleIcon, body.getQuestionIcon());

        List<String> answerOption = body.getAnswerOption();
        // With no options the method returns here, before the option views are touched or the
        // diamond row is loaded.
        if (answerOption == null || answerOption.size() == 0) {
            return;
        }

        // With no cloud info the state stays 0, so the options are clickable. Only state 1
        // disables them.
        int type = 0;
        BelvetiaIMCloudInfo cloudInfo = BelvetiaIMNMsgParser.getCloudInfo(tim);
        if (cloudInfo != null) {
            // Each side of the chat keeps its own click state: the sender's flag when we sent the
            // message, the receiver's flag otherwise.
            if (tim.isSelf()) {
                type = cloudInfo.getSenderClickState();
            } else {
                type = cloudInfo.getReceiverClickState();
            }
        }
        LinearLayout trueWordsContainer = (LinearLayout) holder.getView(R.id.trueWordsContainer);
        // The number of option views is fixed by the layout. Options beyond the child count are
        // never shown, and surplus children are hidden.
        for (int i = 0; i < trueWordsContainer.getChildCount(); i++) {
            TextView childAt = (TextView) trueWordsContainer.getChildAt(i);
            // Views are recycled across messages, so any listener left from an earlier bind is
            // cleared before the state below decides whether to attach a new one.
            childAt.setOnClickListener(null);
            if (i >= answerOption.size()) {
                childAt.setVisibility(View.GONE);
            } else {
                String answer = answerOption.get(i);
                childAt.setVisibility(View.VISIBLE);
                childAt.setText(answerOption.get(i));
                if (type == 1) {
                    childAt.setOnClickListener(null);
                    childAt.setTextColor(Color.parseColor("#D1D1D1"));
                    childAt.setBackgroundResource(R.drawable.corner_bg_radius15_fbfbfb);
                } else {
                    childAt.setTextColor(Color.parseColor("#666666"));
                    childAt.setBackgroundResource(R.drawable.corner_bg_radius15_f0f0f0);
                    setClickTrueWordsListener(baseHolder, tim, body.getQuestion(), answer, childAt);
                }
            }
        }
        // The diamond row is only drawn when the message carries cloud custom data. Errors are
        // caught so a bad payload still leaves the question bubble shown.
        if (!TextUtils.isEmpty(tim.getCloudCustomData())) {
            try {
                LinearLayout chatPageDiamondParent = (LinearLayout) holder.getView(R.id.chatPageDiamondParent);
                TextView chatPageDiamondCount = (TextView) holder.getView(R.id.chatPageDiamondCount);
                loadDiamond(tim, chatPageDiamondParent, chatPageDiamondCount, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setClickTrueWordsListener(
            RecyclerView.ViewHolder baseHolder,
            final V2TIMMessage tim,
            final String question,
            final String answer,
            TextView childAt) {
        childAt.setOnClickListener(
                new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(final View view) {
                        // A cached sex of 0 records the female event; any other value records the
                        // male event.
                        int mSex = CacheData.INSTANCE.getMSex();
                        if (mSex == 0) {
                            AppUtils.trackEvent("click_Answer_InTrueWordPage_FeMale");
                        } else {
                            AppUtils.trackEvent("click_Answer_InTrueWordPage_Male");
                        }

                        // Marking must come before the re-bind: loadTrueWordsQuestion reads the
                        // click state back from the cloud info, so the re-bind now sees 1 and
                        // draws every option greyed out with no listeners. A second tap cannot
                        // fire another answer.
                        markTrueWordsState(tim);
                        loadTrueWordsQuestion(baseHolder, tim);
                        // The request goes out after the bubble is already shown as answered.
                        // onFail only shows a toast, so the local mark stays set even when the
                        // server call fails.
                        BelvetiaRequestManagerNew.questionAnswerIm(
                                AppUtils.toLong(Constants.chatPageUserId),
                                3,
                                2,
                                question,
                                answer,
                                new RequestBack() {
                                    @Override
                                    public void onFail(String msg, int code, int requestCode) {
                                        super.onFail(msg, code, requestCode);
                                        ToastUtil.showToast(msg);
                                    }

                                    @Override
                                    public void onSuccess(Object obj, String msg, int code, int RequestCode) {
                                        super.onSuccess(obj, msg, code, RequestCode);
                                    }
                                });

                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
    }

    /**
     * Missing custom or cloud info is created fresh, so the first click on a message still gets
     * saved. Only this side's flag is set to 1; nothing here ever sets it back.
     */
    private void markTrueWordsState(V2TIMMessage tim) {
        BelvetiaMsgCustomInfoBean customInfo = BelvetiaIMNMsgParser.getCustomInfo(tim);
        if (customInfo == null) {
            customInfo = new BelvetiaMsgCustomInfoBean();
        }
        BelvetiaIMCloudInfo cloudInfo = customInfo.getCloudInfo();
        if (cloudInfo == null) {
            cloudInfo = new BelvetiaIMCloudInfo();
        }

        if (tim.isSelf()) {
            cloudInfo.setSenderClickState(1);
        } else {
            cloudInfo.setReceiverClickState(1);
        }
        customInfo.setCloudInfo(cloudInfo);
        BelvetiaIMNMsgParser.modifyCloudInfo2(tim, customInfo);
    }

    /**
     * Writes the given confession state into the message's cloud info, creating the wrappers when
     * absent, so later binds can see that the result was already shown.
     */
    private void markTopicThemeState(V2TIMMessage tim, int confessionState) {
        BelvetiaMsgCustomInfoBean customInfo = BelvetiaIMNMsgParser.getCustomInfo(tim);
        if (customInfo == null) {
            customInfo = new BelvetiaMsgCustomInfoBean();
        }
        BelvetiaIMCloudInfo cloudInfo = customInfo.getCloudInfo();
        if (cloudInfo == null) {
            cloudInfo = new BelvetiaIMCloudInfo();
        }
        cloudInfo.setConfessionState(confessionState);
        customInfo.setCloudInfo(cloudInfo);
        BelvetiaIMNMsgParser.modifyCloudInfo2(tim, customInfo);
    }

    @Override
    public void loadTrueWordsAnswer(RecyclerView.ViewHolder baseHolder, V2TIMMessage tim) {
        // The holder is cast without a type check, so only BelvetiaIMLoadHolder rows may be routed
        // here.
        String content = BelvetiaIMNMsgParser.getContent(tim);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        TrueWordsAnswerContent body = null;
        try {
            TrueWordsAnswerInfo info =
                    BelvetiaGsonHelper.getGson().fromJson(content, TrueWordsAnswerInfo.class);
            body = info.getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (body == null) {
            return;
        }
        BelvetiaIMLoadHolder holder = (BelvetiaIMLoadHolder) baseHolder;

        TextView tureWordQuestion = (TextView) holder.getView(R.id.tureWordQuestion);
        TextView tureWordAnswer = (TextView) holder.getView(R.id.tureWordAnswer);
        tureWordQuestion.setText(body.getQuestion());
        tureWordAnswer.setText(body.getAnswer());

        ImageView tureWordTagIcon = (ImageView) holder.getView(R.id.tureWordTagIcon);
        if (tim.isSelf()) {
            GlideUtilNew.load(tureWordTagIcon, body.getAnswerSenderIcon());
        } else {
            GlideUtilNew.load(tureWordTagIcon, body.getAnswerReceiverIcon());
        }

        LinearLayout chatPageDiamondParent = (LinearLayout) holder.getView(R.id.chatPageDiamondParent);
        TextView chatPageDiamondCount = (TextView) holder.getView(R.id.chatPageDiamondCount);
        loadDiamond(tim, chatPageDiamondParent, chatPageDiamondCount, false);
    }

    @Override
    public void loadTopicThemeResult(RecyclerView.ViewHolder baseHolder, final V2TIMMessage tim) {
        if (!(baseHolder instanceof BelvetiaIMTopicThemeResultHolder)) {
            return;
        }
        String content = BelvetiaIMNMsgParser.getContent(tim);
        if (TextUtils.isEmpty(content)) {
            return;
        }

        BelvetiaIMTopicThemeResultHolder holder = (BelvetiaIMTopicThemeResultHolder) baseHolder;
        QuestionAnswerContent body = null;
        try {
            QuestionAnswerInfo info = BelvetiaGsonHelper.getGson().fromJson(content, QuestionAnswerInfo.class);
            body = info.getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (body == null) {
            return;
        }

        View receiverContainer = holder.getView(R.id.topicThemeResultReceiverContainer);
        View senderContainer = holder.getView(R.id.topicThemeResultSenderContainer);
        ImageView leftIcon = (ImageView) receiverContainer.findViewById(R.id.chatPageIcon);
        ImageView rightIcon = (ImageView) senderContainer.findViewById(R.id.chatPageIcon);
        ImageView leftIconCover = (ImageView) receiverContainer.findViewById(R.id.chatPageIconCoverVip);
        ImageView rightIconCover = (ImageView) senderContainer.findViewById(R.id.chatPageIconCoverVip);
        String senderAnswer = body.getSenderAnswer();
        String receiverAnswer = body.getReceiverAnswer();
        SVGAImageView topicThemeResultSender = (SVGAImageView) senderContainer.findViewById(R.id.topicThemeResultSender);
        SVGAImageView topicThemeResultReceiver = (SVGAImageView) receiverContainer.findViewById(R.id.topicThemeResultReceiver);

        // Without cloud info the state is treated as 0, which means first showing.
        BelvetiaIMCloudInfo cloudInfo = BelvetiaIMNMsgParser.getCloudInfo(tim);
        int confessionState = 0;
        if (cloudInfo != null) {
            confessionState = cloudInfo.getConfessionState();
        }
        // The dice animation plays only the first time the result is shown
        if (confessionState == 0) {
            // Only the stored state changes here. The local confessionState is still 0, so this
            // bind still plays the dice, and later binds of the same message read 1 and show only
            // the static numbers.
            markTopicThemeState(tim, 1);
        }

        // The receiver container always holds the local user's answer, since its icon is loaded
        // from AppUtils.getUserIcon() below. When we sent the message our answer is senderAnswer,
        // so the sides are swapped here. Otherwise each answer goes to its own container.
        if (tim.isSelf()) {
            // The answer text is used directly as the asset suffix. For example, answer "3" loads
            // number_3.png and plays dice_action_3.svga.
            String leftUrl = "https://oss.assets.example/res/dice/number_" + senderAnswer + ".png";
            GlideUtilNew.load(topicThemeResultReceiver, leftUrl);

            String url = "https://oss.assets.example/res/dice/number_" + receiverAnswer + ".png";
            GlideUtilNew.load(topicThemeResultSender, url);

            if (confessionState == 0) {
                BelvetiaSvgaPlayHelper leftSvgaPlayHelper = new BelvetiaSvgaPlayHelper();
                BelvetiaSvgaPlayHelper rightSvgaPlayHelper = new BelvetiaSvgaPlayHelper();
                leftSvgaPlayHelper.play(topicThemeResultReceiver, "dice_action_" + senderAnswer + ".svga");
                rightSvgaPlayHelper.play(topicThemeResultSender, "dice_action_" + receiverAnswer + ".svga");
            }
        } else {
            String leftUrl2 = "https://oss.assets.example/res/dice/number_" + senderAnswer + ".png";
            GlideUtilNew.load(topicThemeResultSender, leftUrl2);

            String rightUrl2 = "https://oss.assets.example/res/dice/number_" + receiverAnswer + ".png";
            GlideUtilNew.load(topicThemeResultReceiver, rightUrl2);

            if (confessionState == 0) {
                BelvetiaSvgaPlayHelper leftSvgaPlayHelper = new BelvetiaSvgaPlayHelper();
                BelvetiaSvgaPlayHelper rightSvgaPlayHelper = new BelvetiaSvgaPlayHelper();
                leftSvgaPlayHelper.play(topicThemeResultSender, "dice_action_" + senderAnswer + ".svga");
                rightSvgaPlayHelper.play(topicThemeResultReceiver, "dice_action_" + receiverAnswer + ".svga");
            }
        }

        // The receiver container's icon is the local user's own. The sender container's icon is
        // the chat page's user.
        loadUserIcon(leftIcon, AppUtils.getUserIcon(), true);
        loadUserIcon(rightIcon, Constants.chatPageUserIcon, false);
        loadUserIconCover(leftIconCover, true);
        loadUserIconCover(rightIconCover, false);

        TextView chatPageTipsThreeContent = (TextView) holder.getView(R.id.chatPageTipsThreeContent);
        HashMap<String, JumpInfo> ps = body.getSenderTipJumpMap();
        View chatPageTipsThreeBg = holder.getView(R.id.chatPageTipsThreeBg);
        chatPageTipsThreeBg.setBackgroundColor(
                Color.parseColor(body.getSenderBackgroundColor()));
        // The 20 dp size is converted to pixels before it is handed to the rich text loader.
        BelvetiaRichTextUtil.loadRichText(
                chatPageTipsThreeContent,
                body.getSenderTip(),
                ps,
                AppUtils.dip2px(20.0F),
                true,
                4,
                "私聊话匣子");
    }
}
