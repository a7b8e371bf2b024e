/*
 * Reads feature switches from cached JSON strings in BelvetiaCacheData3. Home-init config is
 * parsed into switchConfigRes, and app-init data into AppInitResult, with a new Gson parse on each
 * call. No parsed result is kept, so most accessors reflect whatever string is cached at call
 * time. Each returns a fallback (0, false, an empty string or a fixed URL) when the cache is
 * empty, parsing fails or the field is null.
 */
package talnobex.belvetia.bfbcdeba.deaabaab.helper

import android.text.TextUtils
import com.google.gson.Gson
import belvetia.app.data.bean.AppInitResult
import belvetia.app.data.bean.switchConfigRes
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
object SwitchHelper {

    /**
     * The JvmName gives Java callers homeInitValue, because the default getter name getHomeInit
     * would clash on the JVM with the function below.
     */
    val homeInit: switchConfigRes?
        @JvmName("homeInitValue") get() = getHomeInit()

    fun getHomeInit(): switchConfigRes? {
        val appInitData = BelvetiaCacheData3.homeInitConfig
        // A null or empty cached string skips parsing and yields null.
        if (TextUtils.isEmpty(appInitData)) return null
        var appInit: switchConfigRes? = null
        try {
            // A malformed string is caught and printed, leaving appInit null so callers fall
            // through to their defaults.
            appInit = Gson().fromJson(appInitData, switchConfigRes::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return appInit
    }


    /**
     * 真人认证开关
     */
    fun getRealPersonVerify(): Int {
        val appInit = getHomeInit()
        // When there is no config or j1 is null, the result is 0.
        return appInit?.j1 ?: 0
    }

    //是否显示收礼的数量
    fun showReceiveGiftValue(): Boolean {
        return getHomeInit()?.k1 ?: false
    }

    /**
     * 高等级女神图标
     */
    fun highGirlLevelIcon() = getHomeInit()?.l1 ?: ""

    /**
     * 用户昵称头像是否认证
     */
    fun mineVerify() = getHomeInit()?.m1 ?: false

    fun getIsGetWindowInfo(): Boolean {
        val appInit = getHomeInit()
        return appInit?.o1 ?: false
    }


    /**
     * 是否显示客服/小助手
     */
    fun showOfficialHelper(): Boolean {
        val appInit = getHomeInit()
        return appInit?.r1 ?: false
    }

    fun getHomeAuthDialog(): Int {
        val appInit = getHomeInit()
        return appInit?.t1 ?: 0
    }

    /**
     * The JvmName avoids a JVM clash between this getter and getRedBagAnimationUrl.
     */
    val redBagAnimationUrl: String?
        @JvmName("redBagAnimationUrlValue") get() = getRedBagAnimationUrl()

    fun getRedBagAnimationUrl(): String {
        val appInit = getHomeInit()
        // The fixed URL is returned when the config is missing or v1 is null.
        return appInit?.v1 ?: "https://cdn.example/res/open_red_package.svga"
    }

    fun showRoomCreateBtn(): Boolean {
        val appInit = getHomeInit()
        return appInit?.a2 ?: false
    }


    fun getNeedReportVersion(): Boolean {
        return getHomeInit()?.needReportVersion ?: false
    }

    fun showFamily(): Boolean {
        val appInit = getHomeInit()
        return appInit?.n1 ?: false
    }

    /**
     * 礼物页广告banner
     */
    fun getGiftGuideBanner(): String {
        return ""
    }
    fun getGiftGuideChat(): String {
        return ""
    }

    private fun getAppInit(): AppInitResult? {
        val appInitData = BelvetiaCacheData3.appInitData
        if (TextUtils.isEmpty(appInitData)) return null
        var appInit: AppInitResult? = null
        try {
            appInit = Gson().fromJson(appInitData, AppInitResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Empty data or a parse failure returns null.
        return appInit
    }

    fun getGameOfflineUrl(): String {
        // The log line calls getAppInit separately, so the cached string is parsed twice when
        // logging is on.
        if (BelvetiaConfigValue.isOpenLog) BelvetiaLogUtil.d("offline===>", "getGameOfflineUrl: ${getAppInit()?.l1}")
        return getAppInit()?.l1 ?: ""
    }


    /**
     * 速配页面背景
     */
    fun getSpeedDatingBgUrl(): String {
        return getHomeInit()?.matchGuideWindow ?: ""
    }

    /**
     * 是否开启实名认证
     */
    fun getRealNameAuthState(): Boolean {
        return getHomeInit()?.realNameMultipleMethod ?: false
    }


}
