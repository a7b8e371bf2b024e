/*
 * Builds VIP and SVIP label text from cached membership, sex and config flags, and shows the
 * dialogs of the VIP center. The text getters read CacheData and BelvetiaInitConfig on each call
 * and keep no state. Each dialog method builds an AlertDialog from a layout and wires buttons that
 * dismiss through BelvetiaDialogManger and report the click to Sensors analytics. It then shows
 * the dialog. Every dialog method returns at once on a null activity, and two of them notify their
 * caller through MsgCallback.onUpdate(1).
 */
package com.jaltavel.mjy.manager

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.jaltavel.mjy.R
import com.jaltavel.mjy.ui.activity.BelvetiaVipMemberCenterActivity

import belvetia.app.data.bean.RechargeInfo
import belvetia.app.core.dialog.AlertDialog

import talnobex.com.zysj.mjy.callback.MsgCallback
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.base.common.manager.BelvetiaDialogManger
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.GlideUtilNew

/**
 * Keeps no mutable state of its own, so each result follows the shared CacheData values at the
 * moment of the call.
 */
class BelvetiaVipCenterManager {
    private val TAG = "VipCenterManager_"

    //开通vip提示的副标题（svip）
    public fun getOpenVipDes(vip: Boolean): String {
        // The initial value is always replaced: vip picks the VIP wording by CacheData.isVip,
        // otherwise the SVIP wording by CacheData.isSVip; e.g. vip=false with isSVip true gives
        // "续费SVIP会员".
        var des = "未开通"
        if (vip) {
            des = if (CacheData.isVip) "续费VIP会员" else "获取VIP会员"
        } else {
            des = if (CacheData.isSVip) "续费SVIP会员" else "获取SVIP会员"
        }
        return des
    }

    //没有开通vip时VIP名称
    public fun getNoVipDes(vip: Boolean): String {
        // Every branch for a given vip flag yields the same text, so the result depends only on
        // vip: "尚未开通VIP" when true and "尚未开通SVIP" when false.
        var name = "尚未开通"
        if (vip) {
            if (CacheData.mSex == 0) {
                if(BelvetiaInitConfig.isRemoveExchangeContact() || BelvetiaInitConfig.isRemoveExchangeContactOnVip()){
                    name = "尚未开通VIP"
                }else{
                    name = "尚未开通VIP"
                }
            } else {
                if(BelvetiaInitConfig.isRemoveExchangeContact() || BelvetiaInitConfig.isRemoveExchangeContactOnVip()){
                    name = "尚未开通VIP"
                }else{
                    name = "尚未开通VIP"
                }
            }
        } else {
            if (CacheData.mSex == 0) {
                if(BelvetiaInitConfig.isRemoveExchangeContact() || BelvetiaInitConfig.isRemoveExchangeContactOnVip()){
                    name = "尚未开通SVIP"
                }else{
                    name = "尚未开通SVIP"
                }
            } else {
                if(BelvetiaInitConfig.isRemoveExchangeContact() || BelvetiaInitConfig.isRemoveExchangeContactOnVip()){
                    name = "尚未开通SVIP"
                }else{
                    name = "尚未开通SVIP"
                }
            }
        }
        return name
    }

    //开通vip奖励数量（svip）
    public fun getVipNumDes(vip: Boolean): String {
        // The count depends on vip, on whether mSex is 0, and on whether either exchange-contact
        // removal flag is on, which lowers it by one; e.g. vip=true, mSex 0 and both flags off
        // give 7, while vip=false, a non-zero mSex and one flag on give 10.
        var name = ""
        if (vip) {
            if (CacheData.mSex == 0) {
                if(BelvetiaInitConfig.isRemoveExchangeContact() || BelvetiaInitConfig.isRemoveExchangeContactOnVip()){
                    name = "VIP尊享6大特权"
                }else{
                    name = "VIP尊享7大特权"
                }
            } else {
                if(BelvetiaInitConfig.isRemoveExchangeContact() || BelvetiaInitConfig.isRemoveExchangeContactOnVip()){
                    name = "VIP尊享7大特权"
                }else{
                    name = "VIP尊享8大特权"
                }
            }
        } else {
            if (CacheData.mSex == 0) {
                if(BelvetiaInitConfig.isRemoveExchangeContact() || BelvetiaInitConfig.isRemoveExchangeContactOnVip()){
                    name = "SVIP尊享7大特权"
                }else{
                    name = "SVIP尊享8大特权"
                }
            } else {
                if(BelvetiaInitConfig.isRemoveExchangeContact() || BelvetiaInitConfig.isRemoveExchangeContactOnVip()){
                    name = "SVIP尊享10大特权"
                }else{
                    name = "SVIP尊享11大特权"
                }
            }
        }

        return name
    }

