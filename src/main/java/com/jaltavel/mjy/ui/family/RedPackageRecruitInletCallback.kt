/*
 * Passes code 0 responses on to the optional listener. A failed request only toasts its message
 * and never reaches the listener.
 */
package com.jaltavel.mjy.ui.family

import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.com.zysj.mjy.utils.ToastUtil

class RedPackageRecruitInletCallback(private val callBackAny: BelvetiaCallBackAny?): BelvetiaRequestDataBack {
    override fun onSuccess(
        data: Any?,
        msg: String?,
        subMsg: String?,
        code: Int,
        count: Int?,
        extra: Any?,
        extra2: Int
    ) {
        // When there is no listener, a success is ignored completely.
        callBackAny?.let {
            // Non-zero codes produce neither a callback nor a toast, so the listener only ever
            // receives code 0.
            when(code){
                0->{
                    it.onBack(code,msg,data)
                }
                else->{
                }
            }
        }

    }

    override fun onFail(msg: String?, code: Int, data: Any?, extra: Int) {
        msg?.let {
            ToastUtil.showToast(it)
        }
    }
}
