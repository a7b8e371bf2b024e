/*
 * Shows a daily check-in dialog and, after a successful check-in, a reward dialog. show asks the
 * home page sign helper for fresh data, and startShow picks a layout and top banner from the
 * configured UI type and the user tier. loadView then fills one cell per sign day, and
 * loadButtonView wires the sign button to uploadSign. When the request succeeds, uploadSign
 * dismisses the dialog, refreshes the helper and opens showConfirmDialog. The showing flag blocks
 * a second dialog while one is up; mCallBack is a one-shot listener, and dailyCallback stays set
 * until replaced.
 */
package com.jaltavel.mjy.manager;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.BelvetiaDailyRewardActivity;

import belvetia.app.data.bean.JumpInfo;
import belvetia.app.data.bean.SignInfo;
import belvetia.app.data.bean.SignItem;
import belvetia.app.data.bean.TaskResponds;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.app.core.dialog.AlertDialog;
import belvetia.base.common.track.BelvetiaShenCeTrackHelper;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundLinearLayout;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;

import talnobex.com.zysj.mjy.data.HomePageData;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil;
import talnobex.belvetia.app.core.em.BelvetiaAppUiType;
import talnobex.belvetia.base.common.trakerpoint.BelvetiaEventReportEm;
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaServerReportUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaRichTextUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds and shows the daily sign dialog and the reward confirm dialog that follows it. Layout and
 * colours vary with BelvetiaInitConfig.UI_TYPE and the user tier. SVIP is always checked before
 * VIP, so a response flagged as both gets SVIP styling.
 */
public class BelvetiaDailySignManager {

    /**
     * Log tag passed to BelvetiaLogUtil when the check-in request succeeds.
     */
    private String TAG = "签到弹框--";
    /**
     * Long-lived listener set through setDailyCallback and never cleared here; it receives 1 each
     * time the reward dialog is closed by either of its buttons.
     */
    private CallbackInt dailyCallback;
    /**
     * True from a successful dialog.show() until the dialog is dismissed or closed; while true,
     * show returns at once without any request.
     */
    private boolean showing;

    /**
     * One-shot listener replaced on every show call; whichever close path runs first reports 0 and
     * nulls it, so it fires at most once per show.
     */
    private CallbackInt mCallBack;


    /**
     * Plain setter; the value is read only by the reward dialog's two button handlers.
     */
    public void setDailyCallback(CallbackInt dailyCallback) {
        this.dailyCallback = dailyCallback;
    }

    /**
     * Stores the callback before the data request, so a later failed request still leaves this
     * callback in mCallBack. With no sign helper on HomePageData, nothing is requested and the
     * callback is never invoked.
     */
    public void show(Activity context, String way, CallbackInt callback) {
        if (showing) {
            return;
        }
        this.mCallBack = callback;
        BelvetiaDailySignHelper helper = HomePageData.getDailySign();
        if (helper == null) {
            return;
        }
        // The callback can arrive after the activity has gone away; startShow repeats the activity
        // checks for that reason. Only code 1 with non-null data opens the dialog, and any other
        // result is dropped silently.
        helper.request(code -> {
            if (code == 1) {
                TaskResponds responds = helper.getData();
                if (responds != null) {
                    startShow(context, responds, way);
                }
            }
        });
    }

