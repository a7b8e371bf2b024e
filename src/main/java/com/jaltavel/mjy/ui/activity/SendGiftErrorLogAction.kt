/*
 * Deferred log call for GiftClickCallback's error path: it logs "sendGift" plus the throwable's
 * message, which gives "sendGiftnull" when the message is null.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.ui.activity.BelvetiaLiveRoomFragmentFdabebaa as BelvetiaLiveRoomFragment
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

class SendGiftErrorLogAction(
    private val fragment: BelvetiaLiveRoomFragment,
    private val throwable: Throwable
) : () -> Unit {
    override fun invoke() {
        BelvetiaLogUtil.d(fragment.TAG, "sendGift" + throwable.message)
    }
}
