package belvetia.bfbcdeba.deaabaab.utils.http.exception

import android.util.Log
import com.google.gson.JsonParseException
import org.json.JSONException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Turns a network-layer exception and the HTTP status into the message shown for it, and logs it.
 */
object BelvetiaExceptionHandle {

    private const val TAG = "ExceptionHandle"

    @JvmStatic
    fun handleException(e: Throwable, code: Int): String {
        val msg = when (e) {
            is SocketTimeoutException -> "网络连接超时"
            is UnknownHostException -> "网络不可用"
            is ConnectException -> if (code > 0) "服务器异常($code)" else "网络连接失败"
            is JsonParseException, is JSONException -> "数据解析错误"
            else -> "未知错误"
        }
        Log.w(TAG, "code=$code, $msg", e)
        return msg
    }
}
