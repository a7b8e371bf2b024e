/*
 * Supplies a view outline shaped as a rounded rectangle that covers the view's full width and
 * height, using the corner radius given at construction; nothing is set when the view is null.
 */
package talnobex.belvetia.chat.app.utils

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

class BelvetiaRoundViewOutlineProvider(private var radius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
        if (view != null) {
            val rect = Rect(0, 0, view.width, view.height)
            outline?.setRoundRect(rect, radius)
        }
    }
}
