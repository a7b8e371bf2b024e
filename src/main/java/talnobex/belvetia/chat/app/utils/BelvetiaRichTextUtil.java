/*
 * Renders HTML tip text into a TextView with inline icons and clickable phrases, and turns a
 * clicked phrase's JumpInfo into navigation. Each load method shows the plain HTML, builds spans
 * with icons GlideUtilNew already holds, then parses again only to visit the image sources. An
 * empty or cached source rebuilds the spans; an uncached one starts a download whose callback
 * reloads if the view still shows the same text. Clickable spans cover the first match of each
 * click-map key and call doClickLogicCommon, which switches on JumpInfo.getPage(); the
 * loadRichText2 family also carries red packet ids.
 */
package talnobex.belvetia.chat.app.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import belvetia.app.data.bean.JumpInfo;

import talnobex.belvetia.app.common.helper.BelvetiaChatRoomCommonHelper;
import talnobex.belvetia.common.lib.event.BelvetiaChatPageEventRes;
import talnobex.belvetia.app.common.event.ChatWebEve;
import talnobex.belvetia.app.common.event.BelvetiaEventGiftDialog;
import talnobex.belvetia.app.common.event.BelvetiaSignInEve;
import talnobex.belvetia.app.common.event.EventJumpChatRoomList;
import talnobex.belvetia.app.common.event.JumpFamilyChatH5Event;
import talnobex.belvetia.app.common.event.OpenRedPackgeEvent;
import talnobex.belvetia.app.common.event.SystemJumpToPageEvent;
import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import talnobex.com.zysj.mjy.data.CacheData;

public abstract class BelvetiaRichTextUtil {

