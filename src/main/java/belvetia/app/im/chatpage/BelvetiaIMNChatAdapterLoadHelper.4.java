package belvetia.app.im.chatpage;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.reflect.TypeToken;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMVideoElem;
import com.tencent.qgame.animplayer.AnimView;

import java.lang.reflect.Type;

import belvetia.acebecdc.fdacfbab.R;
import belvetia.app.im.chatpage.holder.BelvetiaIMLoadHolder;
import belvetia.app.im.chatpage.holder.BelvetiaIMNChatMsgBaseHolder;
import belvetia.app.im.chatpage.holder.BelvetiaIMNChatMsgHolderActiviy;
import belvetia.chatroom.app.data.IMMsgDataHelper;
import belvetia.im.chat.gift.BelvetiaIMGiftAgent;
import belvetia.im.chat.util.BelvetiaIMNAppUtil;
import belvetia.acebecdc.fdacfbab.util.BelvetiaIMNMsgParser;
import belvetia.app.data.bean.ActivityMsgbean;
import belvetia.app.data.bean.ActivityMsginfo;
import belvetia.app.data.bean.ChatImWishWallCompleteMsg;
import belvetia.app.data.bean.CommonNewCustomImMsgBean;
import belvetia.app.data.bean.GiftListInfo;
import belvetia.app.data.bean.GiftMsg;
import belvetia.app.data.bean.JoinFamilyInviteContent;
import belvetia.app.data.bean.VideoPlayInfo;
import belvetia.common.base.bean.impageinfo;
import belvetia.bfbcdeba.deaabaab.callback.BelvetiaIMRequestBack;
import belvetia.app.core.dialog.BelvetiaCustomDialog;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;
import talnobex.belvetia.app.common.event.JoinFamilyEvent1v1;
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BelvetiaIMVideoMsgHelper;
import talnobex.belvetia.bfbcdeba.deaabaab.helper.SwitchHelper;
import talnobex.com.zysj.mjy.utils.BelvetiaVideoPlayManager;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum;
import talnobex.belvetia.base.common.utils.BelvetiaGsonHelper;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;
import org.greenrobot.eventbus.EventBus;

/**
 * 消息数据渲染
 * 拆分业务类
 */
public class BelvetiaIMNChatAdapterLoadHelper extends BelvetiaIMSendChatEvent implements BelvetiaIMNChatAdapterLoadImpl {

    private IMMsgDataHelper dataHelper;
    private impageinfo userInfo;
    private BelvetiaIMVideoMsgHelper videoMsgHelper;
    private Runnable updateViewTask;

