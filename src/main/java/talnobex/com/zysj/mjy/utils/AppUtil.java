/*
 * Static helpers that share cached state: screen measurements, status-bar and title-bar heights,
 * the user id and a Resources handle are computed on first use and reused afterwards, and
 * resetUserId clears the user fields. UI helpers size, style and wire views such as the shared top
 * bar. Navigation helpers open pages and often fall back to BelvetiaZyBaseAgent's current activity
 * when the given one is finishing. Most helpers catch exceptions and only print them, so failures
 * show as a no-op, null, 0 or an empty string. A static block builds the VIP benefit tag lists
 * once, at class load, from the UI type configured at that moment.
 */
package talnobex.com.zysj.mjy.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.conversation.BelvetiaCallComing;
import com.tencent.imsdk.conversation.IMAgent;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qgame.animplayer.AnimView;
import com.jaltavel.mjy.App;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.manager.BelvetiaHomePageManager2;
import com.jaltavel.mjy.manager.BelvetiaInitConfig;
import com.jaltavel.mjy.manager.BelvetiaLoginManger;
import com.jaltavel.mjy.manager.BelvetiaMyVideoManager;
import com.jaltavel.mjy.manager.BelvetiaPicManager;
import com.jaltavel.mjy.page.BelvetiaYoungModeClosePage;
import com.jaltavel.mjy.register.BelvetiaRegisterPageStyle2;
import com.jaltavel.mjy.ui.activity.AnswerActivity;
import com.jaltavel.mjy.ui.activity.CallActivity;
import com.jaltavel.mjy.ui.activity.BelvetiaRealNameVerifyWomanActivity;
import com.jaltavel.mjy.ui.activity.HomePage;
import com.jaltavel.mjy.ui.activity.LoginPageNew;
import com.jaltavel.mjy.ui.view.FixedTextureVideoView;
import com.jaltavel.mjy.web.BelvetiaCustomerWebFcfddbaf;
import com.jaltavel.mjy.web.BelvetiaMyInComeActivity;
import com.jaltavel.mjy.web.MyWebPage;

import belvetia.im.chat.chatpage.IMNChatActivity;
import belvetia.chatroom.app.data.IMMsgDataHelper;
import belvetia.im.chat.gift.BelvetiaIMGiftAgent;
import belvetia.im.sdk.init.BelvetiaIMNAgent;
import belvetia.im.chat.util.BelvetiaIMNAppUtil;
import belvetia.base.common.bean.BelvetiaGiftInfoBean;
import belvetia.base.common.bean.BelvetiaImMsgPushInfo;
import belvetia.app.data.bean.GiftListInfo;
import belvetia.app.data.bean.KeepPopupData;
import belvetia.app.data.bean.QuickAccostUserResult;
import belvetia.app.data.bean.QuickAccostUserResultlist;
import belvetia.app.data.bean.SystemMsg;
import belvetia.app.data.bean.UrlRespond;
import belvetia.app.data.bean.UserInfo;
import belvetia.app.data.bean.VipTag;
import belvetia.bfbcdeba.deaabaab.callback.CallBackObj;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.bfbcdeba.deaabaab.callback.BelvetiaCallbackActivity;
import belvetia.app.core.dialog.AlertDialog;
import belvetia.base.common.track.BelvetiaShenCeTrackHelper;
import belvetia.bfbcdeba.deaabaab.track.BelvetiaTrackAgent;
import belvetia.core.common.web.BelvetiaWebType;

