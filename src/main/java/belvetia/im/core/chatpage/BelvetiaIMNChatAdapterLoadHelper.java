/*
 * Binds chat-page RecyclerView rows for image messages and profile-card messages, and holds
 * private helpers for text send state and the sections of a card. The adapter calls loadPictureMsg
 * or loadCardInfoMsg for each row, and each one returns early when the holder has the wrong type
 * or a needed view or piece of data is missing. Image rows size the thumbnail from the SDK image
 * list, load it through the Glide helpers, attach preview, revoke and resend actions, and show the
 * send status. Card rows read the chat partner's info from the shared data helper and pass it to
 * one section method after another. The data helper is fetched lazily from BelvetiaIMNAppUtil and
 * kept in a field that all the methods share.
 */
package belvetia.im.core.chatpage;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import belvetia.acebecdc.fdacfbab.R;
import belvetia.module.im.chatpage.holder.BelvetiaIMNChatMsgHolderCardInfoUiFour;
import belvetia.im.core.chatpage.holder.BelvetiaIMNChatMsgHolderImage;
import belvetia.im.core.chatpage.send.BelvetiaIMSendMsgImageHelper;
import belvetia.im.chat.chatpage.send.BelvetiaIMSendMsgTextHelper;
import belvetia.chatroom.app.data.IMMsgDataHelper;
import belvetia.im.chat.util.BelvetiaIMNAppUtil;
import belvetia.app.data.bean.ChatInformation;
import belvetia.app.data.bean.ChatInformationDynamic;
import belvetia.app.data.bean.BelvetiaMsgCustomInfoBean;
import belvetia.app.data.bean.GuardInfo;
import belvetia.common.base.bean.impageinfo;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.app.chat.widget.BusinessHelperKt;
import talnobex.belvetia.module.common.utils.BelvetiaPictureSelectorUtils;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum;
import talnobex.belvetia.base.common.utils.BelvetiaGsonHelper;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;
import talnobex.com.zysj.mjy.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 聊天适配器加载数据接口Helper
 */
public class BelvetiaIMNChatAdapterLoadHelper extends BelvetiaIMSendChatEvent implements BelvetiaIMNChatAdapterLoadImpl {

    /**
     * Filled lazily by the first method that needs it, from BelvetiaIMNAppUtil.getDataHelper().
     * After that it is reused by revoke, resend and card binding.
     */
    private IMMsgDataHelper dataHelper;//数据Helper，存储Message
    /**
     * Overwritten on every loadCardInfoMsg call, so it holds the info of the last card that was
     * bound.
     */
    private impageinfo userInfo;//用户信息，包含基本信息，动态信息，相册信息等等
    /**
     * Computed once as dip2px(150) the first time an image reports width 0, then reused. Zero
     * means it has not been computed yet.
     */
    private int imageDefaultWidth;//默认宽，当图片的宽在解析的时候为0，使用默认值给予的宽
    /**
     * Same lazy rule as the width, with dip2px(200) as the fallback height.
     */
    private int imageDefaultHeight;//默认高，当图片的高在解析的时候为0，使用默认值给予的高

