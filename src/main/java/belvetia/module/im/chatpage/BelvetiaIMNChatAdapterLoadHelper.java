/*
 * Binds several kinds of custom chat tip messages to their RecyclerView holders. Each public bind
 * method checks the holder type, reads JSON from the message, parses it with the shared Gson
 * instance, and fills in text, icons and click handlers. HTML tip text is rendered with an image
 * getter that either uses the drawable returned by getTipsBg or starts a download. When the
 * download finishes, the item is rendered again, but only if the chat page is still open and a
 * view tag still holds the same content or message ID. Server-supplied ranges become underlined
 * clickable spans, and angleFateClick uses each span's page code to choose the screen to open.
 */
package belvetia.module.im.chatpage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.imsdk.v2.V2TIMMessage;

import belvetia.acebecdc.fdacfbab.R;
import belvetia.im.chat.bean.BelvetiaIMNFateAngelBean;
import belvetia.app.im.bean.BelvetiaIMNMsgLocalBean;
import belvetia.module.im.bean.BelvetiaIMNTipsMsgBean;
import belvetia.module.im.chatpage.holder.BelvetiaIMNChatMsgHolderCallBtn;
import belvetia.module.im.chatpage.holder.BelvetiaIMNChatMsgHolderCustomTip;
import belvetia.module.im.chatpage.holder.BelvetiaIMNChatMsgHolderFateAngel;
import belvetia.module.im.chatpage.holder.BelvetiaIMNChatMsgHolderTipsCallIntimacy;
import belvetia.acebecdc.fdacfbab.util.BelvetiaCenterImageSpan;
import belvetia.im.chat.util.BelvetiaIMNAppUtil;
import belvetia.acebecdc.fdacfbab.util.BelvetiaIMNMsgParser;
import belvetia.app.data.bean.ServerTimeRes;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.base.common.utils.BelvetiaGsonHelper;
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;
import talnobex.belvetia.chat.app.utils.SpUtils2;
import java.util.Arrays;
import java.util.List;

/**
 * Describe：聊天消息的辅助绑定类
 * @see BelvetiaIMNChatAdapterLoadImpl 需要实现的接口
 * @see BelvetiaIMSendChatEvent 中的具体的事件实现
 */
public class BelvetiaIMNChatAdapterLoadHelper extends BelvetiaIMSendChatEvent implements BelvetiaIMNChatAdapterLoadImpl {
    private Context context;


