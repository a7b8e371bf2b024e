/*
 * Handles the response to an invite verification report. A success shows the server message as a
 * toast, and a failure is ignored.
 */
package belvetia.acebecdc.fdacfbab.chatpage

import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.com.zysj.mjy.utils.ToastUtil

class ReportInviteVerifyCallback : BelvetiaRequestDataBack {

    override fun onFail(msg: String?, code: Int, customData: Any?, customFlag: Int) {}

    override fun onSuccess(
        resultData: Any?, msg: String?, tipsMsg: String?,
        code: Int, msgCode: Int?, customData: Any?, customFlag: Int
    ) {
        ToastUtil.showToast(msg)
    }

}
