/*
 * Opens a screen chosen by an integer code, covering registration, login, verification and
 * profile-editing flows. Each public entry point uses the passed activity when it is non-null and
 * not finishing. Otherwise it hands the work to BelvetiaZyBaseAgent.getActivity, whose callback
 * supplies the activity to start from. startPage and startPageTwo then switch on the code: some
 * codes delegate to an AppUtil helper with isFinish and a mode number and return at once, while
 * the rest pick an activity class that is launched with an Intent, after which the caller may be
 * finished. startPageTwo also adds showSkip and fromActivity extras and uses its own mode numbers.
 */
package com.jaltavel.mjy.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jaltavel.mjy.ui.activity.BelvetiaEditMyInfoPage;
import com.jaltavel.mjy.ui.activity.BelvetiaLoginByPhoneActivity;
import com.jaltavel.mjy.ui.activity.BelvetiaPhoneVerifyActivity;
import com.jaltavel.mjy.ui.activity.BelvetiaRealPersonVerifyActivity;
import com.jaltavel.mjy.ui.activity.BelvetiaVideoSureActivity;
import com.jaltavel.mjy.ui.activity.VerifyCentrePage;

import talnobex.com.zysj.mjy.callback.EventCallback;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.belvetia.bfbcdeba.deaabaab.helper.SwitchHelper;
import talnobex.belvetia.chat.base.manager.PageManager;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

public abstract class BelvetiaLoginManger {

    /**
     * Held statically, so a callback set through setEventCallback stays in place across activities
     * until it is replaced; passing null clears it.
     */
    private static EventCallback eventCallback;

    public static void setEventCallback(EventCallback callback) {
        eventCallback = callback;
    }

    /**
     * Uses the given activity unless it is null or finishing. Otherwise the top activity is
     * fetched through BelvetiaZyBaseAgent and used in the callback.
     */
    public static void startHomeActivity(Activity activity, int from, boolean isFinish, int loginState) {
        if (activity != null && !activity.isFinishing()) {
            startPage(activity, from, isFinish);
            return;
        }
        BelvetiaZyBaseAgent.getActivity(topActivity -> startPage(topActivity, from, isFinish));
    }

    /**
     * Same fallback rule as startHomeActivity: a null or finishing activity is never used to
     * launch, and the top activity from BelvetiaZyBaseAgent is used instead.
     */
    public static void startActivity(Activity activity, int from, boolean isFinish) {
        if (activity != null && !activity.isFinishing()) {
            startPage(activity, from, isFinish);
            return;
        }
        BelvetiaZyBaseAgent.getActivity(topActivity -> startPage(topActivity, from, isFinish));
    }

    private static void startPage(Activity activity, int from, boolean isFinish) {
        // Stays null for codes that return early; cases 1, 3, 4, 7, 11 and 12 set it, and 4 and 12
        // share VerifyCentrePage.
        Class clazz = null;
        switch (from) {
            case 0: //注册页面
                AppUtil.startRegisterActivity(activity, isFinish, 1);
                return;
            case 1: //手机认证
                clazz = BelvetiaPhoneVerifyActivity.class;
                break;
            case 3: //视频认证
                clazz = BelvetiaVideoSureActivity.class;
                break;
            case 4:
            case 12:
                clazz = VerifyCentrePage.class;
                break;
            case 6: //首页
                AppUtil.startHomeActivity(activity, null, isFinish, 0);
                return;
            case 7: //登录页面
                clazz = BelvetiaLoginByPhoneActivity.class;
                break;
            case 9: //登录页面
                AppUtil.startLoginActivity(activity, null, isFinish, 1);
                return;
            case 11: //填写信息页面
                clazz = BelvetiaEditMyInfoPage.class;
                break;
            case 13:
                AppUtil.startRegisterActivity(activity, isFinish, 2);
                return;
            case 15: //真人认证页面
                AppUtil.startRealPersonPage();
                return;
        }
        // Launch and finish share one try, so an exception from startActivity is only printed and
        // never reaches the caller, and the caller is then not finished either.
        try {
            Intent intent = new Intent(activity, clazz);
            activity.startActivity(intent);

            if (isHomeActivity(activity, from)) {
                return;
            }

            // With isFinish the caller is closed after launching, except when the target class has
            // the same simple name as the caller; for example, code 7 from a
            // BelvetiaLoginByPhoneActivity starts a new instance and keeps the old one open.
            if (isFinish) {
                if (clazz != null && clazz.getSimpleName().equals(activity.getClass().getSimpleName())) {
                    return;
                }
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for code 6 when PageManager reports a page name containing "HomePage"; an empty or
     * null name counts as not home. A true result makes the callers skip the finish step.
     */
    private static boolean isHomeActivity(Activity activity, int from) {
        if (from == 6) {
            String pageName = PageManager.getPageName(activity);
            if (!TextUtils.isEmpty(pageName) && pageName.contains("HomePage")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes through startPageTwo, so the launched activity also receives showSkip and the
     * fromActivity string s.
     */
    public static void startActivity(Activity activity, int from, boolean isFinish, boolean showSkip, String s) {
        if (activity != null && !activity.isFinishing()) {
            startPageTwo(activity, from, isFinish, showSkip, s);
            return;
        }
        BelvetiaZyBaseAgent.getActivity(topActivity -> startPageTwo(topActivity, from, isFinish, showSkip, s));
    }

    private static void startPageTwo(Activity activity, int from, boolean isFinish, boolean showSkip, String s) {

        Class clazz = null;
        switch (from) {
            case 0: //注册页面
                // The mode numbers passed to AppUtil here (3, 2, 5, 4) differ from those startPage
                // passes for the same codes (1, 0, 1, 2).
                AppUtil.startRegisterActivity(activity, isFinish, 3);
                return;
            case 1: //手机认证
                clazz = BelvetiaPhoneVerifyActivity.class;
                break;
            case 3: //视频认证
                clazz = BelvetiaVideoSureActivity.class;
                break;
            case 4:
            case 12:
                clazz = VerifyCentrePage.class;
                break;
            case 6: //首页
                AppUtil.startHomeActivity(activity, null, isFinish, 2);
                return;
            case 7: //登录页面
                clazz = BelvetiaLoginByPhoneActivity.class;
                break;
            case 9: //登录页面
                AppUtil.startLoginActivity(activity, null, isFinish, 5);
                return;
            case 11: //填写信息页面
                clazz = BelvetiaEditMyInfoPage.class;
                break;
            case 13:
                AppUtil.startRegisterActivity(activity, isFinish, 4);
                return;
            case 15: //真人认证
                // When the real-person switch reads 3, code 15 opens VerifyCentrePage only if
                // AppUtils reports the activity is not finished, then returns without the extras
                // or the finish step; any other value launches BelvetiaRealPersonVerifyActivity
                // through the shared Intent path below.
                if (SwitchHelper.INSTANCE.getRealPersonVerify() == 3) {
                    if (!AppUtils.isPageFinish(activity)) {
                        AppUtils.startActivity(activity,VerifyCentrePage.class,false);
                    }
                    return;
                } else {
                    clazz = BelvetiaRealPersonVerifyActivity.class;
                }

        }
        try {
            Intent intent = new Intent(activity, clazz);
            intent.putExtra("showSkip", showSkip);
            intent.putExtra("fromActivity", s);
            activity.startActivity(intent);

            if (isHomeActivity(activity, from)) {
                return;
            }

            if (isFinish) {
                if (clazz != null && clazz.getSimpleName().equals(activity.getClass().getSimpleName())) {
                    return;
                }
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
