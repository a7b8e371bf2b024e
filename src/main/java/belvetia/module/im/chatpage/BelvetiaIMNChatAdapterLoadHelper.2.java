package belvetia.module.im.chatpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.opensource.svgaplayer.SVGAImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.imsdk.v2.V2TIMMessage;

import belvetia.acebecdc.fdacfbab.R;
import belvetia.app.im.bean.BelvetiaIMNMsgLocalBean;
import belvetia.module.im.bean.BelvetiaIMNQuestionBean2;
import belvetia.module.im.bean.BelvetiaIMNSendBadBean;
import belvetia.app.im.bean.BelvetiaIMNTipsBeanCbbdaabd;
import belvetia.module.im.bean.BelvetiaIMNTipsMsgBean;
import belvetia.module.im.bean.DongchesendQuestionBean;
import belvetia.app.im.bean.IMNQuestionBean;
import belvetia.module.im.chatpage.holder.BelvetiaIMNChatMsgHolderGoldBtn;
import belvetia.module.im.chatpage.holder.BelvetiaIMNChatMsgHolderGuard;
import belvetia.module.im.chatpage.holder.BelvetiaIMNChatMsgHolderLoveLetter;
import belvetia.module.im.chatpage.holder.BelvetiaIMNChatMsgHolderQuestionMsg2;
import belvetia.module.im.chatpage.holder.BelvetiaIMNChatMsgSilkBagMsg;
import belvetia.module.im.chatpage.holder.BelvetiaQuesitonAdapter;
import belvetia.module.im.chatpage.holder.IMNChatMsgHolderQuestionMsg;
import belvetia.module.im.chatpage.parser.BelvetiaIMNChatMsgType;
import belvetia.module.im.chatpage.parser.BelvetiaIMNSendMsgManger;
import belvetia.chatroom.app.data.IMMsgDataHelper;
import belvetia.im.chat.gift.BelvetiaIMGiftAgent;
import belvetia.im.chat.util.BelvetiaIMNAppUtil;
import belvetia.acebecdc.fdacfbab.util.BelvetiaIMNMsgParser;
import belvetia.app.data.bean.GiftListInfo;
import belvetia.app.data.bean.ImQuestionRequest;
import belvetia.common.base.bean.impageinfo;
import belvetia.bfbcdeba.deaabaab.callback.BelvetiaIMRequestBack;
import talnobex.belvetia.chat.base.page.DialogStyle2;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.base.common.utils.BelvetiaGsonHelper;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 聊天页各种子类型item UI加载与数据填充
 */
public class BelvetiaIMNChatAdapterLoadHelper extends BelvetiaIMSendChatEvent implements BelvetiaIMNChatAdapterLoadImpl {
    /**
     * The context is used to start the date settings screen, build the option list layout and log
     * answer events.
     */
    private Context context;
    /**
     * The data helper may be null; message removal is then skipped.
     */
    private IMMsgDataHelper dataHelper;
    private impageinfo userInfo;

