/*
 * Shows a centered, non-cancelable speed-dating start dialog whose background image comes from a
 * URL. newInstance stores the url and source, and initView reloads them and wires the close
 * button, the background and a "do not show" checkbox. The checkbox toggles a persisted flag: a
 * stored date means checked and an empty string means unchecked. Whenever the view is destroyed,
 * clickListener receives 1 once.
 */
package com.jaltavel.mjy.function.speed_dating.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.jaltavel.mjy.R

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt

import talnobex.com.zysj.mjy.databinding.LljytcblSpeedDatingStartDialogBinding as SpeedDatingStartDialogBinding
import talnobex.com.zysj.mjy.function.router.BelvetiaRouterFunction
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils

/**
 * 速配开始弹窗
 *
 */
class SpeedDatingStartDialog : BelvetiaBaseDialogFragment() {

    private lateinit var mBinding: SpeedDatingStartDialogBinding

    var clickListener: CallbackInt? = null

    private var mSource: String? = null

    private var mUrl: String? = null

    companion object {

        /**
         * @param source 来源
         */
        fun newInstance(
            url: String,
            source: String
        ): SpeedDatingStartDialog {
            val speedDatingQuitDialog = SpeedDatingStartDialog()
            val bundle = Bundle()
            bundle.putString("source", source)
            bundle.putString("url", url)
            speedDatingQuitDialog.arguments = bundle
            // The url also goes into arguments so it survives recreation.
            speedDatingQuitDialog.mUrl = url

            speedDatingQuitDialog.config = ConfigStyle.CENTER.apply {
                dimAmount = 0.5f
                isCancelable = false
                isCanceledOnTouchOutside = false
            }
            return speedDatingQuitDialog
        }
    }

    override fun onCreateContentView(): Any {
        mBinding = SpeedDatingStartDialogBinding.inflate(layoutInflater)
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
            mUrl = it.getString("url", mUrl)
        }
    }

    private fun loadContent(content: String = "") {
        // When no url is available, no image is loaded and the background keeps its layout
        // default.
        mUrl?.let {
            BelvetiaImageLoaderUtils.loadIcon(mBinding.ivSpeedDatingStartDialogBg, it)
        }
    }

    private fun registerClickListener() {
        mBinding.ivSpeedDatingStartDialogClose.click {
            dismissAllowingStateLoss()
        }

        // Tapping the image opens the speed-dating home screen, passing "个人主页" as the source, and
        // then closes the dialog.
        mBinding.ivSpeedDatingStartDialogBg.click {
            BelvetiaRouterFunction.launchSpeedDatingHomeActivity("个人主页")
            dismissAllowingStateLoss()
        }

        mBinding.llSpeedDatingCheckParent.click {
            // The date is fetched on every tap but is stored only when the checkbox switches to
            // checked.
            val date = AppUtils.getDate()
            // An empty stored value means unchecked, so the tap checks the box and saves today's
            // date. Otherwise the stored value is reset to "" and the unchecked icon is shown. For
            // example, tapping twice stores the date and then "" again.
            if (TextUtils.isEmpty(BelvetiaMMKVCommonUtils.getString(BelvetiaMMKVCommonKey.SPEED_DATING_RECOMMEND_DIALOG_NOT_SHOW_STATUS, ""))) {
                mBinding.ivCheck.setBackgroundResource(R.mipmap.speed_dating_start_check_icon)
                BelvetiaMMKVCommonUtils.putString(BelvetiaMMKVCommonKey.SPEED_DATING_RECOMMEND_DIALOG_NOT_SHOW_STATUS, date)
            } else {
                mBinding.ivCheck.setBackgroundResource(R.mipmap.speed_dating_start_un_check_icon)
                BelvetiaMMKVCommonUtils.putString(BelvetiaMMKVCommonKey.SPEED_DATING_RECOMMEND_DIALOG_NOT_SHOW_STATUS, "")
            }
        }
    }

    /**
     * Because the callback sits here and not in a click handler, closing via the X, via the
     * background tap, or any other view teardown all report 1.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clickListener?.onBack(1)
        // Clearing the listener stops a later view destruction on the same instance from reporting
        // again.
        clickListener = null
    }
}
