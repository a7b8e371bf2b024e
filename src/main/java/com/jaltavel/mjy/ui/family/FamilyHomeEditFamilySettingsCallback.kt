/*
 * Handles the reply to a settings edit and always reports the code and message to back, on success
 * and on failure. On success a message is shown through successCode for code 0 and through
 * errorCode for any other code. A null message shows nothing, and onFail toasts the message
 * instead.
 */
package com.jaltavel.mjy.ui.family

import talnobex.com.zysj.mjy.callback.CallbackIntString
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.belvetia.common.base.extras.OtherWise
import talnobex.belvetia.common.base.extras.Success
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils

class FamilyHomeEditFamilySettingsCallback(
    private val back: CallbackIntString?
) : BelvetiaRequestDataBack {
    override fun onSuccess(data: Any?, msg: String?, extra: String?, code: Int, type: Int?, obj: Any?, flag: Int) {
        // msg?.let yields null when msg is null, so the outer when falls to else; code 3 with a
        // non-null msg gives OtherWise and reaches errorCode.
        when (msg?.let {
            when (code) {
                0 -> {
                    BelvetiaSettingUtil.successCode(ActivityUtils.getTopActivity(), it)
                    Success(Unit)
                }
                else -> {
                    OtherWise
                }
            }
        }) {
            is Success<*> -> {
            }
            OtherWise -> {
                BelvetiaSettingUtil.errorCode(code, ActivityUtils.getTopActivity(), msg)
            }
            else -> {
            }
        }

        // Runs after the display branch for every code, including non-zero ones.
        back?.onCallback(code, msg)
    }

    override fun onFail(msg: String?, code: Int, data: Any?, flag: Int) {
        msg?.let { ToastUtil.showToast(it) }
        back?.onCallback(code, msg)
    }

}
