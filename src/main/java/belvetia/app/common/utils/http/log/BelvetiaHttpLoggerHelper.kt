/*
 * Logs HTTP traffic through BelvetiaLogUtil, and shares one map of request start times between the
 * request and response calls. When openLog is true, the expected order is logForRequest, then
 * logForResponseBase, then logForResponseData and finally logForResponseEnd. Together these print
 * the URL, method, headers, body, response code, elapsed milliseconds, formatted body and closing
 * banners. When openLog is false, nothing is printed. Instead, only responses with a code other
 * than 200, or bodies without the text "code":0, are sent to reportLog.
 */
package belvetia.app.common.utils.http.log

import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory

import belvetia.common.network.response.BelvetiaBaseResponse

import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

import java.lang.reflect.Type
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * @describe :  网络请求日志辅助类
 */
object BelvetiaHttpLoggerHelper {

    //日志TAG
    private const val TAG: String = "Http====Message"

    //判断是否开启Log
    private val openLog = BelvetiaConfigValue.openLog()

    private val gson by lazy { GsonFactory.getSingletonGson() }

    //key为每个请求的url，value为网络请求的开始时间
    private val sparseMap = ConcurrentHashMap<String, Long>()


    /**
     * 输出Request
     */
    fun logForRequest(request: Request) {
        if (openLog) {
            //记录 请求开始时间
            sparseMap[request.url().toString()] = System.nanoTime()

            printLog("-------------------------请求开始---------------------------", false)
            printLog("请求地址: | ${request.url()}", false)
            printLog("请求方式: | ${request.method()}", false)
            printLog("请求头部: | ${request.headers().toMultimap()}", false)

            // Reading the body here consumes nothing that OkHttp needs later, because writeTo
            // copies it into a separate Buffer.
            val bodyStr = requestContentTypeToString(request)
            if (bodyStr.isNotBlank()) {
                printLog("请求参数: | $bodyStr", false)
            }
        }
    }


    /**
     * 返回响应的处理 一级处理
     */
    fun logForResponseBase(response: Response, url: String) {
        if (openLog) {
            // 打印 接口地址url、响应码responseCode、响应消息responseMsg
            printLog("数据返回: | $url | 响应码: ${response.code()} |  响应消息: ${response.message()} ", true)

            //计算请求耗时
            val sparsemap = sparseMap
            // A URL with no stored start time falls back to 0L, so the elapsed value becomes the
            // raw nanoTime reading.
            val nsNumber: Long = sparsemap.getOrDefault(url, 0L);
            //计算请求耗时（毫秒）,System.nanoTime()：JVM（java虚拟机）从一个未确定的时期到此经过的纳秒。
            val time = System.nanoTime() - nsNumber
            printLog(
                "-----------------------请求耗时:${TimeUnit.NANOSECONDS.toMillis(time)}毫秒--------------------",
                false
            )
            // Removing the entry keeps the map from growing by one key per URL.
            sparsemap.remove(url)

        } else {
            val responseCode = response.code()
            val responseMsg = response.message()
            if (responseCode != 200) {
                BelvetiaLogUtil.reportLog(TAG, "服务器返回异常===》Url =  $url | responseCode = $responseCode |  responseMsg = $responseMsg ")
            }
        }
    }

    /**
     * 返回响应的处理 二级处理
     */
    fun logForResponseData(responseData: String, url: String) {
        if (openLog) {
            printLog("数据返回: | ${BelvetiaLogUtil.formatDataFromJson(responseData)}", true)
        } else {
            // This is a plain substring test, so {"code":0,"msg":""} is skipped, while {"code":
            // 0,...} with a space, or a code of 0 as the last field, is still reported.
            if (!responseData.contains("\"code\":0,")) {
                reportApiErrorLog(responseData, url)
            }
        }
    }


    /**
     * 打印请求结束日志
     */
    fun logForResponseEnd() {
        if (openLog) {
            printLog("-------------------------请求结束---------------------------", false)
            printLog("***********************************************************", false)
            printLog(" ", false)
            printLog(" ", false)
        }
    }

    /**
     * 获取Request请求参数，拼接成String
     */
    private fun requestContentTypeToString(request: Request): String {
        //判断请求内容为空
        val requestBody = request.newBuilder().build().body()

        //获取请求参数
        val requestBodyToString = requestBody?.let {
            // The body is decoded with the charset from its content type, or UTF-8 when there is
            // none. This lets Chinese parameters print readably.
            val okBuffer = Buffer()
            //将RequestBody写入Buffer
            requestBody.writeTo(okBuffer)
            //解码Buffer中获取中文数据
            okBuffer.readString(requestBody.contentType()?.charset(StandardCharsets.UTF_8) ?: Charset.forName("UTF-8"))
        }
        // A null body is printed here as highlighted, and an empty string is returned, so the
        // caller skips its own parameter line.
        if (requestBodyToString == null) {
            printLog("请求参数: |RequestBody为空 没有指定ContentType", true)
            return ""
        }
        return requestBodyToString
    }


    private fun printLog(logInfo: String, logHighlight: Boolean) {
        if (openLog) {
            // Highlighted messages go through printLongLog, which can take messages longer than a
            // single log line. Others go through i.
            if (logHighlight) {
                BelvetiaLogUtil.printLongLog(TAG, logInfo)
            } else {
                BelvetiaLogUtil.i(TAG, logInfo)
            }
        }
    }


    private fun reportApiErrorLog(responseData: String, url: String) {
        try {
            // The anonymous TypeToken subclass keeps the generic type BelvetiaBaseResponse<Any?>
            // for Gson at runtime.
            val type: Type = object : TypeToken<BelvetiaBaseResponse<Any?>?>() {}.type
            val baseResponse: BelvetiaBaseResponse<*> = gson.fromJson(responseData, type)
            BelvetiaLogUtil.reportLog(TAG, "接口返回异常===》Url =  $url | apiCode = ${baseResponse.getApiCode()} |  apiMsg = ${baseResponse.getApiMsg()} ")
        } catch (e: Exception) {
            BelvetiaLogUtil.e(TAG, "reportApiErrorLog Exception $e")
            e.printStackTrace()
        }
    }


}