    /**
     * Keywords and colors for the given type are paired by index. Returns false, leaving the view
     * untouched, for empty text, a type missing from either map, an empty list or lists of
     * different length. Only the first occurrence of each key is colored, because indexOf is used:
     * for "abc gift xyz" and key "gift", start is 4 and end is 8.
     */
    private boolean updateSpecialTextColor(TextView updateText,String originStr,int type) {
        if (TextUtils.isEmpty(originStr)) {
            return false;
        }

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
        // Equal sizes keep colors.get(i) valid for every key index in the loop.
        if (colors.size() != keys.size()) {
            return false;
        }
        // The prefix is added before any span is built, so key positions are measured in the
        // prefixed string.
        if (type == 33) {//该类型固定加提示前缀
            String tips = "温馨提示：";
            originStr = tips + originStr;
        }

        SpannableString spannableString = new SpannableString(originStr);
        // The first copy gets the notice icon span over its whole length and the second gets the
        // color spans. Both copies are written to the view, one after the other.
        SpannableString spannableString2 = new SpannableString(originStr);
        boolean isColor = false;
        for (int i = 0; i < keys.size(); i++) {
            int color = colors.get(i);
            String key = keys.get(i);
            // An "All" key colors the whole view and returns at once. Spans built for earlier
            // matching keys are discarded: with keys [x, All], a match on x is not shown.
            if (TextUtils.equals(key, "All")) {
                updateText.setTextColor(color);
                updateText.setText(originStr);
                return true;
            }
            if (!originStr.contains(key)) {
                continue;
            }
            int start = originStr.indexOf(key);
            int end = start + key.length();
            Drawable drawable = AppUtils.getLocalDrawable(R.mipmap.lljytcbl_message_notice_icon);
            if (drawable != null) {
                // A drawable used in a span needs bounds, or it is drawn with zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                spannableString.setSpan(new BelvetiaCenterImageSpan(drawable), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            spannableString2.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            isColor = true;
        }
        // isColor is set only when some key was found, so text with no matching key leaves the
        // view as it was.
        if (isColor) {
            updateText.setText(spannableString);
            updateText.append(spannableString2);
        }

        return isColor;
    }


    //语音视频亲密度box
    @Override
    public void callVideoIntimacy(RecyclerView.ViewHolder holder, V2TIMMessage message) {
        // Reads the message's local custom data, not its parsed content, and splits the bean's
        // extra on "#". Exactly two parts fill title and body: "Title#Body" gives "Title" and
        // "Body". Any other count leaves both views unchanged.
        if (!(holder instanceof BelvetiaIMNChatMsgHolderTipsCallIntimacy)) {
            return;
        }
        String customData = message.getLocalCustomData();
        if (TextUtils.isEmpty(customData)) {
            return;
        }

        BelvetiaIMNChatMsgHolderTipsCallIntimacy tipsHolder = (BelvetiaIMNChatMsgHolderTipsCallIntimacy) holder;
        // A parse error, or a null bean that makes getExtra throw, ends in the catch block before
        // the click listener is set.
        try {
            BelvetiaIMNMsgLocalBean bean = BelvetiaGsonHelper.getGson().fromJson(customData, BelvetiaIMNMsgLocalBean.class);
            String content = bean.getExtra();

            List<String> tipsList;
            tipsList = Arrays.asList(AppUtils.split(content, "#"));
            if (tipsList.size() == 2) {
                tipsHolder.tipsTitle.setText(tipsList.get(0));
                tipsHolder.tipsContent.setText(tipsList.get(1));
            }

            // A tap sends track action 14 for the current chat partner through the inherited
            // sendTrack, then logs an app event and reports the click to analytics.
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
        // Clearing the tag first means a pending icon download from an earlier binding of this
        // recycled view no longer matches, so it won't redraw stale text.
        tipsHolder.tipsContent.setTag(R.id.chatPageItemParent, null);
        String content = BelvetiaIMNMsgParser.getContent(message);

        if (TextUtils.isEmpty(content)) {
            // Empty content, a parse failure and a null body all end with the same fallback
            // upgrade text.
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
        // Self-sent messages show the sender text and links. Received ones show the receiver
        // versions and store a per-user preference flag keyed by the sender's numeric user ID.
        if (message.isSelf()) {
            showContent = body.getSenderTips();
            tipsHrefListBeans = body.getSenderTipsHrefList();
        } else {
            showContent = body.getReceiverTips();
            tipsHrefListBeans = body.getReceiverTipsHrefList();

            long userId = AppUtils.toLong(message.getUserID());
            SpUtils2.INSTANCE.putBoolean(BelvetiaSpKey.KEY_HAS_ANGELA_MSG, userId, true);
        }

        LinearLayout contentParent = holder.itemView.findViewById(R.id.chatPageItemParent);//内容父布局
        if (TextUtils.isEmpty(showContent)) {
            // An empty tip collapses the content parent to zero height and hides it.
            contentParent.getLayoutParams().height = 0;
            contentParent.setVisibility(View.GONE);
            return;
        }
        contentParent.setVisibility(View.VISIBLE);
        // Height is reset to WRAP_CONTENT because a recycled view may still carry the zero height
        // from an earlier empty tip.
        contentParent.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // The tag is set before rendering, so the download callback in customTipsContent can check
        // that this view still shows the same text.
        tipsHolder.tipsContent.setTag(R.id.chatPageItemParent, showContent);
        customTipsContent(tipsHolder, tipsHrefListBeans, showContent);
    }

    /**
     * 自定义消息类型的内容显示
     */
    private void customTipsContent(BelvetiaIMNChatMsgHolderCustomTip tipsHolder, List<BelvetiaIMNFateAngelBean.BodyBean.TipsHrefListBean> tipsHrefListBeans, String showContent) {
        // Icons in the HTML are square, 20dp each side. When getTipsBg has no drawable, a download
        // is started and this getter returns null for now.
        Html.ImageGetter imgGetter = source -> {
            int imageWidth = AppUtils.dip2px(20);
            Drawable drawable = GlideUtilNew.getTipsBg(source, imageWidth);
            if (drawable != null) {
                drawable.setBounds(0, 0, imageWidth, imageWidth);
            } else {
                // On completion the whole method runs again, so getTipsBg can supply the
                // downloaded icon. The repeat happens only if the chat page is not finished and
                // the view's tag still equals this content, which stops a recycled view from
                // receiving another message's text.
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

        // Start and end index into the text produced by Html.fromHtml, not into the raw HTML
        // source.
        if (tipsHrefListBeans != null && tipsHrefListBeans.size() > 0) {
            for (int i = 0; i < tipsHrefListBeans.size(); i++) {
                BelvetiaIMNFateAngelBean.BodyBean.TipsHrefListBean tipsHrefListBean = tipsHrefListBeans.get(i);
                if (null == tipsHrefListBean) {
                    continue;
                }
                int start = tipsHrefListBean.getStart();
                int end = tipsHrefListBean.getEnd();

                // setSpan throws on a range outside the text. The catch skips that one link and
                // keeps the others.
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
                            // Link text takes the chat_tip_color2 resource color and is
                            // underlined, replacing the default link style.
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
        // Without LinkMovementMethod, taps on the ClickableSpans would not reach onClick.
        tipsHolder.tipsContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //缘分天使相关tips
    @Override
    public void angleFateMsg(RecyclerView.ViewHolder holder, V2TIMMessage message) {
        if (!(holder instanceof BelvetiaIMNChatMsgHolderFateAngel)) {
            return;
        }
        BelvetiaIMNChatMsgHolderFateAngel fateHolder = (BelvetiaIMNChatMsgHolderFateAngel) holder;
        // The message ID is tagged before any early return, so a download started for a message
        // this view showed earlier fails the ID check in angleFateContent.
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
        // The expiry row is hidden on every bind and shown again only for type 1, since the holder
        // may be recycled.
        fateHolder.item_fate_lin.setVisibility(View.GONE);
        boolean isExpire = false;
        if (type == 1) {//过期的相关
            fateHolder.item_fate_lin.setVisibility(View.VISIBLE);
            long expireTime = body.getExpireTime();
            long startTime = body.getStartTime();
            long time = System.currentTimeMillis();
            // startTime is treated as milliseconds and expireTime as seconds. Started 90,000 ms
            // ago gives showTime 90, so an expireTime of 60 counts as expired and loads the TTL
            // icon.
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

        // The variable now holds the tip text from the body instead of the raw message JSON.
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
        // The HTML is parsed only so the getter calls getTipsBg for each image. The Spanned result
        // is discarded, and nothing is downloaded when a drawable is missing.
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

    /**
     * Works like customTipsContent but with 25dp icons. The redraw after a download is keyed on
     * the message ID tag set in angleFateMsg. For type 1 it also sets the plain text content, and
     * it finishes by passing the expiry flag to loadDiamond.
     */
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
                // Out-of-range links are skipped here, before setSpan, instead of being caught
                // afterwards.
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

        if (body.getType() == 1) {
            String content2 = body.getTextContent();
            fateHolder.content.setText(content2);
        }
        fateHolder.chatPageTipsContent.setText(spannableBuilder);
        fateHolder.chatPageTipsContent.setMovementMethod(LinkMovementMethod.getInstance());
        // The exposure event is logged on every render, including the repeat after an icon
        // download.
        AppUtils.trackEvent(BelvetiaZyBaseAgent.getApplication(), "exposure_Triangle");
        loadDiamond(message, fateHolder.diamondParent, fateHolder.diamondCount, isExpire);
    }

    /***
     * 缘分天使消息content 点击各种跳转处理
     */
    private void angleFateClick(BelvetiaIMNFateAngelBean.BodyBean.TipsHrefListBean tipsHrefListBean) {
        // Page codes map to screens opened by class name. Codes not listed, such as 10, do
        // nothing.
        switch (tipsHrefListBean.getPage()) {
            case 0:
                AppUtils.jumpToMyWebPage(BelvetiaZyBaseAgent.getActivity(), tipsHrefListBean.getUrl(), "", false);
                break;
            case 1:
                int verifyType = CacheData.INSTANCE.getVerifyType();
                // Verify type 1 opens the real-person check; any other value opens the video
                // check.
                if (verifyType == 1) {
                    AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), null, "BelvetiaRealPersonVerifyActivity");
                } else {
                    AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), null, "BelvetiaVideoSureActivity");
                }
                break;
            case 2:
                int mSex = CacheData.INSTANCE.getMSex();
                int verifyType1 = CacheData.INSTANCE.getVerifyType();
                // Only sex value 0 together with verify type 1 opens the women's real-name screen,
                // which is given a source label. Every other pair opens the general one.
                if (mSex == 0 && verifyType1 == 1) {
                    AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), null, "BelvetiaRealNameVerifyWomanActivity", "私聊消息");
                } else {
                    AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), null, "BelvetiaRealNameVerifyActivity");
                }
                break;
            case 3:
                AppUtils.trackEvent(BelvetiaZyBaseAgent.getApplication(), "click_wsxc_Triangle");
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
                    // The URL is stored in CacheData before the income screen opens. An empty URL
                    // opens nothing.
                    CacheData.INSTANCE.setIncomeUrl(url);
                    AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), null, "BelvetiaMyInComeActivity");
                }
                break;
            case 7:
                AppUtils.trackEvent(BelvetiaZyBaseAgent.getApplication(), "click_Triangle_Triangle");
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
        // Button type 1 shows a video call button with an icon. Any other value shows a gift
        // button.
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
        if (body.getButtonType() == 1) {//拨打视频
            btnHolder.chat_tip_btn_text.setText("拨打视频");
            Drawable drawable = AppUtils.getLocalDrawable(R.mipmap.lljytcbl_chat_icon_video);
            if (drawable != null) {
                btnHolder.chat_tip_btn_text.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                btnHolder.chat_tip_btn_text.setCompoundDrawablePadding(10);
            }
        } else { //发送礼物
            btnHolder.chat_tip_btn_text.setText("赠送礼物");
            // The icon and padding are cleared for gift buttons because a recycled holder may
            // still show the video icon.
            btnHolder.chat_tip_btn_text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            btnHolder.chat_tip_btn_text.setCompoundDrawablePadding(0);
        }
        btnHolder.chat_tip_btn.setOnClickListener(view -> {
            // Passes 800 to setViewClickableTime before acting on the tap. buttonType is read
            // again from the captured body at tap time.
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
        // Requests event 43 through the inherited sendChatPageEvent and treats
        // ServerTimeRes.getA() as server time in milliseconds. A result of any other type ends the
        // callback with no action.
        sendChatPageEvent(43, (result, text, code, subCode) -> {
            if (!(result instanceof ServerTimeRes)) {
                return;
            }
            long serverTime = ((ServerTimeRes) result).getA();
            // A zero or negative server time skips the clock check and places the call track at
            // once.
            if (serverTime <= 0) {//非法值不做校验
                sendTrack(14,Constants.chatPageUserId,"私聊消息tips");
                return;
            }
            long currentTime = System.currentTimeMillis();
            // Integer division truncates. A 50,000 ms gap gives 50, so the time is corrected first
            // and no track is sent. A 29,999 ms gap gives 29 and proceeds.
            long dValue = Math.abs((currentTime - serverTime) / 1000);
            if (dValue >= 30) {
                callVideoTipsAdjustTime(); //与服务器时间相差30秒及以上时先校准时间
                return;
            }
            sendTrack(14,Constants.chatPageUserId,"私聊消息tips");
        });
    }

}
