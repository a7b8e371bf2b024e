/*
 * Binds a chat room list banner row from the given banner list. It sets up the Banner widget's
 * looping, indicator, rounded corners and lifecycle. It then installs an adapter whose clicks are
 * passed to the app service obtained from TheRouter. A null list leaves the widget unconfigured,
 * although the indicator is still created.
 */
package talnobex.belvetia.ffbebece.adcffbeb.holder

import androidx.lifecycle.ViewTreeLifecycleOwner

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingHolder
import belvetia.badabcfd.dbbfecad.bean.Banner
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.common.core.view.BelvetiaMyDrawableIndicator
import belvetia.ffbebece.adcffbeb.R

import com.therouter.TheRouter
import com.youth.banner.config.IndicatorConfig
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.feature.chatroom.adapter.BelvetiaChatRoomListBannerAdapter
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatRoomRoomBannerBinding

class BelvetiaChatRoomListBannerInfoViewHolder {

    /**
     * Resolved on first use without synchronisation, so only one thread, such as the UI thread,
     * should touch it; a null service makes banner clicks do nothing.
     */
    private val appModuleRouter by lazy(LazyThreadSafetyMode.NONE) {
        TheRouter.get(BelvetiaIAppService::class.java)
    }

    fun convertItem(viewBinding: LljytcblChatroomItemChatRoomRoomBannerBinding, holder: BelvetiaBaseViewBindingHolder, list: List<Banner>?) {
        //自定义图片轮播指示器，选中未选中样式
        val belvetiaMyDrawableIndicator =
            BelvetiaMyDrawableIndicator(holder.itemView.context,
                R.drawable.lljytcbl_theme_shape_dot_banner_normal,
                R.drawable.lljytcbl_theme_shape_dot_banner_selected)
        list?.let {
            viewBinding.homeBanner
                .isAutoLoop(it.size > 1)
                .setLoopTime(6 * 1000L)
                .setIndicator(belvetiaMyDrawableIndicator)
                .setBannerRound(AppUtils.dip2px(5F).toFloat())
                .setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
                .addBannerLifecycleObserver(ViewTreeLifecycleOwner.get(viewBinding.homeBanner))
            val homeBannerAdapter =
                BelvetiaChatRoomListBannerAdapter(it)
            homeBannerAdapter.setBannerClickListener { data, _ ->
                appModuleRouter?.handleBannerJumpPage(data.page, data.url ?: "", data.jumpType)
            }
            viewBinding.homeBanner.setAdapter(homeBannerAdapter)
        }
    }
}
