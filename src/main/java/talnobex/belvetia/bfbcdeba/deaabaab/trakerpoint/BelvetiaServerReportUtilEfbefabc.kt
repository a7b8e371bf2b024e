package talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint

import android.text.TextUtils

import belvetia.app.data.bean.EventReportReq
import belvetia.bfbcdeba.deaabaab.utils.http.BelvetiaRequestManagerNewFeaaeddd
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack

import talnobex.belvetia.chat.app.utils.CacheData
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValueBbabefea
import talnobex.belvetia.chat.app.utils.BelvetiaSystemUtilAeebcbcb

class BelvetiaServerReportUtilEfbefabc {
    companion object {
        private var reportUtil: BelvetiaServerReportUtilEfbefabc? = null
        @JvmStatic
        val instance: BelvetiaServerReportUtilEfbefabc
            get() {
                if (reportUtil == null) {
                    synchronized(BelvetiaServerReportUtilEfbefabc::class.java) {
                        // A second check under the lock stops two threads that both saw null from
                        // each creating an instance.
                        if (reportUtil == null) {
                            reportUtil = BelvetiaServerReportUtilEfbefabc()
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
        // Empty ids and the config-level ban both skip reporting without any signal to the caller.
        if (TextUtils.isEmpty(eventID) ) {
            return
        }
        if(BelvetiaConfigValueBbabefea.isForbidReportDotClick()){
            return
        }
        // The event id goes through getValueForSortNo, then getValue, to get the platform ids
        // sent.
        reportEventToServer(BelvetiaEventReportEmAbccdfad.getValue(BelvetiaEventReportEmAbccdfad.getValueForSortNo(eventID)))
    }

    /**
     * 后台上报接口
     */
    private fun reportEventToServer(platformIds: List<Int>) {
        // No request is made when there are no platform ids.
        if (platformIds.size == 0) return
        val deviceId = CacheData.getDeviceId()
        val req = EventReportReq(CacheData.mUserId,platformIds,
            BelvetiaConfigValueBbabefea.getCHANNEL(),
            BelvetiaSystemUtilAeebcbcb.getAppVer(),
            deviceId
        )
        BelvetiaRequestManagerNewFeaaeddd.uploadPoint2(
            req, 0,
            object : RequestBack() {
                // Outcome is left to the base RequestBack; nothing here retries or tells the
                // caller.
                override fun onFail(error: String?, code: Int, type: Int) {
                    super.onFail(error, code, type)

                }

                override fun onSuccess(data: Any?, info: String?, code: Int, type: Int) {
                    super.onSuccess(data, info, code, type)

                }
            })
    }
}
