/*
 * Shows a full-screen, non-cancellable dialog of what a recharge delivered, from a
 * RechargeSuccessDialogInfo. newInstance keeps the info in a field and the source in arguments.
 * initView reads the source, binds the two included item layouts, wires the close icon and, when
 * info is present, calls loadContent. loadContent sets the background image, then fills the left
 * item from the first entry and the right item from the second.
 */
package belvetia.bdfbdbsx.eeddeddj.dialog

import android.os.Bundle
import android.view.View
import android.view.WindowManager

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.app.data.bean.RechargeSuccessDialogInfo

import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.riches.main.databinding.RichesDialogArriveAccountBinding as LljytcblRichesDialogArriveAccountBinding
import talnobex.belvetia.bdfbdbsx.eeddeddj.databinding.LljytcblRichesDialogArriveAccountItemBinding
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click

class BelvetiaRechargeArriveDialog : BelvetiaBaseDialogFragment() {

    companion object {
        /**
         * Only source goes into the Bundle. info is assigned straight to mInfo, so an instance
         * created any other way has no info, and initView skips loadContent.
         */
        fun newInstance(
            info: RechargeSuccessDialogInfo,
            source: String = ""
        ): BelvetiaRechargeArriveDialog {
            return BelvetiaRechargeArriveDialog().apply {
                arguments = Bundle().apply {
                    putString("source", source)
                }
                mInfo = info
                setConfig(ConfigStyle.CENTER.apply {
                    setDimAmount(0.5f)
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                })
            }
        }
    }

    private lateinit var mBinding: LljytcblRichesDialogArriveAccountBinding

    private lateinit var leftItemBinding: LljytcblRichesDialogArriveAccountItemBinding
    private lateinit var rightItemBinding: LljytcblRichesDialogArriveAccountItemBinding


    private var mInfo: RechargeSuccessDialogInfo? = null

    private var mSource: String? = null

    private fun initArgs() {
        // Keeps the current mSource when the arguments or the key are missing.
        mSource = arguments?.getString("source") ?: mSource
    }

    override fun onCreateContentView(): Any {
        mBinding = LljytcblRichesDialogArriveAccountBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initData() {
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        // Both item bindings wrap views inside mBinding, so they must be bound once mBinding is
        // set and before loadContent uses them.
        leftItemBinding = LljytcblRichesDialogArriveAccountItemBinding.bind(mBinding.includedInfoLeft)
        rightItemBinding = LljytcblRichesDialogArriveAccountItemBinding.bind(mBinding.includedInfoRight)
        registerClickListener()
        mInfo?.also {
            loadContent(it)
        }
    }

    private fun loadContent(info: RechargeSuccessDialogInfo) {
        BelvetiaImageLoaderUtils.loadIcon(mBinding.tvArriveAccountParentBg, info.backgroundImage)
        // Entries past index 1 are not shown. With a single entry, the separator icon and the
        // right item are not made visible here.
        info.items.forEachIndexed { index, item ->
            when (index) {
                0 -> {
                    item.mainImgURL?.also {
                        BelvetiaImageLoaderUtils.loadIcon(leftItemBinding.tvArriveAccountCoinsIcon, it)
                    }
                    leftItemBinding.tvArriveAccountCoinsDesc.text = item.text
                    // The corner badge is made visible only when its URL is non-null, and a null
                    // mainImgURL leaves the icon unloaded.
                    item.cornerMarkImgURL?.also {
                        leftItemBinding.ivArriveAccountFlagIcon.visible()
                        BelvetiaImageLoaderUtils.loadIcon(leftItemBinding.ivArriveAccountFlagIcon, it)
                    }
                }
                1 -> {
                    mBinding.includedInfoAadIcon.visible()
                    mBinding.includedInfoRight.visible()
                    item.mainImgURL?.also {
                        BelvetiaImageLoaderUtils.loadIcon(rightItemBinding.tvArriveAccountCoinsIcon, it)
                    }
                    rightItemBinding.tvArriveAccountCoinsDesc.text = item.text
                    item.cornerMarkImgURL?.also {
                        rightItemBinding.ivArriveAccountFlagIcon.visible()
                        BelvetiaImageLoaderUtils.loadIcon(rightItemBinding.ivArriveAccountFlagIcon, it)
                    }
                }
            }
        }
    }

    override fun lazyLoad() {
    }

    private fun registerClickListener() {
        mBinding.tvArriveAccountCloseIcon.click {
            // dismissAllowingStateLoss lets the close tap work even after the host's state has
            // been saved.
            dismissAllowingStateLoss()
        }
    }

    override fun getDialogWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun getDialogHeight(): Int = WindowManager.LayoutParams.MATCH_PARENT
}
