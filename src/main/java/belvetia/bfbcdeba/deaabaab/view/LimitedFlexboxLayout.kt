/*
 * Caps a FlexboxLayout at a given number of lines by copying maxCount into FlexboxLayout's
 * maxLine.
 */
package belvetia.bfbcdeba.deaabaab.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.flexbox.FlexboxLayout

/**
 * A FlexboxLayout showing at most maxCount lines of tags (0 = no limit).
 */
class LimitedFlexboxLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlexboxLayout(context, attrs, defStyleAttr) {

    var maxCount: Int = 0
        set(value) {
            field = value
            // Zero or a negative count maps to NOT_SET, which removes the cap; for example, 2
            // allows two lines of tags.
            maxLine = if (value > 0) value else NOT_SET
        }

    fun addTagView(view: View) {
        addView(view)
    }
}
