/*
 * Tracks network state through the app context, and depends on BelvetiaArmsUtils having been
 * initialized. The receiver can be registered for CONNECTIVITY_ACTION broadcasts. Availability is
 * cached in a StateFlow that only checkNetworkAvailable updates, and the connection type is
 * published to a BelvetiaMutableResult. isNetworkConnected returns the cached value, so it is only
 * as fresh as the last check. getConnectedNetType computes the type and also refreshes
 * availability as a side effect.
 */
package talnobex.belvetia.cacdbada.bcfbbcda.utils

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager

import belvetia.cacdbada.bcfbbcda.livedata.BelvetiaMutableResult
import belvetia.cacdbada.bcfbbcda.network.BelvetiaNetChangeReceiver

import talnobex.belvetia.cacdbada.bcfbbcda.network.BelvetiaNetType

import kotlinx.coroutines.flow.MutableStateFlow
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
/**
 * 网络状态-工具类
 */
object BelvetiaNetWorkStateUtil {

    private val networkChangeReceiver by lazy { BelvetiaNetChangeReceiver() }
    private val mNetTypeLiveData by lazy { BelvetiaMutableResult<BelvetiaNetType>() }
    /**
     * The flow starts at true, so isNetworkConnected reports connected before any check has run.
     */
    private val _netAvailableFlow by lazy { MutableStateFlow(true) }

    fun registerNetStatusReceiver() {

        try {
            val intentFilter = IntentFilter()
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            //注册广播
            BelvetiaArmsUtils.getContext().registerReceiver(networkChangeReceiver, intentFilter)
        } catch (e: Exception) {
            // Failures are printed and not rethrown, including the exception raised when
            // BelvetiaArmsUtils has not been initialized.
            e.printStackTrace()
        }

    }

    fun isNetworkConnected(): Boolean {
        return _netAvailableFlow.value
    }

    fun checkNetworkAvailable(): Boolean {
        val available = try {
            val netManager = getNetConnectivityManager()
            val network = netManager.activeNetwork
            if (network == null) {
                false
            } else {
                // The active network counts only if it has the INTERNET capability; null
                // capabilities count as unavailable.
                netManager.getNetworkCapabilities(network)
                    ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        // The flow is written even when the check threw, in which case it becomes false.
        _netAvailableFlow.value = available
        return available
    }

    /**
     * 获得当前联网的网络类型
     * 没有联网DongcheNetTypeCffcabeb.NET_NONE
     */
    fun getConnectedNetType() {
        var netType: BelvetiaNetType = BelvetiaNetType.NET_NONE
        try {
            val manager = getNetConnectivityManager()
            val info = manager.activeNetworkInfo
            // The type is set only when there is active network info and availability is
            // confirmed; otherwise NET_NONE is published.
            if (info != null && checkNetworkAvailable()) {
                if (ConnectivityManager.TYPE_WIFI == info.type) {
                    netType = BelvetiaNetType.NET_WIFI
                } else {
                    netType =
                        getMobileNetType(info.subtype, info.subtypeName)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mNetTypeLiveData.value = netType
    }

    /**
     * 获取手机网络下的网络类型
     */
    private fun getMobileNetType(subTypeFlag: Int, subTypeName: String): BelvetiaNetType {
        // NR is checked first and reported as NET_5G before the older radio types are matched.
        return if (subTypeFlag == TelephonyManager.NETWORK_TYPE_NR) {
            BelvetiaNetType.NET_5G
        } else {
            when (subTypeFlag) {
                TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> BelvetiaNetType.NET_2G
                TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP -> BelvetiaNetType.NET_3G
                TelephonyManager.NETWORK_TYPE_LTE -> BelvetiaNetType.NET_4G
                else -> {
                    // Unmatched subtypes fall back to the subtype name, compared ignoring case;
                    // for example, "wcdma" gives NET_3G, while an empty or unrecognized name gives
                    // NET_UNKNOW.
                    if (subTypeName.isEmpty()) {
                        BelvetiaNetType.NET_UNKNOW
                    } else {
                        if (subTypeName.equals("TD-SCDMA", true) || subTypeName.equals("WCDMA", true) || subTypeName.equals("CDMA2000", true)) {
                            BelvetiaNetType.NET_3G
                        } else {
                            BelvetiaNetType.NET_UNKNOW
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取网络连接服务
     */
    private fun getNetConnectivityManager(): ConnectivityManager {
        return BelvetiaArmsUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }
}