    /**
     * A null view or empty text does nothing. The red packet ids and source values are only
     * carried to a click handled by doClickLogic2.
     */
    public static void loadRichText2(TextView tipsTextView, String text, HashMap tipsClickHashMap, int tipsIconWidthHeight, boolean hasUnderLine, String red_packet_id, String red_packet_msg_id, Integer fromSource, String fromSourceId) {
        if (!TextUtils.isEmpty(text) && tipsTextView != null) {
            tipsTextView.setText(Html.fromHtml(text));
            // Held weakly so a pending icon download does not keep the view alive; each callback
            // checks that the view is still there.
            WeakReference<TextView> weakReference = new WeakReference<>(tipsTextView);
            // Spans go on at once with the icons already cached, so the text is clickable before
            // any download finishes.
            startLoadRichText2(tipsTextView, text, tipsClickHashMap, tipsIconWidthHeight, hasUnderLine, red_packet_id, red_packet_msg_id, fromSource, fromSourceId);
            // The Spanned result is discarded; this pass runs only so the ImageGetter sees each
            // img source. With several images, the spans may be rebuilt once per empty or cached
            // source.
            Html.fromHtml(text, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String string) {
                    if (TextUtils.isEmpty(string)) {
                        if (weakReference.get() != null) {
                            startLoadRichText2(weakReference.get(), text, tipsClickHashMap, tipsIconWidthHeight, hasUnderLine, red_packet_id, red_packet_msg_id, fromSource, fromSourceId);
                        }
                        return null;
                    }
                    // A cached icon is already shown by the spans built above, or by the rebuild
                    // done here.
                    Drawable drawable = GlideUtilNew.getTipsBg(string, tipsIconWidthHeight);
                    if (drawable != null) {
                        if (weakReference.get() != null) {
                            startLoadRichText2(weakReference.get(), text, tipsClickHashMap, tipsIconWidthHeight, hasUnderLine, red_packet_id, red_packet_msg_id, fromSource, fromSourceId);
                        }
                        return null;
                    }
                    // Returning null leaves this parse without the image; the download callback
                    // later reruns the whole load, which then finds the icon cached.
                    GlideUtilNew.downloadTipsIcon(string, tipsIconWidthHeight, new GlideUtilNew.CallBackDrawable() {
                        @Override
                        public void callBack(Drawable drawable) {
                            TextView textView = weakReference.get();
                            // Compares plain text so a view that now shows different content is
                            // not overwritten; the span-built text has the same plain text as
                            // Html.fromHtml(text).
                            if (textView != null && TextUtils.equals(textView.getText().toString(), Html.fromHtml(text).toString())) {
                                loadRichText2(textView, text, tipsClickHashMap, tipsIconWidthHeight, hasUnderLine, red_packet_id, red_packet_msg_id, fromSource, fromSourceId);
                            }
                        }
                    });
                    return null;
                }
            }, null);
        }
    }

    /**
     * Builds the final text: icons come from the cache through the ImageGetter, then one
     * ClickableSpan is added for each key of tipsClickHashMap found in the plain text.
     */
    private static void startLoadRichText2(TextView tipsTextView, String text, HashMap tipsClickHashMap, int tipsIconWidthHeight, boolean hasUnderLine, String red_packet_id, String red_packet_msg_id, Integer fromSource, String fromSourceId) {
        if (!TextUtils.isEmpty(text) && tipsTextView != null) {
            Spanned spanned = Html.fromHtml(text, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String string) {
                    Drawable drawable = GlideUtilNew.getTipsBg(string, tipsIconWidthHeight);
                    if (drawable != null) {
                        // An ImageSpan draws within the drawable's bounds, so each cached icon
                        // becomes a tipsIconWidthHeight square; an uncached source yields null.
                        drawable.setBounds(0, 0, tipsIconWidthHeight, tipsIconWidthHeight);
                    }
                    return drawable;
                }
            }, null);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);
            // Key offsets are found in the view's own text; both parses come from the same HTML,
            // so the offsets match spannableStringBuilder. Example: "Go <b>verify</b>" with key
            // "verify" gives start 3 and end 9.
            tipsTextView.setText(Html.fromHtml(text));
            String result = tipsTextView.getText().toString();
            if (tipsClickHashMap != null && tipsClickHashMap.size() > 0) {
                Iterator<String> iterator = tipsClickHashMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (!TextUtils.isEmpty(key)) {
                        // indexOf finds only the first match, so a repeated phrase is linked once;
                        // a key missing from the text gives -1 and is skipped.
                        int start = result.indexOf(key);
                        int end = start + key.length();
                        if (start >= 0 && end <= result.length()) {
                            // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end joins
                            // the span, but text inserted at its start does not.
                            spannableStringBuilder.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    // The JumpInfo is looked up when clicked, not when the span is
                                    // made; a missing value skips navigation, but the click is
                                    // still passed to SensorsDataAutoTrackHelper.
                                    JumpInfo info = (JumpInfo) tipsClickHashMap.get(key);
                                    if (info != null) {
                                        doClickLogic2(info, red_packet_id, red_packet_msg_id, fromSource, fromSourceId);
                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    JumpInfo info = (JumpInfo) tipsClickHashMap.get(key);
                                    if (info != null) {
                                        // The color string must be in a form Color.parseColor
                                        // accepts, such as #RRGGBB, or parseColor throws; an empty
                                        // string keeps the default link colour.
                                        String color = info.getColor();
                                        if (!TextUtils.isEmpty(color)) {
                                            ds.setColor(Color.parseColor(color));
                                        }
                                    }
                                    ds.setUnderlineText(hasUnderLine);
                                }
                            }, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                }
            }
            // The final spannable replaces the plain text set above.
            tipsTextView.setText(spannableStringBuilder);
            // LinkMovementMethod routes taps to the ClickableSpans; without it they do not react.
            tipsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Same flow as loadRichText2 but without red packet ids; clicks go to doClickLogic.
     */
    public static void loadRichText(TextView tipsTextView, String text, HashMap tipsClickHashMap, int tipsIconWidthHeight, boolean hasUnderLine, Integer fromSource, String fromSourceId) {
        if (!TextUtils.isEmpty(text) && tipsTextView != null) {
            tipsTextView.setText(Html.fromHtml(text));
            WeakReference<TextView> weakReference = new WeakReference<>(tipsTextView);
            startLoadRichText(tipsTextView, text, tipsClickHashMap, tipsIconWidthHeight, hasUnderLine, fromSource, fromSourceId);
            Html.fromHtml(text, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String string) {
                    if (TextUtils.isEmpty(string)) {
                        if (weakReference.get() != null) {
                            startLoadRichText(weakReference.get(), text, tipsClickHashMap, tipsIconWidthHeight, hasUnderLine, fromSource, fromSourceId);
                        }
                        return null;
                    }
                    Drawable drawable = GlideUtilNew.getTipsBg(string, tipsIconWidthHeight);
                    if (drawable != null) {
                        if (weakReference.get() != null) {
                            startLoadRichText(weakReference.get(), text, tipsClickHashMap, tipsIconWidthHeight, hasUnderLine, fromSource, fromSourceId);
                        }
                        return null;
                    }
                    GlideUtilNew.downloadTipsIcon(string, tipsIconWidthHeight, new GlideUtilNew.CallBackDrawable() {
                        @Override
                        public void callBack(Drawable drawable) {
                            TextView textView = weakReference.get();
                            if (textView != null && TextUtils.equals(textView.getText().toString(), Html.fromHtml(text).toString())) {
                                loadRichText(textView, text, tipsClickHashMap, tipsIconWidthHeight, hasUnderLine, fromSource, fromSourceId);
                            }
                        }
                    });
                    return null;
                }
            }, null);
        }
    }

    /**
     * Same as startLoadRichText2 except for the click target.
     */
    private static void startLoadRichText(TextView tipsTextView, String text, HashMap tipsClickHashMap, int tipsIconWidthHeight, boolean hasUnderLine, Integer fromSource, String fromSourceId) {
        if (!TextUtils.isEmpty(text) && tipsTextView != null) {
            Spanned spanned = Html.fromHtml(text, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String string) {
                    Drawable drawable = GlideUtilNew.getTipsBg(string, tipsIconWidthHeight);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, tipsIconWidthHeight, tipsIconWidthHeight);
                    }
                    return drawable;
                }
            }, null);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);
            tipsTextView.setText(Html.fromHtml(text));
            String result = tipsTextView.getText().toString();
            if (tipsClickHashMap != null && tipsClickHashMap.size() > 0) {
                Iterator<String> iterator = tipsClickHashMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (!TextUtils.isEmpty(key)) {
                        int start = result.indexOf(key);
                        int end = start + key.length();
                        if (start >= 0 && end <= result.length()) {
                            spannableStringBuilder.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    JumpInfo info = (JumpInfo) tipsClickHashMap.get(key);
                                    if (info != null) {
                                        doClickLogic(info, fromSource, fromSourceId);
                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    JumpInfo info = (JumpInfo) tipsClickHashMap.get(key);
                                    if (info != null) {
                                        String color = info.getColor();
                                        if (!TextUtils.isEmpty(color)) {
                                            ds.setColor(Color.parseColor(color));
                                        }
                                    }
                                    ds.setUnderlineText(hasUnderLine);
                                }
                            }, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                }
            }
            tipsTextView.setText(spannableStringBuilder);
            tipsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Passes empty red packet ids, so a page 24 click from this path posts OpenRedPackgeEvent with
     * empty ids.
     */
    public static void doClickLogic(JumpInfo info, Integer fromSource, String fromSourceId) {
        doClickLogicCommon(info, "", "", fromSource, fromSourceId);
    }

    public static void doClickLogic2(JumpInfo info, String red_packet_id, String red_packet_msg_id, Integer fromSource, String fromSourceId) {
        doClickLogicCommon(info, red_packet_id, red_packet_msg_id, fromSource, fromSourceId);
    }

    /**
     * Null info does nothing. Activities are started by class name through AppUtils on the current
     * activity from BelvetiaZyBaseAgent; codes with no case, such as 10, do nothing.
     */
    public static void doClickLogicCommon(JumpInfo info, String red_packet_id, String red_packet_msg_id, Integer fromSource, String fromSourceId) {
        if (info == null) {
            return;
        }
        Log.e("HomeFraRecommend2_", "当前的点击啊啊啊啊啊啊：" + info);
        int page = info.getPage();
        String url = info.getUrl();
        // Application context, used only by the trackEvent calls for pages 3 and 7.
        Context context = BelvetiaKBaseAgent.Companion.getContext().getApplicationContext();
        switch (page) {
            case 0:
                // Page 0 opens url in the in-app web page; an empty url does nothing.
                if (!TextUtils.isEmpty(url)) {
                    AppUtils.jumpToMyWebPage(BelvetiaZyBaseAgent.getActivity(), url, "", false);
                }
                break;
            case 1:
                // The verification screen depends on the cached verifyType: 1 opens the
                // real-person page, any other value opens the video page.
                if (CacheData.INSTANCE.getVerifyType() == 1) {
                    AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), null, "BelvetiaRealPersonVerifyActivity");
                } else {
                    AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), null, "BelvetiaVideoSureActivity");
                }
                break;
            case 2:
                // Only mSex 0 together with verifyType 1 opens the woman variant, with the extra
                // argument "富文本跳转"; every other pair opens the general real-name page.
                if (CacheData.INSTANCE.getMSex() == 0 && CacheData.INSTANCE.getVerifyType() == 1) {
                    AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), null, "BelvetiaRealNameVerifyWomanActivity", "富文本跳转");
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
            case 5:
                AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), null, "BelvetiaSoundSignActivity");
                break;
            case 6:
                // The income url is stored in CacheData before the page opens; an empty url opens
                // nothing.
                if (!TextUtils.isEmpty(url)) {
                    CacheData.INSTANCE.setIncomeUrl(url);
                    AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), null, "BelvetiaMyInComeActivity");
                }
                break;
            case 7:
                AppUtils.trackEvent(context, "click_Triangle_Triangle");
                AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), null, "BelvetiaFateAngelSetActivity");
                break;
            case 8:
                AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), null, "VerifyCentrePage");
                break;
            case 9:
                AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), null, "BelvetiaRechargePageTwo");
                break;
            case 11:
                AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), null, "BelvetiaEditHelloActivity");
                break;
            // These codes, like 20, 21, 23, 27, 28, 43 and 47, post the whole JumpInfo as a
            // SystemJumpToPageEvent and leave the target to its subscribers.
            case 12:
            case 37:
                EventBus.getDefault().post(new SystemJumpToPageEvent(info));
                break;
            case 13:
                break;
            case 14:
                EventBus.getDefault().post(new ChatWebEve());
                break;
            case 15:
                // A zero targetId opens nothing. The chat target is passed through Constants
                // fields set before the start call: icon and name are emptied and the id is set as
                // a decimal string.
                if (info.getTargetId() != 0L) {
                    Constants.chatPageUserIcon = "";
                    Constants.chatPageUserName = "";
                    Constants.chatPageUserId = String.valueOf(info.getTargetId());
                    AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), null, "IMNChatActivity");
                }
                break;
            case 16:
                // An empty dress url opens the native page; otherwise that url opens in the web
                // page.
                String userDressUrl = HtmlHelper.INSTANCE.getUserDressUrl();
                if (TextUtils.isEmpty(userDressUrl)) {
                    AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), null, "BelvetiaMyDressShowPage");
                } else {
                    AppUtils.jumpToMyWebPage(BelvetiaZyBaseAgent.getActivity(), userDressUrl, "", false);
                }
                break;
            case 17:
                AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), null, "BelvetiaDailyRewardActivity");
                break;
            case 18:
                // Set before any check, so the flag stays true even when the early return below
                // opens nothing.
                Constants.chatPageOpenGift = true;
                String activityName = AppUtils.getPageName(BelvetiaZyBaseAgent.getActivity());
                if (TextUtils.isEmpty(activityName)) {
                    // Returns from doClickLogicCommon itself; with no page name, nothing is
                    // opened.
                    return;
                }
                // On the chat page, the gift dialog is requested by an event; elsewhere the chat
                // for targetId opens, as in page 15.
                if (TextUtils.equals(activityName, "IMNChatActivity")) {
                    EventBus.getDefault().post(new BelvetiaEventGiftDialog());
                } else {
                    if (info.getTargetId() != 0L) {
                        Constants.chatPageUserIcon = "";
                        Constants.chatPageUserName = "";
                        Constants.chatPageUserId = String.valueOf(info.getTargetId());
                        AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), null, "IMNChatActivity");
                    }
                }
                break;
            case 19:
                EventBus.getDefault().post(new BelvetiaSignInEve());
                break;
            case 20:
            case 21:
                EventBus.getDefault().post(new SystemJumpToPageEvent(info));
                break;
            case 22:
                // Flag 14, with the target id as the msg text; for example, targetId 12345 gives
                // msg "12345".
                BelvetiaChatPageEventRes event2 = new BelvetiaChatPageEventRes();
                event2.setFlag(14);
                event2.setSource("私聊消息tips");
                event2.setMsg(String.valueOf(info.getTargetId()));
                EventBus.getDefault().post(event2);
                break;
            case 23:
                EventBus.getDefault().post(new SystemJumpToPageEvent(info));
                break;
            case 24:
                EventBus.getDefault().post(new OpenRedPackgeEvent(red_packet_id, red_packet_msg_id));
                break;
            case 25:
                EventBus.getDefault().post(new JumpFamilyChatH5Event(0, ""));
                break;
            case 26:
                if (!TextUtils.isEmpty(url)) {
                    // The user id is appended directly to url with no separator, so url must
                    // already end where the id belongs.
                    AppUtils.jumpToMyWebPage(BelvetiaZyBaseAgent.getActivity(), url + CacheData.INSTANCE.getMUserId(), "", false);
                }
                break;
            case 27:
            case 28:
                EventBus.getDefault().post(new SystemJumpToPageEvent(info));
                break;
            case 43:
                EventBus.getDefault().post(new SystemJumpToPageEvent(info));
                break;
            case 44:
                // Opens the voice room named in info with the caller's source values; page 45 uses
                // targetId and only fromSourceId.
                BelvetiaChatRoomCommonHelper.INSTANCE.jumpToChatRoom(info.getVoiceRoomId(), fromSource, fromSourceId);
                break;
            case 45:
                BelvetiaChatRoomCommonHelper.INSTANCE.openChatRoomUserInfoDialog(info.getTargetId(), fromSourceId);
                break;
            case 46:
                EventBus.getDefault().post(new EventJumpChatRoomList("富文本事件"));
                break;
            case 47:
                EventBus.getDefault().post(new SystemJumpToPageEvent(info));
                break;
            default:
                break;
        }
    }
}
