/*
 * Shows a gift message as sender text, receiver text, gift icon and a name-times-count line, all
 * taken from the gift bean when data is one.
 */
package talnobex.belvetia.module.chatroom.message.holder

import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgGiftBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatRoomMsgBean
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.feature.chatroom.databinding.ChatroomItemChatMsgGiftSendBinding

class BelvetiaChatMsgRoomGiftViewHolder {
    fun convertItem(binding: ChatroomItemChatMsgGiftSendBinding, bean: BelvetiaChatRoomMsgBean) {
        val giftBean = bean.data as? BelvetiaChatMsgGiftBean
        binding.giftSender.text = giftBean?.prefix
        binding.giftReceiver.text = giftBean?.suffix

        // No URL means no load, so the icon view keeps its previous image.
        giftBean?.giftIconURL?.let { iconUrl ->
            BelvetiaImageLoaderUtils.loadIconNoBg(binding.giftIcon, iconUrl)
        }

        // For example, giftName Rose with giftNum 3 yields Rosex3.
        binding.giftName.text = StringBuilder()
            .append(giftBean?.giftName)
            .append('x')
            .append(giftBean?.giftNum)
            .toString()
    }
}
