/*
 * Binds each page of a paged gift panel, where one page item is a list of gifts shown in a nested
 * four-column grid. Each bind builds its own entry adapter, fills it with a copy of the page's
 * gifts and routes taps to onGiftItemClickLister.
 */
package talnobex.belvetia.chatroom.gift.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter as BaseViewBindingAdapter

import belvetia.chatroom.gift.bean.GiftItemInfoBean
import talnobex.belvetia.chatroom.gift.databinding.GiftItemGiftPageBinding
import talnobex.belvetia.fedcfade.eedebfdd.adapter.BelvetiaGiftEntryAdapter as GiftEntryAdapter

class BelvetiaGiftPageAdapter(private val isDarkMode: Boolean) :
    BaseViewBindingAdapter<GiftItemGiftPageBinding, MutableList<GiftItemInfoBean>>(
        GiftItemGiftPageBinding::inflate
    ) {


    var onGiftItemClickLister: ((item: GiftItemInfoBean, pagePosition: Int, itemPosition: Int) -> Unit)? =
        null


    override fun convertItem(
        viewBinding: GiftItemGiftPageBinding,
        holder: RecyclerView.ViewHolder,
        item: MutableList<GiftItemInfoBean>
    ) {




        // A fresh entry adapter is built on every bind, so no adapter is shared between pages.
        val giftEntryAdapter = GiftEntryAdapter(isDarkMode)

        viewBinding.rvGiftPage.apply {
            setHasFixedSize(true)
            animation = null
            layoutManager = GridLayoutManager(context, 4)
            adapter = giftEntryAdapter
        }

        // Passes a copy, so the entry adapter's list and the page's list can change independently.
        giftEntryAdapter.setList(item.toMutableList())

        giftEntryAdapter.setOnItemClickListener { adapter, view, position ->
            giftEntryAdapter.onItemSingleChoice(position)

            onGiftItemClickLister?.invoke(
                giftEntryAdapter.getItem(position),
                holder.absoluteAdapterPosition,
                position
            )


        }


    }


}
