/*
 * Shows home-screen prompts that push the user toward verification: a three-item prompt whose
 * header, button and tips change with the page (1 real person, 2 real name, 3 phone), a
 * video-verification prompt, and a prompt for inviting a chat partner to verify. showThreeVerify,
 * showNoVerifyDialog and showVideoVerifyDialog keep their dialog in the shared `dialog` field,
 * which dismiss() and resetDialog act on. showThreeVerifyHome builds its own local dialog instead
 * and reports back through the callback with onBack(5). setThreeVerifyDialogStyle is called after
 * a three-item dialog is built to fill its views from the page and CacheData.mSex.
 */
package talnobex.com.zysj.mjy.ui.view

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.jaltavel.mjy.R
import com.jaltavel.mjy.manager.BelvetiaHomeDialogData
import com.jaltavel.mjy.manager.BelvetiaLoginManger
import com.jaltavel.mjy.page.BelvetiaPersonaCentreManager
import com.jaltavel.mjy.ui.activity.VerifyCentrePage

import belvetia.bfbcdeba.deaabaab.callback.CallbackInt
import belvetia.app.core.dialog.AlertDialog

import talnobex.com.zysj.mjy.callback.MsgCallback
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.belvetia.bfbcdeba.deaabaab.helper.SwitchHelper
import talnobex.belvetia.base.common.manager.BelvetiaDialogManger
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent

class BelvetiaHomeNewRewardDialog {
    /**
     * Tag passed to every BelvetiaLogUtil.logLogic call in this class.
     */
    private val TAG = "首页新人奖励弹框"

    /**
     * Latest dialog from showThreeVerify, showNoVerifyDialog or showVideoVerifyDialog; the dialog
     * built in showThreeVerifyHome is never stored here, so dismiss() cannot close it.
     */
    private var dialog: AlertDialog? = null

    fun dismiss() {
        // Delegates to BelvetiaDialogManger with the held dialog and leaves the field set.
        BelvetiaDialogManger.dismiss(dialog)
    }

    /**
     * Drops the held dialog, dismissing it first if it is showing, then returns true only if the
     * activity is still running; callers stop when it returns false.
     */
    private fun resetDialog(activity: Activity): Boolean {
        try {
            if (dialog != null) {
                if (dialog!!.isShowing) {
                    BelvetiaDialogManger.dismiss(dialog)
                }
                // Cleared whether or not it was showing, so no stale reference survives.
                dialog = null
            }
        } catch (e: Exception) {
            // Failures while dismissing are printed and swallowed so the activity check below
            // still runs.
            e.printStackTrace()
        }
        return if (!AppUtil.isActivityRunning(activity)) {
            false
        } else true
    }

    /**
     * 三项认证弹框
     */
    fun showThreeVerifyDialog(activity: Activity, page: Int, callback: CallbackInt?) {
        BelvetiaLogUtil.logLogic(TAG, "三项认证弹框--页面= $page")
        // Only page 1 is gated: mSex 0 goes straight to the prompt; any other sex needs verifyType
        // 1, otherwise the video-verification dialog is shown instead.
        if (page == 1) {
            if (CacheData.mSex == 0) {
                showThreeVerify(activity, page, callback)
            } else {
                if (CacheData.verifyType == 1) {
                    showThreeVerify(activity, page, callback)
                } else {
                    //弹出未通过真人认证，请先去认证的弹框
                    showVideoVerifyDialog(activity)
                }
            }
        } else  //非真人认证页，都弹出三项认证弹框
        {
            // Pages other than 1 show the prompt regardless of sex or verifyType.
            showThreeVerify(activity, page, callback)
        }
    }

