/*
 * Binds chat messages from the IM SDK onto recycler-view rows of a private chat page. load()
 * receives one row holder, its message and the message before it, and calls every loader in a
 * fixed sequence; each loader returns unless the holder is the type it handles, and
 * BelvetiaIMLoadHolder rows then get a second pass keyed on their message-type code. Shared state
 * lives in fields: partner info re-read on every load, the data helper, default image sizes and
 * listeners reused across rows. Static Constants values hold the current partner's id, name and
 * icon, and serve as fallbacks. Several loaders write state back into the message (local custom
 * int, cloud custom data) so that later binds of a recycled row draw the updated state; actions go
 * out through sendChatPageEvent and sendTrack from the parent class.
 */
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
import belvetia.im.chat.chatpage.BelvetiaIMSendChatEvent;
import belvetia.im.chat.chatpage.IMNChatActivity;
import belvetia.im.chat.chatpage.IMNChatHelper;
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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.cardview.widget.CardView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import belvetia.app.im.chatpage.holder.BelvetiaIMQuestAnswerHolder;
import belvetia.common.base.bean.BelvetiaIMCloudInfo;
import belvetia.app.data.bean.JumpInfo;
import belvetia.app.data.bean.QuestionAnswerContent;
import belvetia.app.data.bean.QuestionAnswerInfo;
import belvetia.app.data.bean.TipsButtonInfo;
import belvetia.app.data.bean.TipsInfoDataV3;
import belvetia.app.data.bean.TipsInfoV3;
import belvetia.app.chat.utils.http.BelvetiaRequestManagerNew;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundFrameLayout;
import talnobex.belvetia.app.common.event.ChatWebEve;
import talnobex.belvetia.app.common.event.EventTaskGuideEntrance;
import talnobex.belvetia.chat.app.utils.BelvetiaRichTextUtil;
import org.greenrobot.eventbus.EventBus;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import com.opensource.svgaplayer.SVGAImageView;
import belvetia.app.im.chatpage.holder.BelvetiaIMNChatMsgIMCardMsg;
import belvetia.app.im.chatpage.holder.BelvetiaIMTopicThemeResultHolder;
import belvetia.app.data.bean.CustomMsgContent;
import belvetia.app.data.bean.CustomMsgInfo;
import belvetia.app.data.bean.IMCardData;
import belvetia.app.data.bean.LiveRoomMsg;
import belvetia.app.data.bean.SameCityData;
import belvetia.app.data.bean.SameCityInfo;
import belvetia.app.data.bean.TrueWordsAnswerContent;
import belvetia.app.data.bean.TrueWordsAnswerInfo;
import belvetia.app.data.bean.TrueWordsContent;
import belvetia.app.data.bean.TrueWordsInfo;
import talnobex.belvetia.chat.app.utils.BelvetiaSvgaPlayHelper;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.v2.V2TIMVideoElem;
import com.tencent.qgame.animplayer.AnimView;
import java.lang.reflect.Type;
import belvetia.app.im.chatpage.holder.BelvetiaIMNChatMsgHolderActiviy;
import belvetia.im.chat.gift.BelvetiaIMGiftAgent;
import belvetia.app.data.bean.ActivityMsgbean;
import belvetia.app.data.bean.ActivityMsginfo;
import belvetia.app.data.bean.ChatImWishWallCompleteMsg;
import belvetia.app.data.bean.CommonNewCustomImMsgBean;
import belvetia.app.data.bean.GiftListInfo;
import belvetia.app.data.bean.GiftMsg;
import belvetia.app.data.bean.JoinFamilyInviteContent;
import belvetia.app.data.bean.VideoPlayInfo;
import belvetia.bfbcdeba.deaabaab.callback.BelvetiaIMRequestBack;
import belvetia.app.core.dialog.BelvetiaCustomDialog;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;
import talnobex.belvetia.app.common.event.JoinFamilyEvent1v1;
import talnobex.belvetia.bfbcdeba.deaabaab.helper.SwitchHelper;
import talnobex.belvetia.chat.base.manager.BelvetiaVideoPlayManagerCccecbdb;
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum;
import android.app.Activity;
import android.view.LayoutInflater;
import com.tencent.imsdk.v2.V2TIMSoundElem;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import belvetia.app.im.bean.BelvetiaIMNCallBean;
import belvetia.module.im.chatpage.holder.BelvetiaIMNChatMsgHolderCardInfoUiFour;
import belvetia.im.chat.chatpage.holder.BelvetiaIMNChatMsgHolderVoice;
import belvetia.im.chat.chatpage.holder.IMNChatMsgHolderCall;
import belvetia.module.im.chatpage.manager.BelvetiaIMNChatPlayVoiceManager;
import belvetia.acebecdc.fdacfbab.util.BelvetiaIMNTranslateVoiceToText;
import com.blankj.utilcode.util.SizeUtils;
import talnobex.belvetia.app.core.em.BelvetiaAppUiType;
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;
import talnobex.belvetia.app.core.utils.trtc.BelvetiaRingToneHelper;
import java.util.Iterator;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import belvetia.im.chat.bean.BelvetiaIMNCallModel;
import belvetia.im.chat.chatpage.holder.BelvetiaIMNChatMsgHolderCallTime;
import belvetia.im.chat.chatpage.holder.BelvetiaIMNChatMsgHolderFreeTips;
import belvetia.im.chat.chatpage.holder.BelvetiaIMNChatMsgHolderGift;
import belvetia.im.chat.chatpage.holder.BelvetiaIMNChatMsgHolderRevoke;
import belvetia.im.chat.chatpage.holder.BelvetiaIMNChatMsgHolderTipsBgBlack;
import belvetia.im.chat.chatpage.holder.BelvetiaIMNChatMsgHolderTipsBgRed;
import belvetia.module.im.chatpage.parser.BelvetiaIMNChatMsgType;
import belvetia.acebecdc.fdacfbab.util.BelvetiaCenterImageSpan;
import belvetia.app.data.bean.Gift;
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack;
import org.json.JSONObject;
import androidx.recyclerview.widget.LinearLayoutManager;
import belvetia.im.chat.adapter.BelvetiaAiBreakWordsAdapter;
import belvetia.app.im.bean.BelvetiaCallOnlineMsg;
import belvetia.im.chat.chatpage.send.BelvetiaIMSendMsgTextHelper;
import belvetia.chatroom.app.dialog.BelvetiaCallOnlineDialog;
import belvetia.app.data.bean.AiBreakListMsg;
import belvetia.app.data.bean.AiBreakMsg;
import belvetia.app.data.bean.ChatImWishWallUndoneMsg;
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils;
import talnobex.belvetia.common.base.utils.BelvetiaConstantsIM;
import android.widget.ProgressBar;
import com.tencent.imsdk.v2.V2TIMImageElem;
import belvetia.im.core.chatpage.holder.BelvetiaIMNChatMsgHolderImage;
import belvetia.im.core.chatpage.send.BelvetiaIMSendMsgImageHelper;
import belvetia.app.data.bean.ChatInformation;
import belvetia.app.data.bean.ChatInformationDynamic;
import belvetia.app.data.bean.GuardInfo;
import talnobex.belvetia.module.common.utils.BelvetiaPictureSelectorUtils;
import java.io.File;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import belvetia.im.chat.bean.BelvetiaIMNFateAngelBean;
import belvetia.module.im.bean.BelvetiaIMNTipsMsgBean;
import belvetia.module.im.chatpage.holder.BelvetiaIMNChatMsgHolderCallBtn;
import belvetia.module.im.chatpage.holder.BelvetiaIMNChatMsgHolderCustomTip;
import belvetia.module.im.chatpage.holder.BelvetiaIMNChatMsgHolderFateAngel;
import belvetia.module.im.chatpage.holder.BelvetiaIMNChatMsgHolderTipsCallIntimacy;
import belvetia.app.data.bean.ServerTimeRes;
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey;
import talnobex.belvetia.chat.app.utils.SpUtils2;
import java.util.Arrays;
import android.content.Intent;
import belvetia.module.im.bean.BelvetiaIMNQuestionBean2;
import belvetia.module.im.bean.BelvetiaIMNSendBadBean;
import belvetia.app.im.bean.BelvetiaIMNTipsBean;
import belvetia.module.im.bean.DongchesendQuestionBean;
import belvetia.app.im.bean.IMNQuestionBean;
import belvetia.module.im.chatpage.holder.BelvetiaIMNChatMsgHolderGoldBtn;
import belvetia.module.im.chatpage.holder.BelvetiaIMNChatMsgHolderGuard;
import belvetia.module.im.chatpage.holder.BelvetiaIMNChatMsgHolderLoveLetter;
import belvetia.module.im.chatpage.holder.BelvetiaIMNChatMsgHolderQuestionMsg2;
import belvetia.module.im.chatpage.holder.BelvetiaIMNChatMsgSilkBagMsg;
import belvetia.module.im.chatpage.holder.BelvetiaQuesitonAdapter;
import belvetia.module.im.chatpage.holder.IMNChatMsgHolderQuestionMsg;
import belvetia.module.im.chatpage.parser.BelvetiaIMNSendMsgManger;
import belvetia.app.data.bean.ImQuestionRequest;
import talnobex.belvetia.chat.base.page.DialogStyle2;
import belvetia.module.im.chatpage.holder.BelvetiaIMConfessionHolder;
import belvetia.module.im.chatpage.holder.BelvetiaIMNChatMsgHolderGIFImage;
import belvetia.module.im.chatpage.holder.BelvetiaIMNChatMsgHolderIntimacyRaiseLv;
import belvetia.module.im.chatpage.holder.BelvetiaIMNChatMsgHolderTopicTheme;
import belvetia.im.core.chatpage.send.BelvetiaIMSendMsgHelper;
import belvetia.app.data.bean.ConfessionContent;
import belvetia.app.data.bean.ConfessionInfo;
import belvetia.app.data.bean.ConfessionState;
import belvetia.app.data.bean.CustomGifBody;
import belvetia.app.data.bean.CustomGifdata;
import talnobex.belvetia.chat.app.utils.BelvetiaGifUtil;
import talnobex.belvetia.chat.app.utils.VoicePlayerManger;


/**
 * 把聊天消息数据绑定到列表项视图
 */
