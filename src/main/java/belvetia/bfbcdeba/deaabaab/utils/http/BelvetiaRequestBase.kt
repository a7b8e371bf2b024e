/*
 * Shared base for request managers that pairs each request name with a callback and hands network
 * results back to it. isRequesting registers a name with its callback and start time and reports
 * whether that name is already in flight, treating entries older than 10 seconds as stale and
 * replacing them. parseCallback later routes a result or a throwable to the stored callback and
 * removes the entry. Subscriptions go into a CompositeDisposable, which onDestroy clears along
 * with both maps.
 */
package belvetia.bfbcdeba.deaabaab.utils.http

import android.text.TextUtils
import android.util.Log

import belvetia.app.base.bean.BelvetiaHttpResult
import belvetia.app.client.utils.http.api.BelvetiaApiServiceNew

import talnobex.belvetia.app.common.event.BelvetiaErrorCodeEvent
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

import java.util.concurrent.ConcurrentHashMap

/**
 * 具体功能描述：请求管理基础类-主要处理回调
 */
open class BelvetiaRequestBase {

    val apiServiceNew by lazy {
        belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper.getApiService(BelvetiaApiServiceNew::class.java)
    }

    private val tag : String = "RequestDataHelper_"
    /**
     * Created only in init; once onDestroy sets it to null, addDisposable ignores every later
     * subscription.
     */
    private var compositeDisposable: CompositeDisposable? = null

    /**
     * 回调集合
     */
    private var callbackMap: ConcurrentHashMap<String, BelvetiaRequestDataBack>? = null
    /**
     * 时间戳集合
     */
    private var timestampMap: ConcurrentHashMap<String, Long>? = null

    init {
        createCompositeDisposable()
    }

    private fun createCompositeDisposable() {
        compositeDisposable = CompositeDisposable()
        if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.print(tag, "init request")
    }

