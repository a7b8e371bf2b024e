/*
 * Handles the reply to a join-family application: on success any server message is shown through
 * BelvetiaSettingUtil.successCode on the current top activity, whatever the code.
 */
package com.jaltavel.mjy.ui.family

import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils

class FamilyHomeApplyJoinFamilyCallback(
) : BelvetiaRequestDataBack {
    override fun onSuccess(data: Any?, msg: String?, extra: String?, code: Int, type: Int?, obj: Any?, flag: Int) {
        msg?.let {
            BelvetiaSettingUtil.successCode(ActivityUtils.getTopActivity(), it)
        }
    }

    /**
     * Failures are dropped with no toast and no callback.
     */
    override fun onFail(msg: String?, code: Int, data: Any?, flag: Int) {
    }

}
