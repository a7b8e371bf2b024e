/*
 * Callback that reports a clicked gift's position, its GiftItem and the chosen quantity.
 */
package talnobex.com.zysj.mjy.utils

import belvetia.app.data.bean.GiftItem

/**
 * @Description 礼物点击回调 传递礼物的数量，以及礼物种类和索引值
 */
interface BelvetiaGiftClickCallBack {
    fun clickGift(position: Int, giftMode: GiftItem, number: Int)
}
