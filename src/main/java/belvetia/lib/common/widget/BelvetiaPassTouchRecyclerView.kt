/*
 * Both touch methods return false, so this list neither intercepts nor consumes gestures. Its
 * parent handles them instead, and the list itself is not scrolled by touch.
 */
package belvetia.lib.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

/**
 * 穿透事件recycleview，防止滑动页面
 */
class BelvetiaPassTouchRecyclerView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?) :
    RecyclerView(context, attributeSet) {
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        return false
    }
}
