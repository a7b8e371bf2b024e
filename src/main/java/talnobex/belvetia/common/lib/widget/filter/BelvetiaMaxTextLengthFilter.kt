package talnobex.belvetia.common.lib.widget.filter

import android.text.InputFilter
import android.text.Spanned
import talnobex.com.zysj.mjy.utils.ToastUtil

/**
 * Keeps a text at most maxLength characters; input past it is cut and the tip is shown.
 */
class BelvetiaMaxTextLengthFilter(
    private val maxLength: Int,
    private val tips: String
) : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val keep = maxLength - (dest.length - (dend - dstart))
        if (keep >= end - start) {
            return null
        }
        ToastUtil.showToast(tips)
        if (keep <= 0) {
            return ""
        }
        return source.subSequence(start, start + keep)
    }
}
