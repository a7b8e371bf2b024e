/*
 * Singleton Retrofit client whose base URL, interceptors and timeouts come from the global app
 * config. The base URL is read once, when the object is first initialized.
 */
package talnobex.belvetia.badabcfd.dbbfecad.http

import belvetia.bcadeaat.cffbbcfb.core.BelvetiaAbsRetrofitClient
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpConfig

import talnobex.belvetia.app.config.manager.BelvetiaGlobalAppConfigManager
import okhttp3.Interceptor

/**
 * retrofit 配置
 */
internal object BelvetiaRetrofitManager : BelvetiaAbsRetrofitClient(
    BelvetiaGlobalAppConfigManager.getBaseHttpUrl()
) {

    override fun getInterceptorList(): MutableList<Interceptor> {
        // A null interceptor list from the config becomes an empty mutable list.
        return BelvetiaGlobalAppConfigManager.getAppConfig().okHttpInterceptors?.toMutableList() ?: arrayListOf()
    }

    override fun getHttpConfig(): BelvetiaHttpConfig {
        // The three timeouts are read from the app config on each call; the fourth value is fixed.
        return BelvetiaHttpConfig(
            BelvetiaGlobalAppConfigManager.getAppConfig().connectTimeout,
            BelvetiaGlobalAppConfigManager.getAppConfig().readTimeout,
            BelvetiaGlobalAppConfigManager.getAppConfig().writeTimeout,
            50L
        )
    }
}
