/*
 * Reacts to family-guide data, which it expects to be a FamilyGuideRepo. For a zero code with a
 * recommended family, it shows BelvetiaRecommendJoinFamilyDialog on the current top activity.
 * Other codes, a missing recommendation, null data or no top activity show nothing.
 */
package com.jaltavel.mjy.ui.family

import androidx.fragment.app.FragmentActivity
import com.jaltavel.mjy.dialog.BelvetiaRecommendJoinFamilyDialog
import belvetia.app.data.bean.FamilyGuideRepo
import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils

class FamilyHomeFamilyGuideInviteCallback : BelvetiaCallBackAny {
    override fun onBack(code: Int, msg: String?, data: Any?) {
        data?.run {
            // Cast without a check: other data types throw ClassCastException, and the smart cast
            // lets recommendFamily be read below.
            this as FamilyGuideRepo
            when (code == 0 && this.recommendFamily != null) {
                true -> {
                    // The top activity must be a FragmentActivity to supply
                    // supportFragmentManager; the fixed tag names the dialog in that manager.
                    ActivityUtils.getTopActivity()?.let {topActivity->
                        BelvetiaRecommendJoinFamilyDialog.newInstance(this.recommendFamily, null).show(
                            (topActivity as FragmentActivity).supportFragmentManager,
                            "BelvetiaRecommendJoinFamilyDialog"
                        )
                    }
                }
                else -> {
                }
            }
        }
    }

}
