/*
 * Lays out a vertical screen section with a close text, two square image slots of 160dp for a
 * photo and a video cover, and a submit text. Each of the four views calls the one shared callback
 * with its own code. The image slots are public so that callers can show the chosen media in them.
 */
package com.jaltavel.mjy.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 视频认证页的内容：关闭、选照片、选视频、提交。点击回调：1 关闭，2 选照片，3 选视频，4 提交。
 * pic、video 显示所选的照片和视频封面。
 */
class BelvetiaVideoIdentificationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Null until setCallback is called, so taps made before then are ignored.
     */
    private var callback: ((Int) -> Unit)? = null

    val pic: ImageView
    val video: ImageView

    init {
        orientation = VERTICAL
        // Converts 160dp to pixels for the two image squares. The paddings and margins below are
        // raw pixels and do not scale with screen density.
        val size = (160 * resources.displayMetrics.density).toInt()
        val close = TextView(context).apply {
            text = "关闭"
            setPadding(24, 24, 24, 24)
            setOnClickListener { callback?.invoke(1) }
        }
        addView(close, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        pic = ImageView(context).apply {
            // Center crop fills the square with the chosen image and trims whatever overflows.
            scaleType = ImageView.ScaleType.CENTER_CROP
            setBackgroundColor(Color.LTGRAY)
            contentDescription = "上传照片"
            setOnClickListener { callback?.invoke(2) }
        }
        addView(pic, LayoutParams(size, size).apply { gravity = Gravity.CENTER_HORIZONTAL; topMargin = 24 })
        video = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setBackgroundColor(Color.GRAY)
            contentDescription = "上传视频"
            setOnClickListener { callback?.invoke(3) }
        }
        addView(video, LayoutParams(size, size).apply { gravity = Gravity.CENTER_HORIZONTAL; topMargin = 24 })
        val submit = TextView(context).apply {
            text = "提交"
            gravity = Gravity.CENTER
            setPadding(24, 24, 24, 24)
            setOnClickListener { callback?.invoke(4) }
        }
        addView(submit, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = 48 })
    }

    fun setCallback(callback: (Int) -> Unit) {
        this.callback = callback
    }
}