import com.danikula.videocache.HttpProxyCacheServer;
import belvetia.bfbcdeba.deaabaab.callback.BelvetiaCallbackFile;
import talnobex.com.zysj.mjy.callback.EventCallback;
import talnobex.com.zysj.mjy.callback.EventType;
import talnobex.com.zysj.mjy.callback.MsgCallback;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.event.BelvetiaVideoStart;
import talnobex.com.zysj.mjy.imlib.base.BelvetiaChatInfo;
import talnobex.com.zysj.mjy.imlib.call.CallAgent;
import talnobex.com.zysj.mjy.register.BelvetiaRegisterPageData;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.ui.view.BelvetiaSecondStayDialog;
import talnobex.com.zysj.mjy.web.CommonWeb;
import talnobex.belvetia.acffcaab.fcfffbcf.router.AuthedRouter;
import talnobex.belvetia.app.common.event.EventUpdateMineUserInfo;
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BusinessHelper;
import talnobex.belvetia.bfbcdeba.deaabaab.helper.SwitchHelper;
import talnobex.belvetia.chat.app.manager.BelvetiaCallPageManager;
import talnobex.belvetia.chat.room.manager.BelvetiaGiftPlayHelper;
import talnobex.belvetia.chat.base.manager.PageManager;
import talnobex.belvetia.chat.base.page.DialogStyle2;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheDataUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.SpUtils2;
import talnobex.belvetia.app.core.utils.trtc.BelvetiaRingToneHelper;
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AppUtil {
    /**
     * Status bar height in pixels, cached after the first successful lookup. 0 means not yet read,
     * and the 90 fallback is never stored here.
     */
    private static int barHeight = 0;
    /**
     * Pixel size of the 375 by 812 dp reference layout, filled once by initViewSize from the first
     * context passed in.
     */
    private static int viewWidth, viewHeight;
    /**
     * Screen height divided by width, cached by getFontSize on its first call.
     */
    private static float screenScale;
    /**
     * Divisor used by getFontSize, set to a fixed value on its first call.
     */
    private static float fontScale;
    /**
     * Top bar height shared by all initBackView overloads: 50 dp converted to pixels once.
     */
    private static int titleBarH;
    /**
     * Page names that block restartAnswerActivity. They are matched by substring, so any page
     * whose name contains one of them also counts.
     */
    private static final List filterPageList = Arrays.asList("AnswerActivity","BelvetiaCustomerWebFcfddbaf","BelvetiaMyWebPageTwoDfcabdpn");
    /**
     * Filled by the static block below. Index order follows the icon name list there, and some
     * icons are used by two tags.
     */
    public static List tagListVip, tagListSVip;//VIP/SVIP标签
    public static List tagListNormal;//非VIP标签
    /**
     * Names of the four tags in tagListNormal, in the same order.
     */
    public static List tagListNormalName;//非VIP标签

    /**
     * Scales a font size by the screen's aspect ratio as fontSize / fontScale * (height / width).
     * Example: on a 1080 by 2400 screen screenScale is about 2.222, so 14 becomes 14 / 2.0777779 *
     * 2.222, about 14.97. The ratio comes from the first context and is not recomputed on
     * rotation.
     */
    public static float getFontSize(Context context, int fontSize) {
        if (fontScale == 0) {
            fontScale = 2.0777779f;
        }
        if (screenScale == 0) {
            screenScale = 1f * BelvetiaSystemUtil.getHeightPx(context) / BelvetiaSystemUtil.getWidthPx(context);
        }
        return fontSize / fontScale * screenScale;
    }

    /**
     * Converts dp to pixels, rounding to the nearest value: with density 2.75, 50 dp gives 137.5 +
     * 0.5, cast to 138. A null context or a failure returns the dp value unchanged, truncated to
     * int.
     */
    public static int dip2px(Context context, float dpValue) {
        if (context != null) {
            try {
                final float scale = context.getResources().getDisplayMetrics().density;
                return (int) (dpValue * scale + 0.5f);
            } catch (Exception e) {e.printStackTrace();}
        }
        return (int) dpValue;
    }

    /**
     * Reads the platform's "status_bar_height" dimension. A null context falls back to the
     * application. If that is also null, or the lookup throws (an id of 0 makes
     * getDimensionPixelSize throw Resources.NotFoundException), 90 is returned without caching, so
     * the next call tries again.
     */
    public static int getStatusBarHeight(Context context) {
        if (barHeight != 0) {
            return barHeight;
        }
        if (context == null) {
            context = BelvetiaZyBaseAgent.getApplication();
            if (context == null) {return 90;}
        }

        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            barHeight = context.getResources().getDimensionPixelSize(resourceId);
            return barHeight;
        } catch (Exception e) {e.printStackTrace();}
        return 90;
    }

    /**
     * Converts the 375 by 812 dp reference design size to pixels using the given context's
     * density.
     */
    private static void initViewSize(Context context) {
        viewWidth = dip2px(context, 375);
        viewHeight = dip2px(context, 812);
    }

    /**
     * Maps a width given in reference-layout dp onto the real screen as px(width) * screenWidthPx
     * / px(375). Example: density 3 and a 1080 px wide screen turn width 100 into 300 * 1080 /
     * 1125 = 288. Multiplying before dividing keeps integer precision.
     */
    public static int getViewWidth(Context context, int width) {
        if (viewWidth == 0) {
            initViewSize(context);
        }
        return dip2px(context, width) * BelvetiaSystemUtil.getWidthPx(context) / viewWidth;
    }

    /**
     * Returns the field's text, or "" when the view or its Editable is null, so callers never
     * receive null.
     */
    public static String getEditText(EditText editText) {
        if (editText != null) {
            Editable text = editText.getText();
            if (text != null) {
                return text.toString();
            }
        }
        return "";
    }

    /**
     * Same scaling as getViewWidth, but against the screen height minus the status bar, so the 812
     * dp reference maps onto the usable area. Example: a 2400 px tall screen, a 90 px status bar
     * and density 3 turn height 100 into 300 * 2310 / 2436, about 284.
     */
    public static int getViewHeight(Context context, int height) {
        if (viewHeight == 0) {
            initViewSize(context);
        }

        return dip2px(context, height) * (BelvetiaSystemUtil.getHeightPx(context) - getStatusBarHeight(context)) / viewHeight;
    }

    /**
     * Formats epoch milliseconds with the given pattern in the default locale and time zone. Each
     * call builds a new formatter, so calls from different threads do not share one.
     */
    public static String getDate(long time, String str) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(str, Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Returns {year, month 1-12, day, hour 0-23, minute, second} for the current moment, by
     * formatting it and splitting the text again with splitTime.
     */
    public static int[] getCurrentTimeInfo() {
        String time = getDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        return splitTime(time);
    }



    /**
     * Returns the number of days in a month given as 1-based. The day is set to 1 first, so a
     * current day such as 31 cannot roll the month over when a shorter month is set. For February
     * of a leap year this returns 29.
     */
    public static int getMonthMaxDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);//该月天数
    }

    /**
     * Expects exactly "yyyy-MM-dd HH:mm:ss" and returns {year, month, day, hour, minute, second}.
     * Empty input returns null, and non-numeric fields become 0 through toInt. Text without the
     * space, or with fewer fields, throws ArrayIndexOutOfBoundsException.
     */
    public static int[] splitTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String today = time;
        String[] times = today.split(" ");
        String date = times[0];
        String dateTime = times[1];
        String[] dates = date.split("-");
        int year = toInt(dates[0]);
        int month = toInt(dates[1]);
        int day = toInt(dates[2]);
        String[] dataTimes = dateTime.split(":");
        int hour = toInt(dataTimes[0]);
        int minute = toInt(dataTimes[1]);
        int second = toInt(dataTimes[2]);
        return new int[]{year, month, day, hour, minute, second,};
    }

    /**
     * Parses a decimal int. Empty, null or malformed text and values outside int range all give 0,
     * so a failed parse cannot be told apart from a real zero.
     */
    public static int toInt(String i) {
        try {
            if (!TextUtils.isEmpty(i)) {
                return Integer.parseInt(i);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Shows the dialog on the given activity, or else on BelvetiaZyBaseAgent's current activity.
     * If neither is alive, it waits for the agent to supply one through the callback and shows the
     * dialog only if that activity is still alive.
     */
    public static void showRefuseDialog(Activity activity, String content, int gender) {
        if (activity == null || activity.isFinishing()) {
            if ((activity = BelvetiaZyBaseAgent.getActivity()) == null || activity.isFinishing()) {
                BelvetiaZyBaseAgent.getActivity(new BelvetiaCallbackActivity() {
                    @Override
                    public void back(Activity activity) {
                        if (activity != null && !activity.isFinishing()) {
                            startShowRefuseDialog(activity, content);
                        }
                    }
                });
                return;
            }
        }

        startShowRefuseDialog(activity, content);
    }

    /**
     * Builds a full-width, cancelable bottom dialog. The content is trimmed before display, so it
     * must be non-null. The dialog is registered with BusinessHelper.addPageDialog before show,
     * and a failure in either is only printed.
     */
    private static void startShowRefuseDialog(Activity activity, String content) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setContentView(R.layout.lljytcbl_refuse_remind_view)
                .setCancelable(true)
                .fullWidth().fromBottom(true)
                .create();

        ((TextView) dialog.getView(R.id.refuseDialogContent)).setText(content.trim());
        ((TextView)dialog.getView(R.id.refuseDialogIKnow)).setOnClickListener(v -> {
            // Dismissing is guarded on its own, so click tracking still runs if dismiss throws.
            try {
                dialog.dismiss();
            } catch (Exception e) {e.printStackTrace();}
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        try {
            BusinessHelper.addPageDialog(dialog, activity);
            dialog.show();
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Configures the shared top bar. The activity's layout must contain the topViewBack ids, or
     * the casts and setters throw. The height is forced to titleBarH. Colors go through
     * Color.parseColor, which throws IllegalArgumentException on unparseable text. With a null
     * callback, both the back area and the right area finish the activity.
     */
    public static void initBackView(Activity activity, String title, int iconId, boolean isShowDivide,
                                    boolean isShowBack, String backColor, String bgColor, EventCallback callback) {
        if (activity == null) {
            return;
        }

        RelativeLayout rlTopView = (RelativeLayout) activity.findViewById(R.id.topViewBackRlContainer);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rlTopView.getLayoutParams();
        if (titleBarH == 0) {
            titleBarH = AppUtils.dip2px(50f);
        }
        layoutParams.height = titleBarH;
        rlTopView.setLayoutParams(layoutParams);

        RelativeLayout rlBack = (RelativeLayout) activity.findViewById(R.id.topViewBackRlBack);
        ImageView ivBackIcon = (ImageView) activity.findViewById(R.id.topViewBackIvBack);
        // bgColor is applied to both the container and the back area so the two match.
        if (!TextUtils.isEmpty(bgColor)) {
            rlTopView.setBackgroundColor(Color.parseColor(bgColor));
            rlBack.setBackgroundColor(Color.parseColor(bgColor));
        }
        // When isShowBack is true, the back area is hidden and gets no listener. When it is false,
        // the back area is shown, its icon is tinted with backColor and its click is wired.
        if (isShowBack) {
            rlBack.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(backColor)) {
                ivBackIcon.setColorFilter(Color.parseColor(backColor));
            }
            rlBack.setVisibility(View.VISIBLE);
            rlBack.setOnClickListener(v -> {
                if (callback != null) {
                    callback.callback(EventType.TOP_VIEW_BACK);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } else {
                    activity.finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // The right icon area is shown only for a non-zero drawable id. It reports
        // TOP_VIEW_RIGHT_ICON, or finishes the activity when there is no callback.
        if (iconId != 0) {
            RelativeLayout rlRight = (RelativeLayout) activity.findViewById(R.id.topViewBackRlRight);
            rlRight.setVisibility(View.VISIBLE);
            ImageView ivRight = (ImageView) activity.findViewById(R.id.topViewBackIvRight);
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setImageResource(iconId);
            rlRight.setOnClickListener(v -> {
                if (callback != null) {
                    callback.callback(EventType.TOP_VIEW_RIGHT_ICON);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } else {
                    activity.finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // The divider is only ever made visible here. A false flag leaves whatever visibility the
        // layout declares.
        if (isShowDivide) {
            ((RelativeLayout) activity.findViewById(R.id.topViewBackTvCutOffLine)).setVisibility(View.VISIBLE);
        }

        TextView tvTitle = activity.findViewById(R.id.topViewBackTvTitle);
        // backColor also colors the title text, regardless of isShowBack.
        if (!TextUtils.isEmpty(backColor)) {
            tvTitle.setTextColor(Color.parseColor(backColor));
        }
        tvTitle.setText(title);
    }

    /**
     * Shorter variant with no color handling. The back area keeps its layout visibility but always
     * gets the back click handler. The same id and layout-param rules apply as in the full
     * overload.
     */
    public static void initBackView(Activity activity, String title, int iconId, boolean isShowDivide, EventCallback callback) {
        if (activity == null) {
            return;
        }

        RelativeLayout rlTopView = (RelativeLayout) activity.findViewById(R.id.topViewBackRlContainer);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rlTopView.getLayoutParams();
        if (titleBarH == 0) {
            titleBarH = AppUtils.dip2px(50f);
        }
        layoutParams.height = titleBarH;
        rlTopView.setLayoutParams(layoutParams);

        RelativeLayout rlBack = (RelativeLayout) activity.findViewById(R.id.topViewBackRlBack);
        rlBack.setOnClickListener(v -> {
            if (callback != null) {
                callback.callback(EventType.TOP_VIEW_BACK);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            } else {
                activity.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (iconId != 0) {
            RelativeLayout rlRight = (RelativeLayout) activity.findViewById(R.id.topViewBackRlRight);
            rlRight.setVisibility(View.VISIBLE);
            ImageView ivRight = (ImageView) activity.findViewById(R.id.topViewBackIvRight);
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setImageResource(iconId);
            rlRight.setOnClickListener(v -> {
                if (callback != null) {
                    callback.callback(EventType.TOP_VIEW_RIGHT_ICON);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } else {
                    activity.finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        if (isShowDivide) {
            ((RelativeLayout) activity.findViewById(R.id.topViewBackTvCutOffLine)).setVisibility(View.VISIBLE);
        }

        ((TextView) activity.findViewById(R.id.topViewBackTvTitle)).setText(title);
    }

    /**
     * Same as the short overload, plus an optional text button on the right. Here the container's
     * layout params are cast to LinearLayout.LayoutParams rather than MarginLayoutParams, so its
     * parent must be a LinearLayout or a ClassCastException follows.
     */
    public static void initBackView(Activity activity, String title, int iconId, boolean isShowDivide,String backTitle, EventCallback callback) {
        if (activity == null) {
            return;
        }

        RelativeLayout rlTopView = (RelativeLayout) activity.findViewById(R.id.topViewBackRlContainer);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlTopView.getLayoutParams();
        if (titleBarH == 0) {
            titleBarH = AppUtils.dip2px(50f);
        }
        layoutParams.height = titleBarH;
        rlTopView.setLayoutParams(layoutParams);

        RelativeLayout rlBack = (RelativeLayout) activity.findViewById(R.id.topViewBackRlBack);
        rlBack.setOnClickListener(v -> {
            if (callback != null) {
                callback.callback(EventType.TOP_VIEW_BACK);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            } else {
                activity.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TextView tvBckTitle = activity.findViewById(R.id.topViewBackTvTitle);
        tvBckTitle.setText(title);

        if (iconId != 0) {
            RelativeLayout rlRight = (RelativeLayout) activity.findViewById(R.id.topViewBackRlRight);
            rlRight.setVisibility(View.VISIBLE);
            ImageView ivRight = (ImageView) activity.findViewById(R.id.topViewBackIvRight);
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setImageResource(iconId);
            rlRight.setOnClickListener(v -> {
                if (callback != null) {
                    callback.callback(EventType.TOP_VIEW_RIGHT_ICON);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } else {
                    activity.finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        if (isShowDivide) {
            ((RelativeLayout) activity.findViewById(R.id.topViewBackTvCutOffLine)).setVisibility(View.VISIBLE);
        }

        // A non-empty backTitle shows the right text and sets a new click listener on the right
        // area. If iconId was also set, this listener replaces the icon's one, with the same event
        // either way.
        if (!TextUtils.isEmpty(backTitle)) {
            RelativeLayout rlRight = (RelativeLayout) activity.findViewById(R.id.topViewBackRlRight);
            TextView tvRight = activity.findViewById(R.id.topViewBackRightText);
            tvRight.setText(backTitle);
            tvRight.setVisibility(View.VISIBLE);
            rlRight.setVisibility(View.VISIBLE);
            rlRight.setOnClickListener(v -> {
                if (callback != null) {
                    callback.callback(EventType.TOP_VIEW_RIGHT_ICON);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } else {
                    activity.finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public static void showToast(Activity activity, String content) {
        ToastUtil.showToast(activity, content);
    }

    /**
     * A null context is ignored, and the application context is passed on rather than the
     * caller's.
     */
    public static void trackEvent(Context context, String eventId) {
        if (null == context) {
            return;
        }
        BelvetiaUmTrackUtil.trackEvent(context.getApplicationContext(), eventId);
    }

    /**
     * Uses the application held by BelvetiaKBaseAgent, so no context is needed. If getApplication
     * returns null, the call throws NullPointerException.
     */
    public static void trackEvent(String eventId) {
        BelvetiaUmTrackUtil.trackEvent(BelvetiaKBaseAgent.Companion.getApplication().getApplicationContext(), eventId);
    }

    /**
     * Paths without "http" are treated as local names and resolved through DataUtil.getPicPath.
     * The current activity from BelvetiaZyBaseAgent serves as context. An empty path does nothing.
     */
    public static void playVideo(FixedTextureVideoView ijkView, int wh, String path, MsgCallback callback, long sleepTime, int viewHeight) {
        if (!TextUtils.isEmpty(path)) {
            if (!path.contains("http")) {
                path = DataUtil.getPicPath(BelvetiaZyBaseAgent.getApplication(), path);
            }
            playVideo(BelvetiaZyBaseAgent.getActivity(), ijkView, path, wh, callback, sleepTime, viewHeight);
        }
    }

    public static void playVideo(Context context, FixedTextureVideoView ijkView, String path, int wh, MsgCallback callback, long sleepTime, int viewHeight) {
        if (ijkView != null && !TextUtils.isEmpty(path)) {
            HttpProxyCacheServer proxy = BelvetiaMyVideoManager.getProxy(context);
            if (proxy == null) { return; }

            try {
                String proxyUrl = proxy.getProxyUrl(path);
                String url = !TextUtils.isEmpty(proxyUrl) && proxyUrl.contains("file://") ? proxyUrl : path;
                ijkView.setVideoPath(url);
                ijkView.requestFocus();
                // Returning true tells the player the error was handled after playback is stopped.
                ijkView.setOnErrorListener((player, what, extra) -> {
                    ijkView.stopPlayback();
                    return true;
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This listener is attached outside the try, so it is still set when setVideoPath
            // threw.
            ijkView.setOnPreparedListener(iMediaPlayer -> {
                try {
                    iMediaPlayer.setLooping(true);
                    iMediaPlayer.start();
                    iMediaPlayer.setVolume(0, 0);
                } catch (Exception e) {e.printStackTrace();}
                iMediaPlayer.setOnInfoListener((iMediaPlayer1, what, extra) -> {
                    // Info code 3 is the only one forwarded, as onUpdate(1). Every info event is
                    // reported as handled.
                    if (what == 3 && callback != null) {
                        callback.onUpdate(1);
                    }
                    return true;
                });

                // On each size change, playback pauses, the view is fixed to wh by viewHeight (or
                // to a wh square when viewHeight is not positive), redrawn and restarted. The
                // reported video width and height do not enter the size.
                iMediaPlayer.setOnVideoSizeChangedListener((iMediaPlayer12, width, height) -> {
                    iMediaPlayer12.pause();
                    if (viewHeight > 0) {
                        ijkView.setFixedSize(wh, viewHeight); //设置 View 大小
                    } else {
                        ijkView.setFixedSize(wh, wh); //设置 View 大小
                    }
                    ijkView.invalidate();
                    iMediaPlayer12.start();
                });
            });
        }
    }

    /**
     * Copies plain text labeled "text" and shows a fixed success toast. A null activity or a
     * missing clipboard service throws inside the try and is only printed, so nothing is copied.
     */
    public static void copyData(Activity activity, String text) {
        try {
            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("text", text);
            cmb.setPrimaryClip(mClipData);
            showToast(activity, "复制成功");
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Same as the overload above, but shows a caller-supplied toast message.
     */
    public static void copyData(Activity activity, String text, String message) {
        try {
            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("text", text);
            cmb.setPrimaryClip(mClipData);
            showToast(activity, message);
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Reports whether a file exists at path, and an empty path counts as missing. A missing file
     * also shows an upload-failure toast, so every caller that gets false has already shown it.
     */
    public static boolean hasFile(String path) {
        boolean hasPath = false;
        try {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                hasPath = file.exists();
            }
        } catch (Exception e) {e.printStackTrace();}

        if (!hasPath) {
            ToastUtil.showToast("图片上传异常，请稍后重试");
        }

        return hasPath;
    }

    /**
     * Compresses an image asynchronously through BelvetiaPicManager. When the file is missing, the
     * callback gets null straight away, after hasFile's toast. A null or String result falls back
     * to the original file, a File result is used as is, and any other type yields null. The
     * chosen file must still exist, or the callback gets null.
     */
    public static void compressImage(String path, BelvetiaCallbackFile callback) {
        if (!hasFile(path)) {
            if (callback != null) {
                callback.onBack(null);
            }
            return;
        }

        BelvetiaPicManager.INSTANCE.compressor(path, new talnobex.com.zysj.mjy.callback.CallBackObj() {
            @Override
            public void back(Object object) {
                File file = null;
                if (object == null || object instanceof String) {
                    file = new File(path);
                } else if (object instanceof File) {
                    file = (File) object;
                }

                if (callback != null) {
                    if (file != null && file.exists()) {
                        callback.onBack(file);
                    } else {
                        callback.onBack(null);
                    }
                }
            }
        });
    }

    /**
     * Relative paths without "http" get DataUtil.getSourceDomain prefixed, and absolute ones pass
     * through. Input that AppUtils.isEmpty judges empty becomes null. Example: "img/a.png" becomes
     * the domain followed directly by "img/a.png", so the domain must carry any separator it
     * needs.
     */
    public static String getUrlPath(Context context, String url) {
        if (!AppUtils.isEmpty(url)) {
            if (!url.contains("http")) {
                url = DataUtil.getSourceDomain(context) + url;
            }
        } else {
            url = null;
        }

        return url;
    }

    /**
     * Starts only when the view is not already animating, so repeated calls do not call
     * startAnimation again.
     */
    public static void playAnimation(SVGAImageView svgaImageView) {
        try {
            if (svgaImageView != null && !svgaImageView.isAnimating()) {
                svgaImageView.startAnimation();
            }
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Stops and clears the animation only while it runs; otherwise does nothing.
     */
    public static void stopAnimation(SVGAImageView svgaImageView) {
        try {
            if (svgaImageView != null && svgaImageView.isAnimating()) {
                svgaImageView.stopAnimation();
                svgaImageView.clearAnimation();
            }
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * True only when the activity is non-null, not finishing and not destroyed.
     */
    public static boolean isActivityRunning(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (activity.isDestroyed()) {
            return false;
        }
        return true;
    }

    /**
     * Code 5 calls setLoginSuccessBusiness, marks the login state and opens the home page. Any
     * other code calls setRegisterWithAccountID and opens the register page. Base-info state and
     * the register state are stored before either page opens. Device initialisation runs first
     * when isActiveRegisterTogether is true.
     */
    public static void loginAfterLogicNew(long uid, int resultCode) {
        AppUtils.cacheBaseInfoState(resultCode);

        if (BelvetiaInitConfig.isActiveRegisterTogether()) {
            BelvetiaDeviceHelper.INSTANCE.initReYun();
        }

        if (resultCode != 5) {
            BelvetiaTrackAgent.setRegisterWithAccountID(uid);
        } else {
            BelvetiaTrackAgent.setLoginSuccessBusiness(uid);
        }

        CacheData.INSTANCE.getVerifyType();
        BelvetiaRegisterPageData.setRegisterState(resultCode);
        if (resultCode != 5) {
            startRegisterActivity(BelvetiaZyBaseAgent.getActivity(), false, 66);
        } else {
            BelvetiaCacheDataUtils.INSTANCE.setLoginState(true);
            BelvetiaLoginManger.startHomeActivity(BelvetiaZyBaseAgent.getActivity(), 6, true, 66);
        }
    }

    /**
     * Cached user id, 0 when not yet loaded. The static block and resetUserId both set it back to
     * 0.
     */
    private static long userId;
    private static long userGender = -1;

    /**
     * A stored id of 0 is not cached, so each call rereads CacheData until a non-zero id is found.
     */
    public static long getUserId() {
        if (userId == 0) {
            userId = CacheData.INSTANCE.getMUserId();
        }
        return userId;
    }

    private static Resources resources;

    /**
     * The Resources object from the first non-null activity is kept and reused for every later
     * lookup. Ids are resolved in the "com.jaltavel.mjy" package, and 0 means not found.
     */
    public static int getResourceId(Activity context, String id) {
        if (resources == null && context != null) {
            resources = context.getResources();
        }
        if (resources != null) {
            return resources.getIdentifier(id, "id", "com.jaltavel.mjy");
        }
        return 0;
    }

    /**
     * Sets a single-line, end-ellipsized name with a style chosen by priority: SVIP, then VIP,
     * then black. An empty name or a null view changes nothing, so the view keeps its previous
     * text and style.
     */
    public static void setNickName(String nickName, TextView tvName, boolean isShowVip, boolean isSVip) {
        if (!TextUtils.isEmpty(nickName) && tvName != null) {
            tvName.setMaxLines(1);
            tvName.setEllipsize(TextUtils.TruncateAt.END);
            tvName.setText(nickName);

            if (isSVip) {
                AppUtils.setTextViewStylesSVip(tvName);
            } else if (isShowVip) {
                AppUtils.setTextViewStyles(tvName);
            } else {
                AppUtils.setTextViewStylesBlack(tvName);
            }
        }
    }

    /**
     * Adds a maximum width in ems, plus a white style for chat when neither VIP flag is set. The
     * priority is SVIP, VIP, chat white, then black.
     */
    public static void setNickName(String nickName, TextView tvName, boolean isShowVip, boolean isSVip, int ems, boolean chat) {
        if (!TextUtils.isEmpty(nickName) && tvName != null) {
            tvName.setMaxEms(ems);
            tvName.setMaxLines(1);
            tvName.setEllipsize(TextUtils.TruncateAt.END);
            tvName.setText(nickName);

            if (isSVip) {
                AppUtils.setTextViewStylesSVip(tvName);
            } else if (isShowVip) {
                AppUtils.setTextViewStyles(tvName);
            } else if (chat){
                AppUtils.setTextViewStylesWhite(tvName);
            } else {
                AppUtils.setTextViewStylesBlack(tvName);
            }
        }
    }

    /**
     * Same priority as the ems overload, without limiting the width.
     */
    public static void setNickName(String nickName, TextView tvName, boolean isShowVip, boolean isSVip, boolean chat) {
        if (!TextUtils.isEmpty(nickName) && tvName != null) {
            tvName.setMaxLines(1);
            tvName.setEllipsize(TextUtils.TruncateAt.END);
            tvName.setText(nickName);

            if (isSVip) {
                AppUtils.setTextViewStylesSVip(tvName);
            } else if (isShowVip){
                AppUtils.setTextViewStyles(tvName);
            } else if (chat) {
                AppUtils.setTextViewStylesWhite(tvName);
            } else {
                AppUtils.setTextViewStylesBlack(tvName);
            }
        }
    }

    /**
     * Prefers App's context and falls back to the application held by BelvetiaZyBaseAgent. It
     * returns null only when reading App's context throws.
     */
    public static Context getContext() {
        try {
            Context context = App.Companion.getContext();
            if (context == null) {
                return BelvetiaZyBaseAgent.getApplication();
            }
            return context;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes two epoch-millisecond values as decimal strings and tells whether they fall on the
     * same calendar day in the default time zone. Each value is formatted and parsed back at
     * second precision before the comparison. Non-numeric input is caught and yields false. Two
     * values one hour apart count as the same day unless that hour crosses local midnight.
     */
    public static boolean isSameData(String create_time, String last_time) {
        try {
            Calendar calendar = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            Long create_times = new Long(create_time).longValue();
            Long last_times = new Long(last_time).longValue();
            String create_dates = sdf.format(create_times);
            String last_dates = sdf2.format(last_times);
            Date create_data = sdf.parse(create_dates);
            Date last_data = sdf2.parse(last_dates);
            calendar.setTime(create_data);
            calendar2.setTime(last_data);
            return isSameDay(calendar, calendar2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Compares era, year and day of year, so the same date in different years never matches. A
     * null argument gives false.
     */
    public static boolean isSameDay(Calendar calDateA, Calendar calDateB) {
        return calDateA != null && calDateB != null
                && calDateA.get(Calendar.ERA) == calDateB.get(Calendar.ERA)
                && calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR)
                && calDateA.get(Calendar.DAY_OF_YEAR) == calDateB.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Streams the source into the target in 1 KB chunks, creating or overwriting the target. read
     * returns -1 at end of file, which ends the loop. Errors are printed, not thrown.
     */
    public static void copyFileToTargetFile(File sourceFiile, File targetFile) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(sourceFiile);
            out = new FileOutputStream(targetFile);
            byte[] bytes = new byte[1024];
            int length;
            while ((length = in.read(bytes)) > 0) {
                out.write(bytes, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {e.printStackTrace();}
        }
    }

    /**
     * Long counterpart of toInt: empty, null or malformed text gives 0.
     */
    public static long toLong(String i) {
        try {
            if (!TextUtils.isEmpty(i)) {
                return Long.parseLong(i);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Opens the real-name page with "source" and "fromActivity" extras and does not finish the
     * caller. A null activity does nothing.
     */
    public static void goToRealNameVerifyWoman(Activity activity, String fromActivity, String source) {
        if (activity == null) {return;}
        Map map = new HashMap();
        map.put("source", source);
        map.put("fromActivity", fromActivity);
        AppUtils.startActivity(activity, BelvetiaRealNameVerifyWomanActivity.class, map, false);
    }

    /**
     * When AppUtils.isPageFinish reports the caller gone, the page opens from whichever activity
     * BelvetiaZyBaseAgent later supplies, and isFinish then applies to that activity.
     */
    public static void goToRealNameVerifyMan(Activity activity, String page, String source, boolean isFinish, String backActivity) {
        if (AppUtils.isPageFinish(activity)) {
            BelvetiaZyBaseAgent.getActivity(new BelvetiaCallbackActivity() {
                @Override
                public void back(Activity activity) {
                    startGoToRealNameVerifyMan(activity, page, source, isFinish, backActivity);
                }
            });
        } else {
            startGoToRealNameVerifyMan(activity, page, source, isFinish, backActivity);
        }
    }

    private static void startGoToRealNameVerifyMan(Activity activity, String page, String source, boolean isFinish,  String backActivity) {
        Map map = new HashMap();
        map.put("source", source);
        map.put("fromActivity", page);
        // A non-empty backActivity overwrites page under the same "fromActivity" key, so only one
        // of the two reaches the page.
        if (!TextUtils.isEmpty(backActivity)) {
            map.put("fromActivity", backActivity);
        }
        AppUtils.startActivity(activity, BelvetiaRealNameVerifyWomanActivity.class, map, false);

        if (!isFinish) {
            return;
        }
        // Both real-name overloads open BelvetiaRealNameVerifyWomanActivity. When the caller is
        // already that page, it is not finished.
        if (TextUtils.equals(BelvetiaRealNameVerifyWomanActivity.class.getSimpleName(), activity.getClass().getSimpleName())) {
            return;
        }
        activity.finish();
    }

    /**
     * A non-empty young-mode key opens the close page and returns true, telling the caller to stop
     * its own flow. Otherwise it returns false and shows nothing.
     */
    public static boolean checkYoungModel(Activity activity) {
        if (!TextUtils.isEmpty(BelvetiaCacheData3.INSTANCE.getYoungModelKey())) {
            activity.startActivity(new Intent(activity, BelvetiaYoungModeClosePage.class));
            return true;
        }
        return false;
    }

    /**
     * Opens the customer web page on the top activity. When no online URL is cached, a default
     * help URL carrying the user id is built instead. Nothing happens without a top activity.
     */
    public static void startCustomerWeb() {
        Activity activity = ActivityUtils.INSTANCE.getTopActivity();
        if (activity == null) {return;}
        String onlineCustomUrl = BelvetiaCacheData3.INSTANCE.getOnlineCustomUrl();
        if (TextUtils.isEmpty(onlineCustomUrl)) {
            onlineCustomUrl = "https://support.service-host.example/help-feedback/index.html?appid="+"YOUR_APP_ID"+"&uid="+CacheData.INSTANCE.getMUserId();
        }
        Map map = new HashMap();
        map.put("myWebUrl", onlineCustomUrl);
        AppUtils.startActivity(activity, BelvetiaCustomerWebFcfddbaf.class, map);
    }

    /**
     * Opens the cached URL in MyWebPage without finishing the caller. Nothing happens when no URL
     * is cached.
     */
    public static void jumpToGoddessWebView(Activity activity) {
        String qualityGoddessUrl = CacheData.INSTANCE.getQualityGoddessUrl();

        if (!TextUtils.isEmpty(qualityGoddessUrl)) {
            jumpToMyWebPage(activity, qualityGoddessUrl, "优质女神", false);
        }
    }

    /**
     * Finds an image's content URI by matching only the file name after the last "/" against
     * DISPLAY_NAME. Images with the same name in different folders therefore resolve to the first
     * row returned. Example: "/x/y/a.jpg" is looked up as "a.jpg". No match, a null cursor or any
     * error gives null.
     */
    public static Uri getMediaUriFromPath(Context context, String path) {
        Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try {
            Cursor cursor = context.getContentResolver().query(mediaUri, null, MediaStore.Images.Media.DISPLAY_NAME + "= ?",
                    new String[]{path.substring(path.lastIndexOf("/") + 1)}, null);
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                Uri originUri = ContentUris.withAppendedId(mediaUri, id);
                cursor.close();
                return originUri;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Opens MyWebPage with the URL under "myWebUrl" and the title under CommonWeb.WEB_TITLE.
     */
    public static void jumpToMyWebPage(Activity activity, String url, String title, boolean finish) {
        Map map = new HashMap();
        map.put("myWebUrl", url);
        map.put(CommonWeb.WEB_TITLE, title);
        toMyWebPage(activity, map, finish);
    }

    /**
     * Appends "?userId=" and the cached id directly, so url must not already have a query string,
     * or the result holds a second "?".
     */
    public static void jumpToMyWebPageUserId(Activity activity, String url, String title, boolean finish) {
        Map map = new HashMap();
        map.put("myWebUrl", url+"?userId="+CacheData.INSTANCE.getMUserId());
        map.put(CommonWeb.WEB_TITLE, title);
        toMyWebPage(activity, map, finish);
    }
    /**
     * Same as the overload above, and also passes the web type as its String.valueOf text under
     * CommonWeb.WEB_TYPE.
     */
    public static void jumpToMyWebPageUserId(Activity activity, String url, String title, boolean finish,BelvetiaWebType webType) {
        Map map = new HashMap();
        map.put("myWebUrl", url+"?userId="+CacheData.INSTANCE.getMUserId());
        map.put(CommonWeb.WEB_TITLE, title);
        map.put(CommonWeb.WEB_TYPE, String.valueOf(webType));
        toMyWebPage(activity, map, finish);
    }

    /**
     * Opens MyWebPage with map as extras and finishes the caller when finish is true.
     */
    public static void toMyWebPage(Activity activity, Map map, boolean finish) {
        AppUtils.startActivity(activity, MyWebPage.class, map, finish);
    }


    /**
     * Looks up the friend remark for one user through the IM friendship manager and reports it
     * asynchronously. The callback gets null on error, when no remark is set, or when the remark
     * equals nickName. A non-null value is therefore a remark that differs from the nickname. If
     * several results come back, the last non-null friend info wins.
     */
    public static void getRemarkName(long userId, String nickName, CallBackObj callBack) {
        List<String> userIDList = Collections.singletonList(userId + "");
        V2TIMManager.getFriendshipManager().getFriendsInfo(userIDList, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                String remark = "";
                for (V2TIMFriendInfoResult v2TIMFriendInfoResult : v2TIMFriendInfoResults) {
                    if (v2TIMFriendInfoResult == null) {continue;}
                    V2TIMFriendInfo v2TIMFriendInfo = v2TIMFriendInfoResult.getFriendInfo();
                    if (v2TIMFriendInfo == null) {continue;}
                    remark = v2TIMFriendInfo.getFriendRemark();
                }

                if (callBack != null) {
                    if (TextUtils.isEmpty(remark)) {
                        callBack.onBack(null);
                    } else if (remark.equals(nickName)) {
                        callBack.onBack(null);
                    } else {
                        callBack.onBack(remark);
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                if (callBack != null) {
                    callBack.onBack(null);
                }
            }
        });
    }

    /**
     * Cuts text to maxLength characters and adds "...". Empty or short text is returned unchanged.
     * Example: ("abcdefgh", 5) gives "abcde...", so the result can be up to maxLength + 3 long.
     */
    public static String subStringEnd(String text, int maxLength) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        if (text.length() <= maxLength) {
            return text;
        }

        return text.substring(0, maxLength) + "...";
    }

    /**
     * Inflates the closed-video view with no parent and writes bgUrl as text into both its large
     * and small TextViews. It returns null when the activity is finishing or inflation fails.
     */
    public static View getVideoCloseViewBg(Activity activity, String bgUrl) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        try {
            View view = activity.getLayoutInflater().inflate(R.layout.lljytcbl_video_close_view, null);
            TextView tvBackgroundBefore = view.findViewById(R.id.videoCloseTvBig);
            TextView tvBackgroundAfter = view.findViewById(R.id.videoCloseTvSmall);
            tvBackgroundBefore.setText(bgUrl);
            tvBackgroundAfter.setText(bgUrl);
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Formats seconds as mm:ss, or as h:mm:ss from one hour on, and the hour is not zero-padded.
     * Examples: 7 gives "00:07", 125 gives "02:05", 3600 gives "1:00:00", and 3725 (62 minutes)
     * gives "1:02:05".
     */
    public static String formatTime(int time) {
        String formatTime = "00:00";
        if (time < 60) {
            if (time < 10) {
                formatTime = "00:" + "0" + time;
            } else {
                formatTime = "00:" + time;
            }
        } else {
            int minute = time / 60;
            int second = time % 60;
            String secondStr;
            if (second < 10) {
                secondStr = "0" + second;
            } else {
                secondStr = second + "";
            }

            String minuteStr = "";
            String hourStr = "";
            if (minute < 10) {
                minuteStr = "0" + minute;
            } else if (minute < 60) {
                minuteStr = minute + "";
            } else if (minute == 60) {
                minuteStr = "00";
                hourStr = "1";
            } else {
                int hour = minute / 60;
                int restMinute = minute % 60;
                minuteStr = restMinute < 10 ? "0" + restMinute : restMinute + "";
                hourStr = hour + "";
            }

            if (TextUtils.isEmpty(hourStr)) {
                formatTime = minuteStr + ":" + secondStr;
            } else {
                formatTime = hourStr + ":" + minuteStr + ":" + secondStr;
            }
        }
        return formatTime;
    }

    /**
     * Parses a gift message. The outer object supplies "type" and a "data" field holding the gift
     * fields, either as a nested object or as JSON text, since optString returns JSON text in both
     * cases. Missing optional fields become 0 or "". Empty input or empty data gives null.
     */
    public static BelvetiaGiftInfoBean parseGift(String info) {
        if (TextUtils.isEmpty(info)) {
            return null;
        }
        JSONObject object;
        try {
            object = new JSONObject(info);
            BelvetiaGiftInfoBean giftInfoBean = new BelvetiaGiftInfoBean();
            giftInfoBean.setType(object.optInt("type"));
            String data = object.optString("data");
            if (TextUtils.isEmpty(data)) {
                return null;
            }

            JSONObject dataInfo = new JSONObject(data);
            giftInfoBean.setAimsName(dataInfo.optString("aimsName"));
            giftInfoBean.setGiftId(dataInfo.optInt("giftId"));
            giftInfoBean.setGiftName(dataInfo.optString("giftName"));
            giftInfoBean.setGiftNum(dataInfo.optInt("giftNum"));
            giftInfoBean.setGiftPrice(dataInfo.optInt("giftPrice"));
            giftInfoBean.setGiftUrl(dataInfo.optString("giftUrl"));
            // "giftType" feeds both the group id here and the gift type further down.
            giftInfoBean.setGroupId(dataInfo.optInt("giftType"));
            giftInfoBean.setKey(dataInfo.optString("key"));
            giftInfoBean.setSenderId(dataInfo.optString("senderId"));
            giftInfoBean.setSenderLog(dataInfo.optString("senderLog"));
            // senderName is read with getString, so a missing senderName throws JSONException and
            // the whole parse returns null.
            giftInfoBean.setSenderName(dataInfo.getString("senderName"));
            giftInfoBean.setSendtype(dataInfo.optInt("sendtype"));
            giftInfoBean.setUserAvatarLv(dataInfo.optInt("userAvatarLv"));
            giftInfoBean.setUserId(dataInfo.optString("userId"));
            giftInfoBean.setUserInLiveType(dataInfo.optInt("userInLiveType"));
            giftInfoBean.setUserLv(dataInfo.optInt("userLv"));
            giftInfoBean.setGiftType(dataInfo.optInt("giftType"));
            return giftInfoBean;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toString(int userId) {
        return userId + "";
    }

    public static String toString(long userId) {
        return String.valueOf(userId);
    }

    /**
     * A negative status or a null view leaves the icon untouched. Status 0 hides it with GONE, and
     * any positive value shows it.
     */
    public static void setGiftTagStatus(int giftTagStatus, ImageView ivIcon) {
        if (giftTagStatus < 0) {
            return;
        }
        if (ivIcon == null) {
            return;
        }
        if (giftTagStatus == 0) {
            ivIcon.setVisibility(View.GONE);
        } else {
            ivIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the video-calling flag before recycling the IM agent.
     */
    public static void recycleOnLoginPage() {
        Constants.videoCalling = false;
        IMAgent.recycle();
    }

    /**
     * When the config flag is on, FLAG_SECURE keeps the window out of screenshots and off
     * non-secure displays.
     */
    public static void forbidVideoPage(Activity activity) {
        if (BelvetiaInitConfig.VIDEO_PAGE_FORBID) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Opens the home page for a notification. The source intent must carry a "userId" extra that
     * parses to a non-zero long; otherwise nothing happens. Both notify flags are set before the
     * chat info and chat extras are attached.
     */
    public static void startHomeActivity(Activity activity, Intent intent) {
        Intent page = new Intent(activity, HomePage.class);
        BelvetiaChatInfo info = new BelvetiaChatInfo();
        long userId = AppUtil.toLong(intent.getStringExtra("userId"));
        if (userId == 0) {return;}

        Constants.openHomeByNotify1 = true;
        Constants.openHomeByNotify2 = true;
        info.setId(intent.getStringExtra("userId"));
        info.setChatName(intent.getStringExtra("userName"));
        info.setType(1);

        page.putExtra("chat_info", info);
        page.putExtra("chatGroupId", intent.getStringExtra("groupId"));
        page.putExtra("chatUserId", intent.getStringExtra("userId"));
        page.putExtra("chatUserName", intent.getStringExtra("userName"));
        page.putExtra("fromPage", "notify");
        // A timestamp action makes each intent differ under Intent.filterEquals, so it is not
        // matched with an earlier identical intent. NEW_TASK with CLEAR_TASK starts the home page
        // in a fresh task.
        page.setAction(System.currentTimeMillis() + "");
        page.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        new BelvetiaHomePageManager2().startExistHomePage(activity, page);
    }

    /**
     * Handles a call push by checking, in order: event type 3 stops the ringtone and posts
     * BelvetiaVideoStart with code 0, event type 6 reports the line busy, and message type 5
     * clears the calling flag, stops the ringtone and posts with code 5. The first match returns,
     * so the order matters. Only when none match and the timestamp is non-zero does isOutCallTime
     * run.
     */
    public static void startAnswerActivity(BelvetiaImMsgPushInfo pushInfo) {
        if (pushInfo.getEventType() == 3) {
            Constants.answerRing = false;
            BelvetiaRingToneHelper.Companion.getInstance().stop("49");
            EventBus.getDefault().post(new BelvetiaVideoStart(pushInfo.getUserId(), 0, "AppUtl start1"));
            return;
        }

        if (pushInfo.getEventType() == 6) {
            App.Companion.sCall().lineBusy(pushInfo.getInviteId(), pushInfo.getUserId());
            return;
        }

        if (pushInfo.getMsgType() == 5) {
            IMAgent.isCalling = false;
            Constants.answerRing = false;
            BelvetiaRingToneHelper.Companion.getInstance().stop("50");
            EventBus.getDefault().post(new BelvetiaVideoStart(pushInfo.getUserId(), 5, "AppUtl start2"));
            return;
        }

        if (pushInfo.getMsgTimeStamp() == 0) {
            return;
        }
        BelvetiaCallComing.isOutCallTime(pushInfo.getMsgTimeStamp());
    }

    /**
     * Opens the home page with the "notify" source extra and finishes the caller when asked.
     * Failures are only printed.
     */
    public static void startHomeFromNotify(Activity activity, boolean finish) {
        try {
            Intent page = new Intent(activity, HomePage.class);
            page.putExtra("fromPage", "notify");
            activity.startActivity(page);
            if (finish) {
                activity.finish();
            }
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * A URL containing the marker is replaced by a fixed page carrying the user id. Any other URL,
     * including empty or null, is returned unchanged.
     */
    public static String getWebUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.contains("2022NewYear")) {
            url = "https://h5.app-host.example/oneForone/2022NewYear.html?userId=" + CacheData.INSTANCE.getMUserId();
        }

        return url;
    }

    /**
     * Opens chat from the current activity of BelvetiaZyBaseAgent and passes the id as a string.
     */
    public static void startChatActivity(long uid, String age, String sex, String birth) {
        BelvetiaIMNAgent.startChatActivity(BelvetiaZyBaseAgent.getActivity(), AppUtil.toString(uid), age, sex, birth);
    }

    /**
     * Restarts the answer flow only when all of these hold: an activity is given, no calling page
     * is up, the recharge dialog was clicked while a call is active, and the page name is
     * non-empty and contains no entry of filterPageList.
     */
    public static void restartAnswerActivity(Activity activity) {
        if (activity == null) { return; }
        if (PageManager.isCallingPage()) {return;}

        if (Constants.isClickRechargeDialog && IMAgent.isCalling) {
            String pageName = AppUtils.getPageName(activity);
            if (TextUtils.isEmpty(pageName)) { return; }
            for (String filterPage : (List<String>) filterPageList) {
                if (pageName.contains(filterPage)) {
                    return;
                }
            }

            // The flag is cleared before the restart, so even a throwing restartAnswer is not
            // retried on the next call.
            Constants.isClickRechargeDialog = false;
            try {
                CallAgent.restartAnswer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Trims the cached accost messages, stored as JSON objects each followed by a comma. The
     * trailing comma is dropped and the rest is wrapped as {"a":[...]} for Gson. The list is
     * reversed so the loop starts from the entries stored last, and entries with an empty "c" are
     * skipped. Once 51 usable entries are collected, they are reversed back to stored order and
     * written again as comma-terminated text. With 50 or fewer usable entries, the cache stays as
     * it is.
     */
    public static void getAccostAide50Data() {
        talnobex.com.zysj.mjy.data.CacheData cacheData = talnobex.com.zysj.mjy.data.CacheData.INSTANCE;

        if (TextUtils.isEmpty(cacheData.getAccost_msg())) {
            return;
        }

        String jsonStr = "{\"a\":[" + cacheData.getAccost_msg().substring(0, cacheData.getAccost_msg().length() - 1) + "]}";
        QuickAccostUserResultlist accostUserResultlist = new Gson().fromJson(jsonStr, QuickAccostUserResultlist.class);
        if (accostUserResultlist == null || accostUserResultlist.getA() == null) { return; }

        List<QuickAccostUserResult> list = new ArrayList<>();
        Collections.reverse(accostUserResultlist.getA());
        for (QuickAccostUserResult result : accostUserResultlist.getA()) {
            if (result.getC() == null || result.getC().size() <= 0) {
                continue;
            }

            list.add(result);
            if (list.size() > 50) {
                String msg = new Gson().toJson(list);
                Collections.reverse(list);
                // The substring strips the surrounding "[" and "]". msg has the same length as the
                // reversed list's JSON, since reversing only reorders the elements. Example:
                // "[{..},{..}]" becomes "{..},{..}", and then a comma is appended.
                cacheData.setAccost_msg(new Gson().toJson(list).substring(1, msg.length() - 1) + ",");
                break;
            }
        }
    }

    /**
     * Maps an index to index * 9 / 100: 10 gives 0.9 and 100 gives 9.0. Negative indexes give 0.
     */
    public static Float getBeautyFloat(int index) {
        if (index < 0) {return 0.0f;}

        return (float) (index * 1.0 * 9 / 100);
    }

    public static void restartApp2(Activity activity) {
        AppUtils.restartApp2(activity);
    }

    /**
     * When CallAgent.isOutTime is set, a reminder dialog is shown and given call. Otherwise
     * call.onBack(0) runs at once.
     */
    public static void checkCallOut(Activity activity, CallbackInt call) {
        if (CallAgent.isOutTime) {
            new DialogStyle2().show(activity, "通话提醒",
                    "由于对方当前手机时间不是正确的北京时间，暂时无法接听视频。请提醒ta在“设置->日期和时间”页面打开“自动设置时间”开关后再试", "我知道了", call);
        } else {
            call.onBack(0);
        }
    }

    /**
     * Gender 0 reads one cached config and other genders read the other. The stay dialog is shown
     * only when the config parses and its "a" flag is true. In every other case
     * callback.onUpdate(1) runs immediately, so callback must be non-null.
     */
    public static void isShowSecondStay(Activity activity, int gender, MsgCallback callback) {
        String value = "";
        if (gender == 0) {
            value = CacheData.INSTANCE.getSecondStayInfo();
        } else {
            value = CacheData.INSTANCE.getSecondStayInfoMan();
        }
        if (TextUtils.isEmpty(value)) {
            callback.onUpdate(1);
            return;
        }
        KeepPopupData bean = new BelvetiaSecondStayDialog().fromJsonKeepData(value);
        if (bean != null) {
            if (bean.getA()) {
                if (gender == 0) {
                    new BelvetiaSecondStayDialog().showRegisterInfoStayDialog2(activity, callback);
                } else {
                    new BelvetiaSecondStayDialog().showRegisterInfoStayManDialog2(activity, callback);
                }
            } else {
                callback.onUpdate(1);
            }
        } else {
            callback.onUpdate(1);
        }
    }

    /**
     * Starts the register page with startActivity, records the enter-information track event and
     * finishes the caller when asked.
     */
    public static void startRegisterActivity(Activity context, boolean finish, int requestCode) {
        try {
            context.startActivity(new Intent(context, BelvetiaRegisterPageStyle2.class));
            BelvetiaShenCeTrackHelper.INSTANCE.enterInformation();
            if (finish) {
                context.finish();
            }
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Reuses the given intent with its extras but retargets it to the login page. A null intent
     * gets a fresh one.
     */
    public static void startLoginActivity(Activity context, Intent intent, boolean finish, int requestCode) {
        try {
            if (intent == null) {
                intent = new Intent(context, LoginPageNew.class);
            } else {
                intent.setClass(context, LoginPageNew.class);
            }
            context.startActivity(intent);
            if (finish) {
                context.finish();
            }
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Unlike startLoginActivity, a non-null intent is started as given, without retargeting it to
     * HomePage.
     */
    public static void startHomeActivity(Activity context, Intent intent, boolean finish, int requestCode) {
        try {
            if (intent == null) {
                intent = new Intent(context, HomePage.class);
                intent.setClass(context, HomePage.class);
            }
            context.startActivity(intent);
            if (finish) {
                context.finish();
            }
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Returns Settings.Secure.ANDROID_ID, or null when the lookup throws.
     */
    public static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Clears the cached user fields, so the next getUserId rereads CacheData.
     */
    public static void resetUserId() {
        userId = 0;
        userGender = -1;
    }

    /**
     * A real-person verify switch value of 3 opens the verify centre page by name on the current
     * activity, if it is alive. Any other value goes through AuthedRouter.
     */
    public static void startRealPersonPage() {
        if (SwitchHelper.INSTANCE.getRealPersonVerify() == 3) {
            Activity activity = BelvetiaZyBaseAgent.getActivity();
            if (!AppUtils.isPageFinish(activity)) {
                AppUtils.startActivity(activity, null, "VerifyCentrePage");
            }
            return;
        }

        AuthedRouter.INSTANCE.launchRealPersonActivity();
    }

    /**
     * Parses a fixed system-notice JSON literal, adds a push title and content to its body and
     * maps the result to SystemMsg with Gson.
     */
    public static void parseSystem() {
        try {
            JSONObject json = new JSONObject("{\n" +
                    "\t\"body\": {\n" +
                    "\t\t\"content\": \"欢迎来到真实交友平台，让单身生活不寂寞~<br \\/>立刻上传本人头像，真实面貌会吸引异性主动联系；<br \\/>完善个人资料，帮您精准匹配到合适交友对象；<br \\/>现在发布动态，分享生活场景赢得更多异性青睐。<br \\/>可主动发信或通话联系心仪对象，送礼物会让情感升温哦~<br \\/>百度一下\",\n" +
                    "\t\t\"contentHrefList\": [{\n" +
                    "\t\t\t\"end\": 29,\n" +
                    "\t\t\t\"page\": 3,\n" +
                    "\t\t\t\"start\": 23,\n" +
                    "\t\t\t\"url\": \"\"\n" +
                    "\t\t}, {\n" +
                    "\t\t\t\"end\": 51,\n" +
                    "\t\t\t\"page\": 3,\n" +
                    "\t\t\t\"start\": 47,\n" +
                    "\t\t\t\"url\": \"\"\n" +
                    "\t\t}, {\n" +
                    "\t\t\t\"end\": 73,\n" +
                    "\t\t\t\"page\": 10,\n" +
                    "\t\t\t\"start\": 69,\n" +
                    "\t\t\t\"url\": \"\"\n" +
                    "\t\t}],\n" +
                    "\t\t\"desc\": \"这里是缩略消息\",\n" +
                    "\t\t\"imgJumpUrl\": \"https:\\/\\/www.baidu.com\",\n" +
                    "\t\t\"imgUrl\": \"https:\\/\\/oss.app-host.example\\/res\\/banner\\/banner_1683254983.png\",\n" +
                    "\t\t\"msgId\": \"3323a2bb7ea9412998229c4ab0e5c5f7\",\n" +
                    "\t\t\"random\": 1686907127276,\n" +
                    "\t\t\"timeStamp\": 1686907127,\n" +
                    "\t\t\"unReadState\": 0\n" +
                    "\t},\n" +
                    "\t\"type\": \"SystemNotice\",\n" +
                    "\t\"uid\": \"766997499A38CF840F2430C51BD4AE1F\"\n" +
                    "}");
            // body is read as text and parsed again so fields can be added before it is put back.
            String optString = json.optString("body");
            JSONObject jsonObject = new JSONObject(optString);
            jsonObject.put("pushTitle", "推送标题");
            jsonObject.put("pushContent", "推送内容");
            json.put("body",jsonObject);
            String jsonStr = json.toString();
            SystemMsg systemMsg = new Gson().fromJson(jsonStr, SystemMsg.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns to the activity class of the last call page, or to HomePage when there is none,
     * through a plain intent with no extras or flags.
     */
    public static void startCallBeforePage(Activity mActivity) {
        Activity callPage = BelvetiaCallPageManager.getCallLatPage();

        Class startPageClz = null;
        if (callPage != null) {
            startPageClz = callPage.getClass();
        }
        if (startPageClz == null) {
            startPageClz = HomePage.class;
        }

        try {
            Intent intent = new Intent(mActivity, startPageClz);
            mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the gift panel on a video page after fetching the gift list for userId, which is
     * parsed with toLong, so a bad id becomes 0. When AppUtils.updateViewTime2(1000) returns
     * false, the method ends before any request. The panel shows only for a GiftListInfo result
     * with a non-empty list.
     */
    public static void showGiftOnVideoPage(FragmentActivity activity,
                                           BelvetiaIMGiftAgent giftPanelAgent, SVGAImageView svgaImageView,
                                           String userId, String userName, AnimView animView, BelvetiaGiftPlayHelper giftPlayHelper) {
        if (!AppUtils.updateViewTime2(1000)) { return; }

        RequestBack callback = new RequestBack() {
            @Override
            public void onFail(String msg, int requestCode, int responseCode) {
                super.onFail(msg, requestCode, responseCode);
            }

            @Override
            public void onSuccess(Object o, String msg, int requestCode, int responseCode) {
                super.onSuccess(o, msg, requestCode, responseCode);
                if (!(o instanceof GiftListInfo)) {
                    return;
                }

                GiftListInfo giftListInfo = (GiftListInfo) o;
                if (giftListInfo.getB() == null || giftListInfo.getB().size() <= 0) {
                    return;
                }

                IMMsgDataHelper dataHelper = BelvetiaIMNAppUtil.getDataHelper();
                if (dataHelper != null) {
                    // The chat data helper is handed to the panel only when
                    // Constants.chatPageUserId equals userId.
                    if (TextUtils.equals(Constants.chatPageUserId, userId)) {
                        giftPanelAgent.setDataHelper(dataHelper);
                    }
                }
                giftPanelAgent.show(activity, giftListInfo, userId, userName, 1, giftPlayHelper);
            }
        };

        RequestManager.requestGiftListNew(AppUtil.toLong(userId), null, 1, callback);
    }

    /**
     * Derives package prefixes by splitting fully qualified class names on their simple names. For
     * a.b.web.BelvetiaMyInComeActivity, the stored value is "a.b.web." with its trailing dot.
     * Moving or renaming these three classes changes what is stored.
     */
    public static void initPagePath() {
        String pagePath = BelvetiaMyInComeActivity.class.getName();
        String[] split = pagePath.split("BelvetiaMyInComeActivity");
        talnobex.com.zysj.mjy.data.CacheData.INSTANCE.setPagePathWeb(split[0]);
        talnobex.com.zysj.mjy.data.CacheData.INSTANCE.setPagePathActivity(HomePage.class.getName().split("HomePage")[0]);
        talnobex.com.zysj.mjy.data.CacheData.INSTANCE.setPagePathChat(IMNChatActivity.class.getName().split("IMNChatActivity")[0]);
    }

    /**
     * vipType 0 gets a fixed dark gray, and 1 and 2 share the same AppUtils style. Other values
     * leave the view unchanged.
     */
    public static void setVipNickName(TextView tvName, int vipType, int gender) {
        if (tvName == null) {
            return;
        }

        if (vipType == 0) {
            tvName.setTextColor(Color.parseColor("#333333"));
        } else if (vipType == 1) {
            AppUtils.setTextViewStyles(tvName);
        } else if (vipType == 2) {
            AppUtils.setTextViewStyles(tvName);
        }
    }

    /**
     * Same as the overload above, except that the vipType 0 color comes from the caller and must
     * be parseable by Color.parseColor.
     */
    public static void setVipNickName(TextView tvName, int vipType, int gender,String color) {
        if (tvName == null) {
            return;
        }

        if (vipType == 0) {
            tvName.setTextColor(Color.parseColor(color));
        } else if (vipType == 1) {
            AppUtils.setTextViewStyles(tvName);
        } else if (vipType == 2) {
            AppUtils.setTextViewStyles(tvName);
        }
    }

    /**
     * Opens home when the logged-on flag is set and login otherwise. The caller is finished either
     * way.
     */
    public static void startHome(Activity activity) {
        if (BelvetiaCacheData3.INSTANCE.isLogonHome()) {
            activity.startActivity(new Intent(activity, HomePage.class));
            activity.finish();
        } else {
            activity.startActivity(new Intent(activity, LoginPageNew.class));
            activity.finish();
        }
    }

    /**
     * Drawable ids for the twelve VIP icons, filled by the static block in name order.
     */
    private static List imageId = new ArrayList<>();
    /**
     * SVIP icons and the four non-VIP icons, also filled by the static block.
     */
    private static List imageIdSvip, vipImgIdNormal;

    // Resolves the VIP benefit icons for the current UI style and builds the benefit tag lists
    static {
        // List positions are the indexes used by the tag lists below, so reordering the names
        // changes which icon each tag gets.
        List<String> vipImgNames = Arrays.asList("vip_member_tab_crown", "vip_member_tab_nickname",
                "vip_member_tab_gold", "vip_member_tab_wechat", "vip_member_tab_head", "vip_member_tab_chat",
                "vip_member_tab_change", "vip_member_tab_chat_bg", "vip_member_tab_sign", "vip_member_tab_video",
                "vip_member_tab_disturb", "vip_member_tab_hide");
        for (String name : vipImgNames) {
            // UI5 and UI6 add a style prefix to the regular and non-VIP icons, while the SVIP
            // icons below keep the plain name after "lljytcbl_s". This runs once at class load, so
            // UI_TYPE must be set before AppUtil is first used.
            switch (BelvetiaInitConfig.UI_TYPE) {
                case UI5:
                    name = "eview_" + name;
                    break;
                case UI6:
                    name = "fview_" + name;
                    break;
                default:
                    break;
            }
            imageId.add(AppUtils.getImageId("lljytcbl_" + name));
        }

        imageIdSvip = new ArrayList<>();
        for (String name : vipImgNames) {
            imageIdSvip.add(AppUtils.getImageId("lljytcbl_s" + name));
        }

        vipImgIdNormal = new ArrayList<>();
        for (String name : Arrays.asList("vip_member_tab_change_normal", "vip_member_tab_chat_bg_normal",
                "vip_member_tab_video_normal", "vip_member_tab_disturb_normal")) {
            switch (BelvetiaInitConfig.UI_TYPE) {
                case UI5:
                    name = "eview_" + name;
                    break;
                case UI6:
                    name = "fview_" + name;
                    break;
                default:
                    break;
            }
            vipImgIdNormal.add(AppUtils.getImageId("lljytcbl_" + name));
        }

        // Fourteen tags share twelve icons: index 3 and index 8 each serve two tags that differ
        // only in description.
        tagListVip = Arrays.asList(
                new VipTag("VIP身份标识", "在人群中更出众", (Integer) imageId.get(0)),
                new VipTag("炫彩昵称", "在人群中更出众", (Integer) imageId.get(1)),
                new VipTag("赠送金币", "开会员就送金币", (Integer) imageId.get(2)),
                new VipTag("交换联系方式", "和男嘉宾交换联系方式", (Integer) imageId.get(3)),
                new VipTag("交换联系方式", "和优质女嘉宾交换联系方式", (Integer) imageId.get(3)),
                new VipTag("头像挂件", "个性头像挂件", (Integer) imageId.get(4)),
                new VipTag("聊天气泡", "个性聊天气泡", (Integer) imageId.get(5)),
                new VipTag("语音转文字", "语音转文字功能", (Integer) imageId.get(6)),
                new VipTag("聊天背景", "个性聊天背景", (Integer) imageId.get(7)),
                new VipTag("每日签到", "每日可多领1倍签到道具", (Integer) imageId.get(8)),
                new VipTag("每日签到", "每日可多领2倍签到道具", (Integer) imageId.get(8)),
                new VipTag("每日免费视频1分钟", "", (Integer) imageId.get(9)),
                new VipTag("勿扰模式", "不会收到视频骚扰", (Integer) imageId.get(10)),
                new VipTag("在线隐身", "在线对ta隐身", (Integer) imageId.get(11)));

        tagListSVip = Arrays.asList(
                new VipTag("VIP身份标识", "在人群中更出众", (Integer) imageIdSvip.get(0)),
                new VipTag("炫彩昵称", "在人群中更出众", (Integer) imageIdSvip.get(1)),
                new VipTag("赠送金币", "开会员就送金币", (Integer) imageIdSvip.get(2)),
                new VipTag("交换联系方式", "和男嘉宾交换联系方式", (Integer) imageIdSvip.get(3)),
                new VipTag("交换联系方式", "和优质女嘉宾交换联系方式", (Integer) imageIdSvip.get(3)),
                new VipTag("头像挂件", "个性头像挂件", (Integer) imageIdSvip.get(4)),
                new VipTag("聊天气泡", "个性聊天气泡", (Integer) imageIdSvip.get(5)),
                new VipTag("语音转文字", "语音转文字功能", (Integer) imageIdSvip.get(6)),
                new VipTag("聊天背景", "个性聊天背景", (Integer) imageIdSvip.get(7)),
                new VipTag("每日签到", "每日可多领1倍签到道具", (Integer) imageIdSvip.get(8)),
                new VipTag("每日签到", "每日可多领2倍签到道具", (Integer) imageIdSvip.get(8)),
                new VipTag("每日免费视频1分钟", "", (Integer) imageIdSvip.get(9)),
                new VipTag("勿扰模式", "不会收到视频骚扰", (Integer) imageIdSvip.get(10)),
                new VipTag("在线隐身", "在线对ta隐身", (Integer) imageIdSvip.get(11)));

        // Same names, in the same order, as tagListNormal below.
        tagListNormalName = Arrays.asList("语音转文字", "聊天背景", "每日免费视频1分钟", "勿扰模式");

        tagListNormal = Arrays.asList(
                new VipTag("语音转文字", "语音转文字功能", (Integer) vipImgIdNormal.get(0)),
                new VipTag("聊天背景", "个性聊天背景", (Integer) vipImgIdNormal.get(1)),
                new VipTag("每日免费视频1分钟", "", (Integer) vipImgIdNormal.get(2)),
                new VipTag("勿扰模式", "不会收到视频骚扰", (Integer) vipImgIdNormal.get(3)));

        userId = 0;
        userGender = -1;
    }

    /**
     * Maps the configured UI type to its number. A type not listed falls back to 5.
     */
    public static int getUiType() {
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI6: return 6;
            case UI1: return 1;
            case UI2: return 2;
            case UI3: return 3;
            case UI4: return 4;
            case UI5: return 5;
            case UI9: return 9;
            case UI10: return 10;
        }
        return 5;
    }

    /**
     * Releases the resources of the current video page if it is still open. CallActivity receives
     * code 8 and AnswerActivity no argument.
     */
    public static void finishVideoPage() {
        Activity videoPage = BelvetiaZyBaseAgent.getVideoPage();
        if (!AppUtils.isPageFinish(videoPage)) {
            if (videoPage instanceof CallActivity) {
                ((CallActivity)videoPage).recycleRes(8);
            }
            if (videoPage instanceof AnswerActivity) {
                ((AnswerActivity)videoPage).recycleRes();
            }
        }
    }

    /**
     * Only UI5 changes the tab layout, removing its top margin. Null params, or any other type,
     * leave it as declared.
     */
    public static void initTabLayout(TabLayout tabLayout) {
        if (tabLayout == null) { return; }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabLayout.getLayoutParams();
        if (layoutParams == null) {return;}

        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI1:
                break;
            case UI2:
                break;
            case UI3:
                break;
            case UI4:
                break;
            case UI5:
                layoutParams.topMargin = 0;
                tabLayout.setLayoutParams(layoutParams);
                break;
            case UI6:
                break;
            case UI9:
                break;
            case UI10:
                break;
        }
    }

    /**
     * Posts an EventUpdateMineUserInfo(true) on the default EventBus.
     */
    public static void updateMineUserInfo() {
        EventUpdateMineUserInfo updateMineUserInfo = new EventUpdateMineUserInfo(true);
        EventBus.getDefault().post(updateMineUserInfo);
    }

    /**
     * Reads the cached profile JSON from SpUtils2 and parses it with Gson. Empty or malformed data
     * gives null.
     */
    public static UserInfo getCacheMineUserInfo() {
        String mineUserInfo = SpUtils2.INSTANCE.getString(BelvetiaSpKey.KEY_MINE_USER_INFO, "");
        if (TextUtils.isEmpty(mineUserInfo)) {
            return null;
        }
        try {
            return new Gson().fromJson(mineUserInfo, UserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void testChangeNet(UrlRespond respond) {}
}
