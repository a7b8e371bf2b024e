/*
 * Fetches a URL's body as text with a blocking OkHttp call, allowing ten seconds each to connect
 * and to read.
 */
package talnobex.belvetia.chat.app.utils

import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * 同步下载一个地址的文本内容（需在子线程调用）。
 */
class BelvetiaHttpDownloader {

    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    /**
     * 返回响应体文本；请求失败或状态码不成功时返回 null。
     */
    fun downloadFiles(url: String): String? {
        return try {
            // use closes the response on every path, and the catch turns any exception, timeouts
            // included, into null.
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (response.isSuccessful) response.body()?.string() else null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