    /**
     * 加载图片消息
     */
    @Override
    public void loadPictureMsg(RecyclerView.ViewHolder viewHolder, V2TIMMessage msg) {
        // Rows of other holder types are left alone, so the adapter can call this for any row
        // without checking first.
        if (!(viewHolder instanceof BelvetiaIMNChatMsgHolderImage)) {
            return;
        }
        BelvetiaIMNChatMsgHolderImage holder = (BelvetiaIMNChatMsgHolderImage) viewHolder;
        if (holder.contentIcon == null) {
            return;
        }

        // A message with no image element, or an image list that is null or empty, leaves the row
        // exactly as the previous bind left it.
        V2TIMImageElem elem = msg.getImageElem();
        if (null == elem || holder.contentIcon == null) {
            return;
        }

        List<V2TIMImageElem.V2TIMImage> list = elem.getImageList();
        if (list == null) {
            return;
        }
        int len = list.size();
        if (len <= 0) {
            return;
        }
        // The read and delivered labels appear only for the user's own messages, and only when the
        // user is VIP or SVIP. If neither branch sets the text, the label keeps whatever an
        // earlier bind put there.
        if ((CacheData.INSTANCE.isVip() || CacheData.INSTANCE.isSVip()) && msg.isSelf()) {
            if (msg.isPeerRead()) {
                holder.chatpage_unread_text.setText("已读");
            } else {
                // Status 2 shows the delivered label. Any other unread status leaves the label
                // unchanged.
                if (msg.getStatus() == 2) {
                    holder.chatpage_unread_text.setText("已送达");
                }
            }
        }

        //取列表中最后一张图的尺寸和地址
        V2TIMImageElem.V2TIMImage bean = list.get(len - 1);
        // The thumbnail uses the last entry of the image list, while the preview click further
        // down opens the first entry.
        int width = bean.getWidth();
        int height = bean.getHeight();
        // A reported size of 0 falls back to the cached default. For example, width 0 and height
        // 600 becomes a width of dip2px(150) against a height of 600, so the picture is treated as
        // portrait.
        if (width == 0) {
            if (imageDefaultWidth == 0) {
                imageDefaultWidth = AppUtils.dip2px(150);
            }
            width = imageDefaultWidth;
        }
        if (height == 0) {
            if (imageDefaultHeight == 0) {
                imageDefaultHeight = AppUtils.dip2px(200);
            }
            height = imageDefaultHeight;
        }
        String icon = bean.getUrl();

        //根据显示的图片的比例做处理
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.contentIcon.getLayoutParams();
        //横向图
        if (width > height) {
            // A landscape image is pinned to a width of 540 pixels and its height keeps the aspect
            // ratio. For 800×600, the height is 540*600/800 = 405.
            params.width = 540;
            int scaled = 540 * height;
            // When the product is zero or negative, the previous layout height stays in place.
            // This also keeps the division from running on a non-positive value.
            if (scaled > 0) {
                params.height = scaled / width;
            }
        } else {
            // Square and portrait images are pinned to a height of 540 pixels. For 300×600, the
            // width is 540*300/600 = 270. A square image gets 540×540.
            params.height = 540;
            int scaled = 540 * width;
            if (scaled > 0) {
                params.width = scaled / height;
            }
        }

        // The user's gender picks one of two rounded Glide loaders, both with corner value 4 on
        // all corners.
        if (AppUtils.getMyGender() == 0) {
            GlideUtilNew.loadRound(holder.contentIcon, icon, BelvetiaGlideEnum.ALL,4);
        } else {
            GlideUtilNew.loadRoundIcon(holder.contentIcon, icon, BelvetiaGlideEnum.ALL,4);
        }

        // A tap opens the photo viewer on the first image URL only. A null first entry opens
        // nothing, but the tap is still tracked.
        holder.contentIcon.setOnClickListener(v -> {
            List<String> dataList = new ArrayList<>();
            V2TIMImageElem.V2TIMImage imageBean = list.get(0);
            if (imageBean != null) {
                dataList.add(imageBean.getUrl());
                BelvetiaPictureSelectorUtils.openPhoto(dataList, 0, null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Only the user's own messages get the long-press menu that offers revoke.
        if (msg.isSelf()) {
            holder.contentIcon.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The menu opens only for text, image, sound and video element types. Any
                    // other type is still consumed without showing a menu.
                    if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT ||
                            msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE ||
                            msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND ||
                            msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {

                        BusinessHelperKt.onMsgLongClick(BelvetiaZyBaseAgent.getActivity(), v, new CallbackInt() {
                            @Override
                            public void onBack(int type) {
                                // Menu choice 1 means revoke. Other choices are ignored here.
                                if (type == 1) {
                                    //撤回
                                    V2TIMManager.getMessageManager().revokeMessage(msg, new V2TIMCallback() {
                                        @Override
                                        public void onSuccess() {
                                            // After a successful revoke, the local copy is updated
                                            // through the data helper with flag 0, so the list can
                                            // show the revoked state.
                                            ToastUtil.showToast("撤回成功");
                                            if (dataHelper == null) {
                                                dataHelper = BelvetiaIMNAppUtil.getDataHelper();
                                            }
                                            dataHelper.updateMessage(msg, 0);
                                        }

                                        @Override
                                        public void onError(int i, String s) {
                                            // Error code 20016 gets the "past the revoke time"
                                            // toast. Every other code is shown as a generic
                                            // failure with the number added.
                                            if (i == 20016) {
                                                ToastUtil.showToast("该消息超过撤回时间，不能被撤回");
                                            } else {
                                                ToastUtil.showToast("撤回失败 " + i);
                                            }
                                        }
                                    });
                                }
                            }
                        });

                    }
                    // Returning true consumes the long press, so the release is not handled as a
                    // click and does not open the preview.
                    return true;
                }
            });
        }

        //价格
        loadDiamond(msg, holder.diamondParent, holder.diamondCount, false);

        //组合TIPS
        loadTipsV3_2(holder.diamondParent, holder.diamondCount, holder.chatPageDiamond, holder.chatPageTipsThreeBg, holder.tipsContent, holder.chatPageTipsThreeBg_card, msg);

        // Everything below (the local file override, the send state and resend) applies only to
        // the user's own messages.
        if (!msg.isSelf()) {
            return;
        }

        // The cloud custom data is a JSON string, parsed into BelvetiaMsgCustomInfoBean. Its
        // imageBase64 field is used as a local file path.
        String customInfo = msg.getCloudCustomData();
        if (!TextUtils.isEmpty(customInfo)) {
            BelvetiaMsgCustomInfoBean msgCustomInfo = BelvetiaGsonHelper.getGson().fromJson(customInfo, BelvetiaMsgCustomInfoBean.class);
            String path = msgCustomInfo.getImageBase64();
            // When the local file still exists, it is loaded over the remote URL. This lets a
            // just-sent image show from disk before or without the uploaded copy.
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                GlideUtilNew.loadNoBg(holder.contentIcon, path);
            }
        }

        // Some layouts may not have the send-state views. Without them the status switch is
        // skipped.
        if (holder.sendStateFailIcon == null || holder.sendStateProgress == null) {
            return;
        }

        int status = msg.getStatus();
        // A local custom int of 3 overrides the SDK status with 3 before the switch, so the local
        // flag decides which case runs.
        if (msg.getLocalCustomInt() == 3) {
            status = 3;
        }
        // Statuses that match no case leave both views with the visibility set by the previous
        // bind.
        switch (status) {
            case 0:
            case V2TIMMessage.V2TIM_MSG_STATUS_SENDING:
                holder.sendStateFailIcon.setVisibility(View.INVISIBLE);
                holder.sendStateProgress.setVisibility(View.VISIBLE);
                break;
            case V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC:
                holder.sendStateFailIcon.setVisibility(View.INVISIBLE);
                holder.sendStateProgress.setVisibility(View.INVISIBLE);
                break;
            // On a failed send, the fail icon becomes a resend button.
            case V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL: {
                holder.sendStateFailIcon.setVisibility(View.VISIBLE);
                holder.sendStateProgress.setVisibility(View.INVISIBLE);
                holder.sendStateFailIcon.setOnClickListener(v -> {
                    // The custom data is read again at click time, not captured at bind time. The
                    // send helper gets the current chat user id and the cached data helper.
                    String cCustomInfo = msg.getCloudCustomData();
                    if (!TextUtils.isEmpty(cCustomInfo)) {
                        BelvetiaMsgCustomInfoBean cmsgCustomInfo = BelvetiaGsonHelper.getGson().fromJson(cCustomInfo, BelvetiaMsgCustomInfoBean.class);
                        String cPath = cmsgCustomInfo.getImageBase64();
                        // A missing or deleted local file turns the resend click into a no-op,
                        // apart from the tracking call.
                        if (!TextUtils.isEmpty(cPath) && new File(cPath).exists()) {
                            new BelvetiaIMSendMsgImageHelper().sendPicture(cPath, Constants.chatPageUserId, dataHelper, null);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                break;
            }
        }

    }

    /**
     * 加载名片消息
     *
     * @param viewHolder viewHolder
     * @param msg        消息 V2TIMMessage
     */
    @Override
    public void loadCardInfoMsg(RecyclerView.ViewHolder viewHolder, V2TIMMessage msg) {
        if (!(viewHolder instanceof BelvetiaIMNChatMsgHolderCardInfoUiFour)) {
            return;
        }
        // The data helper must be present before the partner info is read. A null result from
        // getChatUserInfo aborts the whole card bind.
        if (dataHelper == null) {
            dataHelper = BelvetiaIMNAppUtil.getDataHelper();
        }
        // The info is kept in the userInfo field as well as the local variable. The section calls
        // below read the field.
        impageinfo info = userInfo = dataHelper.getChatUserInfo();
        if (info == null) {
            return;
        }
        BelvetiaIMNChatMsgHolderCardInfoUiFour holder = (BelvetiaIMNChatMsgHolderCardInfoUiFour) viewHolder;
        if (holder.infoCardParent == null) {
            return;
        }

        //标签
        cardInfoTag(holder, userInfo);

        //认证
        cardInfoVerify(holder, userInfo);

        //话题
        cardInfoTopic(holder, userInfo);

        //相册
        cardInfoAlbum(holder, userInfo);

        //背景  vip svip 情侣，有背景
        cardInfoBg(holder, userInfo);

        //勋章 情侣、亲密度、守护
        cardInfoMedal(holder, userInfo);

        // A tap on the card sends chat-page event 7 with the current chat user id, but only while
        // the activity returned by BelvetiaZyBaseAgent is not finishing.
        holder.infoCardParent.setOnClickListener(v -> {
            if (!AppUtils.isPageFinish(BelvetiaZyBaseAgent.getActivity())) {
                //发送发起进入详情事件
                sendChatPageEvent(7, Constants.chatPageUserId);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 加载文本消息发送状态，失败时点击图标重发
     */
    private void loadTextMsgState(ProgressBar progressBar, ImageView ivState, String msgText, int state) {
        // Only the fail icon's visibility changes here. The progress bar is only checked for null.
        if (ivState == null || progressBar == null) {
            return;
        }
        switch (state) {
            case V2TIMMessage.V2TIM_MSG_STATUS_SENDING:
            case 0:
                ivState.setVisibility(View.INVISIBLE);
                break;
            case V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC:
                ivState.setVisibility(View.INVISIBLE);
                break;
            // On failure the icon is shown. With empty text no resend listener is attached, so the
            // icon stays visible but does nothing.
            case V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL:
                ivState.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(msgText)) {
                    return;
                }
                ivState.setOnClickListener(v -> {
                    // The resend creates a new text helper on each click and sends the same text
                    // to the current chat user id. The data helper is fetched lazily if it is not
                    // set yet.
                    if (!AppUtils.isPageFinish(BelvetiaZyBaseAgent.getActivity())) {
                        BelvetiaIMSendMsgTextHelper helper = new BelvetiaIMSendMsgTextHelper();
                        if (dataHelper == null) {
                            dataHelper = BelvetiaIMNAppUtil.getDataHelper();
                        }
                        helper.sendText(msgText, Constants.chatPageUserId, dataHelper);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                break;
        }
    }

    /**
     * 加载名片消息中的勋章区域数据
     *
     * @param holder
     * @param info
     */
    private void cardInfoMedal(BelvetiaIMNChatMsgHolderCardInfoUiFour holder, impageinfo info) {
        LinearLayout parent = holder.itemView.findViewById(R.id.cardInfoMedalParent);
        // A null GuardInfo counts as guard type 0. Only guard type 2 shows the guard medal.
        GuardInfo guardInfo = info.getGuardInfo();
        int guardType = 0;
        if (guardInfo != null) {
            guardType = guardInfo.getGuard();
        }
        String intimacyIconUrl = BelvetiaIMNAppUtil.getIntimacyIconUrl(info.getH2());
        boolean isLover = info.getX1();
        // The whole medal row is hidden when there is no guard type 2, no intimacy icon URL and no
        // lover flag. Otherwise each medal below decides its own visibility.
        if (guardType != 2 && TextUtils.isEmpty(intimacyIconUrl) && !isLover) {
            parent.setVisibility(View.GONE);
            return;
        }
        //情侣
        ImageView ivLover = holder.itemView.findViewById(R.id.cardInfoMedalLover);
        ImageView ivLoverHouse = holder.itemView.findViewById(R.id.cardInfoLoverHouse);
        // The lover medal and its house image show together, and the house image is loaded from
        // getY1().
        if (info.getX1()) {
            parent.setVisibility(View.VISIBLE);
            ivLover.setVisibility(View.VISIBLE);
            ivLoverHouse.setVisibility(View.VISIBLE);
            GlideUtilNew.loadNoBg(ivLoverHouse, info.getY1());
        } else {
            ivLover.setVisibility(View.GONE);
            ivLoverHouse.setVisibility(View.GONE);
        }
        //亲密度
        ImageView ivIntimacy = holder.itemView.findViewById(R.id.cardInfoMedalIntimacy);
        // The intimacy medal is shown when getIntimacyIconUrl returns a non-empty URL for the
        // value from getH2().
        if (!TextUtils.isEmpty(intimacyIconUrl)) {
            parent.setVisibility(View.VISIBLE);
            ivIntimacy.setVisibility(View.VISIBLE);
            GlideUtilNew.load(ivIntimacy, intimacyIconUrl);
        } else {
            ivIntimacy.setVisibility(View.GONE);
        }
        //守护
        ImageView ivGuard = holder.itemView.findViewById(R.id.cardInfoMedalGuard);
        if (guardType == 2) {
            parent.setVisibility(View.VISIBLE);
            ivGuard.setVisibility(View.VISIBLE);
        } else {
            ivGuard.setVisibility(View.GONE);
        }

    }

    /**
     * 加载名片消息背景
     *
     * @param holder
     * @param info
     */
    private void cardInfoBg(BelvetiaIMNChatMsgHolderCardInfoUiFour holder, impageinfo info) {
        // With none of lover, SVIP or VIP set, the method returns without touching the background
        // view. That view keeps its state from an earlier bind.
        if (!info.getX1() && !info.isSvipB() && !info.getVipB()) {
            return;
        }
        FrameLayout parent = holder.itemView.findViewById(R.id.cardInfoContainer);
        ImageView ivBg = parent.findViewById(R.id.cardInfoBackgroud);
        ivBg.setVisibility(View.VISIBLE);
        // The priority is lover first, then SVIP, then VIP. Only the first flag that is set picks
        // the background image.
        if (info.getX1()) {
            // post delays the work until after layout, so parent.getHeight() returns the measured
            // height. Without it, the first bind could read 0 and the background would collapse.
            parent.post(() -> {
                ivBg.setBackgroundResource(R.mipmap.lljytcbl_chat_page_card_info_lover_bg);
                ViewGroup.LayoutParams params = ivBg.getLayoutParams();
                params.height = parent.getHeight();
                ivBg.setLayoutParams(params);
            });
        } else if (info.isSvipB()) {
            parent.post(() -> {
                ivBg.setBackgroundResource(R.mipmap.lljytcbl_chat_page_card_info_svip_bg);
                ViewGroup.LayoutParams params = ivBg.getLayoutParams();
                params.height = parent.getHeight();
                ivBg.setLayoutParams(params);
            });
        } else if (info.getVipB()) {
            parent.post(() -> {
                ivBg.setBackgroundResource(R.mipmap.lljytcbl_chat_page_card_info_vip_bg);
                ViewGroup.LayoutParams params = ivBg.getLayoutParams();
                params.height = parent.getHeight();
                ivBg.setLayoutParams(params);
            });
        }
    }

    /**
     * 加载名片消息相册数据
     *
     * @param holder holder
     * @param info   用户信息
     */
    private void cardInfoAlbum(BelvetiaIMNChatMsgHolderCardInfoUiFour holder, impageinfo info) {
        LinearLayout parent = holder.itemView.findViewById(R.id.chatCardInfoAlbumParent);

        ChatInformation albumBean = info.getDynamicOrImageOrVideoCover();
        // With no album URLs, only the first slot is shown, with a gender-specific invite
        // placeholder. The remaining slots become INVISIBLE, so they still keep their space.
        if (albumBean == null || albumBean.getB() == null || albumBean.getB().size() == 0) {
            //暂无相册的状态
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                ImageView ivAlbum = child.findViewById(R.id.chatCardInfoAlbumIcon);
                CardView parentAlbum = child.findViewById(R.id.chatCardInfoAlbumIconParent);
                if (i == 0) {
                    if (AppUtils.getMyGender() == 0) {
                        ivAlbum.setImageResource(R.mipmap.lljytcbl_chat_card_info_invite_photo_boy);
                    } else {
                        ivAlbum.setImageResource(R.mipmap.lljytcbl_chat_card_info_invite_photo);
                    }
                    parentAlbum.setVisibility(View.VISIBLE);
                    // The listener removes itself on the first tap, so the invite report
                    // (reportInviteVerify(2)) is sent at most once per bind. It is sent only while
                    // the chat page is not finishing.
                    ivAlbum.setOnClickListener(v -> {
                        //只响应一次点击
                        ivAlbum.setOnClickListener(null);
                        IMNChatActivity ctx = BelvetiaIMNAppUtil.getChatPage();
                        if (!AppUtils.isPageFinish(ctx)) {
                            ctx.getPresenter().reportInviteVerify(2);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                } else {
                    parentAlbum.setVisibility(View.INVISIBLE);
                }
            }
            return;
        }
        //设置点击事件  跳转到详情页
        parent.setOnClickListener(v -> {
            if (!AppUtils.isPageFinish(BelvetiaZyBaseAgent.getActivity())) {
                //发送发起进入详情事件
                sendChatPageEvent(7, Constants.chatPageUserId);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        List<String> avatarList = albumBean.getB();
        if (avatarList == null || avatarList.size() <= 0) {
            return;
        }
        // Slots are filled in order. Indexes below the photo count show photos, the slot right
        // after them shows the invite placeholder, and the rest become invisible. For example,
        // with 3 slots and 1 photo: photo, invite, invisible. With 3 or more photos there is no
        // invite.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            ImageView ivAlbum = child.findViewById(R.id.chatCardInfoAlbumIcon);
            CardView parentAlbum = child.findViewById(R.id.chatCardInfoAlbumIconParent);
            if (i < avatarList.size()) {
                parentAlbum.setVisibility(View.VISIBLE);
                GlideUtilNew.load(ivAlbum, AppUtils.getCompletePath(avatarList.get(i)));
            } else if (i == avatarList.size()) {
                if (AppUtils.getMyGender() == 0) {
                    ivAlbum.setImageResource(R.mipmap.lljytcbl_chat_card_info_invite_photo_boy);
                } else {
                    ivAlbum.setImageResource(R.mipmap.lljytcbl_chat_card_info_invite_photo);
                }
                parentAlbum.setVisibility(View.VISIBLE);
                // In this branch the one-shot invite listener is placed on the CardView, while the
                // empty-album branch places it on the ImageView.
                parentAlbum.setOnClickListener(v -> {
                    parentAlbum.setOnClickListener(null);
                    IMNChatActivity ctx = BelvetiaIMNAppUtil.getChatPage();
                    if (!AppUtils.isPageFinish(ctx)) {
                        ctx.getPresenter().reportInviteVerify(2);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                parentAlbum.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 加载名片消息的动态数据
     *
     * @param holder holder
     * @param info   用户信息
     */
    private void cardInfoDynamic(BelvetiaIMNChatMsgHolderCardInfoUiFour holder, impageinfo info) {
        // The row is made visible and emptied first, so that views from a recycled holder are not
        // kept before new items are added.
        holder.dynamicLl.setVisibility(View.VISIBLE);
        holder.dynamicParent.removeAllViews();
        ChatInformation dynamicBean = info.getDynamicOrImageOrVideoCover();
        if (dynamicBean == null) {
            holder.dynamicLl.setVisibility(View.GONE);
            return;
        }
        //设置点击事件  跳转到详情页
        holder.dynamicParent.setOnClickListener(v -> {
            if (!AppUtils.isPageFinish(BelvetiaZyBaseAgent.getActivity())) {
                //发送发起进入详情事件
                sendChatPageEvent(7, Constants.chatPageUserId);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Three lists are read: A holds dynamic entries, B holds cover URLs and C holds album
        // URLs. Items are added in that order.
        List<ChatInformationDynamic> dynamicList = dynamicBean.getA();
        List<String> coverList = dynamicBean.getB();
        List<String> albumList = dynamicBean.getC();

        // The row is hidden only when all three lists are non-null and empty. Execution continues
        // either way, and with empty lists it adds nothing.
        if (dynamicList != null && dynamicList.size() <= 0 && coverList != null && coverList.size() <= 0
                && albumList != null && albumList.size() <= 0) {
            holder.dynamicLl.setVisibility(View.GONE);
        }

        //最多加载11项
        int count = 0;
        // count is checked before it is increased, so at most 11 items are added in total. count
        // also grows for items that are skipped because the activity is finishing.
        if (dynamicList != null && dynamicList.size() > 0) {
            for (ChatInformationDynamic dynamic : dynamicList) {
                if (count > 10) {
                    return;
                }
                count++;
                FragmentActivity ctx = BelvetiaZyBaseAgent.getActivity();
                if (!AppUtils.isPageFinish(ctx)) {
                    cardInfoDynamicItem(ctx, holder.dynamicParent, dynamic.getMediaArr(), dynamic.getType());
                }
            }
            // A full count ends the method here, so the cover and album items are not added.
            if (count > 10) {
                return;
            }
        }
        if (coverList != null && coverList.size() > 0) {
            for (String url : coverList) {
                if (count > 10) {
                    return;
                }
                count++;
                FragmentActivity ctx = BelvetiaZyBaseAgent.getActivity();
                if (!AppUtils.isPageFinish(ctx)) {
                    // Cover URLs are added with type 2.
                    cardInfoDynamicItem(ctx, holder.dynamicParent, url, 2);
                }
            }
            if (count > 10) {
                return;
            }
        }
        // From the album list, only the first entry is used, with type 3, and only when it is
        // non-empty. Because of the earlier returns, it is added only while count is at most 10,
        // which keeps the total at 11 or fewer.
        if (albumList != null && albumList.size() > 0 && !TextUtils.isEmpty(albumList.get(0))) {
            FragmentActivity ctx = BelvetiaZyBaseAgent.getActivity();
            if (!AppUtils.isPageFinish(ctx)) {
                cardInfoDynamicItem(ctx, holder.dynamicParent, albumList.get(0), 3);
            }
        }
    }

}
