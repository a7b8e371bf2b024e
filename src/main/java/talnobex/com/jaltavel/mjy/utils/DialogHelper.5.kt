package talnobex.com.zysj.mjy.utils

import android.app.Activity
import android.os.CountDownTimer
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.imsdk.v2.V2TIMMessage
import com.jaltavel.mjy.R
import com.jaltavel.mjy.dialog.BelvetiaUserUpRemindDialog
import com.jaltavel.mjy.ui.family.BelvetiaFamilyChatPresenter
import belvetia.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageRecyclerView
import belvetia.app.data.bean.FamilyRedPackageInfoData
import belvetia.common.network.bean.callDisplayBean
import belvetia.common.network.bean.queryUnPaidOrderData
import belvetia.app.core.dialog.AlertDialog
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView
import talnobex.com.zysj.mjy.callback.CallbackInt
import talnobex.com.zysj.mjy.callback.MsgCallback
import talnobex.com.zysj.mjy.event.BelvetiaRedpackgeHistoryEvent
import talnobex.com.zysj.mjy.imlib.call.CallAgent
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BusinessHelper
import talnobex.belvetia.base.common.manager.BelvetiaDialogManger
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.app.core.utils.trtc.BelvetiaRingToneHelper
import org.greenrobot.eventbus.EventBus

class DialogHelper {

    private var dialog: AlertDialog? = null
    private var dialog2: AlertDialog? = null

    //未支付订单dialog
    fun OrderRetention(context: Activity, querydata: queryUnPaidOrderData, callback: MsgCallback) {
        // Does nothing if the activity is no longer running, so no window is attached to it.
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context).setContentView(R.layout.lljytcbl_order_adapter)
            .setText(R.id.order_text1, querydata.itemNum)
            .setText(R.id.order_text2, querydata.giveItemDesc)
            .setText(R.id.order_text3, querydata.priceType + querydata.originalPrice)
            .setText(R.id.order_text4, "-" + querydata.worth)
            .setText(R.id.order_text5, querydata.worth)
            .setText(R.id.order_text6, "订单号：" + querydata.no)
            .setOnClickListener(
                R.id.rechargeGotoPay
            ) {
                callback.onUpdate(1)
                dialog?.dismiss()
            }.setOnClickListener(
                R.id.order_close
            ) {
                // The close button asks for confirmation first. With a ticket (ticketId > 0) the
                // message quotes the discount in worth, otherwise a generic message is shown.
                showCloseDialog(
                    context,
                    if (querydata.ticketId > 0) "该笔订单已优惠了" + querydata.worth + "元,确认放弃吗?"
                    else "充值后将更容易获得小姐姐的青睐,确认放弃吗",
                    "狠心放弃",
                    "继续付款"
                ) {
                    callback.onUpdate(1)
                    dialog?.dismiss()
                }
            }.location()
            .fromBottom(true)
            .fullWidth()
            .setCancelable(false)
            .setHeight(350)
            .show()

        BusinessHelper.addPageDialog(dialog, context)

        // The gift description may be longer than its view, so the text is made scrollable.
        val name = dialog?.findViewById<TextView>(R.id.order_text2)
        name?.movementMethod = ScrollingMovementMethod.getInstance()

        // The ticket name, the discount row and the "-worth" line appear only when a ticket
        // applies. The countdown suffix also mentions that the ticket is returned.
        if (querydata.ticketId > 0) {
            dialog?.findViewById<TextView>(R.id.order_name)?.visibility = View.VISIBLE
            dialog?.findViewById<TextView>(R.id.order_name2)?.text = "后自动取消订单并返还"
            dialog?.findViewById<TextView>(R.id.order_name)?.text = querydata.ticketName
            dialog?.findViewById<LinearLayout>(R.id.order_lin2)?.visibility = View.VISIBLE
            dialog?.findViewById<TextView>(R.id.order_text4)?.visibility = View.VISIBLE
        } else {
            dialog?.findViewById<TextView>(R.id.order_name2)?.text = "后自动取消订单"
            dialog?.findViewById<TextView>(R.id.order_name)?.visibility = View.GONE
            dialog?.findViewById<LinearLayout>(R.id.order_lin2)?.visibility = View.GONE
            dialog?.findViewById<TextView>(R.id.order_text4)?.visibility = View.GONE
        }

