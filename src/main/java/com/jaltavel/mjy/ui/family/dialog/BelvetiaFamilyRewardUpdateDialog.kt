/*
 * Shows a dialog about a change in a family reward ratio, built from a bean passed in through the
 * fragment arguments. newInstance packs the bean and a source string into the arguments and sets a
 * centered, cancelable style. When the view is created, initView reads those arguments, fills the
 * views from the bean, then wires the close button. The upgrade or demotion colors and trend icon
 * are chosen by the bean's change type.
 */
package com.jaltavel.mjy.ui.family.dialog

import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import com.jaltavel.mjy.R

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.app.data.bean.FamilyRewardChangeBean

import com.blankj.utilcode.util.SpanUtils
import talnobex.com.zysj.mjy.databinding.FamilyRewardUpdateDialogBinding
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.GlideUtilNew

class BelvetiaFamilyRewardUpdateDialog : BelvetiaBaseDialogFragment() {
    companion object {
        private const val KEY_DIALOG_INFO = "dialog_info"
        private const val KEY_OPEN_SOURCE = "open_source"

        /**
         * The bean and source are put into the arguments bundle rather than fields, so Android
         * restores them when it recreates the fragment. The dialog can be closed with back or by
         * touching outside it.
         */
        fun newInstance(rewardChangeBean: FamilyRewardChangeBean, source: String): BelvetiaFamilyRewardUpdateDialog {
            val fragment = BelvetiaFamilyRewardUpdateDialog()
            val bundle = Bundle()
            bundle.putParcelable(KEY_DIALOG_INFO, rewardChangeBean)
            bundle.putString(KEY_OPEN_SOURCE, source)
            fragment.arguments = bundle
            val style = ConfigStyle.CENTER
            style.setCancelable(true)
            style.setCanceledOnTouchOutside(true)
            fragment.setConfig(style)
            return fragment
        }
    }

    private lateinit var mBinding: FamilyRewardUpdateDialogBinding
    private var mRewardBean: FamilyRewardChangeBean? = null
    private var mSource = ""

    /**
     * These are the two colors given to setBackgroundColors for the target-value container on an
     * upgrade. Being lazy, they are parsed once, on first use.
     */
    private val upgradesItemBgStyle by lazy {
        intArrayOf(
            Color.parseColor("#FFF9F5"),
            Color.parseColor("#FFF0E4")
        )
    }

    private val upgradesTextColor by lazy {
        Color.parseColor("#FF3B30")
    }

    /**
     * This is the demotion counterpart of the upgrade background pair, applied to the same
     * container.
     */
    private val demotionItemBgStyle by lazy {
        intArrayOf(
            Color.parseColor("#E8FFF6"),
            Color.parseColor("#D6FFEF")
        )
    }

    private val demotionTextColor by lazy {
        Color.parseColor("#27B694")
    }

    override fun onCreateContentView(): Any {
        mBinding = FamilyRewardUpdateDialogBinding.inflate(layoutInflater)
        return mBinding.root
    }

    /**
     * The order matters here: initArgs must run before initRewardInfo, because the latter reads
     * mRewardBean.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        initRewardInfo()
        initClick()
    }

    override fun initData() {
    }

    override fun lazyLoad() {

    }

    private fun initArgs() {
        arguments?.let {
            // If the key is absent or holds another type, the as? cast yields null, so
            // initRewardInfo leaves every view at its layout defaults.
            mRewardBean = it.getParcelable<Parcelable>(KEY_DIALOG_INFO) as? FamilyRewardChangeBean
            // When the key is absent, mSource keeps its current value, the empty string.
            mSource = it.getString(KEY_OPEN_SOURCE, mSource)
        }
    }

    private fun initClick() {
        mBinding.btnKnow.setOnClickListener {
            dismiss()
        }
    }

    private fun initRewardInfo() {
        mRewardBean?.let { bean->
            GlideUtilNew.loadNoBg(mBinding.ivTopIcon, bean.titleIcon)
            mBinding.tvContent.text = bean.text
            // change type 1 is an upgrade, anything else a demotion
            when(bean.changeType) {
                1 -> {
                    mBinding.llTargetValue.delegate.setBackgroundColors(upgradesItemBgStyle)
                    mBinding.tvTargetValue.setTextColor(upgradesTextColor)
                    mBinding.tvRewardNameRight.setTextColor(upgradesTextColor)
                    mBinding.ivTrend.setImageResource(R.mipmap.family_reward_update_upgrade_ic)
                }
                else -> {
                    mBinding.llTargetValue.delegate.setBackgroundColors(demotionItemBgStyle)
                    mBinding.tvTargetValue.setTextColor(demotionTextColor)
                    mBinding.tvRewardNameRight.setTextColor(demotionTextColor)
                    mBinding.ivTrend.setImageResource(R.mipmap.family_reward_update_demotion_ic)
                }
            }
            // SpanUtils applies setFontSize to the last appended piece, so only the unit is
            // resized. For example, newRatio "5" and unit "%" show as "5%" with a smaller "%".
            mBinding.tvTargetValue.text = SpanUtils().append(bean.newRatio).append(bean.unit).setFontSize(AppUtils.dip2px(12f)).create()
            mBinding.tvRewardNameRight.text = bean.awardText
            // The old ratio uses the same format, and the same awardText labels both sides.
            mBinding.tvCurrValue.text = SpanUtils().append(bean.oldRatio).append(bean.unit).setFontSize(AppUtils.dip2px(12f)).create()
            mBinding.tvRewardNameLeft.text = bean.awardText
            // Null or whitespace-only tips hide the view with GONE, so it takes no space in the
            // layout.
            if (bean.tipsText.isNullOrBlank()) {
                mBinding.tvTips.visibility = View.GONE
            } else {
                mBinding.tvTips.text = bean.tipsText
                mBinding.tvTips.visibility = View.VISIBLE
            }
        }

    }
}
