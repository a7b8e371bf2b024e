/*
 * Shows a rounded prompt with a gradient fill and border set up in init, fed by updateInfo from a
 * tips bean. The complete button passes the stored bean's jump type and URL to an app service
 * fetched through TheRouter. The close button saves today's date as a preference string and
 * detaches the view from its parent. Button taps do nothing until updateInfo has stored a non-null
 * bean.
 */
package belvetia.bcebfffc.fcafaaed.widget

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.bcebfffc.fcafaaed.R
import belvetia.feature.fate.bean.BelvetiaIndexTabTipsBean
import belvetia.common.ui.widget.round.RoundConstraintLayout

import com.blankj.utilcode.util.TimeUtils
import com.therouter.TheRouter
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.bcebfffc.fcafaaed.databinding.LljytcblFateViewCompleteInfoTasksBinding
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaMMKVUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click

import kotlin.LazyThreadSafetyMode

class BelvetiaCompleteInfoTasksViewCfecafcf constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RoundConstraintLayout(context, attrs, defStyleAttr) {
    private var infoBean: BelvetiaIndexTabTipsBean.IndexTabCompleteInfoBean? = null

    private val TAG = "BelvetiaCompleteInfoTasksViewCfecafcf"

    /**
     * Inflating with this as parent attaches the layout's views to this view on first access.
     */
    private val binding: LljytcblFateViewCompleteInfoTasksBinding by lazy(LazyThreadSafetyMode.NONE) {
        LljytcblFateViewCompleteInfoTasksBinding.inflate(LayoutInflater.from(context), this)
    }

    private val appModuleRouter by lazy(LazyThreadSafetyMode.NONE) {
        TheRouter.get(BelvetiaIAppService::class.java)
    }

    init {
        BelvetiaLogUtil.reportLog(TAG, "创建完善资料赚现金提示 View")
        delegate.setBackgroundColors(
            intArrayOf(
                BelvetiaArmsUtils.getColor(R.color.color_FFE6F3),
                BelvetiaArmsUtils.getColor(R.color.color_FFD3ED)
            )
        )
        delegate.setCornerRadius(23)
        delegate.setStrokeColor(BelvetiaArmsUtils.getColor(R.color.color_FFBDE4))
        delegate.setStrokeWidth(1)

        // Runs after the delegate styling, and its first binding access inflates the layout during
        // construction.
        initClick()
    }

    private fun initClick() {
        binding.tvBtnComplete.click {
            // The tap is ignored when no bean was set or its jump URL is null; the URL is read
            // again from infoBean, not from bean.
            infoBean?.let { bean ->
                appModuleRouter?.handleAppJumpPage(bean.getJumpType(), infoBean?.getJumpUrl() ?: return@let)
            }
        }
        binding.ivClose.click {
            // A yyyy-MM-dd string for today, or an empty string if formatting throws.
            val date = try { TimeUtils.getSafeDateFormat("yyyy-MM-dd").format(System.currentTimeMillis()) } catch (e: Exception) { "" } ?: ""
            BelvetiaMMKVUtils.putString("fate_complete_info_tips", date)
            (parent as? ViewGroup)?.removeView(this)
        }
    }

    fun updateInfo(data: BelvetiaIndexTabTipsBean.IndexTabCompleteInfoBean?) {
        // A null argument keeps the previous bean and the current views unchanged.
        data?.let {
            infoBean = it
            // An empty icon URL or description leaves the earlier image or text in place.
            if (!it.getIconUrl().isNullOrEmpty()) {
                BelvetiaImageLoaderUtils.loadIconNoBg(binding.ivIcon, it.getIconUrl())
            }
            if (!it.getDesc().isNullOrEmpty()) {
                binding.tvDesc.text = Html.fromHtml(it.getDesc())
            }

            // A null or empty button text falls back to the fixed default label.
            binding.tvBtnComplete.text = it.getBtnText().run {
                if (isNullOrEmpty()) {
                    "前往"
                } else {
                    this
                }
            }
        }
    }
}
