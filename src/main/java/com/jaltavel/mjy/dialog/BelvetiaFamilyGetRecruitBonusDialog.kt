/*
 * Shows a family recruit bonus (red packet) dialog built from a parcelled info object, and lets
 * the user open the packet. newInstance packs the info, family id and source into arguments.
 * initView first reads those arguments back, then fills the views, and closes the dialog if no
 * info arrived. Tapping the open button plays an SVGA animation and asks the presenter to grab the
 * packet. A reply code of 0 opens the family chat and posts a refresh event; any other code
 * dismisses the dialog, and onFinished swaps the static icon back in when the animation ends.
 */
package com.jaltavel.mjy.dialog

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.jaltavel.mjy.R
import com.jaltavel.mjy.ui.family.BelvetiaFamilyChatPresenter

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.app.data.bean.FamilyImPageInfoReq
import belvetia.app.data.bean.FamilyRecruitBonusDialogInfo
import belvetia.base.common.track.BelvetiaShenCeTrackHelper

import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.belvetia.app.common.event.FamilyRecruitBonusRefreshEvent
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils
import org.greenrobot.eventbus.EventBus

class BelvetiaFamilyGetRecruitBonusDialog : BelvetiaBaseDialogFragment(), SVGACallback {

    /**
     * Stays null until initArgs runs; if it is still null afterwards, initDialogInfo dismisses the
     * dialog straight away.
     */
    private var mRecruitBonusInfo: FamilyRecruitBonusDialogInfo? = null
    private var mSource = ""

