package talnobex.belvetia.cacdbada.bcfbbcda.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.doOnAttach

/**
 * Translucent status bar helpers: content is drawn below the status bar and the bars that sit at
 * the top are moved down by its height, in a window laid out under the bar only.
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

    /** Dark icons on a light bar when [dark] is true: the page's own top shows through the bar. */
    @JvmStatic
    fun setStatusBarForegroundColor(activity: Activity, dark: Boolean) {
        setStatusBarTranslucent(activity)
        val decorView = activity.window.decorView
        decorView.systemUiVisibility = if (dark) {
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /** The title bar grows by the status bar height and keeps its content below it. */
    @JvmStatic
    fun setTitleBarTranslucent(titleBar: View) = underStatusBar(titleBar) {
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
    fun setTopBarSafeMarginTop(view: View) = underStatusBar(view) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return@underStatusBar
        params.topMargin += getStatusBarHeight(view)
        view.layoutParams = params
    }

    /** A placeholder view takes the status bar height. */
    @JvmStatic
    fun setStatusBarHeight(view: View) = underStatusBar(view) {
        val params = view.layoutParams ?: return@underStatusBar
        params.height = getStatusBarHeight(view)
        view.layoutParams = params
    }

    /**
     * Runs [makeRoom] once the view is in its window, and only if that window lays out under the
     * status bar; a window laid out below the theme's bar already starts one bar down.
     */
    private fun underStatusBar(view: View, makeRoom: () -> Unit) = view.doOnAttach {
        if (it.rootView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN != 0) makeRoom()
    }
}
