/*
 * Builds an OkHttpClient from a BelvetiaHttpConfig. Interceptors are added in list order, and
 * timeouts are set in seconds. Failed connections are retried. TLS uses the socket factory, trust
 * manager and hostname verifier from BelvetiaSSLHelper, and responses are cached on disk in a
 * "cache" folder under the app cache directory.
 */
package talnobex.belvetia.network.http.helper

import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpConfig
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient

import java.io.File
import java.util.concurrent.TimeUnit


class BelvetiaHttpClientHelper {

    /**
     * Resolved on the first client build, so an application context must already be available
     * then.
     */
    private val httpCacheFile: File by lazy {
        File(BelvetiaArmsUtils.getContext().cacheDir, "cache")
    }

    fun provideOkHttpClient(
        httpConfig: BelvetiaHttpConfig,
        interceptorList: List<Interceptor>
    ): OkHttpClient {
        val builder = OkHttpClient().newBuilder()

        // Each interceptor is an application interceptor and runs in the order given.
        if (!interceptorList.isEmpty()) {
            interceptorList.forEach {
                builder.addInterceptor(it)
            }

        }

        // Cache size example: a cacheSize of 10 gives 1024 * 1024 * 10 = 10485760 bytes.
        return builder
            .connectTimeout(httpConfig.connectTimeout, TimeUnit.SECONDS)
            .readTimeout(httpConfig.readTimeout, TimeUnit.SECONDS)
            .writeTimeout(httpConfig.writeTimeout, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .sslSocketFactory(
                BelvetiaSSLHelper.getSslSocketFactory(),
                BelvetiaSSLHelper.getX509TrustManager()
            )
            .hostnameVerifier(BelvetiaSSLHelper.getHostnameVerifier())
            // cacheSize is given in megabytes
            .cache(Cache(httpCacheFile, (1024 * 1024 * httpConfig.cacheSize).toLong()))
            .build()
    }

}
