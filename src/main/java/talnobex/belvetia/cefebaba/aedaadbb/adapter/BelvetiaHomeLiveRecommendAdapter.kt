/*
 * Adapter for the home live recommendations with two view types. Type 0 is a room card showing
 * cover, tag, level, name, city and hot count. Type 1 embeds a banner carousel built from the
 * item's banners list. The init block maps each type to its layout, createViewBindingHolder
 * inflates the matching binding, and convertItem casts the binding back by the same type, so these
 * three places must stay in step.
 */
package talnobex.belvetia.cefebaba.aedaadbb.adapter

import android.view.View
import android.view.ViewGroup

import com.youth.banner.config.IndicatorConfig

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingHolder
import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingMultiAdapter
import belvetia.common.core.view.BelvetiaMyDrawableIndicator
import belvetia.cefebaba.aedaadbb.R
import belvetia.feature.live.bean.BelvetiaGetLiveRoomListBean

import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.bfbcdeba.deaabaab.extras.dp2px
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.cefebaba.aedaadbb.databinding.LljytcblLiveItemHomeLiveRecommendBannerBinding
import talnobex.belvetia.cefebaba.aedaadbb.databinding.LljytcblLiveItemHomeLiveRecommendBinding

/**
 * 首页推荐直播列表适配器
 */
class BelvetiaHomeLiveRecommendAdapter :
    BelvetiaBaseViewBindingMultiAdapter<BelvetiaGetLiveRoomListBean.LiveRoom>() {
    /**
     * Computed once per adapter and used as the cover's corner radius.
     */
    private val dp10 = dp2px(10F)

    init {
        addChildClickViewIds(R.id.clItemHomeLiveRecommend)
        addItemType(0, R.layout.lljytcbl_live_item_home_live_recommend)
        addItemType(1, R.layout.lljytcbl_live_item_home_live_recommend_banner)
    }

    override fun createViewBindingHolder(parent: ViewGroup, viewType: Int): BelvetiaBaseViewBindingHolder {
        // Any viewType other than 0 gets the banner binding, matching the else branch in
        // convertItem.
        return if (viewType == 0) {
            inflaterViewBinding(LljytcblLiveItemHomeLiveRecommendBinding::inflate, parent)
        } else {
            inflaterViewBinding(LljytcblLiveItemHomeLiveRecommendBannerBinding::inflate, parent)
        }
    }

    override fun convertItem(
        viewType: Int,
        viewBindingHolder: BelvetiaBaseViewBindingHolder,
        item: BelvetiaGetLiveRoomListBean.LiveRoom
    ) {
        // The cast must agree with the binding chosen in createViewBindingHolder, or it throws
        // ClassCastException.
        if (viewType == 0) {
            (viewBindingHolder.viewBinding as LljytcblLiveItemHomeLiveRecommendBinding).let {
                BelvetiaImageLoaderUtils.loadRoundIcon(
                    it.ivImage, item.image ?: "", dp10, R.mipmap.lljytcbl_default_girl_icon
                )
                // Both branches set visibility because recycled views would otherwise keep the
                // previous item's tag state.
                if (item.tag.isNullOrEmpty()) {
                    it.ivTag.visibility = View.GONE
                } else {
                    it.ivTag.visibility = View.VISIBLE
                    GlideUtilNew.load(it.ivTag, item.tag)
                }
                // A level of 0 or below hides both views; for example, level 3 shows the icon and
                // the text "3".
                if (item.level > 0) {
                    // 有等级时同时显示等级 icon 和等级文字
                    it.ivLevelImg.visibility = View.VISIBLE
                    it.tvLevel.visibility = View.VISIBLE
                    BelvetiaImageLoaderUtils.loadIcon(it.ivLevelImg, item.levelIcon ?: "")
                    it.tvLevel.text = "${item.level}"
                } else {
                    // 没有等级时不显示等级
                    it.ivLevelImg.visibility = View.GONE
                    it.tvLevel.visibility = View.GONE
                }


                it.tvName.text = item.name
                it.tvCity.text = item.city
                it.tvHotNum.text = "${item.hotNum}"
            }
        } else {
            (viewBindingHolder.viewBinding as LljytcblLiveItemHomeLiveRecommendBannerBinding).let {
                // Every bind builds a new adapter and indicator, and a null banners list becomes
                // an empty one.
                val myAdapter =
                    BelvetiaHomeLiveBannerAdapterFadutgtx(item.banners.orEmpty())

                val indicator = BelvetiaMyDrawableIndicator(
                    context,
                    R.drawable.lljytcbl_theme_shape_dot_banner_normal,
                    R.drawable.lljytcbl_theme_shape_dot_banner_selected
                )


                //使用代码方式设置Banner
                it.banner
                    .setIndicator(indicator)
                    .isAutoLoop(true)
                    .setBannerRound(dp2px(5f).toFloat())
                    .setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
                    .setAdapter(myAdapter)
                // Called after the indicator, looping, corner radius and adapter are configured,
                // so auto-looping starts with the full setup.
                it.banner.start()

            }
        }

    }
}
