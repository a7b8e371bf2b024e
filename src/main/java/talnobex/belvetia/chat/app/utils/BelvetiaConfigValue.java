/*
 * Holds process-wide static settings and derives per-channel feature switches from them. The
 * channel comes from the static CHANNEL field, which getCHANNEL and isNewTrackRule fill lazily
 * from BelvetiaCacheData3. Most other checks read the field directly, so they depend on an earlier
 * setter or getter call. Many switches combine an exact channel list or a case-insensitive
 * substring with getO() from the AppInitResult returned by getInitInfo, which keeps the object
 * given to setResultData or parses the cached init JSON with Gson. startCheckServer stores its
 * getO() answer in isCheckServerTimeState. The home guide switches parse a switchConfigRes from
 * the cache on every call.
 */
package talnobex.belvetia.chat.app.utils;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;

import belvetia.app.data.bean.AppInitResult;
import belvetia.app.data.bean.switchConfigRes;

import talnobex.belvetia.app.core.em.BelvetiaAppUiType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BelvetiaConfigValue {
    public static String PKG_NAME;
    public static String APP_NAME;
    public static String CHANNEL;
    /**
     * 正式1   开发2
     */
    public static int SERVER_TYPE;
    public static String versionName;
    public static String developCode;
    public static boolean isOpenLog;
    public static BelvetiaAppUiType UI_TYPE = BelvetiaAppUiType.UI5;

    /**
     * 接口域名
     */
    public static String doMain = "https://api.app-host.example/";
    /**
     * Read through getUmAppId, which fills it from BelvetiaCacheData3 while it is null or empty.
     */
    private static String umAppId;
    /**
     * 城市圆角背景
     */
    public static int cityBgSwitch;
    /**
     * 视讯页面封面图形状  false 是原来样式250度圆角   true 是长方形
     */
    public static boolean isRectIconCover;
    public static int uiType_int = 5;

    /**
     * -1 默认   0  不校验     1  要校验
     */
    public static int isCheckServerTimeState = -1;

    /**
     * Cache behind getInitInfo. A failed parse leaves it null, so the next call parses the cached
     * JSON again.
     */
    private static AppInitResult resultData;

    public static boolean isNewAuthedRealPerson = true;

    public static boolean openTestCode;
    /**
     * Only sets the static field and does not write to BelvetiaCacheData3. A non-empty value makes
     * getCHANNEL skip the cache from then on.
     */
    public static void setCHANNEL(String CHANNEL) {
        BelvetiaConfigValue.CHANNEL = CHANNEL;
    }

    public static void setUmAppId(String umAppId) {
        BelvetiaConfigValue.umAppId = umAppId;
    }

    public static String getCHANNEL() {
        // Re-reads the cache on each call while CHANNEL is null or empty. The cached property is a
        // non-null String, so after one call CHANNEL is never null.
        if (TextUtils.isEmpty(CHANNEL)) {
            CHANNEL = BelvetiaCacheData3.INSTANCE.getCHANNEL();
        }
        return CHANNEL;
    }

    /**
     * Refreshes only CHANNEL. umAppId and resultData stay as they are.
     */
    private static void init() {
        CHANNEL = getCHANNEL();
    }

    /**
     * 登录的时候，是否要弹窗救助权限
     */
    public static boolean isShowRemindPermissionDialog() {

        init();
        // A substring test, so any channel name containing the marker qualifies, not just names in
        // a list.
        return !TextUtils.isEmpty(CHANNEL) && CHANNEL.contains("toutiao");
    }

    /**
     * 是否是需要二次登录的渠道
     */
    public static boolean isLoginSecondTime() {

        init();
        if (TextUtils.isEmpty(CHANNEL)) {
            return false;
        }
        // The exact list is checked before the substring test. Some entries, such as
        // "a_daltavia_ks", lack the substring on the next check and match only here, while
        // "ui4_tmyl_baidu" matches both checks.
        if (BelvetiaConfigConstant.secondLoginChanelList.contains(CHANNEL)) {
            return true;
        }
        if (CHANNEL.contains("baidu")) {
            return true;
        }
        return false;
    }

    public static boolean openLog() {
        return isOpenLog;
    }

    public static boolean useTencentXLog;
    public static String DEVICE_ID = "";

    public static String getUmAppId() {
        if (TextUtils.isEmpty(umAppId)) {
            umAppId = BelvetiaCacheData3.INSTANCE.getUmAppId();
        }
        return umAppId;
    }

    /**
     * 判断是否是新的埋点规则
     */
    public static boolean isNewTrackRule() {
        // Does the same cache fallback as getCHANNEL, then needs an exact match against the
        // one-entry newTrackChanelList.
        if (TextUtils.isEmpty(CHANNEL)) {
            CHANNEL = BelvetiaCacheData3.INSTANCE.getCHANNEL();
        }

        return !TextUtils.isEmpty(CHANNEL) && BelvetiaConfigConstant.newTrackChanelList.contains(CHANNEL);
    }

    private static int logState = 0;

    public static void setResultData(AppInitResult resultData) {
        BelvetiaConfigValue.resultData = resultData;
    }

    /**
     * Once resultData is set, later changes to the cached appInitData string are ignored until
     * setResultData replaces it.
     */
    public static AppInitResult getInitInfo() {

        AppInitResult result = resultData;
        if (result != null) {
            return result;
        }
        String initInfo = BelvetiaCacheData3.INSTANCE.getAppInitData();
        // An empty cached string returns null without caching anything, so a value written to the
        // cache later is picked up on the next call.
        if (TextUtils.isEmpty(initInfo)) {
            return null;
        }

        try {
            resultData = (new Gson()).fromJson(initInfo, AppInitResult.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultData;

    }

    /**
     * 是否需要进行检服操作
     */
    public static boolean isCheckServerHuaWei() {
        return startCheckServer();
    }




    /**
     * 是否有检服需求
     */
    private static boolean startCheckServer() {
        // Reads CHANNEL without the cache fallback, so an empty field gives false even when a
        // channel is cached.
        if (TextUtils.isEmpty(CHANNEL)) {
            return false;
        }

        if (!(CHANNEL.toLowerCase().contains("huawei"))) {

            return false;
        }

        // Memo: after the first non-null init info, the state is fixed at 1 or 0, and later
        // setResultData calls do not change the answer. While info is null the state stays -1 and
        // the lookup repeats.
        if (isCheckServerTimeState == 1) {
            return true;
        }

        if (isCheckServerTimeState == 0) {
            return false;
        }

        AppInitResult info = getInitInfo();
        if (info != null) {

            if (info.getO()) {
                isCheckServerTimeState = 1;
            } else {
                isCheckServerTimeState = 0;
            }

            return info.getO()
                    ;
        }
        return false;

    }

    public static boolean isHuaweiOrHonor() {
        // Tests the device brand, not the channel.
        String s = Build.BRAND;
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        s = s.toLowerCase();
        if (!(s.contains("huawei") || s.contains("honor"))) {
            return false;
        }
        AppInitResult info = getInitInfo();
        // Gives true when the brand matches and either no init info exists or getR() is not 1.
        // With getR() equal to 1 the result is false.
        if (info==null||info.getR()!=1){
            return true;
        }
        return false;
    }
    public static boolean isHuaWeiChannel() {

        // CHANNEL must be non-null here. These two exact names return true even though they lack
        // the substring tested below.
        if (CHANNEL.equals("f_tcbl_vivo")){
            return true;
        }
        if (CHANNEL.equals("ui5_tljy_oppo")) {
            return true;
        }
        if (!(CHANNEL.toLowerCase().contains("huawei"))) {

            return false;
        }


        return true
                ;

    }

    public static boolean isOVChannel() {
        // This exact name returns true without consulting init info. Other channels need one of
        // three substrings, then getO() true.
        if (CHANNEL.equals("daltavia_share_family")) {
            return true;
        }
        if (!CHANNEL.toLowerCase().contains("oppo") && !CHANNEL.toLowerCase().contains("vivo")&& !CHANNEL.toLowerCase().contains("xiaomi")) {
            return false;
        }

        AppInitResult info = getInitInfo();
        if (info != null) {
            return info.getO()
                    ;
        }
        return false;

    }


    public static boolean isOVChannelPreCheck() {
        // A pure case-insensitive substring test over five markers, with no init info involved.
        return CHANNEL.toLowerCase().contains("huawei") ||CHANNEL.toLowerCase().contains("honor")|| CHANNEL.toLowerCase().contains("oppo") || CHANNEL.toLowerCase().contains("vivo") || CHANNEL.toLowerCase().contains("xiaomi");
    }

    /**
     * 是否是限制安装小程序的渠道包   用于控制手机号登录的开关
     */
    private static List limitChanelList = new ArrayList<>();

    static {
        limitChanelList.add("d_tcbl_huawei");

        limitChanelList.add("ui5_tljy_huawei");
        limitChanelList.add("k_myuan_huawei");
        limitChanelList.add("k_myuan_honor");
        limitChanelList.add("j_lianzhi_honor");
        limitChanelList.add("e_tljy_honor");
        limitChanelList.add("d_tcajy_honor");


        limitChanelList.add("i_lxya_huawei");
        limitChanelList.add("k_lxla_huawei");
        limitChanelList.add("i_lxya_honor");
        limitChanelList.add("k_lxla_honor");
        limitChanelList.add("f_lxka_honor");
        limitChanelList.add("f_lxka_huawei");
        limitChanelList.add("n_lxalt_honor");
        limitChanelList.add("n_lxalt_huawei");


    }

    public static boolean isLimitPhone() {
        // Each list entry below contains one of these two markers, so this check only exits early
        // before the list lookup.
        if (!CHANNEL.toLowerCase().contains("huawei") && !CHANNEL.toLowerCase().contains("honor")) {
            return false;
        }

        if (!limitChanelList.contains(CHANNEL)) {
            return false;
        }

        AppInitResult info = getInitInfo();
        if (info != null) {
            return info.getO()
                    ;
        }


        return false;
    }



    /**
     * 是否是特殊版本的包，限制微信登录的
     */
    private static List limitWxLoginChanelList = new ArrayList<>();

    static {
        limitWxLoginChanelList.add("a_daltavia_honor");
        limitWxLoginChanelList.add("daltavia_vivo_new");

    }

    public static boolean isLimitWxLogin() {
        // An exact, case-sensitive match is needed first. Then getO() decides, and missing info
        // gives false.
        if (limitWxLoginChanelList.contains(CHANNEL)) {

            AppInitResult info = getInitInfo();
            if (info != null) {
                return info.getO()
                        ;
            }

        }


        return false;
    }

    /**
     * 不需要自动检查定位的渠道
     */
    private static List noAutoRequestLocationChanelList = new ArrayList<>();

    static {
        noAutoRequestLocationChanelList.add("c_benditcl_huawei");

    }

    public static boolean autoCheckLocation() {
        // Only gender value 0 can give true. Any other value returns false at once.
        if (AppUtils.getMyGender()==0){
            AppInitResult info = getInitInfo();
            // Worked case: with info present, getO() true and a channel containing the marker,
            // this returns false before the list check.
            if (info!=null&&info.getO()&& !TextUtils.isEmpty(CHANNEL)&& CHANNEL.contains("huawei")){





                return false;
            }
            // info==null is tested first, so getO() is never called on null. True when info is
            // missing, the channel is not listed, or getO() is false.
            return  info==null || !noAutoRequestLocationChanelList.contains(CHANNEL)||!info.getO()
                    ;
        }

        return false;
    }

    /**
     * 特殊注册用户
     */
    private static HashMap testAccountMap = new HashMap();

    static {
        testAccountMap.put("10000000001", "benditcl_vivo_new");


        testAccountMap.put("10000000002", "daltavia_002");

        testAccountMap.put("10000000003", "daltavia_002");
        // HashMap keeps one value per key, so this second put replaces the "daltavia_002" entry
        // for the same number.
        testAccountMap.put("10000000003", "k_myuan_xiaomi");
    }

    /**
     * 青少年模式首页展示
     */
    public static boolean showTeenagerFirst() {

        return BelvetiaCacheData3.INSTANCE.getYoungHome()
                ;
    }

    /**
     * 没有勾选协议的时候登录的渠道
     */
    private static List noChoseLoginAgreeList = new ArrayList<>();

    static {
        noChoseLoginAgreeList.add("meiyu_toutiao_union");
        noChoseLoginAgreeList.add("e_tianyu");
        noChoseLoginAgreeList.add("e_tianyu_02");
        noChoseLoginAgreeList.add("i_liangyuan_ks");

        noChoseLoginAgreeList.add("e_tianyu_03");
        noChoseLoginAgreeList.add("e_tianyu_04");
        noChoseLoginAgreeList.add("e_myuan_toutiao");
        noChoseLoginAgreeList.add("a_chuban_toutiao");
        noChoseLoginAgreeList.add("k_hongyan_toutiao");
        noChoseLoginAgreeList.add("c_benditcl_toutiao");


    }

    /**
     * 是否在头像中区分女生  华为和荣耀手机
     */
    public static boolean girlAvatarNoChose() {
        AppInitResult info = getInitInfo();
        // Both markers are tested case-insensitively. Any other channel, or missing init info,
        // gives false.
        if (info != null && (CHANNEL.toLowerCase().contains("huawei") || CHANNEL.toLowerCase().contains("honor"))) {
            return info.getO()
                    ;
        }

        return false;

    }

    /**
     * 没有勾选协议的渠道
     */
    public static boolean noChoseLoginAgree() {
        // Unlike most checks here, this contains() is case-sensitive. List entries holding the
        // marker already match here, so the list only adds names without it, such as "e_tianyu".
        if (CHANNEL.contains("toutiao")) {
            return true;
        }
        if (noChoseLoginAgreeList.contains(CHANNEL)) {
            return true;
        }
        return false;

    }

    public static boolean isCheckServer() {
        // Ignores the channel entirely and returns getO() whenever init info exists.
        AppInitResult info = getInitInfo();
        if (info != null) {
            return info.getO()
                    ;
        }
        return false;
    }
    /**
     * 是否是vivo 特殊渠道
     */
    public static boolean isUi5TljyVivo() {
        // Exact, case-sensitive comparison, so CHANNEL must be non-null.
        if (CHANNEL.equals("ui5_tljy_vivo")) {
            return true;
        }


        return false;
    }

    /**
     * 获取设备型号 如V1916A
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取设备OS版本  如 9
     */
    public static String getDeviceOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取设备ID
     */
    public static String getDeviceId() {
        // Returns the public field as it stands. It starts as an empty string.
        return DEVICE_ID;
    }

    /**
     * 不允许上报点击事件的渠道包名
     */
    private final static List forbidDotClickReportList = new ArrayList<>();

    static {
        forbidDotClickReportList.add("ui5_tljy_vivo");

        forbidDotClickReportList.add("e_tljy_xiaomi");
        forbidDotClickReportList.add("ui5_tljy_huawei");
        forbidDotClickReportList.add("e_tljy_honor");


    }

    /**
     * 是否禁止上报点击埋点
     */
    public static boolean isForbidReportDotClick() {
        // Exact, case-sensitive lookup. A null CHANNEL simply is not found in the list.
        if (forbidDotClickReportList.contains(CHANNEL)) {
            return true;
        }
        return false;
    }


    /**
     * 首页第一次进入聊天室  家族的引导缓存
     */
    public static switchConfigRes getHomeInitConfig() {
        // Parses the cached JSON on every call with no memo. Empty input or a parse error returns
        // null.
        String account = BelvetiaCacheData3.INSTANCE.getHomeInitConfig();

        if (TextUtils.isEmpty(account)) {
            return null;
        }
        switchConfigRes resData = null;
        try {
            resData = (new Gson()).fromJson(account, switchConfigRes.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resData;

    }

    /**
     * 首页第一次进入，聊天室是否要显示引导界面  远程控制
     */
    public static boolean showChatRoomGuide() {
        // Both guide switches return false when the config cannot be read.
        switchConfigRes resData = getHomeInitConfig();
        if (resData != null) {

            return resData.getE3()
                    ;
        }
        return false;

    }

    /**
     * 首页第一次进入，家族是否要显示引导界面  远程控制
     */
    public static boolean showFamilyGuide() {
        switchConfigRes resData = getHomeInitConfig();
        if (resData != null) {
            return resData.getF3()
                    ;
        }
        return false;
    }

    /**
     * 被屏蔽高德地图的渠道
     */
    private final static List shieldGaoDeMapList = new ArrayList<>();

    static {
        shieldGaoDeMapList.add("f_lxka_oppo");
        shieldGaoDeMapList.add("f_lxka_vivo");
        shieldGaoDeMapList.add("f_lxka_xiaomi");
        shieldGaoDeMapList.add("f_lxka_honor");
        shieldGaoDeMapList.add("f_lxka_huawei");
        shieldGaoDeMapList.add("f_lxka_samsung");
        shieldGaoDeMapList.add("f_lxka_myapp");
        shieldGaoDeMapList.add("o_lxlla_xiaomi");
        shieldGaoDeMapList.add("p_jjhls_oppo");

        shieldGaoDeMapList.add("p_jjhls_vivo");
        shieldGaoDeMapList.add("p_jjhls_xiaomi");
        shieldGaoDeMapList.add("p_jjhls_honor");
        shieldGaoDeMapList.add("p_jjhls_huawei");
        shieldGaoDeMapList.add("p_jjhls_samsung");
        shieldGaoDeMapList.add("p_jjhls_myapp");

        shieldGaoDeMapList.add("lya_qmhls_oppo");

        shieldGaoDeMapList.add("lya_qmhls_vivo");
        shieldGaoDeMapList.add("lya_qmhls_xiaomi");
        shieldGaoDeMapList.add("lya_qmhls_honor");
        shieldGaoDeMapList.add("lya_qmhls_huawei");
        shieldGaoDeMapList.add("lya_qmhls_samsung");
        shieldGaoDeMapList.add("lya_qmhls_myapp");


        shieldGaoDeMapList.add("lyb_xcxqq_oppo");

        shieldGaoDeMapList.add("lyb_xcxqq_vivo");
        shieldGaoDeMapList.add("lyb_xcxqq_xiaomi");
        shieldGaoDeMapList.add("lyb_xcxqq_honor");
        shieldGaoDeMapList.add("lyb_xcxqq_huawei");
        shieldGaoDeMapList.add("lyb_xcxqq_samsung");
        shieldGaoDeMapList.add("lyb_xcxqq_myapp");

        shieldGaoDeMapList.add("lyc_lxalt_oppo");

        shieldGaoDeMapList.add("lyc_lxalt_vivo");
        shieldGaoDeMapList.add("lyc_lxalt_xiaomi");
        shieldGaoDeMapList.add("lyc_lxalt_honor");
        shieldGaoDeMapList.add("lyc_lxalt_huawei");
        shieldGaoDeMapList.add("lyc_lxalt_samsung");
        shieldGaoDeMapList.add("lyc_lxalt_myapp");

        shieldGaoDeMapList.add("lyd_qmlla_oppo");

        shieldGaoDeMapList.add("lyd_qmlla_vivo");
        shieldGaoDeMapList.add("lyd_qmlla_xiaomi");
        shieldGaoDeMapList.add("lyd_qmlla_honor");
        shieldGaoDeMapList.add("lyd_qmlla_huawei");
        shieldGaoDeMapList.add("lyd_qmlla_samsung");
        shieldGaoDeMapList.add("lyd_qmlla_myapp");


        shieldGaoDeMapList.add("lye_ckyxl_oppo");

        shieldGaoDeMapList.add("lye_ckyxl_vivo");
        shieldGaoDeMapList.add("lye_ckyxl_xiaomi");
        shieldGaoDeMapList.add("lye_ckyxl_honor");
        shieldGaoDeMapList.add("lye_ckyxl_huawei");
        shieldGaoDeMapList.add("lye_ckyxl_samsung");
        shieldGaoDeMapList.add("lye_ckyxl_myapp");


        shieldGaoDeMapList.add("lyf_dsza_oppo");

        shieldGaoDeMapList.add("lyf_dsza_vivo");
        shieldGaoDeMapList.add("lyf_dsza_xiaomi");
        shieldGaoDeMapList.add("lyf_dsza_honor");
        shieldGaoDeMapList.add("lyf_dsza_huawei");
        shieldGaoDeMapList.add("lyf_dsza_samsung");
        shieldGaoDeMapList.add("lyf_dsza_myapp");
    }

    /**
     * 是否屏蔽高德地图
     */
    public static boolean isShieldGaoDeMap() {
        // Exact, case-sensitive lookup against the list built above.
        return shieldGaoDeMapList.contains(CHANNEL);
    }

    /**
     * 首次充值礼包是否使用原生的
     */
    public static boolean isNativeRechargeFist() {
        // Returns a constant, independent of channel and init info.
        return false;

    }

    /**
     * 是否使用新的充值礼包 即底部引导下单（回流包）
     */
    public static boolean isRollBackRecharge() {
        // Returns a constant, independent of channel and init info.
        return true;

    }


}
