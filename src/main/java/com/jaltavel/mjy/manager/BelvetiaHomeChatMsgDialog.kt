/*
 * Decides whether to open a once-per-day guide window for the friend or family message tab, and
 * chains that after an official helper tip on the home screen. showRewardTipChat runs its checks
 * in order (activity present, window switch on, tab count 1 or 2, not already shown today) and
 * reports 0 to the callback whenever it stops. When the guide helper answers with teacherId 1,
 * today's date is saved under the tab's key so later calls that day stop early.
 * showOfficialChatDialog polls every two seconds until home initialisation is done, then shows the
 * official tip and hands over to showRewardTipChat.
 */
package com.jaltavel.mjy.manager

import android.app.Activity
import android.text.TextUtils

import belvetia.bfbcdeba.deaabaab.callback.CallbackInt

import talnobex.com.zysj.mjy.data.HomePageData
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaDialogUtil
import talnobex.belvetia.bfbcdeba.deaabaab.helper.SwitchHelper
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.app.utils.SpUtils2

object BelvetiaHomeChatMsgDialog {

    private const val TAG = "HomeChatMsgDialog_"

    /**
     * ci gets 0 on every early exit and on a rejected window; when teacherId is 1 the method
     * records the date and does not call ci.
     */
    @JvmStatic
    fun showRewardTipChat(activity: Activity?, ci: CallbackInt?) {
        if (activity == null) {
            ci?.onBack(0)
            return
        }

        if (!SwitchHelper.getIsGetWindowInfo()) {
            ci?.onBack(0)
            return
        }

        // Read once so every later branch uses the same value; 1 pairs with the friend key and 2
        // with the family key, and any other value ends with 0.
        val clickTabCount = Constants.clickMessageTabCount

        when (clickTabCount) {
            1, 2 -> {
            }
            else -> {
                ci?.onBack(0)
                return
            }
        }

        if (clickTabCount == 1) {
            val date =
                SpUtils2.getString(
                    BelvetiaSpKey.KEY_CHAT_TAB_FRIEND_TODAY,
                    ""
                )
            // Today formatted as yyyy-MM-dd must equal the stored string exactly for the tab to
            // count as already shown.
            if (TextUtils.equals(AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd"), date)) {
                ci?.onBack(0)
                return
            }
        }

        if (clickTabCount == 2) {
            val date =
                SpUtils2.getString(
                    BelvetiaSpKey.KEY_CHAT_TAB_FAMILY_TODAY,
                    ""
                )
            if (TextUtils.equals(AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd"), date)) {
                ci?.onBack(0)
                return
            }
        }

        when (clickTabCount) {
            // The elvis runs ci with 0 when the guide helper is null or the call yields null.
            1 -> HomePageData.getGuidePre()?.getWindowInfo(activity, 1, {}, { teacherId ->

                if (teacherId != 1L) {
                    ci?.onBack(0)
                    return@getWindowInfo
                }

                // Saving the date under the tab's key makes the date check above stop further
                // calls on the same day.
                if (clickTabCount == 1) {
                    SpUtils2.putString(
                        BelvetiaSpKey.KEY_CHAT_TAB_FRIEND_TODAY,
                        AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd")
                    )
                }
                if (clickTabCount == 2) {
                    SpUtils2.putString(
                        BelvetiaSpKey.KEY_CHAT_TAB_FAMILY_TODAY,
                        AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd")
                    )
                }

            }) ?: ci?.onBack(0)

            // Same flow as tab 1, asking the guide helper for window type 2.
            2 -> HomePageData.getGuidePre()?.getWindowInfo(activity, 2, {}, { teacherId ->
                if (teacherId != 1L) {
                    ci?.onBack(0)
                    return@getWindowInfo
                }

                if (clickTabCount == 1) {
                    SpUtils2.putString(
                        BelvetiaSpKey.KEY_CHAT_TAB_FRIEND_TODAY,
                        AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd")
                    )
                }
                if (clickTabCount == 2) {
                    SpUtils2.putString(
                        BelvetiaSpKey.KEY_CHAT_TAB_FAMILY_TODAY,
                        AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd")
                    )
                }

            }) ?: ci?.onBack(0)

            else -> ci?.onBack(0)
        }

    }

    /**
     * Needs the home init helper to exist and report hasInit before anything is shown.
     */
    @JvmStatic
    fun showOfficialChatDialog(activity: Activity?) {
        if (activity == null) {
            return
        }

        val homeInitHelper = HomePageData.getHomeInitHelper()
        if (homeInitHelper == null) {
            // Re-posts itself on the shared handler every 2000 ms while the helper is missing,
            // with no retry limit.
            BelvetiaZyBaseAgent.HANDLER.postDelayed({
                showOfficialChatDialog(activity)
            }, 2000)
            return
        }

        if (!homeInitHelper.hasInit) {
            BelvetiaZyBaseAgent.HANDLER.postDelayed({
                showOfficialChatDialog(activity)
            }, 2000)
            return
        }

        // Without home init data the official tip is skipped and the reward tip runs directly,
        // with an empty callback.
        if (SwitchHelper.getHomeInit() == null) {
            showRewardTipChat(activity) { }

            return
        }

        // The reward tip is passed as the lambda, so it runs whenever showOfficialHelperTipChat
        // invokes it.
        BelvetiaDialogUtil.showOfficialHelperTipChat(activity, SwitchHelper.showOfficialHelper()) {
            showRewardTipChat(activity) { }
        }


    }

}
