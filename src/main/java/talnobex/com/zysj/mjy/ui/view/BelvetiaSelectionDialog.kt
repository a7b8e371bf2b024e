/*
 * Confirmation dialog that shows the same styled message as the acknowledgement dialog and reports
 * the choice: 取消 sends 0 and 确定 sends 1 to the optional callback.
 */
package talnobex.com.zysj.mjy.ui.view

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import talnobex.com.zysj.mjy.bean.BelvetiaTextSpecialStyle
import talnobex.com.zysj.mjy.callback.MsgCallback

/**
 * 确认框：显示若干段带样式的文字，“确定”回调 1，“取消”回调 0。
 */
class BelvetiaSelectionDialog(private val activity: Activity, private val callback: MsgCallback?) {

    private var message: CharSequence = ""

    fun setSpecialTextColor(list: List<BelvetiaTextSpecialStyle>?) {
        message = BelvetiaIKnowDialog.styledText(list)
    }

    fun show() {
        if (activity.isFinishing) return
        // Back presses and outside taps do not close it, and without a callback both buttons only
        // dismiss it.
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setCancelable(false)
            .setNegativeButton("取消") { _, _ -> callback?.onUpdate(0) }
            .setPositiveButton("确定") { _, _ -> callback?.onUpdate(1) }
            .show()
    }
}
