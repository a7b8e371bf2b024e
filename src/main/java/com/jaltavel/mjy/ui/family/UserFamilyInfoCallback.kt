/*
 * Sends both successes and failures to a required listener, passing code, message and data through
 * unchanged.
 */
package com.jaltavel.mjy.ui.family

import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack

class UserFamilyInfoCallback(private val callBackAny: BelvetiaCallBackAny):
    BelvetiaRequestDataBack {
    override fun onSuccess(
        data: Any?,
        msg: String?,
        subMsg: String?,
        code: Int,
        count: Int?,
        extra: Any?,
        extra2: Int
    ) {
        callBackAny.onBack(code,msg,data)
    }

    /**
     * Failures are not toasted here. The listener tells them apart only by code and msg.
     */
    override fun onFail(msg: String?, code: Int, data: Any?, extra: Int) {
        callBackAny.onBack(code,msg,data)
    }
}
