/*
 * Supplies device identifiers and small helpers for event tracking: a read-only map of app
 * version, channel, device id and Android id, fallback lookups for those ids, merging of JSON
 * properties, a 12-hour reset of the offline point store, and a Throwable whose message carries
 * request-failure details. The object keeps no state of its own; the reset keeps its timestamp in
 * BelvetiaPointListSp.
 */
package talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint

import android.content.Context

import com.umeng.commonsdk.statistics.common.DeviceConfig

import belvetia.bfbcdeba.deaabaab.track.BelvetiaTrackAgent
import talnobex.belvetia.chat.app.trakerpoint.trackerdb.BelvetiaPointListSp
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaSystemUtilAeebcbcb

import java.util.Collections

import org.json.JSONObject

object BelvetiaSensorsDataUtil {
    fun getDeviceInfo(context: Context?): Map<String, String> {
        val deviceInfo: MutableMap<String, String> = HashMap()
        deviceInfo["d"] = BelvetiaSystemUtilAeebcbcb.getAppVer()
        deviceInfo["e"] = BelvetiaConfigValue.getCHANNEL()
        deviceInfo["f"] = getImei(context)
        deviceInfo["g"] = getAndroidId(context)
        // Callers get an unmodifiable view, so a put on the result throws
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(deviceInfo)
    }

    /**
     * 依次从 tracker、友盟 deviceId、imei 中取第一个可用的值
     */
    fun getImei(context: Context?): String {
        // Each source is queried twice, once to test and once to read. The first two sources are
        // skipped only when empty and the last two only when null, so an empty but non-null IMEI
        // ends the chain.
        var imei = ""
        if (BelvetiaTrackAgent.getImei() != "") {
            imei = BelvetiaTrackAgent.getImei()
        } else if (DeviceConfig.getDeviceId(context) != "") {
            imei = DeviceConfig.getDeviceId(context)
        } else if (DeviceConfig.getImei(context) != null) {
            imei = DeviceConfig.getImei(context)
        } else if (DeviceConfig.getImeiNew(context) != null) {
            imei = DeviceConfig.getImeiNew(context)
        }
        return imei
    }

    /**
     * Same precedence as getImei: a non-empty tracker value, else Umeng's Android id if it is
     * non-null.
     */
    fun getAndroidId(context: Context?): String {
        var androidId = ""
        if (BelvetiaTrackAgent.getAndroidId() != "") {
            androidId = BelvetiaTrackAgent.getAndroidId()
        } else if (DeviceConfig.getAndroidId(context) != null) {
            androidId = DeviceConfig.getAndroidId(context)
        }
        return androidId
    }

    /**
     * 合并 JSONObject 属性
     *
     * @param source 源 JSONObject
     * @param dest   目标 JSONObject
     */
    fun mergeJSONObject(source: JSONObject, dest: JSONObject) {
        try {
            val superPropertiesIterator = source.keys()
            while (superPropertiesIterator.hasNext()) {
                val key = superPropertiesIterator.next()
                // Values from source overwrite equal keys in dest. An exception is only printed,
                // leaving dest with the keys copied before it.
                val value = source[key]
                dest.put(key, value)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 记录离线打点时间戳，距上次记录超过12小时则清除本地打点记录
     */
    fun isPointSpClear(t: Long) {
        // A missing timestamp reads as 0, so with an epoch time t the first call clears. Example:
        // saved 1,000,000 ms and t 44,200,000 gives exactly 12.0 hours, which clears. Both
        // branches save t, so every call restarts the window.
        val time = t - BelvetiaPointListSp.getInstance().getLong("zy_point_to_repeat_time", 0)
        val hours = time * 1.0 / 3600000
        if (hours >= 12) {
            BelvetiaPointListSp.getInstance().clear()
            BelvetiaPointListSp.getInstance().saveLong("zy_point_to_repeat_time", t)
        } else {
            BelvetiaPointListSp.getInstance().saveLong("zy_point_to_repeat_time", t)
        }
    }

    fun getCurrentDate(): String {
        return BelvetiaSystemUtilAeebcbcb.getDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
    }

    /**
     * 用于构造无返回结果时的自定义异常
     */
    fun setCustomExceptionNoResult(context: Context?, interfaceName: String, customMsg: String, throwableMsg: String, unRegularType: Int): Throwable {
        val userId = CacheData.mUserId.toString()
        setCustomExceptionParams(context, interfaceName)
        val params: HashMap<String, String> = HashMap()
        params["interfaceName"] = interfaceName
        params["currentTime"] = getCurrentDate()
        params["userId"] = userId
        params["customMsg"] = customMsg
        params["throwableMsg"] = throwableMsg
        params["code"] = unRegularType.toString()
        // The Throwable is returned, not thrown. Its message is the HashMap's toString, whose key
        // order is not fixed.
        return Throwable(params.toString())
    }

    fun setCustomExceptionParams(context: Context?, interfaceName: String) {
    }
}
