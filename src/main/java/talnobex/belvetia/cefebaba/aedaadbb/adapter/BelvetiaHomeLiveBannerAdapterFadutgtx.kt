/*
 * Shows each banner bean as an image in a carousel. onCreateHolder inflates one image view per
 * page, and onBindView loads the bean's image and sets a tap handler. On tap, the handler passes
 * the bean's page, url and jumpType to the app module's router service, then calls the optional
 * click callback. The service is looked up once, on first access, which happens at the first tap.
 */
package talnobex.belvetia.cefebaba.aedaadbb.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.youth.banner.adapter.BannerAdapter

import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.app.data.bean.banner
import belvetia.cefebaba.aedaadbb.R

import com.therouter.TheRouter
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
/**
 * 首页直播推荐列表 banner 适配器
 */
class BelvetiaHomeLiveBannerAdapterFadutgtx(list: List<banner>) :
    BannerAdapter<banner, BelvetiaHomeLiveBannerAdapterFadutgtx.BannerViewHolder>(list) {

    /**
     * 日志标签
     */
    private val TAG = "BelvetiaHomeLiveBannerAdapterFadutgtx"

    /**
     * 点击监听回调
     */
    private var bannerClickListener: (() -> Unit)? = null

    /**
     * 调用 app 模块路由对象
     */
    private val appModuleRouter: BelvetiaIAppService? by lazy {
        // The type is nullable; when no service comes back, the safe call below skips the jump and
        // a tap only fires the callback.
        TheRouter.get(BelvetiaIAppService::class.java)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.lljytcbl_live_banner_home_live, parent, false)
        return BannerViewHolder(view)
    }

    /**
     * A null holder, or a holder whose image view was not found, skips the whole binding,
     * including the click handler.
     */
    override fun onBindView(holder: BannerViewHolder?, banner: banner?, position: Int, size: Int) {
        holder?.ivHomeBannerImage?.let {
            BelvetiaLogUtil.print(TAG,"当前的banner图链接1：${banner?.img}，" +
                    "当前的banner跳转链接2：${banner?.url}")
            // A null img is passed as an empty string, so the loader always gets a non-null
            // argument.
            BelvetiaImageLoaderUtils.loadIconNoBg(it, banner?.img?:"")
            it.setOnClickListener {
                banner?.let {bean->
                    /**
                     * 通过 app 模块路由跳转页面
                     */
                    appModuleRouter?.handleBannerJumpPage(bean.page, bean.url, bean.jumpType)
                }

                // Runs after the route call, and also when banner is null and no jump was made.
                bannerClickListener?.invoke()

            }
        }
    }


    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var ivHomeBannerImage: ImageView? = null
            private set

        init {
            // The cast targets a nullable type, so a layout without this id leaves the field null
            // rather than throwing.
            ivHomeBannerImage = view.findViewById(R.id.ivHomeBannerImage) as ImageView?
        }
    }
}
