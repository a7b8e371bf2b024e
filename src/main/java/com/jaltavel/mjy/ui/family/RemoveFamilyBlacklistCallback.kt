/*
 * Routes the reply of a request by its result code. On code 0 it shows the message through
 * BelvetiaSettingUtil on the top activity and passes code, message and data to the optional
 * callback. Other codes and transport failures are only shown to the user.
 */
package com.jaltavel.mjy.ui.family

import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.belvetia.common.base.extras.OtherWise
import talnobex.belvetia.common.base.extras.Success
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils

class RemoveFamilyBlacklistCallback(private val callBackAny: BelvetiaCallBackAny?) :
    BelvetiaRequestDataBack {
    override fun onSuccess(
        data: Any?,
        msg: String?,
        extraMsg: String?,
        code: Int,
        count: Int?,
        extra: Any?,
        flag: Int,
    ) {
        // Only code 0 passes its message to successCode; other codes go to errorCode.
        // Only code 0 reaches callBackAny.
        if (0 == code) {
            // A null message skips the success notice, but the callback below still runs.
            msg?.let {
                BelvetiaSettingUtil.successCode(ActivityUtils.getTopActivity(), it)
            }
            Success(callBackAny?.onBack(code, msg, data))
        } else {
            BelvetiaSettingUtil.errorCode(code, ActivityUtils.getTopActivity(), msg)
            OtherWise
        }
    }

    /**
     * Transport failures only show a toast, and callBackAny is never notified here.
     */
    override fun onFail(msg: String?, code: Int, extra: Any?, flag: Int) {
        msg?.let { ToastUtil.showToast(it) }
    }

}
