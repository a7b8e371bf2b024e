package talnobex.com.zysj.mjy.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Tells when the soft keyboard shows or hides, from the change of the window's visible height.
 */
class BelvetiaSoftKeyBoardListener(activity: Activity) {
    private val rootView: View = activity.window.decorView
    private var rootViewVisibleHeight = 0
    private var listener: OnSoftKeyBoardChangeListener? = null

    interface OnSoftKeyBoardChangeListener {
        fun keyBoardShow(height: Int)
        fun keyBoardHide(height: Int)
    }

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            rootView.getWindowVisibleDisplayFrame(r)
            val visibleHeight = r.height()
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight
                return@OnGlobalLayoutListener
            }
            if (rootViewVisibleHeight == visibleHeight) return@OnGlobalLayoutListener
            // A drop of more than 200 px is the keyboard coming up, a rise of as much its going.
            if (rootViewVisibleHeight - visibleHeight > 200) {
                listener?.keyBoardShow(rootViewVisibleHeight - visibleHeight)
                rootViewVisibleHeight = visibleHeight
            } else if (visibleHeight - rootViewVisibleHeight > 200) {
                listener?.keyBoardHide(visibleHeight - rootViewVisibleHeight)
                rootViewVisibleHeight = visibleHeight
            }
        })
    }

    companion object {
        @JvmStatic
        fun setListener(activity: Activity, listener: OnSoftKeyBoardChangeListener) {
            BelvetiaSoftKeyBoardListener(activity).listener = listener
        }
    }
}
