/*
 * Wraps a click listener so it runs at most once per 1000 ms, while every click, passed on or not,
 * is still reported to SensorsDataAutoTrackHelper.
 */
package talnobex.com.zysj.mjy.utils

import android.view.View

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

open class BelvetiaClickProxy(origin: View.OnClickListener) : View.OnClickListener {
    private var lastClick: Long = 0
    private var timeMs = 1000L
    private var origin: View.OnClickListener? = origin
    override fun onClick(v: View) {
        // lastClick starts at 0, so the first click always passes. It is updated only when a click
        // is forwarded, so dropped clicks do not extend the wait.
        if (System.currentTimeMillis() - lastClick >= timeMs) {
            origin?.onClick(v)
            lastClick = System.currentTimeMillis()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
