package talnobex.belvetia.cacdbada.bcfbbcda.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

/**
 * Translucent status bar helpers: content is drawn below the status bar and the bars that sit at
 * the top are moved down by its height.
 */
object StatusBarUtils {

    @JvmStatic
    fun getStatusBarHeight(view: View): Int {
        val res = view.resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun setStatusBarTranslucent(activity: Activity) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    /** Dark icons on a light bar when [dark] is true. */
    @JvmStatic
    fun setStatusBarForegroundColor(activity: Activity, dark: Boolean) {
        val decorView = activity.window.decorView
        decorView.systemUiVisibility = if (dark) {
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /** The title bar grows by the status bar height and keeps its content below it. */
    @JvmStatic
    fun setTitleBarTranslucent(titleBar: View) {
        val statusBarHeight = getStatusBarHeight(titleBar)
        val params = titleBar.layoutParams
        if (params != null && params.height > 0) {
            params.height += statusBarHeight
            titleBar.layoutParams = params
        }
        titleBar.setPadding(titleBar.paddingLeft, titleBar.paddingTop + statusBarHeight,
            titleBar.paddingRight, titleBar.paddingBottom)
    }

    @JvmStatic
    fun setTopBarSafeMarginTop(view: View) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin += getStatusBarHeight(view)
        view.layoutParams = params
    }

    /** A placeholder view takes the status bar height. */
    @JvmStatic
    fun setStatusBarHeight(view: View) {
        val params = view.layoutParams ?: return
        params.height = getStatusBarHeight(view)
        view.layoutParams = params
    }
}
