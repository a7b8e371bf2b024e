/*
 * Renders a social action button, e.g. for greeting or chatting, through the ISocialActionView
 * contract. setAccost picks the title, colour and icon. The two SVGA methods toggle between the
 * animation and the static icon, so only one is visible at a time. setAccost(false, …) also stops
 * any running animation.
 */
package com.daltavia.pins_common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils as ArmsUtils
import com.daltavia.pins_common.ui9.R
import com.daltavia.pins_common.ui9.databinding.CommonSocialActionMaleViewBinding
import talnobex.belvetia.common.ui.widget.interf.BelvetiaISocialActionView as ISocialActionView

class SocialActionMaleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ISocialActionView {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        CommonSocialActionMaleViewBinding.inflate(LayoutInflater.from(context), this)
    }

    private val dp6 = ArmsUtils.dp2px(6f)

    /**
     * Resolved on first use, which happens in setAccost, not at construction.
     */
    private val mainTextColor: Int by lazy(LazyThreadSafetyMode.NONE) {
        ArmsUtils.getColor(R.color.color_FF2B4D)
    }

    private val chatTextColor: Int by lazy(LazyThreadSafetyMode.NONE) {
        ArmsUtils.getColor(R.color.color_FF7F22)
    }

    init {
        // Starts hidden so the static icon shows until showSvgaAnimation runs.
        binding.svgaView.visibility = View.INVISIBLE
    }

    override fun setAccost(accost: Boolean, sex: Int) {
        // Example: accost with sex 0 gives 拍一拍, and accost with any other sex gives 搭讪. Not
        // accosting gives 私聊 and first stops the animation. The colour and icon depend only on
        // accost.
        val title = if (accost) {
            if (sex == 0) "拍一拍" else "搭讪"
        } else {
            stopSvgaAnimation()
            "私聊"
        }
        binding.tvOperationTitle.setTextColor(if (accost) mainTextColor else chatTextColor)
        binding.tvOperationTitle.text = title
        binding.ivOperationIcon.setImageResource(
            if (accost) R.mipmap.common_hello_male_ic else R.mipmap.common_chat_ic
        )
    }

    override fun showSvgaAnimation() {
        binding.svgaView.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift while
        // the animation plays in its place.
        binding.ivOperationIcon.visibility = View.INVISIBLE
        binding.svgaView.startAnimation()
    }

    override fun stopSvgaAnimation() {
        binding.svgaView.visibility = View.INVISIBLE
        binding.ivOperationIcon.visibility = View.VISIBLE
        binding.svgaView.stopAnimation()
    }
}
