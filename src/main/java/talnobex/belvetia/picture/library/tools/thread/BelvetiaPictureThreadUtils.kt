/*
 * Detects the main thread by comparing loopers and routes work through one shared main-looper
 * Handler.
 */
package talnobex.belvetia.picture.library.tools.thread

import android.os.Handler
import android.os.Looper

/**
 * 线程工具：把任务切到主线程执行
 */
object BelvetiaPictureThreadUtils {

    /**
     * Created on first use and bound to the main looper, whichever thread creates it.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    /** 已在主线程时直接执行，否则投递到主线程 */
    @JvmStatic
    fun runOnUiThread(runnable: Runnable) {
        if (isMainThread()) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }
}
