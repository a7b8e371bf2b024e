/*
 * Multi-type list adapter for BelvetiaFateFamilyBean rows: view type 0 is a hot family item and
 * view type 2 is a banner item. createViewBindingHolder inflates the binding that matches the view
 * type, and convertItem casts it back and hands the filling to one of two lazily built helper
 * holders. One helper instance is shared by all rows of its type. Taps on familyHotJoin are
 * reported as child clicks, and any other view type throws.
 */
package talnobex.belvetia.fate.home.adapter

import android.view.ViewGroup

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingHolder
import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingMultiAdapter
import belvetia.fate.home.R
import belvetia.module.fate.pins.bean.BelvetiaFateFamilyBean

import talnobex.belvetia.feature.fate.databinding.FateItemFamilyHotBinding as LljytcblFateItemFamilyHotBinding
import talnobex.belvetia.module.fate.holder.BelvetiaFateHomeFamilyInfoViewHolder
import talnobex.belvetia.fate.main.pins.databinding.FateItemFateUserBannerBinding as LljytcblFateItemFateUserBannerBinding
import talnobex.belvetia.feature.fate.pins.holder.BelvetiaFateHomeBannerInfoViewHolder

class BelvetiaFateHomeFamilyAdapter :
    BelvetiaBaseViewBindingMultiAdapter<BelvetiaFateFamilyBean>() {

    /**
     * Built on first use with no locking, so it must only be reached from one thread, which
     * adapter callbacks on the UI thread satisfy.
     */
    private val familyInfoViewHolder by lazy(LazyThreadSafetyMode.NONE) {
        BelvetiaFateHomeFamilyInfoViewHolder()
    }

    private val bannerInfoViewHolder by lazy(LazyThreadSafetyMode.NONE) {
        BelvetiaFateHomeBannerInfoViewHolder()
    }

    init {

        // view type 0: family item, view type 2: banner item
        addItemType(0, R.layout.lljytcbl_fate_item_family_hot)
        addItemType(2, R.layout.lljytcbl_fate_item_fate_user_banner)
        // Without this, taps on the join button would not reach the adapter's item child click
        // listener.
        addChildClickViewIds(R.id.familyHotJoin)
    }

    override fun createViewBindingHolder(
        parent: ViewGroup,
        viewType: Int
    ): BelvetiaBaseViewBindingHolder {

        return when (viewType) {
            0 -> {
                inflaterViewBinding(
                    LljytcblFateItemFamilyHotBinding::inflate,
                    parent
                )
            }
            2 -> {
                inflaterViewBinding(
                    LljytcblFateItemFateUserBannerBinding::inflate,
                    parent
                )
            }
            else -> {
                error("createViewBindingHolder error viewType Undefined ")
            }
        }
    }

    override fun convertItem(
        viewType: Int,
        viewBindingHolder: BelvetiaBaseViewBindingHolder,
        itemData: BelvetiaFateFamilyBean
    ) {

        when (viewType) {
            0 -> {
                // The cast only holds because type 0 was inflated with the family-hot binding; a
                // mismatch throws ClassCastException.
                familyInfoViewHolder.convertItem(
                    viewBindingHolder.viewBinding as LljytcblFateItemFamilyHotBinding,
                    viewBindingHolder,
                    itemData
                )
            }

            2 -> {
                // A type 2 item whose banner is null throws NullPointerException here.
                bannerInfoViewHolder.convertItem(
                    viewBindingHolder.viewBinding as LljytcblFateItemFateUserBannerBinding,
                    viewBindingHolder,
                    itemData.banner!!,
                )
            }
            else -> {
                throw IllegalStateException("createViewBindingHolder error viewType Undefined ")
            }
        }
    }

}
