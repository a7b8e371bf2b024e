/*
 * Shows or hides the soft keyboard for one EditText through the system InputMethodManager. Both
 * methods return at once when the EditText is null.
 */
package talnobex.com.zysj.mjy.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * 软键盘的显示与隐藏
 */
object KeyboardHelper {

    fun hideKeyBoard(context: Context, editText: EditText?) {
        if (editText == null) return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    fun openKeyBoard(context: Context, editText: EditText?) {
        if (editText == null) return
        // Focus is requested first because the input method shows the keyboard only for the view
        // that has focus.
        editText.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
