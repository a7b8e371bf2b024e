/*
 * Handles the result of an in-app family invite. It logs an invite tracking event, marked
 * successful for code 0 and failed otherwise with the message and code. Every result is then
 * forwarded to callBackAny and the message is shown through successCode. Failures log a failed
 * event and toast the message.
 */
package com.jaltavel.mjy.ui.family

import belvetia.base.common.track.BelvetiaShenCeTrackHelper
import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils

class FamilyHomeFamilyInviteOfAppCallback(
    private val callBackAny: BelvetiaCallBackAny?
) : BelvetiaRequestDataBack {
    override fun onSuccess(data: Any?, msg: String?, extra: String?, code: Int, type: Int?, obj: Any?, flag: Int) {
        if (code == 0) {
            BelvetiaShenCeTrackHelper.familyInvite(true, "")
        } else {
            // The reason joins msg and code after the fixed prefix, so a null msg with code 5 ends
            // in null_code:5.
            BelvetiaShenCeTrackHelper.familyInvite(false, "分享回调失败：$msg" + "_code:" + code)
        }
        callBackAny?.onBack(code, msg, data)
        msg?.run {
            BelvetiaSettingUtil.successCode(ActivityUtils.getTopActivity(), this)
        }
    }

    override fun onFail(msg: String?, code: Int, data: Any?, flag: Int) {
        // onFail logs the same failure reason but never reaches callBackAny.
        BelvetiaShenCeTrackHelper.familyInvite(false, "分享回调失败：$msg" + "_code:" + code)
        msg?.run {
            ToastUtil.showToast(this)
        }
    }

}
