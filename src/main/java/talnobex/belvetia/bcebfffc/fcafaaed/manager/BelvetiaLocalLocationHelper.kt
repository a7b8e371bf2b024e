/*
 * Reads the device's last known location and returns it as a two-element list of longitude then
 * latitude. getLocations checks permissions and enabled providers, then asks getLocationByLoop for
 * a fix from GPS, then network, then passive, then any enabled provider, stopping at the first
 * that fills the list. Both methods share one locationList: getLocationByLoop clears and refills
 * it in place and returns it, so a failed lookup leaves whatever an earlier call put there.
 */
package talnobex.belvetia.bcebfffc.fcafaaed.manager

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.text.TextUtils

import androidx.core.content.ContextCompat

import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent

class BelvetiaLocalLocationHelper {
    /**
     * Holds either nothing or [longitude, latitude]; it lives across calls, so a later lookup that
     * finds nothing returns the previous fix.
     */
    private var locationList: MutableList<Any> = ArrayList()

    fun getLocations(): List<Any> {
        val (locationManager, localProviders, hasPermissions) = BelvetiaKBaseAgent.application.run {
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Needs fine or coarse permission; with neither, the flag is false and getLocations
            // returns locationList unchanged.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ) {
                // 没有地点权限
                return@run Triple(locationManager, ArrayList<String>(), false)
            }

            // Only enabled providers are listed; if none is enabled, getLocations also returns
            // early.
            val localProviders = locationManager.getProviders(true)
            if (localProviders.size == 0) return@run Triple(locationManager, localProviders, false)
            Triple(locationManager, localProviders, true)
        }

        if (!hasPermissions) return locationList
        locationList = getLocationByLoop(BelvetiaKBaseAgent.application, localProviders, LocationManager.GPS_PROVIDER, locationManager)
        // Size 2 means a fix was stored; e.g. a GPS fix at latitude 48.1, longitude 11.5 yields
        // [11.5, 48.1] and ends the search here.
        if (locationList.size == 2) {
            return locationList
        }
        locationList = getLocationByLoop(BelvetiaKBaseAgent.application, localProviders, LocationManager.NETWORK_PROVIDER, locationManager)
        if (locationList.size == 2) {
            return locationList
        }
        locationList = getLocationByLoop(BelvetiaKBaseAgent.application, localProviders, LocationManager.PASSIVE_PROVIDER, locationManager)
        if (locationList.size == 2) {
            return locationList
        }
        // A null provider makes getLocationByLoop try every enabled provider in order and keep the
        // first usable fix.
        locationList = getLocationByLoop(BelvetiaKBaseAgent.application, localProviders, null, locationManager)
        return if (locationList.size == 2) {
            locationList
        } else locationList
    }

    /**
     * 根据不同方式的Provider获得位置信息
     */
    private fun getLocationByLoop(context: Application, list: List<String>, locationProvider: String?, locationManager: LocationManager?): MutableList<Any> {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            // 没有地点权限
            return locationList
        }
        for (provider in list) {
            if (TextUtils.isEmpty(provider)) {
                continue
            }
            if (!TextUtils.isEmpty(locationProvider)) {
                if (locationProvider == provider) {
                    val location = locationManager!!.getLastKnownLocation(provider)
                    // A fix with latitude or longitude exactly 0.0 counts as no fix, so the list
                    // keeps its old contents.
                    if (location != null && location.latitude != 0.0 && location.longitude != 0.0) {
                        locationList.clear()
                        locationList.add(location.longitude)
                        locationList.add(location.latitude)
                        break
                    }
                }
            } else {
                val location = locationManager!!.getLastKnownLocation(provider)
                if (location != null && location.latitude != 0.0 && location.longitude != 0.0) {
                    locationList.clear()
                    locationList.add(location.longitude)
                    locationList.add(location.latitude)
                    break
                }
            }
        }
        return locationList
    }

}
