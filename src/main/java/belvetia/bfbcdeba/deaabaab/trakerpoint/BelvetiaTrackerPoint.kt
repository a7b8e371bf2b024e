/*
 * Builds analytics events from cached device and user data and uploads them through
 * BelvetiaRequestManagerNew. init must run first: it requires a configuration and collects device
 * info once for reuse. Each track overload hands the event to trackEvent, which adds user id,
 * event name, sex and registration time under short keys, merges any properties and converts the
 * JSON to a PointUpload. Only the REAL_TIME upload category sends anything, and with isToRepeat a
 * per-user, per-event, per-day counter stops uploads after a limit.
 */
package belvetia.bfbcdeba.deaabaab.trakerpoint

import androidx.annotation.Keep

import com.google.gson.Gson

import belvetia.app.data.bean.PointUpload
import belvetia.app.chat.utils.http.BelvetiaRequestManagerNew
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack

import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaSensorsDataUtil
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaTrackConfiguration
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaUploadCategory
import talnobex.belvetia.chat.app.trakerpoint.trackerdb.BelvetiaPointListSp
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent
import talnobex.belvetia.chat.app.utils.BelvetiaSystemUtilAeebcbcb

import org.json.JSONObject

@Keep
object BelvetiaTrackerPoint{
    private var config: BelvetiaTrackConfiguration? = null
    private var mDeviceInfo: Map<String, Any>? = null
    @Keep
    fun init(config: BelvetiaTrackConfiguration?) {
        // A null config is rejected with IllegalArgumentException rather than stored.
        if (config == null) {
            throw IllegalArgumentException("config can't be null")
        }
        setTrackerConfig(config)
        // Collected once here; every event starts from a copy of this map.
        mDeviceInfo = BelvetiaSensorsDataUtil.getDeviceInfo(BelvetiaKBaseAgent.context.applicationContext)
        uploadStrategy()
        //上传策略
    }

    /**
     * 数据上传策略
     */
    private fun uploadStrategy() {
        val uploadCategory: Int = config!!.uploadCategory
        val remoteCategory: Int = BelvetiaUploadCategory.NEXT_KNOWN_MINUTER.value
    }


    private fun setTrackerConfig(config: BelvetiaTrackConfiguration?) {
        if (config != null) {
            this.config = config
        }
    }


    private fun trackEvent(eventName: String, properties: JSONObject?, isToRepeat: Boolean) {

        // A negative user id drops the event; zero still passes.
        val userID = CacheData.mUserId
        if (userID < 0) return
        // put replaces any device-info entry already using the keys a, b, c or h.
        val dataObject = JSONObject(mDeviceInfo)
        try {
            dataObject.put("a", userID)
            dataObject.put("b", eventName)
            dataObject.put("c", CacheData.mSex)
            dataObject.put("h", CacheData.rgTime)

            if (properties != null) BelvetiaSensorsDataUtil.mergeJSONObject(properties, dataObject)
            val json = dataObject.toString()
            addEvent(eventName, json, isToRepeat)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 添加事件
     *
     * @param eventName
     * @param isToRepeat 是否防重
     */
    private fun addEvent(eventName: String, json: String, isToRepeat: Boolean) {
        // Any other upload category does nothing with the event. Before init, config is null and
        // this throws; the catch in trackEvent prints it and nothing is sent.
        when (config!!.uploadCategory) {
            BelvetiaUploadCategory.REAL_TIME.value -> commitRealTimeEvent(eventName, json, isToRepeat)

        }
    }

    /**
     * 立即上传
     *
     * @param eventName
     */
    private fun commitRealTimeEvent(eventName: String, json: String, isToRepeat: Boolean) {

        val pointUpload = Gson().fromJson(json, PointUpload::class.java)

        val format = "yyyy-MM-dd"
        val date: String = BelvetiaSystemUtilAeebcbcb.getDate(System.currentTimeMillis(), format)

        // Counter key of user id, event name and the day in yyyy-MM-dd form, so the limit starts
        // over each day.
        val valueKey = pointUpload.a.toString()+"_"+pointUpload.b+"_"+date

        if (isToRepeat){
            // Passes while the stored count is 0 through 10, allowing up to 11 successful uploads
            // per key each day.
            val count = BelvetiaPointListSp.getInstance().getInt(valueKey, 0)
            if (count>10){
                return
            }
        }

        BelvetiaRequestManagerNew.uploadPoint(pointUpload,0,object :
            RequestBack() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, flag: Int) {
                super.onSuccess(data, msg, code, flag)

                // Counted only on success, so failed uploads do not use up the daily allowance.
                if (isToRepeat){
                    val count = BelvetiaPointListSp.getInstance().getInt(valueKey, 0) + 1
                    BelvetiaPointListSp.getInstance().saveInt(valueKey,count)
                }
            }

            override fun onFail(msg: String?, code: Int, flag: Int) {
                super.onFail(msg, code, flag)
            }
        })

    }


    /**
     * 记录事件
     * @param eventName
     * @param value value
     */
    fun track(eventName: String, value: String?){
        // Exceptions are printed and never reach the caller.
        try {
            trackEvent(eventName, null, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 记录事件
     *
     * @param eventName
     */
    fun track(eventName: String) {
        try {
            trackEvent(eventName, null, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun track(eventName: String, properties: JSONObject?) {
        try {
            trackEvent(eventName, properties, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun track(eventName: String, value: String?, isToRepeat: Boolean) {
        try {
            trackEvent(eventName, null, isToRepeat)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
