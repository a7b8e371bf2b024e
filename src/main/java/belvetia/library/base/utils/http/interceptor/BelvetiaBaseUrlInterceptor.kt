package belvetia.library.base.utils.http.interceptor

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3

/**
 * Sends each API request to the stored request domain: a request built against another scheme, host or port
 * (for example before the domain was switched) is moved there, keeping its path and query.
 */
class BelvetiaBaseUrlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val base = HttpUrl.parse(BelvetiaCacheData3.requestDomain.trim()) ?: return chain.proceed(request)
        val url = request.url()
        if (url.scheme() == base.scheme() && url.host() == base.host() && url.port() == base.port()) {
            return chain.proceed(request)
        }
        val newUrl = url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build()
        return chain.proceed(request.newBuilder().url(newUrl).build())
    }
}
