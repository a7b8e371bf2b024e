/*
 * A centered, cancelable dialog that shows recharge help and closes when its button is tapped.
 * newInstance puts the caller's source string into the arguments, and initView reads it back into
 * mSource before wiring the click. The data-observation and lazy-load hooks are empty, so the
 * dialog loads nothing.
 */
package belvetia.feature.riches.dialog

import android.os.Bundle
import android.view.View

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment

import talnobex.belvetia.bdfbdbsx.eeddeddj.databinding.LljytcblRichesDialogRechargeQuestionBinding

/**
 * Describe：新版充值弹窗 --- 新版充值问题
 */
class BelvetiaRechargeQuestionDialog : BelvetiaBaseDialogFragment() {

    private lateinit var mBinding: LljytcblRichesDialogRechargeQuestionBinding
    /**
     * Holds the caller's source tag, and stays empty when the argument is missing because the
     * current value is passed to getString as the default.
     */
    private var mSource = ""

    override fun onCreateContentView(): Any {
        mBinding = LljytcblRichesDialogRechargeQuestionBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        registerViewClick()
    }

    override fun initData() {
        observeLiveDataChange()
    }

    private fun initArgs() {
        // The arguments are absent only if the fragment was built without newInstance, and in that
        // case mSource keeps its empty default.
        arguments?.let {
            mSource = it.getString("intent_open_source", mSource)
        }
    }

    private fun registerViewClick() {

        mBinding.btnIKnow.setOnClickListener {
            dismiss()
        }

    }

    private fun observeLiveDataChange() {


    }

    override fun lazyLoad() {

    }

    companion object {
        /**
         * Keeps source in the arguments bundle rather than a field, so initArgs can still read it
         * after the framework recreates the fragment.
         */
        fun newInstance(source: String): BelvetiaRechargeQuestionDialog {
            val fragment = BelvetiaRechargeQuestionDialog()
            val bundle = Bundle()
            bundle.putString("intent_open_source", source)
            fragment.arguments = bundle
            fragment.setConfig(ConfigStyle.CENTER.apply {
                cancelable = true
                canceledOnTouchOutside = true
            })
            return fragment
        }
    }
}
