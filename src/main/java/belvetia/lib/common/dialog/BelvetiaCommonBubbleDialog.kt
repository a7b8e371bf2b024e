/*
 * newInstance stores the style and source in plain fields, not in arguments, so a dialog the
 * system recreates has no style and closes at once. onCreateDialog detaches the content view from
 * any parent and wraps it in a rounded, bordered frame. It then makes the window transparent, not
 * dimmed, and sized to its content. When the style has a clicked view, the window's top-left
 * position comes from that view's screen location and the bubble's measured size.
 */
package belvetia.lib.common.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment

/**
 * A small bubble pop above or below a clicked view (see BubbleConfigStyle). A touch outside
 * closes it.
 */
class BelvetiaCommonBubbleDialog : DialogFragment() {

    private var configStyle: BubbleConfigStyle? = null

    private var source: String = ""

    companion object {
        fun newInstance(configStyle: BubbleConfigStyle, source: String = ""): BelvetiaCommonBubbleDialog {
            val dialog = BelvetiaCommonBubbleDialog()
            dialog.configStyle = configStyle
            dialog.source = source
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        val style = configStyle
        val content = style?.contentView
        if (style == null || content == null) {
            // Recreated by the system without its style: nothing to show.
            dismissAllowingStateLoss()
            return dialog
        }
        (content.parent as? ViewGroup)?.removeView(content)
        val bubble = FrameLayout(requireContext())
        val density = resources.displayMetrics.density
        bubble.background = GradientDrawable().apply {
            cornerRadius = 8 * density
            setColor(style.bubbleBackgroundColor)
            // The stroke is density pixels truncated, at least 1: a density of 2.75 gives 2 px.
            setStroke(density.toInt().coerceAtLeast(1), style.bubbleBorderColor)
        }
        val padding = style.borderPadding
        bubble.setPadding(padding, padding, padding, padding)
        bubble.addView(content)
        dialog.setContentView(bubble)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val params = window.attributes
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            // TOP or START gravity makes x and y plain offsets from the screen's top-left corner.
            params.gravity = Gravity.TOP or Gravity.START
            style.clickedView?.let { anchor ->
                val location = IntArray(2)
                anchor.getLocationOnScreen(location)
                // Unspecified specs give the bubble its natural size before any layout pass.
                bubble.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                // Centres the bubble on the anchor. Example: anchor at x 100, width 80, bubble 60
                // wide and offsetX 0 give 100 + 40 - 30 = 110. The result is never smaller than
                // borderMargin.
                params.x = (location[0] + anchor.width / 2 - bubble.measuredWidth / 2 + style.offsetX)
                    .coerceAtLeast(style.borderMargin)
                // Only TOP puts the bubble above the anchor. Example: anchor y 500, bubble height
                // 120 and margin 10 give y 370. Any other value places it margin pixels below the
                // anchor's bottom.
                params.y = if (style.showPosition == Gravity.TOP) {
                    location[1] - bubble.measuredHeight - style.borderMargin
                } else {
                    location[1] + anchor.height + style.borderMargin
                }
            }
            window.attributes = params
        }
        return dialog
    }
}
