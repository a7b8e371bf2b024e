/*
 * Handles the reply to a change-owner request: any server message goes to successCode, and only a
 * zero code forwards code, message and data to the optional callBackAny. Failures toast the
 * message and never reach callBackAny.
 */
package com.jaltavel.mjy.ui.family

import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils

class FamilyHomeChangeGroupOwnerCallback(
    private val callBackAny: BelvetiaCallBackAny?
) : BelvetiaRequestDataBack {
    override fun onSuccess(data: Any?, msg: String?, extra: String?, code: Int, type: Int?, obj: Any?, flag: Int) {
        msg?.let {
            BelvetiaSettingUtil.successCode(ActivityUtils.getTopActivity(), it)
        }

        // A non-zero code still shows the message above but skips the callback.
        when (code == 0) {
            true -> {
                callBackAny?.onBack(code, msg, data)
            }
            else -> {
            }
        }
    }

    override fun onFail(msg: String?, code: Int, data: Any?, flag: Int) {
        msg?.let {
            ToastUtil.showToast(it)
        }
    }

}
