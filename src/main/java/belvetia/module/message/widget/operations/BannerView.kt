/*
 * A dismissible image carousel for the message screen. Construction inflates the layout, makes the
 * close icon remove this view from its parent, and creates the adapter. It then configures the
 * banner's indicator colours, lifecycle observer, adapter and circle indicator, either at once or
 * on first attach. Banner items arrive through updateBannerInfo into that same adapter. Each page
 * loads its image and, when tapped, hands the item's page, url and jumpType to the app service
 * router.
 */
package belvetia.module.message.widget.operations

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.CircleIndicator
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.app.data.bean.banner
import com.therouter.TheRouter
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import talnobex.belvetia.dddebfed.babcdcdf.databinding.LljytcblMessageViewBannerBinding as ChatroomMessageViewBannerBinding

class BannerView constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: ChatroomMessageViewBannerBinding =
        ChatroomMessageViewBannerBinding.inflate(LayoutInflater.from(context), this)
    private val imageAdapter = BelvetiaImageAdapter()

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // When the parent is not a ViewGroup, or there is no parent, the tap does nothing.
        binding.icClose.click {
            (parent as? ViewGroup)?.removeView(this)
        }
        // The banner needs a lifecycle owner, which is only found once the view is attached
        if (ViewCompat.isAttachedToWindow(this)) {
            // If no lifecycle owner is found, the banner is left unconfigured, and this path does
            // not try again.
            findViewTreeLifecycleOwner()?.let {
                binding.banner.setIndicatorNormalColor(Color.parseColor("#CCCCCC"))
                binding.banner.setIndicatorSelectedColor(Color.parseColor("#AA52F5"))
                binding.banner.addBannerLifecycleObserver(it)
                    .setAdapter(imageAdapter)
                    .setIndicator(CircleIndicator(context))
            }
        } else {
            // Setup is deferred to the first attach, since at construction time the view normally
            // has no window yet.
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Removing the listener first makes setup run on the first attach only, so a
                    // later re-attach does not register another lifecycle observer or reset the
                    // adapter.
                    v.removeOnAttachStateChangeListener(this)
                    findViewTreeLifecycleOwner()?.let {
                        binding.banner.setIndicatorNormalColor(Color.parseColor("#CCCCCC"))
                        binding.banner.setIndicatorSelectedColor(Color.parseColor("#AA52F5"))
                        binding.banner.addBannerLifecycleObserver(it)
                            .setAdapter(imageAdapter)
                            .setIndicator(CircleIndicator(context))
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                }
            })
        }
    }


    /**
     * The adapter exists from construction, so data passed here before attach is kept and shown
     * once the banner is configured.
     */
    fun updateBannerInfo(bannerInfo: List<banner>?) {
        imageAdapter.setDatas(bannerInfo)
    }

    /**
     * Starts with an empty list, so the banner has no pages until updateBannerInfo supplies data.
     */
    class BelvetiaImageAdapter :
        BannerAdapter<banner, BelvetiaImageAdapter.BannerViewHolder>(emptyList()) {
        class BannerViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

        /**
         * Looked up on the first click and reused. If the lookup returns null, page clicks are
         * silently ignored.
         */
        private val appModuleRouter by lazy(LazyThreadSafetyMode.NONE) { TheRouter.get(BelvetiaIAppService::class.java) }

        override fun onBindView(
            holder: BannerViewHolder?, data: banner?, position: Int, size: Int
        ) {
            holder?.imageView?.let { imageView ->
                data?.img?.let {
                    BelvetiaImageLoaderUtils.loadIcon(imageView, it)
                }
            }
            // The click handler captures this bound item, so a tap routes with the fields of the
            // item currently shown at this position.
            holder?.imageView?.let { imageView ->
                data?.let { bannerItem ->
                    imageView.click {
                        appModuleRouter?.handleBannerJumpPage(
                            bannerItem.page, bannerItem.url ?: "", bannerItem.jumpType
                        )
                    }
                }
            }
        }

        /**
         * Every page is a bare ImageView that fills the banner and crops its image to cover it.
         */
        override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
            val imageView = ImageView(parent.context)
            imageView.layoutParams =
                ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            return BannerViewHolder(imageView)
        }
    }
}
