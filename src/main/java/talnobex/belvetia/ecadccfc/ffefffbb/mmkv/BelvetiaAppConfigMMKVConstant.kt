/*
 * Builds the license cache key by appending the app package name, so each package has its own key.
 */
package talnobex.belvetia.ecadccfc.ffefffbb.mmkv

import com.blankj.utilcode.util.AppUtils

object BelvetiaAppConfigMMKVConstant {
    /**缓存火山授权key*/
    fun getKEY_VOLIC_LICENSE_CACHE(): String {
        val keyPackageName = AppUtils.getAppPackageName()
        return "key_license_cache_$keyPackageName"
    }
}
