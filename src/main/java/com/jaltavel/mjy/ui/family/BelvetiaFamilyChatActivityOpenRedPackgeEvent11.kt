package com.jaltavel.mjy.ui.family

import talnobex.com.zysj.mjy.callback.CallbackInt

/**
 * Reloads the red packet history only when the callback type is 1, and any other value is ignored.
 */
class BelvetiaFamilyChatActivityOpenRedPackgeEvent11 internal constructor(private val activity: BelvetiaFamilyChatActivity) : CallbackInt {
    override fun onCallback(type: Int) {
        if (type == 1) {
            activity.getRedpackgeHistory()
        }
    }
}
