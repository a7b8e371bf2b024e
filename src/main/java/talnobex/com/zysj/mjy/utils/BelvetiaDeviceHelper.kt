/*
 * Picks one device identifier from ids that separate SDK paths store in SpUtils2. initReYun,
 * initMdId, initUm and initHuaWei each fetch an id asynchronously and write it under their own
 * SpKey, and getId later reads those keys in a fixed priority. On Huawei or Honor devices the
 * Huawei key is read first, and only values that AppUtils.isOaid accepts count. The chosen id is
 * copied into CacheData.deviceId, which getId falls back to when no stored key is usable yet, for
 * example before any init callback has fired.
 */
package talnobex.com.zysj.mjy.utils

import android.text.TextUtils

import com.bun.miitmdid.core.MdidSdkHelper
import com.huawei.hms.ads.identifier.AdvertisingIdClient
import com.reyun.tracking.sdk.InitParameters
import com.reyun.tracking.sdk.Tracking
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.jaltavel.mjy.manager.BelvetiaInitConfig as InitConfig

import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.BelvetiaCacheDataUtils as CacheDataUtils
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue as ConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent as KBaseAgent
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil as LogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey as SpKey
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent as ZyBaseAgent
import talnobex.belvetia.chat.app.utils.SpUtils2

/**
 * 获取设备号
 */
object BelvetiaDeviceHelper {

    /**
     * Start time of the last initReYun in milliseconds; 0 means it has never started.
     */
    private var lastStartInitTime: Long = 0

    /**
     * Placeholder strings that isEmpty treats as missing, including the "unKnow" default passed to
     * every SpUtils2.getString here, so an unset key counts as empty.
     */
    private val emptyList = mutableListOf("null", "NULL", "unknown", "UNKNOWN", "unKnow", "00000000-0000-0000-0000-000000000000")

    fun getId(): String {
        if (AppInit.isCheckServer()) {
            logIfEnabled { LogUtil.d("DeviceHelper_", "xx_：isCheckServer") }
            return "null"
        }
        val id = if (ConfigValue.isHuaweiOrHonor()) {
            getHuaWeiId()
        } else {
            getNorMalId()
        }
        // An empty result, such as the "unKnow" both lookups return when no key is usable, keeps
        // the earlier CacheData.deviceId; a usable id replaces that cache.
        val newStr = if (isEmpty(id)) {
            CacheData.deviceId
        } else {
            CacheData.deviceId = id
            id
        }
        logIfEnabled { LogUtil.d("DeviceHelper_", "xx_：$newStr") }
        return newStr
    }

    /**
     * Order: KEY_DEVICE_RE_YUN, KEY_DEVICE_MD_ID, KEY_DEVICE_UM, KEY_DEVICE_HUA_WEI; the first
     * value isEmpty accepts wins and its source label goes to CacheData.deviceFrom. An unset key
     * reads as "unKnow" and the next key is tried.
     */
    private fun getNorMalId(): String {
        val id = SpUtils2.getString(SpKey.KEY_DEVICE_RE_YUN, "unKnow")
        if (!isEmpty(id)) {
            logIfEnabled { LogUtil.d("DeviceHelper_", "xx_：热云") }
            CacheData.deviceFrom = "热云"
            return id!!
        }
        val mdId = SpUtils2.getString(SpKey.KEY_DEVICE_MD_ID, "unKnow")
        if (!isEmpty(mdId)) {
            logIfEnabled { LogUtil.d("DeviceHelper_", "xx_：联盟") }
            CacheData.deviceFrom = "联盟"
            return mdId!!
        }
        val um = SpUtils2.getString(SpKey.KEY_DEVICE_UM, "unKnow")
        if (!isEmpty(um)) {
            logIfEnabled { LogUtil.d("DeviceHelper_", "xx_：友盟") }
            CacheData.deviceFrom = "友盟"
            return um!!
        }
        val huaWei = SpUtils2.getString(SpKey.KEY_DEVICE_HUA_WEI, "unKnow")
        if (!isEmpty(huaWei)) {
            logIfEnabled { LogUtil.d("DeviceHelper_", "xx_：华为") }
            CacheData.deviceFrom = "华为"
            return huaWei!!
        }
        return "unKnow"
    }

