/*
 * Loads the app's startup configuration from the server, keeps the last successful result as JSON,
 * and answers feature flags and defaults from that cached copy. init() runs once per isInit cycle:
 * for a logged-in user it first reapplies cached bottom-menu data, then either calls the init
 * request directly or runs the checkIos request first, which picks the server base URL and review
 * state and then starts it. A failed init request clears isInit and schedules init() again, while
 * resetInit() forces a new cycle and marks it as a network switch so the callbacks report the
 * outcome. Every accessor parses the cached JSON afresh through getInitInfo and falls back to a
 * default when nothing is cached.
 */
package talnobex.com.zysj.mjy.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jaltavel.mjy.manager.NetHelper;

import belvetia.app.data.bean.AppInitResult;
import belvetia.app.data.bean.HomeTabInfo;
import belvetia.app.data.bean.HomeTabObjectList;
import belvetia.app.data.bean.QuickLoginRespond;
import belvetia.app.data.bean.UrlRespond;

import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.data.HomePageData;
import talnobex.com.zysj.mjy.register.BelvetiaRegisterPageData;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.belvetia.app.common.event.EventChangeNet;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.CacheDataManager;
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey;
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.SpUtils2;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

public abstract class AppInit {

    private static String TAG = "AppInit_";
    /**
     * Set by resetInit and cleared by the first request callback that handles it, so the success
     * or failure toast and the EventChangeNet post happen once per switch.
     */
    public static boolean isChangeNet;

    /**
     * True once a request callback has finished a cycle; while true, init() returns at once. The
     * init request's failure path sets it back to false so the scheduled retry can run.
     */
    public static boolean isInit;

    /**
     * Forces a fresh initialization: clearing isInit lets init() proceed past its guard, and
     * isChangeNet makes the next callback show a toast.
     */
    public static void resetInit() {
        isChangeNet = true;
        isInit = false;
        init();
    }

    public static void init() {
        if (isInit) {
            return;
        }
        // 首页菜单预加载
        if (SpUtils2.INSTANCE.getBoolean(BelvetiaSpKey.KEY_LOGIN_STATE, false)) {
            // For a logged-in user the menu is rebuilt from the last cached result before any
            // request, so the bottom tabs show server data before the new request returns.
            AppInitResult init = getInitInfo();
            if (init != null) {
                initHomeTab(init);
            }
        }
        BelvetiaConfigValue.setResultData(null);
        // On the OV pre-check channel the checkIos request runs first and starts the init request
        // itself; otherwise the init request starts directly.
        if (!BelvetiaConfigValue.isOVChannelPreCheck()) {
            startInitConfig();
        } else {
            checkIos();
        }
    }

    /**
     * Asks the server for the base URL and review state, then starts the init request with that
     * setup. isInit is set in both callbacks, so a failure here does not make init() run again by
     * itself.
     */
    private static void checkIos() {
        RequestManager.checkIos(new RequestBack() {
            @Override
            public void onFail(String msg, int code, int netType) {
                super.onFail(msg, code, netType);
                isInit = true;
                // On failure the init request is started only when no domain from an earlier
                // network switch is stored; with one stored, no init request is started from this
                // path.
                if (TextUtils.isEmpty(SpUtils2.INSTANCE.getString(BelvetiaSpKey.KEY_CHANGE_NET_COMPLETE_DOMAIN, ""))) {
                    startInitConfig();
                }

                if (isChangeNet) {
                    isChangeNet = false;
                    ToastUtil.showToast("网络切换失败，换另一个试试");
                }
            }

            @Override
            public void onSuccess(Object result, String msg, int code, int netType) {
                super.onSuccess(result, msg, code, netType);
                isInit = true;
                if (isChangeNet) {
                    isChangeNet = false;
                    ToastUtil.showToast("网络切换成功");
                    EventBus.getDefault().post(new EventChangeNet(true));
                }
                BelvetiaLogUtil.logLogic(TAG, "初始化aaaaaa:" + result);
                // A null or non-UrlRespond result ends here with isInit already true, so the base
                // URL is not reset, no init request starts, and in this class only resetInit()
                // clears isInit for a new cycle.
                if (result == null)
                    return;
                if (!(result instanceof UrlRespond)) {
                    return;
                }
                UrlRespond urlRespond = (UrlRespond) result;
                AppUtil.testChangeNet(urlRespond);

                // 审核服和正式服切换开关
                int state = urlRespond.getA();
                // Only 0 selects the formal server; any other value, such as 1 or 2, marks the
                // review server in CacheData and picks the review fallback URL below.
                if (state == 0) {
                    CacheData.INSTANCE.setCheckServer(false);
                } else {
                    CacheData.INSTANCE.setCheckServer(true);
                }

                // 域名切换
                String relUrl = urlRespond.getB();
                // A non-empty URL gets a trailing slash so paths can be appended, for example a
                // value ending in "api" becomes one ending in "api/"; an empty one falls back to a
                // fixed URL chosen by state.
                if (!TextUtils.isEmpty(relUrl) && relUrl != null) {
                    if (!relUrl.endsWith("/")) {
                        relUrl += "/";
                    }
                } else {
                    if (state == 0) {
                        relUrl = "https://api.server.example/";
                    } else {
                        relUrl = "http://review.server.example/";
                    }
                }

                // The init request is started last, after the network layer has been reset to the
                // chosen URL and both the URL and the state have been cached.
                NetHelper.INSTANCE.reset(relUrl, 5);
                // app需要的一些配置信息缓存到本地
                AppUtils.cacheBaseUrl(relUrl);
                AppUtils.cacheCheckIos(state);
                startInitConfig();
            }
        });
    }

