/*
 * Shows the retention dialogs that appear when a user tries to leave registration, the home screen
 * or the message list, and a prompt to complete the profile. One instance tracks at most one
 * dialog in the dialog field. Each show method calls resetDialog to close the previous dialog and
 * stop early if the activity is no longer running, then builds an AlertDialog from a layout and
 * fills in its texts. Texts come from cached values in CacheData when present and fall back to
 * string resources otherwise. Button choices reach the caller through MsgCallback.onUpdate: 1 for
 * leaving and, in some methods, 0 for staying.
 */
package talnobex.com.zysj.mjy.ui.view

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.tencent.imsdk.conversation.IMConversation
import com.jaltavel.mjy.R

import belvetia.im.sdk.init.BelvetiaIMNAgent
import belvetia.app.data.bean.KeepPopupData
import belvetia.app.data.bean.UserDataRes
import belvetia.app.core.dialog.AlertDialog
import belvetia.base.common.track.BelvetiaShenCeTrackHelper

import talnobex.com.zysj.mjy.callback.MsgCallback
import talnobex.com.zysj.mjy.data.CacheData
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import talnobex.com.zysj.mjy.request.RequestManager
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.belvetia.core.common.extras.BelvetiaBooleanExt
import talnobex.belvetia.common.base.extras.OtherWise
import talnobex.belvetia.common.base.extras.Success
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.manager.BelvetiaDialogManger
import talnobex.belvetia.base.common.trakerpoint.BelvetiaEventReportEm
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaServerReportUtil
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils

class BelvetiaSecondStayDialog {

    /**
     * Only the most recently built dialog is tracked. Each show method reassigns it and only
     * resetDialog clears it, so dismiss() always acts on whichever dialog was shown last.
     */
    var dialog: AlertDialog? = null
    private val TAG = "二次挽留弹框"

    /**
     * Delegates to BelvetiaDialogManger with the current reference, which may be null. The field
     * is left set, and resetDialog clears it on the next show.
     */
    fun dismiss() {
        BelvetiaDialogManger.dismiss(dialog)
    }

    /**
     * Closes any dialog still on screen and drops the reference, then reports whether the activity
     * is running so callers skip building a dialog for a finishing activity. Exceptions thrown
     * while dismissing are printed and swallowed, so the running check is still reached.
     */
    private fun resetDialog(activity: Activity): Boolean {
        try {
            if (dialog != null) {
                if (dialog!!.isShowing) BelvetiaDialogManger.dismiss(dialog)
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return AppUtil.isActivityRunning(activity)
    }

    /**
     * 注册昵称页面
     */
    fun showRegisterInfoStayDialog(context: Activity, callback: MsgCallback?) {
        if (!resetDialog(context)) return
        // The cached JSON is parsed on every call. A null bean from empty or malformed JSON makes
        // both texts below fall back to resources, and so does an empty b or c field.
        val bean = fromJsonKeepData(CacheData.secondStayInfo)
        // 1是取消
        val tip = if (TextUtils.isEmpty(bean?.b)) context.getString(R.string.register_stay_gift) else bean?.b
        val des = if (TextUtils.isEmpty(bean?.c)) context.getString(R.string.register_stay_des) else bean?.c

        dialog = AlertDialog.Builder(context)
                .setContentView(R.layout.lljytcbl_dialog_register_stay)
                .setText(R.id.register_stay_gift, tip)
                .setText(R.id.register_stay_des, des)
                .setOnClickListener(R.id.btn_sure, View.OnClickListener {
                    // Staying only closes the dialog and reports the click; the callback is not
                    // told, so the caller's page carries on unchanged.
                    dismiss()
                    //注册二次挽留弹窗-BT-点击领取【女】
                    BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_GetBT_DetentionBox_InNicknamePage.eventID)
                })
                .setOnClickListener(com.open.hule.library.R.id.btn_cancel, View.OnClickListener {
                    // Leaving notifies the caller first and then closes the dialog; it is the only
                    // choice in this method that reaches the callback.
                    callback?.onUpdate(1)
                    dismiss()
                    //注册二次挽留弹窗-BT-点击离开【女】
                    BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_QuitBT_DetentionBox_InNicknamePage.eventID)
                })
                .setCancelable(true).show()

    }