    /**
     * KEY_DEVICE_HUA_WEI comes first here, then the other three keys, and each value must also
     * pass AppUtils.isOaid, so a non-empty value that fails the check is skipped.
     */
    private fun getHuaWeiId(): String {
        val huaWei = SpUtils2.getString(SpKey.KEY_DEVICE_HUA_WEI, "unKnow")
        if (!isEmpty(huaWei) && AppUtils.isOaid(huaWei)) {
            logIfEnabled { LogUtil.d("DeviceHelper_", "xx_：华为") }
            CacheData.deviceFrom = "华为"
            return huaWei!!
        }
        val id = SpUtils2.getString(SpKey.KEY_DEVICE_RE_YUN, "unKnow")
        if (!isEmpty(id) && AppUtils.isOaid(id)) {
            logIfEnabled { LogUtil.d("DeviceHelper_", "xx_：热云") }
            CacheData.deviceFrom = "热云"
            return id!!
        }
        val mdId = SpUtils2.getString(SpKey.KEY_DEVICE_MD_ID, "unKnow")
        if (!isEmpty(mdId) && AppUtils.isOaid(mdId)) {
            logIfEnabled { LogUtil.d("DeviceHelper_", "xx_：联盟") }
            CacheData.deviceFrom = "联盟"
            return mdId!!
        }
        val um = SpUtils2.getString(SpKey.KEY_DEVICE_UM, "unKnow")
        if (!isEmpty(um) && AppUtils.isOaid(um)) {
            logIfEnabled { LogUtil.d("DeviceHelper_", "xx_：友盟") }
            CacheData.deviceFrom = "友盟·"
            return um!!
        }
        return "unKnow"
    }

    fun initReYun() {
        if (AppInit.isCheckServer()) {
            return
        }
        logIfEnabled { LogUtil.d("DeviceHelper_", "ReYun start") }
        // A second call less than 3000 ms after the last start returns at once, so quick repeats
        // do not start two tracking initialisations.
        if (lastStartInitTime != 0L) {
            if ((System.currentTimeMillis() - lastStartInitTime) < 3000) {
                logIfEnabled { LogUtil.d("DeviceHelper_", "ReYun 正在初始化") }
                return
            }
        }
        lastStartInitTime = System.currentTimeMillis()
        val thread = Thread {
            logIfEnabled {
                LogUtil.d("DeviceHelper_", "ReYun thread")
            }
            startInitReYun()
        }
        thread.start()
    }

    private fun startInitReYun() {
        logIfEnabled { LogUtil.d("DeviceHelper_", "ReYun start init") }
        Tracking.setDebugMode(false)
        Tracking.preInit(KBaseAgent.application, InitConfig.getReYunAppId())
        CacheDataUtils.reRunKey = InitConfig.getReYunAppId()
        CacheDataUtils.channelKey = "f_mjy_oppo"
        val initParameters = InitParameters()
        initParameters.appKey = InitConfig.getReYunAppId()
        initParameters.channelId = "f_mjy_oppo"
        val channel = ConfigValue.getCHANNEL()
        // Wait before reading ids: 2500 ms by default; on a channel containing "huawei" it is
        // CacheData.deviceTime, or 3500 ms when that is 0.
        var delayTime: Long = 2500
        if (!TextUtils.isEmpty(channel)) {
            if (channel!!.contains("huawei")) {
                val initTime = CacheData.deviceTime
                delayTime = if (initTime == 0) 3500 else initTime.toLong()
            }
        }
        LogUtil.d("DeviceHelper_", "ReYun delayTime:$delayTime")
        Tracking.initWithKeyAndChannelId(KBaseAgent.application, initParameters)
        // Runs delayTime after initWithKeyAndChannelId and stores at most one id under
        // KEY_DEVICE_RE_YUN, preferring the tracking deviceId over the OAID.
        ZyBaseAgent.HANDLER.postDelayed({
            val deviceId = Tracking.getDeviceId()
            val oaId = Tracking.getOaid(KBaseAgent.application)
            LogUtil.d("DeviceHelper_", "ReYun result oaId:$oaId")
            LogUtil.d("DeviceHelper_", "ReYun result deviceId:$deviceId")
            if (ConfigValue.isHuaweiOrHonor()) {
                // Here an id is kept only if AppUtils.isOaid accepts it, the same check
                // getHuaWeiId applies when reading the key back.
                if (!isEmpty(deviceId) && AppUtils.isOaid(deviceId!!)) {
                    LogUtil.d("DeviceHelper_", "ReYun result cache deviceId")
                    SpUtils2.putString(SpKey.KEY_DEVICE_RE_YUN, deviceId)
                } else {
                    if (!isEmpty(oaId) && AppUtils.isOaid(oaId)) {
                        LogUtil.d("DeviceHelper_", "ReYun result cache oaId")
                        SpUtils2.putString(SpKey.KEY_DEVICE_RE_YUN, oaId)
                    }
                }
            } else {
                // Any non-empty deviceId is stored, otherwise any non-empty OAID; if both are
                // empty the key keeps its old value.
                if (!isEmpty(deviceId)) {
                    LogUtil.d("DeviceHelper_", "ReYun result cache deviceId")
                    SpUtils2.putString(SpKey.KEY_DEVICE_RE_YUN, deviceId)
                } else if (!isEmpty(oaId)) {
                    LogUtil.d("DeviceHelper_", "ReYun result cache oaId")
                    SpUtils2.putString(SpKey.KEY_DEVICE_RE_YUN, oaId)
                }
            }
        }, delayTime)
    }

