package talnobex.com.zysj.mjy.utils

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.jaltavel.mjy.R
import com.jaltavel.mjy.ui.activity.BelvetiaDailyRewardActivity
import com.jaltavel.mjy.ui.activity.BelvetiaVipMemberCenterActivity
import belvetia.recharge.payment.bean.BelvetiaRechargeCategoryBean
import belvetia.feature.riches.dialog.BelvetiaRechargeQuickPaymentDialog
import belvetia.app.data.bean.FirstPayGiftCheckData
import belvetia.app.data.bean.RechargeCategoryBean2
import belvetia.common.base.bean.FamilySignData
import belvetia.app.core.dialog.AlertDialog
import belvetia.base.common.track.BelvetiaShenCeTrackHelper

import talnobex.com.zysj.mjy.callback.MsgCallback
import talnobex.com.zysj.mjy.ui.view.BelvetiaRechargeDialogFirst
import talnobex.belvetia.app.common.event.EventGiftInfo
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BusinessHelper
import talnobex.belvetia.base.common.manager.BelvetiaDialogManger
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

class DialogHelper {

    /**
     * Click handlers read this field when they fire, so they close whichever dialog it holds at
     * that moment.
     */
    var dialog: AlertDialog? = null

    private var isClickRecharge: Boolean = false

    fun showFamilySign(context: Activity, data: FamilySignData, callback: MsgCallback) {
        // Nothing is shown for an activity that is not running.
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_family_sign)
            .setText(R.id.sign_dialog_text1, data.a)
            .setText(R.id.sign_dialog_text3, data.b)
            .setOnClickListener(R.id.sign_dialog_close) {
                BelvetiaDialogManger.dismiss(dialog)
            }
            .setOnClickListener(R.id.sign_dialog_btn) {
                // The button and sign_dialog_text2 both report 1 and then close.
                callback.onUpdate(1)
                BelvetiaDialogManger.dismiss(dialog)
            }
            .setOnClickListener(R.id.sign_dialog_text2) {
                callback.onUpdate(1)
                BelvetiaDialogManger.dismiss(dialog)
            }
            .location2()
            .fullWidth2(AppUtils.dip2px(284f))
            .setHeight(325)
            .show()
        BusinessHelper.addPageDialog(dialog, context)
    }

    fun showFamilyNotice(context: Activity, str: String) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_family_notice)
            .setText(R.id.notice_content, str)
            .setOnClickListener(R.id.notice_close) {
                BelvetiaDialogManger.dismiss(dialog)
            }
            .location2()
            .setCancelable(true)
            .fullWidth2(AppUtils.dip2px(270f))
            .show()
        BusinessHelper.addPageDialog(dialog, context)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRechargeCallback(event: EventGiftInfo) {
        // Runs only while showPayNew has this helper registered, and closes the dialog once
        // EventGiftInfo arrives on the main thread.
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }


    fun showPayNew(context: Activity, data: FirstPayGiftCheckData, source: String) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        // resetDialog has already run, so a missing category list still clears the previous
        // dialog.
        if (data.f == null) {
            return
        }

        // Reset for each show so the dismiss listener sees only taps made on this dialog.
        isClickRecharge = false
        EventBus.getDefault().register(this)


        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_pay_new)
            .setText(R.id.newpay_title1, data.d)
            .setText(R.id.newpay_title2, data.e)
            .setText(R.id.newpay_btn1, data.b)
            .setOnClickListener(R.id.newpay_close) {
                // The second dialog is opened before this one is dismissed.
                BelvetiaRechargeDialogFirst().showSecondDialog(context, null)
                BelvetiaDialogManger.dismiss(dialog)
            }
            .location2()
            .setCancelable(true)
            .fullWidth2(AppUtils.dip2px(284f))
            .show()

        BusinessHelper.addPageDialog(dialog, context)

        // Pairs with the register call in showPayNew, so the subscription lasts only while this
        // dialog is open.
        dialog?.setOnDismissListener {
            EventBus.getDefault().unregister(this)
            // The display event is recorded again on close only when the recharge button was not
            // tapped.
            if (!isClickRecharge){
                BelvetiaShenCeTrackHelper.recharge(source + "_新首充弹窗展示", false)
            }
        }


        BelvetiaShenCeTrackHelper.recharge(source + "_新首充弹窗展示", false)

        val imgView = dialog?.getView(R.id.newpay_img) as ImageView?
        val btn1 = dialog?.getView(R.id.newpay_btn1) as TextView?
        val btn2 = dialog?.getView(R.id.newpay_btn2) as TextView?
        val btn3 = dialog?.getView(R.id.newpay_btn3) as TextView?
        val btn4 = dialog?.getView(R.id.newpay_btn4) as TextView?

        val act = context as FragmentActivity
        // Only the first category is offered. data.f was checked for null, but an empty list
        // throws here.
        val rechargeCategoryBean =
                (data.f as List<RechargeCategoryBean2>).get(0)
        // Null h and j become empty strings, and the last argument is always true.
        val categoryBean = BelvetiaRechargeCategoryBean(
                rechargeCategoryBean.a, rechargeCategoryBean.b, rechargeCategoryBean.c,
                rechargeCategoryBean.d, rechargeCategoryBean.e, rechargeCategoryBean.f,
                rechargeCategoryBean.g, rechargeCategoryBean.h ?: "", rechargeCategoryBean.i,
                rechargeCategoryBean.j ?: "", rechargeCategoryBean.k, rechargeCategoryBean.l,
                rechargeCategoryBean.m, rechargeCategoryBean.n, rechargeCategoryBean.o, true
        )
        btn1?.setOnClickListener {
            // Set before the payment dialog opens so that closing this dialog skips the dismiss
            // tracking.
            isClickRecharge = true
            val quickPaymentDialog = BelvetiaRechargeQuickPaymentDialog.newInstance(
                categoryBean, "${source}_新首充弹窗展示"
            ) {type ->
                // 回调为 1 时关闭弹窗
                if (type == 1) {
                    BelvetiaDialogManger.dismiss(dialog)
                }
            }
            val supportFragmentManager = act.supportFragmentManager
            quickPaymentDialog.show(
                supportFragmentManager,
                "BelvetiaRechargeQuickPaymentDialogCdadfcfd"
            )
        }
        btn3?.setOnClickListener {
            BelvetiaMFGT.gotoEtcActivity(source)
        }
        btn2?.setOnClickListener {
            AppUtils.startActivity(context, BelvetiaVipMemberCenterActivity::class.java, false)
        }
        btn4?.setOnClickListener {
            AppUtils.startActivity(context, BelvetiaDailyRewardActivity::class.java, false)
        }


        // Without an image URL the view is GONE, so it takes no layout space.
        if (data.a != null && data.a != "") {
            imgView?.visibility = View.VISIBLE
            GlideUtilNew.load(imgView, data.a)
        } else {
            imgView?.visibility = View.GONE
        }
        // btn2 appears only when data.c has text, which is also its label.
        if (data.c != null && data.c != "") {
            btn2?.visibility = View.VISIBLE
            btn2?.text = data.c
        } else {
            btn2?.visibility = View.GONE
        }

    }


}
