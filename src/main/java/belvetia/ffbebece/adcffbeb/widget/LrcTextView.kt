package belvetia.ffbebece.adcffbeb.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The lyric line being sung: its text gets an outline glow in the stroke colour.
 */
class LrcTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val strokeWidth: Float = 3 * resources.displayMetrics.density

    fun setStrokeTextColor(color: Int) {
        setShadowLayer(strokeWidth, 0f, 0f, color)
    }
}
