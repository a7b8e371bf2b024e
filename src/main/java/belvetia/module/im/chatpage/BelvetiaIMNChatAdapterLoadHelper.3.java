package belvetia.module.im.chatpage;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.opensource.svgaplayer.SVGAImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import belvetia.acebecdc.fdacfbab.R;
import belvetia.app.im.bean.BelvetiaIMNMsgLocalBean;
import belvetia.module.im.bean.BelvetiaIMNSendBadBean;
import belvetia.module.im.bean.DongchesendQuestionBean;
import belvetia.module.im.chatpage.holder.BelvetiaIMConfessionHolder;
import belvetia.app.im.chatpage.holder.BelvetiaIMNChatMsgBaseHolder;
import belvetia.module.im.chatpage.holder.BelvetiaIMNChatMsgHolderCardInfoUiFour;
import belvetia.module.im.chatpage.holder.BelvetiaIMNChatMsgHolderGIFImage;
import belvetia.module.im.chatpage.holder.BelvetiaIMNChatMsgHolderIntimacyRaiseLv;
import belvetia.module.im.chatpage.holder.BelvetiaIMNChatMsgHolderTopicTheme;
import belvetia.module.im.chatpage.manager.BelvetiaIMNChatPlayVoiceManager;
import belvetia.module.im.chatpage.parser.BelvetiaIMNSendMsgManger;
import belvetia.im.core.chatpage.send.BelvetiaIMSendMsgHelper;
import belvetia.chatroom.app.data.IMMsgDataHelper;
import belvetia.acebecdc.fdacfbab.util.BelvetiaIMNMsgParser;
import belvetia.app.data.bean.ConfessionContent;
import belvetia.app.data.bean.ConfessionInfo;
import belvetia.app.data.bean.ConfessionState;
import belvetia.app.data.bean.CustomGifBody;
import belvetia.app.data.bean.CustomGifdata;
import belvetia.app.data.bean.ImQuestionRequest;
import belvetia.app.data.bean.JumpInfo;
import belvetia.common.base.bean.impageinfo;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.app.chat.utils.http.BelvetiaRequestManagerNew;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import belvetia.app.chat.widget.BusinessHelperKt;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaGifUtil;
import talnobex.belvetia.base.common.utils.BelvetiaGsonHelper;
import talnobex.belvetia.chat.app.utils.BelvetiaRichTextUtil;
import talnobex.belvetia.chat.app.utils.VoicePlayerManger;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.app.core.utils.trtc.BelvetiaRingToneHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BelvetiaIMNChatAdapterLoadHelper extends BelvetiaIMSendChatEvent implements BelvetiaIMNChatAdapterLoadImpl{

    private View.OnClickListener clickContentListener;
    private IMMsgDataHelper dataHelper;
    private impageinfo userInfo;

    /**
     * 升温锦囊点击处理
     */
    private void raiseTemperatureClickRequest(Activity activity, V2TIMMessage message, BelvetiaIMNSendBadBean bean){
        // A local custom int of 1 marks this pouch as already opened. It is set only after a
        // successful, parsed result, so a failed or rejected request leaves it openable again.
        if(message.getLocalCustomInt() == 1){
            ToastUtil.showToast("锦囊已打开");
            return;
        }
        long uId =  AppUtils.getUserId();
        long targetId = AppUtils.toLong(message.getUserID());

        // The temperature pouch sends event 45. The chat page info is refreshed for every result
        // code. Code 0 applies the result, code 5 only records a tracking event, and any other
        // code shows the server message.
        sendChatPageEvent(45,
                new ImQuestionRequest(uId,targetId,bean.getC(),bean.getB(),"", bean.getD()), (data, msg, code, c) -> {
            AppUtils.updateChatPageInfo(3);
            switch (code){
                case 0:
                    raiseTemperatureClickResult(activity, message, data);
                    break;
                case 5:
                    sendTrack(10,"私聊：升温锦囊");
                    break;
                default:
                    ToastUtil.showToast(msg);
            }
        });

    }

    private void raiseTemperatureClickResult(Activity activity, V2TIMMessage message, Object data) {
        DongchesendQuestionBean rs = null;
        try {
            // The data arrives typed as Object. Writing it back to JSON and parsing it again turns
            // whatever shape it has into the bean. A parse failure returns before the message is
            // marked opened.
            rs = BelvetiaGsonHelper.getGson().fromJson(BelvetiaGsonHelper.getGson().toJson(data), DongchesendQuestionBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if(rs == null) return;

        //移除表情
        final SVGAImageView smile = activity.findViewById(R.id.chatPageSmile2);
        if(smile != null)
            smile.setVisibility(View.GONE);

        // This flag is stored on the message locally. It is the flag that the check at the top of
        // raiseTemperatureClickRequest reads.
        message.setLocalCustomInt(1);

        DongchesendQuestionBean.giftBean bean = rs.getA();
        if(bean == null) return;
        // The gift icon is hidden first and shown again only when the result says so. The image is
        // loaded only if the inner bean is present.
        ImageView t = activity.findViewById(R.id.chat_gift_icon);
        if(t != null) {
            t.setVisibility(View.GONE);
            if (bean.getA()) {
                t.setVisibility(View.VISIBLE);
                DongchesendQuestionBean.giftBean2 b = bean.getB();
                if(b != null)
                    GlideUtilNew.load(t, b.getB());
            }
        }
        // This runs whether or not the gift icon view exists, but never when the gift bean is
        // null.
        BelvetiaIMNSendMsgManger.tipsBlackList(userInfo);

    }

    @Override
    public void cuteEmoJi(RecyclerView.ViewHolder holder, V2TIMMessage message) {



        // Only GIF holders are handled, so other holder types pass through untouched.
        if (!(holder instanceof BelvetiaIMNChatMsgHolderGIFImage)) return;

        String gifBody = BelvetiaIMNMsgParser.getContent(message);
        if (TextUtils.isEmpty(gifBody)) return;
        CustomGifdata body = null;
        try {
            body = BelvetiaGsonHelper.getGson().fromJson(gifBody, CustomGifBody.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (body == null) return;
        BelvetiaIMNChatMsgHolderGIFImage holder1 = (BelvetiaIMNChatMsgHolderGIFImage) holder;
        // Read receipts are only shown to VIP or SVIP users on their own messages. Status 2 is the
        // IM SDK's send-succeeded state, shown as delivered.
        if(message.isSelf()){
            CacheData bean = CacheData.INSTANCE;
            if(bean.isVip() || bean.isSVip()){
                if(message.isPeerRead()){
                    holder1.chatpage_unread_text.setText("已读");
                }else if(message.getStatus() == 2){
                    holder1.chatpage_unread_text.setText("已送达");
                }
            }
            holder1.contentIcon.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    BusinessHelperKt.onMsgLongClick(BelvetiaZyBaseAgent.getActivity(), view, new CallbackInt() {
                        @Override
                        public void onBack(int a) {
                            // Only menu option 1 acts, and it revokes the message.
                            switch (a) {
                                case 1:
                                    V2TIMManager.getMessageManager().revokeMessage(message, new V2TIMCallback() {
                                        @Override
                                        public void onSuccess() {
                                            ToastUtil.showToast("撤回成功");
                                            // The local list is updated only after the server
                                            // accepts the revoke.
                                            dataHelper.updateMessage(message, 0);
                                            // If the revoked message is voice, playback is stopped
                                            // and the player is released so nothing keeps playing
                                            // for a removed message.
                                            if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
                                                BelvetiaIMNChatPlayVoiceManager.recycleAnimation();
                                                BelvetiaRingToneHelper.Companion.getInstance().stopPlayVoice("私聊页面");
                                                VoicePlayerManger.setPlayCompleteCallback(null);
                                                VoicePlayerManger.onDestroy();
                                            }
                                        }

                                        @Override
                                        public void onError(int i, String msg) {
                                            // The toast for 20016 tells the user the revoke window
                                            // has passed. Any other code is shown as a number.
                                            if(i == 20016){
                                                ToastUtil.showToast("该消息超过撤回时间，不能被撤回");
                                            }else {
                                                ToastUtil.showToast("撤回失败 " + i);
                                            }
                                        }
                                    });
                                    break;
                            }
                        }
                    });
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }

        // Emote type 1 is a plain sticker loaded through Glide. Every other type goes through the
        // GIF util, which is skipped once the page is finishing.
        if(body.getEmoteType() == 1){
            //普通表情包
            GlideUtilNew.load(holder1.contentIcon, body.getGifUrl());
        }else {
            FragmentActivity activity = BelvetiaZyBaseAgent.getActivity();
            if(!AppUtils.isPageFinish(activity)) {
                BelvetiaGifUtil.show2(activity, holder1.contentIcon, body.getGifUrl());
            }
        }

        loadTipsV3_2(holder1.diamondParent, holder1.diamondCount, holder1.chatPageDiamond, holder1.chatPageTipsThreeBg, holder1.tipsContent, holder1.chatPageTipsThreeBg_card, message);

    }

    @Override
    public void raiseIntimacyTips(RecyclerView.ViewHolder holder, V2TIMMessage message) {
        if (!(holder instanceof BelvetiaIMNChatMsgHolderIntimacyRaiseLv)) return;
        BelvetiaIMNChatMsgHolderIntimacyRaiseLv holder1 = (BelvetiaIMNChatMsgHolderIntimacyRaiseLv) holder;
        BelvetiaIMNMsgLocalBean localBean = BelvetiaIMNMsgParser.getMsgLocalBean(message);
        if(localBean != null){
            holder1.intimacyLvContentTv.setText(localBean.getExtra());
        }
    }

    @Override
    public void clickEmptyContentListener(RecyclerView.ViewHolder holder) {
        // Card holders keep their own click handling.
        if(holder instanceof BelvetiaIMNChatMsgHolderCardInfoUiFour) return;
        // One listener is created on first use and shared by every holder after that.
        if(this.clickContentListener != null){
            holder.itemView.setOnClickListener(clickContentListener);
            return;
        }
        clickContentListener = v -> {

            FragmentActivity activity = BelvetiaZyBaseAgent.getActivity();
            // The click is tracked on every exit path, so each tap is recorded exactly once.
            if(AppUtils.isPageFinish(activity)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if(activity instanceof IMNChatActivity){
                IMNChatActivity chatActivity = (IMNChatActivity) activity;
                IMNChatHelper helper = chatActivity.getChatHelper();
                if(helper == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                helper.closeEmoJiSoftKeyBord(chatActivity);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };
        holder.itemView.setOnClickListener(clickContentListener);
    }

    @Override
    public void loadTopicTheme(RecyclerView.ViewHolder holder, V2TIMMessage message) {
        if (!(holder instanceof BelvetiaIMNChatMsgHolderTopicTheme)) return;

        List<String> data = new ArrayList<>();
        ViewGroup parent = ((BelvetiaIMNChatMsgHolderTopicTheme) holder).itemParent;
            data.add(" 互相模仿一种动物叫声");
            data.add(" 相互告诉对方一个秘密");
            data.add(" 给对方一说一段绕口令");
            data.add(" 一起做一件相同的事情");
            data.add(" 推荐一首自己喜欢的歌");
            data.add("         描述一下下初吻的心情");


        // Row a shows the numbers a+2 and 12-a. For example, a=0 gives "2 或 12" and a=4 gives "6 或
        // 8". At a=5 both are 7, so only a single "7" is shown. Every child must be a TextView,
        // and there must be no more rows than the six entries in data.
        for (int a = 0; a < parent.getChildCount(); a++) {
            int b = a + 2;
            int c = 12 - a;
            TextView child = (TextView) parent.getChildAt(a);
            String content;
            String colorStr = "#B857F4";
            List<String> colorRs = new ArrayList<>();
            List<String> coStr = new ArrayList<>();
            if (b == c) {
                content = b + data.get(a);
                colorRs.add(colorStr);
                coStr.add(String.valueOf(b));
            } else {
                content = b + " 或 " + c + data.get(a);
                colorRs.add(colorStr);
                colorRs.add(colorStr);
                coStr.add(String.valueOf(b));
                coStr.add(String.valueOf(c));
            }

            child.setText(content);
            // Each number string is highlighted in purple. coStr and colorRs stay the same length,
            // one colour per number.
            AppUtils.specialTextColor(child, coStr, colorRs);
        }


    }

    @Override
    public void loadConfession(RecyclerView.ViewHolder holder, V2TIMMessage message) {
        if(!(holder instanceof BelvetiaIMConfessionHolder)) return;
        // The holder is used through the base class to reach getView.
        BelvetiaIMNChatMsgBaseHolder holder1 = (BelvetiaIMNChatMsgBaseHolder) holder;
        String content = BelvetiaIMNMsgParser.getContent(message);
        ConfessionInfo bean = null;
        try {
            bean = BelvetiaGsonHelper.getGson().fromJson(content, ConfessionInfo.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        TextView title = (TextView) holder1.getView(R.id.confessionTitle);
        TextView contentTv = (TextView) holder1.getView(R.id.confessionContent);
        TextView refuse = (TextView) holder1.getView(R.id.confessionRefuse);
        TextView agree = (TextView) holder1.getView(R.id.confessionAgree);
        TextView diamond = (TextView) holder1.getView(R.id.confessionDiamond);
        View agreeParent = (View) holder1.getView(R.id.confessionAgreeParent);
        // Without a body nothing is bound and the views keep their previous content.
        ConfessionContent body = bean.getBody();
        if(body == null) return;
        title.setText(body.getReceiverHeader());
        String receiverContent = body.getReceiverContent();
        // All the state rendering and both click handlers below depend on the receiver content
        // being non-empty.
        if(!TextUtils.isEmpty(receiverContent) && receiverContent != null){
            HashMap<String, JumpInfo> jumpInfoMap = body.getReceiverContentJumpMap();
            // Rich text is loaded only when there is a non-empty jump map.
            if(jumpInfoMap != null && jumpInfoMap.size() > 0)
                BelvetiaRichTextUtil.loadRichText(contentTv, receiverContent, jumpInfoMap, AppUtils.dip2px(20.0F), false, 4, "私聊表白消息");
            long receiverRevenue = body.getReceiverRevenue();
            diamond.setText("(" + body.getAcceptButtonDesc() + receiverRevenue + ")");
            TextView outTime = (TextView) holder1.getView(R.id.confessionOutTimeTips);
            int status = 0;
            outTime.setVisibility(View.GONE);
            // The answer state lives in the cloud custom data, which the accept and refuse
            // handlers below write. If it is missing or fails to parse, the status stays 0.
            String customDate = message.getCloudCustomData();
            if(!TextUtils.isEmpty(customDate)){
                try{
                    ConfessionState state = BelvetiaGsonHelper.getGson().fromJson(customDate, ConfessionState.class);
                    status = state.getConfessionsStatus();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
            // An unanswered confession whose expire timestamp, in milliseconds, has passed is
            // shown as expired (3). Only status 0 can become expired; an answered one keeps its
            // answer.
            if(status == 0 && System.currentTimeMillis() > body.getExpireTimestamp()){
                status = 3;
            }
            //0-初始状态 1-同意 2-拒绝
            switch (status){
                // Only the open state falls out of the switch to bind the accept and refuse
                // handlers. Every other state clears both listeners and returns, because holders
                // are reused across messages.
                case 0:
                    agree.setText("同意");
                    refuse.setText("拒绝");
                    agree.setTextColor(Color.parseColor("#ffffffff"));
                    diamond.setTextColor(Color.parseColor("#ffffffff"));
                    agreeParent.setBackgroundResource(R.drawable.corner_bg_radius21_ff005a_ff8ab9);
                    break;
                case 1:
                    agree.setText("已同意");
                    refuse.setText("拒绝");
                    agreeParent.setOnClickListener(null);
                    refuse.setOnClickListener(null);
                    agree.setTextColor(Color.parseColor("#ffaeaeb2"));
                    diamond.setTextColor(Color.parseColor("#ffaeaeb2"));
                    agreeParent.setBackgroundResource(R.drawable.corner_bg_radius21_f2f2f7);
                    return;
                case 2:
                    refuse.setText("已拒绝");
                    agree.setText("同意");
                    agreeParent.setOnClickListener(null);
                    refuse.setOnClickListener(null);
                    agree.setTextColor(Color.parseColor("#ffaeaeb2"));
                    diamond.setTextColor(Color.parseColor("#ffaeaeb2"));
                    agreeParent.setBackgroundResource(R.drawable.corner_bg_radius21_f2f2f7);
                    return;
                case 3:
                    //过期
                    agree.setText("同意");
                    refuse.setText("拒绝");
                    agreeParent.setOnClickListener(null);
                    refuse.setOnClickListener(null);
                    outTime.setText(body.getExpireTipStr());
                    agree.setTextColor(Color.parseColor("#ffaeaeb2"));
                    diamond.setTextColor(Color.parseColor("#ffaeaeb2"));
                    agreeParent.setBackgroundResource(R.drawable.corner_bg_radius21_f2f2f7);
                    return;
            }
            refuse.setOnClickListener(v->{
                // The answer codes match the stored status: 2 means refuse and 1 means agree.
                BelvetiaRequestManagerNew.sendConfession(AppUtils.toLong(Constants.chatPageUserId), 2, new RequestBack(){
                    @Override
                    public void onSuccess(Object data, String msg, int code, int c) {
                        super.onSuccess(data, msg, code, c);
                        if(code == 0){
                            //修改UI
                            ConfessionState state = new ConfessionState(2);
                            String customData = BelvetiaGsonHelper.getGson().toJson(state);
                            // On success the new state is written into the message's cloud custom
                            // data and saved through modifyMsg. The next bind then shows the final
                            // state and drops the handlers. A non-zero code leaves the UI as it
                            // was and only shows the reason.
                            message.setCloudCustomData(customData);
                            new BelvetiaIMSendMsgHelper().modifyMsg(message);
                        }else {
                            //不刷新展示原因
                            ToastUtil.showToast(msg);
                        }
                    }

                    @Override
                    public void onFail(String msg, int code, int c) {
                        super.onFail(msg, code, c);
                        ToastUtil.showToast(msg);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            agreeParent.setOnClickListener(v->{
                // This mirrors the refuse handler above but sends and stores status 1.
                BelvetiaRequestManagerNew.sendConfession(AppUtils.toLong(Constants.chatPageUserId), 1, new RequestBack(){
                    @Override
                    public void onSuccess(Object data, String msg, int code, int c) {
                        super.onSuccess(data, msg, code, c);
                        if(code == 0){
                            //修改UI
                            ConfessionState state = new ConfessionState(1);
                            String customData = BelvetiaGsonHelper.getGson().toJson(state);
                            message.setCloudCustomData(customData);
                            new BelvetiaIMSendMsgHelper().modifyMsg(message);
                        }else {
                            //不刷新展示原因
                            ToastUtil.showToast(msg);
                        }
                    }

                    @Override
                    public void onFail(String msg, int code, int c) {
                        super.onFail(msg, code, c);
                        ToastUtil.showToast(msg);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }



}
