/*
 * Encrypts outgoing request data with BelvetiaEncryptUtil before OkHttp sends it. For GET and
 * DELETE, the encoded query is encrypted and replaced by a single data parameter. For other
 * methods, the body text is encrypted, wrapped as JSON in a BelvetiaNetRequest and sent again as
 * the POST or PUT body. A request whose path is outside AppUtils.getBaseServer() triggers
 * RetrofitHelper.reset() and goes out unchanged, unless isCheckIOS() returns true, which is how
 * subclasses skip that check. The two statistic endpoints, multipart bodies, empty bodies and
 * requests whose encryption fails also go out unchanged.
 */
package belvetia.bfbcdeba.deaabaab.utils.http.interceptor

import android.text.TextUtils
import com.google.gson.Gson
import belvetia.app.data.bean.BelvetiaNetRequest
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.app.common.utils.http.log.BelvetiaHttpLoggerHelper
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaEncryptUtil
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil.d
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil.reportLog
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import java.io.IOException
import java.nio.charset.Charset

/**
 * 请求加密拦截器
 * 1.get/delete请求把加密后的query放在data参数中 如?data=加密后的query内容
 * 2.其它请求把请求体加密后包装成json作为新的请求体，multipart请求不处理
 */
open class BelvetiaRequestEncryptInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        BelvetiaHttpLoggerHelper.logForRequest(request)
        var charset = Charset.forName("UTF-8")
        val method = request.method().toLowerCase().trim()
        // Only the scheme, host and encoded path are kept; the port and the query are dropped. The
        // base-server prefix test and the rebuilt GET URL below both depend on this form.
        val oldUrl = (request.url().scheme() + "://" + request.url().host() + request.url().encodedPath()).trim()
        val baseUrl = (request.url().scheme() + "://" + request.url().host() + "/").trim()
        val baseServer = AppUtils.getBaseServer()

        if(BelvetiaConfigValue.openLog()){
            d("xx", "网络请求，1:${baseServer}")
            d("xx", "网络请求，2:${oldUrl}")
        }
        // A URL outside the base server is still encrypted if its path contains all three of
        // syncUserStartApp, getIndexTab and checkIOS together. Containing only one or two of them
        // is not enough.
        if (!isCheckIOS()) {
            //请求基准地址 跟 服务基准地址不配，不处理
            if (!oldUrl.startsWith(baseServer) && !(oldUrl.contains("syncUserStartApp") && oldUrl.contains(
                    "getIndexTab"
                ) && oldUrl.contains(
                    "checkIOS"
                ))
            ) {
                // The request still goes out unencrypted on the client it arrived on; only later
                // requests see the reset.
                RetrofitHelper.reset()
                reportLog("Http====Message", "网络请求，BaseUrl不一致: apiPath = $oldUrl | baseUrl =  $baseServer")
                return chain.proceed(request)
            }
        }

        // The response decryptor skips the same two paths, so both lists must change together, or
        // plain bodies will be decrypted or encrypted ones left as they are.
        if(oldUrl.contains("statistic/reportUserBehavior") || oldUrl.contains("statistic/uploadEvent")) {
            if(BelvetiaConfigValue.openLog())
                BelvetiaLogUtil.print("xx", "网络请求，no encode:${oldUrl}")
            return chain.proceed(request)
        }

        if(BelvetiaConfigValue.openLog())
            d("xx", "网络请求，formal:${oldUrl}")

        // Method names were lower-cased above, so these comparisons match "GET", "Get" and similar
        // spellings.
        if (method != "get" && method != "delete") {
            val requestBody = request.body()
            if (requestBody != null) {
                val contentType = requestBody.contentType()
                if (contentType != null) {
                    // The charset falls back to UTF-8 when the content type names none.
                    charset = contentType.charset(charset)
                    val type = contentType.type().toLowerCase()
                    if (type == "multipart")//是文件上传的请求
                        return chain.proceed(request)
                }
                try {
                    val buffer = Buffer()
                    // Writing the body into a Buffer reads its full content; readString then
                    // consumes that copy, not the request.
                    requestBody.writeTo(buffer)
                    d("xx", "请求前数据1$buffer")
                    val postBodyString = buffer.readString(charset).trim()
                    // A body that is empty after trimming is sent as it is.
                    if (TextUtils.isEmpty(postBodyString))
                        return chain.proceed(request)

                    if(BelvetiaConfigValue.openLog())
                        d("xx", "请求体字符串数据--$postBodyString")
                    val encryptBytes =
                        BelvetiaEncryptUtil.encrypt(postBodyString.toByteArray(), "ENCRYPT_KEY_PLACEHOLDER")
                    // The encrypted bytes become a String using the platform default charset, and
                    // Gson serializes that String as the single field of BelvetiaNetRequest.
                    val requestData = Gson().toJson(BelvetiaNetRequest(String(encryptBytes)))
                    if(BelvetiaConfigValue.openLog())
                        d("xx", "请求加密的 json 数据$requestData")

                    val builder = request.newBuilder()
                    // The original content type is kept, even though the new body is the JSON
                    // wrapper.
                    val body = RequestBody.create(contentType, requestData)
                    // Only POST and PUT get the new body. For PATCH or any other method the
                    // builder is left unchanged, so the original body goes out.
                    if (method == "post")
                        builder.post(body)
                    else if (method == "put")
                        builder.put(body)

                    request = builder.build()
                } catch (e: Exception) {
                    if (BelvetiaConfigValue.openLog()) {
                        d("xx", "请求异常--加密异常====》$e")
                    }
                    // If encryption fails, the last request built is sent instead, which is still
                    // the original one.
                    return chain.proceed(request)
                }
            }
        } else if (request.url().encodedQuery() != null) {
            try {
                val encode = BelvetiaEncryptUtil.encrypt(
                    request.url()
                        .encodedQuery()?.toByteArray(), "ENCRYPT_KEY_PLACEHOLDER"
                )
                // The whole original query is replaced by data=<encrypted text>. The text is
                // inserted as it is, and any port is lost because oldUrl omits it.
                val newUrl = "${oldUrl}?data=${String(encode)}"
                request = request.newBuilder().url(newUrl).build()
            } catch (e: Exception) {
                e.printStackTrace()
                return chain.proceed(request)
            }
        }
        return chain.proceed(request)
    }

    /**
     * Returning true skips the base-server check above; everything else in intercept() behaves the
     * same.
     */
    protected open fun isCheckIOS(): Boolean {
        return false
    }
}
