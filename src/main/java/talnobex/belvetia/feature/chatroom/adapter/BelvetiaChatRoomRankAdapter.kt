/*
 * Binds each chat-room rank entry into a view-binding row: name, circular avatar chosen with the
 * entry's sex, rank number, a formatted value with a unit label, a role badge and a wealth-level
 * badge. The unit label depends only on the roomType given at construction, so every row of one
 * adapter uses the same label. Each optional view is explicitly shown or hidden on every bind,
 * because recycled rows would otherwise keep the previous entry's state.
 */
package talnobex.belvetia.feature.chatroom.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter
import belvetia.feature.chatroom.utils.BelvetiaChatRoomUtils
import belvetia.feature.chatroom.R
import belvetia.chatroom.room.bean.BelvetiaChatRoomRankBean

import com.blankj.utilcode.util.SpanUtils
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.feature.chatroom.databinding.ChatroomItemChatRoomRankBinding

class BelvetiaChatRoomRankAdapter (private val roomType: Int) : BelvetiaBaseViewBindingAdapter<ChatroomItemChatRoomRankBinding, BelvetiaChatRoomRankBean>(ChatroomItemChatRoomRankBinding::inflate) {
    override fun convertItem(viewBinding: ChatroomItemChatRoomRankBinding, holder: RecyclerView.ViewHolder, itemData: BelvetiaChatRoomRankBean) {
        viewBinding.tvName.text = itemData.name
        BelvetiaImageLoaderUtils.loadAvatarCircle(viewBinding.ivAvatar, itemData.img, itemData.sex)
        viewBinding.tvIndex.text = itemData.rank.toString()
        val sub = getRoomTypeUnit()
        // SpanUtils style setters apply to the most recently appended piece, so only the
        // space-prefixed unit gets the colour and the 10dp size; the formatted number keeps the
        // TextView's own style.
        viewBinding.tvTotalContribution.text = SpanUtils()
            .append(BelvetiaChatRoomUtils.formatNumber(itemData.value))
            .append(" $sub")
            .setForegroundColor(BelvetiaArmsUtils.getColor(R.color.transparent_30_white))//设置前景色
            .setFontSize(AppUtils.dip2px(10f))//10dp
            .create()

        // Roles 20 and 10 each get their own badge image; any other role code, including unknown
        // ones, hides the badge.
        when (itemData.roomRole) {
            20 -> { //房主
                viewBinding.ivUserIdentity.setImageResource(R.mipmap.chatroom_seat_user_owner_ic)
                viewBinding.ivUserIdentity.visibility = View.VISIBLE
            }
            10 -> { //管理员
                viewBinding.ivUserIdentity.setImageResource(R.mipmap.chatroom_seat_user_manager_ic)
                viewBinding.ivUserIdentity.visibility = View.VISIBLE
            }
            else -> {
                // Clearing the image as well as hiding the view stops a recycled holder from
                // carrying a previous row's badge.
                viewBinding.ivUserIdentity.setImageResource(0)
                viewBinding.ivUserIdentity.visibility = View.GONE
            }
        }

        // A negative levelId hides the grade view; zero and above show it, with levelId selecting
        // the background icon and also shown as the number text, e.g. levelId 3 displays "3".
        if (itemData.levelId >= 0) {
            val levelIcon = viewBinding.cosUserGrade.findViewById<ImageView>(R.id.ivLevelIcon)
            val wealthIcon = BelvetiaChatResourceLoader.getChatRoomWealthLevelBg(itemData.levelId)
            BelvetiaImageLoaderUtils.loadRoundIcon(levelIcon, wealthIcon, placeholder = R.mipmap.mine_grade_default_bg)
            viewBinding.cosUserGrade.findViewById<TextView>(R.id.tvLevelNum).text = "${itemData.levelId}"
            viewBinding.cosUserGrade.visibility = View.VISIBLE
        } else {
            viewBinding.cosUserGrade.visibility = View.GONE
        }
    }

    /**
     * Only roomType 6 changes the label; 5 and every other value return the same one.
     */
    private fun getRoomTypeUnit(): String {
        return when (roomType) {
            5 -> "贡献值"
            6 -> "心动值"
            else -> "贡献值"
        }
    }

}
