/*
 * Shows a centered, non-cancelable tip dialog with a caller-supplied title, body and button label.
 * newInstance puts these values and the source into the arguments and also writes them straight
 * into the fields. initArgs reloads them from the arguments in initView, and loadContent copies
 * them into the title, content and confirm views. Tapping confirm reports 1 to clickListener and
 * dismisses the dialog.
 */
package com.jaltavel.mjy.function.speed_dating.dialog

import android.os.Bundle
import android.view.View

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt

import talnobex.com.zysj.mjy.databinding.SpeedDatingDialogTipsViewBinding
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click

/**
 * 速配提示
 *
 */
class BelvetiaSpeedDatingTipsDialog : BelvetiaBaseDialogFragment() {

    private lateinit var mBinding: SpeedDatingDialogTipsViewBinding

    var clickListener: CallbackInt? = null

    private var mSource: String? = null

    private var mTitle: String? = null
    private var mContent: String? = null
    private var mButtonText: String? = null

    companion object {

        /**
         * @param source 来源
         */
        fun newInstance(
            title: String,
            content: String,
            buttonText: String,
            source: String
        ): BelvetiaSpeedDatingTipsDialog {
            val speedDatingQuitDialog = BelvetiaSpeedDatingTipsDialog()
            val bundle = Bundle()
            // Source, title, content and button text all go into arguments so they survive
            // recreation.
            bundle.putString("source", source)
            bundle.putString("title", title)
            bundle.putString("content", content)
            bundle.putString("buttonText", buttonText)
            speedDatingQuitDialog.arguments = bundle
            // The fields are also set directly so they hold values even before initArgs runs;
            // initArgs later replaces them with the bundle values, falling back to these when a
            // key is absent.
            speedDatingQuitDialog.mTitle = title
            speedDatingQuitDialog.mContent = content
            speedDatingQuitDialog.mButtonText = buttonText

            speedDatingQuitDialog.config = ConfigStyle.CENTER.apply {
                dimAmount = 0.5f
                isCancelable = false
                isCanceledOnTouchOutside = false
            }
            return speedDatingQuitDialog
        }
    }

    override fun onCreateContentView(): Any {
        mBinding = SpeedDatingDialogTipsViewBinding.inflate(layoutInflater)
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
            mSource = it.getString("source", mSource)
            // Each getString falls back to the field's current value, so a missing key keeps
            // whatever newInstance assigned, or null after recreation.
            mTitle = it.getString("title", mTitle)
            mContent = it.getString("content", mContent)
            mButtonText = it.getString("buttonText", mButtonText)
        }
    }

    private fun loadContent(content: String = "") {
        // A null field here leaves the matching view with empty text.
        mBinding.tvSpeedDatingTitle.text = mTitle
        mBinding.tvSpeedDatingContent.text = mContent
        mBinding.tvSpeedDatingConfirm.text = mButtonText
    }

    private fun registerClickListener() {
        mBinding.tvSpeedDatingConfirm.click {
            // The listener is not cleared, so each tap that lands before the dialog is gone calls
            // onBack(1) again.
            clickListener?.onBack(1)
            dismissAllowingStateLoss()
        }
    }

}
