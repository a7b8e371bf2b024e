/*
 * Logs the current user out by resetting app-wide state and, for loginOut, sending the user to the
 * login page. loginOut records the source, runs clearData, then calls startLoginActivity unless
 * the given activity is a live LoginActivity. clearData works through push, tracking, preference,
 * IM, home, dynamic, cache and config singletons, setting flags and fields back to their
 * logged-out values, and ends by notifying the account state manager. loginOutTwo only records the
 * source and logs out of IM, with no data clearing or navigation. mSource is the state shared
 * between the entry points and clearData.
 */
package com.jaltavel.mjy.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.imsdk.DongcheConShowChatIconHelper;
import com.tencent.imsdk.conversation.BelvetiaConFilterUnAvailable;
import com.tencent.imsdk.conversation.BelvetiaConversationDataHelper;
import com.tencent.imsdk.conversation.BelvetiaConversationInitHelper;
import com.tencent.imsdk.conversation.BelvetiaSecretaryDataHelper;
import com.tencent.imsdk.conversation.BelvetiaSystemMessageHelper;
import com.tencent.imsdk.conversation.IMAgent;
import com.tencent.imsdk.conversation.IMConversationManager;
import com.tencent.imsdk.conversation.NewConversationTask;
import com.tencent.imsdk.v2.BelvetiaSystemNewMsgHelper;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.jaltavel.mjy.page.ChatTabFraManager;
import com.jaltavel.mjy.page.SecretaryPageData;
import com.jaltavel.mjy.ui.activity.BelvetiaLoveStoryEnterData;
import com.jaltavel.mjy.ui.activity.LoginActivity;
import com.jaltavel.mjy.ui.activity.LoginPageNew;
import com.jaltavel.mjy.ui.activity.LoveStoryUploadPageData;
import com.jaltavel.mjy.ui.activity.PersonaHomePageData;

import belvetia.im.sdk.init.BelvetiaIMNAgent;
import belvetia.feature.intimacy.manager.BelvetiaIntimacyRaiseHelper;
import belvetia.base.common.track.BelvetiaShenCeTrackHelper;