    /**
     * Same dialog as showRegisterInfoStayDialog but without event reports. Here the stay button
     * also reports 0 to the callback, so the caller can react to either choice.
     */
    fun showRegisterInfoStayDialog2(context: Activity, callback: MsgCallback?) {
        if (!resetDialog(context)) return
        val bean = fromJsonKeepData(CacheData.secondStayInfo)
        // 1是取消
        val tip = if (TextUtils.isEmpty(bean?.b)) context.getString(R.string.register_stay_gift) else bean?.b
        val des = if (TextUtils.isEmpty(bean?.c)) context.getString(R.string.register_stay_des) else bean?.c

        dialog = AlertDialog.Builder(context)
                .setContentView(R.layout.lljytcbl_dialog_register_stay)
                .setText(R.id.register_stay_gift, tip)
                .setText(R.id.register_stay_des, des)
                .setOnClickListener(R.id.btn_sure, View.OnClickListener {
                    dismiss()
                    callback?.onUpdate(0)
                })
                .setOnClickListener(com.open.hule.library.R.id.btn_cancel, View.OnClickListener {
                    callback?.onUpdate(1)
                    dismiss()
                })
                .setCancelable(true).show()

    }

    /**
     * 注册昵称页面
     */
    fun showRegisterInfoStayManDialog(context: Activity, callback: MsgCallback?) {
        if (!resetDialog(context)) return
        // Reads the separate male cache entry, so male and female texts can be set independently
        // while both use the b and c fields.
        val bean = fromJsonKeepData(CacheData.secondStayInfoMan)
        // 1是取消
        val tip = if (TextUtils.isEmpty(bean?.b)) context.getString(R.string.register_stay_man_gift) else bean?.b
        val des = if (TextUtils.isEmpty(bean?.c)) context.getString(R.string.register_stay_man_des) else bean?.c

        dialog = AlertDialog.Builder(context)
                .setContentView(R.layout.lljytcbl_dialog_register_stay_man)
                .setText(R.id.register_stay_man_gift, tip)
                .setText(R.id.register_stay_man_des, des)
                .setOnClickListener(R.id.btn_sure, View.OnClickListener {
                    dismiss()
                    callback?.onUpdate(0)
                    //注册二次挽留弹窗-BT-点击领取【男】
                    BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_GetBT_DetentionBox_InNicknamePage.eventID)
                })
                .setOnClickListener(com.open.hule.library.R.id.btn_cancel, View.OnClickListener {
                    callback?.onUpdate(1)
                    dismiss()
                    //注册二次挽留弹窗-BT-点击离开【男】
                    BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_QuitBT_DetentionBox_InNicknamePage.eventID)
                })
                .setCancelable(true).show()
        // The red block is looked up only after show(), because the view comes from the built
        // dialog. showRegisterInfoStayManDialog2 skips this step, so there the block keeps
        // whatever visibility the layout gives it.
        val parentLL = dialog?.findViewById<LinearLayout>(R.id.register_stay_red_parent)
        parentLL?.visibility = View.VISIBLE
    }

    /**
     * Male variant without event reports; both buttons reach the callback, with 0 for staying and
     * 1 for leaving.
     */
    fun showRegisterInfoStayManDialog2(context: Activity, callback: MsgCallback?) {
        if (!resetDialog(context)) return
        val bean = fromJsonKeepData(CacheData.secondStayInfoMan)
        // 1是取消
        val tip = if (TextUtils.isEmpty(bean?.b)) context.getString(R.string.register_stay_man_gift) else bean?.b
        val des = if (TextUtils.isEmpty(bean?.c)) context.getString(R.string.register_stay_man_des) else bean?.c

        dialog = AlertDialog.Builder(context)
                .setContentView(R.layout.lljytcbl_dialog_register_stay_man)
                .setText(R.id.register_stay_man_gift, tip)
                .setText(R.id.register_stay_man_des, des)
                .setOnClickListener(R.id.btn_sure, View.OnClickListener {
                    dismiss()
                    callback?.onUpdate(0)
                })
                .setOnClickListener(com.open.hule.library.R.id.btn_cancel, View.OnClickListener {
                    callback?.onUpdate(1)
                    dismiss()
                })
                .setCancelable(true).show()

    }

    /**
     * 注册性别页面
     */
    fun showRegisterSexStayDialog(context: Activity, callback: MsgCallback?) {
        if (!resetDialog(context)) return
        // The sex page uses a plain cached string rather than JSON, and an empty value falls back
        // to the resource title.
        val title = if (TextUtils.isEmpty(CacheData.secondStaySexTip)) context.getString(R.string.register_stay_sex_title) else CacheData.secondStaySexTip

        // Reuses the generic two-button layout and overrides both button labels. Only the leave
        // button notifies the caller.
        dialog = AlertDialog.Builder(context)
                .setContentView(R.layout.lljytcbl_dialog_close_live)
                .setText(R.id.tv_title, title)
                .setText(com.open.hule.library.R.id.btn_cancel, context.getString(R.string.register_leave))
                .setText(R.id.btn_sure, context.getString(R.string.set_login_out_stay))
                .setOnClickListener(R.id.btn_sure, View.OnClickListener {
                    dismiss()
                    //注册二次挽留弹窗-BT-点击等待【性别】
                    BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_WaitBT_DetentionBox_InGenderPage.eventID)
                })
                .setOnClickListener(com.open.hule.library.R.id.btn_cancel, View.OnClickListener {
                    callback?.onUpdate(1)
                    dismiss()
                    //注册二次挽留弹窗-BT-点击离开【性别】
                    BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_QuitBT_DetentionBox_InGenderPage.eventID)
                })
                .setCancelable(true).show()
    }

    /**
     * 二次留存弹框-信息页面
     */
    fun showHomeMsgStayDialog(context: Activity, conversation: IMConversation?, callback: MsgCallback?) {
        if (!resetDialog(context)) return
        // Without a conversation or peer ID there is nothing to show, although resetDialog has
        // already closed any earlier dialog. The ID must be numeric because it is parsed with
        // toLong for the user-data request.
        if (conversation == null || conversation.getC2cUserID() == null) return
        // The dialog is built only when the response arrives, so the activity check is repeated
        // inside onSuccess. No dialog is built on any path other than onSuccess with non-null
        // data.
        RequestManager.getUserData(conversation.getC2cUserID().toLong(), object : RequestBack() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, flag: Int) {
                super.onSuccess(data, msg, code, flag)
                if (data == null) return
                if (!AppUtil.isActivityRunning(context)) return
                // The response is cast to UserDataRes: e supplies the hometown text and d the age.
                val bean = data as UserDataRes
                // mSex 0 selects the first tip text and any other value selects the male tip.
                var title = if (CacheData.mSex == 0) {
                    context.getString(R.string.home_stay_tip)
                } else {
                    context.getString(R.string.home_stay_man_tip)
                }
                dialog = AlertDialog.Builder(context)
                        .setContentView(R.layout.lljytcbl_dialog_home_stay)
                        .setText(R.id.home_stay_tip, title)
                        .setText(R.id.home_stay_name, conversation?.getC2cNickname())
                        .setText(R.id.home_stay_unread, "" + conversation?.getUnreadMessageCount())
                        .setText(R.id.home_stay_hometown, bean.e)
                        .setText(R.id.home_stay_age, "年龄：" + bean?.d)
                        .setOnClickListener(R.id.btn_sure, View.OnClickListener {
                            // Opening the chat passes the conversation's ID, nickname and face URL
                            // plus a fixed source label, and then the dialog closes.
                            BelvetiaIMNAgent.startChatActivity(
                                context,
                                conversation?.getC2cUserID(),
                                conversation?.getC2cNickname(),
                                conversation?.getC2cFaceUrl(),
                                "二次离开挽留弹窗"
                            )
                            dismiss()
                        })
                        .setOnClickListener(com.open.hule.library.R.id.btn_cancel, View.OnClickListener {
                            BelvetiaShenCeTrackHelper.AP_exit("挽留弹框：狠心离去")
                            callback?.onUpdate(1)
                            dismiss()
                        })
                        .setCancelable(true).show()

                // The avatar and visibilities are set after show() because the views are taken
                // from the built dialog. Hometown is hidden when e is empty, and the unread count
                // shows only above zero: 3 shows the badge, 0 or a null conversation hides it.
                GlideUtilNew.loadCircleIcon(dialog?.getView<ImageView>(R.id.home_stay_head), conversation?.getC2cFaceUrl())
                val health = dialog?.getView<TextView>(R.id.home_stay_hometown)
                health?.visibility = if (!TextUtils.isEmpty(bean?.e)) View.VISIBLE else View.GONE
                val unread = dialog?.getView<TextView>(R.id.home_stay_unread)
                unread?.visibility = if (conversation?.getUnreadMessageCount() ?: 0 > 0) View.VISIBLE else View.GONE
            }
        })
    }

    /**
     * 二次留存弹框-首页
     */
    fun showHomeStayDialog(context: Activity, callback: MsgCallback?) {
        if (!resetDialog(context)) return
        // The tip depends on mSex the same way as in the message dialog: 0 picks home_stay_des and
        // any other value picks the male text.
        var stayTip2 = context.getString(if (CacheData.mSex == 0) R.string.home_stay_des else R.string.home_stay_man_des)

        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.lljytcbl_dialog_close_live)
            .setText(R.id.tv_title, stayTip2)
            .setText(com.open.hule.library.R.id.btn_cancel, context.getString(R.string.register_leave))
            .setText(R.id.btn_sure, context.getString(R.string.set_login_out_stay))
            .setOnClickListener(R.id.btn_sure, View.OnClickListener {
                // Staying simply closes the dialog; only leaving is tracked and passed to the
                // caller.
                dismiss()
            })
            .setOnClickListener(com.open.hule.library.R.id.btn_cancel, View.OnClickListener {
                BelvetiaShenCeTrackHelper.AP_exit("首页")
                callback?.onUpdate(1)
                dismiss()
            })
            .setCancelable(true).show()
    }

    //Json转成Bean
    fun fromJsonKeepData(myData: String): KeepPopupData? {
        // Returns null for an empty string, or when Gson throws on malformed JSON, so callers
        // treat null as a signal to use default texts.
        if (TextUtils.isEmpty(myData)) return null
        var obj: KeepPopupData? = null
        try {
            obj = Gson().fromJson(myData, KeepPopupData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return obj
    }

    //bean 转json
    fun keepDataToJson(data: KeepPopupData?): String {
        // Inverse of fromJsonKeepData. A null bean or a serialization error both give an empty
        // string, which fromJsonKeepData turns back into null.
        if (data == null) return ""
        var json = ""
        try {
            json = Gson().toJson(data)
        } catch (e: java.lang.Exception) {
        }
        return json
    }

    /**
     * 资料完整度60%
     */
    fun showNoCompleteInfoDialog(completeDes: String?) {
        // Takes no activity argument: it attaches to the top activity and does nothing if there is
        // none or it is no longer running.
        val topActivity = ActivityUtils.getTopActivity() ?: return
        if (!resetDialog(topActivity)) return

        // A description that passes isNoEmpty is wrapped in Success and shown as given; otherwise
        // OtherWise selects the built-in 60% message.
        val result: BelvetiaBooleanExt<String?> = if (completeDes.isNoEmpty()) Success(completeDes) else OtherWise
        var tip = when (result) {
            is Success -> {
                result.data as String
            }
            OtherWise -> {
                "使用此功能前资料完整度至少要＞60%哦"
            }
        }

        // Unlike the other dialogs, setCancelable is not called here, so cancelability is the
        // builder's default. The close button only dismisses.
        dialog = AlertDialog.Builder(topActivity)
                .setContentView(R.layout.lljytcbl_app_dialog_no_complete_info)
                .setText(R.id.tv_title, tip)
                .setOnClickListener(R.id.btn_sure, View.OnClickListener {
                    dismiss()
                    // The edit screen is opened from the same top activity that the dialog was
                    // attached to, after the dialog has been dismissed.
                    BelvetiaMFGT.gotoEditActivity(topActivity, false)
                })
                .setOnClickListener(R.id.btn_close_dialog, View.OnClickListener {
                    dismiss()
                })
                .show()

    }

}
