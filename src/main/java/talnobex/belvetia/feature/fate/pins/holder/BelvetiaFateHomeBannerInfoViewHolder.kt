/*
 * Sets up a banner carousel inside a list item: it builds a dot indicator, configures looping,
 * corner rounding, indicator position and lifecycle binding on the banner view, then attaches an
 * adapter whose clicks go to the app service's jump handler. The router service is looked up
 * lazily and reused by every click on this holder. A null list leaves the banner unconfigured.
 */
package talnobex.belvetia.feature.fate.pins.holder

import androidx.lifecycle.ViewTreeLifecycleOwner
import com.therouter.TheRouter
import com.youth.banner.config.IndicatorConfig
import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingHolder
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.app.data.bean.banner
import belvetia.common.core.view.BelvetiaMyDrawableIndicator
import belvetia.feature.fate.pins.R
import talnobex.belvetia.bcebfffc.fcafaaed.pins.adapter.FateHomeBannerAdapter
import talnobex.belvetia.fate.main.pins.databinding.FateItemFateUserBannerBinding
import talnobex.belvetia.chat.app.utils.AppUtils
import kotlin.LazyThreadSafetyMode

/**
 * desc: 交友首页banner UI绑定
 */
class BelvetiaFateHomeBannerInfoViewHolder {

    /**
     * Looked up on first click only; the NONE mode skips locking, so access should stay on one
     * thread, and the result may be null, hence the safe call below.
     */
    private val appModuleRouter by lazy(LazyThreadSafetyMode.NONE) {
        TheRouter.get(BelvetiaIAppService::class.java)
    }

    fun convertItem(
        viewBinding: FateItemFateUserBannerBinding,
        holder: BelvetiaBaseViewBindingHolder,
        list: MutableList<banner>?
    ) {
        //创建指示器
        val indicator = BelvetiaMyDrawableIndicator(
            holder.itemView.context,
            R.drawable.theme_shape_dot_banner_normal,
            R.drawable.theme_shape_dot_banner_selected
        )
        list?.let {
            viewBinding.homeBanner.apply {
                //正常设置属性
                isAutoLoop(list.size > 1)//是否自动播放
                // Interval in milliseconds, so 6000 means a slide every six seconds.
                setLoopTime(6000)//自动轮播时间
                setIndicator(indicator)//设置指示器
                // A 5 dp radius converted to pixels for the current screen density.
                setBannerRound(AppUtils.dip2px(5f).toFloat())
                setIndicatorGravity(IndicatorConfig.Direction.RIGHT)//指示器方位
                // Binds autoplay to the lifecycle owner found through the view tree.
                addBannerLifecycleObserver(ViewTreeLifecycleOwner.get(viewBinding.homeBanner))
                val adapter = FateHomeBannerAdapter(list)
                // The position argument goes unused, and a null url is sent as an empty string.
                adapter.setBannerClickListener { data, position ->
                    appModuleRouter?.handleBannerJumpPage(
                        data.page,
                        data.url ?: "",
                        data.jumpType
                    )
                }
                setAdapter(adapter)
            }
        }
    }
}