import talnobex.com.zysj.mjy.data.BelvetiaBannerInitData;
import talnobex.com.zysj.mjy.data.BelvetiaHomeFraParentData;
import talnobex.com.zysj.mjy.data.BelvetiaTvWallHelper;
import talnobex.com.zysj.mjy.data.HomePageData;
import talnobex.com.zysj.mjy.function.quick_login.BelvetiaQuickLoginHelper;
import talnobex.com.zysj.mjy.imlib.call.CallAgent;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.ui.fragment.BelvetiaDynamicLikeManager;
import talnobex.com.zysj.mjy.ui.fragment.DynamicSquareManager;
import talnobex.com.zysj.mjy.utils.AppInit;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.DataUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaMyUserInfoInit;
import talnobex.com.zysj.mjy.utils.BelvetiaUmTrackUtil;
import talnobex.com.zysj.mjy.utils.HomeInit;
import talnobex.belvetia.app.config.manager.BelvetiaGlobalAppConfigManager;
import talnobex.belvetia.chat.app.trakerpoint.trackerdb.BelvetiaPointListSp;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Cache;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheDataUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.base.common.utils.BelvetiaGlideUtilNewManager;
import talnobex.belvetia.chat.app.utils.BelvetiaRecordVoiceMedia;
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey;
import talnobex.belvetia.chat.app.utils.HtmlHelper;
import talnobex.belvetia.chat.app.utils.SpUtils2;
import talnobex.belvetia.app.push.manager.BelvetiaPushManager;
import talnobex.belvetia.dddebfed.babcdcdf.kv.BelvetiaMessageKV;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BelvetiaLoginOutManager {

    /**
     * Last logout source. clearData reads it for the exit tracking event, so callers set it before
     * clearing, and a direct clearData call reports whichever source was stored last.
     */
    private static String mSource = "";

    public static void loginOut(Activity activity, int opType, String source) {
        mSource = source;
        // clearData runs before any navigation, so state is reset even when the method returns
        // early below for a LoginActivity.
        clearData(activity);

        // A null or finishing activity still reaches startLoginActivity, which returns at once for
        // null.
        if (activity != null && !activity.isFinishing()) {
            if (activity instanceof LoginActivity) {
                return;
            }
        }
        startLoginActivity(activity);
    }

    public static void loginOutTwo(String source) {
        mSource = source;
        IMAgent.recycle();
        // Both callbacks are empty, so the IM logout result, including any error code and message,
        // is not acted on.
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    private static void startLoginActivity(Activity activity) {
        if (activity == null) {
            return;
        }

        try {
            // Already on the new login page: nothing more runs, including the quick-login reset
            // and the analytics and request logouts below.
            if (activity.getLocalClassName().contains("LoginPageNew")) {
                return;
            }

            BelvetiaQuickLoginHelper.INSTANCE.resetInit();
            SensorsDataAPI.sharedInstance().logout();
            RequestManager.loginOut();
            Intent intent = new Intent(activity, LoginPageNew.class);
            // NEW_TASK with CLEAR_TASK makes the login page start with the existing task's
            // activities removed, so Back cannot return to logged-in screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            AppUtil.startLoginActivity(activity, intent, true, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearData(Context context) {

        // Push is unregistered and the exit event is tracked with mSource before any state is
        // reset.
        BelvetiaPushManager.INSTANCE.unRegisterPush();
        BelvetiaShenCeTrackHelper.INSTANCE.AP_exit(mSource);

        // Persisted flags in SpUtils2 are written to their logged-out values, while the Constants
        // and AppInit static fields are reset alongside them in memory.
        SpUtils2.INSTANCE.putBoolean(BelvetiaSpKey.KEY_UPLOAD_LOCATION, false);
        Constants.showHomeFamilyEnter = true;
        Constants.showHomeFamilyInit = false;

        AppInit.isInit = false;
        SpUtils2.INSTANCE.putBoolean(BelvetiaSpKey.KEY_LOGIN_STATE, false);

        AppUtils.floatScreenFullEvent = null;

        HtmlHelper.INSTANCE.loginOut();
        BelvetiaIntimacyRaiseHelper.INSTANCE.quit();

        BelvetiaSecretaryDataHelper.INSTANCE.recycle();

        BelvetiaConversationInitHelper.INSTANCE.quit();
        BelvetiaConversationDataHelper.quit();
        BelvetiaSystemNewMsgHelper.INSTANCE.recycleRes();
        HtmlHelper.INSTANCE.setHtmlInfo(null);
        // The home page may hold no TV wall helper, so it is only told to log out when present;
        // the daily sign helper below is handled the same way.
        BelvetiaTvWallHelper tvWallHelper = HomePageData.getTvWallHelper();
        if (tvWallHelper != null) {
            tvWallHelper.loginOut();
        }
        SpUtils2.INSTANCE.putString(BelvetiaSpKey.KEY_HTML, "");
        DongcheConShowChatIconHelper.INSTANCE.release();
        // A new AtomicBoolean set to false is installed rather than the old one being set, so code
        // still holding the previous instance does not see this change.
        BelvetiaConFilterUnAvailable.INSTANCE.setHasInit(new AtomicBoolean(false));
        BelvetiaSystemMessageHelper.INSTANCE.recycle();
        BelvetiaConfigValue.setResultData(null);
        Constants.hasUploadLocation = false;
        BelvetiaTodayFateManager.setHelper(null);

        ChatTabFraManager.release();

        IMConversationManager.setDynamicUnReadCallback(null);
        HomeInit.setHasInit(false);

        BelvetiaUmTrackUtil.onProfileSignOff();

        BelvetiaDynamicLikeManager.recycleRes();
        DynamicSquareManager.recycleRes();

        NewConversationTask.loginOut();
        BelvetiaBannerInitData.loginOut();
        BelvetiaMyUserInfoInit.recycle();
        BelvetiaHomeFraParentData.recycle();
        BelvetiaDynamicHomeData.recycle();

        BelvetiaLoveStoryEnterData.recycle();

        Constants.hasWellChosePage = false;
        Constants.hasOpenCallActivity = false;

        DataUtil.setCloseRecommendState();

        AppUtils.resetRes();

        IMAgent.recycle();

        BelvetiaCacheDataUtils.INSTANCE.setLoginState(false);
        Constants.videoCalling = false;

        RemindFriends.recycleRes();

        // CacheData here and the fully qualified talnobex.com.zysj.mjy.data.CacheData below are
        // the same imported class.
        CacheData.INSTANCE.setAccost_num(0);
        CacheData.INSTANCE.setAccost_msg("");

        talnobex.com.zysj.mjy.data.CacheData.INSTANCE.setLoginstate(0);
        talnobex.com.zysj.mjy.data.CacheData.INSTANCE.setAccount("");
        // Verification states, login type, verify type and sex go back to -1, while counters and
        // timestamps go to 0 and strings to empty.
        talnobex.com.zysj.mjy.data.CacheData.INSTANCE.setVideoVerifyState(-1);
        talnobex.com.zysj.mjy.data.CacheData.INSTANCE.setRealNameVerifyState(-1);
        talnobex.com.zysj.mjy.data.CacheData.INSTANCE.setShowVerifyGirlDialog(true);
        talnobex.com.zysj.mjy.data.CacheData.INSTANCE.setVerifyType(-1);
        talnobex.com.zysj.mjy.data.CacheData.INSTANCE.setLoginType(-1);
        talnobex.com.zysj.mjy.data.CacheData.INSTANCE.setLoginNumber("");
        talnobex.com.zysj.mjy.data.CacheData.INSTANCE.setUserPhoneNumber("");
        talnobex.com.zysj.mjy.data.CacheData.INSTANCE.setUnReadMsg(0L);
        talnobex.com.zysj.mjy.data.CacheData.INSTANCE.setShowGetMoneyDialog(false);
        talnobex.com.zysj.mjy.data.CacheData.INSTANCE.setMSex(-1);
        talnobex.com.zysj.mjy.data.CacheData.INSTANCE.setMInviteUserId("");
        Constants.updateEditInfo = true;
        talnobex.com.zysj.mjy.data.CacheData.INSTANCE.setLogin(false);
        talnobex.com.zysj.mjy.data.CacheData.INSTANCE.setRgTime(0L);
        talnobex.com.zysj.mjy.data.CacheData.INSTANCE.setActivityQiXiValue(0L);
        talnobex.com.zysj.mjy.data.CacheData.INSTANCE.setShowHomeOnlineNotify(false);
        talnobex.com.zysj.mjy.data.CacheData.INSTANCE.setVideoTime(0);
        CacheData.INSTANCE.setWeekBean("");

        CallAgent.recycleRes();

        // With no context passed in, the context from AppUtil is used; if that is also null, the
        // voice media delete, cached nickname and money, Cache and point list steps are all
        // skipped.
        if (context == null) {
            context = AppUtil.getContext();
        }
        if (context != null) {
            new BelvetiaRecordVoiceMedia().delete(context);
            DataUtil.cacheNickName(context, null);
            AppUtils.cacheMyMoney(context, 0L);
            Cache.getInstance().save("outLoginPage", false);
            // The two remind flags, defaulting to false, are read before Cache is cleared and
            // written back after it, so they are the only entries restored once clear() runs; for
            // example, showRemindTab true before logout is still true afterwards.
            boolean showRemindTab = Cache.getInstance().get("showRemindTab", false);
            boolean showRemindDialog = Cache.getInstance().get("showRemindDialog", false);
            Cache.getInstance().clear();
            Cache.getInstance().save("showRemindTab", showRemindTab);
            Cache.getInstance().save("showRemindDialog", showRemindDialog);
            BelvetiaPointListSp.getInstance().clear();
        }
        // From here on the resets run whether or not a context was found.
        LoveStoryUploadPageData.recycle();
        BelvetiaCacheData3.INSTANCE.setShowUpdateApp(false);
        BelvetiaCacheData3.INSTANCE.setShowDailyHello(false);
        BelvetiaCacheData3.INSTANCE.setShowDailySign(false);
        BelvetiaCacheData3.INSTANCE.setShowReComebackGift(false);
        BelvetiaCacheData3.INSTANCE.setShowNewComerGift(false);
        BelvetiaHomeDialogData.showingDialog = false;
        BelvetiaCacheData3.INSTANCE.setHomeInitConfig("");
        BelvetiaCacheData3.INSTANCE.setVerifyRealSuccessOld(false);

        BelvetiaGlideUtilNewManager.recycle();
        BelvetiaCacheData3.INSTANCE.setLogonHome(false);

        BelvetiaIMNAgent.loginOut();
        BelvetiaDailySignHelper dailySign = HomePageData.getDailySign();
        if (dailySign != null) {
            dailySign.recycleTaskManager();
        }
        BelvetiaTodayFateManager.release();
        AppUtils.resetOpenAppPushState();
        AppUtils.resetOpenMsgNotifyState();
        BelvetiaCacheData3.INSTANCE.setSecondLogin(false);
        BelvetiaCacheData3.INSTANCE.setNeedSecondLoginState(-1);
        AppUtils.cacheCheckIos(-1);
        AppUtils.cacheBaseUrl("");
        SecretaryPageData.recycle();
        BelvetiaCacheData3.INSTANCE.setDailyBoyHello("");
        BelvetiaTodayFateManager.release();
        talnobex.com.zysj.mjy.data.CacheData.INSTANCE.setHasUnreadReport(false);
        PersonaHomePageData.loginOut();
        BelvetiaCacheData3.INSTANCE.setUploadAvatarTime(0L);
        talnobex.com.zysj.mjy.data.CacheData.INSTANCE.setIsclosepush(false);
        BelvetiaMessageKV.INSTANCE.setSystemNotifyTips(false);
        BelvetiaCacheData3.INSTANCE.setOnlineCustomUrl("");
        BelvetiaCacheData3.INSTANCE.setOnlineCustomNum("");

        // Runs last, after all local state is reset. It is skipped if the app config or its
        // account state manager is null, and getAppConfig is called up to three times.
        if (BelvetiaGlobalAppConfigManager.INSTANCE.getAppConfig() != null && BelvetiaGlobalAppConfigManager.INSTANCE.getAppConfig().getAccountStateManager() != null) {
            BelvetiaGlobalAppConfigManager.INSTANCE.getAppConfig().getAccountStateManager().onUserLogout();
        }
    }
}
