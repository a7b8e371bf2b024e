/*
 * Sends tracking events to the backend through one shared instance. setReportEvent maps an event
 * id to platform ids via BelvetiaEventReportEm and hands them to reportEventToServer. That method
 * builds an EventReportReq from the cached user id, channel, app version and device id and uploads
 * it. Results get no handling beyond the base RequestBack calls.
 */
package talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint

import android.text.TextUtils

import belvetia.app.data.bean.EventReportReq
import belvetia.app.chat.utils.http.BelvetiaRequestManagerNew
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack

import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaSystemUtilAeebcbcb
import talnobex.belvetia.base.common.trakerpoint.BelvetiaEventReportEm
class BelvetiaServerReportUtil {
    companion object {
        private var reportUtil: BelvetiaServerReportUtil? = null
        @JvmStatic
        fun getInstance(): BelvetiaServerReportUtil = instance

        @JvmStatic
        val instance: BelvetiaServerReportUtil
            @JvmName("instanceValue") get() {
                // Double-checked creation: the outer null test skips the lock once an instance
                // exists, and the inner test stops two threads that both saw null from each
                // creating one.
                if (reportUtil == null) {
                    synchronized(BelvetiaServerReportUtil::class.java) {
                        if (reportUtil == null) {
                            reportUtil = BelvetiaServerReportUtil()
                        }
                    }
                }
                return reportUtil!!
            }
    }

    /**
     * 调用报数接口进行报数
     *
     * @param eventID 事件 id(活动id)
     */
    fun setReportEvent(eventID: String) {
        // Empty ids and the config switch that forbids reporting both end the call before any
        // lookup.
        if (TextUtils.isEmpty(eventID) ) {
            return
        }
        if(BelvetiaConfigValue.isForbidReportDotClick()){
            return
        }
        reportEventToServer(BelvetiaEventReportEm.getValue(BelvetiaEventReportEm.getValueForSortNo(eventID)))
    }

    /**
     * 后台上报接口
     */
    private fun reportEventToServer(platformIds: List<Int>) {
        // An event id that maps to no platform ids sends no request.
        if (platformIds.size == 0) return
        val deviceId = CacheData.deviceId
        val req = EventReportReq(CacheData.mUserId,platformIds,
            BelvetiaConfigValue.getCHANNEL(),
            BelvetiaSystemUtilAeebcbcb.getAppVer(),
            deviceId
        )
        BelvetiaRequestManagerNew.uploadPoint2(
            req, 0,
            object : RequestBack() {
                override fun onFail(error: String?, code: Int, type: Int) {
                    super.onFail(error, code, type)

                }

                override fun onSuccess(data: Any?, info: String?, code: Int, type: Int) {
                    super.onSuccess(data, info, code, type)

                }
            })
    }
}
