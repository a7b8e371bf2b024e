/*
 * Drives the Android login screen. It picks a layout by UI type, plays a one-pass SVGA background
 * with a ticking counter text, and wires the tap and press-overlay listeners for one-tap carrier
 * login, phone-page login, WeChat login, the agreement checkbox and the agreement links. Each
 * click-driven login path first goes through showAgreementDialog; the phone and WeChat paths then
 * wait for BelvetiaInitConfig.isInit to report 1 before they start. Shared state lives in static
 * LoginPageData fields (animation flags, counter value, the repeating Runnable), in the CacheData
 * and BelvetiaCacheData3 singletons, and in this instance's soft activity reference, which
 * cachePage must fill before the listeners from loadLoginButtonView can act. Login requests are
 * assembled in initLoginParams only once the BelvetiaYiDunHelper callback delivers an access
 * token, and startLogin then sends them.
 */
package com.jaltavel.mjy.page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.open.hule.library.entity.AppUpdate;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.conversation.IMAgent;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.manager.BelvetiaHomePageManager2;
import com.jaltavel.mjy.manager.BelvetiaHuaweiHonorTrackIdManager;
import com.jaltavel.mjy.manager.BelvetiaInitConfig;
import com.jaltavel.mjy.manager.BelvetiaInitSdkPlat;
import com.jaltavel.mjy.manager.BelvetiaLoginAgreementDialog;
import com.jaltavel.mjy.manager.BelvetiaStartAppManager;
import com.jaltavel.mjy.manager.BelvetiaWxAgent;
import com.jaltavel.mjy.mvp.presenter.BelvetiaLoginPresenter;
import com.jaltavel.mjy.ui.activity.BelvetiaChangeNetPage;
import com.jaltavel.mjy.ui.activity.BelvetiaLoginByPhoneActivity;
import com.jaltavel.mjy.ui.activity.HomePage;
import com.jaltavel.mjy.web.BelvetiaMyWebPageTwo;

import belvetia.app.data.bean.LoginRequest;
import belvetia.app.data.bean.QuickLoginBean;
import belvetia.app.data.bean.VersionInfo;
import belvetia.bfbcdeba.deaabaab.callback.CallbackString;
import belvetia.bfbcdeba.deaabaab.callback.BelvetiaCallbackBoolean;
import belvetia.base.common.track.BelvetiaShenCeTrackHelper;
import belvetia.user.account.bean.BelvetiaAccountInfoBean;

import com.open.hule.library.utils.BelvetiaUpdateManager;
import talnobex.com.zysj.mjy.callback.BelvetiaLoginParamsBack;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.function.quick_login.BelvetiaQuickLoginHelper;
import talnobex.com.zysj.mjy.openinstall.BelvetiaOpenInstallAgent;
import talnobex.com.zysj.mjy.register.BelvetiaRegisterPageData;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.AppInit;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaIMFunc;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;
import talnobex.com.zysj.mjy.utils.BelvetiaOaidUtil;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.app.config.manager.BelvetiaGlobalAppConfigManager;
import talnobex.belvetia.app.core.em.BelvetiaAppUiType;
import talnobex.belvetia.chat.base.manager.BelvetiaYiDunHelper;
import talnobex.belvetia.base.common.trakerpoint.BelvetiaEventReportEm;
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaServerReportUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Cache;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheDataUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;
import talnobex.com.zysj.mjy.utils.BelvetiaSystemUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * Instance fields cover only this screen: the activity reference, the quick-login retry state and
 * the carrier quick-login bean. Animation and counter state are static in LoginPageData, so any
 * instance that starts or stops them affects every other instance.
 */
public class BelvetiaLoginPageManager {

    /**
     * Raw SoftReference to the login activity. Listeners installed by loadLoginButtonView and the
     * phone flow in loginPhone read it at click or callback time. When it was never set, or the
     * system cleared it, those paths find no page.
     */
    private SoftReference activityRef;

    private int tryTime = 3;

    /**
     * Clears and drops any earlier reference before storing the new one, so only the latest login
     * activity is reachable through getActivity. Call it before loadLoginButtonView and before any
     * phone login, since both read the cached page rather than an argument.
     */
    public void cachePage(Activity activity) {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        activityRef = new SoftReference(activity);
    }

    /**
     * Returns null both when cachePage never ran and when the soft reference has been cleared, so
     * callers must treat null as "no usable page".
     */
    private Activity getActivity() {
        if (activityRef != null) {
            return (Activity) activityRef.get();
        }
        return null;
    }

