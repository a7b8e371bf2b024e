/*
 * Wraps another listener. Every result is forwarded to it first. Then a code 0 result is shown as
 * a family invite dialog on the top activity, and the presenter is handed over for the dialog's
 * actions.
 */
package com.jaltavel.mjy.ui.family

import belvetia.group.invite.bean.invitePanelListData
import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.com.zysj.mjy.utils.DialogHelper
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils

class InvitePanelListFirstCallback(
    private val callBackAny: BelvetiaCallBackAny?,
    private val presenter: BelvetiaFamilyHomePresenter
):
    BelvetiaCallBackAny {
    override fun onBack(code: Int, msg: String?, data: Any?) {
        callBackAny?.onBack(code,msg,data)
        when(code){
            0->{
                // The cast throws if a code 0 result carries other data, and that happens after
                // the wrapped listener has already run.
                data as invitePanelListData
                // With no top activity, no dialog is shown.
                ActivityUtils.getTopActivity()?.let {
                    DialogHelper().showFamilyInvite(ActivityUtils.getTopActivity()!!,data as invitePanelListData,presenter)
                }
            }
            else->{

            }
        }
    }
}
