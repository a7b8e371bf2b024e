/*
 * A TextView whose end compound drawable can be swapped in code and whose compound drawables share
 * one tint colour.
 */
package com.daltavia.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

/**
 * 可在代码里设置尾部图标、并给图标着色的 TextView。
 */
class DrawableTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setDrawableEnd(drawable: Drawable?) {
        // The drawable is given its intrinsic size as bounds, because the relative setter keeps
        // whatever bounds a drawable already has. A null drawable clears the end slot.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val ds = compoundDrawablesRelative
        // Only slot 2 (end) changes; start, top and bottom are kept.
        setCompoundDrawablesRelative(ds[0], ds[1], drawable, ds[3])
    }

    fun updateDrawableTint(color: Int) {
        TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(color))
    }
}