    /*语音或视频,调整手机时间*/
    private void callVideoTipsAdjustTime() {
        FragmentActivity tempActivity = BelvetiaZyBaseAgent.getActivity();
        boolean isFinish = AppUtils.isPageFinish(tempActivity);
        // No dialog is shown once the current activity is finishing.
        if (isFinish) {
            return;
        }
        String title = "通话提醒";
        String subTitle = "由于您当前手机时间不是正确的北京时间，暂时无法拨打视频。请打开“自动设置时间”开关后再试";
        String confirmString = "去设置";
        // The button opens the system date settings. The exception is caught because a device may
        // have no activity for that action.
        new DialogStyle2().show(tempActivity, title, subTitle, confirmString, v -> {
            try {
                Intent intent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /*语音或视频,点击赠送礼物*/
    private void callVideoTipsClickSendGift() {
        BelvetiaIMRequestBack requestBack = (data, errorMsg, errorCode, resultObjectS) -> {
            // The gift panel opens only when the reply is a GiftListInfo and the chat page is the
            // current activity.
            if (!(data instanceof GiftListInfo)) {
                return;
            }

            GiftListInfo giftListInfo = (GiftListInfo) data;
            Activity tempActivity = BelvetiaZyBaseAgent.getActivity();
            if (!(tempActivity instanceof IMNChatActivity)) {
                return;
            }

            SVGAImageView svgaImageView = (SVGAImageView) tempActivity.findViewById(R.id.chatPageGiftAnimation);
            String toUserId = Constants.chatPageUserId;
            String toUserName = Constants.chatPageUserName;
            new BelvetiaIMGiftAgent().show(tempActivity, giftListInfo, toUserId, toUserName, 0, BelvetiaIMNAppUtil.getGiftPlay());
        };
        // Event 1 is sent with an empty gift id and a count of 0.
        String giftId = "";
        String userId = Constants.chatPageUserId;
        int giftNum = 0;
        sendChatPageEvent(1, giftId, userId, giftNum, requestBack);
    }

    @Override
    public void remindRecharge(RecyclerView.ViewHolder holder, V2TIMMessage timMessage) {
        if (!(holder instanceof BelvetiaIMNChatMsgHolderGoldBtn)) {
            return;
        }

        BelvetiaIMNChatMsgHolderGoldBtn tempHolder = (BelvetiaIMNChatMsgHolderGoldBtn) holder;
        String msgJson = BelvetiaIMNMsgParser.getContent(timMessage);
        if (TextUtils.isEmpty(msgJson)) {
            return;
        }

        BelvetiaIMNTipsMsgBean.BodyBean bodyBean;
        try {
            // A body that fails to parse is logged and leaves the holder unchanged.
            bodyBean = BelvetiaGsonHelper.getGson().fromJson(msgJson, BelvetiaIMNTipsMsgBean.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (bodyBean == null) {
            return;
        }

        String tip = bodyBean.getTip();
        tempHolder.chat_tip_text.setText(tip);

        //去打卡
        tempHolder.chat_tip_btn.setOnClickListener(v -> {
            FragmentActivity tempActivity = BelvetiaZyBaseAgent.getActivity();
            boolean isFinish = AppUtils.isPageFinish(tempActivity);
            // The target page opens only while the current activity is alive, but the click is
            // tracked in both cases.
            if (!isFinish) {
                String activityName ="BelvetiaDailyRewardActivityDbcdaadc";
                AppUtils.startActivity(tempActivity,null,activityName);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        //去充值
        tempHolder.chat_tip_btn2.setOnClickListener(v -> {
            // Purchase type 10 with this channel label identifies the recharge tip message in
            // tracking.
            int sensorPurchaseType = 10;
            String sensorChannel ="私聊：去充值提示消息";
            sendTrack(sensorPurchaseType,sensorChannel);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void loveLetter(RecyclerView.ViewHolder holder, V2TIMMessage timMessage) {
        if (!(holder instanceof BelvetiaIMNChatMsgHolderLoveLetter)) {
            return;
        }

        BelvetiaIMNTipsBeanCbbdaabd tipsBean = BelvetiaIMNMsgParser.getIMNTipsBean(timMessage);
        if (tipsBean == null) {
            return;
        }


        BelvetiaIMNChatMsgHolderLoveLetter tempHolder = (BelvetiaIMNChatMsgHolderLoveLetter) holder;

        //背景图片
        String imgUrl = tipsBean.getImgUrl();
        ImageView imageView = tempHolder.loveLetterBg;
        if (imageView != null && !TextUtils.isEmpty(imgUrl)) {
            int gender = AppUtils.getMyGender();
            // Gender 0 loads the background with load; every other value uses loadIcon.
            if (gender == 0) {
                GlideUtilNew.load(imageView, imgUrl);
            } else {
                GlideUtilNew.loadIcon(imageView, imgUrl);
            }
        }

        //文字颜色
        String color = tipsBean.getColor();

        //标题
        TextView textView = tempHolder.loveLetterTittle;
        if (textView != null) {
            String title = tipsBean.getTitle();
            textView.setText(title);

            if (!TextUtils.isEmpty(color)) {
                // Color.parseColor throws on a malformed value and nothing here catches it, so the
                // color must be a form it accepts, such as #RRGGBB.
                int textColor = Color.parseColor(color);
                textView.setTextColor(textColor);
            }
        }


        //姓名
        textView = tempHolder.loveLetterName;
        if (textView != null) {
            String name = tipsBean.getName();
            String nameStr = String.format("%s:", name);
            textView.setText(nameStr);

            if (!TextUtils.isEmpty(color)) {
                int textColor = Color.parseColor(color);
                textView.setTextColor(textColor);
            }
        }


        //内容
        textView = tempHolder.loveLetterContent;
        if (textView != null) {
            String content = tipsBean.getContent();
            // Two full-width spaces indent the letter body like a paragraph.
            String contentStr = String.format("　　%s", content);
            textView.setText(contentStr);

            if (!TextUtils.isEmpty(color)) {
                int textColor = Color.parseColor(color);
                textView.setTextColor(textColor);
            }
        }


    }

    @Override
    public void guardInformation(RecyclerView.ViewHolder holder, V2TIMMessage timMessage) {
        if (!(holder instanceof BelvetiaIMNChatMsgHolderGuard)) {
            return;
        }

        BelvetiaIMNChatMsgHolderGuard tempHolder = (BelvetiaIMNChatMsgHolderGuard) holder;
        BelvetiaIMNTipsBeanCbbdaabd desiaileBean = BelvetiaIMNMsgParser.getIMNTipsBean(timMessage);
        if (desiaileBean == null) {
            return;
        }

        BelvetiaIMNMsgLocalBean localBean = BelvetiaIMNMsgParser.getMsgLocalBean(timMessage);
        if (localBean == null) {
            return;
        }

        int type = localBean.getMsgType();
        // The prefix is taken from contentList at the message type. The day count and a fixed
        // ending follow it; for example 7 days gives the prefix, then 7, then 天不离不弃！.
        String text = (String) BelvetiaIMNChatMsgType.contentList.get(type) + desiaileBean.getViewDays() + "天不离不弃！";
        if (tempHolder.guardContent != null) {
            tempHolder.guardContent.setText(text);
        }

        if (tempHolder.guardCoins != null) {
            String coinText = "(" + desiaileBean.getViewGold() + "金币" + ")";
            tempHolder.guardCoins.setText(coinText);
        }

        if (tempHolder.guardCancel != null) {
            tempHolder.guardCancel.setOnClickListener(v -> {
                // The message is removed locally and remotely even when the page is already
                // finishing. The refusal and event 32 are sent only while the page is alive.
                if (dataHelper != null) {
                    //删除本地消息
                    dataHelper.removeMessageLocal(timMessage);

                    //删除远程会话消息记录
                    dataHelper.removeMessageRemote(timMessage);
                }

                FragmentActivity tempActivity = BelvetiaZyBaseAgent.getActivity();
                boolean isFinish = AppUtils.isPageFinish(tempActivity);
                if (!isFinish) {
                    //主动结束守护
                    BelvetiaIMNSendMsgManger.refuseGuard(dataHelper);

                    sendChatPageEvent(32);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }


        if (tempHolder.guardSure != null) {
            tempHolder.guardSure.setOnClickListener(v -> {
                guardDialog(timMessage);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    private void guardDialog(V2TIMMessage timMessage) {
        BelvetiaIMRequestBack requestBack = (data, errorMsg, errorCode, resultObjectS) -> {
            if (data == null) {
                return;
            }

            if (!(data instanceof V2TIMMessage)) {
                return;
            }

            // The removal happens only when the event returns a V2TIMMessage; any other reply
            // leaves the guard message in place.
            V2TIMMessage originalMessage = timMessage;
            if (dataHelper != null) {
                //删除本地消息
                dataHelper.removeMessageLocal(originalMessage);

                //删除远程会话消息记录
                dataHelper.removeMessageRemote(originalMessage);
            }
        };


        // Event 9 receives these in this order: the message, the user info, then the peer id.
        List<Object> params = new ArrayList<>();
        params.add(timMessage);
        params.add(userInfo);
        params.add(Constants.chatPageUserId);

        int eventType = 9;
        sendChatPageEvent(eventType, params, requestBack);
    }

    @Override
    public void questionAnswer(RecyclerView.ViewHolder holder, V2TIMMessage timMessage) {
        if (!(holder instanceof IMNChatMsgHolderQuestionMsg)) {
            return;
        }

        String msgJson = BelvetiaIMNMsgParser.getContent(timMessage);
        IMNQuestionBean.BodyBean bodyBean;
        try {
            bodyBean = BelvetiaGsonHelper.getGson().fromJson(msgJson, IMNQuestionBean.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (bodyBean == null) {
            return;
        }

        IMNChatMsgHolderQuestionMsg holder2 = (IMNChatMsgHolderQuestionMsg) holder;

        String answer = bodyBean.getAnswer();

        //问题
        String question = bodyBean.getQuestion();
        List<String> answerList = bodyBean.getAnswerOption();

        // A filled-in answer shows the plain question-and-answer bubble. An empty one shows the
        // option list and tip for the user to pick from.
        if (!TextUtils.isEmpty(answer)) {
            holder2.item_question_re.setVisibility(View.VISIBLE);
            holder2.item_question_lin.setVisibility(View.GONE);
            holder2.item_question_tip_lin.setVisibility(View.GONE);


            String chatMsg = question + "\n" + answer;
            holder2.chatPageContent.setText(chatMsg);
        } else {
            holder2.item_question_re.setVisibility(View.GONE);
            holder2.item_question_lin.setVisibility(View.VISIBLE);
            holder2.item_question_tip_lin.setVisibility(View.VISIBLE);

            RecyclerView item_question_list = holder2.item_question_list;
            // Each bind creates a new layout manager and adapter, so a recycled holder never keeps
            // the options of another message.
            item_question_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // The answered flag is handed to the adapter together with the option list.
            BelvetiaQuesitonAdapter questionAdapter = new BelvetiaQuesitonAdapter(R.layout.lljytcbl_adapter_question, answerList, timMessage.getLocalCustomInt());
            item_question_list.setAdapter(questionAdapter);

            GlideUtilNew.load(holder2.item_icon, bodyBean.getQuestionIcon());
            GlideUtilNew.load(holder2.item_question_tip_icon, bodyBean.getTipIcon());
            holder2.item_question.setText(question);
            holder2.item_question_tip.setText(bodyBean.getReceiveUserTip());


            questionAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Taps on an answer are throttled for 1500 ms, so a quick double tap does not send
                // two answers.
                AppUtils.setViewClickableTime(view, 1500);

                FragmentActivity tempActivity = BelvetiaZyBaseAgent.getActivity();
                boolean isFinish = AppUtils.isPageFinish(tempActivity);
                if (isFinish) {
                    return;
                }

                //发送问题回答请求
                clickQuestionAnswer(tempActivity, timMessage, bodyBean, questionAdapter, position);
            });
        }


        // The diamond count is loaded only for messages the other side sent.
        if (!timMessage.isSelf()) {
            loadDiamond(timMessage, holder2.diamondParent, holder2.diamondCount, false);
        }

    }

    private void clickQuestionAnswer(Activity tempActivity, V2TIMMessage timMessage,
                                     IMNQuestionBean.BodyBean bodyBean, BelvetiaQuesitonAdapter adapter, int pos) {
        int localCustomInt = timMessage.getLocalCustomInt();
        // A local custom int of 1 marks the question as answered. It is set only after a
        // successful reply, and once set, further taps send no request.
        if (localCustomInt == 1) {
            return;
        }


        long fromUserId = CacheData.INSTANCE.getMUserId();
        long toUserId = AppUtils.toLong(timMessage.getUserID());
        int funnyType = bodyBean.getFunnyType();
        String question = bodyBean.getQuestion();
        int questionType = bodyBean.getQuestionType();
        List<String> answerOption = bodyBean.getAnswerOption();

        String answerInfo = "";
        if (answerOption != null && answerOption.size() > 0) {
            // A position past the end of the options sends an empty answer string rather than
            // failing.
            if (pos < answerOption.size()) {
                answerInfo = answerOption.get(pos);
            }
        }


        BelvetiaIMRequestBack requestBack = (data, errorMsg, errorCode, resultObjectS) -> {
            // The chat page info is refreshed on every reply, including the error ones.
            AppUtils.updateChatPageInfo(2);
            switch (errorCode) {
                case 0:
                    questionAnswerClickContent(tempActivity, timMessage, data, bodyBean, adapter);
                    break;
                // Error code 5 leads to recharge tracking with purchase type 10. Any other
                // non-zero code only shows its message as a toast.
                case 5:
                    int sensorPurchaseType = 10;
                    String sensorChannel ="私聊：趣味问答";
                    sendTrack(sensorPurchaseType,sensorChannel);
                    break;
                default:
                    ToastUtil.showToast(errorMsg);
                    break;
            }
        };


        sendChatPageEvent(45, new ImQuestionRequest(fromUserId, toUserId, funnyType, question,
                answerInfo, questionType), requestBack);
    }

    private void questionAnswerClickContent(Activity tempActivity, V2TIMMessage timMessage, Object data,
                                            IMNQuestionBean.BodyBean bodyBean, BelvetiaQuesitonAdapter adapter) {
        DongchesendQuestionBean sendQuestionBean;
        try {
            // The reply data is written to JSON and read back, so any object shape the event
            // returns is mapped onto DongchesendQuestionBean.
            String dataStr = BelvetiaGsonHelper.getGson().toJson(data);
            sendQuestionBean = BelvetiaGsonHelper.getGson().fromJson(dataStr, DongchesendQuestionBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (sendQuestionBean == null) {
            return;
        }

        // This marks the message as answered before the rows are greyed. Later taps stop at the
        // check in clickQuestionAnswer, and a rebind passes the flag to the new adapter.
        timMessage.setLocalCustomInt(1);

        // Rows whose item view the adapter cannot return are left unchanged. Only the rows it
        // returns are greyed out.
        for (int i = 0; i < bodyBean.getAnswerOption().size(); i++) {
            TextView textView = (TextView) adapter.getViewByPosition(i, R.id.item_answer_text);
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#D1D1D1"));
                textView.setBackgroundResource(R.drawable.lljytcbl_bg_answer3);
            }
        }


        boolean isFinish = AppUtils.isPageFinish(tempActivity);
        if (!isFinish && tempActivity instanceof IMNChatActivity) {
            DongchesendQuestionBean.giftBean giftBean = sendQuestionBean.getA();

            ImageView chat_gift_icon = (ImageView) tempActivity.findViewById(R.id.chat_gift_icon);
            // The gift icon is hidden first and shown again only when the reply carries a gift
            // bean whose flag is true.
            if (chat_gift_icon != null) {
                chat_gift_icon.setVisibility(View.GONE);
                if (giftBean != null) {
                    if (giftBean.getA()) {
                        chat_gift_icon.setVisibility(View.VISIBLE);
                        GlideUtilNew.load(chat_gift_icon, giftBean.getB().getB());
                    }
                }
            }
        }


        // Sex 0 logs the female event; every other value logs the male event.
        int userSex = CacheData.INSTANCE.getMSex();
        if (userSex == 0) {
            AppUtils.trackEvent(context, "click_AnswerOptions_Female_InMsgPage");
        } else {
            AppUtils.trackEvent(context, "click_AnswerOptions_Male_InMsgPage");
        }
    }

    @Override
    public void brainteasers(RecyclerView.ViewHolder holder, V2TIMMessage timMessage) {
        if (!(holder instanceof BelvetiaIMNChatMsgHolderQuestionMsg2)) {
            return;
        }

        String msgJson = BelvetiaIMNMsgParser.getContent(timMessage);
        BelvetiaIMNQuestionBean2.BodyBean bodyBean;
        try {
            bodyBean = BelvetiaGsonHelper.getGson().fromJson(msgJson, BelvetiaIMNQuestionBean2.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (bodyBean == null) {
            return;
        }

        BelvetiaIMNChatMsgHolderQuestionMsg2 holder2 = (BelvetiaIMNChatMsgHolderQuestionMsg2) holder;

        GlideUtilNew.load(holder2.item_icon, bodyBean.getIcon());
        GlideUtilNew.load(holder2.item_question_icon, bodyBean.getQuestionIcon());
        GlideUtilNew.load(holder2.item_answer_icon, bodyBean.getAnswerIcon());

        holder2.item_question_title.setText(bodyBean.getTitle());
        holder2.item_question.setText(bodyBean.getQuestion());
        holder2.item_answer.setText(bodyBean.getSendUserAnswer());

        // Only the sender sees their own answer. For received messages the answer row is hidden
        // and the diamond count is shown instead.
        if (timMessage.isSelf()) {
            holder2.item_answer_lin.setVisibility(View.VISIBLE);
        } else {
            holder2.item_answer_lin.setVisibility(View.GONE);
            loadDiamond(timMessage, holder2.diamondParent, holder2.diamondCount, false);
        }
    }

    @Override
    public void raiseTemperatureSilkBag(RecyclerView.ViewHolder holder, V2TIMMessage timMessage) {
        if (!(holder instanceof BelvetiaIMNChatMsgSilkBagMsg)) {
            return;
        }


        String bagJson = BelvetiaIMNMsgParser.getContent(timMessage);
        if (TextUtils.isEmpty(bagJson)) {
            return;
        }

        BelvetiaIMNSendBadBean sendBadBean;
        try {
            // A bag body that fails to parse is logged and no link is added.
            sendBadBean = BelvetiaGsonHelper.getGson().fromJson(bagJson, BelvetiaIMNSendBadBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (sendBadBean == null) {
            return;
        }


        BelvetiaIMNChatMsgSilkBagMsg tempHolder = (BelvetiaIMNChatMsgSilkBagMsg) holder;
        // The link is built on the text the content view already shows, not on the parsed bean. If
        // the view is empty, the method leaves without adding a link.
        String content = AppUtils.getStringByTv(tempHolder.content);
        if (TextUtils.isEmpty(content)) {
            return;
        }

        SpannableStringBuilder ssContetnt = new SpannableStringBuilder(content);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                // Taps on the link are throttled for 1500 ms, like the question answers.
                AppUtils.setViewClickableTime(widget, 1500);

                FragmentActivity tempActivity = BelvetiaZyBaseAgent.getActivity();
                boolean isFinish = AppUtils.isPageFinish(tempActivity);
                if (!isFinish && tempActivity instanceof IMNChatActivity) {
                    raiseTemperatureClickRequest(tempActivity, timMessage, sendBadBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#B857F4"));//设置文字颜色
                ds.setUnderlineText(true);
            }
        };

        // 末尾4个字符可点击
        int nameEnd = content.length();
        // Only the last four characters become the link. For a 10-character text the span covers 6
        // to 10. A text shorter than four characters is linked in full, because the start is
        // clamped to 0.
        int nameStart = content.length() - 4;
        if (nameStart < 0) {
            nameStart = 0;
        }

        // Any failure while setting the span is logged, and the text keeps no link.
        try {
            // The flag 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE, so text typed or appended at the
            // end would also take the link style.
            ssContetnt.setSpan(clickableSpan, nameStart, nameEnd, 34);
            tempHolder.content.setText(ssContetnt);
            // Without LinkMovementMethod the TextView never sends touches to the ClickableSpan,
            // and the link cannot be tapped.
            tempHolder.content.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
