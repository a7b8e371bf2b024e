/*
 * Shows a mixed list of user rows and banner rows, where type 0 is a user row and type 2 is a
 * banner row. The init block registers these two view types with their layouts and marks one child
 * view as clickable. createViewBindingHolder inflates the matching binding for each type.
 * convertItem casts that binding back to its concrete class and passes it, with the holder and
 * data, to one of two shared binder objects. Both methods must use the same type numbers, because
 * any other type throws IllegalStateException.
 */
package talnobex.belvetia.module.fate.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingHolder
import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingMultiAdapter
import belvetia.module.fate.R
import belvetia.module.fate.pins.bean.BelvetiaFateUserBean
import talnobex.belvetia.module.fate.databinding.ChatroomFateItemFateFemaleNewUserBinding
import talnobex.belvetia.module.fate.holder.BelvetiaFateHomeFemaleNewUserViewHolder
import talnobex.belvetia.module.fate.pins.databinding.ChatroomFateItemFateUserBannerBinding
import talnobex.belvetia.feature.fate.pins.holder.BelvetiaFateHomeBannerInfoViewHolder

class BelvetiaFateHomeFemaleNewUserAdapter(private val tabId: Int) :
    BelvetiaBaseViewBindingMultiAdapter<BelvetiaFateUserBean>() {
    /**
     * A single user-row binder is built on the first bind and reused for every user row, and tabId
     * is passed to it at that point. LazyThreadSafetyMode.NONE means this first creation is not
     * synchronized.
     */
    private val userViewHolder by lazy(mode = LazyThreadSafetyMode.NONE) {
        BelvetiaFateHomeFemaleNewUserViewHolder(tabId)
    }

    /**
     * Every banner row shares one banner binder, which is created only when the first banner row
     * is bound.
     */
    private val bannerViewHolder by lazy(mode = LazyThreadSafetyMode.NONE) {
        BelvetiaFateHomeBannerInfoViewHolder()
    }

    init {
        // View type 0: user item, view type 2: banner item
        addItemType(0, R.layout.chatroom_fate_item_fate_female_new_user)
        addItemType(2, R.layout.chatroom_fate_item_fate_user_banner)
        // Registers socialActionView so that taps on it inside a row are delivered as child
        // clicks.
        addChildClickViewIds(R.id.socialActionView)
    }

    override fun createViewBindingHolder(
        parent: ViewGroup, viewType: Int
    ): BelvetiaBaseViewBindingHolder {
        // The binding class inflated for each type here must match the class that convertItem
        // casts to for that type, or the cast there fails with ClassCastException.
        return when (viewType) {
            0 -> {
                val inflaterViewBinding =
                    inflaterViewBinding(ChatroomFateItemFateFemaleNewUserBinding::inflate, parent)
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
        item: BelvetiaFateUserBean
    ) {
        when (viewType) {
            0 -> {
                userViewHolder.convertItem(
                    viewBindingHolder.getViewBinding() as ChatroomFateItemFateFemaleNewUserBinding,
                    viewBindingHolder,
                    item
                )
            }

            // Only the bean's banner field is handed to the banner binder, not the whole user
            // bean.
            2 -> {
                bannerViewHolder.convertItem(
                    viewBindingHolder.getViewBinding() as ChatroomFateItemFateUserBannerBinding,
                    viewBindingHolder,
                    item.banner
                )
            }

            else -> throw IllegalStateException("createViewBindingHolder error viewType Undefined ")
        }


    }
}