    /**
     * 活动消息加载
     *
     * @param mLoadHolder
     * @param v2TIMMessage
     */
    @Override
    public void loadActivityMsg(RecyclerView.ViewHolder mLoadHolder, V2TIMMessage v2TIMMessage) {
        if (!(mLoadHolder instanceof BelvetiaIMNChatMsgHolderActiviy)) {
            return;
        }
        BelvetiaIMNChatMsgBaseHolder activiyHolder = (BelvetiaIMNChatMsgHolderActiviy) mLoadHolder;
        TextView activity_text = (TextView) activiyHolder.getView(R.id.activity_text);
        ImageView activity_img = (ImageView) activiyHolder.getView(R.id.activity_img);
        ImageView activity_btn = (ImageView) activiyHolder.getView(R.id.activity_btn);
        String content = BelvetiaIMNMsgParser.getContent(v2TIMMessage);
        ActivityMsgbean bean = null;
        try {
            // The payload is nested JSON: the outer message's body carries a second JSON string
            // that is parsed again into the activity bean. Any parse failure leaves bean null, and
            // the row is left unbound.
            ActivityMsginfo wallMessage = BelvetiaGsonHelper.getGson().fromJson(content, ActivityMsginfo.class);
            bean = BelvetiaGsonHelper.getGson().fromJson(wallMessage.getBody().getExtJsonStr(), ActivityMsgbean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            return;
        }

        GlideUtilNew.load(activity_img, bean.getGiftIcon());

        // Own messages use the sender texts and received ones the receiver texts; the button shows
        // only when the matching button text is non-empty.
        if (v2TIMMessage.isSelf()) {
            //自己发送的消息
            activity_text.setText(bean.getSenderText());
            if (bean.getSenderButtonText().length() > 0) {
                activity_btn.setVisibility(View.VISIBLE);
            } else {
                activity_btn.setVisibility(View.GONE);
            }
        } else {
            //别人给的消息
            activity_text.setText(bean.getReceiverText());
            if (bean.getReceiverButtonText().length() > 0) {
                activity_btn.setVisibility(View.VISIBLE);
            } else {
                activity_btn.setVisibility(View.GONE);
            }
        }
        activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGiftDialog();
            }
        });
    }

    //展示礼物选项
    private void showGiftDialog() {
        // The reply is used only if it is a gift list, the chat page is still alive and the list
        // is non-empty; otherwise the panel is not shown.
        BelvetiaIMRequestBack callBack = (data, msgId, type, queueId) -> {
            if (!(data instanceof GiftListInfo)) {
                return;
            }
            AppCompatActivity page = BelvetiaIMNAppUtil.getChatPage();
            if (AppUtils.isPageFinish(page)) {
                return;
            }
            GiftListInfo giftListInfo = (GiftListInfo) data;
            if (giftListInfo.getB() == null || giftListInfo.getB().size() <= 0) {
                return;
            }
            SVGAImageView giftPlay = page.findViewById(R.id.chatPageGiftAnimation);
            AnimView webpPlay = page.findViewById(R.id.chat_animview);
            BelvetiaIMGiftAgent giftAgent = new BelvetiaIMGiftAgent();
            giftAgent.setDataHelper(dataHelper);
            giftAgent.show(page, giftListInfo, Constants.chatPageUserId, userInfo.getTName(), 0, BelvetiaIMNAppUtil.getGiftPlay());
        };
        // Event 1 requests the gift list for the current chat partner; the panel opens from the
        // callback above.
        sendChatPageEvent(1, Constants.chatPageUserId, callBack);
    }

    @Override
    public void loadJoinFamilyMsg(RecyclerView.ViewHolder mLoadHolder, V2TIMMessage v2TIMMessage) {
        if (!(mLoadHolder instanceof BelvetiaIMLoadHolder)) {
            return;
        }
        String content = BelvetiaIMNMsgParser.getContent(v2TIMMessage);

        if (TextUtils.isEmpty(content)) {
            return;
        }
        BelvetiaIMNChatMsgBaseHolder itemViewHolder = (BelvetiaIMLoadHolder) mLoadHolder;
        JoinFamilyInviteContent content1;

        try {
            // The generic body type is kept through a TypeToken so Gson can fill in
            // JoinFamilyInviteContent; a parse failure skips the row.
            Type familyInfoType = new TypeToken<CommonNewCustomImMsgBean<JoinFamilyInviteContent>>() {
            }.getType();
            CommonNewCustomImMsgBean<JoinFamilyInviteContent> familyInfoBean = BelvetiaGsonHelper.getGson().fromJson(content, familyInfoType);
            content1 = familyInfoBean.getBody();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (content1 == null) {
            return;
        }

        ImageView joinFamilyIcon = (ImageView) itemViewHolder.getView(R.id.joinFamilyIcon);
        TextView joinFamilyName = (TextView) itemViewHolder.getView(R.id.joinFamilyName);
        TextView joinFamilyMemberCount = (TextView) itemViewHolder.getView(R.id.joinFamilyMemberCount);
        TextView joinFamilyContent = (TextView) itemViewHolder.getView(R.id.joinFamilyContent);
        RoundTextView joinFamilyBtn = (RoundTextView) itemViewHolder.getView(R.id.joinFamilyBtn);

        View joinFamilyView = itemViewHolder.getView(R.id.chatPageJoinFamilyView);

        // The sender sees no join button, and a tap opens the family through event 53. The
        // receiver gets the button, and a tap posts a join event carrying the family id and the
        // chat partner's id. An empty family id makes either tap do nothing.
        if (v2TIMMessage.isSelf()) {
            joinFamilyBtn.setVisibility(View.GONE);
            joinFamilyView.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(content1.getFamilyIdStr())) {
                    sendChatPageEvent(53, content1.getFamilyIdStr());
                }
            });
        } else {
            joinFamilyBtn.setVisibility(View.VISIBLE);
            joinFamilyView.setOnClickListener(v ->
                    {
                        if (!TextUtils.isEmpty(content1.getFamilyIdStr())) {
                            EventBus.getDefault().post(new JoinFamilyEvent1v1(content1.getFamilyIdStr(), AppUtils.toLong(Constants.chatPageUserId)));
                        }
                    }
            );
        }
        // Each field is written only when non-empty; the cover uses rounded corners of 6 on all
        // sides.
        if (!TextUtils.isEmpty(content1.getCoverUrl())) {
            GlideUtilNew.loadRound(joinFamilyIcon, content1.getCoverUrl(), BelvetiaGlideEnum.ALL, 6);
        }
        if (!TextUtils.isEmpty(content1.getName())) {
            joinFamilyName.setText(content1.getName());
        }

        if (!TextUtils.isEmpty(content1.getDesc())) {
            joinFamilyMemberCount.setText(content1.getDesc());
        }

        if (!TextUtils.isEmpty(content1.getBottomText())) {
            joinFamilyContent.setText(content1.getBottomText());
        }
    }

    private void loadQuicklyGift(RecyclerView.ViewHolder mLoadHolder, V2TIMMessage v2TIMMessage) {
        if (!(mLoadHolder instanceof BelvetiaIMLoadHolder)) {
            return;
        }
        String content = BelvetiaIMNMsgParser.getContent(v2TIMMessage);

        if (TextUtils.isEmpty(content)) {
            return;
        }
        BelvetiaIMNChatMsgBaseHolder itemViewHolder = (BelvetiaIMLoadHolder) mLoadHolder;
        GiftMsg giftMsg;
        try {
            Type gsonType = new TypeToken<CommonNewCustomImMsgBean<GiftMsg>>() {
            }.getType();
            CommonNewCustomImMsgBean<GiftMsg> commonMessage = BelvetiaGsonHelper.getGson().fromJson(content, gsonType);
            giftMsg = commonMessage.getBody();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (giftMsg == null) {
            return;
        }
        ImageView chat_gift_return = (ImageView) itemViewHolder.getView(R.id.chat_gift_return);
        ImageView chatPageGiftIcon = (ImageView) itemViewHolder.getView(R.id.chatPageGiftIcon);
        TextView chatPageGiftName = (TextView) itemViewHolder.getView(R.id.chatPageGiftName);
        TextView chatPageGiftPrice = (TextView) itemViewHolder.getView(R.id.chatPageGiftPrice);
        bindItemGiftInfo(giftMsg, true, v2TIMMessage.isSelf(), chatPageGiftName, chatPageGiftPrice, chatPageGiftIcon);
        // The return-gift view may be absent from some layouts, so the listener is attached only
        // when it exists.
        if (chat_gift_return != null) {
            chat_gift_return.setOnClickListener(v -> showGiftDialog());
        }
    }

    /**
     * 返利礼物弹窗
     *
     * @param giftMsg
     */
    private void rebateQuickGiftDialog(GiftMsg giftMsg, boolean isContinueSendGift) {
        FragmentActivity activity = BelvetiaZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(activity)) {
            return;
        }

        String giftUrl = giftMsg.getGiftUrl();
        // Icon URLs without a .png or .jpg part are treated as a base path: "…/gift/" with gift id
        // 12 becomes "…/gift/12.png". An empty URL is left as is.
        if (!TextUtils.isEmpty(giftUrl) && !giftUrl.contains(".png") && !giftUrl.contains(".jpg")) {
            giftUrl = giftMsg.getGiftUrl() + giftMsg.getGiftId() + ".png";
        }

        final BelvetiaCustomDialog dialog = new BelvetiaCustomDialog(activity, R.layout.dialog_style_14_layout);
        dialog.cancelable();
        dialog.show();

        /*背景*/
        dialog.getView(R.id.dialogParent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout dialogGoldLin = (LinearLayout) dialog.getView(R.id.dialogGold_lin);
        // The gold row shows only when the price parses to a value above 1, so prices 0 and 1 hide
        // it.
        if (AppUtils.toLong(giftMsg.getGiftPrice()) > 1) {
            dialogGoldLin.setVisibility(View.VISIBLE);
        } else {
            dialogGoldLin.setVisibility(View.GONE);
        }

        GlideUtilNew.load((ImageView) dialog.getView(R.id.dialogIcon), giftUrl, R.mipmap.iv_bg_gift);
        ((TextView) dialog.getView(R.id.dialogTitle)).setText(giftMsg.getGiftName());
        ((TextView) dialog.getView(R.id.dialogTitleSub)).setText(giftMsg.getGiftPrice());
        ((TextView) dialog.getView(R.id.dialogContent)).setText(giftMsg.getIntimacyDesc());
        dialog.getItemView(R.id.dialogClose).setOnClickListener(v -> dialog.dismiss());
        RoundTextView dialogConfirm = (RoundTextView) dialog.getView(R.id.dialogConfirm);
        // The flag only chooses the confirm label; both labels open the same gift panel.
        if (isContinueSendGift) {
            dialogConfirm.setText("继续赠送");
        } else {
            dialogConfirm.setText("回赠礼物");
        }
        dialogConfirm.setOnClickListener(v -> {
            // The dialog is dismissed first so the gift panel is not opened underneath it.
            dialog.dismiss();
            showGiftDialog();
        });
    }

    private void bindItemGiftInfo(GiftMsg giftMsg, boolean isQuick, boolean isSelf, TextView chatPageGiftName, TextView chatPageGiftPrice, ImageView chatPageGiftIcon) {
        String giftName = giftMsg.getGiftName();
        if (chatPageGiftName != null) {
            chatPageGiftName.setText(giftName);
        }
        int type = giftMsg.getType();
        // Type 1 shows the server's desc text for both sides, and hides the price view when desc
        // is empty.
        if (type == 1) {
            if (chatPageGiftPrice != null && !TextUtils.isEmpty(giftMsg.getDesc())){
                chatPageGiftPrice.setVisibility(View.VISIBLE);
                chatPageGiftPrice.setText(giftMsg.getDesc());
            }else if (chatPageGiftPrice != null){
                chatPageGiftPrice.setVisibility(View.GONE);
            }
        } else {
            // For other types the price line is updated only on received messages, and only while
            // the receive-value switch is on.
            if (!isSelf) {
                if (SwitchHelper.INSTANCE.showReceiveGiftValue()) {
                    String giftDesc = giftMsg.getDesc();
                    // Quick gifts keep the server desc. Others build "价值N钻石" from the price, and
                    // prices "0" and "-1" give an empty text, which hides the view.
                    if (!isQuick) {
                        giftDesc = "";
                        if (!giftMsg.getGiftPrice().equals("0") && !giftMsg.getGiftPrice().equals("-1")) {
                            giftDesc = "价值" + giftMsg.getGiftPrice() + "钻石";
                        }
                    }
                    if (chatPageGiftPrice != null) {
                        if (TextUtils.isEmpty(giftDesc)) {
                            chatPageGiftPrice.setVisibility(View.GONE);
                        } else {
                            chatPageGiftPrice.setText(giftDesc);
                            chatPageGiftPrice.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (chatPageGiftPrice != null) {
                    chatPageGiftPrice.setVisibility(View.GONE);
                }
            }
        }

        String giftUrl = giftMsg.getGiftUrl();
        // Same rule as the rebate dialog: a base path gets the gift id plus ".png" appended, and
        // an empty URL is passed through unchanged.
        if (!TextUtils.isEmpty(giftUrl) && !giftUrl.contains(".png") && !giftUrl.contains(".jpg")) {
            giftUrl = giftMsg.getGiftUrl() + giftMsg.getGiftId() + ".png";
        }
        if (chatPageGiftIcon != null) {
            GlideUtilNew.load(chatPageGiftIcon, giftUrl, R.mipmap.iv_bg_gift);
        }
    }


    /**
     * 视频消息加载
     *
     * @param mLoadHolder
     * @param v2TIMMessage
     */
    @Override
    public void loadVideo(RecyclerView.ViewHolder mLoadHolder, V2TIMMessage v2TIMMessage) {
        // Only BelvetiaIMLoadHolder rows are handled; the helper is created lazily and reused for
        // later rows.
        if (!(mLoadHolder instanceof BelvetiaIMLoadHolder)) {
            return;
        }
        if (videoMsgHelper == null) {
            videoMsgHelper = new BelvetiaIMVideoMsgHelper();
        }
        v2TIMMessage.getElemType();
        String videoCoverPath = videoMsgHelper.getVideoCoverPath(v2TIMMessage);
        // An empty cover path means the media info is not local yet, so a download is started and
        // the view is filled in by the delayed task.
        if (TextUtils.isEmpty(videoCoverPath)) {
            // The field holds at most one pending refresh task, and the task clears itself only
            // once a cover path becomes available. While the path is still empty it stays in
            // place, so a later callback can retry it.
            if (updateViewTask == null) {
                updateViewTask = () -> {
                    String delayCoverPath = videoMsgHelper.getVideoCoverPath(v2TIMMessage);
                    if (!TextUtils.isEmpty(delayCoverPath)) {
                        updateViewTask = null;
                        loadVideo(mLoadHolder, v2TIMMessage, delayCoverPath);
                    }
                };
            }
            BelvetiaIMVideoMsgHelper helper = new BelvetiaIMVideoMsgHelper();
            // The download callback may arrive off the main thread, so the task is posted to the
            // shared handler before it touches any views.
            helper.setCallback(() -> {
                Runnable task = updateViewTask;
                if (task != null) {
                    BelvetiaZyBaseAgent.HANDLER.post(task);
                }
            });
            helper.downImVideoInfo(v2TIMMessage);
        } else {
            loadVideo(mLoadHolder, v2TIMMessage, videoCoverPath);
        }
    }

    /**
     * Callers must pass a BelvetiaIMLoadHolder with a ready cover path; unlike the two-argument
     * overload, this method casts without an instanceof check.
     */
    public void loadVideo(RecyclerView.ViewHolder mLoadHolder, V2TIMMessage v2TIMMessage, final String videoCoverPath) {
        BelvetiaIMNChatMsgBaseHolder itemViewHolder = (BelvetiaIMLoadHolder) mLoadHolder;

        V2TIMVideoElem videoElem = v2TIMMessage.getVideoElem();
        int width;
        int height;
        // Landscape when the snapshot is wider than it is tall: for example, 640x480 gives a
        // 168x120 dp frame. Square or portrait snapshots get 120x168 dp.
        if (videoElem.getSnapshotWidth() > videoElem.getSnapshotHeight()) {
            width = AppUtils.dip2px(168);
            height = AppUtils.dip2px(120);
        } else {
            width = AppUtils.dip2px(120);
            height = AppUtils.dip2px(168);
        }
        ImageView contentIcon = (ImageView) itemViewHolder.getView(R.id.chatPageContentIcon);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentIcon.getLayoutParams();
        params.width = width;
        params.height = height;
        // The corner on the sender's side stays square (top-right for own messages, top-left for
        // received ones). The radius is 9 in every case, and gender 0 selects loadRound over
        // loadRoundIcon.
        if (v2TIMMessage.isSelf()) {
            if (AppUtils.getMyGender() == 0) {
                GlideUtilNew.loadRound(contentIcon, videoCoverPath, BelvetiaGlideEnum.EXCLUDE_TOP_RIGHT, 9);
            } else {
                GlideUtilNew.loadRoundIcon(contentIcon, videoCoverPath, BelvetiaGlideEnum.EXCLUDE_TOP_RIGHT, 9);
            }
        } else {
            if (AppUtils.getMyGender() == 0) {
                GlideUtilNew.loadRound(contentIcon, videoCoverPath, BelvetiaGlideEnum.EXCLUDE_TOP_LEFT, 9);
            } else {
                GlideUtilNew.loadRoundIcon(contentIcon, videoCoverPath, BelvetiaGlideEnum.EXCLUDE_TOP_LEFT, 9);
            }
        }
        contentIcon.setOnClickListener(v -> {
            if (videoMsgHelper == null) {
                videoMsgHelper = new BelvetiaIMVideoMsgHelper();
            }
            String videoPath = videoMsgHelper.getVideoPath(v2TIMMessage);
            String coverPath = videoMsgHelper.getVideoCoverPath(v2TIMMessage);
            boolean hasVideo = !TextUtils.isEmpty(videoPath);
            // A missing local file only starts a download; the player still opens with the
            // current, possibly empty, video path.
            if (!hasVideo) {
                BelvetiaIMVideoMsgHelper helper = new BelvetiaIMVideoMsgHelper();
                helper.downImVideo(v2TIMMessage);
            }
            openVideo(v2TIMMessage, coverPath, videoPath);
        });
    }

    private void openVideo(V2TIMMessage v2TIMMessage, String coverPath, String videoPath) {
        IMMsgDataHelper dataHelper = this.dataHelper;
        // Without the data helper or the peer's info there is nothing to build the play info from,
        // so the tap does nothing.
        if (dataHelper == null) {
            return;
        }
        impageinfo chatUserInfo = dataHelper.getChatUserInfo();
        if (chatUserInfo == null) {
            return;
        }
        // Any non-zero I1 value counts as VIP.
        boolean isVip = chatUserInfo.getI1() !=0;
        BelvetiaVideoPlayManager videoPlayManager = new BelvetiaVideoPlayManager();
        long mUserId;
        // Own messages use the cached own user id; received ones parse the sender's user id with
        // AppUtils.toLong.
        if (v2TIMMessage.isSelf()) {
            mUserId = CacheData.INSTANCE.getMUserId();
        } else {
            mUserId = AppUtils.toLong(v2TIMMessage.getUserID());
        }
        VideoPlayInfo playInfo = new VideoPlayInfo(mUserId,
                v2TIMMessage.getFaceUrl(),
                v2TIMMessage.getNickName(),
                chatUserInfo.isOnline(),
                isVip,
                coverPath,
                videoPath,
                false, 0, chatUserInfo.getH(), true);
        videoPlayManager.openVideoPage(playInfo, videoPath, coverPath, "私聊页视频消息");
    }

    /**
     * 许愿墙心愿帖完成 - 串聊消息加载
     *
     * @param viewHolder
     * @param message
     */
    private void loadWishWallComplete(RecyclerView.ViewHolder viewHolder, V2TIMMessage message) {
        if (!(viewHolder instanceof BelvetiaIMLoadHolder)) {
            return;
        }
        String content = BelvetiaIMNMsgParser.getContent(message);
        if (TextUtils.isEmpty(content)) {
            return;
        }

        ChatImWishWallCompleteMsg messageBody;
        try {
            Type gsonType = new TypeToken<CommonNewCustomImMsgBean<ChatImWishWallCompleteMsg>>() {
            }.getType();
            CommonNewCustomImMsgBean<ChatImWishWallCompleteMsg> commonWishCompleteMessage = BelvetiaGsonHelper.getGson().fromJson(content, gsonType);
            messageBody = commonWishCompleteMessage.getBody();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (messageBody == null) {
            return;
        }
        BelvetiaIMNChatMsgBaseHolder itemViewHolder = (BelvetiaIMLoadHolder) viewHolder;
        TextView tvWishContent = (TextView) itemViewHolder.getView(R.id.tvWishContent);
        TextView btnViewContact = (TextView) itemViewHolder.getView(R.id.btnViewContact);

        tvWishContent.setText(messageBody.getText());

        RelativeLayout bgContent = (RelativeLayout) itemViewHolder.getView(R.id.chatWishBg);

        // 气泡背景.
        boolean isSender = message.isSelf();
        // The bubble background follows the message direction, so it is set before the contact
        // state is applied.
        updateBubbleBg(isSender, bgContent);

        // 联系方式.
        String contactInfo = messageBody.getContactInfo();
        if (!TextUtils.isEmpty(contactInfo)) {
            // The button's selected state records whether the contact info is already revealed.
            // The reveal listener is attached only while it is not.
            final boolean isContact = btnViewContact.isSelected();
            updateWishWallCompleteContactStatus(btnViewContact, isContact, contactInfo);
            if (!isContact) {
                btnViewContact.setOnClickListener((v) -> {
                    updateWishWallCompleteContactStatus(btnViewContact, true, messageBody.getContactInfo());
                });
            }
            btnViewContact.setVisibility(View.VISIBLE);
        } else {
            btnViewContact.setVisibility(View.GONE);
        }
    }

}
