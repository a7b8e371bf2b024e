package belvetia.app.im.chatpage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import belvetia.acebecdc.fdacfbab.R;
import belvetia.app.im.bean.BelvetiaIMNMsgLocalBean;
import belvetia.app.im.chatpage.holder.BelvetiaIMLoadHolder;
import belvetia.app.im.chatpage.holder.BelvetiaIMNChatMsgBaseHolder;
import belvetia.app.im.chatpage.holder.BelvetiaIMNChatMsgHolderText;
import belvetia.chatroom.app.data.IMMsgDataHelper;
import belvetia.acebecdc.fdacfbab.manager.BelvetiaIMDressShowHelper;
import belvetia.im.chat.util.BelvetiaIMNAppUtil;
import belvetia.acebecdc.fdacfbab.util.BelvetiaIMNDateTimeUtil;
import belvetia.acebecdc.fdacfbab.util.BelvetiaIMNMsgParser;
import belvetia.app.data.bean.BelvetiaMsgCustomInfoBean;
import belvetia.common.base.bean.impageinfo;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.app.chat.widget.BusinessHelperKt;
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BelvetiaIMVideoMsgHelper;
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.base.common.utils.BelvetiaGsonHelper;
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把聊天消息数据绑定到列表项视图
 */
public class BelvetiaIMNChatAdapterLoadHelper extends BelvetiaIMSendChatEvent
        implements BelvetiaIMNChatAdapterLoadImpl {

    private static final String TAG = "BelvetiaIMNChatAdapterLoadHelperAeabdcfa";

    private Context context;
    private IMMsgDataHelper dataHelper;
    private impageinfo userInfo;


    private BelvetiaIMDressShowHelper dressShowHelper;
    private int imageDefaultWidth;
    private int imageDefaultHeight;

    private View.OnClickListener clickContentListener;

    private Runnable updateViewTask;


    private View.OnClickListener clickUserIconListener;

    private WeakReference<View> translateSVipRef;

    private BelvetiaIMVideoMsgHelper videoMsgHelper;

    @Override
    public void load(RecyclerView.ViewHolder holder, IMMsgDataHelper dataHelper,
                     final V2TIMMessage message, V2TIMMessage preMessage, int position, Boolean scrollStatus) {
        this.dataHelper = dataHelper;
        // Must run first: it fills userInfo, context and the image sizes that the loaders below
        // read.
        initData();
        if (message == null || dataHelper == null || holder == null || context == null) {
            return;
        }
        //头像加载
        loadIcon(holder, message);
        //消息背景加载
        loadMsgContentBg(holder, message);
        //聊天时间加载
        chatTime(holder, message, preMessage, position);
        //普通文本消息
        loadTextMsg(holder, message);
        //图片消息
        loadPictureMsg(holder, message);
        //视频通话消息
        loadCallVideo(holder, message);
        loadCallVideoTime(holder, message);
        //礼物消息
        loadGift(holder, message);
        //免费体验
        freeChatTips(holder, message);
        //用户资料卡加载
        loadCardInfoMsg(holder, message);
        //加载撤回
        revokeMsg(holder, message);
        loadBlackTips(holder, message);
        //加载亲密度
        callVideoIntimacy(holder, message);
        //充值提醒
        remindRecharge(holder, message);
        //语音消息
        loadVoiceMsg(holder, message);

        loadBlackTips(holder, message);

        angleFateMsg(holder, message);
        //自定义提示
        customTips(holder, message);
        //视频通话提示
        callVideoTips(holder, message);

        questionAnswer(holder, message);
        brainteasers(holder, message);

        raiseTemperatureSilkBag(holder, message);
        //可爱表情
        cuteEmoJi(holder, message);
        //情书自定义消息
        loveLetter(holder, message);

        raiseIntimacyTips(holder, message);


        //守护信息
        guardInformation(holder, message);

        //点击空白item的监听
        clickEmptyContentListener(holder);
        //告白
        loadConfession(holder, message);
        //关于话题的单独消息
        loadTopicThemeContent(holder, message);
        loadTopicThemeResult(holder, message);

        //IM名片功能
        loadIMCard(holder, message);
        //活动信息
        loadActivityMsg(holder, message);

        // Type-specific loaders run only for this holder type, and only after all the shared
        // loaders.
        if (holder instanceof BelvetiaIMLoadHolder) {
            newLoad(holder, (BelvetiaIMLoadHolder) holder, message);
        }
    }

    private void newLoad(RecyclerView.ViewHolder holder, BelvetiaIMLoadHolder loadHolder, final V2TIMMessage message) {
        // Message types not listed here get nothing beyond the shared loaders.
        switch (loadHolder.getMsgType()) {
            case 63:
                loadTipsV3(loadHolder, message);
                break;
            case 62:
                customChatText(loadHolder, message);                //自定义文本消息
                break;

            case 55:               //真心话-问题
                loadTrueWordsQuestion(holder, message);
                break;
            case 57:                //真心话-回答
                loadTrueWordsAnswer(holder, message);
                break;

            case 69:                //视频
                loadVideo(holder, message);
                break;
            case 67:      //加入家族
                loadJoinFamilyMsg(holder, message);
                break;
            case 68:          //快捷礼物
                loadQuicklyGift(holder, message);
                break;
            case 70:       //心愿墙未完成
                loadWishWallUndone(holder, message);
                break;
            case 71:      //心愿墙已完成
                loadWishWallComplete(holder, message);
                break;

            case 72:                //AI灵感话术
                loadAIInspirationWords(holder, message);
                break;

            case 73:    //在线通话
                loadCallOnline(holder, message);
                break;

            case 64:        //同城卡片
                loadSameCity(loadHolder, message);
                break;

        }
    }

    /**
     * 提取数据
     */
    private void initData() {
        userInfo = dataHelper.getChatUserInfo();
        // Zero means not yet computed. The sizes are derived once, from 150dp and 200dp.
        if (imageDefaultWidth == 0) {
            imageDefaultWidth = AppUtils.dip2px(150);
        }
        if (imageDefaultHeight == 0) {
            imageDefaultHeight = AppUtils.dip2px(200);
        }
        if (dressShowHelper == null) {
            dressShowHelper = new BelvetiaIMDressShowHelper();
        }
        if (context == null) {
            // The application context is kept, so the helper holds no activity.
            context = BelvetiaKBaseAgent.Companion.getContext().getApplicationContext();
        }
    }

    /**
     * 加载头像
     *
     * @param holder
     * @param message
     */
    @Override
    public void loadIcon(RecyclerView.ViewHolder holder, V2TIMMessage message) {
        if (!(holder instanceof BelvetiaIMNChatMsgBaseHolder)) {
            return;
        }
        BelvetiaIMNChatMsgBaseHolder baseHolder = (BelvetiaIMNChatMsgBaseHolder) holder;
        if (baseHolder.icon == null) {
            return;
        }

        String face;
        if (message.isSelf()) {
            face = CacheData.INSTANCE.getMAvatar();
        } else {
            // The peer avatar is tried in this order: the shared cached value, the message face
            // URL, then the user-info avatar.
            face = Constants.chatPageUserIcon;
            if (TextUtils.isEmpty(face)) {
                face = message.getFaceUrl();
                if (TextUtils.isEmpty(face)) {
                    impageinfo userInfo = BelvetiaIMNAppUtil.getUserInfo();
                    if (userInfo != null) {
                        face = userInfo.getAvatar();
                    }
                }
            }
            // A value without "http" is treated as a relative path and completed.
            if (!TextUtils.isEmpty(face) && !face.contains("http")) {
                face = AppUtils.getCompletePath(face);
            }
            // The resolved peer avatar is written back to the shared field, so later messages
            // reuse it before the message or user-info sources are checked.
            Constants.chatPageUserIcon = face;
        }
        loadUserIcon(baseHolder.icon, face, message.isSelf());

        loadIconCover(holder, message);
    }

    private void loadUserIcon(ImageView view, String icon, boolean isSelf) {
        if (view == null) {
            return;
        }
        int iconResID;
        int myGender = AppUtils.getMyGender();
        // With own gender 0, the user's side gets the girl placeholder and the peer the boy one.
        // Otherwise the placeholders are swapped.
        if (myGender == 0) {
            if (isSelf) {
                iconResID = R.mipmap.iv_bg_rect_girl;
            } else {
                iconResID = R.mipmap.iv_bg_rect_boy;
                // Only the peer's avatar gets the click listener.
                clickUserIcon(view);
            }
        } else {
            if (isSelf) {
                iconResID = R.mipmap.iv_bg_rect_boy;
            } else {
                iconResID = R.mipmap.iv_bg_rect_girl;
                clickUserIcon(view);
            }
        }
        view.setBackgroundResource(iconResID);

        GlideUtilNew.loadNoBg(view, icon);
    }

    //点击
    private void clickUserIcon(ImageView view) {
        // One listener is created lazily and shared by all peer icons. It reads the peer id when
        // the click happens, not when the listener is bound.
        if (clickUserIconListener == null) {
            clickUserIconListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendChatPageEvent(7, Constants.chatPageUserId);
                }
            };
        }
        view.setOnClickListener(clickUserIconListener);
    }


    /**
     * loadIconCover
     *
     * @param view
     * @param isSelf
     */
    private void loadUserIconCover(ImageView view, boolean isSelf) {
        // Falls back to the global user info when the chat page has none. The shared constants are
        // used only when both are missing.
        if (userInfo == null) {
            userInfo = BelvetiaIMNAppUtil.getUserInfo();
        }
        int gender;
        String url;
        if (isSelf) {
            gender = AppUtils.getMyGender();
            if (userInfo != null) {
                url = userInfo.getIconCoverSelf();
            } else {
                url = Constants.chatPageIconCoverSelf;
            }
        } else {
            gender = AppUtils.getOtherGender();
            if (userInfo != null) {
                url = userInfo.getIconCoverOther();
            } else {
                url = Constants.chatPageIconCoverOther;
            }
        }
        // An empty cover URL returns before visibility is touched, so the view keeps its previous
        // state.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        url = BelvetiaChatResourceLoader.getIconCoverCircle(url, gender);
        // The resolver may return empty for this gender, and in that case the cover is hidden.
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            GlideUtilNew.loadNoBg(view, url);
        }
    }

    @Override
    public void loadIconCover(RecyclerView.ViewHolder holder, V2TIMMessage item) {
        if (!(holder instanceof BelvetiaIMNChatMsgBaseHolder)) {
            return;
        }
        BelvetiaIMNChatMsgBaseHolder baseHolder = (BelvetiaIMNChatMsgBaseHolder) holder;
        if (baseHolder.iconCoverVip == null || baseHolder.iconCoverSVip == null) {
            return;
        }

        loadUserIconCover(baseHolder.iconCoverVip, item.isSelf());
    }


    /**
     * 加载消息聊天背景
     *
     * @param holder
     * @param message
     */
    @Override
    public void loadMsgContentBg(RecyclerView.ViewHolder holder, final V2TIMMessage message) {
        if (!(holder instanceof BelvetiaIMNChatMsgBaseHolder)) {
            return;
        }
        BelvetiaIMNChatMsgBaseHolder baseHolder = (BelvetiaIMNChatMsgBaseHolder) holder;
        if (baseHolder.contentBg == null) {
            return;
        }

        String url;
        if (message.isSelf()) {
            // The long-press handler is attached only to the user's own messages.
            baseHolder.contentBg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only text, sound, image and video messages open the long-press menu. Action
                    // 1 from the menu starts the revoke.
                    if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT || message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND ||
                            message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE || message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {
                        BusinessHelperKt.onMsgLongClick(BelvetiaZyBaseAgent.getActivity(), v, new CallbackInt() {
                            @Override
                            public void onBack(int action) {
                                if (action == 1) {
                                    // This flag is set before the revoke request, so it stays set
                                    // whether or not the revoke succeeds.
                                    message.setExcludedFromLastMessage(true);
                                    V2TIMManager.getMessageManager().revokeMessage(message, new V2TIMCallback() {
                                        @Override
                                        public void onSuccess() {
                                            ToastUtil.showToast("撤回成功");
                                            dataHelper.updateMessage(message, 0);
                                        }

                                        @Override
                                        public void onError(int code, String desc) {
                                            // 20016 is the code this branch reports as past the
                                            // revoke time limit. Any other code is shown with its
                                            // number.
                                            if (code == 20016) {
                                                ToastUtil.showToast("该消息超过撤回时间，不能被撤回");
                                            } else {
                                                ToastUtil.showToast("撤回失败 " + code);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
            if (userInfo != null) {
                url = userInfo.getChatBubbleSelf();
            } else {
                url = Constants.chatPageChatBgSelf;
            }
        } else {
            if (userInfo != null) {
                url = userInfo.getChatBubbleOther();
            } else {
                url = Constants.chatPageChatBgOther;
            }
        }
        // The bubble is drawn on the chatPageBgNew view, not on contentBg.
        ImageView imageView = (ImageView) baseHolder.getView(R.id.chatPageBgNew);
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // With no bubble URL, the default bubble is chosen by side.
            if (message.isSelf()) {
                imageView.setImageResource(R.drawable.chat_page_item_bg_right_1);
            } else {
                imageView.setImageResource(R.drawable.chat_page_item_bg_left_1);
            }
        } else {
            Bitmap chatBgBitmap = BelvetiaChatResourceLoader.getChatBgBitmap(url, message.isSelf());
            if (chatBgBitmap != null) {
                byte[] chunk = chatBgBitmap.getNinePatchChunk();
                // Only a bitmap with a nine-patch chunk is applied. A null or plain bitmap leaves
                // the view's current image as it is.
                if (NinePatch.isNinePatchChunk(chunk)) { //.9图片
                    Resources res = BelvetiaKBaseAgent.Companion.getContext().getApplicationContext().getResources();
                    // An empty Rect gives the drawable zero padding.
                    imageView.setImageDrawable(new NinePatchDrawable(res, chatBgBitmap, chunk, new Rect(), null));
                }
            }
        }
    }


    /**
     * 聊天界面时间
     *
     * @param holder
     * @param message
     */
    @Override
    public void chatTime(RecyclerView.ViewHolder holder, final V2TIMMessage message, V2TIMMessage preMessage, int position) {
        // Items without a time view are skipped.
        TextView chatPageTime = holder.itemView.findViewById(R.id.chatPageTime);
        if (chatPageTime == null) {
            return;
        }
        long time = message.getTimestamp();
        // A zero SDK timestamp falls back to the locally cached one, which may also be 0.
        if (time == 0) {
            BelvetiaIMNMsgLocalBean localCache = BelvetiaIMNMsgParser.getMsgLocalBean(message);
            if (localCache != null) {
                time = localCache.getTimeStamp();
            }
        }

        // Timestamps longer than 10 digits are treated as milliseconds and cut to seconds, so
        // 1234567890123 becomes 1234567890. Shorter values are taken as seconds already.
        if (String.valueOf(time).length() > 10 && time > 0) {
            time = time / 1000;
        }

        long preTime = 0;
        if (preMessage != null) {
            preTime = preMessage.getTimestamp();
            if (preTime == 0) {
                BelvetiaIMNMsgLocalBean localCache = BelvetiaIMNMsgParser.getMsgLocalBean(preMessage);
                if (localCache != null) {
                    preTime = localCache.getTimeStamp();
                }
            }
            if (String.valueOf(preTime).length() > 10 && preTime > 0) {
                preTime = preTime / 1000;
            }
        }

        // The gap is in seconds, so 300 means a time label appears only after at least five
        // minutes between messages. With no previous message, preTime stays 0 and the gap equals
        // the whole timestamp, so the label shows.
        long result = time - preTime;
        // Items at position 0 and 1 always show their time, whatever the gap to the previous
        // message.
        if (position > 1) {
            if (result >= 300) {
                chatPageTime.setVisibility(View.VISIBLE);
                // The time is in seconds here, so it is multiplied back to milliseconds for Date.
                String text = BelvetiaIMNDateTimeUtil.getTimeFormatText(new Date(time * 1000));
                chatPageTime.setText(text);
            } else {
                chatPageTime.setVisibility(View.GONE);
            }
        } else {
            chatPageTime.setVisibility(View.VISIBLE);
            String text = BelvetiaIMNDateTimeUtil.getTimeFormatText(new Date(time * 1000));
            chatPageTime.setText(text);
        }
    }

    /**
     * 普通文本消息
     *
     * @param holder
     * @param message
     */
    @Override
    public void loadTextMsg(RecyclerView.ViewHolder holder, V2TIMMessage message) {
        if (!(holder instanceof BelvetiaIMNChatMsgHolderText)) {
            return;
        }
        BelvetiaIMNChatMsgHolderText textHolder = (BelvetiaIMNChatMsgHolderText) holder;
        if (textHolder.content == null) {
            return;
        }
        CacheData cacheData = CacheData.INSTANCE;
        // The read and delivered labels are set only for the user's own messages when VIP or SVIP.
        // Otherwise the label is left as it is.
        if((cacheData.isVip() || cacheData.isSVip()) && message.isSelf()){
            if (message.isPeerRead()) { //已读
                textHolder.chatpage_unread_text.setText("已读");
            } else if (message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC) {        //消息已送达
                textHolder.chatpage_unread_text.setText("已送达");
            }
        }
        if (textHolder.chatPageTipsThreeBg_card != null) {
            textHolder.chatPageTipsThreeBg_card.setVisibility(View.GONE);
        }
        if (textHolder.chatPageTipsThreeBg != null) {
            textHolder.chatPageTipsThreeBg.setVisibility(View.GONE);
        }
        // Status stays 0 when there is no text element.
        String msgText = "";
        int status = 0;
        if (message.getTextElem() != null) {
            msgText = message.getTextElem().getText();
            status = message.getStatus();
        }

        if (TextUtils.isEmpty(msgText)) {
            BelvetiaIMNMsgLocalBean localBean = BelvetiaIMNMsgParser.getMsgLocalBean(message);
            if (localBean != null) {
                msgText = localBean.getExtra();
                // A local bean of type 37 makes this text render with the send-failed state, even
                // though the SDK status was not read.
                if (localBean.getMsgType() == 37) {
                    status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                }
            }
        }
        if (TextUtils.isEmpty(msgText)) {
            return;
        }
        // Only the text before the first "&FailMsg" marker is kept. If the marker starts the text,
        // the result is empty and the method returns below.
        if (msgText.contains("&FailMsg")) {
            msgText = msgText.split("&FailMsg")[0];
        }
        if (TextUtils.isEmpty(msgText)) {
            return;
        }

        String customData = message.getCloudCustomData();
        try {
            if (!TextUtils.isEmpty(customData)) {
                BelvetiaMsgCustomInfoBean bean = BelvetiaGsonHelper.getGson().fromJson(customData, BelvetiaMsgCustomInfoBean.class);
                // A non-empty payload that parses to a null bean throws here and is caught, so the
                // plain text still renders.
                String content = bean.getViolationContent();
                // The violation content replaces the text only for the user's own messages.
                if (message.isSelf() && !TextUtils.isEmpty(content)) {
                    msgText = content;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Content is set first, then the diamond count, the send state and the tips row. All of
        // them use the final text, after any violation replacement.
        loadTextMsgContent(message, textHolder.content, msgText);
        loadDiamond(message, textHolder.diamondParent, textHolder.diamondCount, false);
        loadTextMsgState(textHolder.sendStateProgress, textHolder.sendStateFailIcon, msgText, status);
        loadTipsV3_2(textHolder.diamondParent, textHolder.diamondCount, textHolder.chatPageDiamond,textHolder.chatPageTipsThreeBg,textHolder.tipsContent,textHolder.chatPageTipsThreeBg_card,message);
    }

    /**
     * 加载文本（并设置字体颜色）
     *
     * @param message
     * @param content
     * @param text
     */
    private void loadTextMsgContent(V2TIMMessage message, TextView content, String text) {
        String textColor = "";
        if (userInfo != null) {
            textColor = message.isSelf() ? userInfo.getChatBubbleSelf() : userInfo.getChatBubbleOther();
        }
        textColor = BelvetiaChatResourceLoader.getChatBubbleTextColor(textColor);
        if (!TextUtils.isEmpty(textColor)) {
            // The color string must be in a form Color.parseColor accepts, or it throws.
            content.setTextColor(Color.parseColor(textColor));

        }

        // A violation description replaces the whole text, so no emoji spans are built for it.
        String violationDes = getViolationDes(message);
        if (!TextUtils.isEmpty(violationDes)) {
            content.setText(violationDes);
        } else {
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            // Matches a bracketed token with no whitespace, shortest first, so "hi[a][b]" yields
            // "[a]" and "[b]" separately. Each known token becomes a 70 by 70 image span.
            Pattern pattern = Pattern.compile("\\[(\\S+?)\\]");
            Matcher matcher = pattern.matcher(text);
            Bitmap bitmap;
            while (matcher.find()) {
                String key = matcher.group();
                bitmap = BelvetiaIMNAppUtil.getEmotionBitmap(context, key);
                if (bitmap != null) {
                    bitmap = BelvetiaIMNAppUtil.zoomImg(bitmap, 70, 70);
                    if (bitmap != null) {
                        ssb.setSpan(new ImageSpan(context, bitmap), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            content.setText(ssb);
        }
    }

}
