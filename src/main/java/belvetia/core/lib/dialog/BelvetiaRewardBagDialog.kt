package belvetia.core.lib.dialog

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import belvetia.bfbcdeba.deaabaab.callback.Callback

/**
 * The "reward received" dialog: a task reward bag (title + amount) or a reward pushed as an IM
 * pop-up message.
 */
class BelvetiaRewardBagDialog {

    /** Shows the reward [title] and [amount]; null when the page is gone. */
    fun getRewardBagDialog(activity: Activity?, title: Any?, amount: Any?): Dialog? {
        if (activity == null || activity.isFinishing || activity.isDestroyed) return null
        val text = listOfNotNull(title?.toString(), amount?.toString()).joinToString(" ")
        return show(activity, text, null)
    }

    /** Shows the reward of a GlobalPopupWindow IM message; [callback] runs when it closes. */
    fun showIMBagDialog(activity: Activity?, body: Any?, callback: Callback?): Dialog? {
        if (activity == null || activity.isFinishing || activity.isDestroyed) return null
        val text = when (body) {
            is Map<*, *> -> body.values.filterNotNull().joinToString(" ")
            null -> ""
            else -> body.toString()
        }
        return show(activity, text, callback)
    }

    private fun show(activity: Activity, text: String, callback: Callback?): Dialog {
        val dialog = AlertDialog.Builder(activity)
            .setTitle("恭喜获得奖励")
            .setMessage(text)
            .setPositiveButton("收下", null)
            .create()
        dialog.setOnDismissListener { callback?.callback() }
        dialog.show()
        return dialog
    }
}
