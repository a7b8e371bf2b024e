/*
 * Hides the soft keyboard for an activity. It uses the given view's window, or the currently
 * focused view when no view is given, and does nothing when there is neither; init only returns
 * the same instance.
 */
package talnobex.com.zysj.mjy.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * 页面的软键盘收起工具。
 */
class SoftKeyboardManager(private val activity: Activity) {

    fun init(): SoftKeyboardManager {
        return this
    }

    fun hideKeyboard(view: View?) {
        val target = view ?: activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(target.windowToken, 0)
    }
}
