package talnobex.belvetia.app.config.manager

import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper

import talnobex.belvetia.app.common.config.BelvetiaGlobalAppConfigBean
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3

/**
 * Holds the global app config (set by BelvetiaGlobalAppConfigModule) and the base url the network
 * layer uses.
 */
object BelvetiaGlobalAppConfigManager {

    @get:JvmName("appConfigValue")
    var appConfig: BelvetiaGlobalAppConfigBean =
        BelvetiaGlobalAppConfigBean(false, 0, 60, 60, 60, null, null, null)

    @get:JvmName("baseHttpUrlValue")
    var baseHttpUrl: String = ""
        private set
        get() = field.ifEmpty { BelvetiaCacheData3.requestDomain }

    fun getAppConfig(): BelvetiaGlobalAppConfigBean = appConfig

    fun getBaseHttpUrl(): String = baseHttpUrl

    /**
     * Sets the base url; a new domain is stored as the request domain and the Retrofit client is
     * rebuilt on its next use.
     */
    @JvmStatic
    fun updateBaseHttpUrl(url: String?) {
        if (url.isNullOrEmpty()) return
        baseHttpUrl = url
        if (BelvetiaCacheData3.requestDomain != url) {
            BelvetiaCacheData3.requestDomain = url
            RetrofitHelper.reset()
        }
    }
}
