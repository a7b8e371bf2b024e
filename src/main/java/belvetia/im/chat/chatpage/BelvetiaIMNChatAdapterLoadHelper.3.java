package belvetia.im.chat.chatpage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.v2.V2TIMMessage;

import belvetia.acebecdc.fdacfbab.R;
import belvetia.im.chat.adapter.BelvetiaAiBreakWordsAdapter;
import belvetia.app.im.bean.BelvetiaCallOnlineMsg;
import belvetia.app.im.chatpage.holder.BelvetiaIMLoadHolder;
import belvetia.im.chat.chatpage.send.BelvetiaIMSendMsgTextHelper;
import belvetia.chatroom.app.data.IMMsgDataHelper;
import belvetia.chatroom.app.dialog.BelvetiaCallOnlineDialog;
import belvetia.im.chat.util.BelvetiaIMNAppUtil;
import belvetia.acebecdc.fdacfbab.util.BelvetiaIMNMsgParser;
import belvetia.app.data.bean.AiBreakListMsg;
import belvetia.app.data.bean.AiBreakMsg;
import belvetia.app.data.bean.ChatImWishWallUndoneMsg;
import belvetia.app.data.bean.CommonNewCustomImMsgBean;
import belvetia.common.base.bean.BelvetiaIMCloudInfo;
import belvetia.app.data.bean.BelvetiaMsgCustomInfoBean;
import belvetia.app.data.bean.JumpInfo;
import belvetia.common.base.bean.impageinfo;
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils;
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.common.base.utils.BelvetiaConstantsIM;
import talnobex.belvetia.base.common.utils.BelvetiaGsonHelper;
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaRichTextUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import java.util.List;

/**
 * Binds custom IM message cards (wish wall, AI ice-breaker words, call-online) into recycled chat
 * list holders. Every bind resets the views it owns, because holders are reused.
 */
public class BelvetiaIMNChatAdapterLoadHelper extends BelvetiaIMSendChatEvent implements BelvetiaIMNChatAdapterLoadImpl {
    private IMMsgDataHelper dataHelper;
    private Context context;
    private impageinfo userInfo;

    private void updateWishWallCompleteContactStatus(TextView contactView, boolean completed, String contact) {
        if (completed) {
            contactView.setText(contact);
            contactView.setTextColor(AppUtils.getColor(R.color.color_FF8C45));
        } else {
            contactView.setText("查看联系方式");
            contactView.setTextColor(AppUtils.getColor(R.color.white));
        }
        contactView.setSelected(completed);
    }

