package talnobex.belvetia.baaecfeb.ecafbacu.adapter

import androidx.recyclerview.widget.DiffUtil
import belvetia.baaecfeb.ecafbacu.bean.ConversationBean

/**
 * Diff of the conversation list: rows are the same conversation when their ids match, and
 * unchanged when the whole row (user data, display data, selection) is equal.
 */
class ConversationAdapterDiffCallback(
    private val oldList: List<ConversationBean.Item>,
    private val newList: List<ConversationBean.Item>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        val oldId = oldItem.adapterData?.id
        return if (oldId != null) oldId == newItem.adapterData?.id else oldItem.userId == newItem.userId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
