/*
 * Routes a system-message jump to a screen or dialog based on the numeric page code in a JumpInfo.
 * Every branch acts on the current top activity, except code 47, which uses the IM chat page
 * instead. When jumpInfo is null or no top activity exists, the call silently does nothing.
 * Unlisted codes fall through to an empty branch.
 */
package talnobex.com.zysj.mjy.utils

import android.app.Activity
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.jaltavel.mjy.ui.activity.BelvetiaVipMemberCenterActivity
import belvetia.chatroom.app.dialog.BelvetiaCallOnlineDialog
import belvetia.im.chat.util.BelvetiaIMNAppUtil
import belvetia.app.data.bean.JumpInfo
import belvetia.common.lib.web.BelvetiaCommonWebDialog
import belvetia.bfbcdeba.deaabaab.web.BelvetiaCommonWebHalfDialog
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils

class BelvetiaSystemJumpPageUtil {

    fun systemJumpPage(jumpInfo : JumpInfo?){
        if (jumpInfo==null)
            return
        // This lookup is needed by every branch, so a missing activity aborts the whole jump.
        val topActivity: Activity = ActivityUtils.topActivity ?: return
        when(jumpInfo.page) {
            12 -> {
                // If the target is the logged-in user, the own-homepage screen opens instead of
                // the generic profile, so viewing yourself takes a different path.
                if (jumpInfo.targetId != talnobex.com.zysj.mjy.data.CacheData.mUserId) BelvetiaMFGT.gotoUserInfoActivity(topActivity, jumpInfo.targetId, "系统消息")
                else  BelvetiaMFGT.goToPersonaHomePage3Own(
                    topActivity, jumpInfo.targetId
                )
            }
            // The non-null assertion means a JumpInfo with code 21 or 23 but no familyId throws
            // NullPointerException.
            21 -> BelvetiaMFGT.gotoFamilyChatActivityCheck(
                topActivity, jumpInfo.familyId!!,2
            )
            20 -> BelvetiaMFGT.gotoFamilyPlazaActivity(topActivity, "系统消息")
            23 -> BelvetiaMFGT.gotoFamilyManagerActivityCheck(topActivity, jumpInfo.familyId!!)
            27, 28 -> {
                // A null url becomes empty and falls through with no dialog shown.
                var url = jumpInfo.url ?: ""
                if (!TextUtils.isEmpty(url)) {
                    // Only code 27 appends the cached user id, so a url ending "uid=" becomes
                    // "uid=1001" for user 1001; code 28 uses the url unchanged.
                    if (jumpInfo.page == 27) url += CacheData.mUserId

                    // A screenType query value of exactly "1" selects the half-height dialog, and
                    // any other value, or no value, selects the full dialog. Both need a
                    // FragmentActivity for the fragment manager.
                    if (AppUtils.getUrlParams(url, "screenType")=="1"){
                        if (topActivity is FragmentActivity) {
                            BelvetiaCommonWebHalfDialog.newInstance(url, "SystemJumpPageUtil_富文本").show(topActivity.supportFragmentManager,"BelvetiaCommonWebHalfDialog")
                        }
                    }else{
                        if (topActivity is FragmentActivity) {
                            BelvetiaCommonWebDialog.newInstance(url, "SystemJumpPageUtil_富文本").show(topActivity.supportFragmentManager,"BelvetiaCommonWebDialog")
                        }

                    }
                }
            }
            47->{
                val chatPage =
                    BelvetiaIMNAppUtil.chatPage
                // This checks the chat page, not the top activity, because the dialog is attached
                // to the chat page's fragment manager.
                if (AppUtils.isPageFinish(chatPage)) return
                BelvetiaCallOnlineDialog.newInstance("私聊提示消息召唤她调用").show(
                    chatPage.supportFragmentManager,
                    "BelvetiaCallOnlineDialog"
                )
            }
            37->{
                //客服详情
                AppUtil.startCustomerWeb()
            }
            43->{
                // 跳转到vip开通页
                goToVip(topActivity)
            }

            else -> {
            }
        }
    }

    private fun goToVip(activity: Activity) {
        AppUtils.startActivity(activity,
            BelvetiaVipMemberCenterActivity::class.java,false)
    }
}