    private void loadWishWallUndone(RecyclerView.ViewHolder holder, V2TIMMessage message) {
        if (!(holder instanceof BelvetiaIMLoadHolder)) {
            return;
        }
        String content = BelvetiaIMNMsgParser.getContent(message);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ChatImWishWallUndoneMsg data = null;
        try {
            // Any parse failure is swallowed, including a null bean from Gson, since
            // bean.getBody() is inside the try. A malformed or bodiless message then leaves the
            // card unbound.
            CommonNewCustomImMsgBean<ChatImWishWallUndoneMsg> bean = BelvetiaGsonHelper.getGson().fromJson(content,
                    new TypeToken<CommonNewCustomImMsgBean<ChatImWishWallUndoneMsg>>() {
                    }.getType());
            data = bean.getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data == null) {
            return;
        }
        BelvetiaIMLoadHolder wishWallHolder = (BelvetiaIMLoadHolder) holder;
        TextView tvWishContent = wishWallHolder.getView(R.IdRes.tvWishContent);
        TextView btnViewContact =  wishWallHolder.getView(R.IdRes.btnViewContact);
        // The contact button is hidden on every bind, so a recycled holder never shows it for an
        // undone wish.
        btnViewContact.setVisibility(View.GONE);
        tvWishContent.setText(data.getText());
        //未完成的底部布局
        TextView tvWishTitle =  wishWallHolder.getView(R.IdRes.tvWishTitle);
        ImageView ivWishIcon = wishWallHolder.getView(R.IdRes.ivWishIcon);
        TextView tvWishDesc= wishWallHolder.getView(R.IdRes.tvWishDesc);
        TextView tvWishDistance= wishWallHolder.getView(R.IdRes.tvWishDistance);
        tvWishTitle.setText(data.getTitle());
        tvWishDesc.setText(data.getDesc());
        tvWishDistance.setText(data.getDistance());
        RelativeLayout wishChatBg = wishWallHolder.getView(R.IdRes.chatWishBg);
        // Self and other messages get different bubble sources, so this must follow
        // message.isSelf().
        updateBubbleBg(message.isSelf(), wishChatBg);


        // The value is read once at bind time and captured by the click listener below.
        int sceneType =  data.getSceneType();
        // sceneType 1 聊天，2 视频通话，3 礼物，4 守护
        if (sceneType == 1) {
            ivWishIcon.setImageResource(R.mipmap.lljytcbl_chat_wish_type_chat_ic);
        } else if (sceneType == 2) {
            ivWishIcon.setImageResource(R.mipmap.lljytcbl_chat_wish_type_video_ic);
        } else if (sceneType == 4) {
            ivWishIcon.setImageResource(R.mipmap.lljytcbl_chat_wish_type_guard_ic);
        }else {
            ivWishIcon.setImageResource(R.mipmap.lljytcbl_chat_wish_type_gift_ic);
        }
        TextView tvToComplete = wishWallHolder.getView(R.IdRes.tvToComplete);
        boolean sender = message.isSelf();
        if (sender) {
            tvToComplete.setText("帮" +
                    AppUtils.getChatUserGenderName() + "实现");
        } else {
            tvToComplete.setText("查看详情");
        }

        ChatImWishWallUndoneMsg wishData = data;
        // On the sender side, scene values outside 1–4 do nothing on click. On the receiver side,
        // the wish URL opens through the shared jump logic regardless of scene.
        tvToComplete.setOnClickListener(view -> {
            if (sender) {
                //本人，请求他人进行实现
                if (sceneType==1) {
                    showSoftKeyBoard();
                } else if (sceneType==2) {
                    sendTrack(14, Constants.chatPageUserId, "心愿单消息");
                } else if (sceneType==3) {
                    showGiftDialog();
                }else if (sceneType==4){
                    guardDialog(message);
                }
            } else {
                //他人的，查看心愿单完成
                //复用点击跳转逻辑
                JumpInfo jumpInfo = new JumpInfo(null, 27, wishData.getUrl(), null, 0L, "", null, 0L);
                BelvetiaRichTextUtil.doClickLogicCommon(jumpInfo,"","",4,"私聊心愿单");
            }
            // Tracking runs after the action on every click path.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });


    }

    /**
     * Only acts when the foreground activity is a live IMNChatActivity with a chat helper.
     * Otherwise the tap is ignored.
     */
    private void showSoftKeyBoard() {
        FragmentActivity mActivity = BelvetiaZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(mActivity)) {
            return;
        }
        if (!(mActivity instanceof IMNChatActivity)) {
            return;
        }
        IMNChatActivity chatActivity = (IMNChatActivity) mActivity;
        IMNChatHelper chatPageHelper = chatActivity.getChatHelper();
        if (chatPageHelper != null) {
            chatPageHelper.showSoftKeyBoard(chatActivity);
        }
    }

    /**
     * A user-specific background URL wins. The page-wide Constants value is used only when
     * userInfo is null.
     */
    private void updateBubbleBg(boolean isSendMsg, View wishChatBg) {
        String url = null;
        if (isSendMsg) {
            url = userInfo != null ? userInfo.getChatBgSelf() : Constants.chatPageChatBgSelf;
        } else {
            url = userInfo != null ? userInfo.getChatBgOther() : Constants.chatPageChatBgOther;
        }
        Bitmap chatTopBg = BelvetiaChatResourceLoader.getChatBgBitmap(url, isSendMsg);
        if (chatTopBg != null) {
            byte[] ninepatchChunk = chatTopBg.getNinePatchChunk();
            // Only a bitmap carrying a valid nine-patch chunk is applied. A plain bitmap leaves
            // the current background untouched. The bundled left/right drawables are used only
            // when no bitmap was loaded at all.
            if (NinePatch.isNinePatchChunk(ninepatchChunk)) {
                Resources resources = BelvetiaKBaseAgent.Companion.getContext().getApplicationContext().getResources();
                // An empty Rect means the drawable adds no padding to the bubble.
                NinePatchDrawable drawable = new NinePatchDrawable(resources, chatTopBg, ninepatchChunk,
                        new Rect(), null);

                wishChatBg.setBackground(drawable);
            }
        } else {
            if (isSendMsg) {
                wishChatBg.setBackground(AppUtils.getLocalDrawable(R.drawable.lljytcbl_chat_page_item_bg_right_1));
            } else {
                wishChatBg.setBackground(AppUtils.getLocalDrawable(R.drawable.lljytcbl_chat_page_item_bg_left_1));
            }
        }
    }

    public void loadAIInspirationWords(RecyclerView.ViewHolder holder, V2TIMMessage message) {
        if (!(holder instanceof BelvetiaIMLoadHolder)) {
            return;
        }
        String content = BelvetiaIMNMsgParser.getContent(message);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        log("系统推荐Ai破冰消息加载data: " + content);
        AiBreakListMsg data = null;
        try {
            CommonNewCustomImMsgBean<AiBreakListMsg> bean = BelvetiaGsonHelper.getGson().fromJson(content,
                    new TypeToken<CommonNewCustomImMsgBean<AiBreakListMsg>>() {
                    }.getType());
            data = bean.getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data == null) {
            return;
        }

        BelvetiaIMLoadHolder aiInspirationHolder = (BelvetiaIMLoadHolder) holder;
        List<AiBreakMsg> contentList = data.getContentList();
        // An empty or missing list draws nothing and does not raise the global flag.
        if (contentList == null || contentList.size() == 0) {
            return;
        }

        // This is a static, page-wide flag. It is only ever set to true here.
        BelvetiaConstantsIM.hasAIBreakMsg = true;


        TextView titleView = aiInspirationHolder.getView(R.IdRes.tv_ai_inspiration_title);
        // A blank title keeps whatever text the layout or a previous bind left in the view.
        if (titleView != null && !TextUtils.isEmpty(data.getTitle())) {
            titleView.setText(data.getTitle());
        }
        BelvetiaAiBreakWordsAdapter belvetiaAiBreakWordsAdapter = new BelvetiaAiBreakWordsAdapter(contentList,false);

        belvetiaAiBreakWordsAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The item is read from the adapter's own data at click time rather than from
            // contentList.
            AiBreakMsg item = (AiBreakMsg) adapter.getData().get(position);
            sendAIInspirationQuestion(item.getContent(), item.getUid());
            //发送完成后将当前ai破冰词卡片消息删除
            removeAIInspirationWordsCard(message);
        });
        RecyclerView rvRecommendQuestions = aiInspirationHolder.getView(R.IdRes.rv_recommend_questions);
        if (rvRecommendQuestions != null) {
            // A fresh layout manager and adapter are set on every bind. Nested scrolling is off so
            // the inner list does not scroll inside the chat list.
            rvRecommendQuestions.setLayoutManager(new LinearLayoutManager(context));
            rvRecommendQuestions.setAdapter(belvetiaAiBreakWordsAdapter);
            rvRecommendQuestions.setNestedScrollingEnabled(false);
        }
    }

    private void sendAIInspirationQuestion(String content, String rid) {
        if (dataHelper != null) {
            BelvetiaIMSendMsgTextHelper msgTextHelper = new BelvetiaIMSendMsgTextHelper();
            msgTextHelper.sendText(content, Constants.chatPageUserId, dataHelper, 2, rid);
        }
    }

    private void removeAIInspirationWordsCard(V2TIMMessage messageInfo) {
        if (dataHelper != null) {
            dataHelper.removeMessageRemote(messageInfo);
        }
    }


    private void loadCallOnline(RecyclerView.ViewHolder holder, V2TIMMessage message) {
        if (!(holder instanceof BelvetiaIMLoadHolder)) {
            return;
        }
        String content = BelvetiaIMNMsgParser.getContent(message);
        log("系统召唤在线消息加载data: " + content);
        if (TextUtils.isEmpty(content)) {
            return;
        }

        BelvetiaIMLoadHolder callOnlineHolder = (BelvetiaIMLoadHolder) holder;
        boolean sender = message.isSelf();


        // 解析数据
        BelvetiaCallOnlineMsg data = null;
        try {
            CommonNewCustomImMsgBean<BelvetiaCallOnlineMsg> bean = BelvetiaGsonHelper.getGson().fromJson(content,
                    new TypeToken<CommonNewCustomImMsgBean<BelvetiaCallOnlineMsg>>() {
                    }.getType());
            data = bean.getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data == null) {
            return;
        }

        // UI控件获取
        TextView tvTitle = callOnlineHolder.getView(R.IdRes.chatPageCallOnlineTitle);
        TextView tvContent = callOnlineHolder.getView(R.IdRes.chatPageCallOnlineContent);
        ImageView ivIcon = callOnlineHolder.getView(R.IdRes.chatPageCallOnlineStatusIcon);
        ImageView ivTitleIcon = callOnlineHolder.getView(R.IdRes.chatPageCallOnlineTitleIcon);
        ImageView ivBg = callOnlineHolder.getView(R.IdRes.chatPageCallOnlineBg);

        // 设置标题和内容
        if (tvTitle != null) {
            // Empty server fields fall back to fixed default copy.
            tvTitle.setText(TextUtils.isEmpty(data.getTitle()) ? "我在召唤你" : data.getTitle());
        }
        if (tvContent != null) {
            tvContent.setText(TextUtils.isEmpty(data.getContent()) ? "思念在每时每刻,和你聊天已经成为我每天的期待。" : data.getContent());
        }
        // 背景图
        if (!TextUtils.isEmpty(data.getBackgroundImgURL())) {
            BelvetiaImageLoaderUtils.INSTANCE.loadIconNoBg(ivBg, data.getBackgroundImgURL());
        }
        //title前置icon
        if (!TextUtils.isEmpty(data.getIconImgURL())) {
            BelvetiaImageLoaderUtils.INSTANCE.loadIconNoBg(ivTitleIcon, data.getIconImgURL());
        }

        // For the sender: 0 means still calling (button disabled), 1 shows the success icon, and 2
        // shows the fail icon. Any other value shows "call again" with no icon.
        int status = data.getStatus();
        if (sender) {
            // 发送方逻辑
            TextView actionBtn = callOnlineHolder.getView(R.IdRes.chatPageCallOnlineActionBtn);
            if (ivIcon != null) {
                if (status == 1) {
                    ivIcon.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(data.getSuccessImgURL())) {
                        BelvetiaImageLoaderUtils.INSTANCE.loadIconNoBg(ivIcon, data.getSuccessImgURL());
                    }
                } else if (status == 2) {
                    ivIcon.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(data.getFailImgURL())) {
                        BelvetiaImageLoaderUtils.INSTANCE.loadIconNoBg(ivIcon, data.getFailImgURL());
                    }
                } else {
                    ivIcon.setVisibility(View.GONE);
                }
            }
            if (actionBtn != null) {
                if (status == 0) {
                    actionBtn.setText("召唤中");
                    actionBtn.setTextColor(Color.parseColor("#FF096C"));
                    actionBtn.setBackgroundResource(R.mipmap.lljytcbl_chat_call_online_btn_ic);
                    actionBtn.setClickable(false);
                    // The listener is cleared as well as disabled, so a recycled holder does not
                    // keep an old click handler.
                    actionBtn.setOnClickListener(null);
                } else {
                    actionBtn.setText("重新召唤");
                    actionBtn.setTextColor(Color.WHITE);
                    actionBtn.setBackgroundResource(R.drawable.lljytcbl_ui1_radius40_b857f4_bg);
                    actionBtn.setClickable(true);
                    actionBtn.setOnClickListener(view -> {
                        showCallOnlineDialog();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });
                }
            }
        } else {
            // 接收方逻辑
            TextView replyBtn = callOnlineHolder.getView(R.IdRes.chatPageCallOnlineReplyBtn);
            if (ivIcon != null) {
                ivIcon.setVisibility(View.GONE);
            }
            if (replyBtn != null) {
                // A failed call (2) only greys the button. It stays clickable, and the click
                // handler decides what happens.
                if (status == 2) {
                    replyBtn.setBackgroundResource(R.drawable.lljytcbl_chat_call_online_btn_grey_bg);
                    replyBtn.setTextColor(Color.parseColor("#8E8E93"));
                    replyBtn.setClickable(true);
                } else {
                    replyBtn.setBackgroundResource(R.drawable.lljytcbl_ui1_radius40_b857f4_bg);
                    replyBtn.setTextColor(Color.WHITE);
                    replyBtn.setClickable(true);
                }
                String preReplyText = data.getPreReplyText();
                // status and preReplyText are captured at bind time, so a later change only shows
                // after a rebind.
                replyBtn.setOnClickListener(view -> {
                    log("召唤回复：开始点击_status" + status);
                    // The reply path runs only when updateViewTime7(3000) returns true. Tracking
                    // still fires either way.
                    if (AppUtils.updateViewTime7(3000)) {
                        log("召唤回复：点击了限制_status" + status);
                        // The cloud state is read fresh from the message on each click.
                        // markCallOnlineState sets it to 1 after a reply, so a second tap is
                        // blocked even though the captured status is unchanged.
                        BelvetiaIMCloudInfo info2 = BelvetiaIMNMsgParser.getCloudInfo(message);
                        int clickState = info2 != null ? info2.getReceiverClickState() : 0;
                        if (clickState == 1) {
                            ToastUtil.showToast("已经回复过了哦，聊点别的吧");
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        if (status == 1) {
                            ToastUtil.showToast("你已经回复过了");
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        sendRandomReplyMessage(preReplyText,message);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }
            // Only the receiver gets the diamond block, marked failed when status is 2.
            // loadTipsV3_2 below runs for both sides.
            loadDiamond(message,
                    callOnlineHolder.getView(R.IdRes.chatPageDiamondParent),
                    callOnlineHolder.getView(R.IdRes.chatPageDiamondCount),
                    status == 2); // failed状态
        }

        // 通用钻石逻辑
        loadTipsV3_2(callOnlineHolder.getView(R.IdRes.chatPageDiamondParent),
                callOnlineHolder.getView(R.IdRes.chatPageDiamondCount),
                callOnlineHolder.getView(R.IdRes.chatPageDiamond),
                callOnlineHolder.getView(R.IdRes.chatPageTipsThreeBg),
                callOnlineHolder.getView(R.IdRes.chatPageTipsThreeContent),
                callOnlineHolder.getView(R.IdRes.chatPageTipsThreeBg_card),
                message);
    }


    /**
     * 显示弹窗
     */
    private void showCallOnlineDialog() {
        // Does nothing if the chat page is missing or finishing.
        FragmentActivity mActivity = BelvetiaIMNAppUtil.getChatPage();
        if (AppUtils.isPageFinish(mActivity)) {
            return;
        }
        BelvetiaCallOnlineDialog callOnlineDialog = BelvetiaCallOnlineDialog.Companion.newInstance("召唤在线消息卡片");
        callOnlineDialog.show(mActivity.getSupportFragmentManager(), "BelvetiaCallOnlineDialogDdbacbcd");
    }

    /**
     * 发送回复消息
     */
    private void sendRandomReplyMessage(String preReplyText, V2TIMMessage message) {
        BelvetiaIMSendMsgTextHelper sender = new BelvetiaIMSendMsgTextHelper();
        // The field is filled lazily and then kept for later sends.
        if (dataHelper == null) {
            dataHelper = BelvetiaIMNAppUtil.getDataHelper();
        }

        // The message is marked as replied only when text was actually sent. An empty pre-reply
        // text changes nothing.
        if (!TextUtils.isEmpty(preReplyText)) {
            sender.sendText(preReplyText, Constants.chatPageUserId,dataHelper);
            markCallOnlineState(message,1);
        }else {
            log("preReplyText is null");
        }

    }

    /**
     * Missing custom info or cloud info is created here, so the state can always be written. The
     * whole custom info is then written back to the message.
     */
    private void markCallOnlineState(V2TIMMessage message, int state) {
        BelvetiaMsgCustomInfoBean customInfo = BelvetiaIMNMsgParser.getCustomInfo(message);
        if (customInfo == null) {
            customInfo = new BelvetiaMsgCustomInfoBean();
        }
        BelvetiaIMCloudInfo cloudInfo = customInfo.getCloudInfo();
        if (cloudInfo == null) {
            cloudInfo = new BelvetiaIMCloudInfo();
        }
        cloudInfo.setReceiverClickState(state);
        customInfo.setCloudInfo(cloudInfo);
        BelvetiaIMNMsgParser.modifyCloudInfo2(message, customInfo);
    }
    private void log (String msg) {
        // Logging happens only when the global log switch is on.
        if (BelvetiaConfigValue.isOpenLog) {
            BelvetiaLogUtil.d("BelvetiaIMNChatAdapterLoadHelperAeabdcfa", msg);
        }
    }
}
