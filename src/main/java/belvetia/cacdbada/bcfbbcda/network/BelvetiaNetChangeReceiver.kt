/*
 * Listens for connectivity broadcasts and, on each one, asks BelvetiaNetWorkStateUtil to detect
 * the connected network type again.
 */
package belvetia.cacdbada.bcfbbcda.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaNetWorkStateUtil

/**
 * 网络变化广播（动态注册）：收到后重新检测网络类型并更新网络状态
 */
class BelvetiaNetChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or any other action does nothing.
        if (intent?.action == ConnectivityManager.CONNECTIVITY_ACTION) {
            // The returned type is discarded here.
            BelvetiaNetWorkStateUtil.getConnectedNetType()
        }
    }
}
