/*
 * Gets the device position and uploads it, with the current user id, through the fate repository.
 * uploadLocation picks the source from a config flag: the system helper, or the AMap client. The
 * AMap path wraps a one-shot location request in a suspending call that resumes with the first
 * callback. That client is built on demand and kept in locationClient, which start, stop and
 * destroy all share. It is destroyed after a successful upload and when the view model is cleared;
 * a missing location key makes the AMap path resume with null and only log a failure.
 */
package talnobex.belvetia.module.fate.viewmodel

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppInitService
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.app.chat.repository.request.BelvetiaUploadLocationReq

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.therouter.TheRouter
import talnobex.belvetia.bcebfffc.fcafaaed.manager.BelvetiaLocalLocationHelper
import talnobex.belvetia.modules.fate.repository.BelvetiaFateRepository
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper

import kotlinx.coroutines.suspendCancellableCoroutine

class BelvetiaAMapLocationViewModel : BelvetiaBaseViewModel() {

    private val repository by lazy { BelvetiaFateRepository() }

    private val appInitService by lazy {
        TheRouter.get(BelvetiaIAppInitService::class.java)
    }

    private val locationOption by lazy { AMapLocationClientOption() }

    /**
     * Built on demand by provideLocationClient and set back to null by destroyLocation, so a later
     * getLocation builds a fresh client.
     */
    private var locationClient: AMapLocationClient? = null

    /**
     * 高德地图定位
     */
    private suspend fun getLocation(): AMapLocation? {
        // Suspends until the listener fires, or resumes at once with null when no key is
        // available; the empty lambda given to resume is the cancellation handler and does
        // nothing.
        return suspendCancellableCoroutine { coroutine ->
            val locationKey = appInitService?.getLocationKey()
            if (locationKey.isNullOrEmpty()) {
                coroutine.resume(null) {}
            } else {
                // These static key and privacy settings are applied before provideLocationClient
                // builds or reuses the client.
                AMapLocationClient.setApiKey(locationKey)
                AMapLocationClient.updatePrivacyShow(
                    BelvetiaArmsUtils.getContext(),
                    true, true
                )
                AMapLocationClient.updatePrivacyAgree(BelvetiaArmsUtils.getContext(), true)
                provideLocationClient().apply {
                    // The listener stops updates before resuming, so the first result ends the
                    // suspension, whether it is a success or carries an error code.
                    setLocationListener {
                        this@BelvetiaAMapLocationViewModel.stopLocation()
                        coroutine.resume(it) {}
                    }
                }
                // A single fix is requested; interval is 5 * 60 * 1000L = 300000 ms, that is five
                // minutes.
                locationOption.apply {
                    locationPurpose = AMapLocationClientOption.AMapLocationPurpose.Transport
                    locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                    isOnceLocation = true //单次定位
                    interval = 5 * 60 * 1000L
                    isOnceLocationLatest = true // 是否等待wifi刷新
                }
                locationClient?.setLocationOption(locationOption)
                // startLocation stops any running request first, so a reused client begins a new
                // request rather than continuing an old one.
                startLocation()
            }
        }
    }

    /**
     * 获取并上传用户位置
     */
    suspend fun uploadLocation() {
        // When the flag is true, the system helper is used and no AMap client is built.
        if (BelvetiaConfigValue.isShieldGaoDeMap()) {
            uploadLocationBySystem()
        } else {
            uploadLocationByGaoDe()
        }
    }

    /**
     * 通过高德地图上传经纬度
     */
    private suspend fun uploadLocationByGaoDe() {
        val location = getLocation()
        // An errorCode of 0 is the only accepted result; a null location or a nonzero code is only
        // logged.
        if (location != null && location.errorCode == 0) {
            val longitude = location.longitude
            val latitude = location.latitude
            BelvetiaLogUtil.d(
                TAG,
                "uploadLocationByGaoDe 经度：$longitude, 纬度：$latitude"
            )
            val response = repository.uploadLocation(
                BelvetiaUploadLocationReq(
                    BelvetiaAppAccountHelper.getUserId(),
                    longitude.toString(), latitude.toString()
                )
            )
            // The client is released only after a successful upload; otherwise it stays in
            // locationClient until onCleared.
            if (response is BelvetiaHttpResult.Success) {
                destroyLocation()
            }
        } else {
            BelvetiaLogUtil.reportLog(TAG, "获取定位失败，错误码：${location?.errorCode}")
        }
    }

    /**
     * 通过系统上传经纬度
     */
    private suspend fun uploadLocationBySystem() {
        val locations = BelvetiaLocalLocationHelper().getLocations()
        if (locations != null && locations.size == 2) {
            val longitude = locations[0].toString().toDouble()
            val latitude = locations[1].toString().toDouble()
            BelvetiaLogUtil.d(
                TAG,
                "uploadLocationBySystem 经度：$longitude, 纬度：$latitude"
            )
            val response = repository.uploadLocation(
                BelvetiaUploadLocationReq(
                    BelvetiaAppAccountHelper.getUserId(),
                    longitude.toString(), latitude.toString()
                )
            )
            if (response is BelvetiaHttpResult.Success) {
                // On this path, destroyLocation has something to release only if an earlier AMap
                // request left a client behind.
                destroyLocation()
            }
        }
    }

    private fun provideLocationClient(): AMapLocationClient {
        // Returns the stored client, or builds one from the app context and stores it for later
        // calls.
        return locationClient ?: AMapLocationClient(BelvetiaArmsUtils.getContext()).also {
            locationClient = it
        }
    }

    private fun startLocation() {
        stopLocation()
        locationClient?.startLocation()
    }

    private fun stopLocation() {
        locationClient?.stopLocation()
    }

    private fun destroyLocation() {
        locationClient?.onDestroy()
        locationClient = null
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the client so that it does not outlive the view model.
        destroyLocation()
    }

}
