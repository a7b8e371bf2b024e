/*
 * Shows a dialog from the bottom on the current activity, with an icon from SwitchHelper and the
 * given tip, and returns early when the tip is empty or the page is finishing.
 */
package com.jaltavel.mjy.dialog

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jaltavel.mjy.R

import belvetia.app.core.dialog.BelvetiaCustomDialog

import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.belvetia.bfbcdeba.deaabaab.helper.SwitchHelper
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.app.utils.GlideUtilNew

class BelvetiaHighGirlDialog {
    fun show(tip: String?) {
        if (TextUtils.isEmpty(tip)) {
            return
        }
        val activity = BelvetiaZyBaseAgent.getActivity()
        if (AppUtils.isPageFinish(activity)) {
            return
        }
        val builder = BelvetiaCustomDialog(activity, R.layout.lljytcbl_dialog_style_13_layout)
        builder.fromBottom()
        builder.show()
        GlideUtilNew.load(
            builder.findViewById<ImageView>(R.id.dialogIcon),
            SwitchHelper.highGirlLevelIcon()
        )
        builder.findViewById<TextView>(R.id.dialogContent)?.text = tip
        // Closes the dialog before navigating, and looks up the current activity again at tap
        // time.
        builder.findViewById<View>(R.id.dialogConfirm)?.setOnClickListener {
            builder.closeDialog()
            BelvetiaMFGT.gotoGoddessSubsidyCenter(BelvetiaZyBaseAgent.getActivity())
        }
        builder.findViewById<View>(R.id.dialogClose)?.setOnClickListener { builder.closeDialog() }
    }
}
