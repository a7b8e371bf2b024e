/*
 * Lets the user drag this container within its parent's bounds, while taps still reach its
 * children. onInterceptTouchEvent watches each gesture and starts intercepting once the finger
 * moves past the touch slop. From then on, onTouchEvent moves the view by each step's
 * raw-coordinate delta. Both handlers share downX, downY and dragging.
 */
package belvetia.bfbcdeba.deaabaab.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * A container the user can drag around inside its parent; a tap still reaches its children.
 */
class MoveView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                downY = ev.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                // With a slop of 8 px, a 10 px move on either axis turns dragging on, and the rest
                // of the gesture goes to onTouchEvent.
                if (Math.abs(ev.rawX - downX) > touchSlop || Math.abs(ev.rawY - downY) > touchSlop) {
                    dragging = true
                }
            }
        }
        return dragging
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                val parentView = parent as? View ?: return true
                // Raw screen coordinates are used because view-relative ones would shift as the
                // view itself moves.
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                // The anchor advances after every move, so each event applies only its own delta.
                downX = event.rawX
                downY = event.rawY
                // Keeps x between 0 and the parent's width minus the view's width. The upper bound
                // is floored at 0, so a view wider than its parent is pinned at 0.
                x = (x + dx).coerceIn(0f, (parentView.width - width).toFloat().coerceAtLeast(0f))
                y = (y + dy).coerceIn(0f, (parentView.height - height).toFloat().coerceAtLeast(0f))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
        }
        return true
    }
}