    /**
     * 三项认证弹框   验证支付宝，手机号 或者真人认证
     *
     * @param page     1： 真人抓拍（视频认证）  2：实名认证  3：手机号认证
     */
    fun showThreeVerify(activity: Activity, page: Int, callback: CallbackInt?) {
        // Built and shown in one chain; the page styling is applied afterwards to the shown
        // dialog.
        dialog = AlertDialog.Builder(activity)
            .setContentView(R.layout.lljytcbl_dialog_three_verify)
            .setOnClickListener(R.id.three_verify_close) { v: View? ->
                dismiss()
                // Each click handler records the click with trackViewOnClick after its own work.
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            .setOnClickListener(R.id.three_verify_sure) { v: View? ->
                dismiss()
                // Confirm dismisses first, then routes by page; a page outside 1 to 3 only closes
                // the dialog.
                when (page) {
                    1 -> {
                        BelvetiaLogUtil.logLogic(TAG, "三项认证弹框--跳转真人认证页面:" + CacheData.verifyType)
                        // verifyType 1 opens the real-person page; any other value calls
                        // BelvetiaLoginManger.startActivity with 3, the same call
                        // showVideoVerifyDialog uses.
                        if (CacheData.verifyType == 1) {
                            AppUtil.startRealPersonPage()
                        } else {
                            BelvetiaLoginManger.startActivity(activity, 3, false)
                        }
                    }
                    2 -> {
                        BelvetiaLogUtil.logLogic(TAG, "三项认证弹框--跳转实名认证页面 + verifyType:" + CacheData.verifyType)
                        // The woman flow is taken only when mSex is 0 and verifyType is 1; for
                        // example mSex 0 with verifyType 2 falls to goToRealNameVerifyMan.
                        if (CacheData.mSex == 0 && CacheData.verifyType == 1) {
                            BelvetiaLogUtil.logLogic(TAG, "三项认证弹框--女号--跳转支付宝实名认证页面")
                            AppUtil.goToRealNameVerifyWoman(activity, "", "首页认证弹窗")
                        } else {
                            AppUtil.goToRealNameVerifyMan(
                                activity,
                                "",
                                "首页认证弹窗",
                                false,
                                ""
                            )
                        }
                    }
                    3 -> {
                        BelvetiaLogUtil.logLogic(TAG, "三项认证弹框--跳转手机认证页面")
                        // The phone page calls BelvetiaLoginManger.startActivity with 1.
                        BelvetiaLoginManger.startActivity(activity, 1, false)
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }.show()
        setThreeVerifyDialogStyle(dialog, page)
    }

    /**
     * 三项认证弹框   验证支付宝，手机号 或者真人认证
     *
     * @param page     1： 真人抓拍（视频认证）  2：实名认证  3：手机号认证
     */
    fun showThreeVerifyHome(activity: Activity, callback: CallbackInt?, page: Int) {
        // Returns without calling the callback when the activity is no longer running.
        if (!AppUtil.isActivityRunning(activity)) {
            return
        }
        // Page 1 with switch value 1 shows nothing and reports onBack(5) at once.
        if (page == 1 && SwitchHelper.getRealPersonVerify() == 1) {
            callback?.onBack(5)
            return
        }
        // Set before the dialog is built; nothing in this class resets it.
        BelvetiaCacheData3.isShowVerifyDialog = true
        // Local value shadowing the field; setCancelable(false) leaves the two buttons as the only
        // way to close it, and create() lets styling run before show().
        val dialog: AlertDialog =
            AlertDialog.Builder(activity).setContentView(R.layout.lljytcbl_dialog_three_verify)
                .setCancelable(false).create()
        (dialog.getView(R.id.three_verify_close) as ImageView).setOnClickListener { v: View? ->
            dialog?.dismiss()
            // Closing reports the same code 5 as the confirm branches.
            callback?.onBack(5)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        (dialog.getView(R.id.three_verify_sure) as LinearLayout).setOnClickListener { v: View? ->
            dialog?.dismiss()
            // For a page outside 1 to 3 the dialog is dismissed but the callback is never called.
            when (page) {
                1 -> {
                    if (CacheData.verifyType == 1) {
                        BelvetiaLogUtil.logLogic(TAG, "三项认证弹框--页面=跳转真人认证页面:" + CacheData.verifyType)
                        // Switch value 0 or 2 opens the real-person page and 3 opens
                        // VerifyCentrePage; value 1 was already turned away at entry, and any
                        // other value opens nothing.
                        when (SwitchHelper.getRealPersonVerify()) {
                            0, 2 -> AppUtil.startRealPersonPage()
                            3 -> {
                                // Shadows the activity parameter with the one BelvetiaZyBaseAgent
                                // returns; the launch is skipped if that page is finishing.
                                val activity = BelvetiaZyBaseAgent.getActivity()
                                if (!AppUtils.isPageFinish(activity)) AppUtils.startActivity(
                                    activity,
                                    VerifyCentrePage::class.java,
                                    false
                                )
                            }
                        }
                    } else {
                        BelvetiaLoginManger.startActivity(activity, 3, false)
                    }
                    // Reported after whichever page 1 route was taken.
                    callback?.onBack(5)
                }
                2 -> {
                    BelvetiaLogUtil.logLogic(TAG, "三项认证弹框--跳转实名认证页面")
                    if (CacheData.mSex == 0 && CacheData.verifyType == 1) {
                        BelvetiaLogUtil.logLogic(TAG, "三项认证弹框--女号--跳转支付宝实名认证页面")
                        AppUtil.goToRealNameVerifyWoman(activity, "", "首页认证弹窗2")
                    } else {
                        AppUtil.goToRealNameVerifyMan(
                            activity,
                            "",
                            "首页认证弹窗2",
                            false,
                            ""
                        )
                    }
                    // Pages 2 and 3 clear showingDialog before reporting; page 1 leaves it
                    // unchanged.
                    BelvetiaHomeDialogData.showingDialog = false
                    callback?.onBack(5)
                }
                3 -> {
                    BelvetiaLogUtil.logLogic(TAG, "三项认证弹框--跳转手机认证页面")
                    BelvetiaLoginManger.startActivity(activity, 1, false)
                    BelvetiaHomeDialogData.showingDialog = false
                    callback?.onBack(5)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // Styling runs on the created dialog before it is shown.
        setThreeVerifyDialogStyle(dialog, page)
        try {
            // If show() throws, the caller still receives onBack(5).
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onBack(5)
        }
    }

    /**
     * activity!! throws on null before any check; confirm asks the helper, if one exists, to send
     * a notice about reciverId with type 4.
     */
    fun showNoVerifyDialog(activity: Activity?, reciverId: Long, callback: MsgCallback?) {
        if (!resetDialog(activity!!)) {
            return
        }
        dialog = AlertDialog.Builder(activity)
            .setContentView(R.layout.lljytcbl_dialog_close_style6)
            .setOnClickListener(R.id.btn_sure) { v: View? ->
                dismiss()
                val helper = BelvetiaPersonaCentreManager.getHelper()
                helper?.requestNoticeAuth(reciverId, 4, "已成功邀请ta去真人认证")
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            .setOnClickListener(com.open.hule.library.R.id.btn_cancel) { v: View? ->
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }.show()
    }

    fun showVideoVerifyDialog(activity: Activity?) {
        if (!resetDialog(activity!!)) {
            return
        }
        dialog = AlertDialog.Builder(activity)
            .setContentView(R.layout.lljytcbl_dialog_video_verify)
            .setOnClickListener(R.id.video_verify_close) { v: View? ->
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            .setOnClickListener(R.id.video_verify_sure) { v: View? ->
                BelvetiaLoginManger.startActivity(activity, 3, false)
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }.show()
    }

    /**
     * Does nothing for a null dialog; otherwise restyles the header, button and four tips in
     * place.
     */
    fun setThreeVerifyDialogStyle(dialog: AlertDialog?, page: Int) {
        if (dialog == null) {
            return
        }
        var threeVerifyBg = 0
        // Page 2 takes the name background, 3 the phone one, and any other value, such as 1 or 7,
        // the real-person one.
        when (page) {
            2 -> threeVerifyBg = R.mipmap.lljytcbl_dialog_three_verify_name
            3 -> threeVerifyBg = R.mipmap.lljytcbl_dialog_three_verify_phone
            else -> threeVerifyBg = R.mipmap.lljytcbl_dialog_three_verify_man
        }
        val dialogThreeTop = dialog.getView<LinearLayout>(R.id.dialogThreeTop)
        // Each view lookup is used through ?. so a view missing from the layout is skipped rather
        // than failing.
        dialogThreeTop?.setBackgroundResource(threeVerifyBg)
        var btnText: String? = null
        // Button text follows the same page mapping as the background.
        btnText = when (page) {
            2 -> AppUtils.getString(R.string.three_verify_btn_real_name)
            3 -> AppUtils.getString(R.string.three_verify_btn_photo)
            else -> AppUtils.getString(R.string.three_verify_btn_real_man)
        }
        val threeVerifyBtn = dialog.getView<TextView>(R.id.threeVerifyBtn)
        threeVerifyBtn?.text = btnText
        var tip1: String? = null
        var tip2: String? = null
        var tip3: String? = null
        var tip4: String? = null
        var iconPhoneRealName = 0
        var iconPhotoRealName = 0
        var iconOnlineRealName = 0
        var iconHlRealName = 0

        //男女不同文案
        if (CacheData.mSex == 0) {
            tip1 = AppUtils.getString(R.string.three_verify_woman_tip1)
            tip2 = AppUtils.getString(R.string.three_verify_woman_tip2)
            tip3 = AppUtils.getString(R.string.three_verify_woman_tip3)
            tip4 = AppUtils.getString(R.string.three_verify_woman_tip4)
            iconPhoneRealName = R.mipmap.lljytcbl_dialog_three_verify_icon1
            iconPhotoRealName = R.mipmap.lljytcbl_dialog_three_verify_icon2
            iconOnlineRealName = R.mipmap.lljytcbl_dialog_three_verify_icon3
            iconHlRealName = R.mipmap.lljytcbl_dialog_three_verify_icon4
        } else {
            tip1 = AppUtils.getString(R.string.three_verify_man_tip1)
            tip2 = AppUtils.getString(R.string.three_verify_man_tip2)
            tip3 = AppUtils.getString(R.string.three_verify_man_tip3)
            tip4 = AppUtils.getString(R.string.three_verify_man_tip4)
            iconPhoneRealName = R.mipmap.lljytcbl_base_dialog_three_verify1_man_ic
            iconPhotoRealName = R.mipmap.lljytcbl_base_dialog_three_verify2_man_ic
            iconOnlineRealName = R.mipmap.lljytcbl_base_dialog_three_verify3_man_ic
            iconHlRealName = R.mipmap.lljytcbl_base_dialog_three_verify4_man_ic
        }
        val threeVerifyTip1 = dialog.getView<TextView>(R.id.threeVerifyTip1)
        threeVerifyTip1?.text = tip1
        val threeVerifyTip2 = dialog.getView<TextView>(R.id.threeVerifyTip2)
        threeVerifyTip2?.text = tip2
        val threeVerifyTip3 = dialog.getView<TextView>(R.id.threeVerifyTip3)
        threeVerifyTip3?.text = tip3
        val threeVerifyTip4 = dialog.getView<TextView>(R.id.threeVerifyTip4)
        threeVerifyTip4?.text = tip4
        // Each icon goes in the top slot above its tip, tip1 through tip4 paired in order with the
        // phone, photo, online and Hl icons.
        threeVerifyTip1?.setCompoundDrawablesWithIntrinsicBounds(
            null,
            AppUtils.getLocalDrawable(iconPhoneRealName),
            null,
            null
        )
        threeVerifyTip2?.setCompoundDrawablesWithIntrinsicBounds(
            null,
            AppUtils.getLocalDrawable(iconPhotoRealName),
            null,
            null
        )
        threeVerifyTip3?.setCompoundDrawablesWithIntrinsicBounds(
            null,
            AppUtils.getLocalDrawable(iconOnlineRealName),
            null,
            null
        )
        threeVerifyTip4?.setCompoundDrawablesWithIntrinsicBounds(
            null,
            AppUtils.getLocalDrawable(iconHlRealName),
            null,
            null
        )
    }
}
