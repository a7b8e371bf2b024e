/*
 * Base for repositories that turn a suspend API call into a BelvetiaHttpResult. executeHttp waits
 * while the device reports no network, then runs the call once and maps the outcome. A response
 * whose code equals the app config's apiSuccessCode becomes Success. Any other code, and any
 * thrown exception, becomes Failure after the config's responseErrorListener is told, if one is
 * set. Cancellation is rethrown instead of being wrapped, so the calling coroutine still sees it.
 */
package belvetia.badabcfd.dbbfecad.base

import android.net.ParseException

import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.common.network.response.BelvetiaBaseResponse
import talnobex.belvetia.app.config.manager.BelvetiaGlobalAppConfigManager
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaNetWorkStateUtil

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.delay

import org.json.JSONException

import retrofit2.HttpException

abstract class BelvetiaBaseRepository {

    /**
     * The loop runs retryCount + 1 times, and only offline passes wait; once the network is up,
     * the call is made exactly once and its result returned, failure included. With the defaults
     * (3, 1000) and no network: counts 0, 1 and 2 each wait 1 s, then count 3 returns Failure
     * 1004, about 3 s in all. With retryCount 0 and no network, it fails at once.
     */
    suspend fun <T : Any> executeHttp(retryCount: Int = 3, delayTime: Long = 1000, function: suspend () -> BelvetiaBaseResponse<T>): BelvetiaHttpResult<T> {
        // Waits for the network up to retryCount times before giving up
        for (count in 0..retryCount) {
            if (BelvetiaNetWorkStateUtil.isNetworkConnected()) {
                // runCatching also catches CancellationException, which is why the throwable
                // mapping has to rethrow it.
                val result = runCatching { function.invoke() }
                if (result.isSuccess) {
                    return handleHttpOk(result.getOrThrow())
                }
                val throwable = result.exceptionOrNull()
                if (throwable != null) {
                    return handleHttpError(throwable)
                }
                return handleHttpError(1002, "未知错误~")
            } else {
                if (count >= retryCount) {
                    return handleHttpError(1004, "网络已断开~")
                }
                BelvetiaNetWorkStateUtil.checkNetworkAvailable()
                delay(delayTime)
            }
        }
        return handleHttpError(1002, "未知错误~")
    }

    private fun <T : Any> handleHttpOk(response: BelvetiaBaseResponse<T>): BelvetiaHttpResult<T> {
        val code = response.getApiCode()
        val message = response.getApiMsg()
        // The success code is read from the global config on each response, not fixed here.
        if (code == BelvetiaGlobalAppConfigManager.getAppConfig().apiSuccessCode) {
            val data = response.getApiData() as T
            return BelvetiaHttpResult.Success(data, message)
        }
        return handleApiError(code, message)
    }

    /**
     * Maps the exception type to a code. For example, an HttpException with 404 keeps 404 as the
     * code and gets its message from convertStatusCode. UnknownHostException and
     * SocketTimeoutException share 1003 and differ only in message. Exceptions that match no
     * branch get 1002 with their own message, or a default text when that message is null.
     */
    private fun <T : Any> handleHttpError(throwable: Throwable): BelvetiaHttpResult<T> {
        val code: Int
        val msg: String
        when (throwable) {
            is HttpException -> {
                code = throwable.code()
                msg = convertStatusCode(throwable.code(), throwable.message())
            }

            is ConnectException -> {
                code = 1004
                msg = "网络连接异常"
            }

            is UnknownHostException -> {
                code = 1003
                msg = "域名地址错误"
            }

            is SocketTimeoutException -> {
                code = 1003
                msg = "服务器响应超时"
            }

            is JSONException, is ParseException -> {
                code = 1006
                msg = "数据解析错误"
            }

            is IllegalArgumentException -> {
                code = 1005
                msg = "参数错误"
            }

            is CancellationException -> {
                // Throws a fresh CancellationException so cancellation propagates out of
                // executeHttp instead of becoming a Failure.
                throw CancellationException()
            }

            else -> {
                code = 1002
                msg = throwable.message ?: "发生未知错误"
            }
        }
        return handleHttpError(code, msg)
    }

    private fun <T : Any> handleHttpError(code: Int, message: String): BelvetiaHttpResult<T> {
        // The listener is called only when the config has one. The Failure returned below has the
        // same code and message either way.
        BelvetiaGlobalAppConfigManager
            .getAppConfig()
            .responseErrorListener
            ?.run { handleHttpError(code, message) }
        return BelvetiaHttpResult.Failure(code, message)

    }

    private fun <T : Any> handleApiError(code: Int, message: String): BelvetiaHttpResult<T> {
        BelvetiaGlobalAppConfigManager
            .getAppConfig()
            .responseErrorListener
            ?.run { handleApiError(code, message) }
        return BelvetiaHttpResult.Failure(code, message)
    }

    /**
     * Only 500, 404, 403, 307 and 502 get fixed texts. Any other status, such as 401, keeps the
     * message Retrofit supplied.
     */
    private fun convertStatusCode(code: Int, message: String): String {
        when (code) {
            500 -> return "服务器发生错误"
            404 -> return "请求地址不存在"
            403 -> return "请求被服务器拒绝"
            307 -> return "请求被重定向到其他页面"
            502 -> return "服务器开小差了"
        }
        return message
    }

}
