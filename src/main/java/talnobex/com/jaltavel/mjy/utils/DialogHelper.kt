package talnobex.com.zysj.mjy.utils

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jaltavel.mjy.R
import belvetia.app.data.bean.PersonaRespond
import belvetia.app.core.dialog.AlertDialog
import belvetia.base.common.track.BelvetiaShenCeTrackHelper
import talnobex.com.zysj.mjy.api.ApiService
import talnobex.com.zysj.mjy.callback.CallBackObj
import talnobex.com.zysj.mjy.callback.CallbackInt
import talnobex.com.zysj.mjy.callback.MsgCallback
import talnobex.belvetia.app.common.event.Beauty
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BusinessHelper
import talnobex.belvetia.base.common.manager.BelvetiaDialogManger
import talnobex.belvetia.chat.app.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import android.app.Activity

// Builds and shows the dialogs for closing a live room, resetting beauty, reporting a user,
// recharge notices, forbidden views, deleting a dynamic and sending pictures.
class DialogHelper {
    internal var dialog: AlertDialog? = null
    /**
     * Readable outside the class but only assigned inside it.
     */
    var dialog2: AlertDialog? = null
        private set
    private var isClickRecharge: Boolean = false

    /**
     * Created on first access only.
     */
    internal val apiService: ApiService by lazy {
        createApiService()
    }

    /**
     * 显示关闭直播的弹窗
     */

    fun showCloseDialog(context: Activity, title: String,
                        lifebtn: String, rightbtn: String, liveRoomListener: BelvetiaLiveRoomListener ) {
        // Nothing is built for an activity that is not running, leaving the current dialog
        // untouched.
        if (!AppUtil.isActivityRunning(context)) return

        resetDialog()

        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.lljytcbl_dialog_close_live)
            .setOnClickListener(R.id.btn_close_dialog) {
                BelvetiaDialogManger.dismiss(dialog)
            }.setText(
                R.id.tv_title,
                title
            ).setOnClickListener(com.open.hule.library.R.id.btn_cancel) {
                // The listener runs before dismiss, so it still sees this dialog in the field.
                liveRoomListener.openLiveRed()
                BelvetiaDialogManger.dismiss(dialog)
            }.setText(
                com.open.hule.library.R.id.btn_cancel,
                lifebtn
            ).setOnClickListener(R.id.btn_sure) {
                liveRoomListener.exitLiveRoom()
                BelvetiaDialogManger.dismiss(dialog)
            }.setText(
                R.id.btn_sure,
                rightbtn
            )

            .show()

