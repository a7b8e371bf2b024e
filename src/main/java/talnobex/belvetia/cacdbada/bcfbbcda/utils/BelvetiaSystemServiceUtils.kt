/*
 * Reports whether device location is switched on. From Android P the check uses
 * LocationManager.isLocationEnabled; on older levels it reads Settings.Secure.LOCATION_MODE.
 */
package talnobex.belvetia.cacdbada.bcfbbcda.utils

import android.location.LocationManager
import android.os.Build
import android.provider.Settings

import androidx.core.content.ContextCompat
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
/**
 * 系统常用服务判断-工具
 */
object BelvetiaSystemServiceUtils {

    /**
     * 手机位置服务是否开启
     */
    fun isEnabledLocationService(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val locationService: LocationManager? =
                ContextCompat.getSystemService(BelvetiaArmsUtils.getContext(), LocationManager::class.java)
            // If the LocationManager cannot be obtained, the check falls through to false.
            locationService?.run {
                if (isLocationEnabled()) {
                    return true
                }
            }
        } else {
            val locationService = Settings.Secure.getInt(
                BelvetiaArmsUtils.getContext().getContentResolver(),
                Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF
            );
            // A missing setting reads as LOCATION_MODE_OFF and gives false; any other mode counts
            // as enabled.
            if (locationService != Settings.Secure.LOCATION_MODE_OFF) {
                return true
            }
        }
        return false;
    }
}
