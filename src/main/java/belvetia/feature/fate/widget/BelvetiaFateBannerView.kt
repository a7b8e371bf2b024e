/*
 * An auto-playing image banner that shows banner beans and routes a tapped image to its target
 * page. Its setup needs a lifecycle owner from the view tree, which only exists after attach. So
 * the constructor either runs setup at once or waits for the first attach. That setup binds the
 * lifecycle observer, the shared `ImageAdapter` and a circle indicator with fixed grey and purple
 * dot colours. `updateBannerInfo` pushes a new list into that same adapter instance, whether or
 * not setup has run yet.
 */
package belvetia.feature.fate.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.CircleIndicator
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService as IAppService
import belvetia.app.data.bean.banner
import com.therouter.TheRouter
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils as ImageLoaderUtils
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil as LogUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click

class BelvetiaFateBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Banner<banner, BelvetiaFateBannerView.ImageAdapter>(context, attrs, defStyleAttr) {
    private val TAG = "BelvetiaFateBannerView"

    /**
     * The adapter starts with an empty list and is owned by this view. Data given through
     * `updateBannerInfo` before attach is held here until the adapter is bound to the banner.
     */
    private val adapter = ImageAdapter()

    /**
     * Each page is a full-size, centre-cropped ImageView built in code, with no layout inflation.
     */
    class ImageAdapter: BannerAdapter<banner, ImageAdapter.BannerViewHolder>(emptyList()){
        // Each adapter instance resolves the router service once, lazily.
        private val appModuleRouter by lazy { TheRouter.get(IAppService::class.java) }

        class BannerViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
            val imageView = ImageView(parent.context)
            imageView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            return BannerViewHolder(imageView)
        }
        // A null `img` leaves the image view as it is. A click listener is set only when the bean
        // itself is non-null.
        override fun onBindView(holder: BannerViewHolder?,data: banner?, position: Int,size: Int) {
            holder?.imageView?.let { imageView ->
                data?.img?.let { ImageLoaderUtils.loadIcon(imageView, it) }
            }
            if (data != null) {
                holder?.imageView?.click {
                   // A missing `url` is passed as an empty string. `page` and `jumpType` go
                   // through unchanged.
                   appModuleRouter?.handleBannerJumpPage(data.page, data.url ?: "",data.jumpType)
                }
            }
        }

    }

    init {
        LogUtil.reportLog(TAG,"创建 Banner View")
        // During construction the view is normally not attached yet, so the listener branch is the
        // usual path.
        if(ViewCompat.isAttachedToWindow(this)){
            findViewTreeLifecycleOwner()?.let {
                setIndicatorNormalColor(Color.parseColor("#CCCCCC"))
                setIndicatorSelectedColor(Color.parseColor("#AA52F5"))
                addBannerLifecycleObserver(it)
                    .setAdapter(adapter)
                    .setIndicator(CircleIndicator(context))
            }
        } else {
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    // Unregistering first makes setup run at most once, even if the view is
                    // detached and attached again.
                    removeOnAttachStateChangeListener(this)
                    // If no lifecycle owner is found at first attach, setup is skipped. Because
                    // the listener was already removed, it is not retried.
                    findViewTreeLifecycleOwner()?.let {
                        setIndicatorNormalColor(Color.parseColor("#CCCCCC"))
                        setIndicatorSelectedColor(Color.parseColor("#AA52F5"))
                        addBannerLifecycleObserver(it)
                            .setAdapter(adapter)
                            .setIndicator(CircleIndicator(context))
                    }
                }

                override fun onViewDetachedFromWindow(view: View) {

                }
            })
        }
    }

    /**
     * The list replaces the adapter's data. Because the same adapter is bound at setup, this may
     * be called before or after attach.
     */
    fun updateBannerInfo(bannerList:MutableList<banner>?){
        adapter.setDatas(bannerList)
    }

}
