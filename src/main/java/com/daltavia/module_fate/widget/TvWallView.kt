/*
 * Shows one TV-wall broadcast as a banner, in one of two layouts chosen per item. Callers pass
 * each item to updateInfo, which sets the shared left avatar and then hands off to loadCommon or
 * loadIntimacy. Each of those fills only its own set of views, and updateInfo shows one style
 * group and hides the other. A tap anywhere on the banner opens the popup supplied by the base
 * class, anchored below this view. A caller's coroutine can drive startCountdown separately to
 * tick a label once a second.
 */
package com.daltavia.module_fate.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils as ArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import com.daltavia.module_fate.R
import talnobex.belvetia.bcebfffc.fcafaaed.databinding.LljytcblFateViewHomeTvWallBinding as FateViewHomeTvWallBinding
import com.daltavia.module_fate.pins.bean.BelvetiaTvNotifyContentBean as TvNotifyContentBean
import belvetia.app.chat.pins.widget.BelvetiaAbsTvWallView as AbsTvWallView
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils as ImageLoaderUtils
import kotlinx.coroutines.delay

class TvWallView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbsTvWallView(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this view on first access, and init reads it, so the layout is
     * always built during construction.
     */
    private val binding: FateViewHomeTvWallBinding by lazy(LazyThreadSafetyMode.NONE) {
        FateViewHomeTvWallBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * This must stay declared above init: initializers run in source order, so moving init first
     * would pad with 0.
     */
    private val dp3 = ArmsUtils.dp2px(3)

    init {
        setPadding(paddingLeft, dp3, paddingRight, dp3)
        setBackgroundResource(R.mipmap.fate_ic_tv_wall_bg)
        // The method only exists from API 28. False stops lines growing to fit the taller metrics
        // of fallback fonts, such as emoji.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.tvSendName.setFallbackLineSpacing(false)
            binding.tvReceiveName.setFallbackLineSpacing(false)
        }
        binding.root.click {
            providePopupWindow().showAsDropDown(this@TvWallView)
        }
    }

    /**
     * The left avatar is handled the same way for both styles. A null or empty sendIcon hides it
     * and skips the image load.
     */
    fun updateInfo(bean: TvNotifyContentBean.TvInfoItem) {
        binding.ivAvatarLeft.visibility = if (bean.sendIcon.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!bean.sendIcon.isNullOrEmpty()) {
            ImageLoaderUtils.loadCircleIcon(binding.ivAvatarLeft, bean.sendIcon!!)
        }
        // Type 5 selects the intimacy layout. Every other value, including unknown ones, falls
        // back to the common layout.
        if (bean.tvType == 5) {
            loadIntimacy(bean)
            // These are set after loadIntimacy, so an image skipped there for being empty also
            // ends up hidden here.
            binding.ivAvatarRight.visibility = if (bean.rightImg.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.ivAvatarIntimacy.visibility = if (bean.middleImg.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.tvStyleCommon.gone()
            binding.tvStyleIntimacy.visible()
        } else {
            loadCommon(bean)
            binding.tvStyleIntimacy.gone()
            binding.tvStyleCommon.visible()
            // The extra avatars belong only to the intimacy style, so they are hidden here in case
            // an earlier item showed them.
            binding.ivAvatarRight.gone()
            binding.ivAvatarIntimacy.gone()
        }
    }

    private fun loadCommon(bean: TvNotifyContentBean.TvInfoItem) {
        binding.tvSendName.text = bean.sendName
        binding.tvSendContent.text = bean.sendContent
        binding.tvReceiveName.text = bean.receiveName
        binding.tvGiftName.text = bean.giftName
        binding.tvGiftIcon.visibility = if (bean.giftIcon.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!bean.giftIcon.isNullOrEmpty()) {
            ImageLoaderUtils.loadRoundIcon(
                binding.tvGiftIcon,
                bean.giftIcon!!,
                0f,
                R.mipmap.iv_bg_gift,
                0f
            )
        }
        // The subtitle is hidden when s5 is empty. Otherwise it shows s5 followed by three party
        // emoji, e.g. "abc" gives "abc🎉🎉🎉".
        binding.tvSubtitle.visibility = if (bean.s5.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!bean.s5.isNullOrEmpty()) {
            binding.tvSubtitle.text = "${bean.s5}🎉🎉🎉"
        }
    }

    private fun loadIntimacy(bean: TvNotifyContentBean.TvInfoItem) {
        binding.tvStyleIntimacy.visible()
        if (!bean.rightImg.isNullOrEmpty()) {
            ImageLoaderUtils.loadCircleIcon(binding.ivAvatarRight, bean.rightImg!!)
        }
        if (!bean.middleImg.isNullOrEmpty()) {
            ImageLoaderUtils.loadIcon(binding.ivAvatarIntimacy, bean.middleImg!!)
        }
        binding.tvStart.text = bean.sendName
        // In this layout, sendContent and giftName fill the two name slots, and each is passed
        // through the ellipsis helper instead of being set directly.
        AppUtils.setTextWithFourCharsEllipsis(binding.tvName1, bean.sendContent)
        binding.tvAnd.text = bean.receiveName
        AppUtils.setTextWithFourCharsEllipsis(binding.tvName2, bean.giftName)
        binding.tvSubtitle.text = bean.subtitle
        binding.tvSubtitle.visible()
    }

    /**
     * Touches views between delays, so the calling coroutine must run on the main thread.
     * Cancelling it stops the ticking and leaves the last number shown.
     */
    suspend fun startCountdown(count: Int) {
        // The range includes 0, so count 3 shows 3, 2, 1, 0 over four seconds before the plain
        // text. A negative count skips straight to the plain text.
        for (i in count downTo 0) {
            binding.tvCountdown.text = "我也要上电视${i}s"
            delay(1000)
        }
        binding.tvCountdown.text = "我也要上电视"
    }

}
