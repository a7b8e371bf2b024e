/*
 * Finishes family creation. Both paths first close the shared loading view. A zero code with data
 * closes the given activity and opens the family chat for the new family id. Failures toast the
 * message.
 */
package com.jaltavel.mjy.ui.family

import android.app.Activity
import belvetia.app.data.bean.CreateFamilyRepo
import belvetia.base.common.track.BelvetiaShenCeTrackHelper
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils

class FamilyHomeCreateFamilyCallback(private val activity: Activity?) : BelvetiaRequestDataBack {
    override fun onSuccess(data: Any?, msg: String?, extra: String?, code: Int, type: Int?, obj: Any?, flag: Int) {
        // Closed before the code check, so a non-zero result does not leave the loading view
        // showing.
        BelvetiaMyLoadViewManager.close()
        when (code == 0) {
            true -> {
                // With null data nothing navigates, even when code is 0.
                data?.run {
                    // The chat is opened from the top activity looked up after this finish call,
                    // not from activity itself.
                    activity?.finish()
                    // Unchecked cast: data must be a CreateFamilyRepo here or a ClassCastException
                    // is thrown.
                    val f = this as CreateFamilyRepo
                    BelvetiaMFGT.gotoFamilyChatActivity(ActivityUtils.getTopActivity(), f.familyId, "创建家族成功")
                    BelvetiaShenCeTrackHelper.jumpToFamilyChat("创建家族成功")
                }
            }
            else -> {
            }
        }
    }

    override fun onFail(msg: String?, code: Int, data: Any?, flag: Int) {
        BelvetiaMyLoadViewManager.close()
        msg?.let {
            ToastUtil.showToast(it)
        }
    }

}
