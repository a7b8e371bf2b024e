/*
 * Handles the blacklist request. Only a zero code forwards code, message and data to callBackAny,
 * and other codes are dropped silently. Transport failures toast the message without calling back.
 */
package com.jaltavel.mjy.ui.family

import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.com.zysj.mjy.utils.ToastUtil

class FamilyHomeFamilyBlacklistCallback(private val callBackAny: BelvetiaCallBackAny?) : BelvetiaRequestDataBack {
    override fun onSuccess(data: Any?, msg: String?, extra: String?, code: Int, type: Int?, obj: Any?, flag: Int) {
        // Non-zero codes show nothing and never reach the caller.
        when (code == 0) {
            true -> {
                callBackAny?.onBack(code, msg, data)
            }
            else -> {
            }
        }
    }

    override fun onFail(msg: String?, code: Int, data: Any?, flag: Int) {
        msg?.let { ToastUtil.showToast(it) }
    }

}