        var time = querydata.expireSeconds
        // Counts down from expireSeconds, ticking each second, and dismisses the dialog when it
        // ends. For example, expireSeconds = 900 gives 900 000 ms, about 15 minutes.
        var timer: CountDownTimer = object : CountDownTimer(querydata.expireSeconds * 1000L, 1000) {
            override fun onTick(p0: Long) {
                time--
            }

            override fun onFinish() {
                dialog?.dismiss()
            }
        }
        timer.start()
        // Cancels the countdown on any dismissal (pay, confirmed close or expiry), so it cannot
        // fire dismiss() on a dialog that is already gone.
        dialog?.setOnDismissListener {
            timer.cancel()
        }
    }

    //女神挽留 dialog
    fun goodgirl_Retain(context: Activity, str: String) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context).setContentView(R.layout.lljytcbl_dialog_girl_retain)
            .setText(R.id.goodgirl_text, str)
            .setOnClickListener(R.id.goodgirl_btn) {
                BelvetiaMFGT.gotoGoddessSubsidyCenter(context)
                BelvetiaDialogManger.dismiss(dialog)

            }.setOnClickListener(
                R.id.goodgirl_close
            ) {
                BelvetiaDialogManger.dismiss(dialog)
            }
            .show()
        BusinessHelper.addPageDialog(dialog, context)
    }

    //视频通话来电 dialog
    fun showAnswerVideoDialg(
        context: Activity,
        callBean: callDisplayBean,
        callbackInt: CallbackInt
    ) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        // Closes any open upgrade reminder before the incoming call dialog is built.
        if (BelvetiaUserUpRemindDialog().dialog != null) {
            BelvetiaUserUpRemindDialog().dialog?.dismiss()
        }
        dialog2 = AlertDialog.Builder(context).setContentView(R.layout.lljytcbl_dialog_answer_video)
            .setText(R.id.dialog_video_name, callBean.b)
            .setText(R.id.dialog_video_sex, "" + callBean.f)
            .setText(R.id.dialog_video_text, callBean.j)
            .setOnClickListener(
                R.id.dialog_video_btn2
            ) {
                // Callback codes follow the buttons: 1 for dialog_video_btn2, 2 for
                // dialog_video_btn1 and 3 for btn_noface.
                dialog2?.dismiss()
                callbackInt.onCallback(1)
            }
            .setOnClickListener(
                R.id.dialog_video_btn1
            ) {
                callbackInt.onCallback(2)
                dialog2?.dismiss()
            }
            .setOnClickListener(
                R.id.btn_noface
            ) {
                callbackInt.onCallback(3)
                dialog2?.dismiss()
            }.setHeight(196)
            .fullWidth2(AppUtils.dip2px(315f))
            .location3()
            .show()
        BusinessHelper.addPageDialog(dialog, context)
        var timer: CountDownTimer? = null
        // The call prompt lives at most 30 seconds. Each one-second tick checks
        // CallAgent.isVideoDialog, and once it is false the prompt is closed and the timer stops
        // itself.
        timer = object : CountDownTimer((30 * 1000).toLong(), 1000) {
            override fun onTick(p0: Long) {
                if (!CallAgent.isVideoDialog) {
                    if (dialog2 != null) {
                        dialog2?.dismiss()
                    }
                    cancel()
                }
            }

            // Reached only if isVideoDialog stayed true for the whole 30 seconds.
            override fun onFinish() {
                if (dialog2 != null) {
                    dialog2?.dismiss()
                }
            }
        }.start()
        // Runs only when the dialog is cancelled. It stops the ringtone and the auto-close timer.
        dialog2?.setOnCancelListener {
            Log.e("callagent_log", "OnCancelListener")
            BelvetiaRingToneHelper.getInstance().stop("24")
            timer?.cancel()
        }

        // d controls the badge: true shows it, false hides it.
        if (callBean.d) {  //是否优质
            dialog2?.getView<ImageView>(R.id.dialog_video_youzhi)?.visibility = View.VISIBLE
        } else {
            dialog2?.getView<ImageView>(R.id.dialog_video_youzhi)?.visibility = View.GONE
        }

        // The image, location and second location views are shown only for non-null, non-empty
        // values and are hidden otherwise.
        if (callBean.i != null && callBean.i != "") {
            dialog2?.getView<ImageView>(R.id.dialog_video_near)?.visibility = View.VISIBLE
            GlideUtilNew.load(dialog2?.getView<ImageView>(R.id.dialog_video_near), callBean.i)
        } else {
            dialog2?.getView<ImageView>(R.id.dialog_video_near)?.visibility = View.GONE
        }
        if (callBean.h != null && callBean.h != "") {
            dialog2?.getView<RoundTextView>(R.id.dialog_video_location)?.visibility = View.VISIBLE
            dialog2?.getView<RoundTextView>(R.id.dialog_video_location)?.text = callBean.h
        } else {
            dialog2?.getView<RoundTextView>(R.id.dialog_video_location)?.visibility = View.GONE
        }

        if (callBean.g != null && callBean.g != "") {
            dialog2?.getView<RoundTextView>(R.id.dialog_video_location2)?.visibility = View.VISIBLE
            dialog2?.getView<RoundTextView>(R.id.dialog_video_location2)?.text = callBean.g
        } else {
            dialog2?.getView<RoundTextView>(R.id.dialog_video_location2)?.visibility = View.GONE
        }

        // Sets the same text as setText on the builder above.
        dialog2?.getView<TextView>(R.id.dialog_video_text)?.text = callBean.j

        // The avatar is loaded with rounded corners of radius 3.
        GlideUtilNew.loadRound(
            dialog2?.getView<ImageView>(R.id.dialog_video_img),
            callBean.c, BelvetiaGlideEnum.ALL, 3
        )
    }

    //家族红包2
    fun showFamilyRed2(
        context: Activity, logid: String, v2Msg: V2TIMMessage,
        madapter: MessageRecyclerView, bean: FamilyRedPackageInfoData,
        presenter: BelvetiaFamilyChatPresenter?, obj: CallbackInt
    ) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context).setContentView(R.layout.lljytcbl_family_red_adapter2)
            .setText(R.id.open_red_name, bean.b)
            .setText(R.id.open_red_text, bean.c)
            .setOnClickListener(R.id.open_red_next) {
                BelvetiaMFGT.gotoFamilyRedPackInfoActivity(context, logid, "2")
            }.setOnClickListener(
                R.id.open_red_btn
            ) {
                // The recall dialog's first action is empty. Its second deletes the red-packet
                // message.
                BelvetiaCreateFamilyRecallDialog()
                    .show(context, this@DialogHelper,
                        {

                        },
                        {
                            //撤回
                            presenter?.deleteMessage(
                                context,
                                LBFTECallback(madapter, context, v2Msg.getMsgID()),
                                v2Msg
                            )
                            // With no presenter, deleteMessage is skipped by the safe call, and so
                            // are the history delete and callback 4.
                            if (presenter != null) {
                                presenter.deleteHistory(logid)
                                obj?.onCallback(4)
                            }
                        })

            }.setOnClickListener(
                R.id.open_red_close
            ) {
                dialog?.dismiss()
            }.setHeight(415)
            .fullWidth2(AppUtils.dip2px(260f))
            .location2()
            .show()
        BusinessHelper.addPageDialog(dialog, context)

        // e == 0 shows the recall button. Any other value hides it and posts a history event
        // carrying this message's ID.
        if (bean.e == 0) {
            dialog?.getView<ImageView>(R.id.open_red_btn)?.visibility = View.VISIBLE
        } else {
            val mAgoraBus = EventBus.getDefault()
            mAgoraBus.post(
                BelvetiaRedpackgeHistoryEvent(
                    v2Msg.getMsgID()
                )
            )
            dialog?.getView<ImageView>(R.id.open_red_btn)?.visibility = View.GONE
        }
        // The red-packet image is loaded with rounded corners of radius 4.
        GlideUtilNew.loadRound(
            dialog?.getView<ImageView>(R.id.open_red_img),
            bean.d, BelvetiaGlideEnum.ALL, 4
        )
    }

}
