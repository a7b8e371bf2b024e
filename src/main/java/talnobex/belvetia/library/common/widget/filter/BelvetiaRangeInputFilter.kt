package talnobex.belvetia.library.common.widget.filter

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets a number field take only digits whose value stays within min..max (bounds in either
 * order). An empty result is allowed so the field can be cleared.
 */
class BelvetiaRangeInputFilter(
    private val min: Int,
    private val max: Int
) : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val input = source.subSequence(start, end)
        if (input.any { !it.isDigit() }) {
            return ""
        }
        val result = dest.substring(0, dstart) + input + dest.substring(dend)
        if (result.isEmpty()) {
            return null
        }
        val value = result.toLongOrNull() ?: return ""
        return if (value <= maxOf(min, max)) null else ""
    }
}
