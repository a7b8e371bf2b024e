/*
 * Builds a SpannableString in which chosen substrings are coloured and clickable. The colour for
 * each substring comes from the map, and a tap passes the matched key back to the caller.
 */
package belvetia.toolkit.common.utils

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

object CommonUtil {

    /**
     * Colours every occurrence of each key of specialMap (e.g. "@name") in text with the colour
     * given as its value and makes it clickable; a tap reports the key.
     */
    fun specialTextColor(
        text: String,
        specialMap: Map<String, String>?,
        onClick: (String) -> Unit
    ): SpannableString {
        val spannable = SpannableString(text)
        specialMap?.forEach { (special, colorStr) ->
            if (special.isEmpty()) return@forEach
            // A colour string that Color.parseColor rejects falls back to one fixed colour instead
            // of failing the whole text.
            val color = try {
                Color.parseColor(colorStr)
            } catch (e: IllegalArgumentException) {
                Color.parseColor("#FF5AA0")
            }
            var index = text.indexOf(special)
            while (index >= 0) {
                // Taps reach onClick only when the TextView has a movement method such as
                // LinkMovementMethod; updateDrawState sets the colour and removes the default link
                // underline.
                spannable.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onClick(special)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = color
                        ds.isUnderlineText = false
                    }
                }, index, index + special.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Searching resumes after the end of the match, so overlapping occurrences are not
                // marked; for example, key "aa" in "aaa" marks only the first two characters.
                index = text.indexOf(special, index + special.length)
            }
        }
        return spannable
    }
}
