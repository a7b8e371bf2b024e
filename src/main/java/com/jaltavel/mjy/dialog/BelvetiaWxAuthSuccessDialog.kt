/*
 * Shows a centred dialog after WeChat authorization that cannot be cancelled by the user. It
 * displays the bound account's nickname and avatar and a cash reward amount, and offers a close
 * button and a withdraw button. newInstance puts both data objects into the fragment's arguments,
 * and initView reads them back before binding the views. The close button and the presenter's
 * completion lambda both end in finishSelf. If either data object is missing, the dialog closes as
 * soon as it is built.
 */
package com.jaltavel.mjy.dialog

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jaltavel.mjy.R

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.app.data.bean.BindWeiChatRepo
import belvetia.app.data.bean.CashRedPackageRepo
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView

import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaGuideDialogPre
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.trakerpoint.BelvetiaEventReportEm
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaServerReportUtil
import talnobex.belvetia.chat.app.utils.GlideUtilNew

/**
 * 女用户对引导微信授权
 */
class BelvetiaWxAuthSuccessDialog : BelvetiaBaseDialogFragment() {

    companion object {
        private const val TAG = "女用户_微信授权成功弹窗_"
        private const val KEY_RED_INFO = "red_info"
        private const val KEY_WX_AUTH_INFO = "wx_auth_info"
        /**
         * Either repo may be null. A null is stored as-is, read back as null, and then makes
         * setRedInfo close the dialog. The callback is held in a field rather than in the Bundle.
         */
        fun newInstance(redInfo: CashRedPackageRepo?,wxAuthInfo:BindWeiChatRepo?,callbackInt: CallbackInt?): BelvetiaWxAuthSuccessDialog {
            val fragment = BelvetiaWxAuthSuccessDialog()
            val args = Bundle()
            args.putParcelable(KEY_RED_INFO, redInfo)
            args.putParcelable(KEY_WX_AUTH_INFO,wxAuthInfo)
            fragment.arguments = args
            fragment.mCallBackInt = callbackInt
            val style = ConfigStyle.CENTER
            // Back presses and outside taps do not dismiss the dialog, so it ends only through
            // finishSelf.
            style.isCancelable = false
            style.isCanceledOnTouchOutside = false
            style.dimAmount = 0.5f
            fragment.setConfig(style)
            return fragment
        }
    }

    private var mRedInfo: CashRedPackageRepo? = null // 红包信息
    private var mWxAuthInfo:BindWeiChatRepo? = null
    private var mCallBackInt: CallbackInt? = null // 关闭弹窗时回调

    private val guideDialogPre by lazy { BelvetiaGuideDialogPre() }

    override fun onCreateContentView(): Any {
        return R.layout.lljytcbl_dialog_guide_style4
    }

    override fun lazyLoad() {
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Order matters: setRedInfo reads the fields that initArgs fills. Reversed, both would be
        // null and the dialog would close at once.
        initArgs()
        setRedInfo()
    }

    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        guideDialogPre?.onDestroy()
    }

    private fun initArgs() {
        arguments?.let {
            // The safe cast yields null if the stored object is of another type, and that is
            // treated like missing data.
            mRedInfo = it.getParcelable<Parcelable>(KEY_RED_INFO) as? CashRedPackageRepo
            mWxAuthInfo = it.getParcelable<Parcelable>(KEY_WX_AUTH_INFO) as? BindWeiChatRepo
        }
    }

    private fun setRedInfo() {
        mWxAuthInfo?.let { wxAuthInfo->
            view!!.findViewById<TextView>(R.id.guideWechatNameTxt).text = if (wxAuthInfo.nickName.isNoEmpty()) wxAuthInfo.nickName else "昵称"
            if (wxAuthInfo.avatarUrl.isNoEmpty()) {
                GlideUtilNew.loadCircleIcon(view!!.findViewById<ImageView>(R.id.guideWechatHeadImg), wxAuthInfo.avatarUrl)
            }
            // Reward views and click handlers are set up only when both the auth info and the
            // reward info are present.
            mRedInfo?.apply {
                // An empty amount is shown as "0" rather than left blank.
                view!!.findViewById<TextView>(R.id.guideRewardTxt).text = if (this.amount.isNoEmpty()) this.amount else "0"
                view!!.findViewById<TextView>(R.id.guideRewardUnitTxt).text = "元"
                val sureBtn = view!!.findViewById<RoundTextView>(R.id.guideBtn)
                sureBtn.text = "确认提现"
                view!!.findViewById<TextView>(R.id.guideDescTxt).text = "奖励将发放至您的微信钱包，请注意查收"
                val closeImg = view!!.findViewById<ImageView>(R.id.guideCloseImg)

                // Dismisses first, then records the close click as two report events.
                closeImg.setOnClickListener {
                    finishSelf()

                    BelvetiaServerReportUtil.instance.setReportEvent(BelvetiaEventReportEm.click_vxsqPOP_guanbiBT_pv.eventID)
                    BelvetiaServerReportUtil.instance.setReportEvent(BelvetiaEventReportEm.click_vxsqPOP_guanbiBT_uv.eventID)
                }

                sureBtn.setOnClickListener {
                    // The dialog closes only when the presenter invokes this lambda. The two
                    // report events below fire on every tap, whether or not the request finishes.
                    guideDialogPre.rewardCashRedPackage(redPackageId) {
                        finishSelf()
                    }

                    BelvetiaServerReportUtil.instance.setReportEvent(BelvetiaEventReportEm.click_vxsqPOP_querentixianBT_pv.eventID)
                    BelvetiaServerReportUtil.instance.setReportEvent(BelvetiaEventReportEm.click_vxsqPOP_querentixianBT_uv.eventID)
                }

            } ?: run { finishSelf() }

        } ?: run { finishSelf() }
    }

    /**
     * The callback receives 0 on every exit path, so the caller cannot tell a close from a
     * completed withdrawal.
     */
    private fun finishSelf() {
        dismiss()
        mCallBackInt?.onBack(0)
    }
}
