package belvetia.bfbcdeba.deaabaab.utils.http.interceptor

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Answers of the app's API are never taken from the disk cache: each request asks the server again.
 */
class BelvetiaCacheInterceptorDabcuizt : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build()
        return chain.proceed(request)
    }
}
