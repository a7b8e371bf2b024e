/*
 * Shows the red-packet rule layout in a centered, non-cancelable dialog whose only interactive
 * element is the close image. Closing it dismisses the dialog and calls the optional callback with
 * 0.
 */
package com.jaltavel.mjy.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.jaltavel.mjy.R

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt

class BelvetiaRedPackageRuleDialog : BelvetiaBaseDialogFragment() {

    private var mCallBackInt: CallbackInt? = null

    override fun onCreateContentView(): Any = R.layout.lljytcbl_dialog_guide_package_rule

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        setRedInfo()
    }

    private fun initArgs() {
        val arg = arguments
    }

    private fun setRedInfo() {
        // This is the only exit from the dialog, because newInstance disables back-press and
        // outside-touch cancellation.
        requireView().findViewById<ImageView>(R.id.guideCloseImg).setOnClickListener {
            finishSelf()
        }
    }

    override fun initData() {

    }

    private fun finishSelf() {
        dismiss()
        // The callback is optional; BelvetiaRedPackageDialog passes null, so no one is notified in
        // that case.
        mCallBackInt?.onBack(0)
    }

    override fun lazyLoad() {

    }

    companion object {
        private const val TAG = "女用户新人红包弹框_新人红包活动规则_弹窗_"
        fun newInstance(callBackInt: CallbackInt?): BelvetiaRedPackageRuleDialog {
            val dialog = BelvetiaRedPackageRuleDialog()
            // The bundle is empty, so the dialog needs no arguments to render.
            val bundle = Bundle()
            dialog.arguments = bundle
            dialog.mCallBackInt = callBackInt
            dialog.config = ConfigStyle.CENTER.apply {
                isCancelable = false
                isCanceledOnTouchOutside = false
                dimAmount = 0.5f
            }
            return dialog
        }
    }
}