        // Registered with the page only after show, once the dialog exists.
        BusinessHelper.addPageDialog(dialog, context)
    }


    fun showBeauty_CZ(context: Activity) {
        if (!AppUtil.isActivityRunning(context)) return

        resetDialog()

        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.lljytcbl_dialog_close_live)
            .setOnClickListener(R.id.btn_close_dialog) {
                BelvetiaDialogManger.dismiss(dialog)
            }.setText(
                R.id.tv_title,
                "重置后，所有的美颜选项将\n恢复默认认值"
            ).setOnClickListener(com.open.hule.library.R.id.btn_cancel) {
                BelvetiaDialogManger.dismiss(dialog)
            }.setOnClickListener(R.id.btn_sure) {
                // Confirm posts a Beauty event for subscribers to reset; cancel and close only
                // dismiss.
                EventBus.getDefault().post(Beauty())
                BelvetiaDialogManger.dismiss(dialog)
            }.fromBottom(true)
            .show()
        BusinessHelper.addPageDialog(dialog, context)
        // The confirm label is replaced after show, as the builder chain sets no text for btn_sure
        // here.
        dialog?.getView<TextView>(R.id.btn_sure)?.text="重置"
    }


    fun showReportDialog(context:Activity,anchorId:Long,listener: CallBackObj,type:Int,userId: Long,remarkname:String,personaRespond:PersonaRespond) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        // Type 0 labels the row as adding to the blacklist; every other type labels it as
        // removing.
        val back =
            if (type == 0) AppUtils.getString(R.string.tv_add_blacklist) else AppUtils.getString(
                R.string.tv_remove_blacklist
            )
        dialog = AlertDialog.Builder(context).
            setContentView(R.layout.lljytcbl_dialog_report)
            .setCancelable(true)
            .fullWidth()
            .location()
            .setText(R.id.tv_black_status, back)
            .setOnClickListener(R.id.btn_remark) {
                BelvetiaDialogManger.dismiss(dialog)
                AppUtil.trackEvent(context,"click_RemarkNickname_InHP")
                BelvetiaMFGT.gotoRemarkActivity(
                    context,
                    userId.toString(),
                    personaRespond.nickname,
                    remarkname, "1"
                )
            }
            .setOnClickListener(R.id.btn_report) {
                // With no report page the dialog stays open and only a toast is shown.
                if (!personaRespond.reportH5.isNullOrEmpty()) {
                    BelvetiaDialogManger.dismiss(dialog)
                    AppUtil.jumpToMyWebPage(context, personaRespond.reportH5, "举报", false)
                    BelvetiaShenCeTrackHelper.report("个人主页")
                    AppUtil.trackEvent(context,"click_Report_InHP")
                }else{
                    context.showToast(context, "举报异常，退出页面重新进入试试")
                }

            }.setOnClickListener(R.id.btn_blacklist) {
                BelvetiaDialogManger.dismiss(dialog)
                // Type 1 (remove from blacklist) calls back at once with no confirmation; any
                // other type asks first.
                if (type == 1) {
                    listener.back(anchorId)
                } else {
                    // Confirmation goes through showCloseDialog, whose resetDialog replaces the
                    // dialog field; the report dialog is already dismissed, and only its confirm
                    // button reaches listener.back.
                    showCloseDialog(
                        context,
                        "拉黑后ta将无法给你发消息 确认把ta拉黑吗？",
                        "取消",
                        "确定",
                        object : BelvetiaLiveRoomListener {
                            override fun exitLiveRoom() {
                                listener.back(anchorId)
                            }

                            override fun openLiveRed() {

                            }
                        })
                }

            }.setOnClickListener(com.open.hule.library.R.id.btn_cancel) {
                BelvetiaDialogManger.dismiss(dialog)
            }.fromBottom(true).show()
        BusinessHelper.addPageDialog(dialog, context)
        // The report layout is shared; these three rows are hidden after show for this dialog.
        dialog?.getView<RelativeLayout>(R.id.btn_personal)?.visibility=View.GONE
        dialog?.getView<RelativeLayout>(R.id.btn_like)?.visibility=View.GONE
        dialog?.getView<RelativeLayout>(R.id.btn_hide)?.visibility=View.GONE
    }





    fun showRechargeQuestion(context: Activity) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()

        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.lljytcbl_recharge_remind_dialog_view)
            .setOnClickListener(R.id.rechargeIKnow) {
                BelvetiaDialogManger.dismiss(dialog)
            }
            .show()
        BusinessHelper.addPageDialog(dialog, context)
    }

    /**
     * Keeps at most one tracked dialog: every show method calls this first, so a visible dialog is
     * dismissed before the field is overwritten.
     */
    private fun resetDialog() {
        if (dialog != null) {
            if (dialog!!.isShowing) {
                BelvetiaDialogManger.dismiss(dialog)
            }
            dialog = null
        }
    }

    fun showForbidView(context: Activity, msg: String) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context).setContentView(R.layout.lljytcbl_dialog_forbid_view)
            .setText(R.id.forbidMsgTv, msg).setOnClickListener(R.id.forbidBt) {
                BelvetiaDialogManger.dismiss(dialog)
                // The isFinishing check keeps finish from running on an activity that is already
                // finishing.
                if (!context.isFinishing) {
                    context.finish()
                }
            }.show()
        BusinessHelper.addPageDialog(dialog, context)
    }


    fun deleteDynamic(context: Activity,callback: MsgCallback){
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context).
        setContentView(R.layout.lljytcbl_dialog_close_live).
        setOnClickListener(R.id.btn_close_dialog) {
            BelvetiaDialogManger.dismiss(dialog)
        }.setText(R.id.tv_title, "确认删除这条动态吗？").setOnClickListener(com.open.hule.library.R.id.btn_cancel) {
            BelvetiaDialogManger.dismiss(dialog)
            callback.onUpdate(0)
        }.setOnClickListener(R.id.btn_sure) {
            BelvetiaDialogManger.dismiss(dialog)
            callback.onUpdate(1)
        }.fromBottom(true).
        show()
        BusinessHelper.addPageDialog(dialog, context)


    }



    fun showSendPictureWarring(context: Activity, playUrl: String, tag: String,liveRoomListener:CallbackInt){
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()

        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.lljytcbl_input_zpts_xml)
            .setOnClickListener(R.id.btn_close_dialog) {
                BelvetiaDialogManger.dismiss(dialog)
            }.setText(
                R.id.tv_title,
                playUrl
            ).setOnClickListener(R.id.btn_surec) {
                liveRoomListener.onCallback(0)
                BelvetiaDialogManger.dismiss(dialog)
            } .fromBottom(true)
            .show()
        BusinessHelper.addPageDialog(dialog, context)
        // The lin_ts row is shown only when tag is exactly "1".
        if (tag == "1") {
            dialog?.getView<LinearLayout>(R.id.lin_ts)?.visibility = View.VISIBLE
        } else {
            dialog?.getView<LinearLayout>(R.id.lin_ts)?.visibility = View.GONE
        }
        dialog?.getView<LinearLayout>(R.id.lin_ts)?.setOnClickListener {
            // Tag "1" swaps to the second icon and reports 2; otherwise the first icon and 1.
            // Confirm reports 0, and closing reports nothing.
            if (tag == "1") {
                dialog?.getView<ImageView>(R.id.img_ts)?.setImageResource(R.mipmap.lljytcbl_chat_tsic2)
                liveRoomListener.onCallback(2)
            } else {
                dialog?.getView<ImageView>(R.id.img_ts)?.setImageResource(R.mipmap.lljytcbl_chat_tsic)
                liveRoomListener.onCallback(1)
            }
        }

    }

    fun showSendPictureIntimacyTips(context: Activity, title: String,
                        lifebtn: String, rightbtn: String,callbackInt:CallbackInt) {
        if (!AppUtil.isActivityRunning(context)) return

        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.lljytcbl_dialog_intimacy_view).setText(R.id.intimacy_txt, title).setText(
                R.id.cancel_btn,
                lifebtn
            ).setText(
                R.id.sure_btn,
                rightbtn
            ).setOnClickListener(R.id.cancel_btn){
               // Cancel reports 0; sure only dismisses and reports nothing.
               callbackInt.onCallback(0)
               BelvetiaDialogManger.dismiss(dialog)
            }.setOnClickListener(R.id.sure_btn){
                BelvetiaDialogManger.dismiss(dialog)
            }.fromBottom(true).show()
        BusinessHelper.addPageDialog(dialog, context)
        // Made cancelable after show, so back or outside dismissal closes it with no callback.
        dialog?.setCancelable(true)



    }

}
