/*
 * Shows a new-user cash red-packet offer in a centered, non-cancelable dialog and drives the user
 * toward claiming it. newInstance stores the CashRedPackageRepo in the arguments, and initView
 * reads it back and renders it in setRedInfo. The claim button branches on login and
 * WeChat-binding state. WeChat authorization comes back through the EventBus handler, which binds
 * the account through BelvetiaGuideDialogPre and hands off to BelvetiaWxAuthSuccessDialog. The
 * callback passed to newInstance receives 0 whenever this dialog closes itself through finishSelf.
 */
package com.jaltavel.mjy.dialog

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView

import com.jaltavel.mjy.R
import com.jaltavel.mjy.manager.BelvetiaLoginManger
import com.jaltavel.mjy.manager.BelvetiaWxAgent

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.app.data.bean.BindWeiChatRepo
import belvetia.app.data.bean.CashRedPackageRepo
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt
import belvetia.bfbcdeba.deaabaab.widget.round.RoundLinearLayout
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView

import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaGuideDialogPre
import talnobex.belvetia.app.common.event.EventNewUserDialogData
import talnobex.belvetia.app.common.event.WxAuthSuccessNewDialog
import com.jaltavel.mjy.dialog.BelvetiaWxAuthSuccessDialog
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.base.common.trakerpoint.BelvetiaEventReportEm
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaServerReportUtil
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.com.zysj.mjy.utils.ToastUtil
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

class BelvetiaRedPackageDialog : BelvetiaBaseDialogFragment() {

    private var mRedInfo: CashRedPackageRepo? = null
    private var mCallBackInt: CallbackInt? = null

    private val guideDialogPre: BelvetiaGuideDialogPre by lazy {
        BelvetiaGuideDialogPre()
    }

