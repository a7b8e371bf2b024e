/*
 * Base adapter for HomeTopInfo menu items that takes its view binding factory from the constructor
 * and gives subclasses handleItemMenuData to fill one item's views. That method sets the title and
 * subtitle, shows an SVGA animation or a static image depending on the source, loads the
 * background and wires clicks to the listener set through setOnItemMenuClickLister; a null item
 * hides the menu view instead.
 */
package talnobex.belvetia.bcebfffc.fcafaaed.pins.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding

import com.opensource.svgaplayer.SVGAImageView

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter
import belvetia.app.data.bean.HomeTopInfo

import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.GlideUtilNew

abstract class BelvetiaAbsFateHomeTopMenuAdapter<VB : ViewBinding>(private val inflaterBinding: (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> VB) : BelvetiaBaseViewBindingAdapter<VB, HomeTopInfo>(
    inflaterBinding,
) {

    private var onItemMenuClickLister: ((HomeTopInfo) -> Unit)? = null

    fun setOnItemMenuClickLister(onItemMenuClickLister: ((HomeTopInfo) -> Unit)?) {
        this.onItemMenuClickLister = onItemMenuClickLister
    }

    /**
     * 处理item 数据
     */
    protected fun handleItemMenuData(topInfo: HomeTopInfo?, colMenu: View, ivMenuBg: ImageView, tvMenuName: TextView?, tvMenuDesc: TextView?, ivMenu: ImageView?, acgMenu: SVGAImageView?) {
        topInfo?.let { data ->
            tvMenuName?.text = data.title
            tvMenuDesc?.text = data.subtitle


            val image = data.source ?: ""
            // Any source containing "svga", e.g. ".../menu.svga", shows acgMenu and plays it;
            // otherwise the image goes to ivMenu, whose visibility is left as it was.
            val isSvga = image.contains("svga")
            acgMenu?.isVisible = isSvga
            if (isSvga) {
                acgMenu?.let {
                    AppUtils.playGiftAnimation(context, it, image)
                }
            } else {
                ivMenu?.let {
                    GlideUtilNew.loadNoBg(it, image)
                }
            }
            GlideUtilNew.loadNoBg(ivMenuBg, data.bgImage)
            colMenu.isVisible = true
            colMenu.setOnClickListener {
                // The listener is read at click time, so one set after binding still receives the
                // item.
                onItemMenuClickLister?.invoke(data)
            }
        } ?: run {
            colMenu.isGone = true
        }

    }
}
