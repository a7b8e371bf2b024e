/*
 * A code entry field whose length limit follows codeLength through a LengthFilter. A text watcher
 * forwards each change to the single listener and reports completion whenever the text length
 * equals codeLength.
 */
package belvetia.common.ui.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * A code input of a fixed number of characters (4 by default): reports every change, and the
 * whole code once all cells are filled.
 */
class VerifyCodeEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    interface OnVerifyCodeChangedListener {
        fun onVerCodeChanged(s: CharSequence, start: Int, before: Int, count: Int)

        fun onInputCompleted(text: CharSequence)
    }

    /**
     * Setting the length replaces all input filters with one LengthFilter, so any filter set
     * earlier is dropped. Text that is already longer is not trimmed, because filters only act on
     * new input.
     */
    var codeLength: Int = 4
        set(value) {
            field = value
            filters = arrayOf(InputFilter.LengthFilter(value))
        }

    private var listener: OnVerifyCodeChangedListener? = null

    init {
        // codeLength is still the default of 4 here; a later setter call swaps this filter.
        filters = arrayOf(InputFilter.LengthFilter(codeLength))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Null text is treated as empty.
                val text = s ?: ""
                listener?.onVerCodeChanged(text, start, before, count)
                // This is checked on every change, so completion fires again after any edit that
                // leaves the length at codeLength. For example, replacing one selected character
                // of a full 4-character code fires it again.
                if (text.length == codeLength) {
                    listener?.onInputCompleted(text)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Only one listener is kept; passing null stops all callbacks.
     */
    fun setOnVerifyCodeChangedListener(listener: OnVerifyCodeChangedListener?) {
        this.listener = listener
    }
}
