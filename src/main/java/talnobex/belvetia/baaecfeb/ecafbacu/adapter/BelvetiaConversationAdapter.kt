/*
 * Binds conversation items to the rows of the conversation list. Every row uses the C2C layout,
 * registered as item type 0, and one shared BelvetiaC2CViewHolder fills each row from its item and
 * the showCheck flag given at construction.
 */
package talnobex.belvetia.baaecfeb.ecafbacu.adapter

import android.view.ViewGroup

import belvetia.baaecfeb.ecafbacu.R
import belvetia.baaecfeb.ecafbacu.bean.ConversationBean
import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingHolder
import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingMultiAdapter
import talnobex.belvetia.baaecfeb.ecafbacu.databinding.LljytcblConversationItemC2cBinding
import talnobex.belvetia.baaecfeb.ecafbacu.holder.BelvetiaC2CViewHolder

class BelvetiaConversationAdapter(
    private val showCheck: Boolean = false,
    data: MutableList<ConversationBean.Item>? = null
) :
    BelvetiaBaseViewBindingMultiAdapter<ConversationBean.Item>(data) {

    /**
     * One helper is created on first bind, with no locking, and reused for every row.
     */
    private val c2cViewHolder by lazy(LazyThreadSafetyMode.NONE) {
        BelvetiaC2CViewHolder()
    }

    init {
        addItemType(0, R.layout.lljytcbl_conversation_item_c2c)
    }

    override fun createViewBindingHolder(
        parent: ViewGroup,
        viewType: Int
    ): BelvetiaBaseViewBindingHolder {
        // viewType is not checked, so every holder inflates the C2C binding whatever type is asked
        // for.
        return inflaterViewBinding(LljytcblConversationItemC2cBinding::inflate, parent)
    }

    override fun convertItem(
        position: Int,
        viewBindingHolder: BelvetiaBaseViewBindingHolder,
        item: ConversationBean.Item
    ) {
        // showCheck is fixed for the adapter's lifetime and is passed unchanged to every bind.
        c2cViewHolder.convertItem(viewBindingHolder.getViewBinding(),viewBindingHolder, item, showCheck)
    }
}
