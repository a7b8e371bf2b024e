/*
 * Banner adapter for the home page that inflates one image view per banner item, loads the item's
 * img through BelvetiaImageLoaderUtils.loadRoundIcon and reports taps with the item and its
 * position to the listener set by setBannerClickListener.
 */
package talnobex.belvetia.bcebfffc.fcafaaed.pins.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.youth.banner.adapter.BannerAdapter

import belvetia.feature.fate.pins.R
import belvetia.app.data.bean.banner

import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils

/**
 * 首页Banner适配器
 */
class FateHomeBannerAdapter(bannerData: List<banner>) : BannerAdapter<banner, FateHomeBannerAdapter.BannerViewHolder>(bannerData) {

    private var bannerClickListener: ((banner, Int) -> Unit)? = null

    /**
     * 设置Banner点击监听
     */
    fun setBannerClickListener(bannerClickListener: ((banner, Int) -> Unit)?) {
        this.bannerClickListener = bannerClickListener
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.lljytcbl_fate_item_home_banner_view,
            parent,
            false
        )
        return BannerViewHolder(view)
    }


    override fun onBindView(holder: BannerViewHolder, data: banner, position: Int, size: Int) {
        val ivBanner = holder.ivBanner
        // A null img is passed on as an empty string rather than skipped.
        BelvetiaImageLoaderUtils.loadRoundIcon(ivBanner, data.img ?: "")
        // 设置点击事件
        ivBanner.setOnClickListener {
            // The listener is read when tapped, so it may be set after binding; position is the
            // value the banner library passed to onBindView.
            bannerClickListener?.invoke(data, position)
        }
    }

    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivBanner: ImageView = view.findViewById(R.id.ivBanner)
    }
}
