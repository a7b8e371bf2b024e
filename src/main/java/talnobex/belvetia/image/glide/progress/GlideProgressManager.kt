/*
 * Supplies an OkHttp client whose network interceptor wraps every response body in a
 * BelvetiaProgressResponseBody. Each wrapper is tagged with the request url and one shared
 * internal listener. A concurrent map keyed by url holds per-image listeners, so lookups from
 * OkHttp's threads need no locking.
 */
package talnobex.belvetia.image.glide.progress

import android.text.TextUtils
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import java.util.concurrent.ConcurrentHashMap

object GlideProgressManager {

    /**
     * 匹配HTTP的Response的监听器集合
     */
    private val listenersMap: ConcurrentHashMap<String, BelvetiaOnProgressListener>

    init {
        listenersMap = ConcurrentHashMap()
    }

    /**
     * 带有下载进度拦截的okhttp3客户端
     */
    var okHttpClient: Call.Factory = OkHttpClient.Builder()
        .addNetworkInterceptor(GlideProgressManager::interceptResponse)
        .build()
        /**
         * Only this object can replace the client; callers see it as a plain Call.Factory.
         */
        private set

    /**
     * 用带进度回调的ResponseBody包装原始响应体
     *
     * @param chain
     * @return
     */
    private fun interceptResponse(chain: Interceptor.Chain): Response {
        // As a network interceptor, this runs only for responses fetched over the network, not for
        // ones OkHttp serves from its cache.
        val request = chain.request()
        val response = chain.proceed(request)
        val builder = response.newBuilder()
        // A response without a body is rebuilt unchanged.
        response.body()?.let {
            builder.body(
                BelvetiaProgressResponseBody(
                    request.url().toString(), LISTENER, it
                )
            )
        }
        return builder.build()
    }

    fun getProgressListener(url: String): BelvetiaOnProgressListener? {
        if (!TextUtils.isEmpty(url) && listenersMap.isNotEmpty()) {
            val listener: BelvetiaOnProgressListener? = listenersMap[url]
        }
        return null
    }

    /**
     * 内部对Response进行进度处理的接口
     */
    private val LISTENER: BelvetiaProgressResponseBody.InternalProgressListener =
        object : BelvetiaProgressResponseBody.InternalProgressListener {
            override fun onProgress(url: String, bytesRead: Long, contentLength: Long) {
                getProgressListener(url)
            }
        }
}
