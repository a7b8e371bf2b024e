/*
 * Gives an EditText focus and asks the input method to show or hide its soft keyboard.
 */
package talnobex.com.zysj.mjy.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Shows or hides the soft keyboard for an input field.
 */
object BelvetiaKeyboardUtil {

    @JvmStatic
    fun openKeybord(editText: EditText?, context: Context?) {
        // A null field returns at once; focusability and focus are set first because showSoftInput
        // acts on the focused view.
        editText ?: return
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        // A null context or a service that is not an InputMethodManager leaves the request undone.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun closeKeybord(editText: EditText?, context: Context?) {
        editText ?: return
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Hiding goes through the field's window token, and flag 0 hides however the keyboard was
        // shown.
        imm?.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
