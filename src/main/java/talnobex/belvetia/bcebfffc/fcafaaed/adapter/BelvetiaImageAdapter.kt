/*
 * Shows each DynamicInfo as a rounded image cell. The item's url is passed through the optional
 * app service to get the address that is loaded, the corner radius is fixed at construction, and
 * the video cover overlay is switched by the item's type.
 */
package talnobex.belvetia.bcebfffc.fcafaaed.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.app.data.bean.DynamicInfo

import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.feature.fate.databinding.FateItemFateFemaleNewUserImageBinding

/**
 * A null list reaches the base adapter as null. Otherwise the base adapter gets a new mutable
 * copy, so later changes to the caller's list do not show up here.
 */
class BelvetiaImageAdapter(private val appModuleRouter: BelvetiaIAppService?,private val radius:Float,list:List<DynamicInfo>?):
    BelvetiaBaseViewBindingAdapter<FateItemFateFemaleNewUserImageBinding, DynamicInfo>(FateItemFateFemaleNewUserImageBinding::inflate,list?.toMutableList()) {

    override fun convertItem(
        viewBinding: FateItemFateFemaleNewUserImageBinding,
        holder: RecyclerView.ViewHolder,
        itemData: DynamicInfo
    ) {
        val imageUrl: String? = appModuleRouter?.getSourceDomain(context,itemData.url)

        // When the router is null, or it returns null, an empty string is passed to the loader
        // instead of null.
        BelvetiaImageLoaderUtils.loadRoundIcon(viewBinding.ivImage,  imageUrl?:"",radius)

        // type 3 is a video, which shows the cover overlay
        viewBinding.ivVideoCover.visibility = if(itemData.type==3) View.VISIBLE else View.GONE
    }
}
