/*
 * Shows banner items in a carousel, starting from an empty list. Each item inflates a layout
 * holding one image and loads the item's img URL into it as a rounded icon. Taps go to the
 * listener set through setBannerClickListener.
 */
package talnobex.belvetia.bdfbdbsx.eeddeddj.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.youth.banner.adapter.BannerAdapter

import belvetia.bdfbdbsx.eeddeddj.R
import belvetia.app.data.bean.banner

import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
/**
 *轮播图
 */
class BelvetiaRechargeBannerAdapter :
    BannerAdapter<banner, BelvetiaRechargeBannerAdapter.BannerViewHolder>(
        emptyList()
    ) {

    private var bannerClickListener: ((banner, position: Int) -> Unit)? = null

    fun setBannerClickListener(bannerClickListener: ((banner, position: Int) -> Unit)?) {
        this.bannerClickListener = bannerClickListener
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.lljytcbl_riches_item_banner_view, parent, false)
        return BannerViewHolder(view)
    }

    override fun onBindView(holder: BannerViewHolder, data: banner, position: Int, size: Int) {
        val ivBanner = holder.ivBanner
        // A null img is passed on as an empty string, not skipped.
        BelvetiaImageLoaderUtils.loadRoundIcon(ivBanner, data.img.orEmpty())
        // The listener field is read when the tap happens, so a listener set after binding still
        // gets the tap; with none set, taps do nothing.
        ivBanner.setOnClickListener {
            bannerClickListener?.invoke(data, position)
        }
    }

    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivBanner: ImageView = view.findViewById(R.id.ivBanner)
    }
}
