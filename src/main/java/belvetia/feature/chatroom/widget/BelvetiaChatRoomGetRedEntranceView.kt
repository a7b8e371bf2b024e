/*
 * A round red "抢红包" button with a small amber count badge, both built in code inside a
 * FrameLayout. The button is a 48 dp oval centred in the frame, and the badge is pinned to the
 * top-end corner and drawn over it. Callers use three methods: one shows or hides the whole
 * entrance, one sets a tap listener on the button only, and one feeds the badge its count.
 */
package belvetia.feature.chatroom.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/**
 * The "grab red envelopes" entrance of the room list: a red round button with the number of rooms
 * holding unopened envelopes as a badge (hidden at 0).
 */
class BelvetiaChatRoomGetRedEntranceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Multiplies dp values into pixels; on a density of 3, the 48 dp button becomes 144 px and the
     * 16 dp badge height becomes 48 px.
     */
    private val density = resources.displayMetrics.density

    private val entranceView = TextView(context).apply {
        text = "抢红包"
        setTextColor(Color.WHITE)
        textSize = 11f
        gravity = Gravity.CENTER
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor("#FF4D4F"))
        }
    }

    private val countView = TextView(context).apply {
        setTextColor(Color.WHITE)
        textSize = 10f
        gravity = Gravity.CENTER
        // With a 16 dp height and an 8 dp corner radius, a one-digit badge stays a circle, while
        // "99+" stretches it into a pill.
        minWidth = (16 * density).toInt()
        background = GradientDrawable().apply {
            cornerRadius = 8 * density
            setColor(Color.parseColor("#FFB300"))
        }
        visibility = View.GONE
    }

    init {
        val size = (48 * density).toInt()
        addView(entranceView, LayoutParams(size, size, Gravity.CENTER))
        // Added after the button, so the badge is drawn on top of it.
        addView(countView, LayoutParams(LayoutParams.WRAP_CONTENT, (16 * density).toInt(), Gravity.TOP or Gravity.END))
    }

    fun setRedEntranceVisible(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setOnRedEntranceClickListener(listener: (View) -> Unit) {
        entranceView.setOnClickListener { listener(it) }
    }

    /**
     * The text is set even when the badge ends up hidden. A count of 150 shows "99+", 7 shows "7",
     * and any count of 0 or below hides the badge.
     */
    fun updateUnReadCount(count: Int) {
        countView.text = if (count > 99) "99+" else count.toString()
        countView.visibility = if (count > 0) View.VISIBLE else View.GONE
    }
}
