/*
 * Rebuilds each outgoing request with two fixed JSON headers and hands it to the next interceptor.
 */
package belvetia.bfbcdeba.deaabaab.utils.http.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 请求头: every request says it sends and accepts JSON.
 */
class BelvetiaHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any value already set under that name instead of adding a second one.
        val request = chain.request().newBuilder()
            .header("Content-Type", "application/json;charset=UTF-8")
            .header("Accept", "application/json")
            .build()
        return chain.proceed(request)
    }
}
