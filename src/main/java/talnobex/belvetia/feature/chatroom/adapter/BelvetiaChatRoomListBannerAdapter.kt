/*
 * Supplies pages for a youth Banner carousel. Each page inflates a layout holding one image view.
 * Binding loads the banner's image with rounded corners and sets a click handler that first calls
 * the optional callback with the banner and its position, then reports the click to Sensors
 * analytics.
 */
package talnobex.belvetia.feature.chatroom.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.youth.banner.adapter.BannerAdapter

import belvetia.badabcfd.dbbfecad.bean.Banner
import belvetia.feature.chatroom.R

import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils

class BelvetiaChatRoomListBannerAdapter(bannerData: List<Banner>) :
    BannerAdapter<Banner, BelvetiaChatRoomListBannerAdapter.BannerViewHolder>(bannerData) {

    /**
     * The callback is read at click time, so it can be set or replaced after pages are bound.
     * While it is null, clicks are only tracked.
     */
    private var bannerClickListener: ((Banner, Int) -> Unit)? = null

    fun setBannerClickListener(bannerClickListener: ((Banner, Int) -> Unit)?) {
        this.bannerClickListener = bannerClickListener
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.lljytcbl_chatroom_list_banner_view, parent, false)
        return BannerViewHolder(view)
    }

    override fun onBindView(holder: BannerViewHolder, data: Banner, position: Int, size: Int) {
        holder.ivBanner.run {
            BelvetiaImageLoaderUtils.loadRoundIcon(this, data.img.orEmpty())
            // A new listener is set on each bind so it captures this page's data and position
            // rather than whatever the recycled view showed before.
            setOnClickListener {
                bannerClickListener?.invoke(data, position)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivBanner: ImageView = view.findViewById(R.id.ivBanner)
    }
}
