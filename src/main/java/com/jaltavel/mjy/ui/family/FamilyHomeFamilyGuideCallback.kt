/*
 * Handles the family-guide reply. Any non-null data goes to callBackAny with its code. If that
 * data, cast to FamilyGuideRepo, says the user has joined a family, the cached inviteFamilyId is
 * cleared. Null data and failures do nothing.
 */
package com.jaltavel.mjy.ui.family

import belvetia.app.data.bean.FamilyGuideRepo
import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.belvetia.common.base.extras.Success
import talnobex.belvetia.chat.app.utils.BelvetiaCacheDataUtils
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack

class FamilyHomeFamilyGuideCallback(
    private val callBackAny: BelvetiaCallBackAny?
) : BelvetiaRequestDataBack {
    override fun onSuccess(data: Any?, msg: String?, extra: String?, code: Int, type: Int?, obj: Any?, flag: Int) {
        data?.run {
            // The callback runs before the cast, so it has already fired if data turns out not to
            // be a FamilyGuideRepo.
            callBackAny?.onBack(code, msg, this)
            // Comparing with true makes a null joinedFamily count as not joined.
            when ((this as FamilyGuideRepo).joinedFamily == true) {
                true -> {
                    BelvetiaCacheDataUtils.inviteFamilyId = ""
                    Success(Unit)
                }
                else -> {
                }
            }
        }
    }

    override fun onFail(msg: String?, code: Int, data: Any?, flag: Int) {
    }

}
