/*
 * Watches every layout pass of the activity window and scrolls the ScrollView so the focused
 * EditText's bottom edge reaches the visible area's bottom.
 */
package talnobex.belvetia.common.base.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.EditText
import android.widget.ScrollView

/**
 * 软键盘弹出时把滚动布局上移，让正在输入的 EditText 不被键盘挡住。
 */
object BelvetiaKeyBordManager {

    @JvmStatic
    fun addListener(activity: Activity?, scrollView: ScrollView?, editText: EditText?) {
        // Any null argument registers nothing.
        if (activity == null || scrollView == null || editText == null) return
        val root: View = activity.window.decorView
        // One Rect is reused across every callback.
        val visible = Rect()
        root.viewTreeObserver.addOnGlobalLayoutListener {
            root.getWindowVisibleDisplayFrame(visible)
            // Height hidden below the visible frame; for example a 2000 px window with visible
            // bottom 1200 gives 800, over the 500 threshold.
            val keyboardHeight = root.height - visible.bottom
            // A covered bottom of more than a quarter of the window is taken as the keyboard.
            if (keyboardHeight > root.height / 4 && editText.hasFocus()) {
                val location = IntArray(2)
                editText.getLocationInWindow(location)
                val editBottom = location[1] + editText.height
                if (editBottom > visible.bottom) {
                    scrollView.smoothScrollBy(0, editBottom - visible.bottom)
                }
            }
        }
    }
}
