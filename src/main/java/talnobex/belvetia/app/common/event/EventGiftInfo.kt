/*
 * Wraps a single GiftListInfo in an immutable data class with value-based equality.
 */
package talnobex.belvetia.app.common.event

import belvetia.app.data.bean.GiftListInfo

data class EventGiftInfo(
    val giftInfo: GiftListInfo
)
