package com.jaltavel.mjy.ui.family

import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny

/**
 * Callback whose onBack takes a code, message and data and performs no action on any of them.
 */
class BelvetiaFamilyChatActivityFamilyGiftEvent1onBack1 internal constructor() : BelvetiaCallBackAny {
    override fun onBack(code: Int, msg: String?, data: Any?) {

    }
}
