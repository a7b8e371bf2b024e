/*
 * Shows a mixed list of user rows and banner rows, using the common male user layout for type 0
 * and the banner layout for type 2. The init block maps each type to its layout and registers one
 * child view for clicks. createViewBindingHolder inflates the binding for a type. convertItem
 * later casts that same binding back and hands it to a shared binder object. A type other than 0
 * or 2 throws IllegalStateException in either method, so the two methods must stay in step.
 */
package talnobex.belvetia.module.fate.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingHolder
import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingMultiAdapter
import belvetia.module.fate.R
import belvetia.module.fate.pins.bean.BelvetiaFateUserBean
import talnobex.belvetia.module.fate.databinding.ChatroomFateItemFateUserCommonMaleBinding
import talnobex.belvetia.module.fate.holder.BelvetiaFateHomeMaleUserInfoViewHolder
import talnobex.belvetia.module.fate.pins.databinding.ChatroomFateItemFateUserBannerBinding
import talnobex.belvetia.feature.fate.pins.holder.BelvetiaFateHomeBannerInfoViewHolder

class BelvetiaFateHomeMaleUserAdapter(
    private val tabId: Int
) : BelvetiaBaseViewBindingMultiAdapter<BelvetiaFateUserBean>() {
    /**
     * A single user-info binder, given tabId, is created on the first bind and reused for all user
     * rows, and its creation is not synchronized.
     */
    private val userInfoViewHolder by lazy(mode = LazyThreadSafetyMode.NONE) {
        BelvetiaFateHomeMaleUserInfoViewHolder(tabId)
    }
    /**
     * One banner binder serves every banner row and is only created if a banner row is actually
     * bound.
     */
    private val bannerInfoViewHolder by lazy(mode = LazyThreadSafetyMode.NONE) {
        BelvetiaFateHomeBannerInfoViewHolder()
    }

    init {
        // View type 0: user item, view type 2: banner item
        addItemType(0, R.layout.chatroom_fate_item_fate_user_common_male)
        addItemType(2, R.layout.chatroom_fate_item_fate_user_banner)
        // Taps on socialActionView within a row are reported as child clicks instead of whole-row
        // clicks.
        addChildClickViewIds(R.id.socialActionView)
    }

    override fun createViewBindingHolder(
        parent: ViewGroup, viewType: Int
    ): BelvetiaBaseViewBindingHolder {
        // Each type must inflate the same binding class that convertItem casts to below, or that
        // cast throws ClassCastException.
        return when (viewType) {
            0 -> {
                val inflaterViewBinding =
                    inflaterViewBinding(ChatroomFateItemFateUserCommonMaleBinding::inflate, parent)
                inflaterViewBinding
            }
            2 -> {
                val inflaterViewBinding =
                    inflaterViewBinding(ChatroomFateItemFateUserBannerBinding::inflate, parent)
                inflaterViewBinding
            }
            else -> throw IllegalStateException("createViewBindingHolder error viewType Undefined ")
        }
    }


    override fun convertItem(
        viewType: Int,
        viewBindingHolder: BelvetiaBaseViewBindingHolder,
        itemData: BelvetiaFateUserBean
    ) {
        when (viewType) {
            0 -> {
                userInfoViewHolder.convertItem(
                    viewBindingHolder.getViewBinding() as ChatroomFateItemFateUserCommonMaleBinding,
                    viewBindingHolder,
                    itemData
                )
            }
            2 -> {
                // The banner field is forced non-null here, so a type-2 item without a banner
                // throws NullPointerException at bind time.
                bannerInfoViewHolder.convertItem(
                    viewBindingHolder.getViewBinding() as ChatroomFateItemFateUserBannerBinding,
                    viewBindingHolder,
                    itemData.banner!!
                )
            }
            else -> throw IllegalStateException("createViewBindingHolder error viewType Undefined ")
        }
    }
}
