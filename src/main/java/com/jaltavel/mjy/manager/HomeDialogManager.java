/*
 * Decides, one step at a time, whether each home-screen popup should appear: location and overlay
 * permission, daily sign-in, daily greeting, teen mode, promotional banner, returning-user gift,
 * app upgrade, video and avatar prompts, three verification prompts, a family activity dialog and
 * a speed-dating guide. Each step reports through an integer callback so the caller can move on to
 * the next step. Each step first checks a guard: a per-session flag in BelvetiaCacheData3, a
 * per-day value in SpUtils2, CacheData or MMKV, or a server switch. When the guard says no, the
 * step calls back at once, usually with 0. When cached data is missing, several steps rerun an
 * init and continue on the main handler.
 */
package com.jaltavel.mjy.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.open.hule.library.entity.AppUpdate;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.dialog.AvatarTipDialog;
import com.jaltavel.mjy.function.speed_dating.dialog.SpeedDatingStartDialog;
import com.jaltavel.mjy.page.YoungModelManager;
import com.jaltavel.mjy.ui.family.BelvetiaFamilyHomePresenter;

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment;
import belvetia.feature.fate.dialog.FamilyActivityDialogFragment;
import belvetia.app.data.bean.FamilyGuideRepo;
import belvetia.app.data.bean.MyTabRes;
import belvetia.app.data.bean.ReComebackInfo;
import belvetia.app.data.bean.RecommendJoinFamilyInfo;
import belvetia.app.data.bean.VersionInfo;
import belvetia.app.data.bean.banner;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.app.core.dialog.AlertDialog;

import com.open.hule.library.utils.BelvetiaUpdateManager;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.data.HomePageData;
import talnobex.com.zysj.mjy.ui.view.BelvetiaHomeNewRewardDialog;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.AppUpdateInit;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;
import talnobex.com.zysj.mjy.utils.TaskInit;
import talnobex.com.zysj.mjy.utils.HomeInit;
import talnobex.belvetia.bfbcdeba.deaabaab.helper.SwitchHelper;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey;
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaPermissionAgent;
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.SpUtils2;
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils;

import kotlin.Unit;

/**
 * 首页弹窗管理器
 */
public class HomeDialogManager {
    private final String TAG = "HomeDialogManager_";

