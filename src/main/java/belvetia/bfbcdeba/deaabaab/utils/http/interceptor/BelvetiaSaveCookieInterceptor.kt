package belvetia.bfbcdeba.deaabaab.utils.http.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 保存Cookie: cookies the server sets are kept (in memory, per host) and sent again on later requests to it.
 */
class BelvetiaSaveCookieInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val host = request.url().host()
        val saved = cookies[host]
        val response = chain.proceed(
            if (saved.isNullOrEmpty()) request
            else request.newBuilder().header("Cookie", saved.joinToString("; ")).build()
        )
        val set = response.headers("Set-Cookie")
        if (set.isNotEmpty()) {
            cookies.merge(host, set.map { it.substringBefore(';') }) { old, new -> (old + new).associateBy { it.substringBefore('=') }.values.toList() }
        }
        return response
    }

    companion object {
        private val cookies = java.util.concurrent.ConcurrentHashMap<String, List<String>>()
    }
}
