/*
 * Fills an enter-room chat row from the message's enter-room bean, drawing a level badge, the two
 * text parts and an optional newbie tag. The sex field picks whether the badge shows the charm
 * level or the wealth level, and a negative level hides the badge. Level icons and the newbie tag
 * image go through the shared image loader, with level backgrounds looked up from the level number
 * by the chat resource loader.
 */
package talnobex.belvetia.feature.chatroom.message.holder

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible

import belvetia.feature.chatroom.R
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgEnterRoomBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatRoomMsgBean

import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader
import talnobex.belvetia.feature.chatroom.databinding.ChatroomItemChatMsgEnterRoomBinding as ModuleChatroomItemChatMsgEnterRoomBinding

class BelvetiaChatMsgEnterRoomViewHolder {

    @SuppressLint("SetTextI18n")
    fun convertItem(
        binding: ModuleChatroomItemChatMsgEnterRoomBinding,
        bean: BelvetiaChatRoomMsgBean
    ) {
        (bean.data as? BelvetiaChatMsgEnterRoomBean)?.let { item ->

            // sex 0 shows the charm level, anything else the wealth level
            if (item.sex == 0) {
                // A negative charm level hides the badge; level 0 and above show it, so 0 still
                // shows a badge reading "0".
                if (item.charmLevel < 0) {
                    binding.cosUserGrade.gone()
                } else {
                    binding.cosUserGrade.visible()
                    // The number goes into the badge's tvLevelNum child, so charmLevel 5 shows
                    // "5".
                    binding.cosUserGrade.findViewById<TextView>(R.id.tvLevelNum).text =
                            item.charmLevel.toString()

                    // The background is chosen by charm level, with the default grade image as the
                    // placeholder while it loads.
                    BelvetiaImageLoaderUtils.loadRoundIcon(
                        binding.cosUserGrade.findViewById<ImageView>(R.id.ivLevelIcon),
                        BelvetiaChatResourceLoader.getChatRoomCharmLevelBg(item.charmLevel),
                        placeholder = R.mipmap.module_mine_grade_default_bg
                    )
                }
            } else {
                // Same rule as the charm branch: a negative wealth level hides the badge and 0 or
                // above shows it.
                if (item.wealthLevel < 0) {
                    binding.cosUserGrade.gone()
                } else {
                    binding.cosUserGrade.visible()
                    binding.cosUserGrade.findViewById<TextView>(R.id.tvLevelNum).text =
                        item.wealthLevel.toString()

                    // Here the background comes from the wealth-level lookup rather than the
                    // charm-level one.
                    BelvetiaImageLoaderUtils.loadRoundIcon(
                        binding.cosUserGrade.findViewById<ImageView>(R.id.ivLevelIcon),
                        BelvetiaChatResourceLoader.getChatRoomWealthLevelBg(item.wealthLevel),
                        placeholder = R.mipmap.module_mine_grade_default_bg
                    )
                }
            }
            // The name and the content text are set from textPrefix and textSuffix even when the
            // badge is hidden.
            binding.chatRoomUserName.text = item.textPrefix
            binding.chatRoomContent.text = item.textSuffix
            // The isVisible setter hides the newbie view with GONE when the check fails.
            binding.ivUserNewbie.isVisible = item.senderNewTagV2.isNoEmpty()
            // The image is loaded only when the check passes; otherwise the hidden view keeps
            // whatever image it held before.
            if (item.senderNewTagV2.isNoEmpty()) {
                BelvetiaImageLoaderUtils.loadRoundIcon(
                    binding.ivUserNewbie,
                    item.senderNewTagV2!!
                )
            }
        }
    }

}
