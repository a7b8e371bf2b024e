/*
 * Forwards only successful code 0 responses to the optional listener. A failed request only toasts
 * its message.
 */
package com.jaltavel.mjy.ui.family

import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.com.zysj.mjy.utils.ToastUtil

class RedPackageRecruitDetailCallback(private val callBackAny: BelvetiaCallBackAny?): BelvetiaRequestDataBack {
    override fun onSuccess(
        data: Any?,
        msg: String?,
        subMsg: String?,
        code: Int,
        count: Int?,
        extra: Any?,
        extra2: Int
    ) {
        // Non-zero codes are dropped without any message, so the listener only ever sees code 0.
        when(code){
            0->{
                // A null listener makes this a no-op.
                callBackAny?.onBack(code,msg,data)
            }
            else->{

            }
        }

    }

    override fun onFail(msg: String?, code: Int, data: Any?, extra: Int) {
        msg?.let {
            ToastUtil.showToast(it)
        }
    }

}