    /**
     * Picks the banner resource and layout, fills the views, then shows the dialog. It returns
     * early, showing nothing, when the activity is null or finishing, or when the response has no
     * sign info.
     */
    private void startShow(Activity activity, TaskResponds responds, String way) {
        if (activity == null || activity.isFinishing() || responds.getSignInfo() == null) {
            return;
        }
        AlertDialog.Builder builder;
        int bg;
        // UI11 and UI12 get no banner resource; every other UI type gets a tier banner. For
        // example, a UI5 response with isVip true and isSvip false selects
        // lljytcbl_bg_sign_top_vip.
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI11:
            case UI12:
                bg = 0;
                break;

            default:
                bg = responds.isSvip() ? R.mipmap.lljytcbl_bg_sign_top_svip : responds.isVip() ? R.mipmap.lljytcbl_bg_sign_top_vip : R.mipmap.lljytcbl_bg_sign_top;
                break;
        }
        // The layout must provide every view id that loadView and the button methods look up. UI13
        // has no case of its own and falls to the default layout, the same one used for plain
        // users under UI11, UI12 and UI14.
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI5:
                builder = new AlertDialog.Builder(activity, R.style.theme_dialog)
                        .setContentView(R.layout.lljytcbl_eview_daily_sign_dialog1)
                        .setCancelable(false)
                        .fullWidth();
                break;
            case UI9:
            case UI15:
            case UI16:
                builder = new AlertDialog.Builder(activity, R.style.theme_dialog)
                        .setContentView(R.layout.lljytcbl_daily_sign_dialog2)
                        .setCancelable(false)
                        .fullWidth();
                break;
            case UI12:
            case UI11:
            case UI14:
                if (responds.isSvip()) {
                    //svip
                    builder = new AlertDialog.Builder(activity, R.style.theme_dialog)
                            .setContentView(R.layout.lljytcbl_daily_sign_dialog_svip)
                            .setCancelable(false)
                            .fullWidth();
                } else if (responds.isVip()) {
                    //vip
                    builder = new AlertDialog.Builder(activity, R.style.theme_dialog)
                            .setContentView(R.layout.lljytcbl_daily_sign_dialog_vip)
                            .setCancelable(false)
                            .fullWidth();
                } else {
                    //没有vip
                    builder = new AlertDialog.Builder(activity, R.style.theme_dialog)
                            .setContentView(R.layout.lljytcbl_daily_sign_dialog1)
                            .setCancelable(false)
                            .fullWidth();
                }
                break;
            case UI10:
                builder = new AlertDialog.Builder(activity, R.style.theme_dialog)
                        .setContentView(R.layout.lljytcbl_daily_sign_dialog10)
                        .setCancelable(false)
                        .fullWidth();
                break;
            default:
                builder = new AlertDialog.Builder(activity, R.style.theme_dialog)
                        .setContentView(R.layout.lljytcbl_daily_sign_dialog1)
                        .setCancelable(false)
                        .fullWidth();
                break;
        }
        // The dialog's views can be looked up once create has run, which is why loadView can fill
        // them before show.
        final AlertDialog dialog = builder.create();
        try {
            // Filling happens before show so that the first frame already has the day texts,
            // colours and button state.
            loadView(activity, dialog, responds, way);
            dialog.show();
            //UI11 不设置顶部背景图
            if (BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI11) {
                // For UI12, bg is 0, and passing 0 to setBackgroundResource removes any background
                // the layout gave signTopBg. UI11 skips the call and keeps the layout's
                // background.
                dialog.getView(R.id.signTopBg).setBackgroundResource(bg);
            }
            // Set only after show and the banner step both succeed; an exception in loadView, show
            // or the banner step leaves the flag false, so a later show call can try again.
            showing = true;
            // Reports the dialog-shown event once per successful display.
            BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.pop_SignIn.getEventID());
        } catch (Exception e) {
            e.printStackTrace();
            showing = false;
        }
        // Registered after the try block, so it applies even when the show path threw. Every
        // dismiss, including the one uploadSign makes after a successful check-in, clears the
        // flag.
        dialog.setOnDismissListener(dialogInterface -> showing = false);
    }

    /**
     * Binds sign data to the day cells and records which cell is today's unsigned day. The cells
     * are taken from the two row containers in order, first row then second, so cell j shows
     * signItems entry j. Every child of both rows must be a LinearLayout, and signItems must hold
     * at least one entry per cell.
     */
    private void loadView(Activity activity, AlertDialog dialog, TaskResponds responds, String way) {
        if (activity == null) {
            return;
        }
        final SignInfo signInfo = responds.getSignInfo();
        if (signInfo == null) {
            return;
        }
        int signDay = signInfo.getSignDays();

        // The initial capacity is only a sizing hint; the real cell count is the total number of
        // children in the two rows.
        List<LinearLayout> items = new ArrayList<>(7);
        LinearLayout signLine1 = dialog.findViewById(R.id.dailySignLine1);
        LinearLayout signLine2 = dialog.findViewById(R.id.dailySignLine2);
        LinearLayout item;
        for (int i = 0; i < signLine1.getChildCount(); i++) {
            item = (LinearLayout) signLine1.getChildAt(i);
            items.add(item);
        }
        for (int i = 0; i < signLine2.getChildCount(); i++) {
            item = (LinearLayout) signLine2.getChildAt(i);
            items.add(item);
        }

        TextView tvDay = dialog.findViewById(R.id.dailySignDay);
        //签到top文字
        tvDay.setText("已连续签到" + signDay + "天");
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI5:
                // Under UI5 only the text colour changes with the tier, and the default wording is
                // kept.
                if (responds.isSvip()) {
                    tvDay.setTextColor(Color.parseColor("#FF8F1800"));
                } else if (responds.isVip()) {
                    tvDay.setTextColor(Color.parseColor("#FF00458F"));
                } else {
                    tvDay.setTextColor(Color.parseColor("#FFFF1A76"));
                }
                break;
            case UI11:
                tvDay.setText(signDay + "天");
                break;
            case UI13:
            case UI14:
            case UI12:
                tvDay.setText(signDay + "");
                break;
            case UI15:
                tvDay.setTextColor(Color.parseColor("#0F99FE"));
                break;
        }

        List<SignItem> stItems = signInfo.getSignItems();

        // Holds the last cell that is today and not yet signed. It stays null when no such cell
        // exists, and loadButtonView reads null as "already signed today".
        SignItem todaySign = null;
        for (int j = 0; j < items.size(); j++) {
            SignItem stItem = stItems.get(j);
            LinearLayout itemView = items.get(j);
            TextView tvSignDay = itemView.findViewById(R.id.tvSignDay);
            tvSignDay.setText(stItem.getDay());
            ImageView ivSignIcon = itemView.findViewById(R.id.signIcon);
            // UI11 and UI12 skip the icon here because each per-state loader below either loads
            // the icon itself or swaps in a finish image for signed days.
            if (BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI11 && BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI12) {
                GlideUtilNew.load(ivSignIcon, stItem.getIcon());
            }
            TextView signGold = itemView.findViewById(R.id.tvSignGold);
            signGold.setText(stItem.getGold());

            RoundLinearLayout roundLinearLayout = itemView.findViewById(R.id.llNewSign);
            FrameLayout signItemTopFl = itemView.findViewById(R.id.signItemTopFl);

            // isSigned is tested first, so a cell flagged both signed and today is styled as
            // signed and is never taken as todaySign.
            if (stItem.isSigned()) {
                //已签
                signItemTopFl.setVisibility(View.VISIBLE);
                loadHasSignView(activity, itemView, signItemTopFl, responds, stItem, tvSignDay, ivSignIcon, signGold, roundLinearLayout);
            } else {

                if (stItem.isToday()) {
                    //当前正在签到 今天
                    signItemTopFl.setVisibility(View.GONE);
                    // Each state loader receives the cell's child views already looked up, so it
                    // only applies colours, icons and visibility.
                    loadSignViewToday(activity, itemView, signItemTopFl, responds, stItem, tvSignDay, ivSignIcon, signGold, roundLinearLayout);

                    todaySign = stItem;

                } else {
                    //未签
                    signItemTopFl.setVisibility(View.GONE);
                    loadUnSign(activity, itemView, signItemTopFl, responds, stItem, tvSignDay, ivSignIcon, signGold, roundLinearLayout);
                }
            }
        }

        //关闭
        dialog.findViewById(R.id.dailySignClose).setOnClickListener(view -> {
            try {
                showing = false;
                dialog.dismiss();

                if (mCallBack != null) {
                    mCallBack.onBack(0);
                    mCallBack = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        SignItem finalTodaySign = todaySign;
        // Runs after all cells are bound, because the button state depends on the todaySign found
        // in the loop.
        loadButtonView(activity, dialog, responds, finalTodaySign, way);
    }

    /**
     * Single-button path, used when there is an unsigned day today and the sign info has no reward
     * tips. The gradient colour calls need the RoundTextView delegate, so for a plain TextView
     * only the label and click handler change. UI11 swaps drawable backgrounds looked up by name,
     * and UI13 keeps the layout's styling.
     */
    private void loadSingleButtonView(Activity activity, AlertDialog dialog, TaskResponds taskRespond, SignItem todaySign, String way) {
        TextView signBt = dialog.findViewById(R.id.dailySignConfirm);
        RoundTextView rsignBt = null;
        if (signBt instanceof RoundTextView) {
            rsignBt = (RoundTextView) signBt;
        }
        // Forces the label to "立即签到" whatever text the layout carries, since the view also serves
        // as the "明日再来" button.
        signBt.setText("立即签到");
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI5:
                if (rsignBt != null) {
                    if (taskRespond.isSvip()) {
                        rsignBt.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#FF7F3310"), Color.parseColor("#FFE99245")});//背景色
                    } else if (taskRespond.isVip()) {
                        rsignBt.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#FF103C7F"), Color.parseColor("#FF4586E9")});//背景色
                    } else {
                        rsignBt.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#FFFF005A"), Color.parseColor("#FFFF8AB9")});//背景色
                    }
                }
                break;
            case UI11:
                if (taskRespond.isSvip()) {
                    signBt.setBackgroundResource(AppUtils.getImageId("lljytcbl_daily_dialog_button_svip"));
                } else if (taskRespond.isVip()) {
                    signBt.setBackgroundResource(AppUtils.getImageId("lljytcbl_daily_dialog_button_vip"));
                } else {
                    signBt.setBackgroundResource(AppUtils.getImageId("lljytcbl_daily_dialog_button"));
                }
                break;
            case UI12:
                if (rsignBt != null) {
                    if (taskRespond.isSvip()) {
                        rsignBt.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#FDFD5F"), Color.parseColor("#FF3657")});//背景色
                        rsignBt.setTextColor(Color.parseColor("#51474A"));
                    } else if (taskRespond.isVip()) {
                        rsignBt.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#FFE7B9"), Color.parseColor("#CE8F13")});//背景色
                        rsignBt.setTextColor(Color.parseColor("#51474A"));
                    } else {
                        rsignBt.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#FF9F9A"), Color.parseColor("#FF3075")});//背景色
                        rsignBt.setTextColor(activity.getColor(R.color.white));
                    }
                }
                break;
            case UI13:
                break;
            case UI10:
                if (rsignBt != null) {
                    // Under UI10 both paid tiers share the same dark gradient and only plain users
                    // get the layout colour resources.
                    if (taskRespond.isSvip() || taskRespond.isVip()) {
                        rsignBt.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#535462"), Color.parseColor("#1C1C29")});//背景色
                        rsignBt.setTextColor(Color.parseColor("#FFFFFD"));
                    } else {
                        rsignBt.getDelegate().setBackgroundColors(new int[]{activity.getColor(R.color.color_FF9A00), activity.getColor(R.color.color_FFEDAE)});//背景色
                        rsignBt.setTextColor(activity.getColor(R.color.color_8D5F18));
                    }
                }
                break;
            case UI16:
                if (rsignBt != null) {
                    if (taskRespond.isSvip()) {
                        rsignBt.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#0A0409"), Color.parseColor("#FF3ED7")});//背景色
                    } else if (taskRespond.isVip()) {
                        rsignBt.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#FF9F31"), Color.parseColor("#FFE23E")});//背景色
                    } else {
                        rsignBt.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#FF7C31"), Color.parseColor("#FF3ED7")});//背景色
                    }
                }
                break;
            default:
                if (rsignBt != null) {
                    rsignBt.getDelegate().setBackgroundColors(new int[]{activity.getColor(R.color.main_color_btn), activity.getColor(R.color.main_color_btn2)});//背景色
                }
                break;
        }
        // Tracks the tap before the request is sent, so the event is counted even when the sign
        // request later fails.
        signBt.setOnClickListener(view -> {
            signButtonClickDot(activity, taskRespond);
            uploadSign(dialog, signBt, todaySign, activity, taskRespond, way);
        });

        if (rsignBt != null) {
            rsignBt.setOnClickListener(view -> {
                signButtonClickDot(activity, taskRespond);
                uploadSign(dialog, signBt, todaySign, activity, taskRespond, way);
            });
        }
    }

    /**
     * Chooses one of three button states. With no todaySign it shows the greyed "明日再来" button.
     * With empty reward tips it uses the single sign button. Otherwise it hides both the single
     * button and the hint text and shows the two-button container, where the left button signs and
     * the right one runs the jump actions.
     */
    private void loadButtonView(Activity activity, AlertDialog dialog, TaskResponds taskRespond, SignItem todaySign, String way) {
        TextView buttonTv = dialog.findViewById(R.id.dailySignText);
        TextView signBt = dialog.findViewById(R.id.dailySignConfirm);
        LinearLayout buttonsLL = dialog.findViewById(R.id.dailySignButtonContainer);

        //明日再来
        if (todaySign == null) {
            // The label is set before signButtonView, which applies the greyed colours and the
            // hint. No sign handler is attached on this path, so the button starts no request.
            signBt.setText("明日再来");
            signButtonView(activity, dialog, taskRespond);
            signBt.setVisibility(View.VISIBLE);
            // Returning here leaves the two-button container's listeners unset; signButtonView has
            // already hidden that container.
            return;
        }

        SignInfo signInfo = taskRespond.getSignInfo();
        if (signInfo != null) {
            // An empty reward tip switches to the single-button layout and returns before the
            // container buttons are wired.
            if (TextUtils.isEmpty(signInfo.getRewardTips())) {
                buttonTv.setVisibility(View.GONE);
                buttonsLL.setVisibility(View.GONE);
                signBt.setVisibility(View.VISIBLE);

                loadSingleButtonView(activity, dialog, taskRespond, todaySign, way);
                return;
            } else {
                buttonTv.setVisibility(View.GONE);
                signBt.setVisibility(View.GONE);
                buttonsLL.setVisibility(View.VISIBLE);

                TextView buttonTitle = dialog.findViewById(R.id.dailySignButtonTitle);
                String rewardTips = signInfo.getRewardTips();
                if (TextUtils.isEmpty(rewardTips)) {
                    buttonTitle.setVisibility(View.GONE);
                } else {
                    buttonTitle.setText(rewardTips);
                }

                // The subtitle is read from moreTips and rendered with Html.fromHtml, so markup in
                // that text is shown as formatting, not as raw tags.
                TextView buttonSubTitle = dialog.findViewById(R.id.dailySignButtonSubTitle);
                String moreTips = signInfo.getMoreTips();
                if (TextUtils.isEmpty(moreTips)) {
                    buttonSubTitle.setVisibility(View.GONE);
                } else {
                    buttonSubTitle.setText(moreTips);
                    buttonSubTitle.setText(Html.fromHtml(moreTips));
                }

                // The tag icon is shown only when a URL is present and is loaded through
                // GlideUtilNew.loadNoBg.
                ImageView buttonTagIcon = dialog.findViewById(R.id.dailySignButtonTagIcon);
                String tagIconUrl = signInfo.getTagIconUrl();
                if (TextUtils.isEmpty(tagIconUrl)) {
                    buttonTagIcon.setVisibility(View.GONE);
                } else {
                    buttonTagIcon.setVisibility(View.VISIBLE);
                    GlideUtilNew.loadNoBg(buttonTagIcon, tagIconUrl);
                }
            }
        }

        // Both buttons are looked up inside the container, so the container layout must hold these
        // ids.
        TextView signBtLeft = buttonsLL.findViewById(R.id.dailySignButtonLeft);
        FrameLayout signBtRight = buttonsLL.findViewById(R.id.dailySignButtonRight);
        signBtLeft.setOnClickListener(view -> {
            // uploadSign makes the left button unclickable until the request ends, so a second tap
            // cannot send a second sign request while the first is still pending.
            signButtonClickDot(activity, taskRespond);
            uploadSign(dialog, signBtLeft, todaySign, activity, taskRespond, way);
        });

        // Reads the sign info again at tap time and runs every jump in the map, so a map with two
        // entries triggers two jumps, in the map's own iteration order. This button never sends a
        // sign request.
        signBtRight.setOnClickListener(view -> {
            SignInfo signInfo1 = taskRespond.getSignInfo();
            if (signInfo1 != null) {
                Map<String, JumpInfo> jumpInfos = signInfo1.getJumpInfos();
                if (jumpInfos != null && jumpInfos.size() > 0) {
                    for (String content : jumpInfos.keySet()) {
                        JumpInfo jump = jumpInfos.get(content);
                        BelvetiaRichTextUtil.doClickLogic(jump, 0, "每日签到");
                    }
                }
            }
        });
    }

    /**
     * Styles a day that is neither signed nor today, per UI type and, where it matters, per tier.
     * Types with no case of their own, such as UI5's siblings, fall to the default colour
     * resources.
     */
    private void loadUnSign(Activity activity, LinearLayout itemView, FrameLayout signItemTopFl, TaskResponds responds, SignItem stItem, TextView tvSignDay, ImageView ivSignIcon, TextView signGold, RoundLinearLayout roundLinearLayout) {
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI5:
                if (responds.isSvip()) {
                    // Passing the same colour twice to setBackgroundColors gives the round
                    // background a flat fill through the gradient API.
                    roundLinearLayout.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#FFFDF6EC"), Color.parseColor("#FFFDF6EC")});
                    signGold.setTextColor(Color.parseColor("#FF8F1800"));
                    tvSignDay.setTextColor(Color.parseColor("#FF8F1800"));
                } else if (responds.isVip()) {
                    roundLinearLayout.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#FFECF2FD"), Color.parseColor("#FFECF2FD")});
                    signGold.setTextColor(Color.parseColor("#FF00458F"));
                    tvSignDay.setTextColor(Color.parseColor("#FF00458F"));
                } else {
                    roundLinearLayout.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#FFFDF8EC"), Color.parseColor("#FFFDF8EC")});
                    signGold.setTextColor(Color.parseColor("#FF8F4F00"));
                    tvSignDay.setTextColor(Color.parseColor("#FF8F4F00"));
                }
                break;
            case UI15:
                roundLinearLayout.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#DCF0FF"), Color.parseColor("#DCF0FF")});
                tvSignDay.setTextColor(Color.parseColor("#0F99FE"));
                break;
            case UI16:
                roundLinearLayout.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#FFDCF1"), Color.parseColor("#FFDCF1")});
                tvSignDay.setTextColor(Color.parseColor("#FF33A7"));
                break;
            case UI11:
                // UI11 and UI12 load the day icon here because loadView skipped it for those
                // types.
                GlideUtilNew.load(ivSignIcon, stItem.getIcon());
                //顶上得背景
                RoundLinearLayout round = null;
                // Under UI11 all three tiers receive the same colours for a future day; only the
                // branch structure differs.
                if (responds.isSvip()) {
                    // svip
                    round = itemView.findViewById(AppUtils.getViewId("dailySignItemTopBg"));
                    //背景色
                    round.getDelegate().setBackgroundColor(Color.parseColor("#B9ABC4"));
                    signGold.setTextColor(Color.parseColor("#776982"));
                    tvSignDay.setTextColor(activity.getColor(R.color.white));
                } else if (responds.isVip()) {
                    //vip
                    round = itemView.findViewById(AppUtils.getViewId("dailySignItemTopBg"));
                    //背景色
                    round.getDelegate().setBackgroundColor(Color.parseColor("#B9ABC4"));
                    signGold.setTextColor(Color.parseColor("#776982"));
                    tvSignDay.setTextColor(activity.getColor(R.color.white));
                } else {
                    //没有vip
                    round = itemView.findViewById(AppUtils.getViewId("dailySignItemTopBg"));
                    //背景色
                    round.getDelegate().setBackgroundColor(Color.parseColor("#B9ABC4"));
                    signGold.setTextColor(Color.parseColor("#776982"));
                    tvSignDay.setTextColor(activity.getColor(R.color.white));
                }

                roundLinearLayout.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#F1EAF6"),
                        Color.parseColor("#F1EAF6")});
                break;
            case UI12:
                GlideUtilNew.load(ivSignIcon, stItem.getIcon());
                //顶上得背景
                RoundLinearLayout topBg = null;
                // topBg is declared in this case, but a switch body is one scope in Java, so the
                // UI13 and UI14 cases below reuse the name and must assign it before use.
                topBg = itemView.findViewById(AppUtils.getViewId("dailySignItemTopBg"));
                //背景色
                topBg.getDelegate().setBackgroundColor(Color.parseColor("#BEBABC"));
                signGold.setTextColor(Color.parseColor("#7D7577"));
                tvSignDay.setTextColor(activity.getColor(R.color.white));
                roundLinearLayout.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#F1F1F1"),
                        Color.parseColor("#F1F1F1")});
                break;
            case UI9:
                roundLinearLayout.getDelegate().setBackgroundColors(new int[]{activity.getColor(R.color.color_FFDCDC),
                        activity.getColor(R.color.color_FFDCDC)});
                tvSignDay.setTextColor(activity.getColor(R.color.color_FF0000));
                break;
            case UI10:
                roundLinearLayout.getDelegate().setBackgroundColors(new int[]{activity.getColor(R.color.color_FFF3E2),
                        activity.getColor(R.color.color_FFF3E2)});
                break;
            case UI13:
                topBg = itemView.findViewById(AppUtils.getViewId("dailySignItemTopBg"));
                //背景色
                topBg.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#FF8B43"),
                        Color.parseColor("#FADE00")});
                tvSignDay.setTextColor(activity.getColor(R.color.white));
                roundLinearLayout.getDelegate().setBackgroundColor(Color.parseColor("#FFF7EB"));
                // Stroke colour and width set to 0 remove the outline the layout may give the
                // cell.
                roundLinearLayout.getDelegate().setStrokeColor(0);
                roundLinearLayout.getDelegate().setStrokeWidth(0);
                break;
            case UI14:
                roundLinearLayout.getDelegate().setBackgroundColor(Color.parseColor("#FFEBEB"));
                roundLinearLayout.getDelegate().setStrokeColor(Color.parseColor("#FFEBEB"));
                topBg = itemView.findViewById(AppUtils.getViewId("dailySignItemTopBg"));
                // UI14 marks a future day by showing the cell's own top strip and hiding the
                // shared top frame; the signed state does the reverse.
                topBg.setVisibility(View.VISIBLE);
                signItemTopFl.setVisibility(View.GONE);
                break;
            default:
                roundLinearLayout.getDelegate().setBackgroundColors(new int[]{activity.getColor(R.color.color_FFF0D6),
                        activity.getColor(R.color.color_FFF6ED)});
                signGold.setTextColor(activity.getColor(R.color.color_8F4F00));
                tvSignDay.setTextColor(activity.getColor(R.color.color_8F4F00));
                break;
        }
    }

    /**
     * Styles a day already signed. UI11 and UI12 hide the top frame that loadView had just made
     * visible and replace the day icon with a finish image chosen by tier. Under UI12, SVIP and
     * VIP share the SVIP finish image and colours.
     */
    private void loadHasSignView(Activity activity, LinearLayout itemView, FrameLayout signItemTopFl, TaskResponds responds, SignItem stItem, TextView tvSignDay, ImageView ivSignIcon, TextView signGold, RoundLinearLayout roundLinearLayout) {
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI5:
                signGold.setTextColor(activity.getColor(R.color.white));
                tvSignDay.setTextColor(activity.getColor(R.color.white));
                if (responds.isSvip()) {
                    roundLinearLayout.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#FFFFE26D"), Color.parseColor("#FFF59535")});
                } else if (responds.isVip()) {
                    roundLinearLayout.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#FF6DCAFF"), Color.parseColor("#FF4E78F7")});
                } else {
                    roundLinearLayout.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#FFFD9833"), Color.parseColor("#FFF76A4E")});
                }
                break;
            case UI15:
                roundLinearLayout.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#66000000"), Color.parseColor("#66000000")});
                tvSignDay.setTextColor(Color.parseColor("#0F99FE"));
                break;
            case UI16:
                roundLinearLayout.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#FFDCF1"), Color.parseColor("#FFDCF1")});
                tvSignDay.setTextColor(Color.parseColor("#FF33A7"));
                break;
            case UI11:
                //不显示顶上的背景色
                signItemTopFl.setVisibility(View.GONE);
                if (responds.isSvip()) {
                    //svip
                    ivSignIcon.setImageResource(AppUtils.getImageId("lljytcbl_daily_sign_finish_icon_svip"));
                    RoundLinearLayout round = itemView.findViewById(AppUtils.getViewId("dailySignItemTopBg"));
                    //背景色
                    round.getDelegate().setBackgroundColor(Color.parseColor("#5E3095"));
                    signGold.setTextColor(Color.parseColor("#5E3095"));
                    tvSignDay.setTextColor(activity.getColor(R.color.white));
                } else if (responds.isVip()) {
                    //vip
                    ivSignIcon.setImageResource(AppUtils.getImageId("lljytcbl_daily_sign_finish_icon_vip"));
                    RoundLinearLayout round = itemView.findViewById(AppUtils.getViewId("dailySignItemTopBg"));
                    //背景色
                    round.getDelegate().setBackgroundColor(Color.parseColor("#FAE3AD"));
                    signGold.setTextColor(Color.parseColor("#B18755"));
                    tvSignDay.setTextColor(Color.parseColor("#B18755"));
                } else {
                    //没有vip
                    ivSignIcon.setImageResource(AppUtils.getImageId("lljytcbl_daily_sign_finish_icon"));
                    RoundLinearLayout round = itemView.findViewById(AppUtils.getViewId("dailySignItemTopBg"));
                    //背景色
                    round.getDelegate().setBackgroundColor(Color.parseColor("#FF7134"));
                    signGold.setTextColor(Color.parseColor("#FF7134"));
                    tvSignDay.setTextColor(activity.getColor(R.color.white));
                }
                roundLinearLayout.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#F1EAF6"),
                        Color.parseColor("#F1EAF6")});
                break;
            case UI12:
                //不显示顶上的背景色
                signItemTopFl.setVisibility(View.GONE);
                RoundLinearLayout topBg = itemView.findViewById(AppUtils.getViewId("dailySignItemTopBg"));
                if (responds.isSvip() || responds.isVip()) {
                    ivSignIcon.setImageResource(AppUtils.getImageId("lljytcbl_daily_sign_finish_icon_svip"));
                    //背景色
                    topBg.getDelegate().setBackgroundColor(Color.parseColor("#FFD986"));
                    signGold.setTextColor(Color.parseColor("#7D7577"));
                    tvSignDay.setTextColor(Color.parseColor("#51474A"));
                } else {
                    ivSignIcon.setImageResource(AppUtils.getImageId("lljytcbl_daily_sign_finish_icon"));
                    //背景色
                    topBg.getDelegate().setBackgroundColor(Color.parseColor("#FF3075"));
                    signGold.setTextColor(Color.parseColor("#FF3075"));
                    tvSignDay.setTextColor(activity.getColor(R.color.white));
                }
                roundLinearLayout.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#F1F1F1"),
                        Color.parseColor("#F1F1F1")});
                break;
            case UI10:
                roundLinearLayout.getDelegate().setBackgroundColors(new int[]{activity.getColor(R.color.color_FFF3E2),
                        activity.getColor(R.color.color_FFF3E2)});
                break;
            case UI9:
                roundLinearLayout.getDelegate().setBackgroundColors(new int[]{activity.getColor(R.color.color_FFDCDC),
                        activity.getColor(R.color.color_FFDCDC)});
                tvSignDay.setTextColor(activity.getColor(R.color.color_FF0000));
                break;
            case UI13:
                roundLinearLayout.getDelegate().setBackgroundColor(Color.parseColor("#FFF7EB"));
                roundLinearLayout.getDelegate().setStrokeColor(0);
                roundLinearLayout.getDelegate().setStrokeWidth(0);
                break;
            case UI14:
                roundLinearLayout.getDelegate().setBackgroundColor(Color.parseColor("#E8E8E8"));
                roundLinearLayout.getDelegate().setStrokeColor(Color.parseColor("#E8E8E8"));
                RoundLinearLayout topBg1 = itemView.findViewById(AppUtils.getViewId("dailySignItemTopBg"));
                // INVISIBLE keeps the strip's space in the layout, unlike GONE, so signed cells
                // stay the same height as today's and future cells.
                topBg1.setVisibility(View.INVISIBLE);
                signItemTopFl.setVisibility(View.VISIBLE);
                break;

            default:
                roundLinearLayout.getDelegate().setBackgroundColors(new int[]{activity.getColor(R.color.color_FD9833),
                        activity.getColor(R.color.color_F76A4E)});
                signGold.setTextColor(activity.getColor(R.color.white));
                tvSignDay.setTextColor(activity.getColor(R.color.white));
                break;
        }
    }

    /**
     * Styles today's unsigned day so it stands out from the others, mostly with a solid or
     * gradient fill and white text. UI13 instead keeps the light fill and adds an outline.
     */
    private void loadSignViewToday(Activity activity, LinearLayout itemView, FrameLayout signItemTopFl, TaskResponds responds, SignItem stItem, TextView tvSignDay, ImageView ivSignIcon, TextView signGold, RoundLinearLayout roundLinearLayout) {
        RoundLinearLayout topBg;
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI5:
                if (responds.isSvip()) {
                    roundLinearLayout.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#FFFFE26D"), Color.parseColor("#FFF59535")});
                    signGold.setTextColor(activity.getColor(R.color.white));
                    tvSignDay.setTextColor(activity.getColor(R.color.white));
                } else if (responds.isVip()) {
                    roundLinearLayout.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#FF6DCAFF"), Color.parseColor("#FF4E78F7")});
                    signGold.setTextColor(activity.getColor(R.color.white));
                    tvSignDay.setTextColor(activity.getColor(R.color.white));
                } else {
                    roundLinearLayout.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#FFFD9833"), Color.parseColor("#FFF76A4E")});
                    signGold.setTextColor(activity.getColor(R.color.white));
                    tvSignDay.setTextColor(activity.getColor(R.color.white));
                }
                break;
            case UI15:
                roundLinearLayout.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#3EA5FF"), Color.parseColor("#3EA5FF")});
                tvSignDay.setTextColor(activity.getColor(R.color.white));
                break;
            case UI16:
                roundLinearLayout.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#FF7C31"), Color.parseColor("#FF3ED7")});
                tvSignDay.setTextColor(activity.getColor(R.color.white));
                break;
            case UI11:

                // Loads the icon for UI11 here too, because loadView skipped it for this UI type.
                GlideUtilNew.load(ivSignIcon, stItem.getIcon());
                if (responds.isSvip()) {
                    //svip
                    RoundLinearLayout round = itemView.findViewById(AppUtils.getViewId("dailySignItemTopBg"));
                    //背景色
                    round.getDelegate().setBackgroundColor(Color.parseColor("#5E3095"));
                    roundLinearLayout.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#5E3095"),
                            Color.parseColor("#5E3095")});
                    signGold.setTextColor(activity.getColor(R.color.white));
                    tvSignDay.setTextColor(activity.getColor(R.color.white));
                } else if (responds.isVip()) {
                    //vip
                    RoundLinearLayout round = itemView.findViewById(AppUtils.getViewId("dailySignItemTopBg"));
                    //背景色
                    round.getDelegate().setBackgroundColor(Color.parseColor("#FAE3AD"));
                    roundLinearLayout.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#FAE3AD"),
                            Color.parseColor("#FAE3AD")});
                    signGold.setTextColor(Color.parseColor("#724919"));
                    tvSignDay.setTextColor(Color.parseColor("#724919"));
                } else {
                    //没有vip
                    RoundLinearLayout round = itemView.findViewById(AppUtils.getViewId("dailySignItemTopBg"));
                    //背景色
                    round.getDelegate().setBackgroundColor(Color.parseColor("#FF7134"));
                    roundLinearLayout.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#FF7134"),
                            Color.parseColor("#FF7134")});
                    signGold.setTextColor(activity.getColor(R.color.white));
                    tvSignDay.setTextColor(activity.getColor(R.color.white));
                }
                break;
            case UI12:
                GlideUtilNew.load(ivSignIcon, stItem.getIcon());
                topBg = itemView.findViewById(AppUtils.getViewId("dailySignItemTopBg"));
                // UI12 treats VIP and SVIP alike for today's cell.
                if (responds.isSvip() || responds.isVip()) {
                //背景色
                    topBg.getDelegate().setBackgroundColor(Color.parseColor("#FFD986"));
                    roundLinearLayout.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#FFD986"),
                        Color.parseColor("#FFD986")});
                    signGold.setTextColor(Color.parseColor("#51474A"));
                    tvSignDay.setTextColor(Color.parseColor("#51474A"));
                } else {
                //背景色
                    topBg.getDelegate().setBackgroundColor(Color.parseColor("#FF3075"));
                    roundLinearLayout.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#FF3075"),
                        Color.parseColor("#FF3075")});
                    signGold.setTextColor(activity.getColor(R.color.white));
                    tvSignDay.setTextColor(activity.getColor(R.color.white));
                }
                break;
            case UI9:
                roundLinearLayout.getDelegate().setBackgroundColors(new int[]{activity.getColor(R.color.color_FF0000),
                        activity.getColor(R.color.color_FF7F22)});
                tvSignDay.setTextColor(activity.getColor(R.color.white));
                break;
            case UI10:
                roundLinearLayout.getDelegate().setBackgroundColors(new int[]{activity.getColor(R.color.color_FFA00D),
                        activity.getColor(R.color.color_FFE59B)});
                break;
            case UI13:
                roundLinearLayout.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#FFF7EB"),
                        Color.parseColor("#FFF7EB")});
                // UI13 marks today with an outline where the other two states set the stroke to 0.
                roundLinearLayout.getDelegate().setStrokeColor(Color.parseColor("#FFB200"));
                roundLinearLayout.getDelegate().setStrokeWidth(2);
                tvSignDay.setTextColor(activity.getColor(R.color.white));
                break;
            case UI14:
                roundLinearLayout.getDelegate().setBackgroundColor(Color.parseColor("#FFEBEB"));
                roundLinearLayout.getDelegate().setStrokeColor(Color.parseColor("#FF7CA0"));
                topBg = itemView.findViewById(AppUtils.getViewId("dailySignItemTopBg"));
                topBg.setVisibility(View.VISIBLE);
                signItemTopFl.setVisibility(View.GONE);
                break;
            default:
                roundLinearLayout.getDelegate().setBackgroundColors(new int[]{activity.getColor(R.color.color_FD9833),
                        activity.getColor(R.color.color_F76A4E)});
                signGold.setTextColor(activity.getColor(R.color.white));
                tvSignDay.setTextColor(activity.getColor(R.color.white));
                break;
        }
    }

    /**
     * Sends one of three tap events chosen by tier and does nothing when the activity or response
     * is null.
     */
    private void signButtonClickDot(Activity activity, TaskResponds taskRespond) {
        if (activity == null || taskRespond == null) {
            return;
        }
        if (taskRespond.isSvip()) {
            //SVIP
            AppUtil.trackEvent(activity, "click_SignInBT_SVIP");
        } else if (taskRespond.isVip()) {
            //VIP
            AppUtil.trackEvent(activity, "click_SignInBT_VIP");
        } else {
            //普通用户
            AppUtil.trackEvent(activity, "click_SignInBT");
        }
    }

    /**
     * Puts the confirm button into its greyed "come back tomorrow" look and shows the hint text.
     * It is used both when today is already signed and after a successful sign request. It reads
     * getSignInfo() without a null check, so callers must pass a response that has sign info. When
     * the hint is null or empty, the hint view's visibility is left as it was.
     */
    private void signButtonView(Activity activity, AlertDialog dialog, TaskResponds taskRespond) {
        TextView signTv = dialog.findViewById(R.id.dailySignConfirm);
        RoundTextView roundTextView = null;
        if (signTv instanceof RoundTextView) {
            roundTextView = (RoundTextView) signTv;
            roundTextView.setVisibility(View.VISIBLE);
        }
        LinearLayout buttonsLL = dialog.findViewById(R.id.dailySignButtonContainer);
        if (buttonsLL != null) {
            buttonsLL.setVisibility(View.GONE);
        }
        TextView tvHint = dialog.findViewById(R.id.dailySignText);
        if (taskRespond.getSignInfo().getHint() != null && !taskRespond.getSignInfo().getHint().equals("")) {
            tvHint.setVisibility(View.VISIBLE);

            // With jump info present, the map is copied into a HashMap and the hint is rendered as
            // rich text with clickable regions; without it, the hint is plain text.
            if (taskRespond.getSignInfo().getJumpInfos() != null) {
                //支持富文本和多个点击区域
                HashMap<String, JumpInfo> items = new HashMap<>();
                items.putAll(taskRespond.getSignInfo().getJumpInfos());
                BelvetiaRichTextUtil.loadRichText(tvHint, taskRespond.getSignInfo().getHint(), items, 0, false, 0, "每日签到");
            } else {
                tvHint.setText(taskRespond.getSignInfo().getHint());
            }
        }
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI5:
                if (roundTextView != null) {
                    roundTextView.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#FFD1D1D6"), Color.parseColor("#FFD1D1D6")});//背景色
                }
                signTv.setTextColor(activity.getColor(R.color.white));
                break;
            case UI11:
                if (taskRespond.isSvip()) {
                    signTv.setBackgroundResource(AppUtils.getImageId("lljytcbl_daily_dialog_button_svip1"));
                } else if (taskRespond.isVip()) {
                    signTv.setBackgroundResource(AppUtils.getImageId("lljytcbl_daily_dialog_button_vip1"));
                } else {
                    signTv.setBackgroundResource(AppUtils.getImageId("lljytcbl_daily_dialog_button1"));
                }
                // setOnClickListener also makes the view clickable again, so under UI11 this
                // greyed button closes the dialog. Under the other UI types no new listener is
                // added here.
                signTv.setOnClickListener(view -> {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                break;
            case UI12:
                if (roundTextView != null) {
                    roundTextView.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#D4D1D2"), Color.parseColor("#D4D1D2")});//背景色
                }
                signTv.setTextColor(Color.parseColor("#51474A"));
                break;
            case UI13:
                if (roundTextView != null) {
                    roundTextView.getDelegate().setBackgroundColor(Color.parseColor("#D4D1D2"));//背景色
                    roundTextView.getDelegate().setCornerRadius(99);
                }
                signTv.setTextColor(Color.parseColor("#51474A"));
                break;
            case UI10:
                if (roundTextView != null) {
                    roundTextView.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#E5E6EB"), Color.parseColor("#E5E6EB")});//背景色
                }
                signTv.setTextColor(activity.getColor(R.color.color_AAAEB7));
                break;

            default:
                if (roundTextView != null) {
                    roundTextView.getDelegate().setBackgroundColors(new int[]{activity.getColor(R.color.color_AEAEB2),
                            activity.getColor(R.color.color_AEAEB2)});//背景色
                }
                signTv.setTextColor(activity.getColor(R.color.white));
                break;
        }
    }

    /**
     * Sends the sign request and disables the tapped button until it answers, so repeated taps
     * send no duplicate request. On success the work moves to the main thread through the shared
     * handler. There it updates the button, refreshes the helper's cached data, dismisses this
     * dialog and opens the reward dialog.
     */
    private void uploadSign(AlertDialog dialog, TextView signTv, SignItem todaySign, Activity activity, TaskResponds taskRespond, String way) {

        signTv.setClickable(false);
        RequestManager.uploadSign(new RequestBack() {
            @Override
            public void onSuccess(Object data, String successText, int type, int coin) {
                super.onSuccess(data, successText, type, coin);
                // The analytics call for the sign way runs only for type 0.
                if (type == 0) {
                    BelvetiaShenCeTrackHelper.INSTANCE.dailySign(way);
                }

                BelvetiaZyBaseAgent.HANDLER.post(() -> {
                    BelvetiaLogUtil.logLogic(TAG, "每日签到任务 成功 更新数据");
                    // The label and greyed state are applied even though the dialog is dismissed a
                    // few steps later, so the button is not tappable in between.
                    signTv.setText("明日再来");
                    signTv.setClickable(false);
                    signButtonView(activity, dialog, taskRespond);

                    BelvetiaDailySignHelper helper = HomePageData.getDailySign();
                    if (helper != null) {
                        // Passing null asks the helper to refetch without acting on the result, so
                        // the next show call sees the signed state.
                        helper.request(null);
                    }
                    try {
                        // Dismissing fires the dismiss listener from startShow, which clears the
                        // showing flag. The one-shot callback is not fired here; it is left for
                        // the reward dialog.
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The reward dialog is opened on the agent's current activity, not on the
                    // activity passed in, which may have changed while the request was pending.
                    FragmentActivity ownerActivity = BelvetiaZyBaseAgent.getActivity();
                    showConfirmDialog(ownerActivity, todaySign);
                });
            }

            @Override
            public void onFail(String faildText, int type, int coin) {
                super.onFail(faildText, type, coin);
                //失败
                signTv.setClickable(true);
                BelvetiaZyBaseAgent.HANDLER.post(() -> {
                    BelvetiaSettingUtil.INSTANCE.dealWithError(type, 0, BelvetiaZyBaseAgent.getActivity(), faildText);
                });
            }
        });
    }

    /**
     * Shows today's reward with its icon and gold amount. todaySign must be non-null; only
     * uploadSign calls this method, and only with the today item found by loadView. Both buttons
     * dismiss the dialog, send 1 to dailyCallback, fire the one-shot callback with 0 once, and
     * report a click event. Only the second button also opens the reward page.
     */
    private void showConfirmDialog(Activity activity, SignItem todaySign) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.theme_dialog)
                .setContentView(R.layout.lljytcbl_daily_sign_confirm)
                .setCancelable(false)
                .fullWidth();
        //创建
        final AlertDialog dialog = builder.create();
        //金币图标
        ImageView icon = dialog.findViewById(R.id.dailySignRewardsCoinsIcon);
        GlideUtilNew.load(icon, todaySign.getIcon());
        //金币数量
        TextView signRewards = dialog.findViewById(R.id.dailySignRewardsCoins);
        signRewards.setText(todaySign.getGold());
        //关闭
        dialog.findViewById(R.id.dailySignClose).setOnClickListener(view -> {
            try {
                dialog.dismiss();
                if (dailyCallback != null) {
                    dailyCallback.onBack(1);
                }
                if (mCallBack != null) {
                    mCallBack.onBack(0);
                    mCallBack = null;
                }
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_closeBT_Award_SignIn.getEventID());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        //去领取更多
        dialog.findViewById(R.id.signGetMoreBtn).setOnClickListener(view -> {
            try {
                //跳转到每日奖励页面
                if (!(activity instanceof BelvetiaDailyRewardActivity)) {
                    AppUtils.startActivity(activity, BelvetiaDailyRewardActivity.class, false);
                }
                dialog.dismiss();
                if (dailyCallback != null) {
                    dailyCallback.onBack(1);
                }
                if (mCallBack != null) {
                    mCallBack.onBack(0);
                    mCallBack = null;
                }
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_BT_Award_SignIn.getEventID());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        try {
            // The pop event is reported only if show did not throw.
            dialog.show();
            BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.pop_Award_SignIn.getEventID());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
