package zyxd.fish.live.ui.view

import android.content.Context
import android.util.AttributeSet

/**
 * Nickname of an SVIP user: like the VIP one, in a red-to-purple gradient.
 */
class TextViewVip2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : TextViewVip(context, attrs, defStyleAttr) {

    override val gradientColors: IntArray = intArrayOf(0xFFFF3B6B.toInt(), 0xFFB857F4.toInt())
}
