/*
 * Binds one row of a chat room ranking list: name, circular avatar, rank number and a contribution
 * value with a unit suffix. The constructor's room type picks between two layouts. Types 3 and 4
 * show an online count, a level tag and a looping SVGA "live" animation when the user's room is
 * open. Every other type shows a role icon and a wealth level badge. One shared attach listener
 * keeps each row's animation running only while its view is attached to a window.
 */
package talnobex.belvetia.feature.chatroom.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter
import belvetia.feature.chatroom.utils.BelvetiaChatRoomUtils
import belvetia.feature.chatroom.R
import belvetia.chatroom.room.bean.BelvetiaChatRoomRankBean

import com.blankj.utilcode.util.SpanUtils
import com.opensource.svgaplayer.SVGAImageView
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.chatroom.app.databinding.PluginChatroomItemChatRoomFullRankBinding as LljytcblChatroomItemChatRoomFullRankBinding

class BelvetiaChatRoomFullRankAdapter(private val roomType: Int) :
    BelvetiaBaseViewBindingAdapter<LljytcblChatroomItemChatRoomFullRankBinding, BelvetiaChatRoomRankBean>(
        LljytcblChatroomItemChatRoomFullRankBinding::inflate
    ) {

    /**
     * One instance is shared by every row, so rows must remove it before adding it again. The
     * casts assume it is only registered on SVGAImageView instances.
     */
    private val liveAttachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            (v as SVGAImageView).startAnimation()
        }

        override fun onViewDetachedFromWindow(v: View) {
            (v as SVGAImageView).stopAnimation()
        }
    }

    override fun convertItem(
        viewBinding: LljytcblChatroomItemChatRoomFullRankBinding,
        holder: RecyclerView.ViewHolder,
        itemData: BelvetiaChatRoomRankBean
    ) {
        viewBinding.tvName.text = itemData.name
        BelvetiaImageLoaderUtils.loadAvatarCircle(viewBinding.ivAvatar, itemData.img, itemData.sex)
        viewBinding.tvIndex.text = itemData.rank.toString()
        val unit = getRoomTypeUnit()
        // In SpanUtils, style setters apply to the most recently appended segment, so only the "
        // unit" suffix gets the smaller grey style and the number keeps the TextView's own style.
        val valueSpanText = SpanUtils()
            .append(BelvetiaChatRoomUtils.formatNumber(itemData.value))
            .append(" $unit")
            .setForegroundColor(BelvetiaArmsUtils.getColor(R.color.transparent_60_black))
            .setFontSize(AppUtils.dip2px(10F))
            .create()
        viewBinding.tvTotalContribution.text = valueSpanText

        // Both badges are first set from the room type, and the branches below then refine them,
        // because a recycled row may still hold the other layout's state.
        val isRealPeople = roomType == 3 || roomType == 4
        viewBinding.cosUserGrade.isVisible = isRealPeople
        viewBinding.cosUserRichGrade.isVisible = !isRealPeople
        if (isRealPeople) {
            viewBinding.tvName.text = itemData.name
            viewBinding.tvMyOnlineCount.text = "在线 ${itemData.onlineNum} 人"
            viewBinding.ivUserIdentity.isVisible = false
            // The tag is hidden when there is no icon or when the level name is empty.
            if (itemData.levelTagIcon.isNullOrEmpty() || itemData.levelName.isEmpty()) {
                viewBinding.cosUserGrade.isVisible = false
            } else {
                viewBinding.cosUserGrade.isVisible = true
                BelvetiaImageLoaderUtils.loadRoundIcon(
                    viewBinding.ivUserGrade,
                    itemData.levelTagIcon,
                    placeHolderRes = R.mipmap.lljytcbl_mine_grade_default_bg
                )
                viewBinding.tvUserGrade.text = itemData.levelName.toString()
            }
            // The animation starts at once because the row may already be attached and so get no
            // attach callback. Removing the listener before adding it stops repeated binds of a
            // reused holder from registering it twice.
            if (itemData.roomOpen) {
                viewBinding.svgaRoomLive.isVisible = true
                viewBinding.svgaRoomLive.startAnimation()
                viewBinding.svgaRoomLive.removeOnAttachStateChangeListener(liveAttachListener)
                viewBinding.svgaRoomLive.addOnAttachStateChangeListener(liveAttachListener)
            } else {
                // The listener is removed before stopping so a later re-attach of this recycled
                // view does not restart an animation for a closed room.
                viewBinding.svgaRoomLive.removeOnAttachStateChangeListener(liveAttachListener)
                viewBinding.svgaRoomLive.isVisible = false
                viewBinding.svgaRoomLive.stopAnimation()
            }
        } else {
            viewBinding.tvName.maxLines = 1
            viewBinding.tvMyOnlineCount.isVisible = false
            // Role 10 and role 20 each show their own icon resource, and any other role hides the
            // icon.
            when (itemData.roomRole) {
                10 -> {
                    viewBinding.ivUserIdentity.setImageResource(R.mipmap.lljytcbl_chatroom_seat_user_manager_ic)
                    viewBinding.ivUserIdentity.isVisible = true
                }
                20 -> {
                    viewBinding.ivUserIdentity.setImageResource(R.mipmap.lljytcbl_chatroom_seat_user_owner_ic)
                    viewBinding.ivUserIdentity.isVisible = true
                }
                else -> {
                    // Clearing the drawable stops a recycled row from briefly showing the previous
                    // item's role icon.
                    viewBinding.ivUserIdentity.setImageResource(0)
                    viewBinding.ivUserIdentity.isVisible = false
                }
            }
            // Zero counts as a valid level, so a levelId of 0 shows the badge with the text "0",
            // while a negative levelId hides it.
            if (itemData.levelId >= 0) {
                BelvetiaImageLoaderUtils.loadRoundIcon(
                    viewBinding.cosUserRichGrade.findViewById<ImageView>(R.id.ivLevelIcon),
                    BelvetiaChatResourceLoader.getChatRoomWealthLevelBg(itemData.levelId),
                    placeHolderRes = R.mipmap.lljytcbl_mine_grade_default_bg
                )
                viewBinding.cosUserRichGrade.findViewById<TextView>(R.id.tvLevelNum)
                    .text = itemData.levelId.toString()
                viewBinding.cosUserRichGrade.isVisible = true
            } else {
                viewBinding.cosUserRichGrade.isVisible = false
            }
        }
    }

    /**
     * Maps the room type to the unit label shown after each value: type 3, types 1 and 2, and type
     * 4 each get their own label, and any other type gets the default.
     */
    private fun getRoomTypeUnit(): String {
        return when(roomType){
            3-> "星光值"
            1,2-> "心动值"
            4-> "经验值"
            else -> "贡献值"
        }
    }
}
