/*
 * Fills one C2C row from an item's adapterData, and a null adapterData gives empty texts, gray
 * content and no badge. Non-empty tips text replaces the last message and brings its own colour.
 */
package talnobex.belvetia.baaecfeb.ecafbacu.holder

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import belvetia.baaecfeb.ecafbacu.bean.ConversationBean
import com.bumptech.glide.Glide
import talnobex.belvetia.baaecfeb.ecafbacu.databinding.LljytcblConversationItemC2cBinding

/**
 * Binds one C2C row: avatar, name, last message (with its colour and tips prefix), time, unread
 * badge and, in the clear screen, the check mark.
 */
class BelvetiaC2CViewHolder {

    fun convertItem(
        binding: LljytcblConversationItemC2cBinding,
        holder: RecyclerView.ViewHolder,
        item: ConversationBean.Item,
        showCheck: Boolean
    ) {
        val data = item.adapterData
        Glide.with(binding.ivAvatar as View).load(item.oppositeAvatar).into(binding.ivAvatar)
        binding.tvName.text = data?.name ?: ""
        val tips = data?.tipsText
        if (!tips.isNullOrEmpty()) {
            binding.tvContent.text = tips
            // Non-empty tips mean data is non-null, so tipsTextColor is read without a null check.
            binding.tvContent.setTextColor(data.tipsTextColor)
        } else {
            binding.tvContent.text = data?.lastMsg ?: ""
            // Elvis binds tighter than !=, so a colour of 0, or null data, falls back to gray.
            binding.tvContent.setTextColor(if (data?.lastMsgColor ?: 0 != 0) data!!.lastMsgColor else Color.GRAY)
        }
        binding.tvTime.text = data?.lastMsgTime ?: ""
        val unread = data?.unReadCount ?: 0
        binding.tvUnread.visibility = if (unread > 0) View.VISIBLE else View.GONE
        // A count above 99, such as 150, shows "99+", and the text is set even while the badge is
        // hidden.
        binding.tvUnread.text = if (unread > 99) "99+" else unread.toString()
        binding.ivCheck.visibility = if (showCheck) View.VISIBLE else View.GONE
        binding.ivCheck.isSelected = item.isSelect
        holder.itemView.isSelected = data?.isPinned == true
    }
}
