/*
 * Declares the hook that receives the position and bean of a clicked gift item.
 */
package talnobex.belvetia.chatroom.gift.callback

import belvetia.chatroom.gift.bean.GiftItemInfoBean

interface GiftItemClickCallback {
    fun onGiftItemClick(position: Int, item: GiftItemInfoBean)
}