    override fun onCreateContentView(): Any = R.layout.lljytcbl_dialog_guide_style5

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        setRedInfo()
    }

    private fun initArgs() {
        val arg = arguments
        if (arg != null) {
            // The safe cast leaves mRedInfo null if the key is absent or holds another Parcelable
            // type, and setRedInfo then returns without touching the layout.
            mRedInfo = arg.getParcelable<Parcelable>(KEY_RED_INFO) as? CashRedPackageRepo
        }
    }

    private fun setRedInfo() {
        // setRedInfo also runs again from eventNewUserDialogData, so each call overwrites the
        // texts and replaces the click listeners set by the previous call.
        val redInfo = mRedInfo ?: return
        requireView().findViewById<TextView>(R.id.guideRewardTxt).text =
            if (redInfo.rewardAmount.isNoEmpty()) redInfo.rewardAmount else "0"
        requireView().findViewById<TextView>(R.id.guideRewardUnitTxt).text = "元"
        requireView().findViewById<TextView>(R.id.guideTitleTxt).text =
            if (redInfo.title.isNoEmpty()) redInfo.title else "新人红包"
        requireView().findViewById<TextView>(R.id.guideRewardDescTxt).text = "提现秒到账"
        requireView().findViewById<TextView>(R.id.guideBtnTxt).text = "微信提奖"

        requireView().findViewById<RoundTextView>(R.id.guideCloseImg).text = "我不要钱，关闭弹窗"
        requireView().findViewById<RoundTextView>(R.id.guideCloseImg).setOnClickListener {
            // Dismisses first and then reports the close-button pv and uv events, so both events
            // are sent on every close click.
            finishSelf()
            BelvetiaServerReportUtil.instance.setReportEvent(BelvetiaEventReportEm.click_xrhbPOP_guanbiBT_pv.eventID)
            BelvetiaServerReportUtil.instance.setReportEvent(BelvetiaEventReportEm.click_xrhbPOP_guanbiBT_uv.eventID)
        }

        requireView().findViewById<RoundLinearLayout>(R.id.guideBtn).setOnClickListener {
            handleGuideJump(redInfo)
        }
        // The rule link is shown only when BelvetiaConfigValue.isCheckServer() is true.
        if (BelvetiaConfigValue.isCheckServer()){
            requireView().findViewById<TextView>(R.id.guideBottomRuleTxt).visible()
        } else {
            requireView().findViewById<TextView>(R.id.guideBottomRuleTxt).gone()
        }
        requireView().findViewById<TextView>(R.id.guideBottomRuleTxt).setOnClickListener {
            // The rule dialog gets a null callback, so closing it notifies nobody.
            BelvetiaRedPackageRuleDialog.newInstance(null).show(requireActivity().supportFragmentManager,"BelvetiaRedPackageRuleDialog")
        }
    }

    /**
     * There are three outcomes. A logged-in user with WeChat bound claims the packet directly. A
     * logged-in but unbound user starts WeChat login. A user who is not logged in is sent to the
     * login screen. The click events are reported for all of these except a missing WeChat client.
     */
    private fun handleGuideJump(redInfo: CashRedPackageRepo) {
        if (redInfo.isLogin) {
            if (redInfo.isWxBound) {
                // The dialog closes only when the presenter invokes this lambda, so it stays open
                // until the claim request answers.
                guideDialogPre.rewardCashRedPackage(redInfo.packageId) { finishSelf() }
            } else {
                if (BelvetiaWxAgent.isWXAppInstalled(requireActivity())) {
                    // The flag is set before login starts, so it is already true when the
                    // authorization result arrives.
                    Constants.isWxAuthNewDialog = true
                    BelvetiaWxAgent.login(requireActivity())
                } else {
                    ToastUtil.showToast("您还未安装微信客户端！")
                    // This early return skips the click reports below.
                    return
                }
            }
        } else {
            BelvetiaLoginManger.startActivity(requireActivity(), 1, false, false, "HomeGetRedPacketDialog")
        }
        BelvetiaServerReportUtil.instance.setReportEvent(BelvetiaEventReportEm.click_xrhbPOP_weixintijiangBT_pv.eventID)
        BelvetiaServerReportUtil.instance.setReportEvent(BelvetiaEventReportEm.click_xrhbPOP_weixintijiangBT_uv.eventID)
    }

    override fun initData() {

    }

    private fun finishSelf() {
        // Dismissing and then calling onBack(0) tells the caller that this dialog ended itself.
        dismiss()
        mCallBackInt?.onBack(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Because guideDialogPre is lazy, this call creates the presenter if no claim or bind
        // request ever used it.
        guideDialogPre?.onDestroy()
    }

    override fun lazyLoad() {

    }

    override fun useEventBus(): Boolean {
        // Returning true opts this dialog into the two @Subscribe handlers below.
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventNewUserDialogData(event: EventNewUserDialogData?) {
        // A null event or null redData is ignored, so the current offer stays on screen.
        if (event != null) {
            if (event.redData != null) {
                mRedInfo = event.redData
                setRedInfo()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wxAuthSuccessNewDialog(event: WxAuthSuccessNewDialog?) {
        if (event != null) {
            val wxCode = event.wxCode
            if (wxCode != null) {
                guideDialogPre.bindWeiChat(wxCode, object : BelvetiaCallBackAny {
                    override fun onBack(resultCode: Int, msg: String?, data: Any?) {
                        // resultCode and msg are not inspected, so only a non-null BindWeiChatRepo
                        // result continues.
                        if (data == null) return
                        if (data !is BindWeiChatRepo) return
                        // The current offer, the bind result and the caller's callback are handed
                        // on, so the follow-up dialog can report back to the same listener.
                        val dialog = BelvetiaWxAuthSuccessDialog.newInstance(
                            mRedInfo,
                            data,
                            mCallBackInt
                        )
                        dialog.show(
                            requireActivity().supportFragmentManager,
                            "BelvetiaWxAuthSuccessDialog"
                        )
                        // This calls dismiss directly rather than finishSelf, so mCallBackInt is
                        // not called here.
                        this@BelvetiaRedPackageDialog.dismiss()
                    }
                })
            }
        }
    }

    companion object {
        private const val KEY_RED_INFO = "red_info"
        private const val TAG = "女用户新人红包弹框_新人红包_弹窗_"
        fun newInstance(
            redInfo: CashRedPackageRepo?,
            callBackInt: CallbackInt?
        ): BelvetiaRedPackageDialog {
            val dialog = BelvetiaRedPackageDialog()
            val bundle = Bundle()
            bundle.putParcelable(KEY_RED_INFO, redInfo)
            dialog.arguments = bundle
            dialog.mCallBackInt = callBackInt
            // Back press and outside touches do not close the dialog, so it can only be left
            // through its own buttons. The background is dimmed to 0.5.
            dialog.config = ConfigStyle.CENTER.apply {
                isCancelable = false
                isCanceledOnTouchOutside = false
                dimAmount = 0.5f
            }
            return dialog
        }
    }
}
