/*
 * A fixed title on the left takes the spare width, followed by a gray count and a red new-visitor
 * mark; updateInfo rewrites both from the two counts it is given.
 */
package belvetia.baaecfeb.ecafbacu.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Entry row of "who saw me" in the conversation list: today's visitors, with the new ones marked.
 */
class BelvetiaVisitorsHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView = TextView(context)
    private val countView = TextView(context)
    private val newView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Truncates instead of rounding: at density 2.75 this gives 44px at the sides and 22px at
        // the top and bottom.
        val pad = (16 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad / 2, pad, pad / 2)
        titleView.text = "谁看过我"
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        titleView.setTextColor(Color.parseColor("#333333"))
        countView.setTextColor(Color.parseColor("#999999"))
        newView.setTextColor(Color.parseColor("#FF3B30"))
        newView.visibility = View.GONE
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(countView)
        addView(newView)
    }

    fun updateInfo(count: Int, newCount: Int) {
        countView.text = "今日${count}人看过你"
        // The mark hides at zero, but its text is still set, so 0 leaves " +0" behind the hidden
        // view, and 3 shows " +3".
        newView.visibility = if (newCount > 0) View.VISIBLE else View.GONE
        newView.text = " +$newCount"
    }
}
