/*
 * Receives either 1 when the user is still in the family group or an SDK error code, and passes
 * that value to the caller's callback first. It opens the family chat only for 1, then records a
 * jump event for every result, labelled by flag values 0 to 3.
 */
package talnobex.com.zysj.mjy.utils

import android.app.Activity

import belvetia.base.common.track.BelvetiaShenCeTrackHelper

internal class FamilyChatCheckLambda(
    private val callback: ((Int) -> Unit)?,
    private val activity: Activity?,
    private val groupId: String,
    private val flag: Int,
) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        callback?.invoke(p1)
        if (p1 == 1) {
            BelvetiaMFGT.gotoFamilyChatActivity(activity, groupId, "H5链接内触发跳转")
        }
        when (flag) {
            0 -> BelvetiaShenCeTrackHelper.jumpToFamilyChat("H5链接内触发跳转")
            1 -> BelvetiaShenCeTrackHelper.jumpToFamilyChat("首页顶部活动卡片")
            2 -> BelvetiaShenCeTrackHelper.jumpToFamilyChat("官方号-跳转")
            3 -> BelvetiaShenCeTrackHelper.jumpToFamilyChat("通过语聊房跳转")
        }
    }
}