public class BelvetiaIMNChatAdapterLoadHelper extends BelvetiaIMSendChatEvent
        implements BelvetiaIMNChatAdapterLoadImpl {

    private static final String TAG = "BelvetiaIMNChatAdapterLoadHelper";

    /**
     * Application context, filled once by initData and then used to build image spans, inflate the
     * verification items, read colors and send tracking events; load stops early while it is still
     * null.
     */
    private Context context;
    /**
     * Replaced on every load call. Other methods use it to refresh, remove and resend messages,
     * and a few fall back to BelvetiaIMNAppUtil.getDataHelper when it is null.
     */
    private IMMsgDataHelper dataHelper;
    /**
     * Chat partner info, re-read from the data helper at the start of each load. Many loaders fall
     * back to static Constants values when it is null, and the card-info row is skipped entirely
     * without it.
     */
    private impageinfo userInfo;


    private BelvetiaIMDressShowHelper dressShowHelper;
    /**
     * Default image size in pixels, 150 by 200 dp. It is computed once by initData and used when
     * an image message reports a zero width or height.
     */
    private int imageDefaultWidth;
    private int imageDefaultHeight;

    /**
     * Shared listener for taps on a row's blank area. clickEmptyContentListener creates it once
     * and sets it on every row except card-info rows.
     */
    private View.OnClickListener clickContentListener;


    /**
     * Created on first use and then set on every partner avatar, so rebinding a row does not
     * allocate a new listener.
     */
    private View.OnClickListener clickUserIconListener;

    /**
     * Weak handle to the SVIP prompt view that was shown last, so holding it does not keep a
     * recycled row alive. It is replaced each time the prompt is shown.
     */
    private WeakReference<View> translateSVipRef;

    /**
     * Created lazily by either loadVideo overload and then reused to read the cover and video
     * paths of every video message.
     */
    private BelvetiaIMVideoMsgHelper videoMsgHelper;

    @Override
    public void load(RecyclerView.ViewHolder holder, IMMsgDataHelper dataHelper,
                     final V2TIMMessage message, V2TIMMessage preMessage, int position, Boolean scrollStatus) {
        // Stored before initData runs, because initData reads the partner info from it.
        this.dataHelper = dataHelper;
        initData();
        // This guard comes after initData, so it also covers the context that initData may have
        // just filled.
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
        // Call-duration rows. Besides drawing them, this loader replaces the message's cloud
        // custom data with an income value before drawing the diamond.
        loadCallVideoTime(holder, message);
        //礼物消息
        loadGift(holder, message);
        //免费体验
        freeChatTips(holder, message);
        //用户资料卡加载
        loadCardInfoMsg(holder, message);
        //加载撤回
        revokeMsg(holder, message);
        // Black and red tip holders both go through loadBlackTips.
        loadBlackTips(holder, message);
        //加载亲密度
        callVideoIntimacy(holder, message);
        //充值提醒
        remindRecharge(holder, message);
        //语音消息
        loadVoiceMsg(holder, message);

        loadBlackTips(holder, message);

        // Fate angel tips, with icons and clickable links parsed from HTML.
        angleFateMsg(holder, message);
        //自定义提示
        customTips(holder, message);
        //视频通话提示
        callVideoTips(holder, message);

        // Two quiz holder types: questionAnswer draws option lists, brainteasers draws
        // question-and-answer cards.
        questionAnswer(holder, message);
        brainteasers(holder, message);

        // Silk bag row, whose last four characters become a tappable link.
        raiseTemperatureSilkBag(holder, message);
        //可爱表情
        cuteEmoJi(holder, message);
        //情书自定义消息
        loveLetter(holder, message);

        // Intimacy level-up tip, drawn from the message's local extra text.
        raiseIntimacyTips(holder, message);


        //守护信息
        guardInformation(holder, message);

        //点击空白item的监听
        clickEmptyContentListener(holder);
        //告白
        loadConfession(holder, message);
        //关于话题的单独消息
        loadTopicThemeContent(holder, message);
        // Dice result row of the topic game; it draws both players' dice and, on first display,
        // their animations.
        loadTopicThemeResult(holder, message);

        //IM名片功能
        loadIMCard(holder, message);
        //活动信息
        loadActivityMsg(holder, message);

        // Only BelvetiaIMLoadHolder rows get this second pass. It runs after all the type-based
        // loaders above, so for these rows it sets the fields that depend on the message-type
        // code.
        if (holder instanceof BelvetiaIMLoadHolder) {
            newLoad(holder, (BelvetiaIMLoadHolder) holder, message);
        }
    }

    private void newLoad(RecyclerView.ViewHolder holder, BelvetiaIMLoadHolder loadHolder, final V2TIMMessage message) {
        // Dispatches on the holder's message-type code. Codes not listed leave the row exactly as
        // the type-based loaders drew it.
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
        // Re-read on every load, so a change of partner info reaches the next row that is bound.
        userInfo = dataHelper.getChatUserInfo();
        // Each size is computed only while it is still zero, so dip2px runs once per helper
        // instance.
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
            // The application context is used, not an activity, so this long-lived helper does not
            // keep a chat page in memory.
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
        // Only rows built on BelvetiaIMNChatMsgBaseHolder that have an avatar view get an icon;
        // other holders skip both the avatar and its cover frame.
        if (!(holder instanceof BelvetiaIMNChatMsgBaseHolder)) {
            return;
        }
        BelvetiaIMNChatMsgBaseHolder baseHolder = (BelvetiaIMNChatMsgBaseHolder) holder;
        if (baseHolder.icon == null) {
            return;
        }

        String face;
        // Own messages always use the cached account avatar, with no fallback chain.
        if (message.isSelf()) {
            face = CacheData.INSTANCE.getMAvatar();
        } else {
            // For the partner the first non-empty source wins: the static cached icon, then the
            // message's face URL, then the avatar of BelvetiaIMNAppUtil.getUserInfo.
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
            // A value without "http" is taken as a relative path and completed through
            // AppUtils.getCompletePath before loading.
            if (!TextUtils.isEmpty(face) && !face.contains("http")) {
                face = AppUtils.getCompletePath(face);
            }
            // The result is cached back into the static field, so later partner rows and the dice
            // result row reuse it without repeating the lookup.
            Constants.chatPageUserIcon = face;
        }
        loadUserIcon(baseHolder.icon, face, message.isSelf());

        // The cover frame is drawn after the avatar on every holder that reached this point.
        loadIconCover(holder, message);
    }

    private void loadUserIcon(ImageView view, String icon, boolean isSelf) {
        if (view == null) {
            return;
        }
        int iconResID;
        // The placeholder background depends on the viewer's own gender. For gender 0 the own
        // avatar gets the girl frame and the partner's the boy frame; any other value swaps them.
        int myGender = AppUtils.getMyGender();
        if (myGender == 0) {
            if (isSelf) {
                iconResID = R.mipmap.iv_bg_rect_girl;
            } else {
                iconResID = R.mipmap.iv_bg_rect_boy;
                // Only partner avatars are made clickable; own avatars keep whatever listener they
                // had.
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

        // The network image is drawn over the placeholder background, which shows until it loads.
        GlideUtilNew.loadNoBg(view, icon);
    }

    //点击
    private void clickUserIcon(ImageView view) {
        // One listener object serves every partner avatar. At click time it sends chat-page event
        // 7 with the partner id then held in Constants.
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
        // When load has not supplied partner info, the global user info from BelvetiaIMNAppUtil is
        // used and kept in the field.
        if (userInfo == null) {
            userInfo = BelvetiaIMNAppUtil.getUserInfo();
        }
        int gender;
        String url;
        // The own side uses my gender and my cover id, the partner side the other gender and the
        // partner's cover id. Without user info, each side uses its static Constants value
        // instead.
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
        // An empty cover id returns before the view is touched, so its visibility stays as it was.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The resource loader turns the cover id and gender into a circle-cover URL; an empty
        // result hides the view, any other result shows and loads it.
        url = BelvetiaChatResourceLoader.getIconCoverCircle(url, gender);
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
        // Both cover views must exist for the row, although only the VIP one is drawn here.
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
            // The long-press menu is wired only on own messages; received bubbles keep whatever
            // long-press listener they had.
            baseHolder.contentBg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only text, sound, image and video messages open the menu. Menu action 1
                    // starts a revoke; any other action does nothing here.
                    if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT || message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND ||
                            message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE || message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {
                        BusinessHelperKt.onMsgLongClick(BelvetiaZyBaseAgent.getActivity(), v, new CallbackInt() {
                            @Override
                            public void onBack(int action) {
                                if (action == 1) {
                                    // Before revoking, the message is marked as excluded from the
                                    // conversation's last message, so it does not become that
                                    // conversation's preview.
                                    message.setExcludedFromLastMessage(true);
                                    V2TIMManager.getMessageManager().revokeMessage(message, new V2TIMCallback() {
                                        @Override
                                        public void onSuccess() {
                                            ToastUtil.showToast("撤回成功");
                                            // After a successful revoke the row is refreshed
                                            // through the data helper with flag 0.
                                            dataHelper.updateMessage(message, 0);
                                        }

                                        @Override
                                        public void onError(int code, String desc) {
                                            // Error 20016 gets the "too late to revoke" toast;
                                            // every other code is shown with its number.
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
                    // Returning false leaves the long press unconsumed. loadPictureMsg returns
                    // true instead, so its release does not open the preview.
                    return false;
                }
            });
            // The bubble id comes from partner info when present, otherwise from the static
            // Constants value for this side.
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
        // The bubble is drawn into the chatPageBgNew image; rows without that view stop here.
        ImageView imageView = (ImageView) baseHolder.getView(R.id.chatPageBgNew);
        if (imageView == null) {
            return;
        }
        // No bubble id selects the default left or right bubble drawable.
        if (TextUtils.isEmpty(url)) {
            if (message.isSelf()) {
                imageView.setImageResource(R.drawable.chat_page_item_bg_right_1);
            } else {
                imageView.setImageResource(R.drawable.chat_page_item_bg_left_1);
            }
        } else {
            // A downloaded bubble is used only when it carries a nine-patch chunk, so it can
            // stretch around the content. A plain bitmap or a missing one leaves the image view as
            // it was.
            Bitmap chatBgBitmap = BelvetiaChatResourceLoader.getChatBgBitmap(url, message.isSelf());
            if (chatBgBitmap != null) {
                byte[] chunk = chatBgBitmap.getNinePatchChunk();
                if (NinePatch.isNinePatchChunk(chunk)) { //.9图片
                    Resources res = BelvetiaKBaseAgent.Companion.getContext().getApplicationContext().getResources();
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
        // Rows without a time label are skipped.
        TextView chatPageTime = holder.itemView.findViewById(R.id.chatPageTime);
        if (chatPageTime == null) {
            return;
        }
        long time = message.getTimestamp();
        // A zero SDK timestamp, as on a message built locally, falls back to the timestamp kept in
        // the message's local data.
        if (time == 0) {
            BelvetiaIMNMsgLocalBean localCache = BelvetiaIMNMsgParser.getMsgLocalBean(message);
            if (localCache != null) {
                time = localCache.getTimeStamp();
            }
        }

        // Values longer than 10 digits are taken as milliseconds and turned into seconds: a
        // 13-digit value 1234567890123 becomes 1234567890, while a 10-digit value is kept as it
        // is.
        if (String.valueOf(time).length() > 10 && time > 0) {
            time = time / 1000;
        }

        long preTime = 0;
        // With no previous message preTime stays 0, so the gap equals the whole timestamp.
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

        // result is the gap in seconds. From position 2 on, the label shows only when the gap is
        // at least 300 seconds: a gap of 299 hides it, 300 shows it. Positions 0 and 1 always show
        // it.
        long result = time - preTime;
        if (position > 1) {
            if (result >= 300) {
                chatPageTime.setVisibility(View.VISIBLE);
                // The seconds are multiplied back to milliseconds for Date before formatting.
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
        // Read receipts show only to VIP or SVIP users, on their own messages. Read wins over
        // delivered; any other state leaves the label's earlier text.
        if((cacheData.isVip() || cacheData.isSVip()) && message.isSelf()){
            if (message.isPeerRead()) { //已读
                textHolder.chatpage_unread_text.setText("已读");
            } else if (message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC) {        //消息已送达
                textHolder.chatpage_unread_text.setText("已送达");
            }
        }
        // Both tip containers are hidden first; loadTipsV3_2 at the end may show them again, so a
        // recycled row never keeps a tip from another message.
        if (textHolder.chatPageTipsThreeBg_card != null) {
            textHolder.chatPageTipsThreeBg_card.setVisibility(View.GONE);
        }
        if (textHolder.chatPageTipsThreeBg != null) {
            textHolder.chatPageTipsThreeBg.setVisibility(View.GONE);
        }
        String msgText = "";
        int status = 0;
        // The send status is taken from the SDK only when the message has a text element;
        // otherwise it starts at 0.
        if (message.getTextElem() != null) {
            msgText = message.getTextElem().getText();
            status = message.getStatus();
        }

        // Without text, the local data's extra field is used instead. Local type 37 also marks the
        // message as failed, so the resend icon appears.
        if (TextUtils.isEmpty(msgText)) {
            BelvetiaIMNMsgLocalBean localBean = BelvetiaIMNMsgParser.getMsgLocalBean(message);
            if (localBean != null) {
                msgText = localBean.getExtra();
                if (localBean.getMsgType() == 37) {
                    status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                }
            }
        }
        if (TextUtils.isEmpty(msgText)) {
            return;
        }
        // Anything from the first "&FailMsg" on is dropped: "hello&FailMsg12" becomes "hello". A
        // text that starts with the marker becomes empty and stops the bind.
        if (msgText.contains("&FailMsg")) {
            msgText = msgText.split("&FailMsg")[0];
        }
        if (TextUtils.isEmpty(msgText)) {
            return;
        }

        // For own messages, a violation text in the cloud data replaces the text to show. Parse
        // errors are printed and the original text is kept.
        String customData = message.getCloudCustomData();
        try {
            if (!TextUtils.isEmpty(customData)) {
                BelvetiaMsgCustomInfoBean bean = BelvetiaGsonHelper.getGson().fromJson(customData, BelvetiaMsgCustomInfoBean.class);
                String content = bean.getViolationContent();
                if (message.isSelf() && !TextUtils.isEmpty(content)) {
                    msgText = content;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Order: content, diamond, send state, then tips. The resend handler receives the text
        // after the violation swap.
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
        // The text color is derived from the bubble id of the matching side. Even an empty id goes
        // through the resource loader, and only a non-empty color it returns is applied.
        String textColor = "";
        if (userInfo != null) {
            textColor = message.isSelf() ? userInfo.getChatBubbleSelf() : userInfo.getChatBubbleOther();
        }
        textColor = BelvetiaChatResourceLoader.getChatBubbleTextColor(textColor);
        if (!TextUtils.isEmpty(textColor)) {
            content.setTextColor(Color.parseColor(textColor));

        }

        // A violation description for own messages replaces the whole text, with no emoji
        // handling.
        String violationDes = getViolationDes(message);
        if (!TextUtils.isEmpty(violationDes)) {
            content.setText(violationDes);
        } else {
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            // Each bracketed token without whitespace is an emoji key. In "hi[smile]!" the match
            // "[smile]" covers positions 2 to 9 and is replaced by that emoji bitmap scaled to 70
            // by 70; unknown keys stay as plain text.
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


    // ---- from app/im/chatpage/BelvetiaIMNChatAdapterLoadHelper.2.java ----

    /**
     * 主动提示语功能
     */
    @Override
    public void loadTipsV3(BelvetiaIMLoadHolder viewHolder, V2TIMMessage v2TIMMessage) {
        // The message's custom content is parsed as TipsInfoV3. An empty content returns before
        // any view changes.
        String content = BelvetiaIMNMsgParser.getContent(v2TIMMessage);
        if (TextUtils.isEmpty(content)) {
            return;
        }

        TipsInfoDataV3 tipsInfoDataV3 = BelvetiaGsonHelper.getGson().fromJson(content, TipsInfoV3.class).getBody();
        if (tipsInfoDataV3 == null) {
            return;
        }

        // A non-empty button list switches the row to style 2; otherwise style 1 is drawn by the
        // rest of this method.
        List<TipsButtonInfo> buttons = tipsInfoDataV3.getButtons();

        View chatPageTipsStyle1 = viewHolder.getView(R.id.chatPageTipsStyle1);
        View chatPageTipsStyle2 = viewHolder.getView(R.id.chatPageTipsStyle2);
        // 底部带按钮
        if (buttons != null && buttons.size() > 0) {
            chatPageTipsStyle1.setVisibility(View.GONE);
            chatPageTipsStyle2.setVisibility(View.VISIBLE);
            loadTipsStyle2(viewHolder, chatPageTipsStyle2, v2TIMMessage, tipsInfoDataV3, buttons);
            return;
        }

        chatPageTipsStyle1.setVisibility(View.VISIBLE);
        chatPageTipsStyle2.setVisibility(View.GONE);

        View chatPageTipsThreeBg = (FrameLayout) viewHolder.getView(R.id.chatPageTipsThreeBg);
        TextView chatPageTipsThreeContent = (TextView) viewHolder.getView(R.id.chatPageTipsThreeContent);


        String tipContent = "";
        String tipColor = "";
        String tipBackgroundColor = "";
        HashMap<String, JumpInfo> tipJumpInfos = new HashMap<>();
        // Own messages use the sender fields and received messages the receiver fields, for text,
        // text color, background and links.
        if (v2TIMMessage.isSelf()) {
            tipContent = tipsInfoDataV3.getSenderTip();
            tipColor = tipsInfoDataV3.getSenderColor();
            tipBackgroundColor = tipsInfoDataV3.getSenderBackgroundColor();
            tipJumpInfos = tipsInfoDataV3.getSenderTipJumpMap();
        } else {
            tipContent = tipsInfoDataV3.getReceiverTip();
            tipColor = tipsInfoDataV3.getReceiverColor();
            tipBackgroundColor = tipsInfoDataV3.getReceiverBackgroundColor();
            tipJumpInfos = tipsInfoDataV3.getReceiverTipJumpMap();
        }

        // 背景色
        if (!TextUtils.isEmpty(tipBackgroundColor)) {
            // A RoundFrameLayout takes its color through its delegate so its rounded shape stays;
            // other views get a plain background color. An empty color falls back to chat_tip_bg2.
            if(chatPageTipsThreeBg instanceof RoundFrameLayout){
                ((RoundFrameLayout)chatPageTipsThreeBg).getDelegate().setBackgroundColor(Color.parseColor(tipBackgroundColor));
            }else{
                chatPageTipsThreeBg.setBackgroundColor(Color.parseColor(tipBackgroundColor));
            }
        } else {
            if(chatPageTipsThreeBg instanceof RoundFrameLayout){
                ((RoundFrameLayout)chatPageTipsThreeBg).getDelegate().setBackgroundColor(AppUtils.getColor(R.color.chat_tip_bg2));
            }else{
                chatPageTipsThreeBg.setBackgroundColor(AppUtils.getColor(R.color.chat_tip_bg2));
            }
        }

        // 文字颜色
        if (!TextUtils.isEmpty(tipColor)) {
            chatPageTipsThreeContent.setTextColor(Color.parseColor(tipColor));
        } else {
            chatPageTipsThreeContent.setTextColor(AppUtils.getColor(R.color.chat_tip_color1));
        }

        View chatPageTipsParentV3 = (FrameLayout) viewHolder.getView(R.id.chatPageTipsParentV3);
        // Empty tip text collapses the container to height 0 as well as hiding it. A later bind
        // with text restores WRAP_CONTENT, so a recycled row opens up again.
        if (TextUtils.isEmpty(tipContent)) {
            chatPageTipsParentV3.getLayoutParams().height = 0;
            chatPageTipsParentV3.setVisibility(View.GONE);
        }else{
            chatPageTipsParentV3.setVisibility(View.VISIBLE);
            chatPageTipsParentV3.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // 加载文本
            BelvetiaRichTextUtil.loadRichText(chatPageTipsThreeContent, tipContent, tipJumpInfos, AppUtils.dip2px(20), true, 4, "私聊提示消息");
        }
    }

    /**
     * tips 底部带按钮样式
     */
    private void loadTipsStyle2(BelvetiaIMLoadHolder viewHolder, View chatPageTipsStyle2, V2TIMMessage v2TIMMessage, TipsInfoDataV3 tipsInfoDataV3, List<TipsButtonInfo> tipsButtonInfoList) {
        // Style 2 reads only text color, content and links from the tips data; the background
        // color is not applied in this style.
        TextView chatPageTipsThreeContent = (TextView) chatPageTipsStyle2.findViewById(R.id.chatPageTipsThreeContent);

        String tipContent = "";
        String tipColor = "";
        HashMap<String, JumpInfo> tipJumpInfos = new HashMap<>();
        if (v2TIMMessage.isSelf()) {
            tipContent = tipsInfoDataV3.getSenderTip();
            tipColor = tipsInfoDataV3.getSenderColor();
            tipJumpInfos = tipsInfoDataV3.getSenderTipJumpMap();
        } else {
            tipContent = tipsInfoDataV3.getReceiverTip();
            tipColor = tipsInfoDataV3.getReceiverColor();
            tipJumpInfos = tipsInfoDataV3.getReceiverTipJumpMap();
        }

        // 文字颜色
        if (!TextUtils.isEmpty(tipColor)) {
            chatPageTipsThreeContent.setTextColor(Color.parseColor(tipColor));
        } else {
            chatPageTipsThreeContent.setTextColor(BelvetiaZyBaseAgent.getApplication().getColor(R.color.chat_tip_color1));
        }

        View chatPageTipsParentV3 = (FrameLayout) viewHolder.getView(R.id.chatPageTipsParentV3);
        // Without tip text the whole container is hidden and no buttons are set up.
        if (TextUtils.isEmpty(tipContent)) {
            chatPageTipsParentV3.getLayoutParams().height = 0;
            chatPageTipsParentV3.setVisibility(View.GONE);
            return;
        }

        chatPageTipsParentV3.setVisibility(View.VISIBLE);
        chatPageTipsParentV3.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 加载文本
        BelvetiaRichTextUtil.loadRichText(chatPageTipsThreeContent, tipContent, tipJumpInfos, AppUtils.dip2px(20), true, 4, "私聊提示消息");

        // 按钮
        View chatPageTipsBt1 = chatPageTipsStyle2.findViewById(R.id.chatPageTipsBt1);
        // Both buttons start hidden on every bind, so a list with one entry shows only the first
        // button.
        chatPageTipsBt1.setVisibility(View.GONE);
        ImageView chatPageTipsBt1Icon = chatPageTipsBt1.findViewById(R.id.chatPageTipsBt1Icon);
        TextView chatPageTipsBt1Title = chatPageTipsBt1.findViewById(R.id.chatPageTipsBt1Title);

        View chatPageTipsBt2 = chatPageTipsStyle2.findViewById(R.id.chatPageTipsBt2);
        chatPageTipsBt2.setVisibility(View.GONE);
        ImageView chatPageTipsBt2Icon = chatPageTipsBt2.findViewById(R.id.chatPageTipsBt2Icon);
        TextView chatPageTipsBt2Title = chatPageTipsBt2.findViewById(R.id.chatPageTipsBt2Title);

        List<View> views = new ArrayList<>();
        views.add(chatPageTipsBt1);
        views.add(chatPageTipsBt2);

        List<ImageView> icons = new ArrayList<>();
        icons.add(chatPageTipsBt1Icon);
        icons.add(chatPageTipsBt2Icon);

        List<TextView> texts = new ArrayList<>();
        texts.add(chatPageTipsBt1Title);
        texts.add(chatPageTipsBt2Title);

        // Buttons pair with views by index; entries past the second are skipped. Each click runs
        // the entry's jump config when it has one, and always records the click.
        for (int i = 0; i < tipsButtonInfoList.size(); i++) {
            if (i >= views.size()) {
                continue;
            }

            View currentView = views.get(i);
            currentView.setVisibility(View.VISIBLE);
            TipsButtonInfo tipsButtonInfo = tipsButtonInfoList.get(i);
            ImageView currentIcon = icons.get(i);
            GlideUtilNew.load(currentIcon, tipsButtonInfo.getIcon());
            TextView currentTitle = texts.get(i);
            currentTitle.setText(tipsButtonInfo.getName());
            currentView.setOnClickListener(v -> {
                if (tipsButtonInfo.getJumpConfig() != null) {
                    BelvetiaRichTextUtil.doClickLogic(tipsButtonInfo.getJumpConfig(), 4, "私聊");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * tipsV3 2.0
     */
    public void loadTipsV3_2(LinearLayout chatPageDiamondParent, TextView chatPageDiamondCount, ImageView chatPageCashIcon, FrameLayout chatPageTipsParentV3, TextView chatPageTipsThreeContent, CardView chatPageTipsThreeBg, V2TIMMessage v2TIMMessage) {
        // Driven entirely by the message's cloud custom data. Without it, every view is left as
        // the caller set it.
        String customData = v2TIMMessage.getCloudCustomData();
        if (TextUtils.isEmpty(customData)) {
            return;
        }
        BelvetiaMsgCustomInfoBean belvetiaMsgCustomInfoBean = BelvetiaGsonHelper.getGson().fromJson(customData, BelvetiaMsgCustomInfoBean.class);

        // Received messages need an expire time. The diamond row then shows the expired or the
        // default content, depending on whether that time has passed.
        if (!v2TIMMessage.isSelf()) {
            if(belvetiaMsgCustomInfoBean.getExpireTime() == null){
                //未设置过期时间
                return;
            }
            //填充钻石内容
            if (chatPageDiamondParent != null) {
                // The diamond click acts only for users whose sex value is 0. A jump URL posts
                // EventTaskGuideEntrance with the message's jump type; without one, ChatWebEve is
                // posted.
                chatPageDiamondParent.setOnClickListener(v -> {
                    if (CacheData.INSTANCE.getMSex() == 0) {
                        if (belvetiaMsgCustomInfoBean.getJumpUrl() != null && !TextUtils.isEmpty(belvetiaMsgCustomInfoBean.getJumpUrl())) {
                            EventBus.getDefault().post(new EventTaskGuideEntrance(belvetiaMsgCustomInfoBean.getJumpType(), belvetiaMsgCustomInfoBean.getJumpUrl(), null));
                        } else {
                            EventBus.getDefault().post(new ChatWebEve());
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                // expireTime is compared with the clock in milliseconds, and 0 or less counts as
                // never expired. Past a positive expireTime the expired text and grey icon are
                // used, unless the row carries its own expired icon.
                if (belvetiaMsgCustomInfoBean.getExpireTime() > 0 && belvetiaMsgCustomInfoBean.getExpireTime() < System.currentTimeMillis()) {
                    // 已过期
                    if (!TextUtils.isEmpty(belvetiaMsgCustomInfoBean.getExpireContent())) {
                        chatPageDiamondParent.setVisibility(View.VISIBLE);
                        if (belvetiaMsgCustomInfoBean.getExpireIcon() == null || belvetiaMsgCustomInfoBean.getExpireIcon().isEmpty()) {
                            chatPageCashIcon.setImageResource(R.mipmap.lljytcbl_message_icon_diamond_hui);
                        }else{
                            GlideUtilNew.load(chatPageCashIcon, belvetiaMsgCustomInfoBean.getExpireIcon());
                        }
                        chatPageDiamondCount.setText(belvetiaMsgCustomInfoBean.getExpireContent());
                    } else {
                        chatPageDiamondParent.setVisibility(View.GONE);
                    }
                } else {
                    // 非过期
                    if (!TextUtils.isEmpty(belvetiaMsgCustomInfoBean.getDefaultContent())) {
                        chatPageDiamondParent.setVisibility(View.VISIBLE);
                        if (belvetiaMsgCustomInfoBean.getDefaultIcon() == null || belvetiaMsgCustomInfoBean.getDefaultIcon().isEmpty()) {
                            chatPageCashIcon.setImageResource(R.mipmap.lljytcbl_diamond_icon_small);
                        }else{
                            GlideUtilNew.load(chatPageCashIcon, belvetiaMsgCustomInfoBean.getDefaultIcon());
                        }
                        chatPageDiamondCount.setText(belvetiaMsgCustomInfoBean.getDefaultContent());

                    } else {
                        chatPageDiamondParent.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // Own messages: sender type 1 shows the default diamond icon and jumps with type 28,
            // type 2 hides the icon and sets no click, type 3 uses the sender icon when present
            // and jumps with the sender jump type.
            if (chatPageDiamondParent != null) {
                if (belvetiaMsgCustomInfoBean.getSenderContent() != null && !belvetiaMsgCustomInfoBean.getSenderContent().isEmpty()) {
                    chatPageDiamondParent.setVisibility(View.VISIBLE);
                    if (belvetiaMsgCustomInfoBean.getSenderType() == 1) {
                        chatPageCashIcon.setVisibility(View.VISIBLE);
                        chatPageCashIcon.setImageResource(R.mipmap.lljytcbl_diamond_icon_small);
                        chatPageDiamondParent.setOnClickListener(v -> {
                            if (belvetiaMsgCustomInfoBean.getSenderUrl() != null && (!(belvetiaMsgCustomInfoBean.getSenderUrl().isEmpty()))){
                                EventBus.getDefault().post(new EventTaskGuideEntrance(28, belvetiaMsgCustomInfoBean.getSenderUrl(), null));
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    } else if (belvetiaMsgCustomInfoBean.getSenderType() == 2) {
                        chatPageCashIcon.setVisibility(View.GONE);
                    } else if (belvetiaMsgCustomInfoBean.getSenderType() == 3) {
                        if (!TextUtils.isEmpty(belvetiaMsgCustomInfoBean.getSenderIcon())){
                            chatPageCashIcon.setVisibility(View.VISIBLE);
                            GlideUtilNew.load(chatPageCashIcon, belvetiaMsgCustomInfoBean.getSenderIcon());
                        }else {
                            chatPageCashIcon.setVisibility(View.GONE);
                        }
                        chatPageDiamondParent.setOnClickListener(v -> {
                            if (belvetiaMsgCustomInfoBean.getSenderUrl() != null && (!(belvetiaMsgCustomInfoBean.getSenderUrl().isEmpty()))){
                                EventBus.getDefault().post(new EventTaskGuideEntrance(belvetiaMsgCustomInfoBean.getSenderJumpType(), belvetiaMsgCustomInfoBean.getSenderUrl(), null));
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    }
                    chatPageDiamondCount.setText(belvetiaMsgCustomInfoBean.getSenderContent());
                } else {
                    chatPageDiamondParent.setVisibility(View.GONE);
                }
            }
        }
        // The same expiry test picks the tips block: getChatTipsMsg once expired,
        // getChatTipsMsgUnexpired before. A missing block hides both containers and ends the
        // method.
        TipsInfoDataV3 tipsInfoDataV3;
        if (belvetiaMsgCustomInfoBean.getExpireTime() != null && belvetiaMsgCustomInfoBean.getExpireTime() > 0 && belvetiaMsgCustomInfoBean.getExpireTime() < System.currentTimeMillis()) {
            tipsInfoDataV3 = belvetiaMsgCustomInfoBean.getChatTipsMsg();
            // 没有数据或没有容器时隐藏容器
            if (tipsInfoDataV3 == null || chatPageTipsParentV3 == null) {
                if (chatPageTipsParentV3 != null) {
                    chatPageTipsThreeBg.setVisibility(View.GONE);
                    chatPageTipsParentV3.setVisibility(View.GONE);
                }
                return;
            }

        } else {
            tipsInfoDataV3 = belvetiaMsgCustomInfoBean.getChatTipsMsgUnexpired();
            // 没有数据隐藏容器
            if (tipsInfoDataV3 == null) {
                if (chatPageTipsParentV3 != null) {
                    chatPageTipsThreeBg.setVisibility(View.GONE);
                    chatPageTipsParentV3.setVisibility(View.GONE);
                }
                return;
            }

        }

        String tipContent = "";
        String tipColor = "";
        String tipBackgroundColor = "";
        HashMap<String, JumpInfo> tipJumpInfos = new HashMap<>();
        if (v2TIMMessage.isSelf()) {
            tipContent = tipsInfoDataV3.getSenderTip();
            tipColor = tipsInfoDataV3.getSenderColor();
            tipBackgroundColor = tipsInfoDataV3.getSenderBackgroundColor();
            tipJumpInfos = tipsInfoDataV3.getSenderTipJumpMap();
        } else {
            tipContent = tipsInfoDataV3.getReceiverTip();
            tipColor = tipsInfoDataV3.getReceiverColor();
            tipBackgroundColor = tipsInfoDataV3.getReceiverBackgroundColor();
            tipJumpInfos = tipsInfoDataV3.getReceiverTipJumpMap();
        }

        // 背景色
        if (!TextUtils.isEmpty(tipBackgroundColor)) {
            // Here the background goes on the view passed as chatPageTipsParentV3 and the text
            // color on the content view. Empty colors fall back to chat_tip_bg2 and
            // chat_tip_color1.
            chatPageTipsParentV3.setBackgroundColor(Color.parseColor(tipBackgroundColor));
        } else {
            chatPageTipsParentV3.setBackgroundColor(BelvetiaZyBaseAgent.getApplication().getColor(R.color.chat_tip_bg2));
        }

        // 文字颜色
        if (!TextUtils.isEmpty(tipColor)) {
            chatPageTipsThreeContent.setTextColor(Color.parseColor(tipColor));
        } else {
            chatPageTipsThreeContent.setTextColor(BelvetiaZyBaseAgent.getApplication().getColor(R.color.chat_tip_color1));
        }

        // 内容为空隐藏
        if (TextUtils.isEmpty(tipContent)) {
            // Container and card are hidden or shown together, depending on whether the chosen tip
            // text is empty.
            chatPageTipsParentV3.setVisibility(View.GONE);
            chatPageTipsThreeBg.setVisibility(View.GONE);
        } else {
            chatPageTipsThreeBg.setVisibility(View.VISIBLE);
            chatPageTipsParentV3.setVisibility(View.VISIBLE);
            // 加载文本
            BelvetiaRichTextUtil.loadRichText(chatPageTipsThreeContent, tipContent, tipJumpInfos, AppUtils.dip2px(20), true, 4, "私聊提示消息");
        }
    }

    /**
     * 加载话题内容
     */
    @Override
    public void loadTopicThemeContent(RecyclerView.ViewHolder holder, V2TIMMessage message) {
        if (!(holder instanceof BelvetiaIMQuestAnswerHolder)) {
            return;
        }

        String content = BelvetiaIMNMsgParser.getContent(message);
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // Malformed content stops the bind, and the row keeps whatever it showed before.
        QuestionAnswerContent questionAnswerContent = null;
        try {
            QuestionAnswerInfo jumpConfig = BelvetiaGsonHelper.getGson().fromJson(content, QuestionAnswerInfo.class);
            questionAnswerContent = jumpConfig.getBody();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        BelvetiaIMQuestAnswerHolder questAnswerHolder = (BelvetiaIMQuestAnswerHolder) holder;
        ImageView questAnswerTitleIcon = (ImageView) questAnswerHolder.getView(R.id.questAnswerTitleIcon);
        TextView questAnswerTitle = (TextView) questAnswerHolder.getView(R.id.questAnswerTitle);
        // A missing title view means the layout has no topic views, so nothing is drawn.
        if (questAnswerTitle == null) {
            return;
        }
        TextView questAnswerTitleSub = (TextView) questAnswerHolder.getView(R.id.questAnswerTitleSub);
        TextView questAnswerButton = (TextView) questAnswerHolder.getView(R.id.questAnswerButton);

        GlideUtilNew.loadNoBg(questAnswerTitleIcon, questionAnswerContent.getTitleIcon());
        questAnswerTitle.setText(questionAnswerContent.getTitle());
        questAnswerTitleSub.setText(questionAnswerContent.getSubTitle());
        LinearLayout questAnswerParent = (LinearLayout) questAnswerHolder.getView(R.id.questAnswerParent);
        LinkedHashMap<String, String> questionContentMap = questionAnswerContent.getQuestionContentMap();
        if (questionContentMap == null || questionContentMap.size() == 0) {
            return;
        }

        // 内容部分高亮
        HashMap<String, JumpInfo> questionContentHighlightMap = questionAnswerContent.getQuestionContentHighlightMap();

        // 设置内容
        List<String> keyList = new ArrayList<>(questionContentMap.keySet());
        List<String> valueList = new ArrayList<>(questionContentMap.values());
        // Rows come from the map in insertion order, one child per entry. Children past the map
        // size are hidden.
        for (int i = 0; i < questAnswerParent.getChildCount(); i++) {
            View currentChile = questAnswerParent.getChildAt(i);
            if(i >= questionContentMap.size()){
                // 应该显示给后端数据，由后端选择多少条
                 currentChile.setVisibility(View.GONE);
            }else{
                currentChile.setVisibility(View.VISIBLE);
                TextView questAnswerItemTv = (TextView) currentChile.findViewById(R.id.questAnswerItemTv);
                String key = keyList.get(i);
                String showContent = "";
                // A key with one "#" shows both halves joined by 或 (or): key "2#12" with value "x"
                // gives "2 或 12 x". Other keys are followed by five &nbsp entities before the
                // value, which the rich-text loader renders as spaces.
                String[] split = key.split("#");
                if(split.length == 2){
                    showContent = split[0] + " 或 " + split[1] + " " + valueList.get(i);
                }else{
                    showContent = key + "&nbsp &nbsp &nbsp &nbsp &nbsp " + valueList.get(i);
                }
                // setText is replaced at once by the rich-text loader, which adds the highlight
                // spans from the map.
                questAnswerItemTv.setText(showContent);
                BelvetiaRichTextUtil.loadRichText(questAnswerItemTv, showContent, questionContentHighlightMap, AppUtils.dip2px(20), true, 4,"私聊话匣子");
            }
        }

        // The state is read from the message's cloud info: 0 pending, 1 completed, 2 expired,
        // matching the button texts below.
        int confessionState = 0;
        BelvetiaIMCloudInfo cloudInfo = BelvetiaIMNMsgParser.getCloudInfo(message);
        if (cloudInfo != null) {
            confessionState = cloudInfo.getConfessionState();
        }
        // 判断是否过期
        if (confessionState == 0 && (System.currentTimeMillis() > questionAnswerContent.getExpireTimestamp())) {
            confessionState = 2;
            markTopicThemeState(message, confessionState);
        }

        // 根据状态渲染不同处理
        switch (confessionState) {
            // Own pending messages show a grey wait text with no click; the receiver gets the
            // purple dice button.
            case 0:
                // 默认 本人显示 等待对方接受， 其他显示 摇骰子
                if (message.isSelf()) {
                    questAnswerButton.setText("等待对方接受...");
                    questAnswerButton.setOnClickListener(null);
                    questAnswerButton.setBackgroundResource(R.drawable.lljytcbl_corner_bg_radius24_aeaeb2);
                } else {
                    questAnswerButton.setText("摇骰子");
                    questAnswerButton.setBackgroundResource(R.drawable.lljytcbl_corner_bg_radius27_b133ff_c059ff);
                    playTouZi(questAnswerHolder, message,questAnswerButton, questionAnswerContent.getMsgKey());
                }
                break;
            case 1:
                // 成功
                questAnswerButton.setText("已完成");
                questAnswerButton.setOnClickListener(null);
                questAnswerButton.setBackgroundResource(R.drawable.lljytcbl_corner_bg_radius24_aeaeb2);
                break;
            case 2:
                // 失效
                questAnswerButton.setText("已失效");
                questAnswerButton.setOnClickListener(null);
                questAnswerButton.setBackgroundResource(R.drawable.lljytcbl_corner_bg_radius24_aeaeb2);
                break;
            default:
                break;
        }

        // The diamond is drawn grey once the topic has expired; errors while finding the views are
        // caught.
        if (!TextUtils.isEmpty(message.getCloudCustomData())) {
            try {
                loadDiamond(message, (LinearLayout) questAnswerHolder.getView(R.id.chatPageDiamondParent), (TextView) questAnswerHolder.getView(R.id.chatPageDiamondCount), confessionState == 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 摇骰子功能
     */
    private void playTouZi(RecyclerView.ViewHolder holder, V2TIMMessage message,TextView exposeDetails, String msgKey) {
        exposeDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (CacheData.INSTANCE.getMSex() == 0) {
                    AppUtils.trackEvent("click_Accept_InHuaXiaZi_FeMale");
                } else {
                    AppUtils.trackEvent("click_Accept_InHuaXiaZi_Male");
                }

                // 先本地设置状态
                message.setLocalCustomInt(1);
                // The local int is set and the listener removed before the request, so a second
                // tap cannot send again while it runs. A failed request only shows a toast and
                // does not restore the button.
                exposeDetails.setOnClickListener(null);

                // 调用摇骰子接口
                BelvetiaRequestManagerNew.questionAnswerIm(AppUtils.toLong(Constants.chatPageUserId), 4, 2,msgKey, "", new RequestBack() {
                    @Override
                    public void onFail(String msg, int errno, int resultCode) {
                        super.onFail(msg, errno, resultCode);
                        ToastUtil.showToast(msg);
                    }

                    @Override
                    public void onSuccess(Object data, String msg, int errno, int resultCode) {
                        super.onSuccess(data, msg, errno, resultCode);
                        // Success records state 1 in the cloud info, which the next bind draws as
                        // completed.
                        markTopicThemeState(message, 1);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }



    // ---- from app/im/chatpage/BelvetiaIMNChatAdapterLoadHelper.3.java ----

    @Override
    public void loadSameCity(BelvetiaIMLoadHolder holder, final V2TIMMessage tim) {
        String content = BelvetiaIMNMsgParser.getContent(tim);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        SameCityData bodyNew = null;
        try {
            // Parse errors are printed and treated the same as a missing body.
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
        // Each avatar and the text are set only when the field is non-empty.
        if (!TextUtils.isEmpty(bodyNew.getManHeadImage())) {
            GlideUtilNew.loadCircleIcon(chatCityIcon1, bodyNew.getManHeadImage());
        }
        if (!TextUtils.isEmpty(bodyNew.getWomanHeadImage())) {
            GlideUtilNew.loadCircleIcon(chatCityIcon2, bodyNew.getWomanHeadImage());
        }
        if (!TextUtils.isEmpty(bodyNew.getContent())) {
            chatCityContent.setText(bodyNew.getContent());
        }

        // A background image makes the rounded frame's gradient fully transparent, both colors 0.
        // Without one the image view is hidden and a two-color gradient is used.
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
        // The body is read as a generic object first and then converted into IMCardData by a JSON
        // round trip.
        LiveRoomMsg liveRoomMsg = BelvetiaGsonHelper.getGson().fromJson(content, LiveRoomMsg.class);
        Object body = liveRoomMsg.getBody();
        IMCardData IMCardData =
                BelvetiaGsonHelper
                        .getGson()
                        .fromJson(BelvetiaGsonHelper.getGson().toJson(body), IMCardData.class);

        BelvetiaIMNChatMsgIMCardMsg imcardHolder =
                (BelvetiaIMNChatMsgIMCardMsg) baseHolder;
        // T_1 shows the call card and T_2 the intimacy card; any other value leaves both cards as
        // they were.
        if (IMCardData.getImCardTypeEnum().equals("T_1")) {
            imcardHolder.chat_imcard_re1.setVisibility(View.VISIBLE);
            imcardHolder.card_chatIntimacy.setVisibility(View.GONE);

            SpannableStringBuilder builder = new SpannableStringBuilder(IMCardData.getS1());

            if (IMCardData.getHighlight() != null) {
                // Each highlight tag colors its first occurrence in s1 with #FF096C.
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
            imcardHolder.chat_page_msg_call.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Both cards' buttons send track event 14 with the partner id and the
                            // same source label.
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
        // There is no holder type check here; newLoad routes code 62 rows. Parse failures or a
        // missing body leave the text unchanged.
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
        if (answerOption == null || answerOption.size() == 0) {
            return;
        }

        // type is this side's click state; 1 means this side has already answered.
        int type = 0;
        BelvetiaIMCloudInfo cloudInfo = BelvetiaIMNMsgParser.getCloudInfo(tim);
        if (cloudInfo != null) {
            if (tim.isSelf()) {
                type = cloudInfo.getSenderClickState();
            } else {
                type = cloudInfo.getReceiverClickState();
            }
        }
        LinearLayout trueWordsContainer = (LinearLayout) holder.getView(R.id.trueWordsContainer);
        // Every child of the container is a TextView option. Listeners are cleared first, and
        // options beyond the answer list are hidden.
        for (int i = 0; i < trueWordsContainer.getChildCount(); i++) {
            TextView childAt = (TextView) trueWordsContainer.getChildAt(i);
            childAt.setOnClickListener(null);
            if (i >= answerOption.size()) {
                childAt.setVisibility(View.GONE);
            } else {
                String answer = answerOption.get(i);
                childAt.setVisibility(View.VISIBLE);
                childAt.setText(answerOption.get(i));
                // Answered: grey colors and no listener. Otherwise normal colors and a listener
                // carrying the question and this option's answer.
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
        // The diamond is drawn only when cloud data exists; errors while finding its views are
        // caught.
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
                        int mSex = CacheData.INSTANCE.getMSex();
                        if (mSex == 0) {
                            AppUtils.trackEvent("click_Answer_InTrueWordPage_FeMale");
                        } else {
                            AppUtils.trackEvent("click_Answer_InTrueWordPage_Male");
                        }

                        // The state is written first and the row redrawn at once, so every option
                        // greys out before the request goes out. The request sends 3, 2, the
                        // question and the chosen answer; a failure only toasts.
                        markTrueWordsState(tim);
                        loadTrueWordsQuestion(baseHolder, tim);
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
     * Read-modify-write of the cloud info: missing objects are created, this side's click state is
     * set to 1, and the result is saved through modifyCloudInfo2.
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

    /** Placeholder art of a dice face ("1" to "6"), shown while number_N.png loads or when it can't be had. */
    private static final int[] DICE_FACES = {R.drawable.lljytcbl_chat06_dice_1, R.drawable.lljytcbl_chat06_dice_2, R.drawable.lljytcbl_chat06_dice_3,
            R.drawable.lljytcbl_chat06_dice_4, R.drawable.lljytcbl_chat06_dice_5, R.drawable.lljytcbl_chat06_dice_6};

    /**
     * Maps a face text to its drawable: "3" gives index 2, the third drawable. A non-numeric
     * answer throws NumberFormatException and a value outside 1 to 6 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static int diceFace(String answer) {
        return DICE_FACES[Integer.parseInt(answer) - 1];
    }

    /**
     * Same read-modify-write as markTrueWordsState, but it sets the confession state that the
     * topic rows read.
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
        // The tag icon differs for the sender and the receiver side.
        if (tim.isSelf()) {
            GlideUtilNew.load(tureWordTagIcon, body.getAnswerSenderIcon());
        } else {
            GlideUtilNew.load(tureWordTagIcon, body.getAnswerReceiverIcon());
        }

        LinearLayout chatPageDiamondParent = (LinearLayout) holder.getView(R.id.chatPageDiamondParent);
        TextView chatPageDiamondCount = (TextView) holder.getView(R.id.chatPageDiamondCount);
        // The diamond is drawn without the cloud-data check that the question row uses;
        // loadDiamond itself returns on empty data.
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

        // Both containers hold views with the same ids, such as chatPageIcon, so each lookup goes
        // through its own container.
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

        // The state is read before marking, so this bind still sees 0 and plays the animation,
        // while later binds see 1 and show only the static faces.
        BelvetiaIMCloudInfo cloudInfo = BelvetiaIMNMsgParser.getCloudInfo(tim);
        int confessionState = 0;
        if (cloudInfo != null) {
            confessionState = cloudInfo.getConfessionState();
        }
        // The dice animation plays only the first time the result is shown
        if (confessionState == 0) {
            markTopicThemeState(tim, 1);
        }

        // For own messages the sender's answer goes to the receiver container's dice and the
        // receiver's answer to the sender container; for received messages each answer goes to its
        // own side. The face drawable shows until the network image loads.
        if (tim.isSelf()) {
            String leftUrl = "https://oss.assets.example/res/dice/number_" + senderAnswer + ".png";
            GlideUtilNew.load(topicThemeResultReceiver, leftUrl, diceFace(senderAnswer));

            String url = "https://oss.assets.example/res/dice/number_" + receiverAnswer + ".png";
            GlideUtilNew.load(topicThemeResultSender, url, diceFace(receiverAnswer));

            // Each dice view gets its own SVGA helper, playing the dice_action_N animation that
            // matches its answer.
            if (confessionState == 0) {
                BelvetiaSvgaPlayHelper leftSvgaPlayHelper = new BelvetiaSvgaPlayHelper();
                BelvetiaSvgaPlayHelper rightSvgaPlayHelper = new BelvetiaSvgaPlayHelper();
                leftSvgaPlayHelper.play(topicThemeResultReceiver, "dice_action_" + senderAnswer + ".svga");
                rightSvgaPlayHelper.play(topicThemeResultSender, "dice_action_" + receiverAnswer + ".svga");
            }
        } else {
            String leftUrl2 = "https://oss.assets.example/res/dice/number_" + senderAnswer + ".png";
            GlideUtilNew.load(topicThemeResultSender, leftUrl2, diceFace(senderAnswer));

            String rightUrl2 = "https://oss.assets.example/res/dice/number_" + receiverAnswer + ".png";
            GlideUtilNew.load(topicThemeResultReceiver, rightUrl2, diceFace(receiverAnswer));

            if (confessionState == 0) {
                BelvetiaSvgaPlayHelper leftSvgaPlayHelper = new BelvetiaSvgaPlayHelper();
                BelvetiaSvgaPlayHelper rightSvgaPlayHelper = new BelvetiaSvgaPlayHelper();
                leftSvgaPlayHelper.play(topicThemeResultSender, "dice_action_" + senderAnswer + ".svga");
                rightSvgaPlayHelper.play(topicThemeResultReceiver, "dice_action_" + receiverAnswer + ".svga");
            }
        }

        // The avatars are fixed: the left is always the own icon and the right the partner icon
        // from Constants, each with its cover frame.
        loadUserIcon(leftIcon, AppUtils.getUserIcon(), true);
        loadUserIcon(rightIcon, Constants.chatPageUserIcon, false);
        loadUserIconCover(leftIconCover, true);
        loadUserIconCover(rightIconCover, false);

        TextView chatPageTipsThreeContent = (TextView) holder.getView(R.id.chatPageTipsThreeContent);
        HashMap<String, JumpInfo> ps = body.getSenderTipJumpMap();
        View chatPageTipsThreeBg = holder.getView(R.id.chatPageTipsThreeBg);
        // The tip always uses the sender fields. The background color is parsed directly, so the
        // body must carry a valid color string.
        chatPageTipsThreeBg.setBackgroundColor(
                Color.parseColor(body.getSenderBackgroundColor()));
        BelvetiaRichTextUtil.loadRichText(
                chatPageTipsThreeContent,
                body.getSenderTip(),
                ps,
                AppUtils.dip2px(20.0F),
                true,
                4,
                "私聊话匣子");
    }

    // ---- from app/im/chatpage/BelvetiaIMNChatAdapterLoadHelper.4.java ----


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
            // The body holds a JSON string in extJsonStr, which is parsed a second time into
            // ActivityMsgbean; any failure leaves bean null and ends the bind.
            ActivityMsginfo wallMessage = BelvetiaGsonHelper.getGson().fromJson(content, ActivityMsginfo.class);
            bean = BelvetiaGsonHelper.getGson().fromJson(wallMessage.getBody().getExtJsonStr(), ActivityMsgbean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            return;
        }

        GlideUtilNew.load(activity_img, bean.getGiftIcon());

        // Text and button visibility follow the side, and the button shows when its text is
        // non-empty. The button texts must be non-null, since length() is called on them.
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
        // The listener is set on both sides; a hidden button simply cannot be tapped.
        activity_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGiftDialog();
            }
        });
    }

    //展示礼物选项
    private void showGiftDialog() {
        // The callback receives the gift list through chat-page event 1. It ignores any other data
        // type, a finished chat page or an empty list, and otherwise opens a new gift agent tied
        // to this data helper.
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
            // userInfo must be non-null here, since the partner name is read from it directly.
            giftAgent.show(page, giftListInfo, Constants.chatPageUserId, userInfo.getTName(), 0, BelvetiaIMNAppUtil.getGiftPlay());
        };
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
            // A TypeToken keeps the generic body type, so Gson builds JoinFamilyInviteContent
            // instead of a map.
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

        // Own invites hide the join button, and a tap sends event 53 with the family id. Received
        // invites show the button, and a tap posts JoinFamilyEvent1v1 with the family id and
        // partner id. Empty ids do nothing.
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
        // Each field is set only when non-empty; the cover is loaded with rounding 6 on all
        // corners.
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
        // isQuick true keeps the server's desc text as the value line on received gifts.
        bindItemGiftInfo(giftMsg, true, v2TIMMessage.isSelf(), chatPageGiftName, chatPageGiftPrice, chatPageGiftIcon);
        if (chat_gift_return != null) {
            // The return-gift button opens the ordinary gift dialog.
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
        // A gift URL without .png or .jpg is taken as a folder and the id is appended: folder
        // "icons/" with id 12 becomes "icons/12.png".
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
        // The gold row shows only when the price parses above 1.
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
        // Own gifts read 继续赠送 (send again), received gifts 回赠礼物 (return a gift); both confirm by
        // closing and opening the gift dialog.
        if (isContinueSendGift) {
            dialogConfirm.setText("继续赠送");
        } else {
            dialogConfirm.setText("回赠礼物");
        }
        dialogConfirm.setOnClickListener(v -> {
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
        // Type 1 shows its desc on both sides when present and hides the value line otherwise.
        if (type == 1) {
            if (chatPageGiftPrice != null && !TextUtils.isEmpty(giftMsg.getDesc())){
                chatPageGiftPrice.setVisibility(View.VISIBLE);
                chatPageGiftPrice.setText(giftMsg.getDesc());
            }else if (chatPageGiftPrice != null){
                chatPageGiftPrice.setVisibility(View.GONE);
            }
        } else {
            // Other types show a value only on received gifts, and only when SwitchHelper allows
            // it; own gifts leave the value line as it was.
            if (!isSelf) {
                if (SwitchHelper.INSTANCE.showReceiveGiftValue()) {
                    String giftDesc = giftMsg.getDesc();
                    // Non-quick gifts build the text from the price: price "52" gives 价值52钻石
                    // (worth 52 diamonds). Prices "0" and "-1" give no text, which hides the line.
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

        // Same URL rule as rebateQuickGiftDialog; iv_bg_gift shows while the image loads.
        String giftUrl = giftMsg.getGiftUrl();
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
        if (TextUtils.isEmpty(videoCoverPath)) {
            // Each bind gets its own refresh task, which loads the view only once a cover path
            // becomes available. While the path is still empty it does nothing, so a later
            // callback can retry it.
            final Runnable viewTask = () -> {
                String delayCoverPath = videoMsgHelper.getVideoCoverPath(v2TIMMessage);
                if (!TextUtils.isEmpty(delayCoverPath)) {
                    loadVideo(mLoadHolder, v2TIMMessage, delayCoverPath);
                }
            };
            // A separate helper downloads the video info. Its callback posts the task to the main
            // handler, and the task reads the path through the shared helper.
            BelvetiaIMVideoMsgHelper helper = new BelvetiaIMVideoMsgHelper();
            helper.setCallback(() -> {
                BelvetiaZyBaseAgent.HANDLER.post(viewTask);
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
        // Landscape snapshots get 168 by 120 dp, square or portrait ones 120 by 168 dp; the sizes
        // are written into the existing layout params.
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
        // The corner next to the avatar stays square: top right on own messages, top left on
        // received ones. Gender picks one of the two rounded loaders, with radius 9.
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
        // On tap the paths are read again. A missing video starts a download, but the player still
        // opens with the paths known at that moment.
        contentIcon.setOnClickListener(v -> {
            if (videoMsgHelper == null) {
                videoMsgHelper = new BelvetiaIMVideoMsgHelper();
            }
            String videoPath = videoMsgHelper.getVideoPath(v2TIMMessage);
            String coverPath = videoMsgHelper.getVideoCoverPath(v2TIMMessage);
            boolean hasVideo = !TextUtils.isEmpty(videoPath);
            if (!hasVideo) {
                BelvetiaIMVideoMsgHelper helper = new BelvetiaIMVideoMsgHelper();
                helper.downImVideo(v2TIMMessage);
            }
            openVideo(v2TIMMessage, coverPath, videoPath);
        });
    }

    private void openVideo(V2TIMMessage v2TIMMessage, String coverPath, String videoPath) {
        // Needs the data helper and partner info. The VIP flag is getI1 being non-zero; the owner
        // id is my id for own messages and the sender's id otherwise.
        IMMsgDataHelper dataHelper = this.dataHelper;
        if (dataHelper == null) {
            return;
        }
        impageinfo chatUserInfo = dataHelper.getChatUserInfo();
        if (chatUserInfo == null) {
            return;
        }
        boolean isVip = chatUserInfo.getI1() !=0;
        BelvetiaVideoPlayManagerCccecbdb videoPlayManager = new BelvetiaVideoPlayManagerCccecbdb();
        long mUserId;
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
        // The bubble background follows the side and uses the chat background ids.
        updateBubbleBg(isSender, bgContent);

        // 联系方式.
        String contactInfo = messageBody.getContactInfo();
        if (!TextUtils.isEmpty(contactInfo)) {
            // Each bind starts with the contact info hidden, since the view may be recycled.
            // The reveal listener is attached only while it is not revealed.
            final boolean isContact = false;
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


    // ---- from im/chat/chatpage/BelvetiaIMNChatAdapterLoadHelper.java ----


    private void cardInfoDynamicItem(Activity activity, LinearLayout dynamicParent, String videoUrl, int type) {
        // Inflates one thumbnail without a parent and then adds it; type 3 shows the video mark. A
        // tap sends event 7 with the partner id while the activity is alive, and the image path is
        // completed before loading.
        View dynamiclayout = activity.getLayoutInflater().inflate(R.layout.belvetia_chat_page_dynammic_ui_four, null, false);
        ImageView dynammicImg = dynamiclayout.findViewById(R.id.chatDynamicIcon);
        if (type == 3) {
            ImageView chatDynamicVideoIcon = dynamiclayout.findViewById(R.id.chatDynamicVideoIcon);
            chatDynamicVideoIcon.setVisibility(View.VISIBLE);
        }

        dynammicImg.setOnClickListener(view -> {
            if (!AppUtils.isPageFinish(activity)) {
                sendChatPageEvent(7, Constants.chatPageUserId);
            }
        });
        dynamicParent.addView(dynamiclayout);
        GlideUtilNew.load(dynammicImg, AppUtils.getCompletePath(videoUrl));
    }


    private void cardInfoTopic(BelvetiaIMNChatMsgHolderCardInfoUiFour itemHolder, impageinfo info) {
        View layoutTopic = itemHolder.suggestParent;
        TextView layoutSugTopic = itemHolder.suggest;
        TextView title = itemHolder.title;

        List<String> topiclist = info.getTopicList();
        if (topiclist == null || topiclist.size() == 0) {
            layoutTopic.setVisibility(View.GONE);
            return;
        }
        layoutTopic.setVisibility(View.VISIBLE);

        // Each topic is quoted and followed by a space: ["travel", "music"] becomes "travel"
        // "music" with quotes, and the suggestion line is the title followed by this string.
        String tagdai = "";
        Iterator<String> iteratong = topiclist.iterator();
        while (iteratong.hasNext()) {
            tagdai += "\"" + iteratong.next() + "\" ";
        }
        String strTitle;
        // The title wording follows my gender: gender 0 uses 他 (him), any other value 她 (her).
        if (AppUtils.getMyGender() == 0) {
            strTitle = "可以跟他聊聊";
        } else {
            strTitle = "可以跟她聊聊";
        }
        title.setText(strTitle);
        layoutSugTopic.setText(strTitle + tagdai);
    }


    private void cardInfoTag(BelvetiaIMNChatMsgHolderCardInfoUiFour itemHolder, impageinfo info) {
        // The age comes from the userInfo field and the rest from info; the only caller passes
        // userInfo for both. A height of 0 or an empty job hides the item and its divider.
        itemHolder.userAge.setText(userInfo.getAge() + "岁");
        if (info.getHeight() == 0) {
            itemHolder.height.setVisibility(View.GONE);
            itemHolder.heightLine.setVisibility(View.GONE);
        } else {
            itemHolder.height.setText(info.getHeight() + "cm");
            itemHolder.height.setVisibility(View.VISIBLE);
            itemHolder.heightLine.setVisibility(View.VISIBLE);
        }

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
        if (vLayout == null) {
            return;
        }
        // Cleared on every bind and rebuilt from three freshly inflated items.
        vLayout.removeAllViews();
        LinearLayout.LayoutParams vItemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vItemLayoutParams.rightMargin = SizeUtils.dp2px(8f);

        View vRealItemView = LayoutInflater.from(context).inflate(R.layout.belvetia_chat_page_user_info_v_item, null);
        View vNameItemView = LayoutInflater.from(context).inflate(R.layout.belvetia_chat_page_user_info_v_item, null);
        View vPhoneItemView = LayoutInflater.from(context).inflate(R.layout.belvetia_chat_page_user_info_v_item, null);

        TextView vRealItemTV = vRealItemView.findViewById(R.id.vItemTv);
        TextView vNameItemTV = vNameItemView.findViewById(R.id.vItemTv);
        TextView vPhoneItemTV = vPhoneItemView.findViewById(R.id.vItemTv);

        // A verified item is added at once, with UI11 or default wording; an unverified one gets
        // grey text and an invite click reporting 0, 1 or 3 to the chat page presenter.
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
            vRealItemTV.setBackgroundResource(R.mipmap.belvetia_card_icon_real_un);
            vRealItemTV.setTextColor(Color.parseColor("#999999"));
            vRealItemTV.setText("邀" + AppUtils.getHisName() + "真人认证");
            vRealItemTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IMNChatActivity chatPage = BelvetiaIMNAppUtil.getChatPage();
                    if (!AppUtils.isPageFinish(chatPage)) {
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

        // Items not yet added are appended after the verified ones, so each item appears once and
        // verified items come first: with only the phone verified, the order is phone, real
        // person, real name.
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
        // Hidden first, so a row without income data never keeps an old count.
        diamondParent.setVisibility(View.GONE);
        String cloudCustomData = message.getCloudCustomData();
        log("loadDiamond " + cloudCustomData);

        if (TextUtils.isEmpty(cloudCustomData)) {
            return;
        }

        try {
            // Parsing happens only when the text contains "income". An income of 0 or more shows
            // 钻石+N (diamonds +N): income 15 shows 钻石+15. A negative value keeps the row hidden,
            // which is why callers write -1.
            if (cloudCustomData.contains("income")) {
                BelvetiaMsgCustomInfoBean customBean = BelvetiaGsonHelper.getGson().fromJson(cloudCustomData, BelvetiaMsgCustomInfoBean.class);
                if (customBean != null) {
                    int income = customBean.getIncome();
                    if (income >= 0) {
                        textView.setText("钻石+"+income);
                        diamondParent.setVisibility(View.VISIBLE);
                        ImageView img = diamondParent.findViewById(R.id.chatPageDiamond);

                        // isDiamondGrey selects the grey icon, used for expired or failed
                        // messages.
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
        // Only own messages can carry a violation text. The substring check skips parsing cloud
        // data that cannot hold one, and empty is returned when nothing applies.
        if (!message.isSelf()) {
            return "";
        }
        String cloudCustomData = message.getCloudCustomData();
        if (TextUtils.isEmpty(cloudCustomData)) {
            return "";
        }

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
            // Cleared first, so a recycled row does not keep an old receipt.
            itemHolder.chatpage_unread_text.setText("");
        }
        if (cacheData.isVip() || cacheData.isSVip()) {
            if (message.isSelf()) {
                if (message.isPeerRead()) {
                    itemHolder.chatpage_unread_text.setText("已读");
                } else if (message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC) {
                    itemHolder.chatpage_unread_text.setText("已送达");
                }
            }
        }
        // Durations above 60 are taken as milliseconds: 5000 becomes 5 and shows 5'', while 45
        // stays 45 seconds.
        int duration = soundElem.getDuration();
        if (duration > 60) {
            duration = duration / 1000;
        }

        if (itemHolder.content != null) {
            loadTextMsgContent(message, itemHolder.content, duration + "''");
        }

        if (itemHolder.sendStateProgress != null && itemHolder.sendStateFailIcon != null) {
            // The empty text means no resend click is attached for voice messages.
            loadTextMsgState(itemHolder.sendStateProgress, itemHolder.sendStateFailIcon, "", message.getStatus());
        }

        if (itemHolder.readStateView != null) {
            // The local custom int is the voice's listened flag: 0 shows the unread dot.
            voiceMsgReadState(itemHolder.readStateView, message.getLocalCustomInt());
        }

        voiceMsgClickPlay(message, soundElem, itemHolder);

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

        // 0 shows the dot; any other value hides it.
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
        // Only received voice messages can be translated. SVIP-A users get the translation at
        // once; others see the SVIP prompt.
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
     * 显示SVip权限提示，点击后打开SVip特权
     */
    private void voiceMsgTranslateSVipRemind(BelvetiaIMNChatMsgHolderVoice itemHolder) {
        if (itemHolder.translateRemindSVip == null) {
            return;
        }
        // The previous weak handle is cleared before the new prompt view is stored; a tap on the
        // prompt sends event 29.
        if (translateSVipRef != null) {
            translateSVipRef.clear();
            translateSVipRef = null;
        }
        translateSVipRef = new WeakReference<View>(itemHolder.translateRemindSVip);
        itemHolder.translateRemindSVip.setVisibility(View.VISIBLE);
        itemHolder.translateRemindSVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // When the text arrives the local int is set to 1, which also counts the voice as
        // listened, then the button is hidden and the text shown.
        BelvetiaIMNTranslateVoiceToText.translate(message, text -> {
            message.setLocalCustomInt(1);
            itemHolder.translateContent.setText(text);
            itemHolder.translateBt.setVisibility(View.GONE);
            itemHolder.translateContent.setVisibility(View.VISIBLE);
        });

    }

    private void voiceMsgClickPlay(V2TIMMessage message, V2TIMSoundElem soundElem, BelvetiaIMNChatMsgHolderVoice itemHolder) {

        itemHolder.contentBg.setOnClickListener(view -> {
            // The bubble is locked for 2000 ms to block repeated taps while the URL is fetched.
            AppUtils.setViewClickableTime(itemHolder.contentBg, 2000);
            soundElem.getUrl(new V2TIMValueCallback<String>() {
                @Override
                public void onSuccess(String s){
                    // Any running play animation is stopped before the new voice starts, and again
                    // when playback reports back.
                    BelvetiaIMNChatPlayVoiceManager.recycleAnimation();
                    BelvetiaRingToneHelper.Companion.getInstance().playVoiceUrl(s, new CallbackInt() {
                        @Override
                        public void onBack(int state) {
                              BelvetiaIMNChatPlayVoiceManager.recycleAnimation();
                        }
                    });
                    if (message.isSelf()) {
                        BelvetiaIMNChatPlayVoiceManager.showPlayAnimation(itemHolder.contentIcon, R.drawable.belvetia_chat_page_voice_play_bg_right, R.drawable.belvetia_chat_page_voice_play_3_right);
                    } else {
                        //已读未读处理红点显示消失
                        message.setLocalCustomInt(1);
                        // A received voice is marked listened and its dot hidden before the
                        // left-side animation starts.
                        updateUnreadRedCircle(itemHolder.readStateView, message.getLocalCustomInt());
                        //播放语音
                        BelvetiaIMNChatPlayVoiceManager.showPlayAnimation(itemHolder.contentIcon, R.drawable.belvetia_chat_page_voice_play_bg_left, R.drawable.belvetia_chat_page_voice_play_3_left);
                    }
                }

                @Override
                public void onError(int i, String s){
                    // URL failures show the SDK's message as a toast.
                    ToastUtil.showToast(s);
                }
            });
        });
    }

    private void updateUnreadRedCircle(View view, int readState) {
        if (view == null) {
            return;
        }
        // Same rule as voiceMsgReadState: 0 shows the dot, anything else hides it.
        if (readState == 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }



    @Override
    public void loadCallVideo(RecyclerView.ViewHolder holder, V2TIMMessage message) {

        if (!(holder instanceof IMNChatMsgHolderCall)) {
            return;
        }
        IMNChatMsgHolderCall itemHolder = (IMNChatMsgHolderCall) holder;
        String customContent = BelvetiaIMNMsgParser.customContent(message);
        BelvetiaLogUtil.d("BelvetiaIMNChatAdapterLoadHelper", "当前的电话信息数据解析：" + customContent);
        if (TextUtils.isEmpty(customContent)) {
            return;
        }

        // The call record is parsed from the custom content by callInfo; a missing content or
        // record stops the bind.
        BelvetiaIMNCallBean customBean = BelvetiaIMNMsgParser.callInfo(customContent);
        if (customBean == null) {
            return;
        }

        String callDesc = customBean.getCallDesc();

        if (itemHolder.content != null) {
            loadTextMsgContent(message, itemHolder.content, callDesc);
        }
        if (itemHolder.contentIcon != null) {
            loadCallVideoContentIcon(itemHolder.contentIcon, message, customBean);
        }
    }


    // ---- from im/chat/chatpage/BelvetiaIMNChatAdapterLoadHelper.2.java ----

    @Override
    public void loadCallVideoTime(RecyclerView.ViewHolder holder, final V2TIMMessage msg) {
        if (!(holder instanceof BelvetiaIMNChatMsgHolderCallTime)) return;

        final BelvetiaIMNChatMsgHolderCallTime timeHolder = (BelvetiaIMNChatMsgHolderCallTime) holder;

        String content = BelvetiaIMNMsgParser.customContent(msg);
        if (TextUtils.isEmpty(content)) return;
        //解析数据

        BelvetiaIMNCallBean callBean = BelvetiaIMNMsgParser.callInfo(content);
        if (callBean == null) return;

        //需要显示的数据
        String callTime = callBean.getCalledTimeFormat();

        // The title view is used without a null check, so call-time layouts must contain
        // chatPageCallTitle.
        TextView chatPageCallTitle = timeHolder.itemView.findViewById(R.id.chatPageCallTitle);
        chatPageCallTitle.setText(callBean.getCallTitle());

        if (timeHolder.content != null) {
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
        // The message's cloud data is replaced by an income-only object, so loadDiamond shows the
        // income to the earner and hides it for the other side: my id "1001" with incomeUserId
        // 1001 shows it, any other id stores -1.
        msg.setCloudCustomData(BelvetiaGsonHelper.getGson().toJson(infoBean));

        loadDiamond(msg, timeHolder.diamondParent, timeHolder.diamondCount, false);
    }

    private void loadCallVideoContentIcon(ImageView contentIcon, V2TIMMessage msg, BelvetiaIMNCallBean callBean) {
        // Four icons: video or voice, each mirrored for own and received messages.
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
            // The content is a call model whose videoGift field is itself JSON; its "data" member
            // holds the GiftMsg.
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
            String data = object.optString("data");
            giftMsg = BelvetiaGsonHelper.getGson().fromJson(data, GiftMsg.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (giftMsg == null) return;

        // Only received gifts wire the return button, which sends a quick gift for the same model.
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

        // Unlike bindItemGiftInfo, only .png is checked here; a URL without it gets the id and
        // .png appended.
        String giftIdUrl = giftMsg.getGiftUrl() + giftMsg.getGiftId() + ".png";
        String sendGiftUrl1 = giftMsg.getGiftUrl();
        final String sendGiftUrl = sendGiftUrl1.contains(".png") ? sendGiftUrl1 : giftIdUrl;

        //钻石数据
        BelvetiaMsgCustomInfoBean belvetiaMsgCustomInfoBean = new BelvetiaMsgCustomInfoBean();
        // The cloud custom data is overwritten with an income equal to the gift price as parsed by
        // AppUtils.toInt.
        belvetiaMsgCustomInfoBean.setIncome(AppUtils.toInt(giftMsg.getGiftPrice()));
        msg.setCloudCustomData(BelvetiaGsonHelper.getGson().toJson(belvetiaMsgCustomInfoBean));

        View reciprocalParent = giftHolder.getView(R.id.chatPageGiftReciprocalParent);
        // The reciprocal line shows only when it has content, rendered from HTML.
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
        // A tap on the gift opens the dialog only when the model carries a gift object.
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
        customDialog.cancelable();
        customDialog.show();

        customDialog.getView(R.id.dialogParent).setOnClickListener(v -> {
            customDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        View dialogGold = customDialog.getView(R.id.dialogGold_lin);
        // The gold row shows when the gift's j value is below 1.
        if (gift.getJ() < 1) {
            dialogGold.setVisibility(View.VISIBLE);
        } else {
            dialogGold.setVisibility(View.GONE);
        }

        ImageView dialogIcon = (ImageView) customDialog.getView(R.id.dialogIcon);
        GlideUtilNew.load(dialogIcon, sendGiftUrl, R.mipmap.lljytcbl_iv_bg_gift);

        TextView dialogTitle = (TextView) customDialog.getView(R.id.dialogTitle);
        dialogTitle.setText(giftMsg.getGiftName());
        // The price comes from AppUtils.getGiftPrice on the gift's b value. Without a server text
        // the content shows intimacy as ten times the price: price 52 gives 亲密度+520 (intimacy
        // +520).
        int giftPrice = AppUtils.getGiftPrice(gift.getB());
        TextView dialogTitleSub = (TextView) customDialog.getView(R.id.dialogTitleSub);
        dialogTitleSub.setText(String.valueOf(giftPrice));

        TextView dialogContent = (TextView) customDialog.getView(R.id.dialogContent);
        if (!TextUtils.isEmpty(gift.getL1())) {
            dialogContent.setText(gift.getL1());
        } else {
            dialogContent.setText("亲密度+" + String.valueOf(giftPrice * 10));
        }

        View close = customDialog.getItemView(R.id.dialogClose);
        close.setOnClickListener(view -> {
            customDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        RoundTextView dialogConfirm = (RoundTextView) customDialog.getView(R.id.dialogConfirm);
        // Own gifts read send again and received gifts return a gift; both confirm by closing and
        // sending a quick gift.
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
        // Requests the gift list through the chat page presenter. On success a new agent opens
        // with the model's gift set as the quick gift; on failure the chat page's own gift dialog
        // opens.
        final IMNChatActivity chatPage = BelvetiaIMNAppUtil.getChatPage();
        if (AppUtils.isPageFinish(chatPage)) return;

        chatPage.getPresenter().requestGiftInfo(new BelvetiaRequestDataBack() {
            @Override
            public void onSuccess(Object data, String msg, String msg1, int code, Integer pageTotal, Object data1, int page) {
                if (!(data instanceof GiftListInfo)) return;

                GiftListInfo giftListInfo = (GiftListInfo) data;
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
        // Needs non-empty custom content and a text view.
        if (TextUtils.isEmpty(BelvetiaIMNMsgParser.customContent(msg))) return;

        if (customHolder.tipsContent == null) return;

        //解析新的Tips
        String localCustomData = msg.getLocalCustomData();

        String content = "";
        // Local custom data wins and its extra field becomes the text; otherwise the parsed
        // content is used, and an empty one stops the bind.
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

            // The notice icon replaces the first character.
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                BelvetiaCenterImageSpan span1 = new BelvetiaCenterImageSpan(drawable);
                spannableString.setSpan(span1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The last seven characters except the final one are colored and underlined: a
            // 20-character text gets spans over 13 to 19. Any exception, such as from a text
            // shorter than seven, is caught and printed.
            int spanStartIndex = spannableString.length() - 7;
            int spanEndIndex = spannableString.length() - 1;

            int color = context.getColor(R.color.color_b857f4);
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            spannableString.setSpan(span, spanStartIndex, spanEndIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new UnderlineSpan(), spanStartIndex, spanEndIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            customHolder.tipsContent.setText(spannableString);

            customHolder.tipsContent.setOnClickListener(v -> {
                // The click is locked for 1000 ms, then track event 10 is sent.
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

        if (customHolder.tipsContent == null) return;
        // The text depends only on who sent the revoked message.
        if (msg.isSelf()) {
            customHolder.tipsContent.setText("您撤回了一条消息");
        } else {
            customHolder.tipsContent.setText("对方撤回了一条消息");
        }
    }

    @Override
    public void loadBlackTips(RecyclerView.ViewHolder holder, V2TIMMessage msg) {
        TextView tipsContent = null;
        // Black and red tip holders share this binding.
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
        // An empty extra falls back to the default text that contentList keeps for this local
        // type.
        if (TextUtils.isEmpty(localExtra)) {
            if (BelvetiaIMNChatMsgType.contentList.containsKey(msgType)) {
                localExtra = BelvetiaIMNChatMsgType.contentList.get(msgType);
            }
        }
        // Type 32 always uses the side-specific guard-refusal text, whatever the extra held.
        if (msgType == 32) {
            if (msg.isSelf()) {
                localExtra = "已拒绝守护邀请";
            } else {
                localExtra = "对方已拒绝守护邀请";
            }
        }

        //未读消息时更新聊天页信息
        if (msgType == 30 && !msg.isRead()) {
            // Every bind of an unread type-30 tip calls updateChatPageInfo(1).
            AppUtils.updateChatPageInfo(1);
        }

        //风险消息
        if (msgType == 40 && !TextUtils.isEmpty(localExtra)) {
            // A type-40 risk text of the form "系统风险提示#&body" keeps only the part after "#&", and
            // only when it splits into exactly two parts.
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
        // The click is set on every bind. Type 38 sends event 40 with the partner's risk URL and
        // type 41 track event 14; other types only record the click.
        tipsContent.setOnClickListener(v -> {
            FragmentActivity activity = BelvetiaZyBaseAgent.getActivity();
            if (AppUtils.isPageFinish(activity)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (finalMsgType == 38) {
                if (userInfo != null) {
                    sendChatPageEvent(40, userInfo.getRiskTipsUrl());
                }
            }
            if (finalMsgType == 41) {
                sendTrack(14, Constants.chatPageUserId, "私聊消息tips");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // When a special color rule applies, the text is already complete and the icon path is
        // skipped.
        if (updateSpecialTextColor(tipsContent, localExtra, msgType)) {
            return;
        }

        //带提示图标的文案
        Drawable drawable = AppUtils.getLocalDrawable(R.mipmap.lljytcbl_message_notice_icon);
        // Otherwise an icon span covers a copy of the text, and the text itself is appended after
        // a space, so the view shows the icon followed by the text.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            BelvetiaCenterImageSpan topSpan = new BelvetiaCenterImageSpan(drawable);
            SpannableString spannableString = new SpannableString(localExtra);
            spannableString.setSpan(topSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tipsContent.setText(spannableString);
        }
        tipsContent.append(" " + localExtra);
    }

    // ---- from im/chat/chatpage/BelvetiaIMNChatAdapterLoadHelper.3.java ----

    private void updateWishWallCompleteContactStatus(TextView contactView, boolean completed, String contact) {
        // Completed shows the contact in orange and marks the view selected; otherwise the prompt
        // text in white, not selected.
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
        TextView tvWishContent = wishWallHolder.getView(R.id.tvWishContent);
        TextView btnViewContact =  wishWallHolder.getView(R.id.btnViewContact);
        // The contact button is never shown for unfinished wishes.
        btnViewContact.setVisibility(View.GONE);
        tvWishContent.setText(data.getText());
        //未完成的底部布局
        TextView tvWishTitle =  wishWallHolder.getView(R.id.tvWishTitle);
        ImageView ivWishIcon = wishWallHolder.getView(R.id.ivWishIcon);
        TextView tvWishDesc= wishWallHolder.getView(R.id.tvWishDesc);
        TextView tvWishDistance= wishWallHolder.getView(R.id.tvWishDistance);
        tvWishTitle.setText(data.getTitle());
        tvWishDesc.setText(data.getDesc());
        tvWishDistance.setText(data.getDistance());
        RelativeLayout wishChatBg = wishWallHolder.getView(R.id.chatWishBg);
        updateBubbleBg(message.isSelf(), wishChatBg);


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
        TextView tvToComplete = wishWallHolder.getView(R.id.tvToComplete);
        boolean sender = message.isSelf();
        // Own wishes ask the partner to fulfil them, using a gender-based name; received wishes
        // show details.
        if (sender) {
            tvToComplete.setText("帮" +
                    AppUtils.getChatUserGenderName() + "实现");
        } else {
            tvToComplete.setText("查看详情");
        }

        ChatImWishWallUndoneMsg wishData = data;
        tvToComplete.setOnClickListener(view -> {
            // Own side acts per scene: 1 opens the keyboard, 2 sends track event 14, 3 opens the
            // gift dialog, 4 the guard dialog. Received side opens the wish URL as jump type 27.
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
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });


    }

    private void showSoftKeyBoard() {
        FragmentActivity mActivity = BelvetiaZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(mActivity)) {
            return;
        }
        // Works only when the current activity is the chat page and it has a chat helper.
        if (!(mActivity instanceof IMNChatActivity)) {
            return;
        }
        IMNChatActivity chatActivity = (IMNChatActivity) mActivity;
        IMNChatHelper chatPageHelper = chatActivity.getChatHelper();
        if (chatPageHelper != null) {
            chatPageHelper.showSoftKeyBoard(chatActivity);
        }
    }

    private void updateBubbleBg(boolean isSendMsg, View wishChatBg) {
        // Uses the chat background ids, not the bubble ids used by loadMsgContentBg. A missing
        // bitmap falls back to local left or right drawables; a bitmap without a nine-patch chunk
        // leaves the background unchanged.
        String url = null;
        if (isSendMsg) {
            url = userInfo != null ? userInfo.getChatBgSelf() : Constants.chatPageChatBgSelf;
        } else {
            url = userInfo != null ? userInfo.getChatBgOther() : Constants.chatPageChatBgOther;
        }
        Bitmap chatTopBg = BelvetiaChatResourceLoader.getChatBgBitmap(url, isSendMsg);
        if (chatTopBg != null) {
            byte[] ninepatchChunk = chatTopBg.getNinePatchChunk();
            if (NinePatch.isNinePatchChunk(ninepatchChunk)) {
                Resources resources = BelvetiaKBaseAgent.Companion.getContext().getApplicationContext().getResources();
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
        if (contentList == null || contentList.size() == 0) {
            return;
        }

        // A global flag records that an AI break card was shown; it is set only after a non-empty
        // list is found.
        BelvetiaConstantsIM.hasAIBreakMsg = true;


        TextView titleView = aiInspirationHolder.getView(R.id.tv_ai_inspiration_title);
        if (titleView != null && !TextUtils.isEmpty(data.getTitle())) {
            titleView.setText(data.getTitle());
        }
        // A new adapter is built on every bind. A tapped item sends its text with its uid and then
        // deletes this card remotely.
        BelvetiaAiBreakWordsAdapter belvetiaAiBreakWordsAdapter = new BelvetiaAiBreakWordsAdapter(contentList,false);

        belvetiaAiBreakWordsAdapter.setOnItemClickListener((adapter, view, position) -> {
            AiBreakMsg item = (AiBreakMsg) adapter.getData().get(position);
            sendAIInspirationQuestion(item.getContent(), String.valueOf(item.getUid()));
            //发送完成后将当前ai破冰词卡片消息删除
            removeAIInspirationWordsCard(message);
        });
        RecyclerView rvRecommendQuestions = aiInspirationHolder.getView(R.id.rv_recommend_questions);
        if (rvRecommendQuestions != null) {
            // Nested scrolling is off, so the inner list does not scroll apart from the chat list.
            rvRecommendQuestions.setLayoutManager(new LinearLayoutManager(context));
            rvRecommendQuestions.setAdapter(belvetiaAiBreakWordsAdapter);
            rvRecommendQuestions.setNestedScrollingEnabled(false);
        }
    }

    private void sendAIInspirationQuestion(String content, String rid) {
        // Sends with the extra arguments 2 and the item's uid; without a data helper nothing is
        // sent.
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
        TextView tvTitle = callOnlineHolder.getView(R.id.chatPageCallOnlineTitle);
        TextView tvContent = callOnlineHolder.getView(R.id.chatPageCallOnlineContent);
        ImageView ivIcon = callOnlineHolder.getView(R.id.chatPageCallOnlineStatusIcon);
        ImageView ivTitleIcon = callOnlineHolder.getView(R.id.chatPageCallOnlineTitleIcon);
        ImageView ivBg = callOnlineHolder.getView(R.id.chatPageCallOnlineBg);

        // 设置标题和内容
        if (tvTitle != null) {
            // An empty title or content falls back to fixed texts.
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

        // status 0, 1 or 2 drives the views. The sender sees a result icon for 1 and 2, a disabled
        // 召唤中 (summoning) button for 0, and otherwise a 重新召唤 (summon again) button that opens the
        // dialog.
        int status = data.getStatus();
        if (sender) {
            // 发送方逻辑
            TextView actionBtn = callOnlineHolder.getView(R.id.chatPageCallOnlineActionBtn);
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
            TextView replyBtn = callOnlineHolder.getView(R.id.chatPageCallOnlineReplyBtn);
            if (ivIcon != null) {
                ivIcon.setVisibility(View.GONE);
            }
            if (replyBtn != null) {
                // Receiver: status 2 greys the reply button, but it stays clickable.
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
                replyBtn.setOnClickListener(view -> {
                    log("召唤回复：开始点击_status" + status);
                    // The reply goes on only when AppUtils.updateViewTime7(3000) returns true; a
                    // stored click state of 1, or status 1, then blocks it with a toast.
                    if (AppUtils.updateViewTime7(3000)) {
                        log("召唤回复：点击了限制_status" + status);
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
            // The receiver's diamond is drawn grey for status 2.
            loadDiamond(message,
                    callOnlineHolder.getView(R.id.chatPageDiamondParent),
                    callOnlineHolder.getView(R.id.chatPageDiamondCount),
                    status == 2); // failed状态
        }

        // 通用钻石逻辑
        loadTipsV3_2(callOnlineHolder.getView(R.id.chatPageDiamondParent),
                callOnlineHolder.getView(R.id.chatPageDiamondCount),
                callOnlineHolder.getView(R.id.chatPageDiamond),
                callOnlineHolder.getView(R.id.chatPageTipsThreeBg),
                callOnlineHolder.getView(R.id.chatPageTipsThreeContent),
                callOnlineHolder.getView(R.id.chatPageTipsThreeBg_card),
                message);
    }


    /**
     * 显示弹窗
     */
    private void showCallOnlineDialog() {
        FragmentActivity mActivity = BelvetiaIMNAppUtil.getChatPage();
        if (AppUtils.isPageFinish(mActivity)) {
            return;
        }
        // Shown from the chat page's fragment manager under a fixed tag.
        BelvetiaCallOnlineDialog callOnlineDialog = BelvetiaCallOnlineDialog.Companion.newInstance("召唤在线消息卡片");
        callOnlineDialog.show(mActivity.getSupportFragmentManager(), "BelvetiaCallOnlineDialog");
    }

    /**
     * 发送回复消息
     */
    private void sendRandomReplyMessage(String preReplyText, V2TIMMessage message) {
        BelvetiaIMSendMsgTextHelper sender = new BelvetiaIMSendMsgTextHelper();
        if (dataHelper == null) {
            dataHelper = BelvetiaIMNAppUtil.getDataHelper();
        }

        // Sends the prepared reply and records click state 1 in the cloud info, which blocks the
        // next tap; an empty text only logs.
        if (!TextUtils.isEmpty(preReplyText)) {
            sender.sendText(preReplyText, Constants.chatPageUserId,dataHelper);
            markCallOnlineState(message,1);
        }else {
            log("preReplyText is null");
        }

    }

    private void markCallOnlineState(V2TIMMessage message, int state) {
        BelvetiaMsgCustomInfoBean customInfo = BelvetiaIMNMsgParser.getCustomInfo(message);
        if (customInfo == null) {
            customInfo = new BelvetiaMsgCustomInfoBean();
        }
        BelvetiaIMCloudInfo cloudInfo = customInfo.getCloudInfo();
        if (cloudInfo == null) {
            cloudInfo = new BelvetiaIMCloudInfo();
        }
        // Same read-modify-write as the other mark methods, setting the receiver click state.
        cloudInfo.setReceiverClickState(state);
        customInfo.setCloudInfo(cloudInfo);
        BelvetiaIMNMsgParser.modifyCloudInfo2(message, customInfo);
    }
    private void log (String msg) {
        // Logs only when logging is switched on in the config.
        if (BelvetiaConfigValue.isOpenLog) {
            BelvetiaLogUtil.d("BelvetiaIMNChatAdapterLoadHelper", msg);
        }
    }

    // ---- from im/core/chatpage/BelvetiaIMNChatAdapterLoadHelper.java ----


    /**
     * 加载图片消息
     */
    @Override
    public void loadPictureMsg(RecyclerView.ViewHolder viewHolder, V2TIMMessage msg) {
        if (!(viewHolder instanceof BelvetiaIMNChatMsgHolderImage)) {
            return;
        }
        BelvetiaIMNChatMsgHolderImage holder = (BelvetiaIMNChatMsgHolderImage) viewHolder;
        if (holder.contentIcon == null) {
            return;
        }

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
        // Own receipt for VIP or SVIP users; status 2 is the SDK's sent-success value.
        if ((CacheData.INSTANCE.isVip() || CacheData.INSTANCE.isSVip()) && msg.isSelf()) {
            if (msg.isPeerRead()) {
                holder.chatpage_unread_text.setText("已读");
            } else {
                if (msg.getStatus() == 2) {
                    holder.chatpage_unread_text.setText("已送达");
                }
            }
        }

        //取列表中最后一张图的尺寸和地址
        V2TIMImageElem.V2TIMImage bean = list.get(len - 1);
        // The last image of the list supplies size and URL; a zero width or height falls back to
        // the 150 by 200 dp defaults.
        int width = bean.getWidth();
        int height = bean.getHeight();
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
            // The longer side is fixed at 540 px and the other keeps the ratio: 1080 by 720 gives
            // 540 by 360, 600 by 900 gives 360 by 540. The scaled > 0 check leaves the other side
            // unchanged when the product is zero or overflows.
            params.width = 540;
            int scaled = 540 * height;
            if (scaled > 0) {
                params.height = scaled / width;
            }
        } else {
            params.height = 540;
            int scaled = 540 * width;
            if (scaled > 0) {
                params.width = scaled / height;
            }
        }

        // Gender picks the rounded loader, with radius 4 on every corner.
        if (AppUtils.getMyGender() == 0) {
            GlideUtilNew.loadRound(holder.contentIcon, icon, BelvetiaGlideEnum.ALL,4);
        } else {
            GlideUtilNew.loadRoundIcon(holder.contentIcon, icon, BelvetiaGlideEnum.ALL,4);
        }

        // A tap previews the first image of the list, not the one drawn.
        holder.contentIcon.setOnClickListener(v -> {
            List<String> dataList = new ArrayList<>();
            V2TIMImageElem.V2TIMImage imageBean = list.get(0);
            if (imageBean != null) {
                dataList.add(imageBean.getUrl());
                BelvetiaPictureSelectorUtils.openPhoto(dataList, 0, null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        if (msg.isSelf()) {
            // Own images get the revoke menu; unlike the bubble menu, the message is not marked as
            // excluded from the last message first.
            holder.contentIcon.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT ||
                            msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE ||
                            msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND ||
                            msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {

                        BusinessHelperKt.onMsgLongClick(BelvetiaZyBaseAgent.getActivity(), v, new CallbackInt() {
                            @Override
                            public void onBack(int type) {
                                if (type == 1) {
                                    //撤回
                                    V2TIMManager.getMessageManager().revokeMessage(msg, new V2TIMCallback() {
                                        @Override
                                        public void onSuccess() {
                                            ToastUtil.showToast("撤回成功");
                                            dataHelper.updateMessage(msg, 0);
                                        }

                                        @Override
                                        public void onError(int i, String s) {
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

        // Everything below applies to own images only.
        if (!msg.isSelf()) {
            return;
        }

        // When the cloud data names a local file that still exists, that file is drawn instead of
        // the remote URL.
        String customInfo = msg.getCloudCustomData();
        if (!TextUtils.isEmpty(customInfo)) {
            BelvetiaMsgCustomInfoBean msgCustomInfo = BelvetiaGsonHelper.getGson().fromJson(customInfo, BelvetiaMsgCustomInfoBean.class);
            String path = msgCustomInfo.getImageBase64();
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                GlideUtilNew.loadNoBg(holder.contentIcon, path);
            }
        }

        if (holder.sendStateFailIcon == null || holder.sendStateProgress == null) {
            return;
        }

        int status = msg.getStatus();
        // A local custom int of 3 forces status 3, the SDK's send-fail value, so the retry icon
        // shows.
        if (msg.getLocalCustomInt() == 3) {
            status = 3;
        }
        switch (status) {
            // 0 and sending both show the spinner.
            case 0:
            case V2TIMMessage.V2TIM_MSG_STATUS_SENDING:
                holder.sendStateFailIcon.setVisibility(View.INVISIBLE);
                holder.sendStateProgress.setVisibility(View.VISIBLE);
                break;
            case V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC:
                holder.sendStateFailIcon.setVisibility(View.INVISIBLE);
                holder.sendStateProgress.setVisibility(View.INVISIBLE);
                break;
            case V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL: {
                holder.sendStateFailIcon.setVisibility(View.VISIBLE);
                holder.sendStateProgress.setVisibility(View.INVISIBLE);
                // Retry resends the stored local file when it still exists; otherwise the tap only
                // records the click.
                holder.sendStateFailIcon.setOnClickListener(v -> {
                    String cCustomInfo = msg.getCloudCustomData();
                    if (!TextUtils.isEmpty(cCustomInfo)) {
                        BelvetiaMsgCustomInfoBean cmsgCustomInfo = BelvetiaGsonHelper.getGson().fromJson(cCustomInfo, BelvetiaMsgCustomInfoBean.class);
                        String cPath = cmsgCustomInfo.getImageBase64();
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
        // Needs the partner info that load supplied.
        impageinfo info = userInfo;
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

        // A tap anywhere on the card sends event 7 with the partner id while an activity is alive.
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
        if (ivState == null || progressBar == null) {
            return;
        }
        // Only the fail icon changes; the progress bar is only checked for null.
        switch (state) {
            case V2TIMMessage.V2TIM_MSG_STATUS_SENDING:
            case 0:
                ivState.setVisibility(View.INVISIBLE);
                break;
            case V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC:
                ivState.setVisibility(View.INVISIBLE);
                break;
            case V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL:
                ivState.setVisibility(View.VISIBLE);
                // Without text the fail icon shows but gets no retry listener.
                if (TextUtils.isEmpty(msgText)) {
                    return;
                }
                // Retry sends the same text to the partner from Constants, fetching a data helper
                // first when needed.
                ivState.setOnClickListener(v -> {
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
        GuardInfo guardInfo = info.getGuardInfo();
        int guardType = 0;
        if (guardInfo != null) {
            guardType = guardInfo.getGuard();
        }
        String intimacyIconUrl = BelvetiaIMNAppUtil.getIntimacyIconUrl(info.getH2());
        boolean isLover = info.getX1();
        // Without guard type 2, an intimacy icon or the lover flag the whole row is hidden.
        // Otherwise each medal is shown or hidden on its own, and any shown medal makes the row
        // visible.
        if (guardType != 2 && TextUtils.isEmpty(intimacyIconUrl) && !isLover) {
            parent.setVisibility(View.GONE);
            return;
        }
        //情侣
        ImageView ivLover = holder.itemView.findViewById(R.id.cardInfoMedalLover);
        ImageView ivLoverHouse = holder.itemView.findViewById(R.id.cardInfoLoverHouse);
        if (info.getX1()) {
            parent.setVisibility(View.VISIBLE);
            ivLover.setVisibility(View.VISIBLE);
            ivLoverHouse.setVisibility(View.VISIBLE);
            // The lover house image comes from the info's y1 value.
            GlideUtilNew.loadNoBg(ivLoverHouse, info.getY1());
        } else {
            ivLover.setVisibility(View.GONE);
            ivLoverHouse.setVisibility(View.GONE);
        }
        //亲密度
        ImageView ivIntimacy = holder.itemView.findViewById(R.id.cardInfoMedalIntimacy);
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
        // Only lover, SVIP-B or VIP-B cards get a background, in that order of priority; a card
        // with none returns without touching the view.
        if (!info.getX1() && !info.isSvipB() && !info.getVipB()) {
            return;
        }
        FrameLayout parent = holder.itemView.findViewById(R.id.cardInfoContainer);
        ImageView ivBg = parent.findViewById(R.id.cardInfoBackgroud);
        ivBg.setVisibility(View.VISIBLE);
        if (info.getX1()) {
            // The change is posted so it runs after layout, when the container's height is known
            // and can be copied onto the image.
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
        // With no pictures, the first slot becomes an invite image and the other slots turn
        // invisible.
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
        // With pictures, slots before the list size show photos and are not clickable, the slot at
        // the size shows the one-shot invite, the rest are invisible: two photos and four slots
        // give photo, photo, invite, empty.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            ImageView ivAlbum = child.findViewById(R.id.chatCardInfoAlbumIcon);
            CardView parentAlbum = child.findViewById(R.id.chatCardInfoAlbumIconParent);
            if (i < avatarList.size()) {
                parentAlbum.setVisibility(View.VISIBLE);
                parentAlbum.setOnClickListener(null);
                parentAlbum.setClickable(false);
                ivAlbum.setOnClickListener(null);
                ivAlbum.setClickable(false);
                GlideUtilNew.load(ivAlbum, AppUtils.getCompletePath(avatarList.get(i)));
            } else if (i == avatarList.size()) {
                if (AppUtils.getMyGender() == 0) {
                    ivAlbum.setImageResource(R.mipmap.lljytcbl_chat_card_info_invite_photo_boy);
                } else {
                    ivAlbum.setImageResource(R.mipmap.lljytcbl_chat_card_info_invite_photo);
                }
                parentAlbum.setVisibility(View.VISIBLE);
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
        // The section is shown and cleared first, then hidden again when there is no data.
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

        List<ChatInformationDynamic> dynamicList = dynamicBean.getA();
        List<String> coverList = dynamicBean.getB();
        List<String> albumList = dynamicBean.getC();

        // The section is hidden only when all three lists exist and are empty; a null list keeps
        // it visible.
        if (dynamicList != null && dynamicList.size() <= 0 && coverList != null && coverList.size() <= 0
                && albumList != null && albumList.size() <= 0) {
            holder.dynamicLl.setVisibility(View.GONE);
        }

        //最多加载11项
        int count = 0;
        // count is checked before each item, so at most eleven are added: 8 dynamics and 5 covers
        // give all 8 dynamics and 3 covers, then the method returns before the album item.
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
                    cardInfoDynamicItem(ctx, holder.dynamicParent, url, 2);
                }
            }
            if (count > 10) {
                return;
            }
        }
        // Only the first album entry is added, as type 3, and only when it is non-empty.
        if (albumList != null && albumList.size() > 0 && !TextUtils.isEmpty(albumList.get(0))) {
            FragmentActivity ctx = BelvetiaZyBaseAgent.getActivity();
            if (!AppUtils.isPageFinish(ctx)) {
                cardInfoDynamicItem(ctx, holder.dynamicParent, albumList.get(0), 3);
            }
        }
    }


    // ---- from module/im/chatpage/BelvetiaIMNChatAdapterLoadHelper.java ----


    private boolean updateSpecialTextColor(TextView updateText,String originStr,int type) {
        if (TextUtils.isEmpty(originStr)) {
            return false;
        }

        // Rules come from two maps keyed by message type, keywords and colors paired by index. A
        // missing rule, an empty list or lists of different sizes return false so the caller draws
        // its default.
        if (!BelvetiaIMNMsgSpecialTextColor.msgColorList.containsKey(type)) {
            return false;
        }
        if (!BelvetiaIMNMsgSpecialTextColor.msgKeyWordList.containsKey(type)) {
            return false;
        }
        List<String> keys = BelvetiaIMNMsgSpecialTextColor.msgKeyWordList.get(type);
        if (keys == null || keys.size() == 0) {
            return false;
        }
        List<Integer> colors = BelvetiaIMNMsgSpecialTextColor.msgColorList.get(type);
        if (colors == null || colors.size() == 0) {
            return false;
        }
        if (colors.size() != keys.size()) {
            return false;
        }
        if (type == 33) {//该类型固定加提示前缀
            String tips = "温馨提示：";
            originStr = tips + originStr;
        }

        SpannableString spannableString = new SpannableString(originStr);
        SpannableString spannableString2 = new SpannableString(originStr);
        boolean isColor = false;
        for (int i = 0; i < keys.size(); i++) {
            int color = colors.get(i);
            String key = keys.get(i);
            // An "All" key colors the whole text and stops at once.
            if (TextUtils.equals(key, "All")) {
                updateText.setTextColor(color);
                updateText.setText(originStr);
                return true;
            }
            if (!originStr.contains(key)) {
                continue;
            }
            // Only the first occurrence of each key is colored.
            int start = originStr.indexOf(key);
            int end = start + key.length();
            Drawable drawable = AppUtils.getLocalDrawable(R.mipmap.lljytcbl_message_notice_icon);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // The icon span covers the whole first copy; the colored keywords live on the
                // second copy, which is appended after it.
                spannableString.setSpan(new BelvetiaCenterImageSpan(drawable), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            spannableString2.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            isColor = true;
        }
        if (isColor) {
            updateText.setText(spannableString);
            updateText.append(spannableString2);
        }

        return isColor;
    }


    //语音视频亲密度box
    @Override
    public void callVideoIntimacy(RecyclerView.ViewHolder holder, V2TIMMessage message) {
        if (!(holder instanceof BelvetiaIMNChatMsgHolderTipsCallIntimacy)) {
            return;
        }
        String customData = message.getLocalCustomData();
        if (TextUtils.isEmpty(customData)) {
            return;
        }

        BelvetiaIMNChatMsgHolderTipsCallIntimacy tipsHolder = (BelvetiaIMNChatMsgHolderTipsCallIntimacy) holder;
        try {
            BelvetiaIMNMsgLocalBean bean = BelvetiaGsonHelper.getGson().fromJson(customData, BelvetiaIMNMsgLocalBean.class);
            String content = bean.getExtra();

            List<String> tipsList;
            // Extra text "title#content" splits into title and content; any other number of parts
            // leaves both unchanged. The call button sends track event 14 and the intimacy-box
            // event.
            tipsList = Arrays.asList(AppUtils.split(content, "#"));
            if (tipsList.size() == 2) {
                tipsHolder.tipsTitle.setText(tipsList.get(0));
                tipsHolder.tipsContent.setText(tipsList.get(1));
            }

            tipsHolder.tipsCall.setOnClickListener(view -> {
                sendTrack(14,Constants.chatPageUserId,"私聊消息tips");
                AppUtils.trackEvent(BelvetiaZyBaseAgent.getApplication(), "click_Video_IntimacyBox_InMsgPage");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //自定义消息的类型
    @Override
    public void customTips(RecyclerView.ViewHolder holder, V2TIMMessage message) {
        if (!(holder instanceof BelvetiaIMNChatMsgHolderCustomTip)) {
            return;
        }

        BelvetiaIMNChatMsgHolderCustomTip tipsHolder = (BelvetiaIMNChatMsgHolderCustomTip) holder;
        // The tag is cleared first and set to the shown text at the end. A late image download
        // redraws only while the tag still matches, so a recycled row is not overwritten with old
        // content.
        tipsHolder.tipsContent.setTag(R.id.chatPageItemParent, null);
        String content = BelvetiaIMNMsgParser.getContent(message);

        if (TextUtils.isEmpty(content)) {
            // Empty, malformed or bodiless content shows the please-upgrade text.
            tipsHolder.tipsContent.setText("对方发来消息，请升级到最新版本查看此消息");
            return;
        }
        BelvetiaIMNFateAngelBean.BodyBean body;
        List<BelvetiaIMNFateAngelBean.BodyBean.TipsHrefListBean> tipsHrefListBeans;
        try {
            BelvetiaIMNFateAngelBean bean = BelvetiaGsonHelper.getGson().fromJson(content, BelvetiaIMNFateAngelBean.class);
            body = bean.getBody();

            int cityBgSwitch = BelvetiaConfigValue.cityBgSwitch;

        } catch (Exception e) {
            e.printStackTrace();
            tipsHolder.tipsContent.setText("对方发来消息，请升级到最新版本查看此消息");
            return;
        }

        if (body == null) {
            tipsHolder.tipsContent.setText("对方发来消息，请升级到最新版本查看此消息");
            return;
        }

        String showContent;
        if (message.isSelf()) {
            showContent = body.getSenderTips();
            tipsHrefListBeans = body.getSenderTipsHrefList();
        } else {
            showContent = body.getReceiverTips();
            tipsHrefListBeans = body.getReceiverTipsHrefList();

            long userId = AppUtils.toLong(message.getUserID());
            // Receiving this tip stores a flag per sender under KEY_HAS_ANGELA_MSG.
            SpUtils2.INSTANCE.putBoolean(BelvetiaSpKey.KEY_HAS_ANGELA_MSG, userId, true);
        }

        LinearLayout contentParent = holder.itemView.findViewById(R.id.chatPageItemParent);//内容父布局
        // Empty text for this side collapses the content parent to height 0.
        if (TextUtils.isEmpty(showContent)) {
            contentParent.getLayoutParams().height = 0;
            contentParent.setVisibility(View.GONE);
            return;
        }
        contentParent.setVisibility(View.VISIBLE);
        contentParent.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        tipsHolder.tipsContent.setTag(R.id.chatPageItemParent, showContent);
        customTipsContent(tipsHolder, tipsHrefListBeans, showContent);
    }

    /**
     * 自定义消息类型的内容显示
     */
    private void customTipsContent(BelvetiaIMNChatMsgHolderCustomTip tipsHolder, List<BelvetiaIMNFateAngelBean.BodyBean.TipsHrefListBean> tipsHrefListBeans, String showContent) {
        // Images in the HTML come from GlideUtilNew.getTipsBg at 20 dp. A missing one returns
        // null, is downloaded, and the whole content is rebuilt when it arrives.
        Html.ImageGetter imgGetter = source -> {
            int imageWidth = AppUtils.dip2px(20);
            Drawable drawable = GlideUtilNew.getTipsBg(source, imageWidth);
            if (drawable != null) {
                drawable.setBounds(0, 0, imageWidth, imageWidth);
            } else {
                GlideUtilNew.downloadTipsIcon(source, imageWidth, drawable1 -> {
                    if (!AppUtils.isPageFinish(BelvetiaIMNAppUtil.getChatPage())
                            && TextUtils.equals(showContent, (String) tipsHolder.tipsContent.getTag(R.id.chatPageItemParent))) {
                        customTipsContent(tipsHolder, tipsHrefListBeans, showContent);
                    }
                });
            }
            return drawable;
        };
        Spanned spanned = Html.fromHtml(showContent, imgGetter, null);
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(spanned);

        // Each href entry becomes a clickable span between its start and end; a bad range throws
        // inside setSpan and only that entry is skipped.
        if (tipsHrefListBeans != null && tipsHrefListBeans.size() > 0) {
            for (int i = 0; i < tipsHrefListBeans.size(); i++) {
                BelvetiaIMNFateAngelBean.BodyBean.TipsHrefListBean tipsHrefListBean = tipsHrefListBeans.get(i);
                if (null == tipsHrefListBean) {
                    continue;
                }
                int start = tipsHrefListBean.getStart();
                int end = tipsHrefListBean.getEnd();

                try {
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View widget) {
                            angleFateClick(tipsHrefListBean);
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(BelvetiaZyBaseAgent.getApplication().getColor(R.color.chat_tip_color2));
                            ds.setUnderlineText(true);
                        }

                    };
                    spannableBuilder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        tipsHolder.tipsContent.setText(spannableBuilder);
        // LinkMovementMethod lets the clickable spans receive taps.
        tipsHolder.tipsContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //缘分天使相关tips
    @Override
    public void angleFateMsg(RecyclerView.ViewHolder holder, V2TIMMessage message) {
        if (!(holder instanceof BelvetiaIMNChatMsgHolderFateAngel)) {
            return;
        }
        BelvetiaIMNChatMsgHolderFateAngel fateHolder = (BelvetiaIMNChatMsgHolderFateAngel) holder;
        // The message id in the tag lets late image downloads check that the row still shows this
        // message.
        fateHolder.itemView.setTag(R.id.chatPageItemParent, message.getMsgID());
        String content;

        content = BelvetiaIMNMsgParser.getContent(message);
        if (TextUtils.isEmpty(content)) {
            return;
        }

        BelvetiaIMNFateAngelBean.BodyBean body;
        try {
            BelvetiaIMNFateAngelBean bean = BelvetiaGsonHelper.getGson().fromJson(content, BelvetiaIMNFateAngelBean.class);
            body = bean.getBody();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (body == null) {
            return;
        }

        int type = body.getType();
        fateHolder.item_fate_lin.setVisibility(View.GONE);
        boolean isExpire = false;
        // Type 1 shows the icon block. Elapsed seconds since startTime are compared with
        // expireTime: started 7,200,000 ms ago gives 7200, which reaches an expireTime of 3600 and
        // selects the expired icon.
        if (type == 1) {//过期的相关
            fateHolder.item_fate_lin.setVisibility(View.VISIBLE);
            long expireTime = body.getExpireTime();
            long startTime = body.getStartTime();
            long time = System.currentTimeMillis();
            long showTime = (time - startTime) / 1000;
            if (showTime >= expireTime) {
                isExpire = true;
                //过期图
                GlideUtilNew.load(fateHolder.item_fate_icon, body.getTtlIcon());
            } else {
                //未过期图
                GlideUtilNew.load(fateHolder.item_fate_icon, body.getIcon());
            }
        }

        content = body.getTips();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        angleFateContent(message, fateHolder, body, content, isExpire);
    }

    /**
     * 解析tips中的图片
     * @param showContent
     */
    private void loadTipsIcon2(String showContent) {
        // Parses only to call getTipsBg for each image at 25 dp; the parsed text is not kept.
        Html.ImageGetter imgGetter = source -> {
            int imageWidth = AppUtils.dip2px(25);
            Drawable drawable = GlideUtilNew.getTipsBg(source, imageWidth);
            if (drawable != null) {
                drawable.setBounds(0, 0, imageWidth, imageWidth);
            }
            return drawable;
        };
        Html.fromHtml(showContent, imgGetter, null);
    }

    private void angleFateContent(V2TIMMessage message, BelvetiaIMNChatMsgHolderFateAngel fateHolder, BelvetiaIMNFateAngelBean.BodyBean body, String content, boolean isExpire) {
        Html.ImageGetter imgGetter = source -> {
            int imageWidth = AppUtils.dip2px(25);
            Drawable drawable = GlideUtilNew.getTipsBg(source, imageWidth);
            if (drawable != null) {
                drawable.setBounds(0, 0, imageWidth, imageWidth);
            } else {
                GlideUtilNew.downloadTipsIcon(source, imageWidth, drawable1 -> {
                    if (!AppUtils.isPageFinish(BelvetiaIMNAppUtil.getChatPage())
                            && TextUtils.equals(message.getMsgID(), (String) fateHolder.itemView.getTag(R.id.chatPageItemParent))) {
                        angleFateContent(message, fateHolder, body, content, isExpire);
                    }
                });
            }
            return drawable;
        };
        Spanned spanned = Html.fromHtml(content, imgGetter, null);
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(spanned);
        List<BelvetiaIMNFateAngelBean.BodyBean.TipsHrefListBean> tipsHrefListBeans = body.getTipsHrefList();
        if (tipsHrefListBeans != null && tipsHrefListBeans.size() > 0) {
            for (int i = 0; i < tipsHrefListBeans.size(); i++) {
                BelvetiaIMNFateAngelBean.BodyBean.TipsHrefListBean tipsHrefListBean = tipsHrefListBeans.get(i);
                if (null == tipsHrefListBean) {
                    continue;
                }
                int start = tipsHrefListBean.getStart();
                int end = tipsHrefListBean.getEnd();
                // Spans outside the parsed text are skipped.
                if (start < 0 || end > spanned.length()) {
                    continue;
                }
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View widget) {
                        angleFateClick(tipsHrefListBean);
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(BelvetiaZyBaseAgent.getApplication().getColor(R.color.chat_tip_color2));
                        ds.setUnderlineText(true);
                    }
                };
                spannableBuilder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }

        // Type 1 also fills the separate content view.
        if (body.getType() == 1) {
            String content2 = body.getTextContent();
            fateHolder.content.setText(content2);
        }
        fateHolder.chatPageTipsContent.setText(spannableBuilder);
        fateHolder.chatPageTipsContent.setMovementMethod(LinkMovementMethod.getInstance());
        // An exposure event is sent on every draw, including redraws after image downloads.
        AppUtils.trackEvent(context, "exposure_Triangle");
        loadDiamond(message, fateHolder.diamondParent, fateHolder.diamondCount, isExpire);
    }

    /***
     * 缘分天使消息content 点击各种跳转处理
     */
    private void angleFateClick(BelvetiaIMNFateAngelBean.BodyBean.TipsHrefListBean tipsHrefListBean) {
        // The page code picks the destination. Pages 1 and 2 choose a verify page from the cached
        // verify type, page 2 also from sex; page 6 stores the URL before opening income; unlisted
        // codes do nothing.
        switch (tipsHrefListBean.getPage()) {
            case 0:
                AppUtils.jumpToMyWebPage(BelvetiaZyBaseAgent.getActivity(), tipsHrefListBean.getUrl(), "", false);
                break;
            case 1:
                int verifyType = CacheData.INSTANCE.getVerifyType();
                if (verifyType == 1) {
                    AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), null, "BelvetiaRealPersonVerifyActivity");
                } else {
                    AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), null, "BelvetiaVideoSureActivity");
                }
                break;
            case 2:
                int mSex = CacheData.INSTANCE.getMSex();
                int verifyType1 = CacheData.INSTANCE.getVerifyType();
                if (mSex == 0 && verifyType1 == 1) {
                    AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), null, "BelvetiaRealNameVerifyWomanActivity", "私聊消息");
                } else {
                    AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), null, "BelvetiaRealNameVerifyActivity");
                }
                break;
            case 3:
                AppUtils.trackEvent(context, "click_wsxc_Triangle");
                AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), null, "BelvetiaEditMyInfoPage");
                break;
            case 4:
                AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), null, "VideoCoverActivity");
                break;
            case 5:  //语音签名页面
                AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), null, "BelvetiaSoundSignActivity");
                break;
            case 6:
                String url = tipsHrefListBean.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    CacheData.INSTANCE.setIncomeUrl(url);
                    AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), null, "BelvetiaMyInComeActivity");
                }
                break;
            case 7:
                AppUtils.trackEvent(context, "click_Triangle_Triangle");
                AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), null, "BelvetiaFateAngelSetActivity");
                break;
            case 8: // 认证中心
                AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), null, "VerifyCentrePage");
                break;
            case 9: //充值中心
                AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), null, "BelvetiaRechargePageTwo");
                break;
            case 11:
                AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), null, "BelvetiaEditHelloActivity");
                break;
        }
    }


    /**
     * @param message
     * 带拨打视频/赠送礼物按钮的tips
     */
    @Override
    public void callVideoTips(RecyclerView.ViewHolder holder, V2TIMMessage message) {
        if (!(holder instanceof BelvetiaIMNChatMsgHolderCallBtn)) {
            return;
        }
        BelvetiaIMNChatMsgHolderCallBtn btnHolder = (BelvetiaIMNChatMsgHolderCallBtn) holder;
        String content = BelvetiaIMNMsgParser.getContent(message);

        if (TextUtils.isEmpty(content)) {
            return;
        }

        BelvetiaIMNTipsMsgBean.BodyBean body;
        try {
            BelvetiaIMNTipsMsgBean bean = BelvetiaGsonHelper.getGson().fromJson(content, BelvetiaIMNTipsMsgBean.class);
            body = bean.getBody();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (body == null) {
            return;
        }
        btnHolder.chat_tip_text.setText(body.getTip());
        // Button type 1 shows the video text with an icon; any other type shows the gift text and
        // clears the icon.
        if (body.getButtonType() == 1) {//拨打视频
            btnHolder.chat_tip_btn_text.setText("拨打视频");
            Drawable drawable = AppUtils.getLocalDrawable(R.mipmap.lljytcbl_chat_icon_video);
            if (drawable != null) {
                btnHolder.chat_tip_btn_text.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                btnHolder.chat_tip_btn_text.setCompoundDrawablePadding(10);
            }
        } else { //发送礼物
            btnHolder.chat_tip_btn_text.setText("赠送礼物");
            btnHolder.chat_tip_btn_text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            btnHolder.chat_tip_btn_text.setCompoundDrawablePadding(0);
        }
        btnHolder.chat_tip_btn.setOnClickListener(view -> {
            // The click is locked for 800 ms, and the button type picks the call or the gift path.
            AppUtils.setViewClickableTime(view, 800);
            if (body.getButtonType() == 1) { //点击拨打视频
                callVideoTipsClickPlay();
            } else {
                callVideoTipsClickSendGift();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * 拨打视频的时候需要确定时间是否是最新的
     */
    private void callVideoTipsClickPlay() {
        // Event 43 returns the server time. A difference of 30 seconds or more from the phone
        // clock opens the set-time dialog instead: 45,000 ms gives 45. Otherwise track event 14 is
        // sent.
        sendChatPageEvent(43, (result, text, code, subCode) -> {
            if (!(result instanceof ServerTimeRes)) {
                return;
            }
            long serverTime = ((ServerTimeRes) result).getA();
            if (serverTime <= 0) {//非法值不做校验
                sendTrack(14,Constants.chatPageUserId,"私聊消息tips");
                return;
            }
            long currentTime = System.currentTimeMillis();
            long dValue = Math.abs((currentTime - serverTime) / 1000);
            if (dValue >= 30) {
                callVideoTipsAdjustTime(); //与服务器时间相差30秒及以上时先校准时间
                return;
            }
            sendTrack(14,Constants.chatPageUserId,"私聊消息tips");
        });
    }


    // ---- from module/im/chatpage/BelvetiaIMNChatAdapterLoadHelper.2.java ----
    /**
     * The context is used to build the option list layout and log answer events.
     */

    /*语音或视频,调整手机时间*/
    private void callVideoTipsAdjustTime() {
        FragmentActivity tempActivity = BelvetiaZyBaseAgent.getActivity();
        boolean isFinish = AppUtils.isPageFinish(tempActivity);
        if (isFinish) {
            return;
        }
        String title = "通话提醒";
        String subTitle = "由于您当前手机时间不是正确的北京时间，暂时无法拨打视频。请打开“自动设置时间”开关后再试";
        String confirmString = "去设置";
        // The confirm button opens the system date settings; a failure to start that screen is
        // caught and printed.
        new DialogStyle2().show(tempActivity, title, subTitle, confirmString, v -> {
            try {
                Intent intent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
                tempActivity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /*语音或视频,点击赠送礼物*/
    private void callVideoTipsClickSendGift() {
        // Requests the gift list with event 1, an empty gift id and count 0; the callback opens
        // the agent only when the current activity is the chat page.
        BelvetiaIMRequestBack requestBack = (data, errorMsg, errorCode, resultObjectS) -> {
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
            bodyBean = BelvetiaGsonHelper.getGson().fromJson(msgJson, BelvetiaIMNTipsMsgBean.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (bodyBean == null) {
            return;
        }

        String tip = bodyBean.getTip();
        // The tip text comes from the body; the first button opens the daily reward page, the
        // second sends track event 10.
        tempHolder.chat_tip_text.setText(tip);

        //去打卡
        tempHolder.chat_tip_btn.setOnClickListener(v -> {
            FragmentActivity tempActivity = BelvetiaZyBaseAgent.getActivity();
            boolean isFinish = AppUtils.isPageFinish(tempActivity);
            if (!isFinish) {
                AppUtils.startActivity(tempActivity,null,"BelvetiaDailyRewardActivity");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        //去充值
        tempHolder.chat_tip_btn2.setOnClickListener(v -> {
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

        BelvetiaIMNTipsBean tipsBean = BelvetiaIMNMsgParser.getIMNTipsBean(timMessage);
        if (tipsBean == null) {
            return;
        }


        BelvetiaIMNChatMsgHolderLoveLetter tempHolder = (BelvetiaIMNChatMsgHolderLoveLetter) holder;

        //背景图片
        String imgUrl = tipsBean.getImgUrl();
        ImageView imageView = tempHolder.loveLetterBg;
        if (imageView != null && !TextUtils.isEmpty(imgUrl)) {
            int gender = AppUtils.getMyGender();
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
        // One color string tints title, name and content, each only when it is set.
        if (textView != null) {
            String title = tipsBean.getTitle();
            textView.setText(title);

            if (!TextUtils.isEmpty(color)) {
                int textColor = Color.parseColor(color);
                textView.setTextColor(textColor);
            }
        }


        //姓名
        textView = tempHolder.loveLetterName;
        if (textView != null) {
            String name = tipsBean.getName();
            // The name gets a trailing colon.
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
            // The content is indented by two full-width spaces.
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
        BelvetiaIMNTipsBean desiaileBean = BelvetiaIMNMsgParser.getIMNTipsBean(timMessage);
        if (desiaileBean == null) {
            return;
        }

        BelvetiaIMNMsgLocalBean localBean = BelvetiaIMNMsgParser.getMsgLocalBean(timMessage);
        if (localBean == null) {
            return;
        }

        int type = localBean.getMsgType();
        // The text is the default text for this local type, then the day count, then a fixed
        // ending.
        String text = BelvetiaIMNChatMsgType.contentList.get(type) + desiaileBean.getViewDays() + "天不离不弃！";
        if (tempHolder.guardContent != null) {
            tempHolder.guardContent.setText(text);
        }

        if (tempHolder.guardCoins != null) {
            // The coin count is shown in parentheses, followed by 金币 (coins).
            String coinText = "(" + desiaileBean.getViewGold() + "金币" + ")";
            tempHolder.guardCoins.setText(coinText);
        }

        if (tempHolder.guardCancel != null) {
            // Cancel deletes the message locally and remotely, then, while the activity is alive,
            // ends the guard and sends event 32.
            tempHolder.guardCancel.setOnClickListener(v -> {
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
                // Confirm opens the guard dialog for this message.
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

            V2TIMMessage originalMessage = timMessage;
            if (dataHelper != null) {
                //删除本地消息
                dataHelper.removeMessageLocal(originalMessage);

                //删除远程会话消息记录
                dataHelper.removeMessageRemote(originalMessage);
            }
        };


        // Event 9 gets the message, the partner info and the partner id, in that order. When the
        // result is a message, the original guard message is deleted locally and remotely.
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

        // An answer switches the row to the answered layout, with question and answer on two
        // lines.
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
            item_question_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // The adapter gets the local custom int, which questionAnswerClickContent sets to 1
            // once answered.
            BelvetiaQuesitonAdapter questionAdapter = new BelvetiaQuesitonAdapter(R.layout.lljytcbl_adapter_question, answerList, timMessage.getLocalCustomInt());
            item_question_list.setAdapter(questionAdapter);

            GlideUtilNew.load(holder2.item_icon, bodyBean.getQuestionIcon());
            GlideUtilNew.load(holder2.item_question_tip_icon, bodyBean.getTipIcon());
            holder2.item_question.setText(question);
            holder2.item_question_tip.setText(bodyBean.getReceiveUserTip());


            questionAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Taps are locked for 1500 ms.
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


        // The diamond is drawn only on received questions.
        if (!timMessage.isSelf()) {
            loadDiamond(timMessage, holder2.diamondParent, holder2.diamondCount, false);
        }

    }

    private void clickQuestionAnswer(Activity tempActivity, V2TIMMessage timMessage,
                                     IMNQuestionBean.BodyBean bodyBean, BelvetiaQuesitonAdapter adapter, int pos) {
        int localCustomInt = timMessage.getLocalCustomInt();
        // Taps on an answered question are ignored.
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
        // A position outside the options sends an empty answer.
        if (answerOption != null && answerOption.size() > 0) {
            if (pos < answerOption.size()) {
                answerInfo = answerOption.get(pos);
            }
        }


        // Callback: chat page info update 2, then code 0 applies the result, code 5 sends track
        // event 10, any other code shows the message.
        BelvetiaIMRequestBack requestBack = (data, errorMsg, errorCode, resultObjectS) -> {
            AppUtils.updateChatPageInfo(2);
            switch (errorCode) {
                case 0:
                    questionAnswerClickContent(tempActivity, timMessage, data, bodyBean, adapter);
                    break;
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
            // The result is converted with a JSON round trip.
            String dataStr = BelvetiaGsonHelper.getGson().toJson(data);
            sendQuestionBean = BelvetiaGsonHelper.getGson().fromJson(dataStr, DongchesendQuestionBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (sendQuestionBean == null) {
            return;
        }

        // Marked answered before every visible option is greyed.
        timMessage.setLocalCustomInt(1);

        for (int i = 0; i < bodyBean.getAnswerOption().size(); i++) {
            TextView textView = (TextView) adapter.getViewByPosition(i, R.id.item_answer_text);
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#D1D1D1"));
                textView.setBackgroundResource(R.drawable.lljytcbl_bg_answer3);
            }
        }


        boolean isFinish = AppUtils.isPageFinish(tempActivity);
        // The gift icon shows only when the gift flag is true.
        if (!isFinish && tempActivity instanceof IMNChatActivity) {
            DongchesendQuestionBean.giftBean giftBean = sendQuestionBean.getA();

            ImageView chat_gift_icon = (ImageView) tempActivity.findViewById(R.id.chat_gift_icon);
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

        // The own side sees the answer block; the received side gets the diamond instead.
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
            sendBadBean = BelvetiaGsonHelper.getGson().fromJson(bagJson, BelvetiaIMNSendBadBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (sendBadBean == null) {
            return;
        }


        BelvetiaIMNChatMsgSilkBagMsg tempHolder = (BelvetiaIMNChatMsgSilkBagMsg) holder;
        // The link text is the text already in the view, not a field of the parsed bean.
        String content = AppUtils.getStringByTv(tempHolder.content);
        if (TextUtils.isEmpty(content)) {
            return;
        }

        SpannableStringBuilder ssContetnt = new SpannableStringBuilder(content);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                // Locked for 1500 ms; the request goes out only on the chat page.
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
        // The last four characters become the link: length 10 gives 6 to 10, and a shorter text
        // starts at 0. Flag 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
        int nameStart = content.length() - 4;
        if (nameStart < 0) {
            nameStart = 0;
        }

        try {
            ssContetnt.setSpan(clickableSpan, nameStart, nameEnd, 34);
            tempHolder.content.setText(ssContetnt);
            tempHolder.content.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // ---- from module/im/chatpage/BelvetiaIMNChatAdapterLoadHelper.3.java ----


    /**
     * 升温锦囊点击处理
     */
    private void raiseTemperatureClickRequest(Activity activity, V2TIMMessage message, BelvetiaIMNSendBadBean bean){
        // An opened bag, local int 1, only toasts. Otherwise event 45 with my id, the partner id
        // and the bean's c, b and d fields; code 0 applies, 5 sends track event 10, others toast.
        if(message.getLocalCustomInt() == 1){
            ToastUtil.showToast("锦囊已打开");
            return;
        }
        long uId =  AppUtils.getUserId();
        long targetId = AppUtils.toLong(message.getUserID());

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

        // The smile animation is hidden and the bag marked opened before the gift is read; the
        // icon logic matches the question flow, and tipsBlackList runs with the partner info at
        // the end.
        message.setLocalCustomInt(1);

        DongchesendQuestionBean.giftBean bean = rs.getA();
        if(bean == null) return;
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
        BelvetiaIMNSendMsgManger.tipsBlackList(userInfo);

    }

    @Override
    public void cuteEmoJi(RecyclerView.ViewHolder holder, V2TIMMessage message) {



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
        // Own side: receipt and revoke menu. The menu opens for any element type, and a revoked
        // sound message also stops voice playback.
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
                            switch (a) {
                                case 1:
                                    V2TIMManager.getMessageManager().revokeMessage(message, new V2TIMCallback() {
                                        @Override
                                        public void onSuccess() {
                                            ToastUtil.showToast("撤回成功");
                                            dataHelper.updateMessage(message, 0);
                                            if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
                                                BelvetiaIMNChatPlayVoiceManager.recycleAnimation();
                                                BelvetiaRingToneHelper.Companion.getInstance().stopPlayVoice("私聊页面");
                                                VoicePlayerManger.setPlayCompleteCallback(null);
                                                VoicePlayerManger.onDestroy();
                                            }
                                        }

                                        @Override
                                        public void onError(int i, String msg) {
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
                    // false leaves the long press unconsumed.
                    return false;
                }
            });
        }

        // Emote type 1 loads through the image loader; other types go through BelvetiaGifUtil
        // while the activity is alive.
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
        // The text is the local extra; without local data the text stays as it was.
        if(localBean != null){
            holder1.intimacyLvContentTv.setText(localBean.getExtra());
        }
    }

    @Override
    public void clickEmptyContentListener(RecyclerView.ViewHolder holder) {
        // Card-info rows keep their own listener. The shared listener is created once and closes
        // the emoji panel and keyboard through the chat helper.
        if(holder instanceof BelvetiaIMNChatMsgHolderCardInfoUiFour) return;
        if(this.clickContentListener != null){
            holder.itemView.setOnClickListener(clickContentListener);
            return;
        }
        clickContentListener = v -> {

            FragmentActivity activity = BelvetiaZyBaseAgent.getActivity();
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


        // Child a shows b = a + 2 or c = 12 - a, both highlighted: child 0 gives 2 或 12, child 5
        // gives 7 only, since b equals c. Six texts are listed, one per child.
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
            AppUtils.specialTextColor(child, coStr, colorRs);
        }


    }

    @Override
    public void loadConfession(RecyclerView.ViewHolder holder, V2TIMMessage message) {
        if(!(holder instanceof BelvetiaIMConfessionHolder)) return;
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
        View agreeParent = holder1.getView(R.id.confessionAgreeParent);
        ConfessionContent body = bean.getBody();
        if(body == null) return;
        title.setText(body.getReceiverHeader());
        String receiverContent = body.getReceiverContent();
        // Everything below needs receiver content; the rich text is drawn only when the jump map
        // is non-empty.
        if(!TextUtils.isEmpty(receiverContent) && receiverContent != null){
            HashMap<String, JumpInfo> jumpInfoMap = body.getReceiverContentJumpMap();
            if(jumpInfoMap != null && jumpInfoMap.size() > 0)
                BelvetiaRichTextUtil.loadRichText(contentTv, receiverContent, jumpInfoMap, AppUtils.dip2px(20.0F), false, 4, "私聊表白消息");
            long receiverRevenue = body.getReceiverRevenue();
            // The diamond label is the accept description followed by the revenue, in parentheses.
            diamond.setText("(" + body.getAcceptButtonDesc() + receiverRevenue + ")");
            TextView outTime = (TextView) holder1.getView(R.id.confessionOutTimeTips);
            int status = 0;
            outTime.setVisibility(View.GONE);
            String customDate = message.getCloudCustomData();
            if(!TextUtils.isEmpty(customDate)){
                try{
                    // The status is read from the cloud data as ConfessionState; parse errors keep
                    // 0.
                    ConfessionState state = BelvetiaGsonHelper.getGson().fromJson(customDate, ConfessionState.class);
                    status = state.getConfessionsStatus();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
            // A pending confession past its expire timestamp becomes 3 for this bind only; unlike
            // the topic row, it is not written back.
            if(status == 0 && System.currentTimeMillis() > body.getExpireTimestamp()){
                status = 3;
            }
            //0-初始状态 1-同意 2-拒绝
            switch (status){
                // States 1, 2 and 3 clear both listeners and return, so only state 0 reaches the
                // listeners below.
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
                // Refuse sends 2 and accept sends 1. On code 0 the new state replaces the cloud
                // data and modifyMsg saves it; other codes show a toast.
                BelvetiaRequestManagerNew.sendConfession(AppUtils.toLong(Constants.chatPageUserId), 2, new RequestBack(){
                    @Override
                    public void onSuccess(Object data, String msg, int code, int c) {
                        super.onSuccess(data, msg, code, c);
                        if(code == 0){
                            //修改UI
                            ConfessionState state = new ConfessionState(2);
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

            agreeParent.setOnClickListener(v->{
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
