/*
 * Handles the member-list-by-role request and forwards every success response, whatever its code,
 * unchanged to callBackAny. Failures are ignored, so callBackAny is not called and nothing is
 * shown.
 */
package com.jaltavel.mjy.ui.family

import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack

class FamilyHomeFamilyMemberListByRoleCallback(
    private val callBackAny: BelvetiaCallBackAny?
) : BelvetiaRequestDataBack {
    override fun onSuccess(data: Any?, msg: String?, extra: String?, code: Int, type: Int?, obj: Any?, flag: Int) {
        callBackAny?.onBack(code, msg, data)
    }

    override fun onFail(msg: String?, code: Int, data: Any?, flag: Int) {
    }

}
