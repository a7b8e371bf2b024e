/*
 * Decrypts successful response bodies before Retrofit's converters parse them. The status code of
 * every response is stored in BelvetiaCacheData3.respondCode. The whole body is buffered and,
 * except for the two statistic paths, passed through BelvetiaEncryptUtil.decrypt. The body is then
 * replaced by the trimmed plain text under the original content type. Decryption errors and
 * non-2xx codes are passed to BelvetiaExceptionHandle only for logging, and the response is
 * returned either way.
 */
package belvetia.bfbcdeba.deaabaab.utils.http.interceptor

import belvetia.bfbcdeba.deaabaab.utils.http.exception.BelvetiaExceptionHandle
import belvetia.app.common.utils.http.log.BelvetiaHttpLoggerHelper
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaEncryptUtil
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil.d
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil.logLogic
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException
import java.net.ConnectException
import java.nio.charset.Charset

/**
 * 返回解密拦截器
 */
class BelvetiaResponseDecryptInterceptor : Interceptor {
    private val TAG = "ResponseDecryptInterceptor_"

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var response: Response
        val request = chain.request()
        // The request goes down the chain first, so this method works on the response coming back
        // from the cookie and cache interceptors and the network.
        response = chain.proceed(request)
        val oldUrl =
            (request.url().scheme() + "://" + request.url().host() + request.url().encodedPath()).trim()
        if(BelvetiaConfigValue.openLog())
            logLogic(TAG, "网络请求：$response")

        // This is one shared value for all requests, so when requests run concurrently the last
        // response to arrive sets it.
        BelvetiaCacheData3.respondCode = response.code()
        BelvetiaHttpLoggerHelper.logForResponseBase(response, request.url().toString())
        if (response.isSuccessful) {
            val responseBody = response.body()
            if (null != responseBody) {
                try {
                    val source = responseBody.source()
                    // Requesting Long.MAX_VALUE bytes pulls the entire body into the source's
                    // buffer. Reading a clone leaves that buffer intact, so the original body can
                    // still be read if decryption fails.
                    source.request(java.lang.Long.MAX_VALUE) // Buffer the entire body.
                    val buffer = source.buffer()
                    var charset = Charset.forName("UTF-8")
                    val contentType = responseBody.contentType()
                    if (contentType != null)
                        charset = contentType.charset(charset)
                    val responseBodyString = buffer.clone().readString(charset)


                    var decryptBytes = ""
                    // These paths match the ones the request encryptor leaves unencrypted, and
                    // their text is passed through as it is.
                    if(oldUrl.contains("statistic/reportUserBehavior") || oldUrl.contains("statistic/uploadEvent")) {
                        decryptBytes = String(responseBodyString.toByteArray())
                    }else{
                        // Decryption works on the bytes of the already decoded text, and the
                        // result is turned back into a String with the platform default charset.
                        decryptBytes = String(
                            BelvetiaEncryptUtil.decrypt(
                                responseBodyString.toByteArray(),
                                "ENCRYPT_KEY_PLACEHOLDER"
                            )
                        )
                    }

                    BelvetiaHttpLoggerHelper.logForResponseData(decryptBytes.trim(), request.url().toString())
                    // The new body is the trimmed plain text under the original content type, so
                    // Content-Length and similar headers still describe the old body.
                    response = response.newBuilder().body(
                        ResponseBody.create(
                            contentType,
                            decryptBytes.trim()
                        )
                    ).build()
                } catch (e: Exception) {
                    if (BelvetiaConfigValue.openLog())
                        d(TAG, "netError解密异常====》$e")
                    // The returned message is not used. The response goes back with its original
                    // encrypted body, and the end-of-response log is skipped.
                    BelvetiaExceptionHandle.handleException(e,response.code())
                    return response
                }

            } else {
                if (BelvetiaConfigValue.openLog())
                    d(TAG, "netError响应体为空")
            }
        } else {
            val code = response.code()
            if (BelvetiaConfigValue.openLog())
                d(TAG, "请求异常 状态码:$code")
            // A ConnectException with a positive code makes the handler log the server-error
            // message carrying that code, for example 503 for a 503 status; the response itself is
            // returned unchanged.
            BelvetiaExceptionHandle.handleException(ConnectException(), code)
        }

        BelvetiaHttpLoggerHelper.logForResponseEnd()
        return response
    }
}