    /**
     * 销毁
     */
    fun onDestroy() {
        // clear disposes every collected subscription. The maps become null, so results arriving
        // afterwards find no callback, while a later isRequesting builds fresh maps.
        try {
            if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.print(tag, "onDestroy")
            if (compositeDisposable != null) {
                compositeDisposable!!.clear()
                compositeDisposable = null
                if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.print(tag, "onDestroy Disposable")
            }
            if (callbackMap != null) {
                callbackMap!!.clear()
                callbackMap = null
                if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.print(tag, "onDestroy callback")
            }
            if (timestampMap != null) {
                timestampMap!!.clear()
                timestampMap = null
                if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.print(tag, "onDestroy callback")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 是否在请求中
     *
     * @param requestName
     * @param callback
     * @return
     */
    protected fun isRequesting(requestName: String, callback: BelvetiaRequestDataBack): Boolean {
        // Example with name "user": the first call stores the callback and time and returns false;
        // a second call 3 s later returns true and its callback is not stored; a call 12 s after
        // the first replaces callback and time and returns false, so results from either request
        // reach the newer callback. An empty name is never tracked and returns false.
        if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.print(tag, "isRequesting:$requestName")
        try {
            if (!TextUtils.isEmpty(requestName)) {
                if (callbackMap == null) {
                    callbackMap = ConcurrentHashMap()
                }
                if (timestampMap == null) {
                    timestampMap = ConcurrentHashMap()
                }
                if (callbackMap!!.containsKey(requestName)) {
                    if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.print(tag, "isRequesting true")
                    if (timestampMap!!.containsKey(requestName)) {
                        val timestamp = timestampMap!![requestName]

                        //超时状态，进行请求，直接替换返回
                        if (timestamp != null && System.currentTimeMillis() - timestamp > 10000) {
                            if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.print(tag, "isRequesting out time")
                            callbackMap!![requestName] = callback
                            timestampMap!![requestName] = System.currentTimeMillis()

                            return false
                        }

                    }
                    // A name present without a timestamp also counts as in flight.
                    return true
                } else {
                    callbackMap!![requestName] = callback
                    timestampMap!![requestName] = System.currentTimeMillis()
                }
            }
        } catch (e: Exception) {
            // Any exception falls through to false, so the request goes ahead.
            e.printStackTrace()
        }

        if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.print(tag, "isRequesting false")
        return false
    }


    /**
     * 添加回调
     *
     * @param disposable
     * @param requestName
     */
    protected fun addDisposable(disposable: Disposable?, requestName: String) {
        // Adds only while the container exists and is not disposed; a null disposable passed at
        // that point throws from the !! operator.
        if (compositeDisposable != null) {
            if (!compositeDisposable!!.isDisposed) {
                compositeDisposable!!.add(disposable!!)

                if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.print(tag, "addDisposable:$requestName")
            }
        }
    }

    /**
     * 删除 callback
     *
     * @param requestName
     */
    private fun removeCallBack(requestName: String?) {
        // Drops both the callback and its timestamp so the name can be requested again; empty or
        // null names are ignored.
        try {
            if (TextUtils.isEmpty(requestName)) {
                return
            }
            if (callbackMap != null) {
                if (callbackMap!!.containsKey(requestName)) {
                    callbackMap!!.remove(requestName)
                }
            }
            if (timestampMap != null) {
                if (timestampMap!!.containsKey(requestName)) {
                    timestampMap!!.remove(requestName)
                }
            }
            if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.print(tag, "finish:$requestName")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 获取callback
     *
     * @param requestName
     * @return
     */
    private fun getCallBack(requestName: String?): BelvetiaRequestDataBack? {
        // Null when onDestroy has torn down the maps or the name is empty.
        try {
            if (callbackMap == null) {
                return null
            }

            if (TextUtils.isEmpty(requestName)) {
                return null
            }

            if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.print(tag, "callback:$requestName")
            return callbackMap!![requestName]
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * A non-null result wins over the throwable; when both are null no callback is called at all.
     * The entry is removed only after the callback returns, so inside it isRequesting still
     * reports the same name as in flight unless 10 s have passed.
     */
    fun parseCallback(result: BelvetiaHttpResult<*>?, requestName: String?, customData: Any?, customFlag: Int, showErrorDialog: Boolean, throwable: Throwable?) {
        if (result != null) {
            parseResult(result, requestName, customData, customFlag, showErrorDialog)
            removeCallBack(requestName)
            return
        }

        if (throwable != null) {
            parseError(throwable, requestName, customData, customFlag)

        }
        removeCallBack(requestName)
    }

    /**
     * 解析数据
     *
     * @param dataResult
     * @param requestName
     * @param showProgress
     */
    private fun parseResult(dataResult: BelvetiaHttpResult<*>?, requestName: String?, customData: Any?, customFlag: Int, showProgress: Boolean) {
        // showProgress carries the showErrorDialog flag from parseCallback. When false, any result
        // with a non-null code goes straight to onSuccess, error codes included. When true, a
        // non-zero code first posts BelvetiaErrorCodeEvent on EventBus and then reaches onSuccess,
        // a zero code goes only to onSuccess, and a null code reaches neither. codeObj holds the
        // same value as code.
        val code = dataResult?.code
        val msg = dataResult?.msg
        val data = dataResult?.data
        val tipsMsg = dataResult?.tipsMsg
        val codeObj = dataResult?.code
        if (!showProgress) {
            val back = getCallBack(requestName)
            if (code != null && back != null) {
                back.onSuccess(data, msg, tipsMsg, code, codeObj,customData, customFlag)
            }
            return
        }

        if (code == null || code != 0) {
            if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.print(tag, "错误码信息发送显示：$code")
            if (code != null) EventBus.getDefault().post(BelvetiaErrorCodeEvent(code, msg))
            val back = getCallBack(requestName)
            if (code != null && back != null) {
                back.onSuccess(data, msg, tipsMsg, code, codeObj,customData, customFlag)
            }
        } else {
            val back = getCallBack(requestName)
            if (back != null) {
                back.onSuccess(data, msg, tipsMsg, code, codeObj,customData, customFlag)
            }
        }
    }

    /**
     * 解析异常
     *
     * @param throwable
     * @param requestName
     */
    private fun parseError(throwable: Throwable?, requestName: String?, customData: Any?, customFlag: Int) {
        // Failures reach onFail with the fixed code -100 and the throwable's message, which may be
        // null.
        val msg = throwable?.message
        Log.e(tag, requestName + msg)
        val backAci = getCallBack(requestName)
        backAci?.onFail(msg, -100, customData, customFlag)
    }

    /**
     * The getter's JVM name is methNameProp, the name searched for in the stack, so the frame
     * after it is the caller; the result is "" when no such frame follows.
     */
    val methName: String
        @JvmName("methNameProp") get() {
            val stackTrace = Thread.currentThread().stackTrace
            val own = stackTrace.indexOfFirst { it.methodName == "methNameProp" }
            return if (own >= 0 && own + 1 < stackTrace.size) stackTrace[own + 1].methodName else ""
        }

    /**
     * Convenience overload with no custom data and flag 0; the argument order differs, with error
     * becoming the throwable and isShowError the showErrorDialog flag.
     */
    fun parseCallback(result: BelvetiaHttpResult<*>?, requestName: String?, error: Throwable? = null, isShowError: Boolean = false) =
        parseCallback(result, requestName, null, 0, isShowError, error)

    fun getMethName(): String {
        // The frame after this method's own is its caller (Android puts one VM frame more on top
        // than the JVM, so the index is searched, not fixed).
        val stackTrace = Thread.currentThread().stackTrace
        val own = stackTrace.indexOfFirst { it.methodName == "getMethName" }
        return if (own >= 0 && own + 1 < stackTrace.size) {
            stackTrace[own + 1].methodName
        } else ""
    }




}
