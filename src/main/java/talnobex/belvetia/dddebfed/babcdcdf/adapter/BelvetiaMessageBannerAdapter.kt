/*
 * Binds banner items into a banner carousel and wires a click on each image. Items with
 * bannerTaskInfo are task banners: they load from taskData.a and route the click by taskData.b to
 * the app service or to the first-chat callback. Other items load img and pass page, url and
 * jumpType to handleBannerJumpPage.
 */
package talnobex.belvetia.dddebfed.babcdcdf.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.youth.banner.adapter.BannerAdapter

import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.app.data.bean.banner
import belvetia.dddebfed.babcdcdf.R

import com.therouter.TheRouter
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click

import kotlin.LazyThreadSafetyMode

/**
 * 消息 Banner 适配器
 */
class BelvetiaMessageBannerAdapter(data: List<banner>? = null) : BannerAdapter<banner, BelvetiaMessageBannerAdapter.BannerViewHolder>(data) {

    private var onStartFirstChatClickListener: (() -> Unit)? = null
    /**
     * Looked up from TheRouter on first use and kept. The type is nullable, so every navigation is
     * skipped when no service is returned. NONE means the first access takes no lock.
     */
    private val appModuleRouter: BelvetiaIAppService? by lazy(LazyThreadSafetyMode.NONE) {
        TheRouter.get(BelvetiaIAppService::class.java)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.lljytcbl_message_item_banner_view, parent, false)
        return BannerViewHolder(view)
    }

    override fun onBindView(holder: BannerViewHolder, data: banner, position: Int, size: Int) {
        val taskData = data.bannerTaskInfo
        if (taskData != null) {
            // ivBanner is null when the layout lacks that id, and then both image loading and
            // click setup are skipped.
            holder.ivBanner?.apply {
                val url = taskData.a
                if (url != null) {
                    BelvetiaImageLoaderUtils.loadRoundIcon(this, url, BelvetiaArmsUtils.dp2px(8f))
                }
                // task type decides the target of the click
                click {
                    // Only the values 7, 15 and 3 do anything; any other value makes the click a
                    // no-op.
                    when (taskData.b) {
                        7 -> appModuleRouter?.startEditMyInfoActivity(holder.itemView.context)
                        15 -> appModuleRouter?.startRealPersonVerifyActivity(holder.itemView.context)
                        // The field is read at click time, so a listener set after binding still
                        // takes effect.
                        3 -> onStartFirstChatClickListener?.invoke()
                    }
                }
            }
        } else {
            holder.ivBanner?.apply {
                val img = data.img
                if (img != null) {
                    BelvetiaImageLoaderUtils.loadRoundIcon(this, img, BelvetiaArmsUtils.dp2px(8f))
                }
                click {
                    // A null url is sent as an empty string.
                    appModuleRouter?.handleBannerJumpPage(data.page, data.url ?: "", data.jumpType)
                }
            }
        }

    }

    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivBanner: ImageView? = view.findViewById<ImageView>(R.id.ivBanner)
    }

    /**
     * Returns the adapter so the call can be chained after construction.
     */
    fun setOnStartFirstChatClickListener(onStartFirstChatClickListener: (() -> Unit)?): BelvetiaMessageBannerAdapter {
        this.onStartFirstChatClickListener = onStartFirstChatClickListener
        return this
    }

}
