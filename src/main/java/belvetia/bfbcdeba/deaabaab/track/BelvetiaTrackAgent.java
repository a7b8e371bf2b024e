/*
 * Static entry points for event tracking: setEvent forwards an event name to the Tracking SDK,
 * isEmpty treats placeholder strings as empty, and initUm configures UMConfigure with the
 * application plus the id and channel from BelvetiaConfigValue.
 */
package belvetia.bfbcdeba.deaabaab.track;

import android.text.TextUtils;

import com.reyun.tracking.sdk.Tracking;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;

import java.util.Arrays;
import java.util.List;

/**
 * 功能 ：事件统计代理类
 */
public class BelvetiaTrackAgent {

    public static void init(String key, String value) {

    }

    public static void setEvent(String event) {
        Tracking.setEvent(event);
    }

    /**
     * 设置注册登录
     */
    public static void setRegisterWithAccountID(long uid) {

    }

    /**
     * 设置登陆成功
     */
    public static void setLoginSuccessBusiness(long uid) {

    }

    /**
     * 支付
     */
    public static void setPayment(String transactionID, String paymentType, String currencyType, float currencyAmount) {

    }

    public static String getImei() {
        return CacheData.INSTANCE.getDeviceId();
    }

    public static String getAndroidId() {
        return CacheData.INSTANCE.getDeviceId();
    }

    /**
     * Matches are exact and case-sensitive: "NULL" and "unKnow" count as empty, "Null" does not.
     */
    private static final List<String> emptyList = Arrays.asList("null", "NULL", "unknown", "UNKNOWN", "unKnow");

    private static boolean isInit = false;

    /**
     * True for null, "", or any placeholder listed in emptyList.
     */
    public static boolean isEmpty(String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        if (emptyList.contains(str)) {
            return true;
        }
        return false;
    }

    /**
     * 友盟
     */
    public static void initUm() {

        // Exceptions during SDK setup are printed and swallowed, so a failed init never reaches
        // the caller.
        try {
            UMConfigure.setLogEnabled(BelvetiaConfigValue.openLog());
            UMConfigure.init(BelvetiaKBaseAgent.Companion.getApplication(),
                    BelvetiaConfigValue.getUmAppId(), BelvetiaConfigValue.getCHANNEL(), UMConfigure.DEVICE_TYPE_PHONE, "daltavia");
            // Pages are collected automatically rather than through manual page calls.
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            UMConfigure.setProcessEvent(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
