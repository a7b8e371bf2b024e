/*
 * Holds the Application and an app-wide ViewModelStore, and offers context-based helpers for
 * units, resources and screen size. init must run before anything else. Before it, getContext
 * throws NullPointerException and getAppViewModelStore throws because the lateinit store is unset.
 * Every other helper goes through getContext, so the same rule applies to them.
 */
package talnobex.belvetia.cacdbada.bcfbbcda.utils

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.WindowManager

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

import kotlin.math.roundToInt

/**
 * app全局-工具类
 */
object BelvetiaArmsUtils {

    private var mApplication: Application? = null
    private lateinit var mAppViewModelStore: ViewModelStore

    fun init(context: Application, viewModelStore: ViewModelStore) {
        this.mApplication = context
        this.mAppViewModelStore = viewModelStore
    }

    // 获取全局上下文
    val context: Application
        /**
         * The JVM name keeps this getter from clashing with the getContext() method for Java
         * callers.
         */
        @JvmName("contextValue") get() = getContext()

    fun getContext(): Application {
        return mApplication ?: throw NullPointerException("u should init first")
    }

    /**
     * app生命周期内的ViewModelStore
     */
    fun getAppViewModelStore(): ViewModelStore {
        return mAppViewModelStore
    }

    /**
     * 获取app生命周期内的ViewModelProvider
     */
    fun appViewModelProvider(): ViewModelProvider {
        val application = getContext()
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        // ViewModels made here live in the app-wide store, so they last as long as that store
        // instead of one screen.
        return ViewModelProvider(getAppViewModelStore(), factory)
    }

    fun dp2px(dpValue: Int): Int = dp2px(dpValue.toFloat())

    fun dp2px(dpValue: Float): Int {
        val scale: Float = getContext().resources.displayMetrics.density
        // Scales by density and rounds to the nearest pixel; for example, 10 dp at density 1.5
        // gives 15 px.
        return (dpValue * scale).roundToInt()
    }

    fun getColor(color: Int): Int {
        // An id of 0 is treated as no resource and returns 0 without a lookup; 0 is also returned
        // when the lookup fails, so callers cannot tell the two apart.
        if (color == 0) {
            return 0
        }
        try {
            return getContext().resources.getColor(color, getContext().theme)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
        return 0
    }

    fun getDimen(id: Int): Float {
        if (id == 0) {
            return 0f
        }
        try {
            return getContext().resources.getDimension(id)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
        return 0f
    }

    /**
     * The result holds the width in pixels at index 0 and the height at index 1, both read from
     * the default display's metrics.
     */
    fun getScreenWH(): IntArray {
        val wm = getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val wh = IntArray(2)
        val displayMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(displayMetrics)
        wh[0] = displayMetrics.widthPixels
        wh[1] = displayMetrics.heightPixels
        return wh
    }

    fun getScreenWidth(): Int {
        val wm = getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

}
