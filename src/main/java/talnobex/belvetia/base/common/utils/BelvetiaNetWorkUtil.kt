/*
 * Answers whether the device has network access, either through NetworkUtil.isConnected on the
 * application context or, in isNetSystemUsable, through the system's validated-capability flag.
 * Both context-taking checks run the same code and treat a null context as connected. The property
 * instead reads its context from BelvetiaKBaseAgent.application, so that application must be set
 * before the property is read.
 */
package talnobex.belvetia.base.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import com.efs.sdk.base.core.util.NetworkUtil
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent

/**
 * <p><b>类说明:</b> 网络工具类  </p>
 */
abstract class BelvetiaNetWorkUtil {

    companion object{
        /**
         * 网络标示：有网
         */
        private var NET_CNNT_BAIDU_OK = 1
        /**
         * 网络标示：超时
         */
        private var NET_CNNT_BAIDU_TIMEOUT = 2
        /**
         * 网络标示：没有连接网络
         */
        private var NET_NOT_PREPARE = 3
        /**
         * 网络标示：网络错误
         */
        private var NET_ERROR = 4
        /**
         * 判断网络的超时时间- 毫秒。
         */
        private const val TIMEOUT = 3000

        @JvmStatic
        fun isNetworkAvailable(context: Context?): Boolean {
            // A null context is reported as connected, not as a failure.
            if (null == context) {
                return true
            }
            return NetworkUtil.isConnected(context.applicationContext)
        }

        @JvmStatic
        fun isNetworkConnected(context: Context?): Boolean {
            if (null == context) {
                return true
            }
            return NetworkUtil.isConnected(context.applicationContext)
        }

        /**
         * 网络连接判断
         */
        @JvmStatic
        fun isNetworkConnected(): Boolean = isNetworkConnected

        val isNetworkConnected:Boolean
            /**
             * The JvmName keeps this getter from clashing on the JVM with the isNetworkConnected()
             * function, since both would otherwise get the same generated name.
             */
            @JvmStatic @JvmName("isNetworkConnectedValue")
            get(){
                return NetworkUtil.isConnected(BelvetiaKBaseAgent.application.applicationContext)
            }

        fun isNetSystemUsable(context: Context?): Boolean {
            if (context == null) return false
            val connectivityManager = context.applicationContext
                ?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

            // When there is no active network the capabilities are null, which gives false. The
            // result is true only once the system has validated the active network.
            return networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    ?: false
        }

    }

}
