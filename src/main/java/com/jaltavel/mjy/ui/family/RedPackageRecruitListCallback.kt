/*
 * Forwards code 0 responses to the optional listener. Request failures are only shown as a toast.
 */
package com.jaltavel.mjy.ui.family

import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.com.zysj.mjy.utils.ToastUtil

class RedPackageRecruitListCallback(private val callBackAny: BelvetiaCallBackAny?): BelvetiaRequestDataBack {
    override fun onSuccess(
        data: Any?,
        msg: String?,
        subMsg: String?,
        code: Int,
        count: Int?,
        extra: Any?,
        extra2: Int
    ) {
        // When there is no listener, nothing is done, whatever the code.
        callBackAny?.let {
            // Only code 0 is passed on. Other codes are silently ignored, with no toast and no
            // callback.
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
        msg?.let { ToastUtil.showToast(it) }
    }
}
