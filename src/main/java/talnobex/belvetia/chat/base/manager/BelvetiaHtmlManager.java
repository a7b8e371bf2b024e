/*
 * Builds the web addresses of the agreement and rule pages shown in the app. Most getters read a
 * cached JSON config through getInitInfo or getFishInitInfo, use a fixed page name when the field
 * is empty, and pass the result through checkUrl to turn it into a full address. The remaining
 * getters return complete addresses directly.
 */
package talnobex.belvetia.chat.base.manager;

import android.text.TextUtils;

import com.google.gson.Gson;

import belvetia.app.data.bean.AppInitResult;
import belvetia.app.data.bean.UrlRespond;

import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;

/**
 * Holds only static helpers; being abstract, it cannot be instantiated directly.
 */
public abstract class BelvetiaHtmlManager {

    private static String checkUrl(String url) {
        if (!url.contains("http")) {
            url = "https://h5.app.example/" + url;
        }
        if (url.contains("h5/")) {
            return url.replace("h5/", "");
        }
        return url;
    }

    /**
     * Parses the cached init JSON. Returns null when nothing is cached or parsing throws, so
     * callers must null-check.
     */
    public static AppInitResult getInitInfo() {
        String data = BelvetiaCacheData3.INSTANCE.getAppInitData();
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        // Stays null if Gson throws, so a corrupt cache is handled the same way as an empty one.
        AppInitResult ret = null;
        try {
            ret = new Gson().fromJson(data, AppInitResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Same contract as getInitInfo, but reads the cached fish config.
     */
    public static UrlRespond getFishInitInfo() {
        String data = BelvetiaCacheData3.INSTANCE.getFishConfigInfo();
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        UrlRespond ret = null;
        try {
            ret = new Gson().fromJson(data, UrlRespond.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * Falls back to a bundled page name when the init data or its field is empty. The result
     * always passes through checkUrl.
     */
    public static String getUserAgreement() {
        String data = "";
        AppInitResult ret = getInitInfo();
        if (ret != null) {
            data = ret.getJ();
        }
        if (TextUtils.isEmpty(data)) {
            data = "zhangyu-user-service.html";
        }
        data = checkUrl(data);
        if (BelvetiaConfigValue.isOpenLog) BelvetiaLogUtil.logLogic("HtmlManager_",
                "UserAgreement：" + data);
        return data;
    }

    /**
     * Same steps as getUserAgreement, but reads getI of the init data and has its own fallback
     * page.
     */
    public static String getPrivateAgreement() {
        String data = "";
        AppInitResult ret = getInitInfo();
        if (ret != null) {
            data = ret.getI();
        }
        if (TextUtils.isEmpty(data)) {
            data = "zhangyu-proctol.html";
        }
        data = checkUrl(data);


        if (BelvetiaConfigValue.isOpenLog) BelvetiaLogUtil.logLogic("HtmlManager_",
                "PrivateAgreement：" + data);
        return data;
    }

    /**
     * The recharge, VIP and user-service pages come from the fish config, not the init data. Each
     * has its own fallback path.
     */
    public static String getRechargeAgreement() {
        String data = "";
        UrlRespond ret = getFishInitInfo();
        if (ret != null) {
            data = ret.getF();
        }
        if (TextUtils.isEmpty(data)||data==null) {
            data = "charge-proctol.html";
        }
        data = checkUrl(data);
        if (BelvetiaConfigValue.isOpenLog) BelvetiaLogUtil.logLogic("HtmlManager_",
                "RechargeAgreement：" + data);
        return data;
    }

    /**
     * Reads getH of the fish config; the fallback path starts with a slash and, like any relative
     * name, gets the host prefix from checkUrl.
     */
    public static String getVipAgreement() {
        String data = "";
        UrlRespond ret = getFishInitInfo();
        if (ret != null) {
            data = ret.getH();
        }
        if (TextUtils.isEmpty(data)||data==null) {
            data = "/proctol/vip-proctol-zysj-daltavia.html";
        }
        data = checkUrl(data);

        if (BelvetiaConfigValue.isOpenLog) BelvetiaLogUtil.logLogic("HtmlManager_",
                "VipAgreement：" + data);
        return data;
    }

    /**
     * Channels containing "huawei" get their own convention page. getCHANNEL must not return null.
     */
    public static String getUserBreakRuleManager() {
        if(BelvetiaConfigValue.getCHANNEL().contains("huawei")){
            return "https://h5.app.example/proctol/huawei-convention.html";
        }
        return "https://h5.app.example/proctol/community-convention.html";
    }

    /**
     * Reads getE of the fish config, falling back to the bundled user service page.
     */
    public static String getUserServiceAgreement() {
        String data = "";
        UrlRespond ret = getFishInitInfo();
        if (ret != null) {
            data = ret.getE();
        }
        if (TextUtils.isEmpty(data)||data==null) {
            data = "/proctol/user-service.html";
        }
        data = checkUrl(data);

        if (BelvetiaConfigValue.isOpenLog) BelvetiaLogUtil.logLogic("HtmlManager_",
                "UserServiceAgreement：" + data);
        return data;
    }

    /**
     * A fixed address that bypasses both the cached config and checkUrl.
     */
    public static String getContactAgreement() {
        return "https://h5.app.example/proctol/exchange-proctol.html";
    }

}