    /**
     * Must run before every other setup method here, because they all locate views by id in the
     * layout chosen below. UI11 resolves its layout by name at run time, and UI3 switches between
     * two layouts on isBackUi3Login. Every other UI type, including UI3 without that flag, shares
     * the default layout.
     */
    public void setContentView(Activity activity) {
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI11:
                activity.setContentView(AppUtils.getLayoutId("lljytcbl_eleven_page_login"));
                break;
            case UI3:
                if (BelvetiaInitConfig.isBackUi3Login()) {
                    activity.setContentView(AppUtils.getLayoutId("lljytcbl_login_page_new_ui3_layout_2"));
                } else {
                    activity.setContentView(R.layout.lljytcbl_login_page_new_layout);
                }
                break;
            default:
                activity.setContentView(R.layout.lljytcbl_login_page_new_layout);
                break;
        }
    }

    /**
     * Restarts cleanly: a background that is already playing is stopped first, which also stops
     * the counter. Both flags are set before the counter restarts. The activity must be non-null
     * and must contain the "loginBgAnimation" view, because both are dereferenced without a check
     * after the UI12 block.
     */
    public void playBgAnimation(Activity activity) {
        if (LoginPageData.isPlayBgAnimation) {
            stopBgAnimation(activity);
        }
        // Only UI12 gets a top background image. A resource id of 0 or a missing "flLoginBgTwo"
        // view leaves the background untouched.
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI12) {
            if (activity != null) {
                int loginBg = AppUtils.getImageId("lljytcbl_login_top_bg");
                View view = activity.findViewById(AppUtils.getViewId("flLoginBgTwo"));
                if (loginBg != 0 && view != null) {
                    view.setBackgroundResource(loginBg);
                }
            }
        }
        LoginPageData.isPlayBgAnimation = true;
        LoginPageData.playAnimationIng = true;
        stopRandomPersonNumber();
        startRandomPersonNumber(activity);
        final SVGAImageView animationView = activity.findViewById(AppUtils.getViewId("loginBgAnimation"));
        // With one loop, onFinished fires after a single pass and clears only playAnimationIng.
        // isPlayBgAnimation stays true, so the counter keeps updating every 5 seconds after the
        // animation has ended, until stopBgAnimation runs.
        animationView.setLoops(1);
        AppUtil.playAnimation(animationView);
        animationView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
                LoginPageData.playAnimationIng = false;
            }

            @Override
            public void onFinished() {
                try {
                    LoginPageData.playAnimationIng = false;
                    animationView.pauseAnimation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int i, double v) {
            }
        });
    }

    /**
     * A second call is a no-op, because the isPlayBgAnimation guard returns early once the flag is
     * cleared.
     */
    public void stopBgAnimation(Activity activity) {
        if (activity == null) return;
        if (!LoginPageData.isPlayBgAnimation) return;
        LoginPageData.isPlayBgAnimation = false;
        // When the activity is already finishing, only the flag is cleared. The pending counter
        // Runnable then sees isPlayBgAnimation false on its next tick and removes itself, so the
        // counter still stops, at most 5 seconds later.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            LoginPageData.playAnimationIng = false;
            stopRandomPersonNumber();
            SVGAImageView svgaImageView = activity.findViewById(AppUtils.getViewId("loginBgAnimation"));
            if (svgaImageView != null) {
                svgaImageView.pauseAnimation();
                svgaImageView.stopAnimation(true);
            }
        }
    }

    /**
     * Shows the "continue as this user" panel only when four cached values all hold: a non-empty
     * avatar, a non-empty token, a login verify state of exactly 5 and a user id other than 0. If
     * any check fails, the panel is hidden and the logo block is shown instead, so the two blocks
     * never show together.
     */
    public void quickLogin(Activity activity) {
        if (activity == null) return;
        ImageView ivIcon = activity.findViewById(R.id.loginQuickIcon);
        LinearLayout llQuick = activity.findViewById(R.id.loginQuickParent);
        TextView tvButton = activity.findViewById(R.id.loginQuickButton);
        View buttonPress = activity.findViewById(R.id.loginQuickButtonPress);
        if (ivIcon == null) return;
        if (llQuick == null) return;
        if (tvButton == null) return;

        String userIcon = CacheData.INSTANCE.getMAvatar();
        if (TextUtils.isEmpty(userIcon)) {
            llQuick.setVisibility(View.GONE);
            setLoginLogView(activity);
            return;
        }
        if (TextUtils.isEmpty(CacheData.INSTANCE.getMToken())) {
            llQuick.setVisibility(View.GONE);
            setLoginLogView(activity);
            return;
        }
        // Any verify state other than 5 is treated the same as a missing token, so the panel is
        // hidden.
        if (CacheData.INSTANCE.getLoginVerifyState() != 5) {
            llQuick.setVisibility(View.GONE);
            setLoginLogView(activity);
            return;
        }
        if (CacheData.INSTANCE.getMUserId() == 0) {
            llQuick.setVisibility(View.GONE);
            setLoginLogView(activity);
            return;
        }
        llQuick.setVisibility(View.VISIBLE);
        View svgParent = getSvgView(activity);
        if (svgParent != null) svgParent.setVisibility(View.GONE);
        // A gender of 0 uses the girl circle as the Glide placeholder; every other value uses the
        // boy circle. The avatar URL itself always comes from the cache.
        if (AppUtils.getMyGender() == 0)
            GlideUtilNew.loadCircle(ivIcon, userIcon, R.mipmap.lljytcbl_iv_bg_circle_girl);
        else
            GlideUtilNew.loadCircle(ivIcon, userIcon, R.mipmap.lljytcbl_iv_bg_circle_boy);
        // The click is ignored once the activity is finishing, but the Sensors Data click tracking
        // still runs on every tap.
        tvButton.setOnClickListener(v -> {
            if (activity != null && !activity.isFinishing()) {
                clickQuickLogin(activity);
                BelvetiaShenCeTrackHelper.INSTANCE.clickLogin("继续登入");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The press overlay shows on DOWN and hides on UP. Returning false leaves the event
        // unconsumed, so the click listener above still fires.
        tvButton.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                buttonPress.setVisibility(View.VISIBLE);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                buttonPress.setVisibility(View.GONE);
            }
            return false;
        });
    }

    /**
     * Shows the logo block. It is called only on the branches of quickLogin that hide the
     * quick-login panel.
     */
    private void setLoginLogView(Activity activity) {
        View svgParent = getSvgView(activity);
        if (svgParent == null) return;
        svgParent.setVisibility(View.VISIBLE);
    }

    private View getSvgView(Activity activity) {
        if (activity == null) return null;
        return activity.findViewById(R.id.loginLogLl);
    }

    /**
     * Unlike loginPhone, this path does not wait on BelvetiaInitConfig.isInit. After the agreement
     * is accepted it calls quickLoginByPhone directly, reusing the cached user id and token. On
     * decline nothing happens and the page stays open.
     */
    private void clickQuickLogin(Activity activity) {
        showAgreementDialog(activity, result -> {
            if (result) {
                ImageView ivCheck = activity.findViewById(R.id.loginAgreeCheckIconNew);
                // Redraws the checkbox from the stored flag, so the icon matches whatever state
                // the agreement step left behind.
                updateCheckAgreement(ivCheck);
                BelvetiaStartAppManager.getInstance().init("login");
                AppUtil.trackEvent(activity, "click_LogInImmediatelye_InLoginPage");
                quickLoginByPhone();
            }
        });
    }

    /**
     * 启动随机人数，每5秒刷新一次
     */
    public void startRandomPersonNumber(Activity activity) {
        // Resets the counter to 100000 on every call and shows the first value immediately; the
        // next value follows 5000 ms later. The activity must contain "loginRandomTv", because the
        // text view is used without a null check and is captured by the Runnable.
        if (AppUtils.isPageFinish(activity)) return;
        stopRandomPersonNumber();
        LoginPageData.randomNumber = 100000L;
        LoginPageData.isPlayBgAnimation = true;
        LoginPageData.playAnimationIng = true;
        TextView tvRandom = activity.findViewById(AppUtils.getViewId("loginRandomTv"));
        tvRandom.setText(getRandNumber());
        // The stop call above always leaves randomTask null, so this branch always builds a fresh
        // Runnable bound to this call's TextView rather than to one from an earlier page.
        if (LoginPageData.randomTask == null) {
            LoginPageData.randomTask = () -> {
                // Self-terminating: once isPlayBgAnimation is false, the Runnable clears the
                // static task and does not post again.
                if (!LoginPageData.isPlayBgAnimation) {
                    stopRandomPersonNumber();
                    return;
                }
                tvRandom.setText(getRandNumber());
                // Reposts whatever LoginPageData.randomTask holds at run time, so the chain stops
                // as soon as stopRandomPersonNumber nulls that field and removes the pending post.
                BelvetiaZyBaseAgent.HANDLER.postDelayed(LoginPageData.randomTask, 5 * 1000);
            };
        }
        BelvetiaZyBaseAgent.HANDLER.postDelayed(LoginPageData.randomTask, 5 * 1000);
    }

    public void stopRandomPersonNumber() {
        if (LoginPageData.randomTask != null) {
            BelvetiaZyBaseAgent.HANDLER.removeCallbacks(LoginPageData.randomTask);
            LoginPageData.randomTask = null;
        }
    }

    /**
     * 每次增加1到99，达到999999后从100000重新开始
     */
    private String getRandNumber() {
        // Example: from 100000, a draw of 57 gives 100057, returned as "100,057". The reset check
        // runs before the increment, so a stored value of 999999 or more restarts at 100000 plus 1
        // to 99.
        long currNumber = LoginPageData.randomNumber;
        if (currNumber >= 999999L) {
            LoginPageData.randomNumber = currNumber = 100000L;
        }
        // Math.random()*99 lies in [0, 99); truncation gives 0 to 98, and the +1 shifts this to
        // the stated 1 to 99.
        int nextRandom = (int) (Math.random() * 99) + 1;
        currNumber += nextRandom;
        LoginPageData.randomNumber = currNumber;
        String returnV = String.valueOf(currNumber);
        StringBuilder builder = new StringBuilder();
        builder.append(returnV);
        // The comma goes at a fixed index of 3, which is a thousands separator only for six-digit
        // values, the range the reset keeps the counter in.
        builder.insert(3, ",");
        return builder.toString();
    }

    /**
     * Not used for UI11, which returns at once. The main "login_button" decides between one-tap
     * and the phone page by its label text, while "loginByPhone2" always opens the phone page.
     * Both are hidden or skipped when phone login is limited, but their listeners are still
     * attached.
     */
    public void loginByPhone(Activity activity) {
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI11)
            return;
        if (activity == null) return;
        if (BelvetiaConfigValue.isLimitPhone()) {
            activity.findViewById(R.id.login_other_type).setVisibility(View.GONE);
        }
        View tvToPhone = activity.findViewById(R.id.login_button);
        tvToPhone.setOnClickListener(v -> {
            // The label serves as the mode flag. loadQuickLoginNew writes the number followed by
            // "一键登录" once carrier quick login is available, and loadLoginButtonView resets it to
            // "手机号登录", which routes the tap to the phone page.
            if ((((TextView) activity.findViewById(R.id.login_txt)).getText().toString()).contains("一键登录")) {
                // Only the one-tap branch is gated by AppUtils.updateViewTime(800). When it
                // returns false, the tap starts nothing, but the trackEvent below still records
                // it.
                if (AppUtils.updateViewTime(800)) {
                    loginPhone(activity, 1);
                    BelvetiaShenCeTrackHelper.INSTANCE.clickLogin("快捷登入");
                    BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_yjdl_Register.getEventID());
                }
            } else {
                loginPhone(activity, 0);
                BelvetiaShenCeTrackHelper.INSTANCE.clickLogin("手机号");
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_sjhdl_Register.getEventID());
            }
            AppUtil.trackEvent(activity, "click_sjhdl_Register_Style2_UI1zyq_np");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The secondary entry always opens the phone page and reports its own server event id,
        // click_PhoneBT_inLoginPage, not the sjhdl one.
        TextView tvByPhone = activity.findViewById(R.id.loginByPhone2);
        if (BelvetiaConfigValue.isLimitPhone()) {
            tvByPhone.setVisibility(View.GONE);
        }
        tvByPhone.setOnClickListener(v -> {
            loginPhone(activity, 0);
            BelvetiaShenCeTrackHelper.INSTANCE.clickLogin("手机号");
            BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_PhoneBT_inLoginPage.getEventID());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The "svgPress" overlay is looked up once, when the listener is set, and is toggled on
        // DOWN and UP of the main button only.
        View svgPress = activity.findViewById(R.id.svgPress);
        tvToPhone.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                svgPress.setVisibility(View.VISIBLE);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                svgPress.setVisibility(View.GONE);
            }
            return false;
        });
    }

    /**
     * quickLogin is 1 for carrier one-tap login through BelvetiaQuickLoginHelper and 0 for the
     * phone-number page.
     */
    private void loginPhone(Activity activity, int quickLogin) {
        // Declining the agreement finishes the whole login activity. This differs from the WeChat
        // and continue-login paths, which leave the page open when the user declines.
        showAgreementDialog(activity, result -> {
            if (result) {
                ImageView ivCheck = activity.findViewById(R.id.loginAgreeCheckIconNew);
                updateCheckAgreement(ivCheck);
                // The login starts only when isInit reports 1. Any other value shows the network
                // toast and leaves the page as it is, so the user can tap again.
                BelvetiaInitConfig.isInit(success -> {
                    if (success == 1) {
                        BelvetiaCacheData3.INSTANCE.setLoginByWeChat(false);
                        // Passes the page cached by cachePage, not the activity argument, so
                        // cachePage must have run. The WeChat flag is cleared first so later code
                        // does not treat this as a WeChat login.
                        goToLogin(getActivity(), quickLogin);
                    } else {
                        ToastUtil.showToast("网络异常，请稍后重试！");
                    }
                });
            } else {
                activity.finish();
            }
        });
    }

    /**
     * Returns early when the page is already finishing. A mode of 1 hands off to the carrier
     * one-tap page; every other value opens the phone-number activity.
     */
    private void goToLogin(Activity activity, int quickLogin) {
        if (AppUtils.isPageFinish(activity)) return;
        if (quickLogin == 1) {
            BelvetiaQuickLoginHelper.INSTANCE.pullPage();
        } else {
            AppUtils.startActivity(activity, BelvetiaLoginByPhoneActivity.class, false);
        }
    }

    /**
     * For UI3 with the alternate layout, the work is delegated to loginByWeChatUi3. Otherwise
     * "loginByWeChat2" gets a listener that runs the agreement, installed-client and init checks
     * in that order before BelvetiaWxAgent.login.
     */
    public void loginBtWeChat(Activity activity) {
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI11)
            return;
        if (activity == null) return;
        // On the restricted channel, or when WeChat login is limited, the button is hidden and no
        // listener is attached at all.
        if (BelvetiaConfigValue.isOVChannel() || BelvetiaConfigValue.isLimitWxLogin()) {
            TextView loginByWeChat = activity.findViewById(R.id.loginByWeChat2);
            if (loginByWeChat != null) {
                loginByWeChat.setVisibility(View.GONE);
            }
            return;
        }
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI3) {
            if (BelvetiaInitConfig.isBackUi3Login()) {
                loginByWeChatUi3(activity);
                return;
            }
        }
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI11) {
            View toWechat = activity.findViewById(AppUtils.getViewId("loginByWeChat"));
            toWechat.setOnClickListener(v -> {
                clickLoginByWx(activity);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            View toWechatPressView = activity.findViewById(AppUtils.getViewId("weChatPress"));
            toWechat.setOnTouchListener((view, motionEvent) -> {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    toWechatPressView.setVisibility(View.VISIBLE);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    toWechatPressView.setVisibility(View.GONE);
                }
                return false;
            });
        } else {
            // The agreement step runs first. The three tracking calls after it run on every tap,
            // right after showAgreementDialog returns, regardless of what the user later answers
            // in a dialog.
            View tvToWechat = activity.findViewById(R.id.loginByWeChat2);
            tvToWechat.setOnClickListener(v -> {
                showAgreementDialog(activity, result -> {
                    if (result) {
                        ImageView ivCheck = activity.findViewById(R.id.loginAgreeCheckIconNew);
                        updateCheckAgreement(ivCheck);
                        // The installed-client check comes before isInit, so a missing client
                        // gives its own toast without waiting for initialization.
                        if (!BelvetiaWxAgent.isWXAppInstalled(activity)) {
                            ToastUtil.showToast("您还未安装微信客户端！");
                            return;
                        }
                        BelvetiaInitConfig.isInit(status -> {
                            if (status == 1) {
                                BelvetiaWxAgent.login(activity);
                            } else {
                                ToastUtil.showToast("网络异常，请稍后重试！");
                            }
                        });
                    }
                    // Runs inside the callback, so it records both accepted and declined outcomes.
                    AppUtil.trackEvent(activity, "click_yjdl_Register_Style2_UI1zyq_np");
                });
                BelvetiaShenCeTrackHelper.INSTANCE.clickLogin("微信");
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_WechatBT_inLoginPage.getEventID());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }


    /**
     * Shared by the WeChat listeners that loadLoginButtonView installs. It follows the same checks
     * as the inline listener in loginBtWeChat but does not send the click_WechatBT_inLoginPage
     * server event.
     */
    private void clickLoginByWx(Activity activity) {
        showAgreementDialog(activity, result -> {
            if (result) {
                ImageView ivCheck = activity.findViewById(R.id.loginAgreeCheckIconNew);
                updateCheckAgreement(ivCheck);
                if (!BelvetiaWxAgent.isWXAppInstalled(activity)) {
                    ToastUtil.showToast("您还未安装微信客户端！");
                    return;
                }
                BelvetiaInitConfig.isInit(status -> {
                    if (status == 1) {
                        BelvetiaWxAgent.login(activity);
                    } else {
                        ToastUtil.showToast("网络异常，请稍后重试！");
                    }
                });
            }
            AppUtil.trackEvent(activity, "click_yjdl_Register_Style2_UI1zyq_np");
        });
        BelvetiaShenCeTrackHelper.INSTANCE.clickLogin("微信");
    }

    /**
     * 微信登录
     *
     * @param activity
     */
    public void loginByWeChatUi3(Activity activity) {
        // UI3 variant of the WeChat entry. Unlike clickLoginByWx, its agreement callback sends no
        // trackEvent, while the Sensors Data click label is still recorded on every tap.
        ImageView login = activity.findViewById(AppUtils.getViewId("loginByPhoneWX"));
        login.setOnClickListener(v -> {
            showAgreementDialog(activity, result -> {
                if (result) {
                    ImageView ivCheck = activity.findViewById(R.id.loginAgreeCheckIconNew);
                    updateCheckAgreement(ivCheck);
                    if (!BelvetiaWxAgent.isWXAppInstalled(activity)) {
                        ToastUtil.showToast("您还未安装微信客户端！");
                        return;
                    }
                    BelvetiaInitConfig.isInit(status -> {
                        if (status == 1) {
                            BelvetiaWxAgent.login(activity);
                        } else {
                            ToastUtil.showToast("网络异常，请稍后重试！");
                        }
                    });
                }
            });
            BelvetiaShenCeTrackHelper.INSTANCE.clickLogin("微信");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The press overlay is resolved once, when the listener is set. The activity must contain
        // both "loginByPhoneWX" and "phonePressWX".
        View press = activity.findViewById(AppUtils.getViewId("phonePressWX"));
        login.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                press.setVisibility(View.VISIBLE);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                press.setVisibility(View.GONE);
            }
            return false;
        });
    }

    /**
     * Draws the current state once, then toggles the stored flag on each tap. That is the same
     * BelvetiaCacheData3 flag showAgreementDialog reads, so ticking the box here lets later logins
     * skip the dialog.
     */
    public void checkAgreement(Activity activity) {
        if (activity == null) return;
        View ivCheckClick = activity.findViewById(R.id.loginAgreeCheckClick);
        ImageView ivCheck;
        // In UI11 the icon itself is the tap target; other layouts use the separate
        // "loginAgreeCheckClick" area, and the method returns if either view is missing.
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI11) {
            ivCheck = activity.findViewById(AppUtils.getViewId("agreementCheckIcon"));
            ivCheckClick = ivCheck;
        } else {
            ivCheck = activity.findViewById(R.id.loginAgreeCheckIconNew);
        }
        if (ivCheckClick == null) return;
        if (ivCheck == null) return;
        updateCheckAgreement(ivCheck);
        ivCheckClick.setOnClickListener(v -> {
            BelvetiaCacheData3 info = BelvetiaCacheData3.INSTANCE;
            if (info.isCheckAgreement()) {
                info.setCheckAgreement(false);
            } else {
                info.setCheckAgreement(true);
            }
            updateCheckAgreement(ivCheck);
            BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_checkbox_Register.getEventID());
            AppUtil.trackEvent(activity, "click_checkbox_Register_Style2_UI1zyq_np");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * The icon always follows BelvetiaCacheData3.isCheckAgreement, never a local copy, so repeated
     * calls are idempotent.
     */
    private void updateCheckAgreement(ImageView ivCheck) {
        if (isCheckAgreement()) {
            updateUICheck(ivCheck);
        } else {
            updateUIUnCheck(ivCheck);
        }
    }

    /**
     * Every UI type gets the same checked drawable. UI3 and UI4 also fire a tracking event each
     * time the checked state is drawn, including the initial draw in checkAgreement when the flag
     * was already set.
     */
    private void updateUICheck(ImageView ivCheck) {
        if (ivCheck == null) return;
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI3:
                AppUtil.trackEvent(AppUtil.getContext(), "click_tyyhxytk_ty_Register_Style2_UI1zyq_np");
                ivCheck.setBackgroundResource(getUICheck());
                break;
            case UI4:
                AppUtil.trackEvent(AppUtil.getContext(), "click_tyyhxytk_bty_Register_Style2_UI1zyq_np");
                ivCheck.setBackgroundResource(getUICheck());
                break;
            default:
                ivCheck.setBackgroundResource(getUICheck());
                break;
        }
    }

    /**
     * The unchecked drawable is shared by every UI type, and no event is tracked on this side.
     */
    private void updateUIUnCheck(ImageView ivCheck) {
        ivCheck.setBackgroundResource(getUIUnCheck());
    }

    /**
     * Web type 2 matches the "web_type" value loadAgreement uses for the user agreement keyword,
     * so both entries open the same page.
     */
    public void clickUserAgreement(Activity activity) {
        if (activity == null) return;
        TextView familyAgreement = activity.findViewById(R.id.agreeUser);
        if (familyAgreement == null) return;
        familyAgreement.setOnClickListener(v -> {
            BelvetiaMFGT.INSTANCE.gotoWebAgentActivity(activity, 2);
            AppUtil.trackEvent(activity, "pop_tyyhxytk_Register_Style2_UI1zyq_np");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Web type 1 matches the privacy keyword's "web_type" in loadAgreement.
     */
    public void clickPrivateAgreement(Activity activity) {
        if (activity == null) return;
        TextView dealAgreement = activity.findViewById(R.id.agreePrivacy);
        if (dealAgreement == null) return;
        dealAgreement.setOnClickListener(v -> {
            BelvetiaMFGT.INSTANCE.gotoWebAgentActivity(activity, 1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void clickNetProtocol(Activity activity) {
        if (activity == null) return;
        View netProtocol = activity.findViewById(R.id.loginNetProtocol);
        if (netProtocol == null) return;
        // Hidden when AppInit has no network protocol, mirroring loadAgreement, which adds the
        // matching keyword and web type 13 only when that value is non-empty.
        if (TextUtils.isEmpty(AppInit.getNetProtocol())) {
            netProtocol.setVisibility(View.GONE);
            return;
        }
        netProtocol.setOnClickListener(v -> {
            BelvetiaMFGT.INSTANCE.gotoWebAgentActivity(activity, 13);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * The single source for the agreement state. The icons, the dialog shortcut and
     * loadAgreement's redraw all read it here.
     */
    public boolean isCheckAgreement() {
        return BelvetiaCacheData3.INSTANCE.isCheckAgreement();
    }

    /**
     * @param activity
     * @param callback 是否同意
     */
    public void showAgreementDialog(Activity activity, BelvetiaCallbackBoolean callback) {
        // When the stored flag is already set, the two BelvetiaInitSdkPlat initializers run and
        // the callback receives true synchronously, so no dialog appears. Those initializers run
        // only on this branch.
        if (isCheckAgreement()) {
            BelvetiaInitSdkPlat.INSTANCE.initGDT();
            BelvetiaInitSdkPlat.INSTANCE.initTouTiaoGuiYin();
            callback.onBack(true);
            return;
        }

        // A new dialog is built on each call. It receives the carrier quick-login bean when
        // loadQuickLoginNew has stored one, and reports the user's answer through the same
        // callback.
        BelvetiaLoginAgreementDialog agreementDialog = new BelvetiaLoginAgreementDialog();
        if (quickLoginBean != null) {
            agreementDialog.setQuickLoginBean(quickLoginBean);
        }
        agreementDialog.show(activity, callback);
    }

    public void getTxPhoneInfo(Activity activity) {
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI11)
            return;
        if (!AppInit.isOpenTxLogin()) return;
        if (activity == null) return;
        if (BelvetiaConfigValue.isLimitPhone()) {
            return;
        }
    }

    /**
     * Clears per-account leftovers before another login: the IM session, the video-calling flag,
     * the invite id, WeChat login state, the cached nickname and the one-time prompt flags. Each
     * of those prompts stays off until other code sets it again.
     */
    public void resetLastAccountRes(Activity activity) {
        IMAgent.recycle();
        AppUtils.resetRes();
        Constants.videoCalling = false;
        final CacheData homePageData = CacheData.INSTANCE;
        homePageData.setMInviteUserId("");
        homePageData.setWxlogin(0);
        Cache.getInstance().save("myNickName", "");

        final BelvetiaCacheData3 cacheData = BelvetiaCacheData3.INSTANCE;
        cacheData.setLoginByWeChat(false);
        AppUtil.recycleOnLoginPage();
        cacheData.setShowVerifyDialog(false);
        cacheData.setShowDailyHello(false);
        cacheData.setShowDailySign(false);
        cacheData.setShowReComebackGift(false);
        cacheData.setShowNewComerGift(false);
        cacheData.setShowUpdateApp(false);
        cacheData.setVerifyRealSuccessOld(false);
    }

    /**
     * BelvetiaOpenInstallAgent receives the launch intent only when the new-share config is on;
     * otherwise the intent is ignored here.
     */
    public void initShareChannel(Activity activity, Intent intent) {
        if (BelvetiaInitConfig.isNewShare())
            BelvetiaOpenInstallAgent.initAndGetData(activity, intent);
    }

    /**
     * A non-empty young-mode key opens the close page and returns true, so the caller can stop its
     * own setup; an empty key returns false and does nothing.
     */
    public boolean isTeenagerModel(Activity activity) {
        if (!TextUtils.isEmpty(BelvetiaCacheData3.INSTANCE.getYoungModelKey())) {
            activity.startActivity(new Intent(activity, BelvetiaYoungModeClosePage.class));
            return true;
        }
        return false;
    }

    public void preLoadHomeUserData() {
        final CacheData homePageData = CacheData.INSTANCE;
        if (!homePageData.isLogin()) return;
        long userId = homePageData.getMUserId();
        String token = homePageData.getAccount();
        if (TextUtils.isEmpty(token)) return;
    }

    /**
     * 检查更新
     */
    public void checkUpdateVersion(Activity appCompatActivity) {
        // Runs only on the logged-out screen; a logged-in state or a null activity skips the
        // request entirely.
        if (appCompatActivity == null) return;
        if (CacheData.INSTANCE.isLogin()) return;
        RequestManager.checkAppVersion(new RequestBack() {
            @Override
            public void onSuccess(Object result, String msg, int what, int arg) {
                super.onSuccess(result, msg, what, arg);
                // Type 0 means no update. A non-zero type with an empty URL is also ignored. Type
                // 2 becomes forceUpdate 1, and any other non-zero type is optional; for example,
                // type 1 with a URL gives forceUpdate 0.
                if (result == null || !(result instanceof VersionInfo)) return;
                VersionInfo updateVersionInfo = (VersionInfo) result;
                final int updateType = updateVersionInfo.getA();
                final String appContent = updateVersionInfo.getB();
                final String appUrl = updateVersionInfo.getC();
                final String version = updateVersionInfo.getD();
                if (updateType == 0) {
                    return;
                } else if (TextUtils.isEmpty(appUrl)) {
                    return;
                }
                int forceUpdate = 0;
                if (updateType == 2) {
                    forceUpdate = 1;
                }
                startUpdateApp(appCompatActivity, appUrl, appContent, forceUpdate, version);
            }
        });
    }

    private void startUpdateApp(Activity appCompatActivity, String appUrl, String content, int forceUpdate, String version) {
        // Silent mode is off, so the update library shows the app's own "lljytcbl_dialog_update"
        // layout, with the server text and version code.
        AppUpdate.Builder builder = new AppUpdate.Builder()
                .newVersionUrl(appUrl)
                .isSilentMode(false)
                .newVersionCode(version)
                .updateInfo(content)
                .updateResourceId(R.layout.lljytcbl_dialog_update)
                .forceUpdate(forceUpdate);
        BelvetiaUpdateManager updateManager = new BelvetiaUpdateManager();
        updateManager.startUpdate(appCompatActivity, builder.build());
    }

    /**
     * 解析通知栏数据
     */
    public void parseOfflinePush(Activity activity, Intent intent) {
        // Applies only when a session exists. The account bean is refreshed first, so the home
        // page sees current values. Missing extras open the home page with no intent. An empty
        // "extKey" also does so, except on devices where BelvetiaIMFunc.isBrandVivo is true, where
        // the channel is taken as "vivo".
        if (!CacheData.INSTANCE.isLogin()) return;
        handleLocalAccountInf();
        BaseBundle bundle = intent.getExtras();
        if (bundle == null) {
            new BelvetiaHomePageManager2().startPage(activity, null, true);
            return;
        }

        String pushChannel = bundle.getString("extKey");
        if (TextUtils.isEmpty(pushChannel)) {
            boolean isVivo = BelvetiaIMFunc.isBrandVivo();
            if (!isVivo) {
                new BelvetiaHomePageManager2().startPage(activity, null, true);
                return;
            } else {
                pushChannel = "vivo";
            }
        }

        // The resolved channel travels to HomePage in the "tuisong" extra.
        Intent main = new Intent(activity, HomePage.class);
        main.putExtra("tuisong", pushChannel);
        new BelvetiaHomePageManager2().startPage(activity, main, true);
    }

    private void handleLocalAccountInf() {
        // Copies the logged-in user's cached id, token, nickname, avatar, sex, signature and OSS
        // path into the shared account bean. The account state manager is notified only when the
        // app config and its manager both exist.
        BelvetiaAccountInfoBean accountInfoBean = BelvetiaAppAccountHelper.INSTANCE.getAccountInfoBean();

        CacheData homePageData = CacheData.INSTANCE;
        accountInfoBean.setUserId(homePageData.getMUserId());
        accountInfoBean.setToken(homePageData.getMToken());
        accountInfoBean.setUserName(homePageData.getMNick());
        accountInfoBean.setUserAvatar(homePageData.getMAvatar());
        accountInfoBean.setSexType(homePageData.getMSex());
        accountInfoBean.setSignature(homePageData.getMSig());
        accountInfoBean.setOssServerPath(homePageData.getMOssPath());

        BelvetiaGlobalAppConfigManager globalAppConfigManager = BelvetiaGlobalAppConfigManager.INSTANCE;
        if (globalAppConfigManager.getAppConfig() != null && globalAppConfigManager.getAppConfig().getAccountStateManager() != null) {
            globalAppConfigManager.getAppConfig().getAccountStateManager().onUserLogin("继续登入");
        }
    }

    public void finishLoginPage() {
        // Acts on the login page registered in BelvetiaZyBaseAgent, not on the page cached by
        // cachePage. Both animations are stopped before finish so no callback or Runnable keeps
        // working on a closing page.
        final Activity loginPage = BelvetiaZyBaseAgent.getLoginPage();
        if (loginPage != null && !loginPage.isFinishing()) {
            stopBgAnimation(loginPage);
            stopAnimationUI6(loginPage);
            loginPage.finish();
        }
    }

    public int initCheckRegisterState(Activity activity) {
        // State -1 returns 0. State 6 opens real-name verification and returns 6. Any other state
        // returns 1 after opening registration only while BelvetiaRegisterPageData.isRegisterIng
        // is true; otherwise it returns 0. For example, state 3 with no registration in progress
        // gives 0.
        final int state = BelvetiaCacheData3.INSTANCE.getRegisterState();
        if (state == -1) {
            return 0;
        } else if (state == 6) {
            AppUtil.goToRealNameVerifyWoman(activity, "", "登录成功");
            return 6;
        } else {
            if (BelvetiaRegisterPageData.isRegisterIng()) {
                AppUtil.startRegisterActivity(activity, false, 10);
                return 1;
            }
        }
        return 0;
    }

    public void stopAnimationUI6(Activity activity) {
        // Applies only to UI6 and UI17. Other types, or a missing "loginSvgUI6" view, leave
        // everything untouched.
        if (BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI6 && BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI17)
            return;
        if (activity == null) return;
        SVGAImageView imageView = activity.findViewById(AppUtils.getViewId("loginSvgUI6"));
        if (imageView != null) {
            imageView.pauseAnimation();
            imageView.stopAnimation(true);
        }
    }

    /**
     * Carrier-token login with type 4. It does not go through the agreement dialog, and
     * Constants.phoneQuickType is set to 4 only once the request has been built, just before
     * sending.
     */
    public void phoneQuickLogin(String txToken) {
        initLoginParams(4, "", "", 0L, "", request -> {
            Constants.phoneQuickType = 4;
            startLogin(request);
        }, txToken);
    }

    /**
     * Continue-as-user login: type 0 with the cached user id. The cached token is added inside
     * initLoginParams, so both values must still be present when the YiDun callback fires.
     */
    public void quickLoginByPhone() {
        initLoginParams(0, "", "", CacheData.INSTANCE.getMUserId(), "", request -> {
            startLogin(request);
        }, "");
    }

    /**
     * A new presenter is created for each attempt. Failures with codes 2 or 7 are silent and every
     * other failure toasts the message. Success only updates login type and state and shows a
     * toast, so navigation after login is handled elsewhere.
     */
    private void startLogin(LoginRequest request) {
        BelvetiaLoginPresenter presenter = new BelvetiaLoginPresenter();
        presenter.startLogin(request, 0, new RequestBack() {
            @Override
            public void onFail(String msg, int what, int arg) {
                super.onFail(msg, what, arg);
                if (what == 2 || what == 7) return;
                ToastUtil.showToast(msg);
            }

            @Override
            public void onSuccess(Object result, String msg, int what, int arg) {
                super.onSuccess(result, msg, what, arg);
                CacheData.INSTANCE.setLoginType(1);
                CacheData.INSTANCE.setLoginstate(0);
                ToastUtil.showToast("登录成功");
            }
        });
    }

    /**
     * Asynchronous. The request is built only inside the BelvetiaYiDunHelper callback, after it
     * supplies an access token, and is then handed to loginBack. A null loginBack means the
     * request is built and dropped.
     */
    public void initLoginParams(int loginType, String account, String checkCode, Long userId, String txAppId, BelvetiaLoginParamsBack loginBack, String newTxToken) {
        CallbackString callbackString = new CallbackString() {
            @Override
            public void onBack(String accessToken) {
                String oaid = BelvetiaOaidUtil.getId();
                String inviteInfo = BelvetiaCacheDataUtils.INSTANCE.getInviteInfo();
                String modelAndModel = BelvetiaSystemUtil.getModelAndModel();
                String version = BelvetiaSystemUtil.getAppVer();

                // The same channel and package literals passed into the request below are used for
                // the sub-package lookup. Both halves of the returned pair are stringified, so
                // neither may be null.
                Pair pair = BelvetiaHuaweiHonorTrackIdManager.INSTANCE.getSubPackageParams("f_mjy_oppo", "com.jaltavel.mjy");
                String releaseCode = BelvetiaShenCeTrackHelper.INSTANCE.getShenCeId();

                String subPackageFirst = pair.getFirst().toString();
                String subPackageSecond = pair.getSecond().toString();
                String androidId = AppUtil.getAndroidId(BelvetiaKBaseAgent.Companion.getApplication());

                // Positional constructor with many String arguments: the order alone ties each
                // value to its field, so swapping two of them still compiles.
                LoginRequest request = new LoginRequest(userId,
                        loginType,
                        account,
                        "f_mjy_oppo",
                        checkCode,
                        version,
                        inviteInfo,
                        modelAndModel,
                        oaid,
                        "com.jaltavel.mjy",
                        CacheData.INSTANCE.getMToken(),
                        accessToken,
                        txAppId,
                        "3.5.0",
                        1,
                        newTxToken,
                        "",
                        androidId,
                        subPackageFirst,
                        subPackageSecond,
                        releaseCode);
                if (loginBack != null) loginBack.onBack(request);
            }
        };
        // Nothing else is sent from here; the whole request depends on this callback firing.
        BelvetiaYiDunHelper.INSTANCE.login(callbackString);
    }

    public void jumpCustom(Activity activity) {
        if (activity == null) return;
        TextView ivCustom = activity.findViewById(AppUtils.getViewId("login_qes_ui9"));
        if (ivCustom == null) return;
        // Only UI9, UI15 and UI16 get the customer-service click; other types leave
        // "login_qes_ui9" without a listener.
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI9:
            case UI15:
            case UI16:
                ivCustom.setOnClickListener(v -> {
                    AppUtil.startCustomerWeb();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                break;
        }
    }

    /**
     * Uses the WeChat parent when it is visible and the quick-login parent otherwise, redrawing
     * its checkbox either way. Only UI11 rebuilds the agreement text; other types only get the
     * checkbox redraw.
     */
    public void loadAgreement(Activity activity) {
        View phoneWxLoginParent = activity.findViewById(AppUtils.getViewId("phoneWxLoginParent"));
        View phoneQuickLoginParent = activity.findViewById(AppUtils.getViewId("phoneQuickLoginParent"));
        if (phoneWxLoginParent == null || phoneQuickLoginParent == null) return;
        TextView tvAgreement;
        if (phoneWxLoginParent.getVisibility() == View.VISIBLE) {
            setAgreementCheck(phoneWxLoginParent);
            tvAgreement = phoneWxLoginParent.findViewById(R.id.agreementContent);
        } else {
            setAgreementCheck(phoneQuickLoginParent);
            tvAgreement = phoneQuickLoginParent.findViewById(R.id.agreementContent);
        }
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI11:
                final List<String> keyWord = new ArrayList<>();
                keyWord.add("《用户协议》");
                keyWord.add("《隐私协议》");
                String agreementContent;
                // Example: with a network protocol and a carrier protocol named P, the keywords
                // are the user agreement, the privacy agreement, the network pledge and 《P》, in
                // that order. The text ends with the pledge followed directly by 《P》.
                if (TextUtils.isEmpty(AppInit.getNetProtocol())) {
                    agreementContent = "注册登录后，即代表同意《用户协议》和《隐私协议》";
                } else {
                    keyWord.add("《网络安全承诺书》");
                    agreementContent = "注册登录后，即代表同意《用户协议》和《隐私协议》与《网络安全承诺书》";
                }
                if (quickLoginBean != null) {
                    String custom = "《" + quickLoginBean.getProtocolName() + "》";
                    keyWord.add(custom);
                    agreementContent += custom;
                }
                tvAgreement.setText(agreementContent);
                String finalAgreementContent = agreementContent;
                // The taps route as follows: the user agreement opens web type 2, privacy opens 1,
                // the pledge opens 13, and the carrier keyword opens its own URL. The carrier
                // keyword is matched only while quickLoginBean is set; any other text does
                // nothing.
                AppUtils.specialTextOnContent(tvAgreement, finalAgreementContent, keyWord, "#763DD2", false, keyStr -> {
                    if (TextUtils.equals(keyStr, "《用户协议》")) {
                        Intent intent = new Intent(activity, BelvetiaMyWebPageTwo.class);
                        intent.putExtra("web_type", 2);
                        activity.startActivity(intent);
                        AppUtil.trackEvent(activity, "pop_tyyhxytk_Register_Style2_UI1zyq_np");
                    } else if (TextUtils.equals(keyStr, "《隐私协议》")) {
                        Intent intent = new Intent(activity, BelvetiaMyWebPageTwo.class);
                        intent.putExtra("web_type", 1);
                        activity.startActivity(intent);
                    } else if (TextUtils.equals(keyStr, "《网络安全承诺书》")) {
                        Intent intent = new Intent(activity, BelvetiaMyWebPageTwo.class);
                        intent.putExtra("web_type", 13);
                        activity.startActivity(intent);
                    } else {
                        if (quickLoginBean != null) {
                            if (TextUtils.equals(keyStr, "《" + quickLoginBean.getProtocolName() + "》")) {
                                BelvetiaMFGT.INSTANCE.gotoWebAgentActivity(activity, quickLoginBean.getProtocolUrl());
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Re-binds the listener and redraws by calling itself after each toggle, so one tap flips the
     * stored flag and updates the icon in place.
     */
    private void setAgreementCheck(View parent) {
        ImageView ivCheck = parent.findViewById(AppUtils.getViewId("agreementCheckIcon"));
        if (ivCheck == null) return;
        ivCheck.setOnClickListener(v -> {
            BelvetiaCacheData3 info = BelvetiaCacheData3.INSTANCE;
            info.setCheckAgreement(!info.isCheckAgreement());
            setAgreementCheck(parent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Only UI11 supplies drawables. For other types both ids stay 0, and
        // setBackgroundResource(0) removes the background, so the icon shows no checked state
        // there.
        int cacheAgreementRes = 0;
        int unCheckAgreementRes = 0;
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI11:
                cacheAgreementRes = AppUtils.getImageId("lljytcbl_eleven_login_agreement_check_icon");
                unCheckAgreementRes = AppUtils.getImageId("lljytcbl_eleven_login_agreement_uncheck_icon");
                break;
        }
        if (isCheckAgreement()) {
            ivCheck.setBackgroundResource(cacheAgreementRes);
        } else {
            ivCheck.setBackgroundResource(unCheckAgreementRes);
        }
    }

    /**
     * Hides the whole block first, then shows exactly one layout. A phone limit gives the WeChat
     * row without the phone button. Otherwise an open carrier login gives the quick row, and
     * anything else gives the WeChat row with a phone button. The WeChat button in any row is
     * hidden for the restricted channel or a WeChat limit.
     */
    public void loadLoginButtonView(Activity activity) {
        View loginBtParent = activity.findViewById(AppUtils.getViewId("loginBottomNormalParent"));
        if (loginBtParent == null) return;
        loginBtParent.setVisibility(View.GONE);
        View phoneWxLoginParent = loginBtParent.findViewById(AppUtils.getViewId("phoneWxLoginParent"));
        View phoneQuickLoginParent = loginBtParent.findViewById(AppUtils.getViewId("phoneQuickLoginParent"));
        if (phoneWxLoginParent == null || phoneQuickLoginParent == null) {
            return;
        }
        phoneWxLoginParent.setVisibility(View.GONE);
        phoneQuickLoginParent.setVisibility(View.GONE);
        // Resets the label so the large button opens the phone page until loadQuickLoginNew writes
        // the "一键登录" text checked by setQuickPhoneTvLargeClick.
        TextView tvQuickPhone2 = phoneQuickLoginParent.findViewById(R.id.login_txt);
        tvQuickPhone2.setText("手机号登录");
        boolean hideWeChat = false;
        if (BelvetiaConfigValue.isOVChannel() || BelvetiaConfigValue.isLimitWxLogin()) {
            hideWeChat = true;
        } else {
            hideWeChat = false;
        }
        if (BelvetiaConfigValue.isLimitPhone()) {
            View tv2 = phoneWxLoginParent.findViewById(R.id.login_button);
            tv2.setVisibility(View.GONE);
            phoneWxLoginParent.setVisibility(View.VISIBLE);
            loginBtParent.setVisibility(View.VISIBLE);
            if (!hideWeChat) {
                setLoginByWx(phoneWxLoginParent);
            } else {
                View loginByWeChat = phoneWxLoginParent.findViewById(AppUtils.getViewId("loginByWeChat"));
                if (loginByWeChat != null) {
                    loginByWeChat.setVisibility(View.GONE);
                }
            }
        } else if (AppInit.isOpenTxLogin()) {
            // Clears quick-login retry state before the quick row is shown, so no earlier pending
            // task survives a reload.
            resetQuickPhoneInfo();
            phoneQuickLoginParent.setVisibility(View.VISIBLE);
            loginBtParent.setVisibility(View.VISIBLE);
            if (!hideWeChat) {
                setQuickWxTvClick(phoneQuickLoginParent);
            } else {
                View loginByWeChat = phoneQuickLoginParent.findViewById(R.id.loginByWeChat2);
                if (loginByWeChat != null) {
                    loginByWeChat.setVisibility(View.GONE);
                }
            }
            setQuickPhoneTvSmallClick(phoneQuickLoginParent);
            setQuickPhoneTvLargeClick(phoneQuickLoginParent);
        } else {
            if (!hideWeChat) {
                setLoginByWx(phoneWxLoginParent);
            } else {
                View loginByWeChat = phoneWxLoginParent.findViewById(AppUtils.getViewId("loginByWeChat"));
                if (loginByWeChat != null) {
                    loginByWeChat.setVisibility(View.GONE);
                }
            }
            setLoginByPhone(phoneWxLoginParent);
            phoneWxLoginParent.setVisibility(View.VISIBLE);
            loginBtParent.setVisibility(View.VISIBLE);
        }
    }

    private void setQuickWxTvClick(View parent) {
        View loginByWeChat2 = parent.findViewById(R.id.loginByWeChat2);
        loginByWeChat2.setOnClickListener(v -> {
            // Every listener installed by loadLoginButtonView resolves the page at tap time. A
            // missing or finished page still records the tap but starts nothing.
            if (activityRef == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            Activity activity = (Activity) activityRef.get();
            if (AppUtils.isPageFinish(activity)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            clickLoginByWx(activity);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Same label test as loginByPhone: "一键登录" routes to carrier one-tap behind the 800 gate, and
     * any other label opens the phone page.
     */
    private void setQuickPhoneTvLargeClick(View parent) {
        View press = parent.findViewById(R.id.svgPress);
        View tvQuickPhone = parent.findViewById(R.id.login_button);
        tvQuickPhone.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                press.setVisibility(View.VISIBLE);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                press.setVisibility(View.GONE);
            }
            return false;
        });
        tvQuickPhone.setOnClickListener(v -> {
            if (activityRef == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            Activity activity = (Activity) activityRef.get();
            if (AppUtils.isPageFinish(activity)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The label is read again on every tap, so a later loadQuickLoginNew call switches the
            // mode without rebinding.
            TextView tvQuickPhone2 = parent.findViewById(R.id.login_txt);
            if ((tvQuickPhone2.getText().toString()).contains("一键登录")) {
                if (AppUtils.updateViewTime(800)) {
                    loginPhone(activity, 1);
                    BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_yjdl_Register.getEventID());
                }
            } else {
                loginPhone(activity, 0);
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_sjhdl_Register.getEventID());
            }
            AppUtil.trackEvent(activity, "click_sjhdl_Register_Style2_UI1zyq_np");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * The small phone link always opens the phone page and reports click_PhoneBT_inLoginPage.
     */
    private void setQuickPhoneTvSmallClick(View parent) {
        View tvQuickPhone = parent.findViewById(R.id.loginByPhone2);
        tvQuickPhone.setOnClickListener(v -> {
            if (activityRef == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            Activity activity = (Activity) activityRef.get();
            if (AppUtils.isPageFinish(activity)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            loginPhone(activity, 0);
            BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_PhoneBT_inLoginPage.getEventID());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Binds nothing when either the button or its "weChatPress" overlay is missing, so a layout
     * without the overlay gets no WeChat click.
     */
    private void setLoginByWx(View parent) {
        View wxPress = parent.findViewById(AppUtils.getViewId("weChatPress"));
        View loginByWx = parent.findViewById(AppUtils.getViewId("loginByWeChat"));
        if (wxPress == null || loginByWx == null) {
            return;
        }
        loginByWx.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                wxPress.setVisibility(View.VISIBLE);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                wxPress.setVisibility(View.GONE);
            }
            return false;
        });

        loginByWx.setOnClickListener(v -> {
            if (activityRef == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            Activity activity = (Activity) activityRef.get();
            if (AppUtils.isPageFinish(activity)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            clickLoginByWx(activity);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * The plain phone button always opens the phone page, with no one-tap branch and no 800 gate.
     */
    private void setLoginByPhone(View parent) {
        View phonePress = parent.findViewById(R.id.svgPress);
        View tvLoginByPhone = parent.findViewById(R.id.login_button);
        tvLoginByPhone.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                phonePress.setVisibility(View.VISIBLE);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                phonePress.setVisibility(View.GONE);
            }
            return false;
        });
        tvLoginByPhone.setOnClickListener(v -> {
            if (activityRef == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            Activity activity = (Activity) activityRef.get();
            if (AppUtils.isPageFinish(activity)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            loginPhone(activity, 0);
            BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_sjhdl_Register.getEventID());
            AppUtil.trackEvent(activity, "click_sjhdl_Register_Style2_UI1zyq_np");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Zeroes the retry counter and removes any pending retry Runnable from the shared handler
     * before dropping it.
     */
    private void resetQuickPhoneInfo() {
        tryQuickCount = 0;
        if (tryQuickTask != null) {
            BelvetiaZyBaseAgent.HANDLER.removeCallbacks(tryQuickTask);
            tryQuickTask = null;
        }
    }

    private int tryQuickCount;
    private Runnable tryQuickTask;

    /**
     * Null until loadQuickLoginNew stores it. showAgreementDialog and loadAgreement both check it,
     * to pass or list the carrier protocol.
     */
    private QuickLoginBean quickLoginBean;

    public void initChangeNetView(Activity activity, boolean isNewProduct) {
        View changeNetParent = activity.findViewById(R.id.loginChangeNetParentContainer);
        if (changeNetParent == null) return;
        // New-product builds hide the network switch container and attach no listener.
        if (isNewProduct) {
            changeNetParent.setVisibility(View.GONE);
            return;
        }
        changeNetParent.setVisibility(View.VISIBLE);
        LinearLayout changeNetLayout = activity.findViewById(R.id.loginChangeNet);
        TextView tvChangeNet = activity.findViewById(R.id.loginChangeNetText);
        View switchIcon = activity.findViewById(R.id.loginChangeNetLine);
        if (tvChangeNet == null) return;
        if (changeNetLayout == null) return;
        // UI3, UI4 and UI10 draw the label and underline in white; other types keep the layout
        // colours.
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI3:
            case UI4:
            case UI10:
                tvChangeNet.setTextColor(Color.parseColor("#FFFFFF"));
                switchIcon.setBackgroundColor(Color.parseColor("#FFFFFF"));
                break;
        }
        changeNetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.startActivity(activity, BelvetiaChangeNetPage.class, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The bean must be non-null, because its number and protocol are read at once. Writing the
     * number followed by " 一键登录" into "login_txt" switches the main button into carrier one-tap
     * mode for the label checks in the click listeners.
     */
    public void loadQuickLoginNew(Activity activity, QuickLoginBean quickLoginBean) {
        this.quickLoginBean = quickLoginBean;
        TextView tvQuickPhone = activity.findViewById(R.id.login_txt);
        tvQuickPhone.setText(quickLoginBean.getNumber() + " 一键登录");
        // UI11 rebuilds the full agreement text, which now includes the carrier protocol. Other
        // types show the protocol name alone in "tvLoginQuickAgreement", linked to its URL.
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI11) {
            loadAgreement(activity);
        } else {
            TextView textView = activity.findViewById(AppUtils.getViewId("tvLoginQuickAgreement"));
            if (textView == null) return;
            textView.setText("《" + quickLoginBean.getProtocolName() + "》");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BelvetiaMFGT.INSTANCE.gotoWebAgentActivity(activity, quickLoginBean.getProtocolUrl());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Both icon getters return the same drawables for every UI type; UI11's own icons are chosen
     * in setAgreementCheck.
     */
    private int getUICheck() {
        return R.mipmap.lljytcbl_agree_login_check;
    }

    private int getUIUnCheck() {
        return R.mipmap.lljytcbl_agree_login_uncheck;
    }

}
