/*
 * Reports the soft keyboard height from global layout passes. The listener registers itself when
 * built, compares the visible frame's bottom with the root height, and keeps reporting until
 * release() unregisters it.
 */
package talnobex.belvetia.cacdbada.bcfbbcda.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

object KeyboardUtils {

    /**
     * Watches the window of rootView and reports the soft keyboard height (0 when hidden) each
     * time it changes.
     */
    class BelvetiaSoftKeyBoardListener(
        private val rootView: View,
        private val onHeightChanged: (Int) -> Unit
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * No measured height is ever -1, so the first pass always reports.
         */
        private var lastHeight = -1

        init {
            rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
        }

        override fun onGlobalLayout() {
            val rect = Rect()
            rootView.getWindowVisibleDisplayFrame(rect)
            val screenHeight = rootView.rootView.height
            // A gap of a fifth of the root height or less counts as 0. With a 2000 px root, a 300
            // px gap reports 0 and an 800 px gap reports 800.
            val keyboardHeight = (screenHeight - rect.bottom).let { if (it > screenHeight / 5) it else 0 }
            if (keyboardHeight != lastHeight) {
                lastHeight = keyboardHeight
                onHeightChanged(keyboardHeight)
            }
        }

        fun release() {
            rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
