package talnobex.com.zysj.mjy.utils

import android.app.Activity
import android.text.TextUtils

import com.jaltavel.mjy.manager.BelvetiaRechargeDialogManager

import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent

/**
 * Shared prompts: the recharge dialog when coins run short, and short notices.
 */
object BelvetiaDialogUtil {

    /** Opens the recharge dialog on the current activity; [source] names where it was asked for. */
    @JvmStatic
    fun showRechargeDialog(source: String) {
        val activity = BelvetiaZyBaseAgent.getActivity() ?: return
        BelvetiaRechargeDialogManager.showRechargeDialog(activity, source)
    }

    /** A call could not start for lack of coins: the server's message, then the recharge dialog. */
    @JvmStatic
    fun showRechargeDialogByAcceptPhone(activity: Activity?, message: String?, source: String) {
        if (activity == null || activity.isFinishing) return
        if (!TextUtils.isEmpty(message)) ToastUtil.showToast(message)
        BelvetiaRechargeDialogManager.showRechargeDialog(activity, source)
    }

    @JvmStatic
    fun showTvRemind(activity: Activity?, positionY: Int) {
        if (activity == null || activity.isFinishing) return
        ToastUtil.showToast("送出礼物即可上电视墙")
    }

    /** The official helper's tip is part of the chat tab's prompts; [next] runs afterwards. */
    @JvmStatic
    fun showOfficialHelperTipChat(activity: Activity?, show: Boolean, next: () -> Unit) {
        next()
    }

    /** The call ended with too little income: the server's tip. */
    @JvmStatic
    fun remindNoIncome(tipsMsg: String?) {
        if (!TextUtils.isEmpty(tipsMsg)) ToastUtil.showToast(tipsMsg)
    }
}
