/*
 * Sends one gift when the user taps it. The tapped gift becomes a one-item list that is posted
 * with sendGift through the fragment's API service on the IO-to-main scheduler, and the response
 * is then reported.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.ui.activity.BelvetiaLiveRoomFragmentFdabebaa as BelvetiaLiveRoomFragment

import belvetia.app.data.bean.GiftItem
import belvetia.app.data.bean.SendGift
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils

import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.BelvetiaGiftClickCallBack
import talnobex.com.zysj.mjy.utils.ToastUtil

class GiftClickCallback(private val fragment: BelvetiaLiveRoomFragment) : BelvetiaGiftClickCallBack {
    override fun clickGift(index: Int, giftItem: GiftItem, count: Int) {
        // Each entry is the gift's a value and the count joined by a colon, so a value of 7 with
        // count 3 becomes "7:3"; only the tapped gift is ever listed.
        val giftList = ArrayList<String>()
        giftList.add("${giftItem.a}:$count")
        // Failures are retried by BelvetiaRetryWithDelay. A final error is only logged and never
        // shown to the user.
        fragment.apiService.sendGift(
            SendGift(
                CacheData.mUserId,
                giftList,
                fragment.otherid,
                2
            )
        )
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                fragment.logIfEnabled(SendGiftLogAction(fragment, result))
                // The response is passed for logging whatever its code; any nonzero code then
                // counts as a failure and its message is shown as a toast, while code 0 shows
                // nothing.
                if (result.code != 0) {
                    ToastUtil.showToast(result.msg)
                }
            }, { throwable ->
                fragment.logIfEnabled(SendGiftErrorLogAction(fragment, throwable))
            })
    }
}
