package talnobex.com.zysj.mjy.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import belvetia.app.data.bean.banner
import belvetia.bfbcdeba.deaabaab.callback.Callback
import com.youth.banner.adapter.BannerAdapter
import org.greenrobot.eventbus.EventBus
import talnobex.belvetia.app.common.event.EventBannerJumpPage
import talnobex.belvetia.chat.app.utils.GlideUtilNew

/**
 * Picture banners of the home pages (dynamics, live, family plaza, recharge, daily reward):
 * each item's picture; a tap opens the item's page (EventBannerJumpPage) and tells the click
 * listener. [source] says which page shows it.
 */
class BelvetiaHomeBannerAdapter(list: List<*>?, private val source: Int) :
    BannerAdapter<Any?, BelvetiaHomeBannerAdapter.Holder>(list?.toList() ?: emptyList()) {

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    private var bannerClickListener: Callback? = null

    fun setBannerClickListener(listener: Callback?) {
        bannerClickListener = listener
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): Holder {
        val image = ImageView(parent.context)
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        return Holder(image)
    }

    override fun onBindView(holder: Holder, data: Any?, position: Int, size: Int) {
        val item = data as? banner
        GlideUtilNew.load(holder.image, item?.img ?: "")
        holder.image.setOnClickListener {
            if (item != null) EventBus.getDefault().post(EventBannerJumpPage(item))
            bannerClickListener?.callback()
        }
    }
}