    fun initMdId() {
        if (AppInit.isCheckServer()) {
            return
        }
        try {
            LogUtil.d("DeviceHelper_", "MdId start")
            // The callback stores the OAID only when its boolean result is true and the OAID is
            // not empty; an exception thrown by InitSdk itself is caught and printed.
            MdidSdkHelper.InitSdk(KBaseAgent.context.applicationContext, true) { b, idSupplier ->
                val oaId = idSupplier?.oaid
                LogUtil.d("DeviceHelper_", "MdId result:$b $oaId")
                if (b && !isEmpty(oaId)) {
                    LogUtil.d("DeviceHelper_", "MdId cache")
                    SpUtils2.putString(SpKey.KEY_DEVICE_MD_ID, oaId)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initUm() {
        if (AppInit.isCheckServer()) {
            return
        }
        LogUtil.d("DeviceHelper_" ,"UM start")
        // If UMConfigure is not yet initialised, it is set up first and the OAID request waits
        // 5000 ms; otherwise the request runs at once.
        if (!UMConfigure.isInit) {
            initUmData()
            ZyBaseAgent.HANDLER.postDelayed({
                LogUtil.d("DeviceHelper_" ,"UM start 2")
                startInitUm()
            }, 5000)
        } else {
            LogUtil.d("DeviceHelper_" ,"UM start 1")
            startInitUm()
        }
    }

    private fun initUmData() {
        try {
            UMConfigure.setLogEnabled(ConfigValue.openLog())
            UMConfigure.init(
                KBaseAgent.application, ConfigValue.getUmAppId(), ConfigValue.getCHANNEL(),
                UMConfigure.DEVICE_TYPE_PHONE, "daltavia"
            )
            //开启页面采集模式
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
            UMConfigure.setProcessEvent(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startInitUm() {
        LogUtil.d("DeviceHelper_", "UM start init")
        // The OAID is stored under KEY_DEVICE_UM only when isEmpty does not reject it.
        UMConfigure.getOaid(KBaseAgent.context.applicationContext) { oaId ->
            LogUtil.d("DeviceHelper_", "UM result:$oaId")
            if (!isEmpty(oaId)) {
                LogUtil.d("DeviceHelper_", "UM cache")
                SpUtils2.putString(SpKey.KEY_DEVICE_UM, oaId)
            }
        }
    }

    fun initHuaWei() {
        if (AppInit.isCheckServer()) {
            return
        }
        // Only Huawei or Honor devices query the advertising id, on a thread of its own;
        // exceptions are caught and printed.
        if (!ConfigValue.isHuaweiOrHonor()) {
            return
        }
        val thread = Thread {
            try {
                val idInfo = AdvertisingIdClient.getAdvertisingIdInfo(KBaseAgent.context.applicationContext)
                val advertisingId = idInfo.id
                val isLimitAdTrackingEnabled = idInfo.isLimitAdTrackingEnabled
                LogUtil.d("DeviceHelper_", "HuaWei:$advertisingId, isLimit=$isLimitAdTrackingEnabled")
                // The id is kept, in CacheData.numberData and KEY_DEVICE_HUA_WEI, only when
                // limit-ad-tracking is off and AppUtils.isOaid accepts it.
                if (!isLimitAdTrackingEnabled && AppUtils.isOaid(advertisingId)) {
                    CacheData.numberData = advertisingId
                    LogUtil.d("DeviceHelper_", "HuaWei cache")
                    SpUtils2.putString(SpKey.KEY_DEVICE_HUA_WEI, advertisingId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        thread.start()
    }

    /**
     * True for null, "" or an exact emptyList entry; matching is case-sensitive, so "Unknown" is
     * not counted as empty.
     */
    private fun isEmpty(str: String?): Boolean {
        return if (TextUtils.isEmpty(str)) {
            true
        } else emptyList.contains(str)
    }

    /**
     * The lambda runs only when ConfigValue.openLog() is true, so the message is not even built
     * otherwise; direct LogUtil.d calls elsewhere in this object bypass this gate.
     */
    private fun logIfEnabled(log: () -> Unit) {
        if (ConfigValue.openLog()) {
            log.invoke()
        }
    }

}