    companion object {

        private const val KEY_DIALOG_INFO = "dialog_info"

        private const val KEY_OPEN_SOURCE = "open_source"

        private const val KEY_DIALOG_INFO_FAMILY_ID = "family_id"

        /**
         * Empty-string defaults are stored as real values, so initArgs reads back "" rather than
         * its own fallback when no id or source is given.
         */
        fun newInstance(
            recruitBonusInfo: FamilyRecruitBonusDialogInfo?,
            familyId: String = "",
            source: String = ""
        ): BelvetiaFamilyGetRecruitBonusDialog = BelvetiaFamilyGetRecruitBonusDialog().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_DIALOG_INFO, recruitBonusInfo)
                putString(KEY_OPEN_SOURCE, source)
                putString(KEY_DIALOG_INFO_FAMILY_ID, familyId)
            }
            // Makes the dialog closable both by the back key and by a touch outside it.
            config = ConfigStyle.CENTER.apply {
                cancelable = true
                canceledOnTouchOutside = true
            }
        }
    }

    /**
     * Filled from the arguments and passed to gotoFamilyChatActivity after a successful grab.
     */
    var mFamilyId = ""
    /**
     * Built lazily, so no presenter exists until the open button is first tapped.
     */
    private val mFamilyChatPresenter by lazy { BelvetiaFamilyChatPresenter() }

    override fun onCreateContentView() = R.layout.family_get_recruit_bonus_dialog

    override fun initData() {

    }

    /**
     * initArgs must run first because initDialogInfo reads the info and family id that it sets.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        initDialogInfo()
    }

    private fun initArgs() {
        arguments?.run {
            // The safe cast turns a parcelable of any other type into null, which leads to
            // dismissal.
            mRecruitBonusInfo = getParcelable<Parcelable>(KEY_DIALOG_INFO) as? FamilyRecruitBonusDialogInfo
            mSource = getString(KEY_OPEN_SOURCE, mSource)
            mFamilyId = getString(KEY_DIALOG_INFO_FAMILY_ID, mFamilyId)
        }
    }

    private fun initDialogInfo() {
        // run returns the Unit from the last setOnClickListener call, so the trailing elvis
        // dismisses only when the info itself is null.
        mRecruitBonusInfo?.run {
            // With an empty avatar nothing is loaded, and the ImageView keeps whatever its layout
            // shows.
            if (avatar.isNoEmpty()) {
                GlideUtilNew.loadRoundIcon(
                    requireView().findViewById<ImageView>(R.id.recruitBonusAvatar),
                    avatar,
                    BelvetiaGlideEnum.ALL,
                    4
                )
            }

            requireView().findViewById<TextView>(R.id.recruitBonusName)?.text =
                if (name.isNoEmpty()) name else AppUtils.getString(R.string.default_name)

            requireView().findViewById<TextView>(R.id.recruitWelcomeTips)?.text =
                if (welcomeTips.isNoEmpty()) welcomeTips else AppUtils.getString(R.string.family_recruit_bonus_default_tip)

            // Any other status, for example 1, takes the else branch: the amount and open button
            // are hidden and only the no-bonus tip shows.
            if (status == 0) {
                //可领
                requireView().findViewById<TextView>(R.id.recruitNoBonusTips).gone()
                requireView().findViewById<LinearLayout>(R.id.recruitBonusAmountLl).visible()
                requireView().findViewById<FrameLayout>(R.id.recruitBonusKaiLl).visible()
                requireView().findViewById<TextView>(R.id.recruitBonusTips).visible()
                // A null amount is displayed as "0".
                requireView().findViewById<TextView>(R.id.recruitBonusAmount)?.text = amount ?: "0"
            } else {
                requireView().findViewById<TextView>(R.id.recruitNoBonusTips).visible()
                requireView().findViewById<LinearLayout>(R.id.recruitBonusAmountLl).gone()
                requireView().findViewById<FrameLayout>(R.id.recruitBonusKaiLl).gone()
                requireView().findViewById<TextView>(R.id.recruitBonusTips).gone()
                requireView().findViewById<TextView>(R.id.recruitNoBonusTips)?.text = noBonusTips ?: ""
            }

            // The listener is attached in every case, but it can only fire when status is 0,
            // because otherwise this view is gone.
            requireView().findViewById<FrameLayout>(R.id.recruitBonusKaiLl)?.setOnClickListener {
                requireView().findViewById<SVGAImageView>(R.id.recruitBonusKaiSvg).visible()
                requireView().findViewById<ImageView>(R.id.recruitBonusKai).gone()
                requireView().findViewById<SVGAImageView>(R.id.recruitBonusKaiSvg)?.startAnimation()
                requireView().findViewById<SVGAImageView>(R.id.recruitBonusKaiSvg)?.callback = this@BelvetiaFamilyGetRecruitBonusDialog
                // The request pairs the cached user id with this packet's redPacketId.
                mFamilyChatPresenter.grabFamilyRedPackage(
                    FamilyImPageInfoReq(
                        CacheData.mUserId,
                        redPacketId!!
                    ),
                    object : BelvetiaCallBackAny {
                        override fun onBack(code: Int, message: String?, any: Any?) {
                            // On success, a navigation result of 1 closes both this dialog and its
                            // host activity.
                            if (code == 0) {
                                BelvetiaMFGT.gotoFamilyChatActivity(
                                    ActivityUtils.getTopActivity(),
                                    mFamilyId,
                                    "领取红包弹窗"
                                ) {
                                    if (it == 1) {
                                        finishSelf()
                                        activity?.finish()
                                    }
                                }

                                // The refresh event carries true so listeners can update the
                                // recruit bonus state.
                                EventBus.getDefault().post(FamilyRecruitBonusRefreshEvent(true))
                                BelvetiaShenCeTrackHelper.jumpToFamilyChat("开金币红包")

                            } else {
                                // Any non-zero code closes the dialog without navigating.
                                finishSelf()
                            }
                        }
                    }
                )
            }
            requireView().findViewById<ImageView>(R.id.recruitBonusClose)?.setOnClickListener {
                finishSelf()
            }
        } ?: finishSelf()
    }

    /**
     * Uses view? rather than requireView(), so stopping the animation is skipped instead of
     * throwing when the view no longer exists.
     */
    fun finishSelf() {
        dismiss()
        view?.findViewById<SVGAImageView>(R.id.recruitBonusKaiSvg)?.stopAnimation()
    }

    /**
     * The SVGA end callback restores the static open icon and hides the animation view.
     */
    override fun onFinished() {
        requireView().findViewById<ImageView>(R.id.recruitBonusKai).visible()
        requireView().findViewById<SVGAImageView>(R.id.recruitBonusKaiSvg).gone()
    }

    override fun onStep(frame: Int, percentage: Double) {

    }

    override fun onRepeat() {

    }

    override fun lazyLoad() {

    }

}
