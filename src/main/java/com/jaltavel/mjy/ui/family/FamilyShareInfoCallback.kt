/*
 * Forwards every successful response to the optional listener with its code, message and data,
 * whatever the code. A failure only shows its message as a toast and never reaches the listener.
 */
package com.jaltavel.mjy.ui.family

import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.com.zysj.mjy.utils.ToastUtil

class FamilyShareInfoCallback(private val callBackAny: BelvetiaCallBackAny?):
    BelvetiaRequestDataBack {
    override fun onFail(msg: String?, code: Int, data: Any?, extra: Int) {
       msg?.let {
           ToastUtil.showToast(it)
       }
    }

    override fun onSuccess(
        data: Any?,
        msg: String?,
        subMsg: String?,
        code: Int,
        count: Int?,
        extra: Any?,
        extra2: Int
    ) {
        callBackAny?.onBack(code,msg,data)
    }
}
