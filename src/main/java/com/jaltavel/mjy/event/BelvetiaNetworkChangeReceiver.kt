/*
 * Listens for broadcasts, reports each one to the PushAutoTrackHelper tracking hook, then
 * re-checks connectivity and passes the result to BelvetiaNetUtil through update and then update2.
 */
package com.jaltavel.mjy.event

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

import talnobex.com.zysj.mjy.utils.BelvetiaNetUtil
import talnobex.com.zysj.mjy.utils.Preference
import talnobex.belvetia.base.common.utils.BelvetiaNetWorkUtil

class BelvetiaNetworkChangeReceiver : BroadcastReceiver() {
    private var hasNetwork:Boolean by Preference("has_network",true)
    override fun onReceive(context: Context, intent: Intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        // Connectivity is queried afresh from the context on every broadcast; nothing is read from
        // the intent's extras.
        val hasNetwork = BelvetiaNetWorkUtil.isNetworkConnected(context)
        BelvetiaNetUtil.update(hasNetwork)
        BelvetiaNetUtil.update2(hasNetwork)
    }
}
