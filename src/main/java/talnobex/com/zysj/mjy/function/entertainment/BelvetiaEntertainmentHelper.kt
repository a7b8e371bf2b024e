/*
 * Forwards chat-room reminder bubbles and home tab click reports to the entertainBubbleHelper of
 * the top HomePage activity, but only while the process-wide flag is on. Both entry points run the
 * same checks in order: the flag is set, the top activity is not finished, its page name equals
 * "HomePage", and it really is a HomePage. The flag starts false, so setShowEntertainment(true)
 * must be called before either method does anything.
 */
package talnobex.com.zysj.mjy.function.entertainment

import android.text.TextUtils

import com.jaltavel.mjy.ui.activity.HomePage

import belvetia.app.data.bean.ChatRoomRemindInfo

import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils

object BelvetiaEntertainmentHelper {

    private var isShowEntertainment = false

    fun setShowEntertainment(showEntertainment: Boolean) {
        isShowEntertainment = showEntertainment
    }

    fun showChatRoomTipBubble(chatRoomRemindInfo: ChatRoomRemindInfo) {
        if (!isShowEntertainment) {
            return
        }
        val toSubActivity = ActivityUtils.getTopActivity()
        if (AppUtils.isPageFinish(toSubActivity)) return
        if (!TextUtils.equals(AppUtils.getPageName(toSubActivity), "HomePage")) return
        // The name check alone does not allow the property access, so an activity whose page name
        // is "HomePage" but is not a HomePage is still skipped here.
        if (toSubActivity is HomePage) {
            toSubActivity.entertainBubbleHelper.showChatRoomTipBubble(chatRoomRemindInfo)
        }
    }

    fun reportHomeTabClick(tabIndex: Int) {
        if (!isShowEntertainment) {
            return
        }
        val toSubActivity = ActivityUtils.getTopActivity()
        if (AppUtils.isPageFinish(toSubActivity)) return
        if (!TextUtils.equals(AppUtils.getPageName(toSubActivity), "HomePage")) return
        BelvetiaLogUtil.printLuYuJian(
            "EntertainmentHelper_",
            "reportHomeTabClick index:$tabIndex"
        )
        if (toSubActivity is HomePage) {
            // The index is shifted by one before forwarding, so tab 0 is passed on as 1.
            toSubActivity.entertainBubbleHelper.reportHomeTabClick(tabIndex + 1)
        }
    }
}