    /**
     * 申请权限，定位
     */
    public void applyPermissionLocation(CallbackInt callback) {
        // If there is no current activity, or it is finishing, the method returns without invoking
        // the callback, so a caller waiting on it gets no result.
        FragmentActivity curActivity = BelvetiaZyBaseAgent.getActivity();
        if (curActivity == null || curActivity.isFinishing()) {
            //回调无效
            return;
        }

        BelvetiaInitConfig.isChangeOnePermission();
        // The key holds the day string of the last request. Equality with today's string means the
        // user was already asked today, and the callback receives 2.
        String todayApplyDateTime = AppUtil.getDate(System.currentTimeMillis(), "yy-MM-dd");
        if (TextUtils.equals(todayApplyDateTime, SpUtils2.INSTANCE.getString(BelvetiaSpKey.KEY_SHOW_LOCATION_TODAY_GIRL, ""))) {
            //今天已经申请过
            if (callback != null) {
                callback.onBack(2);
            }
            return;
        } else {
            // The day is stored before the request is made. A denial, a failed request, or the
            // config switch below being off still counts as today's single attempt.
            SpUtils2.INSTANCE.putString(BelvetiaSpKey.KEY_SHOW_LOCATION_TODAY_GIRL, todayApplyDateTime);
        }

        // Maps the permission agent's result onto this step's codes: 1 (allowed) becomes 0, and
        // any other value becomes 1. The full set of results is 0 granted, 1 denied or not asked,
        // 2 already asked today.
        CallbackInt callbackInt = type -> {
            if (callback != null) {
                if (type == 1) {
                    //允许
                    callback.onBack(0);
                } else {
                    //拒绝和其他
                    callback.onBack(1);
                }
            }
        };

        // With automatic location checks turned off in config, no system prompt is shown and the
        // step reports 1, just as for a denial.
        if (BelvetiaConfigValue.autoCheckLocation()) {
            BelvetiaPermissionAgent.request(curActivity, callbackInt, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            if (callback != null) {
                callback.onBack(1);
            }
        }
    }

    /**
     * 每日签到
     */
    public void showDailySign(Activity activity, CallbackInt callback) {
        // Shown at most once per session; later calls report 0 straight away.
        if (BelvetiaCacheData3.INSTANCE.isShowDailySign()) {
            //1次会话
            if (callback != null) {
                callback.onBack(0);
            }
            return;
        }
        // A fresh TaskInit is created on each call. A null init info means the task data has not
        // been loaded yet, so it is fetched before deciding.
        TaskInit init = new TaskInit();
        if (init.getInitInfo() == null) {
            //等待，重新初始化
            init.init(code -> BelvetiaZyBaseAgent.HANDLER.post(() -> {
                if (!init.isShowDailySign()) {
                    if (callback != null) {
                        callback.onBack(0);
                    }
                    return;
                }
                // The session flag is set before the helper is looked up, so even a missing helper
                // stops another attempt this session.
                BelvetiaCacheData3.INSTANCE.setShowDailySign(true);
                BelvetiaDailySignHelper signHelper = HomePageData.getDailySign();
                if (signHelper != null) {
                    // The callback is handed to the sign helper, so the chain resumes when that
                    // helper finishes rather than here.
                    signHelper.showSignDialog(activity, "首页弹窗", callback);
                } else if (callback != null) {
                    callback.onBack(0);
                }
            }));
            return;
        } else {
            // Same decision as the asynchronous branch, made synchronously because the task data
            // is already cached.
            if (!init.isShowDailySign()) {
                if (callback != null) {
                    callback.onBack(0);
                }
                return;
            }
            BelvetiaCacheData3.INSTANCE.setShowDailySign(true);
            BelvetiaDailySignHelper signHelper = HomePageData.getDailySign();
            if (signHelper != null) {
                signHelper.showSignDialog(activity, "首页弹窗", callback);
            } else if (callback != null) {
                callback.onBack(0);
            }
        }
    }

    /**
     * 每日你好
     */
    public void showDailyHello(Activity activity, CallbackInt callback) {
        //判断是否可以弹出弹框
        String date = AppUtils.getDate();
        int count = SpUtils2.INSTANCE.getInt(BelvetiaSpKey.KEY_DAILY_SHOW_YUAN_FEN_COUNT, 0);
        String spDate = SpUtils2.INSTANCE.getString(BelvetiaSpKey.KEY_DAILY_SHOW_YUAN_FEN_DATE, "");
        // Shows when today's date is empty, differs from the stored date, or the stored count is
        // above zero. For example, stored date equal to today with count 0 gives a skip with 0,
        // while a stored date from an earlier day shows the greeting. This method reads these keys
        // but never writes them.
        if (TextUtils.isEmpty(date) || !TextUtils.equals(date, spDate) || count > 0) {
            BelvetiaCacheData3.INSTANCE.setShowDailyHello(true);
            // Any previous manager state is released before a new helper is registered, so only
            // the newest helper is held. The helper receives the callback and reports when it is
            // done.
            BelvetiaTodayFateManager.release();
            TodayFateHelper helper = new TodayFateHelper();
            BelvetiaTodayFateManager.setHelper(helper);
            helper.getChatUpListMan(activity, 2, "首页弹窗", callback);
        } else {
            if (callback != null) {
                callback.onBack(0);
            }
        }
    }

    /**
     * 青少年模式
     */
    public void teenagerModel(Activity activity, CallbackInt callback) {
        // Teen-mode handling is delegated entirely, including when and how the callback fires.
        new YoungModelManager().show(activity, callback);
    }

    /**
     * 申请悬浮窗权限
     */
    public void applyPermissionWindowFloat(Activity activity, CallbackInt callback) {
        // When the home switch disables this prompt, report 0.
        if (!HomeInit.isShowWindowFloat()) {
            if (callback != null) {
                callback.onBack(0);
            }
            return;
        }
        int sex = CacheData.INSTANCE.getMSex();
        // Users whose cached sex value is 1 skip the overlay prompt.
        if (sex == 1) {
            if (callback != null) {
                callback.onBack(0);
            }
            return;
        }
        // If overlay drawing is already allowed, report 0. Otherwise the prompt is shown without
        // the callback, and this method does not call it on that path.
        if (Settings.canDrawOverlays(activity)) {
            if (callback != null) {
                callback.onBack(0);
            }
        } else {
            showApplyPermissionWindowFloat(activity);
        }
    }

    /**
     * 显示申请悬浮窗权限
     */
    private void showApplyPermissionWindowFloat(Activity activity) {
        // Not cancelable, so the only way out is the confirm button.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setContentView(R.layout.lljytcbl_dialog_home_quanxian)
                .setCancelable(false)
                .fromBottom(true)
                .create();
        dialog.findViewById(R.id.btn_sure).setOnClickListener(v -> {
            try {
                dialog.dismiss();
                // Clears the shared showing flag before leaving for system settings.
                BelvetiaHomeDialogData.showingDialog = false;
                // Opens the overlay-permission settings page for this package. Request code 122
                // lets the activity recognise the return in its result handler.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:com.jaltavel.mjy"));
                activity.startActivityForResult(intent, 122);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Click tracking sits outside the try, so it runs even if opening settings throws.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Showing can throw if the activity's window is already gone; the exception is only
        // logged.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告弹窗
     */
    public void advertisement(Activity activity, CallbackInt callback) {
        banner adver = HomeInit.getAdvertisement();
        // No banner, or a banner with an empty image, means nothing to show: report 0.
        if (adver == null || TextUtils.isEmpty(adver.getImg())) {
            if (callback != null) {
                callback.onBack(0);
            }
            return;
        }

        //展示过了
        CacheData data = CacheData.INSTANCE;
        long activityQiXi = data.getActivityQiXiValue();
        String currentDate = String.valueOf(System.currentTimeMillis());
        // The stored value is a millisecond timestamp. It and the current time are both turned
        // into strings for AppUtil.isSameData; a positive stored value that passes that check
        // means skip. A stored 0 never blocks.
        if (activityQiXi > 0 && AppUtil.isSameData(currentDate, String.valueOf(activityQiXi))) {
            if (callback != null) {
                callback.onBack(0);
            }
            return;
        }
        // Second guard: a boolean show flag in CacheData, independent of the timestamp above.
        if (data.getActivityQiXiShow()) {
            //今天已经展示过了
            if (callback != null) {
                callback.onBack(0);
            }
            return;
        }

        // Image, show flag and jump link are written to CacheData before the festival manager is
        // created, so they are in place when it runs. The timestamp checked above is not written
        // here.
        data.setActDialogPicUrl(adver.getImg());
        data.setActivityQiXiShow(true);
        data.setActDialogPicJumpUrl(adver.getUrl());
        new BelvetiaFestivalManager().show(activity, callback);
    }


    /**
     * 召回礼包
     */
    public void reComebackGift(Activity activity, CallbackInt callback) {
        // The gift dialog appears at most once per session.
        if (BelvetiaCacheData3.INSTANCE.isShowReComebackGift()) {
            //1次会话
            if (callback != null) {
                callback.onBack(0);
            }
            return;
        }
        TaskInit init = new TaskInit();
        // Cached gift info lets the decision be made immediately; null means it must be loaded
        // first.
        ReComebackInfo giftInfo = init.getReComebackGiftInfo();
        if (giftInfo != null) {
            if (!giftInfo.getShow()) {
                if (callback != null) {
                    callback.onBack(0);
                }
                return;
            }
            showReComebackGift(activity, giftInfo, callback);
            return;
        }

        //等待，初始化
        init.init(code -> BelvetiaZyBaseAgent.HANDLER.post(() -> {
            ReComebackInfo info = init.getReComebackGiftInfo();
            // A result code of 0 is treated as failure, the same as missing info, and the step
            // reports 0.
            if (info == null || code == 0) {
                //没有显示信息，显示失败
                if (callback != null) {
                    callback.onBack(0);
                }
                return;
            }
            if (!info.getShow()) {
                if (callback != null) {
                    callback.onBack(0);
                }
                return;
            }
            showReComebackGift(activity, info, callback);
        }));
    }

    /**
     * 召回礼包
     */
    private void showReComebackGift(Activity activity, ReComebackInfo info, CallbackInt callback) {
        // Bottom dialog that cannot be cancelled, so only the close or next button ends it. Both
        // buttons report 0.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setContentView(R.layout.lljytcbl_re_comeback_rewards_gift_view)
                .setCancelable(false)
                .fromBottom(true)
                .create();
        View closeIV = dialog.findViewById(R.id.home_gold_close);
        View nextV = dialog.findViewById(R.id.home_gold_next);
        // The layout must contain TextViews with these ids; otherwise the cast or the setText call
        // throws.
        TextView tv1 = (TextView) dialog.findViewById(R.id.home_gold_text1);
        TextView tv2 = (TextView) dialog.findViewById(R.id.home_gold_text2);
        tv1.setText(info.getTitle());
        tv2.setText(info.getContent());

        nextV.setOnClickListener(v -> {
            try {
                dialog.dismiss();
                if (callback != null) {
                    callback.onBack(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        closeIV.setOnClickListener(v -> {
            try {
                dialog.dismiss();
                if (callback != null) {
                    callback.onBack(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        try {
            dialog.show();
            // The session flag is set and the cached gift info cleared only after show() succeeds.
            BelvetiaCacheData3.INSTANCE.setShowReComebackGift(true);
            BelvetiaCacheData3.INSTANCE.setReComebackGiftInfo("");
        } catch (Exception e) {
            // If showing fails, the chain still continues with 0. The session flag stays unset, so
            // a later call this session can try again.
            e.printStackTrace();
            if (callback != null) {
                callback.onBack(0);
            }
        }
    }

    /**
     * 升级
     */
    public void checkUpdate(Activity activity, CallbackInt callback) {
        // With no cached version info, it is fetched; a null result reports 0.
        VersionInfo versionInfo = AppUpdateInit.getCheckVersion();
        if (versionInfo == null) {
            AppUpdateInit.getCheckVersion(o -> BelvetiaZyBaseAgent.HANDLER.post(() -> {
                if (o == null) {
                    if (callback != null) {
                        callback.onBack(0);
                    }
                    return;
                }
                // The fetch hands back an untyped object, which is cast to the version info type
                // here.
                startUpdate(activity, (VersionInfo) o, callback);
            }));
        } else {
            startUpdate(activity, versionInfo, callback);
        }
    }

    private void startUpdate(Activity activity, VersionInfo versionInfo, CallbackInt callback) {
        int upgradeType = versionInfo.getUpgradeType();
        String upgradeUrl = versionInfo.getUpgradeUrl();
        String upgradeVersion = versionInfo.getUpgradeVersion();
        String upgradeContent = versionInfo.getUpgradeContent();
        // Upgrade types seen here: 0 means no upgrade, 1 means optional, 2 means forced. An empty
        // download URL also means no upgrade.
        if (upgradeType == 0 || TextUtils.isEmpty(upgradeUrl)) {
            //不需要升级
            if (callback != null) {
                callback.onBack(0);
            }
            return;
        }
        // Only optional upgrades are limited to once per session, and the flag is set before the
        // dialog is built. Forced upgrades are offered on every call.
        if (upgradeType == 1) {
            //1-选择升级（升级弹窗最多弹出一次，可取消）
            if (BelvetiaCacheData3.INSTANCE.isShowUpdateApp()) {
                //1次会话
                if (callback != null) {
                    callback.onBack(0);
                }
                return;
            }
            BelvetiaCacheData3.INSTANCE.setShowUpdateApp(true);
        }
        //2-强制升级（强制，一定要升级）
        AppUpdate update = new AppUpdate.Builder()
                .newVersionUrl(upgradeUrl)
                .isSilentMode(false)
                .newVersionCode(upgradeVersion)
                .updateInfo(upgradeContent)
                .updateResourceId(R.layout.lljytcbl_dialog_update)
                .forceUpdate(upgradeType == 2 ? 1 : 0)
                .build();
        // forceUpdate is 1 only for type 2. Any other nonzero type, for example 3, skips the
        // session guard and is shown as non-forced. The callback goes to the update manager, which
        // decides when to report.
        new BelvetiaUpdateManager().startUpdate(activity, update, callback);
    }

    /**
     * 视频上架通知
     */
    public void videoShow(Activity activity, MyTabRes info, CallbackInt callback) {
        // No tab info, or video prompt turned off: report 0.
        if (info == null || !info.getVideoShow()) {
            //不需要提示
            if (callback != null) {
                callback.onBack(0);
            }
        } else {
            if (!info.getVideoShow()) {
                return;
            }
            //需要提示
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setContentView(R.layout.lljytcbl_dialog_video_show)
                    .setCancelable(true)
                    .create();
            // Both buttons only dismiss. Reporting is left to the dismiss listener below.
            dialog.setOnClickListener(R.id.closeDialog, v -> {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            dialog.setOnClickListener(R.id.sureBtn, v -> {
                dialog.dismiss();
                //跳转到视频封面上传
                BelvetiaMFGT.INSTANCE.gotoVideoCoverAt(activity);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // Every way of closing the dialog, whether a button, back or touch outside (it is
            // cancelable), reports 0 through this listener.
            dialog.setOnDismissListener(dialog1 -> {
                if (callback != null) {
                    callback.onBack(0);
                }
            });
            // If showing fails, report 0 so the chain is not left waiting.
            try {
                dialog.show();
            } catch (Exception e) {
                if (callback != null) {
                    callback.onBack(0);
                }
            }
        }
    }

    /**
     * 上传头像
     */
    public void uploadAvatar(Activity activity, MyTabRes info, CallbackInt callback) {
        // No tab info, or avatar prompt turned off: report 0.
        if (info == null || !info.getAvatarUpload()) {
            //不需要
            if (callback != null) {
                callback.onBack(0);
            }
        } else {
            if (!info.getAvatarUpload()) {
                return;
            }
            //1天展示1次
            BelvetiaCacheData3 cache = BelvetiaCacheData3.INSTANCE;
            long times = cache.getUploadAvatarTime();
            String currentDate = String.valueOf(System.currentTimeMillis());
            // The stored value is the millisecond time of the last display. Passing
            // AppUtils.isSameData against the current time means it was already shown today, so
            // report 0.
            if (AppUtils.isSameData(currentDate, String.valueOf(times))) {
                if (callback != null) {
                    callback.onBack(0);
                }
                return;
            }
            // The time is saved before the dialog is shown, so even a failed show counts as
            // today's display.
            cache.setUploadAvatarTime(System.currentTimeMillis());
            // Casts to FragmentActivity, so the activity passed in must be one. The dialog owns
            // the callback from here.
            AvatarTipDialog.Companion.newInstance(callback).show(((FragmentActivity) activity).getSupportFragmentManager(), "AvatarTipDialog");
        }
    }

    /**
     * 验证真人
     */
    public void verifyRealPerson(Activity activity, CallbackInt callback) {
        // The home auth switch value 0 turns off all three verification prompts. Each prompt then
        // reports its own code: 3 real person, 4 real name, 5 phone.
        if (SwitchHelper.INSTANCE.getHomeAuthDialog() == 0) {
            if (callback != null) {
                callback.onBack(3);
            }
            return;
        }
        // The local check invokes the callback itself whenever it returns true.
        if (isVerifyRealPerson(callback)) {
            return;
        }
        //重新请求下
        HomeInit.init("首页真人认证弹框--", code -> {
            if (isVerifyRealPerson(callback)) {
                return;
            }
            // Continues on the main thread. If the activity is no longer running, it returns
            // without calling back.
            BelvetiaZyBaseAgent.HANDLER.post(() -> {
                if (!AppUtil.isActivityRunning(activity)) {
                    return;
                }
                // Switch value 2 limits the prompt to once ever, using a persisted boolean that is
                // set on the first display. Other nonzero values allow it every time this point is
                // reached.
                if (SwitchHelper.INSTANCE.getHomeAuthDialog() == 2) {
                    if (SpUtils2.INSTANCE.getBoolean(BelvetiaSpKey.KEY_HOME_VERIFY_REAL_PERSON, false)) {
                        if (callback != null) {
                            callback.onBack(3);
                        }
                        return;
                    } else {
                        SpUtils2.INSTANCE.putBoolean(BelvetiaSpKey.KEY_HOME_VERIFY_REAL_PERSON, true);
                    }
                }
                // The dialog is only shown when a callback exists, because it needs one to report
                // through. Type 1 selects the real-person variant.
                if (callback != null) {
                    new BelvetiaHomeNewRewardDialog().showThreeVerifyHome(activity, callback, 1);
                }
            });
        });
    }

    /**
     * 是否认证过了
     */
    private boolean isVerifyRealPerson(CallbackInt callback) {
        // The session flag is read by all three verification checks. Once it is set, each of them
        // reports 5 and none shows a dialog.
        if (BelvetiaCacheData3.INSTANCE.isShowVerifyDialog()) {
            //1次会话
            if (callback != null) {
                callback.onBack(5);
            }
            return true;
        } else {
            // Already verified: report 3, the same code used when the switch is off.
            if (HomeInit.isVerifyRealPerson()) {
                if (BelvetiaCacheData3.INSTANCE.isShowVerifyDialog()) {
                    if (callback != null) {
                        callback.onBack(5);
                    }
                } else if (callback != null) {
                    callback.onBack(3);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 验证实名
     */
    public void verifyRealName(Activity activity, CallbackInt callback) {
        if (SwitchHelper.INSTANCE.getHomeAuthDialog() == 0) {
            if (callback != null) {
                callback.onBack(4);
            }
            return;
        }
        if (isVerifyRealName(callback)) {
            return;
        }
        //重新请求信息下
        HomeInit.init("首页实名认证弹框--", code -> {
            if (isVerifyRealName(callback)) {
                return;
            }
            BelvetiaZyBaseAgent.HANDLER.post(() -> {
                if (!AppUtil.isActivityRunning(activity)) {
                    return;
                }
                if (SwitchHelper.INSTANCE.getHomeAuthDialog() == 2) {
                    if (SpUtils2.INSTANCE.getBoolean(BelvetiaSpKey.KEY_HOME_VERIFY_REAL_NAME, false)) {
                        if (callback != null) {
                            callback.onBack(4);
                        }
                        return;
                    } else {
                        SpUtils2.INSTANCE.putBoolean(BelvetiaSpKey.KEY_HOME_VERIFY_REAL_NAME, true);
                    }
                }
                if (callback != null) {
                    new BelvetiaHomeNewRewardDialog().showThreeVerifyHome(activity, callback, 2);
                }
            });
        });
    }

    /**
     * 是否实名认证
     */
    private boolean isVerifyRealName(CallbackInt callback) {
        if (BelvetiaCacheData3.INSTANCE.isShowVerifyDialog()) {
            //1次会话
            if (callback != null) {
                callback.onBack(5);
            }
            return true;
        } else {
            // Real name already verified: report 4.
            if (HomeInit.isVerifyRealName()) {
                if (BelvetiaCacheData3.INSTANCE.isShowVerifyDialog()) {
                    if (callback != null) {
                        callback.onBack(5);
                    }
                } else {
                    if (callback != null) {
                        callback.onBack(4);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 验证手机号
     */
    public void verifyPhone(Activity activity, CallbackInt callback) {
        if (SwitchHelper.INSTANCE.getHomeAuthDialog() == 0) {
            if (callback != null) {
                callback.onBack(5);
            }
            return;
        }

        // Phone uses code 5 both for done and for skipped, so the caller cannot tell the two
        // apart.
        if (isVerifyPhone(callback)) {
            return;
        }
        //重新请求信息下
        HomeInit.init("首页手机号认证弹框--", code -> {
            if (isVerifyPhone(callback)) {
                return;
            }
            BelvetiaZyBaseAgent.HANDLER.post(() -> {
                if (!AppUtil.isActivityRunning(activity)) {
                    return;
                }

                if (SwitchHelper.INSTANCE.getHomeAuthDialog() == 2) {
                    if (SpUtils2.INSTANCE.getBoolean(BelvetiaSpKey.KEY_HOME_VERIFY_REAL_PHONE, false)) {
                        if (callback != null) {
                            callback.onBack(5);
                        }
                        return;
                    } else {
                        SpUtils2.INSTANCE.putBoolean(BelvetiaSpKey.KEY_HOME_VERIFY_REAL_PHONE, true);
                    }
                }

                if (callback != null) {
                    new BelvetiaHomeNewRewardDialog().showThreeVerifyHome(activity, callback, 3);
                }
            });
        });
    }

    /**
     * 是否绑定了手机号
     */
    private boolean isVerifyPhone(CallbackInt callback) {
        if (BelvetiaCacheData3.INSTANCE.isShowVerifyDialog()) {
            //1次会话
            if (callback != null) {
                callback.onBack(5);
            }
            return true;
        } else {
            // A bound phone reports 5 with no further check.
            if (HomeInit.isVerifyPhone()) {
                if (callback != null) {
                    callback.onBack(5);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 检查并显示家族活动弹窗
     *
     * @param activity 当前Activity
     * @param source   来源标识
     * @param callback 结束后回调
     */
    public static void checkAndShowFamilyActivityDialog(Activity activity, String source, Runnable callback) {
        // Every path through this method, including the asynchronous ones, ends by running the
        // callback once if it is non-null.
        if (!AppUtil.isActivityRunning(activity)) {
            if (callback != null) callback.run();
            return;
        }

        BelvetiaFamilyHomePresenter presenter = HomePageData.getFamilyPresenter();
        if (presenter == null) {
            if (callback != null) callback.run();
            return;
        }

        // Only a success code with a FamilyGuideRepo payload can lead to a dialog. Anything else
        // falls through and runs the callback at once.
        presenter.familyGuide(source, (code, msg, data) -> {
            if (code == 0 && data instanceof FamilyGuideRepo) {
                FamilyGuideRepo repo = (FamilyGuideRepo) data;
                String guideImg = repo.getGuideImg();
                RecommendJoinFamilyInfo info = repo.getRecommendJoinFamilyInfo();
                // Both a guide image and a family id are required to show the dialog.
                if (TextUtils.isEmpty(guideImg) || info == null || TextUtils.isEmpty(info.getFamilyId())) {
                    if (callback != null) callback.run();
                    return;
                }
                // Waits 3000 ms, then checks the activity again, because the user may have left
                // the page during the delay.
                BelvetiaZyBaseAgent.HANDLER.postDelayed(() -> {
                    if (!AppUtil.isActivityRunning(activity)) {
                        if (callback != null) callback.run();
                        return;
                    }
                    // The shared showing flag stays true while the dialog is up and is cleared in
                    // the close listener before the callback runs.
                    BelvetiaHomeDialogData.showingDialog = true;
                    BelvetiaBaseDialogFragment dialog = FamilyActivityDialogFragment.Companion.newInstance(guideImg, info.getFamilyId());
                    dialog.setOnDialogListener(null, fragment -> {
                        BelvetiaHomeDialogData.showingDialog = false;
                        if (callback != null) callback.run();
                        // The listener is a Kotlin function type, so the Java lambda must return
                        // Unit.
                        return Unit.INSTANCE;
                    });
                    dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "FamilyActivityDialog");
                },3000);
                return;
            }
            if (callback != null) callback.run();
        });
    }

    public static void showSpeedMatchDialog(CallbackInt callbackInt) {
        // 显示速配引导弹窗：需配置了背景图，且今天未设置不再显示
        String imgUrl = SwitchHelper.INSTANCE.getSpeedDatingBgUrl();
        // The guide shows only when a background image is configured and the user has not opted
        // out today. In every other case the step reports 1.
        if (!TextUtils.isEmpty(imgUrl)) {
            String curDate = AppUtils.getDate();
            // Stores the day the user chose not to see the guide again. A match with today's date
            // means skip.
            String lastDate = BelvetiaMMKVCommonUtils.INSTANCE.getString(BelvetiaMMKVCommonKey.SPEED_DATING_RECOMMEND_DIALOG_NOT_SHOW_STATUS, "");
            if (!TextUtils.equals(curDate, lastDate)) {
                Activity activity = ActivityUtils.INSTANCE.getTopActivity();
                // With a finished top activity, or one that is not an AppCompatActivity, neither
                // the dialog nor the callback happens. The callback is also used without a null
                // check.
                if (!AppUtils.isPageFinish(activity)) {
                    if (activity instanceof AppCompatActivity) {
                        SpeedDatingStartDialog dialog = SpeedDatingStartDialog.Companion.newInstance(imgUrl, "");
                        dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "");
                        // The listener is attached after show(). Any click type from the dialog is
                        // reported to the caller as 1.
                        dialog.setClickListener(new CallbackInt() {
                            @Override
                            public void onBack(int type) {
                                callbackInt.onBack(1);
                            }
                        });
                    }
                }
            } else {
                callbackInt.onBack(1);
            }
        } else {
            callbackInt.onBack(1);
        }
    }
}
