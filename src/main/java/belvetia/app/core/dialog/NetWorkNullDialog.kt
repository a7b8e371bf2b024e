/*
 * Shows a no-network dialog over the current activity, where cancel closes it and sure opens the
 * system airplane-mode settings. showNetWorkNullDialog stores the current activity in mContext,
 * then resetDialog closes any earlier dialog and checks that activity before a new dialog is built
 * and shown; dismiss() closes the held dialog through BelvetiaDialogManger.
 */
package belvetia.app.core.dialog

import android.app.Activity
import android.content.Intent
import android.view.View

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import belvetia.app.core.R

import talnobex.belvetia.base.common.manager.BelvetiaDialogManger
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent

/**
 * 网络异常dialog
 *
 */
class NetWorkNullDialog {

    private val TAG = "无网络打开网络弹框"

    private var mContext: Activity? = null
    private var dialog: AlertDialog? = null

    /**
     * 显示
     */
    fun showNetWorkNullDialog() {

        // mContext is read right after this call, so the dialog uses whatever activity the
        // callback has stored by then.
        BelvetiaZyBaseAgent.getActivity { activity -> mContext = activity }

        if (!resetDialog(mContext)) {
            return
        }

        dialog = AlertDialog.Builder(mContext).setContentView(R.layout.lljytcbl_dialog_style_7_layout)
            .setOnClickListener(R.id.dialogCancel) {
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            .setOnClickListener(
                R.id.dialogSure
            ) {
                val intent = Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                // The sure button leaves the dialog open; only cancel or dismiss() closes it.
                mContext?.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            .show()

    }

    /**
     * 关闭
     */
    fun dismiss() {
        BelvetiaDialogManger.dismiss(dialog)
    }


    /**
     * Drops any earlier dialog so each show builds a new one; a failure while closing it is
     * printed and the activity check still runs.
     */
    private fun resetDialog(activity: Activity?): Boolean {
        try {
            if (dialog != null) {
                if (dialog!!.isShowing) {
                    BelvetiaDialogManger.dismiss(dialog)
                }
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return AppUtils.isActivityRunning(activity)
    }


}
