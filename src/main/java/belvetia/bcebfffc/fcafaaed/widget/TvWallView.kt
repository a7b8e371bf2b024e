/*
 * Shows one TV wall notification in either a common gift layout or an intimacy layout, and runs a
 * per-second countdown label. updateInfo picks the layout from tvType, hides images that are
 * absent, and hands text filling to loadCommon or loadIntimacy. startCountdown suspends between
 * ticks, so it must run in a coroutine. Clicking the root opens the popup from providePopupWindow,
 * anchored below this view.
 */
package belvetia.bcebfffc.fcafaaed.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import belvetia.bcebfffc.fcafaaed.R
import com.daltavia.module_fate.pins.bean.BelvetiaTvNotifyContentBean
import belvetia.app.chat.pins.widget.BelvetiaAbsTvWallView
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.bcebfffc.fcafaaed.databinding.LljytcblFateViewHomeTvWallBinding
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click

import kotlinx.coroutines.delay

/**
 * Description: 电视墙的View
 */
class TvWallView constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BelvetiaAbsTvWallView(context, attrs, defStyleAttr) {

    /**
     * Inflates the layout with attachToRoot true, so the content is added as a child of this view.
     */
    private val binding =
        LljytcblFateViewHomeTvWallBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val padding = BelvetiaArmsUtils.dp2px(14)
        // Only the top padding becomes 14dp. The left, right and bottom padding are kept as they
        // were.
        setPadding(paddingLeft, padding, paddingRight, paddingBottom)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28, turning off fallback line spacing stops glyphs from fallback fonts
            // making the name lines taller.
            binding.tvSendName.isFallbackLineSpacing = false
            binding.tvReceiveName.isFallbackLineSpacing = false
        }

        //点击显示弹窗
        binding.root.click {
            // A popup is requested on every click, not cached here.
            val mPopWindow = providePopupWindow()
            mPopWindow.showAsDropDown(this)
        }
    }

    fun updateInfo(bean: BelvetiaTvNotifyContentBean.TvInfoItem) {
        //左侧头像
        binding.ivAvatarLeft.visibility =
            if (bean.sendIcon.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The image loads only for a non-empty value, matching the visibility check above, so both
        // null and "" hide the avatar.
        bean.sendIcon?.takeIf { it.isNotEmpty() }?.let {
            BelvetiaImageLoaderUtils.loadCircleIcon(binding.ivAvatarLeft, it)
        }

        //type=5是亲密度电视墙
        if (bean.tvType == 5) {
            loadIntimacy(bean)
            // Visibility is set after loadIntimacy, which loads the right and middle images only
            // when they are non-empty.
            binding.ivAvatarRight.visibility = if (bean.rightImg.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.ivAvatarIntimacy.visibility = if (bean.middleImg.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.tvStyleCommon.gone()
            binding.tvStyleIntimacy.visible()
        } else {
            loadCommon(bean)
            binding.tvStyleIntimacy.gone()
            binding.tvStyleCommon.visible()
            // The common style always hides the right and intimacy images, whatever the bean
            // holds.
            binding.ivAvatarRight.gone()
            binding.ivAvatarIntimacy.gone()
        }
    }

    /**
     * 普通电视墙
     */
    private fun loadCommon(bean: BelvetiaTvNotifyContentBean.TvInfoItem) {
        binding.tvSendName.text = bean.sendName
        binding.tvSendContent.text = bean.sendContent
        binding.tvReceiveName.text = bean.receiveName
        binding.tvGiftName.text = bean.giftName

        //礼物图标
        binding.tvGiftIcon.visibility =
            if (bean.giftIcon.isNullOrEmpty()) View.GONE else View.VISIBLE
        bean.giftIcon?.takeIf { it.isNotEmpty() }?.let {
            BelvetiaImageLoaderUtils.loadRoundIcon(
                binding.tvGiftIcon, it, 0f, R.mipmap.lljytcbl_iv_bg_gift
            )
        }
        //副标题
        binding.tvSubtitle.visibility =
            if (bean.s5.isNullOrEmpty()) View.GONE else View.VISIBLE
        bean.s5?.takeIf { it.isNotEmpty() }?.let {
            // Appends three party emoji, e.g. s5 "Congrats" shows "Congrats🎉🎉🎉".
            binding.tvSubtitle.text = bean.s5 + "🎉🎉🎉"
        }

    }

    /**
     * 亲密度电视墙
     */
    private fun loadIntimacy(bean: BelvetiaTvNotifyContentBean.TvInfoItem) {
        binding.tvStyleIntimacy.visible()
        //右侧头像
        bean.rightImg?.takeIf { it.isNotEmpty() }?.let {
            BelvetiaImageLoaderUtils.loadCircleIcon(binding.ivAvatarRight, it)
        }
        //中间亲密度图标
        bean.middleImg?.takeIf { it.isNotEmpty() }?.let {
            BelvetiaImageLoaderUtils.loadIcon(binding.ivAvatarIntimacy, it)
        }

        binding.tvStart.text = bean.sendName
        AppUtils.setTextWithFourCharsEllipsis(binding.tvName1, bean.sendContent)
        binding.tvAnd.text = bean.receiveName
        AppUtils.setTextWithFourCharsEllipsis(binding.tvName2, bean.giftName)
        // The intimacy style reads subtitle, not s5, and shows the view even when the text is null
        // or empty.
        binding.tvSubtitle.text = bean.subtitle
        binding.tvSubtitle.visible()
    }

    /**
     * 倒计时
     */
    suspend fun startCountdown(count: Int) {
        (count downTo 0).forEach {
            // The range includes 0, so count 3 shows 3s, 2s, 1s, 0s over about four seconds before
            // the plain label. If the coroutine is cancelled during delay, the last number stays
            // on screen.
            binding.tvCountdown.text = "我也要上电视$it" + "s"
            delay(1000)
        }
        binding.tvCountdown.text = "我也要上电视"
    }
}