    /**
     * Runs the startup init request. Success stores the result for getInitInfo and applies its
     * menu and flags; failure retries the whole init() flow after a delay.
     */
    private static void startInitConfig() {
        // 启动初始化接口
        RequestManager.appInit(new RequestBack() {
            @Override
            public void onFail(String msg, int code, int netType) {
                if (isChangeNet) {
                    isChangeNet = false;
                    ToastUtil.showToast("网络切换失败，换另一个试试");
                }
                isInit = false;
                // isInit is cleared on this path, so the delayed init() repeats the whole flow
                // every 5000 ms until a success. On the OV channel that includes checkIos.
                BelvetiaZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 报错后延时获取
                        init();
                    }
                }, 5000);
            }

            @Override
            public void onSuccess(Object result, String msg, int code, int netType) {
                super.onSuccess(result, msg, code, netType);
                if (isChangeNet) {
                    isChangeNet = false;
                    ToastUtil.showToast("网络切换成功");
                    EventBus.getDefault().post(new EventChangeNet(true));
                }
                isInit = true;
                // Precondition: the request delivers an AppInitResult on success, since the result
                // is cast without a type check.
                AppInitResult appInitResult = (AppInitResult) result;

                // initHomeTab runs before serialization and may insert a placeholder tab into the
                // result's own list, so the cached JSON already holds the padded five-entry menu
                // and later runs of init() find five entries and add none.
                initHomeTab(appInitResult);

                String json = new Gson().toJson(appInitResult);
                // This JSON is what getInitInfo and every accessor below read, so they reflect the
                // most recent successful init request.
                BelvetiaCacheData3.INSTANCE.setAppInitData(json);

                if (BelvetiaConfigValue.isOpenLog) {
                    BelvetiaLogUtil.logLogic(TAG, TAG + "初始化aaaaaab:" + result);
                }
                BelvetiaCacheData3.INSTANCE.setDiamondUrl(appInitResult.getW());
                // The location key is stored only when non-empty, so an empty value keeps the key
                // saved in an earlier run.
                if (!TextUtils.isEmpty(appInitResult.getA1())) {
                    SpUtils2.INSTANCE.putString(BelvetiaSpKey.KEY_GAO_DE, appInitResult.getA1());
                }
                // Flag o is mirrored as 1 or 0 into isCheckServerTimeState; isCheckServer below
                // reads the same flag from the cached JSON.
                if (appInitResult.getO()) {
                    BelvetiaConfigValue.isCheckServerTimeState = 1;
                } else {
                    BelvetiaConfigValue.isCheckServerTimeState = 0;
                }
            }
        });
    }

    /**
     * Rewrites the shared bottom-menu data in HomePageData from the server's tab list, but only
     * when the counts line up.
     */
    private static void initHomeTab(AppInitResult appInitResult) {
        // 底部菜单
        if (appInitResult.getE1() == null || appInitResult.getE1().size() == 0) {
            return;
        }
        appInitResult.getV();
        List<HomeTabInfo> appMenuList = appInitResult.getE1();
        List bottomMenuNameList = HomePageData.getBottomMenuNameList();
        // A four-tab list gets an empty entry at index 2, so [A, B, C, D] becomes [A, B, empty, C,
        // D]; the list is changed in place inside appInitResult.
        if (appMenuList.size() == 4) {
            appMenuList.add(2, new HomeTabInfo("",
                    "",
                    "",
                    "",
                    "",
                    ""));
        }
        // When counts differ, for example three tabs against five names, nothing is changed and
        // the current HomePageData values stay.
        if (appMenuList.size() == bottomMenuNameList.size()) {
            HomePageData.getBottomIconListCheck().clear();
            HomePageData.getBottomIconListUncheck().clear();
            // Names and icons are set per index, but the colour and background setters run for
            // every entry, so the last tab's values are the ones kept.
            for (int i = 0; i < bottomMenuNameList.size(); i++) {
                HomeTabInfo homeTabInfo = appMenuList.get(i);
                bottomMenuNameList.set(i, homeTabInfo.getC());
                HomePageData.setBottomMenuNameColorCheck(homeTabInfo.getD());
                HomePageData.setBottomMenuNameColorUnCheck(homeTabInfo.getE());
                HomePageData.getBottomIconListCheck().add(homeTabInfo.getA());
                HomePageData.getBottomIconListUncheck().add(homeTabInfo.getB());
                HomePageData.setBottomTabBgUrl(homeTabInfo.getF());
            }

        }
    }

    /**
     * Parses the cached JSON on each call; returns null when nothing is cached or parsing throws,
     * and the callers below then use their defaults.
     */
    public static AppInitResult getInitInfo() {
        String initJson = BelvetiaCacheData3.INSTANCE.getAppInitData();
        if (TextUtils.isEmpty(initJson))
            return null;
        AppInitResult result = null;
        try {
            result = new Gson().fromJson(initJson, AppInitResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isNeedInviteCode() {
        boolean need = false;
        AppInitResult initResult = getInitInfo();
        if (initResult != null) {
            need = initResult.getA();
        }
        return need;
    }

    /**
     * Gender 0 from the register page picks field g, any other value field b; an empty value or
     * missing init data falls back to the fixed string.
     */
    public static String birthdayEarly() {
        String result = "";
        AppInitResult initResult = getInitInfo();
        if (initResult != null) {
            if (BelvetiaRegisterPageData.gender == 0) {
                result = initResult.getG();
            } else {
                result = initResult.getB();
            }
        }
        if (TextUtils.isEmpty(result)) {
            result = "1948/03/05";
        }
        return result;
    }

    /**
     * Same choice as birthdayEarly with fields h and c, and its own fixed fallback string.
     */
    public static String birthdayLate() {
        String result = "";
        AppInitResult initResult = getInitInfo();
        if (initResult != null) {
            if (BelvetiaRegisterPageData.gender == 0) {
                result = initResult.getH();
            } else {
                result = initResult.getC();
            }
        }
        if (TextUtils.isEmpty(result)) {
            result = "2005/03/05";
        }
        return result;
    }

    /**
     * Unlike the two methods above, the gender comes from CacheData's mSex rather than the
     * register page, and the fallback string itself depends on that gender.
     */
    public static String birthdayDefault() {
        String result = "";
        AppInitResult initResult = getInitInfo();
        if (initResult != null) {
            if (CacheData.INSTANCE.getMSex() == 0) {
                result = initResult.getL();
            } else {
                result = initResult.getF();
            }
        }
        if (TextUtils.isEmpty(result)) {
            if (CacheData.INSTANCE.getMSex() == 0) {
                result = "1995/01/01";
            } else {
                result = "1990/01/01";
            }
        }
        return result;
    }

    public static String defaultIconBoy() {
        String result = "";
        AppInitResult initResult = getInitInfo();
        if (initResult != null) {
            result = initResult.getE();
        }
        return result;
    }

    public static String defaultIconGirl() {
        String result = "";
        AppInitResult initResult = getInitInfo();
        if (initResult != null) {
            result = initResult.getK();
        }
        return result;
    }

    /**
     * 获取默认头像
     */
    public static String getDefaultIcon() {
        // Gender 1 selects the girl icon; 0 and any other value select the boy icon.
        int sex = AppUtils.getMyGender();
        if (sex == 1) {
            return defaultIconGirl();
        } else {
            return defaultIconBoy();
        }
    }

    /**
     * Returns 0 when no init data is cached.
     */
    public static int checkCodeLength() {
        int length = 0;
        AppInitResult initResult = getInitInfo();
        if (initResult != null) {
            length = initResult.getM();
        }
        return length;
    }

    /**
     * 是否审核服
     */
    public static boolean isCheckServer() {
        // The channel string is fixed and contains "oppo", so the channel test passes and the
        // answer comes from flag o of the cached init data, false when none is cached.
        String channelId = "f_mjy_oppo";
        channelId = channelId.toLowerCase();
        boolean needCheck = false;
        if (channelId.contains("huawei") || channelId.contains("oppo")) {
            needCheck = true;
        }
        if (!needCheck) {
            return false;
        }
        boolean isCheck = false;
        AppInitResult initResult = getInitInfo();
        if (initResult != null) {
            isCheck = initResult.getO();
        }
        return isCheck;
    }

    public static boolean isOpenLive() {
        boolean isOpenLive = false;
        AppInitResult initResult = getInitInfo();
        if (initResult != null) {
            isOpenLive = initResult.getQ();
        }
        return isOpenLive;
    }

    public static boolean isOpenEnergy() {
        // Defaults to true when no init data is cached, unlike the other flags here, which default
        // to false.
        boolean result = true;
        AppInitResult initResult = getInitInfo();
        if (initResult != null) {
            result = initResult.getS();
        }
        return result;
    }

    public static boolean isOpenDating() {
        boolean result = false;
        AppInitResult initResult = getInitInfo();
        if (initResult != null) {
            result = initResult.getT();
        }
        return result;
    }

    /**
     * 是否展示家族广场
     */
    public static boolean isOpenFamilyPlaza() {
        boolean result = false;
        // Reads the home top-index data from CacheDataManager, not the init result, and is false
        // when that is absent.
        HomeTabObjectList homeTabObjectList = CacheDataManager.getHomeTopIndex();
        if (homeTabObjectList != null) {
            result = homeTabObjectList.getF();
        }
        return result;
    }

    public static boolean isOpenTab() {
        boolean result = false;
        AppInitResult initResult = getInitInfo();
        if (initResult != null) {
            result = initResult.getV();
        }
        return result;
    }

    public static boolean isLoginReview() {
        // Reads a stored review-mode flag, false when never written; it does not look at the init
        // result.
        return BelvetiaMMKVCommonUtils.INSTANCE.getBoolean(BelvetiaMMKVCommonKey.LOGIN_IS_REVIEW_MODE, false);
    }

    /**
     * 本地触发消息的清理时间
     */
    public static long getExecuteCleanMsgInterval() {
        // Returns 0 when no init data is cached; getCleanMsgInterval below follows the same rule
        // with field z.
        AppInitResult initResult = getInitInfo();
        if (initResult != null) {
            return initResult.getY();
        }
        return 0;
    }

    /**
     * 本地每次清除已回复的打招呼消息
     */
    public static long getCleanMsgInterval() {
        AppInitResult initResult = getInitInfo();
        if (initResult != null) {
            return initResult.getZ();
        }
        return 0;
    }

    public static boolean isOpenTxLogin() {
        boolean result = false;
        AppInitResult initResult = getInitInfo();
        if (initResult != null) {
            result = initResult.getD1();
        }
        return result;
    }

    /**
     * 获取定位的key
     */
    public static String getLocationKey() {
        // Reads the same a1 field that startInitConfig stores under KEY_GAO_DE; an empty value or
        // missing init data yields "".
        String key = "";
        AppInitResult initResult = getInitInfo();
        if (initResult != null
                && !TextUtils.isEmpty(initResult.getA1())) {
            key = initResult.getA1();
        }
        return key;
    }

    /**
     * 是否显示头像提示弹框_男
     */
    public static boolean isShowAvatarDialogMan() {
        boolean result = false;
        AppInitResult initResult = getInitInfo();
        if (initResult != null) {
            result = initResult.getG1();
        }
        return result;
    }

    /**
     * 是否显示头像提示弹框_女
     */
    public static boolean isShowAvatarDialogWoman() {
        boolean result = false;
        AppInitResult initResult = getInitInfo();
        if (initResult != null) {
            result = initResult.getH1();
        }
        return result;
    }

    public static String getNetProtocol() {
        String str = "";
        AppInitResult initResult = getInitInfo();
        if (initResult != null) {
            str = initResult.getJ1();
        }
        return str;
    }

    public static String getFullScreenGroupId() {
        // The group id follows isCheckServer, so it switches with flag o of the cached init data.
        if (isCheckServer()) {
            return "full_service_test";
        } else {
            return "full_service";
        }
    }

    public static String getGDTSdkId() {
        AppInitResult initResult = getInitInfo();
        String str = "";
        if (initResult != null) {
            str = initResult.getM1();
        }
        return str;
    }

    public static String getGDTSdkKey() {
        AppInitResult initResult = getInitInfo();
        String str = "";
        if (initResult != null) {
            str = initResult.getN1();
        }
        return str;
    }

    public static String getQuickLoginAppId() {
        AppInitResult initResult = getInitInfo();
        String appId = "";
        if (initResult != null) {
            // The app id sits in a nested quick-login object; a null at either level yields "".
            QuickLoginRespond quickLoginRespond = initResult.getOneKeyLoginConfig();
            if (quickLoginRespond != null) {
                appId = quickLoginRespond.getAppId();
            }
        }
        return appId;
    }

}
