/*
 * Reacts to a gift-send result from the family chat. When the send succeeds, it asks the chat list
 * to scroll to the bottom, then may play the gift animation.
 */
package com.jaltavel.mjy.ui.family

import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.belvetia.app.common.event.FamilyScollBottomEvent
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey
import talnobex.belvetia.chat.app.utils.SpUtils2

/**
 * 礼物赠送回调
 */
class BelvetiaFamilyChatActivityInflatedGiftDeliveringView111 internal constructor(private val activity: BelvetiaFamilyChatActivity)
    : BelvetiaCallBackAny{
    /**
     * Only type 0 with non-null data counts as a sent gift, and any other result is ignored. The
     * scroll event is posted first, even when no animation follows.
     */
    override fun onBack(type: Int, msg: String?, data: Any?) {
        //发送礼物
        if (type == 0 && data != null) {
            // 滚动到底部
            org.greenrobot.eventbus.EventBus.getDefault().post(FamilyScollBottomEvent(""))
            val mSendGiftConfigPair = activity.mFamilyChatPresenter.mSendGiftConfigPair
            if (mSendGiftConfigPair != null) {
                // The animation plays only when the presenter holds a gift config pair and the
                // KEY_FAMILY_GIFT preference is true, so a null pair or a false flag skips it.
                if (SpUtils2.getBoolean(BelvetiaSpKey.KEY_FAMILY_GIFT)) {
                    activity.playGiftAnimation(mSendGiftConfigPair.first,mSendGiftConfigPair.second)
                }
            }
        }
    }
}
