/*
 * Handles the reply to a reward claim: on success code, message and data go to callBackAny, then
 * the message is shown through successCode. Failures are ignored.
 */
package com.jaltavel.mjy.ui.family

import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils

class FamilyHomeDrawActiveRewardCallback(
    private val callBackAny: BelvetiaCallBackAny?
) : BelvetiaRequestDataBack {

    override fun onSuccess(data: Any?, msg: String?, extra: String?, code: Int, type: Int?, obj: Any?, flag: Int) {
        // There is no code check here, so the caller also receives non-zero codes.
        callBackAny?.onBack(code, msg, data)

        msg?.let {
            BelvetiaSettingUtil.successCode(ActivityUtils.getTopActivity(), it)
        }
    }

    override fun onFail(msg: String?, code: Int, data: Any?, flag: Int) {
    }

}