    public fun showOpenSuccessDialog(activity: Activity?) {
        if (activity == null)
            return
        // Not cancellable, so back presses and outside taps do not close it; only the confirm
        // button dismisses it.
        val alertDialog: AlertDialog = AlertDialog.Builder(activity)
            .setContentView(R.layout.lljytcbl_dialog_vip_center_open_success_view)
            .setCancelable(false)
            .create()
        // Any exception from view lookup, avatar loading or show() is caught with no handling, and
        // the dialog may then never appear.
        try {
            val ivUserIcon = alertDialog.getView<ImageView>(R.id.vip_member_user_img)
            if (ivUserIcon != null) {
                GlideUtilNew.loadCircleIcon(ivUserIcon, CacheData.mAvatar)
            }
            // SVIP is checked first, so a user flagged as both gets the SVIP tip and background;
            // with neither flag the layout's default visibility is left as it is.
            if (CacheData.isSVip) {
                val ivSVip = alertDialog.getView<TextView>(R.id.vip_member_tip)
                if (ivSVip != null)
                    ivSVip.visibility = View.GONE
                val ivSVipRight = alertDialog.getView<TextView>(R.id.svip_member_tip)
                ivSVipRight.visibility = View.VISIBLE
                val ivUserBg = alertDialog.getView<ImageView>(R.id.vip_member_user_bg)
                ivUserBg.visibility = View.GONE
                val ivUserBgRight = alertDialog.getView<ImageView>(R.id.svip_member_user_bg)
                ivUserBgRight.visibility = View.VISIBLE
            } else if (CacheData.isVip) {
                val ivSVip = alertDialog.getView<TextView>(R.id.vip_member_tip)
                ivSVip.visibility = View.VISIBLE
                val ivSVipRight = alertDialog.getView<TextView>(R.id.svip_member_tip)
                ivSVipRight.visibility = View.GONE
                val ivUserBg = alertDialog.getView<ImageView>(R.id.vip_member_user_bg)
                ivUserBg.visibility = View.VISIBLE
                val ivUserBgRight = alertDialog.getView<ImageView>(R.id.svip_member_user_bg)
                ivUserBgRight.visibility = View.GONE
            }
            // The confirm button dismisses the dialog first and then reports the click to
            // analytics.
            alertDialog.setOnClickListener(R.id.vip_member_sure_text) { view: View? ->
                BelvetiaDialogManger.dismiss(alertDialog)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            alertDialog.show()
        } catch (e: Exception) {
        }
    }

    public fun showBackVipDialog(
        activity: Activity?,
        title: String,
        content: String,
        type: Int,
        callback: MsgCallback?
    ) {
        if (activity == null)
            return
        val alertDialog: AlertDialog = AlertDialog.Builder(activity)
            .setContentView(R.layout.lljytcbl_dialog_vip_center_back_view)
            .setText(R.id.vip_title, title)
            .setText(R.id.vip_content, content)
            .setCancelable(false)
            .create()
        try {
            // The back button is the only path that notifies the callback, with onUpdate(1) after
            // dismissing; the stay button only closes the dialog.
            alertDialog?.setOnClickListener(R.id.vip_center_back_text) { view: View? ->
                BelvetiaDialogManger.dismiss(alertDialog)
                callback?.onUpdate(1)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            alertDialog?.setOnClickListener(R.id.vip_center_stay_text) { view: View? ->
                BelvetiaDialogManger.dismiss(alertDialog)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            // Title and content were already bound into the layout by the builder, so showing is
            // the last step.
            alertDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the goodsId at position in moneyData.goodsList, or 0 when the data or list is null,
     * the list is empty or position is past the end; e.g. with three goods, position 2 gives the
     * third goodsId and position 3 gives 0.
     */
    public fun getOrderId(position: Int, moneyData: RechargeInfo?): Int {
        var orderId = 0
        if (moneyData != null && moneyData!!.goodsList != null && moneyData!!.goodsList!!.size > 0) {
            if (position < moneyData!!.goodsList!!.size)
                orderId = moneyData!!.goodsList!!.get(position)!!.goodsId
        }
        return orderId
    }

    fun showOpenHideDialog(activity: Activity?, callback: MsgCallback?) {
        if (activity == null)
            return
        val alertDialog: AlertDialog = AlertDialog.Builder(activity)
            .setContentView(R.layout.lljytcbl_dialog_vip_open_hide)
            .setCancelable(true)
            .create()
        try {
            alertDialog?.setOnClickListener(R.id.openVipBtn) { view: View? ->
                BelvetiaDialogManger.dismiss(alertDialog)
                // CacheData.rechargeVipSuccess is cleared before the member center activity
                // starts.
                CacheData.rechargeVipSuccess = false
                AppUtils.startActivity(activity, BelvetiaVipMemberCenterActivity::class.java, false)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            alertDialog?.show()
            // The callback fires as soon as the dialog is shown, not when the button is pressed;
            // this dialog is cancellable, so it can also close without any button press.
            callback?.onUpdate(1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showCancelHideDialog(activity: Activity?, txt: String) {
        if (activity == null)
            return
        val alertDialog: AlertDialog = AlertDialog.Builder(activity)
            .setContentView(R.layout.lljytcbl_dialog_vip_cancel_hide)
            .setText(R.id.cancelHideTxt, txt)
            .setCancelable(false)
            .create()
        try {
            alertDialog?.setOnClickListener(R.id.cancelHideIKnow) { view: View? ->
                BelvetiaDialogManger.dismiss(alertDialog)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            // The icon view and its image are resolved by resource name at runtime rather than
            // through R constants, and a null view skips setting the image.
            val icon = alertDialog.getView<ImageView?>(AppUtils.getViewId("ivHideDialogIcon"))
            if (icon != null)
                icon?.setImageResource(AppUtils.getImageId("lljytcbl_message_icon_hide"))
            alertDialog?.show()
            // Constants.hideTag is reset to 0 only after show() returns without an exception.
            Constants.hideTag = 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
