package talnobex.belvetia.library.base.utils

import android.content.Context
import android.util.DisplayMetrics

/**
 * Screen metrics, read once in App.onCreate; the conversions answer null before that.
 */
object BelvetiaDisplayManager {

    private var metrics: DisplayMetrics? = null

    @JvmStatic
    fun init(context: Context) {
        metrics = context.resources.displayMetrics
    }

    @JvmStatic
    fun dip2px(dp: Float): Int? {
        val density = metrics?.density ?: return null
        return (dp * density + 0.5f).toInt()
    }

    @JvmStatic
    fun dip2px(dp: Int): Int? = dip2px(dp.toFloat())
}
