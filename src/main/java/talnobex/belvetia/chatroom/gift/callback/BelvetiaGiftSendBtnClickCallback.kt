/*
 * Declares one callback method that receives a position and a gift item.
 */
package talnobex.belvetia.chatroom.gift.callback

import belvetia.chatroom.gift.bean.GiftItemInfoBean

interface BelvetiaGiftSendBtnClickCallback {
    fun onSendGiftClick(
       position: Int,
       item: GiftItemInfoBean,
    )
}
