/*
 * Shows an icon, an SVGA animation view and a title in one horizontal row, where the animation and
 * the icon take turns being visible. setAccost picks the title text and colour, and in non-accost
 * mode it also stops the animation. showSvgaAnimation and stopSvgaAnimation swap the two views'
 * visibility and start or stop playback.
 */
package com.daltavia.pins_common.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.opensource.svgaplayer.SVGAImageView
import talnobex.belvetia.common.ui.widget.interf.BelvetiaISocialActionView

/**
 * 卡片上的“搭讪/拍一拍/私聊”按钮（女用户卡片样式）：图标与 svga 动画互换显示。
 */
class SocialActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), BelvetiaISocialActionView {

    private val ivOperationIcon = ImageView(context)
    private val svgaView = SVGAImageView(context)
    private val tvOperationTitle = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        addView(ivOperationIcon)
        addView(svgaView)
        addView(tvOperationTitle)
        // The animation view starts hidden, so only the icon shows until showSvgaAnimation is
        // called.
        svgaView.visibility = View.GONE
    }

    override fun setAccost(accost: Boolean, sex: Int) {
        val title = if (accost) {
            // A sex of 0 gives "拍一拍"; any other value gives "搭讪".
            if (sex == 0) "拍一拍" else "搭讪"
        } else {
            // Non-accost mode always falls back to the static icon.
            stopSvgaAnimation()
            "私聊"
        }
        // The colour depends only on accost, never on sex.
        tvOperationTitle.setTextColor(if (accost) Color.parseColor("#FF2B4D") else Color.parseColor("#FF7F22"))
        tvOperationTitle.text = title
    }

    override fun showSvgaAnimation() {
        svgaView.visibility = View.VISIBLE
        ivOperationIcon.visibility = View.GONE
        svgaView.startAnimation()
    }

    override fun stopSvgaAnimation() {
        svgaView.visibility = View.GONE
        ivOperationIcon.visibility = View.VISIBLE
        svgaView.stopAnimation()
    }
}
