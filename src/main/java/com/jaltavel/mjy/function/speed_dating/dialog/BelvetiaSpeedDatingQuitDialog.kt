/*
 * Shows a centered confirmation dialog for quitting speed dating. newInstance stores the source in
 * the arguments and sets a dimmed, non-cancelable style. initView then reads the arguments back
 * and wires the two buttons. Confirm reports 1 to clickListener before dismissing, while cancel
 * only dismisses.
 */
package com.jaltavel.mjy.function.speed_dating.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt

import talnobex.com.zysj.mjy.databinding.SpeedDatingDialogQuitViewBinding
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click

/**
 * 速配退出提示
 *
 */
class BelvetiaSpeedDatingQuitDialog : BelvetiaBaseDialogFragment() {

    private lateinit var mBinding: SpeedDatingDialogQuitViewBinding

    var clickListener: CallbackInt? = null

    private var mSource: String? = null

    companion object {

        /**
         * @param source 来源
         */
        fun newInstance(source: String = ""): BelvetiaSpeedDatingQuitDialog {
            val speedDatingQuitDialog = BelvetiaSpeedDatingQuitDialog()
            val bundle = Bundle()
            bundle.putString("source", source)
            speedDatingQuitDialog.arguments = bundle

            // apply writes these settings onto the object ConfigStyle.CENTER returns and hands
            // that same object to config.
            speedDatingQuitDialog.config = ConfigStyle.CENTER.apply {
                dimAmount = 0.5f
                // With both cancel flags off, back presses and outside taps do nothing, so the
                // dialog closes only through its buttons.
                isCancelable = false
                isCanceledOnTouchOutside = false
            }
            return speedDatingQuitDialog
        }
    }

    override fun getDialogWidth(): Int
        = ViewGroup.LayoutParams.MATCH_PARENT

    override fun onCreateContentView(): Any {
        mBinding = SpeedDatingDialogQuitViewBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        registerClickListener()
        loadContent()
    }

    override fun initData() {
    }

    override fun lazyLoad() {
    }

    private fun initArgs() {
        arguments?.let {
            // The current field value is the fallback, so a missing "source" key leaves mSource
            // null.
            mSource = it.getString("source", mSource)
        }
    }

    private fun loadContent(content: String = "") {
    }

    private fun registerClickListener() {
        mBinding.tvSpeedDatingCancel.click {
            // Cancel closes the dialog without notifying clickListener.
            dismissAllowingStateLoss()
        }
        mBinding.tvSpeedDatingConfirm.click {

            clickListener?.onBack(1)
            // Clearing the listener after the first call keeps a second tap, made before the
            // dismissal finishes, from reporting 1 again.
            clickListener = null

            dismissAllowingStateLoss()
        }
    }
}
