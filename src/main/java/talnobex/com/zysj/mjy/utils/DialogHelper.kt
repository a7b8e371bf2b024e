/*
 * Builds, shows and closes single-use dialogs for activities in the app. Most show methods follow
 * the same order: return if the activity is not running, call resetDialog to drop the dialog held
 * in the shared dialog field, build a new AlertDialog through its builder, show it, register it
 * with BusinessHelper.addPageDialog, and only then look up views on the built dialog to adjust
 * them. Button taps report back through the caller's listener or callback, usually as small
 * integer codes. Some taps call the lazily created ApiService through Rx chains that retry with a
 * delay and deliver on the main thread. The dialog2 field holds dialogs stacked over the live user
 * management dialog and the incoming video call dialog, and showPayNew keeps the helper registered
 * on EventBus only while its dialog is open.
 */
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
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import belvetia.app.data.bean.TopicListdata
import talnobex.com.zysj.mjy.adapter.Dongchesend_topicAdapter
import talnobex.com.zysj.mjy.callback.BelvetiaMsgCallback2
import android.content.Context
import android.graphics.Color
import android.util.Log
import belvetia.common.base.bean.forbidUserReq
import belvetia.common.core.bean.getLiveRoomAdminListBean
import belvetia.common.network.bean.getLiveRoomAdminListData
import belvetia.common.network.bean.getLiveRoomUserInfoData
import belvetia.core.base.bean.muteLiveRoomUserReq
import belvetia.common.network.bean.setLiveRoomAdminReq
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import talnobex.com.zysj.mjy.adapter.BelvetiaLiveManageAdapter
import talnobex.com.zysj.mjy.data.CacheData
import belvetia.app.base.bean.BelvetiaHttpResult
import belvetia.app.data.bean.UserId
import belvetia.core.common.bean.superUserRecommendBean
import belvetia.core.lib.bean.superUserRecommendData
import belvetia.core.lib.bean.superUserRecommendReq
import talnobex.com.zysj.mjy.adapter.BelvetiaGoodGirlAdapter
import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import android.os.CountDownTimer
import android.text.method.ScrollingMovementMethod
import com.tencent.imsdk.v2.V2TIMMessage
import com.jaltavel.mjy.dialog.BelvetiaUserUpRemindDialog
import com.jaltavel.mjy.ui.family.BelvetiaFamilyChatPresenter
import belvetia.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageRecyclerView
import belvetia.app.data.bean.FamilyRedPackageInfoData
import belvetia.common.network.bean.callDisplayBean
import belvetia.common.network.bean.queryUnPaidOrderData
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView
import talnobex.com.zysj.mjy.event.BelvetiaRedpackgeHistoryEvent
import talnobex.com.zysj.mjy.imlib.call.CallAgent
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.app.core.utils.trtc.BelvetiaRingToneHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.jaltavel.mjy.ui.family.BelvetiaFamilyHomePresenter
import belvetia.app.data.bean.FamilyImPageInfoReq
import belvetia.base.common.bean.invitePanelListBean
import belvetia.group.invite.bean.invitePanelListData
import belvetia.invite.panel.bean.invitePanelListReq
import talnobex.com.zysj.mjy.adapter.BelvetiaFamilyInviteAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlin.jvm.internal.Ref
import androidx.fragment.app.FragmentActivity
import com.jaltavel.mjy.ui.activity.BelvetiaDailyRewardActivity
import com.jaltavel.mjy.ui.activity.BelvetiaVipMemberCenterActivity
import belvetia.recharge.payment.bean.BelvetiaRechargeCategoryBean
import belvetia.feature.riches.dialog.BelvetiaRechargeQuickPaymentDialog
import belvetia.app.data.bean.FirstPayGiftCheckData
import belvetia.app.data.bean.RechargeCategoryBean2
import belvetia.common.base.bean.FamilySignData
import talnobex.com.zysj.mjy.ui.view.BelvetiaRechargeDialogFirst
import talnobex.belvetia.app.common.event.EventGiftInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// Builds and shows the dialogs for closing a live room, resetting beauty, reporting a user,
// recharge notices, forbidden views, deleting a dynamic and sending pictures.
class DialogHelper {
    /**
     * The dialog this helper currently owns. The show methods, apart from showAnswerVideoDialg,
     * assign it. Click handlers and timers read the field when they run rather than capturing a
     * dialog, so they act on whatever dialog the field holds at that moment.
     */
    internal var dialog: AlertDialog? = null
    /**
     * Holds the secondary dialogs: the mute-duration and ban confirmations opened over the live
     * user management dialog, and the incoming video call dialog. Code outside can read it but
     * only this class sets it. resetDialog never clears or dismisses it.
     */
    var dialog2: AlertDialog? = null
        private set
    /**
     * Reset to false each time showPayNew opens its dialog and set to true when that dialog's
     * first button opens the quick payment sheet. The dismiss listener reads it to decide whether
     * to send the extra recharge tracking event.
     */
    private var isClickRecharge: Boolean = false

    /**
     * Created through RetrofitHelper on first access and then reused for every request sent from
     * this helper, including those from click handlers that run long after the dialog was built.
     */
    internal val apiService: ApiService by lazy {
        belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper.getApiService(ApiService::class.java)
    }

    /**
     * 显示关闭直播的弹窗
     */

    fun showCloseDialog(context: Activity, title: String,
                        lifebtn: String, rightbtn: String, liveRoomListener: BelvetiaLiveRoomListener ) {
        // Returns before resetDialog when the activity is not running, so an earlier dialog held
        // in the field is left as it was and nothing new is built.
        if (!AppUtil.isActivityRunning(context)) return

        // The previous dialog is dismissed and the field cleared before reassignment, so the
        // dialog field holds only one dialog from this helper at a time.
        resetDialog()

        // The left button calls openLiveRed and the right button calls exitLiveRoom, each before
        // dismissing, so listener code runs while this dialog is still showing. setOnClickListener
        // and setText target the same button ids, so the captions come from lifebtn and rightbtn
        // rather than the layout.
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.lljytcbl_dialog_close_live)
            .setOnClickListener(R.id.btn_close_dialog) {
                // The corner close button only dismisses. Neither listener method is called, so a
                // caller cannot tell a close from the user walking away.
                BelvetiaDialogManger.dismiss(dialog)
            }.setText(
                R.id.tv_title,
                title
            ).setOnClickListener(com.open.hule.library.R.id.btn_cancel) {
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

        // Registered against the activity right after show(). The other show paths do the same,
        // except the two in showLiveManageDialog2, which pass no activity.
        BusinessHelper.addPageDialog(dialog, context)
    }


    /**
     * Reuses the close-live layout as a two-button confirmation. Only the sure button posts a
     * Beauty event on the default EventBus, leaving the reset to that event's subscribers. The
     * cancel and close buttons just dismiss.
     */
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
                EventBus.getDefault().post(Beauty())
                BelvetiaDialogManger.dismiss(dialog)
            }.fromBottom(true)
            .show()
        BusinessHelper.addPageDialog(dialog, context)
        // The sure button caption is replaced after show(), through getView on the built dialog,
        // because this builder chain sets no text on that button. The view only exists once the
        // dialog has been built.
        dialog?.getView<TextView>(R.id.btn_sure)?.text="重置"
    }


    /**
     * type 0 labels the blacklist button with the add string and any other value with the remove
     * string. Tapping it with type 1 calls listener.back(anchorId) at once. Any other type,
     * including 0, first asks for confirmation through showCloseDialog.
     */
    fun showReportDialog(context:Activity,anchorId:Long,listener: CallBackObj,type:Int,userId: Long,remarkname:String,personaRespond:PersonaRespond) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        val back =
            if (type == 0) AppUtils.getString(R.string.tv_add_blacklist) else AppUtils.getString(
                R.string.tv_remove_blacklist
            )
        // Cancelable and full width, built from the report layout. Hiding the unused rows happens
        // after show() because those views come from the built dialog.
        dialog = AlertDialog.Builder(context).
            setContentView(R.layout.lljytcbl_dialog_report)
            .setCancelable(true)
            .fullWidth()
            .location()
            .setText(R.id.tv_black_status, back)
            .setOnClickListener(R.id.btn_remark) {
                // The sheet is dismissed before navigating, and the tap is tracked first.
                // gotoRemarkActivity receives the user id as a string, the persona nickname, the
                // current remark name and the literal "1" as given.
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
                // Only a non-empty reportH5 link dismisses the sheet, opens the web page and sends
                // both tracking events. With a null or empty link the sheet stays open and a toast
                // asks the user to leave the page and come back.
                if (!personaRespond.reportH5.isNullOrEmpty()) {
                    BelvetiaDialogManger.dismiss(dialog)
                    AppUtil.jumpToMyWebPage(context, personaRespond.reportH5, "举报", false)
                    BelvetiaShenCeTrackHelper.report("个人主页")
                    AppUtil.trackEvent(context,"click_Report_InHP")
                }else{
                    context.showToast(context, "举报异常，退出页面重新进入试试")
                }

            }.setOnClickListener(R.id.btn_blacklist) {
                // The report sheet is closed before anything else. In the confirm path,
                // showCloseDialog then replaces the field with its own dialog.
                BelvetiaDialogManger.dismiss(dialog)
                if (type == 1) {
                    listener.back(anchorId)
                } else {
                    // Confirmation reuses showCloseDialog. Only its right button, through
                    // exitLiveRoom, passes anchorId to listener.back. The left button maps to an
                    // empty openLiveRed, so cancelling only closes the confirmation.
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
        // These three rows of the shared report layout are hidden for this sheet, after show().
        // The remark, report, blacklist and cancel buttons wired above are not touched.
        dialog?.getView<RelativeLayout>(R.id.btn_personal)?.visibility=View.GONE
        dialog?.getView<RelativeLayout>(R.id.btn_like)?.visibility=View.GONE
        dialog?.getView<RelativeLayout>(R.id.btn_hide)?.visibility=View.GONE
    }





    /**
     * One-button notice. The only wired button dismisses, and nothing is reported back to the
     * caller.
     */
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
     * Dismisses through BelvetiaDialogManger only when the held dialog is showing, then clears the
     * field either way. A null field is a no-op, and dialog2 is never touched here.
     */
    private fun resetDialog() {
        if (dialog != null) {
            if (dialog!!.isShowing) {
                BelvetiaDialogManger.dismiss(dialog)
            }
            dialog = null
        }
    }

    /**
     * The button both dismisses and finishes the host activity unless it is already finishing, so
     * acknowledging the message also leaves the page.
     */
    fun showForbidView(context: Activity, msg: String) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context).setContentView(R.layout.lljytcbl_dialog_forbid_view)
            .setText(R.id.forbidMsgTv, msg).setOnClickListener(R.id.forbidBt) {
                BelvetiaDialogManger.dismiss(dialog)
                if (!context.isFinishing) {
                    context.finish()
                }
            }.show()
        BusinessHelper.addPageDialog(dialog, context)
    }


    /**
     * Reports the choice through callback.onUpdate with 1 for confirm and 0 for cancel. The corner
     * close button dismisses without reporting, so a caller can get no answer at all.
     */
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



    /**
     * playUrl is shown as the title text. The sure button reports 0 and then dismisses. The close
     * button only dismisses.
     */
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
        // The lin_ts row is shown only when tag is exactly "1". Any other tag, including an empty
        // one, hides it.
        if (tag == "1") {
            dialog?.getView<LinearLayout>(R.id.lin_ts)?.visibility = View.VISIBLE
        } else {
            dialog?.getView<LinearLayout>(R.id.lin_ts)?.visibility = View.GONE
        }
        // A tap with tag "1" swaps img_ts to the second icon and reports 2. Otherwise it sets the
        // first icon and reports 1. A GONE row receives no taps, so with other tags this branch is
        // not reached through the row.
        dialog?.getView<LinearLayout>(R.id.lin_ts)?.setOnClickListener {
            if (tag == "1") {
                dialog?.getView<ImageView>(R.id.img_ts)?.setImageResource(R.mipmap.lljytcbl_chat_tsic2)
                liveRoomListener.onCallback(2)
            } else {
                dialog?.getView<ImageView>(R.id.img_ts)?.setImageResource(R.mipmap.lljytcbl_chat_tsic)
                liveRoomListener.onCallback(1)
            }
        }

    }

    /**
     * The cancel button reports 0 and then dismisses. The sure button only dismisses and reports
     * nothing. Both captions come from lifebtn and rightbtn.
     */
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
               callbackInt.onCallback(0)
               BelvetiaDialogManger.dismiss(dialog)
            }.setOnClickListener(R.id.sure_btn){
                BelvetiaDialogManger.dismiss(dialog)
            }.fromBottom(true).show()
        BusinessHelper.addPageDialog(dialog, context)
        // Set on the shown dialog after show(). Cancelling it this way reports no code to
        // callbackInt.
        dialog?.setCancelable(true)



    }




    /**
     * Cancel reports 1 and then dismisses. Sure only dismisses. Each click is passed to the click
     * tracker after the dialog has been dismissed.
     */
    fun showPersonalNoGetDialog(context: Activity, callback: MsgCallback) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.chatroom_dialog_close_live4)
            .setOnClickListener(com.open.hule.library.R.id.btn_cancel
            ) {
                callback.onUpdate(1)
                BelvetiaDialogManger.dismiss(dialog)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            .setOnClickListener(R.id.btn_sure
            ) {
                BelvetiaDialogManger.dismiss(dialog)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            .show()
        BusinessHelper.addPageDialog(dialog, context)
    }

    /**
     * Single-button message. The cancel button is relabelled with the change_phone_dialog_sure
     * string and only dismisses and tracks, with no callback.
     */
    fun changePhoneSameDialog(context: Activity, msg: String) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.chatroom_dialog_close_live3)
            .setText(R.id.tv_title, msg)
            .setText(
                com.open.hule.library.R.id.btn_cancel,
                AppUtils.getString(R.string.change_phone_dialog_sure)
            )
            .setOnClickListener(
                com.open.hule.library.R.id.btn_cancel
            ) {
                BelvetiaDialogManger.dismiss(dialog)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            .show()
        BusinessHelper.addPageDialog(dialog, context)

    }

    /**
     * Same single-button layout as changePhoneSameDialog, but the button calls exitLiveRoom before
     * dismissing. openLiveRed is never called from this dialog.
     */
    fun showTipsDialog(
        context: Activity,
        msg: String,
        liveRoomListener: BelvetiaLiveRoomListener
    ) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.chatroom_dialog_close_live3)
            .setText(R.id.tv_title, msg)
            .setText(
                com.open.hule.library.R.id.btn_cancel,
                AppUtils.getString(R.string.change_phone_dialog_sure)
            )
            .setOnClickListener(
                com.open.hule.library.R.id.btn_cancel
            ) {
                liveRoomListener.exitLiveRoom()
                BelvetiaDialogManger.dismiss(dialog)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            .show()
        BusinessHelper.addPageDialog(dialog, context)

    }

    /**
     * Like showTipsDialog, but with separate title and content views in another layout. The button
     * calls exitLiveRoom before dismissing.
     */
    fun showTipsDialog2(
        context: Activity,
        title: String,
        msg: String,
        liveRoomListener: BelvetiaLiveRoomListener
    ) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.chatroom_dialog_close_live7)
            .setText(R.id.tv_title, title)
            .setText(R.id.tv_content, msg)
            .setText(
                com.open.hule.library.R.id.btn_cancel,
                AppUtils.getString(R.string.change_phone_dialog_sure)
            )
            .setOnClickListener(
                com.open.hule.library.R.id.btn_cancel
            ) {
                liveRoomListener.exitLiveRoom()
                BelvetiaDialogManger.dismiss(dialog)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            .show()
        BusinessHelper.addPageDialog(dialog, context)


        // An empty title hides the title view and any other title shows it, so the content view
        // then sits without a heading. This runs after show() because the view comes from the
        // built dialog.
        if (TextUtils.isEmpty(title)) {
            (dialog?.getView(R.id.tv_title) as TextView?)?.visibility = View.GONE
        } else {
            (dialog?.getView(R.id.tv_title) as TextView?)?.visibility = View.VISIBLE
        }
    }


    /**
     *  退出登录挽留弹窗
     */
    fun loginOutRetentionDialog(context: Activity, callback: MsgCallback) {
        // btn_cancel carries the leave caption and reports 1 before dismissing. btn_sure carries
        // the stay caption and only dismisses. A cancel through the back key reports nothing.
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()

        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.chatroom_dialog_close_live)
            .setText(R.id.tv_title, AppUtils.getString(R.string.set_login_out_tip))
            .setText(
                com.open.hule.library.R.id.btn_cancel,
                AppUtils.getString(R.string.set_login_out_leave)
            )
            .setText(R.id.btn_sure, AppUtils.getString(R.string.set_login_out_stay))
            .setOnClickListener(R.id.btn_sure
            ) {
                BelvetiaDialogManger.dismiss(dialog)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            .setOnClickListener(com.open.hule.library.R.id.btn_cancel
            ) {
                callback.onUpdate(1)
                BelvetiaDialogManger.dismiss(dialog)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            .setCancelable(true)
            .show()
        BusinessHelper.addPageDialog(dialog, context)
    }

    /**
     *  发表评论
     */
    fun showSendCommentDialog(context: Activity, i: Int, callback: MsgCallback) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        // The sure button reports type. It starts from i, matching the check image shown first,
        // and changes when a row is tapped.
        var type = if (i == 0) 0 else 1
        // Not cancelable, so the dialog closes only through the cancel or sure button. Cancel
        // reports nothing, and only sure delivers type.
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.chatroom_dialog_send_comment)
            .setOnClickListener(R.id.comment_select1) {
                type = 0
                (dialog?.getView(R.id.comment_select_img1) as ImageView?)?.visibility = View.VISIBLE
                (dialog?.getView(R.id.comment_select_img2) as ImageView?)?.visibility = View.GONE
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            .setOnClickListener(R.id.comment_select2) {
                type = 1
                (dialog?.getView(R.id.comment_select_img1) as ImageView?)?.visibility = View.GONE
                (dialog?.getView(R.id.comment_select_img2) as ImageView?)?.visibility = View.VISIBLE
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            .setOnClickListener(R.id.comment_cancel
            ) {
                BelvetiaDialogManger.dismiss(dialog)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            .setOnClickListener(R.id.comment_sure
            ) {
                callback.onUpdate(type)
                BelvetiaDialogManger.dismiss(dialog)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            .setCancelable(false).location().fullWidth()
            .show()
        BusinessHelper.addPageDialog(dialog, context)

        // The initial checkmark follows the same rule as type: i == 0 marks the first row and any
        // other i the second. It has to run after show(), because the image views come from the
        // built dialog.
        if (i == 0) {
            (dialog?.getView(R.id.comment_select_img1) as ImageView?)?.visibility = View.VISIBLE
            (dialog?.getView(R.id.comment_select_img2) as ImageView?)?.visibility = View.GONE

        } else {
            (dialog?.getView(R.id.comment_select_img1) as ImageView?)?.visibility = View.GONE
            (dialog?.getView(R.id.comment_select_img2) as ImageView?)?.visibility = View.VISIBLE
        }
    }

    /**
     * 发帖选择话题
     */
    fun showSendTopicDialog(
        context: Activity,
        data: MutableList<TopicListdata>,
        callback: BelvetiaMsgCallback2
    ) {
        // selectlist is filled from the items' selected flags before the activity check. The sure
        // button hands this same list object to callback.onUpdate, so every accepted tap changes
        // what gets delivered.
        val selectlist = arrayListOf<Number>()
        for (listdata in data) {
            if (listdata.selected) {
                selectlist.add(listdata.id)
            }
        }

        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.chatroom_dialog_send_topic)
            .setOnClickListener(R.id.topic_cancel
            ) {
                BelvetiaDialogManger.dismiss(dialog)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            .setOnClickListener(
                R.id.topic_sure
            ) {
                callback.onUpdate(selectlist)
                BelvetiaDialogManger.dismiss(dialog)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            .setCancelable(true).location().fullWidth()
            .show()
        BusinessHelper.addPageDialog(dialog, context)


        // The adapter wraps the caller's list directly. Taps flip selected on the caller's own
        // items, and cancelling the dialog does not undo those flips.
        val madapter = Dongchesend_topicAdapter(data)
        dialog?.getView<View>(R.id.send_topic_list)?.let { view ->
            (view as RecyclerView).apply {
                adapter = madapter
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            }
        }

        // updateViewTime(500) drops taps that come too soon after the last accepted one. An
        // accepted tap flips data[i].selected and rebuilds selectlist from every item's flag, in
        // list order.
        madapter.setOnItemClickListener { adapter, view, i ->
            if (AppUtils.updateViewTime(500)) {
                // Worked example: ids 5 and 8 are selected, and tapping 9 rebuilds [5, 8, 9]. The
                // size check below unselects 9 and removes it, leaving [5, 8].
                selectlist.clear()
                if (data[i].selected) data[i].selected = false else data[i].selected = true

                for (listdata in data) {
                    if (listdata.selected) {
                        selectlist.add(listdata.id)
                    }
                }

                // At most two topics may stay selected. A tap that makes a third selection is
                // undone: data[i] is cleared and its id is dropped, so selectlist holds two
                // again. The list is not refreshed and a toast is shown.
                if (selectlist.size > 2) {
                    data[i].selected = false
                    selectlist.remove(data[i].id)
                    showToast(context, context, "最多只能选择两个话题哦~")
                    return@setOnItemClickListener
                }

                // Reached only when at most two topics are selected. A refused tap returns before
                // this line, so the list is not redrawn.
                madapter.notifyDataSetChanged()
            }
        }
    }

    /**
     *  通用双按钮弹窗：取消回调 1，确定回调 0
     */
    fun showCloseDialog2(
        context: Activity,
        title: String,
        cancel: String,
        sure: String,
        callback: MsgCallback?
    ) {
        // Returns without building anything when the activity is not running. The previous dialog
        // then stays as it was.
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.chatroom_dialog_close_live)
            .setText(R.id.tv_title, title)
            .setOnClickListener(com.open.hule.library.R.id.btn_cancel
            ) {
                BelvetiaDialogManger.dismiss(dialog)
                // callback may be null. The buttons then only dismiss and track.
                if (callback != null) {
                    callback.onUpdate(1)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            .setText(com.open.hule.library.R.id.btn_cancel, cancel)
            .setOnClickListener(R.id.btn_sure
            ) {
                BelvetiaDialogManger.dismiss(dialog)
                if (callback != null) {
                    callback.onUpdate(0)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            .setText(R.id.btn_sure, sure)
            .show()
        BusinessHelper.addPageDialog(dialog, context)
    }



    /** 直播间管理 */
    fun showLiveManageDialog(context: Activity, data: getLiveRoomAdminListData, showType: Int, callback: MsgCallback) {
        // A showType of 1 shows both tab headers and starts on the admin list. Any other value
        // hides the admin header and shows only the mute list. The header click handlers act only
        // when showType is 1.
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        // Captured by the header handlers and the item click: 1 while the admin list is shown and
        // 2 while the mute list is shown. liveManageItemClick reads it to choose between revoking
        // and unmuting.
        var ispd = 0
        // Backing list shared by the adapter and both headers. Each header tap clears it and
        // refills it from data.adminList or data.muteList, so positions in it match positions in
        // that source list.
        val listData = ArrayList<getLiveRoomAdminListBean>()
        val madapter = BelvetiaLiveManageAdapter(listData)
        dialog = AlertDialog.Builder(context).setContentView(R.layout.dialog_live_manage).setOnClickListener(R.id.item_lin1) {
            if (showType == 1) {//查看房管
                // The title string for the chosen tab is stored in CacheData before the list is
                // refilled, on each switch.
                CacheData.setLiveMangerTitle("撤销房管")
                ispd = 1
                dialog?.getView<RecyclerView>(R.id.dialog_manage_list1)?.visibility = View.VISIBLE
                listData.clear()
                listData.addAll(data.adminList)
                madapter.notifyDataSetChanged()
                dialog?.let { dialog -> dialog.getView<TextView>(R.id.item_text1)?.setTextColor(Color.parseColor("#000000")) }
                dialog?.let { dialog -> dialog.getView<TextView>(R.id.item_text2)?.setTextColor(Color.parseColor("#AEAEB2")) }
                dialog?.getView<TextView>(R.id.item_line1)?.visibility = View.VISIBLE
                dialog?.getView<TextView>(R.id.item_line2)?.visibility = View.GONE
                // The header shows the server counts, for example adminCount 3 and adminMax 5 give
                // 房管 (3/5).
                dialog?.let { dialog -> dialog.getView<TextView>(R.id.item_text1)?.text = "房管 (${data.adminCount}/${data.adminMax})" }

            }
        }.setOnClickListener(R.id.item_lin2) {
            // Mute tab: the list is refilled from data.muteList and the two header colours and
            // underlines swap.
            if (showType == 1) {//取消禁言
                CacheData.setLiveMangerTitle("取消禁言")
                ispd = 2
                dialog?.getView<RecyclerView>(R.id.dialog_manage_list1)?.visibility = View.VISIBLE
                listData.clear()
                listData.addAll(data.muteList)
                madapter.notifyDataSetChanged()
                dialog?.let { dialog -> dialog.getView<TextView>(R.id.item_text2)?.setTextColor(Color.parseColor("#000000")) }
                dialog?.let { dialog -> dialog.getView<TextView>(R.id.item_text1)?.setTextColor(Color.parseColor("#AEAEB2")) }
                dialog?.getView<TextView>(R.id.item_line2)?.visibility = View.VISIBLE
                dialog?.getView<TextView>(R.id.item_line1)?.visibility = View.GONE
            }
        }.setCancelable(true).location().fullWidth().show()

        BusinessHelper.addPageDialog(dialog, context)

        // Attached after show(), because the RecyclerView comes from the built dialog.
        dialog?.getView<RecyclerView>(R.id.dialog_manage_list1)?.run {
            adapter = madapter//赋值
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
        // Passes the ispd current at tap time, so a row tap acts on whichever tab was selected
        // last.
        madapter.setOnItemChildClickListener { _, _, position ->
            liveManageItemClick(ispd, data, listData, madapter, position)
        }

        // Initial state. listData is still empty here, so addAll without clear gives exactly the
        // admin list. The admin header text is set to the same count format that the tab handler
        // uses.
        if (showType == 1) {//查看房管
            CacheData.setLiveMangerTitle("撤销房管")
            ispd = 1
            listData.addAll(data.adminList)
            dialog?.let { dialog -> dialog.getView<TextView>(R.id.item_text1)?.text = "房管 (${data.adminCount}/${data.adminMax})" }
            dialog?.getView<RecyclerView>(R.id.dialog_manage_list1)?.visibility = View.VISIBLE
            dialog?.getView<LinearLayout>(R.id.item_lin1)?.visibility = View.VISIBLE
            dialog?.getView<LinearLayout>(R.id.item_lin2)?.visibility = View.VISIBLE
            dialog?.let { dialog -> dialog.getView<TextView>(R.id.item_text1)?.setTextColor(Color.parseColor("#000000")) }
            dialog?.let { dialog -> dialog.getView<TextView>(R.id.item_text2)?.setTextColor(Color.parseColor("#AEAEB2")) }
            dialog?.getView<TextView>(R.id.item_line1)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.item_line2)?.visibility = View.GONE
        } else {
            // Other showType values keep the admin header hidden, so the user stays on the mute
            // list while the dialog is open.
            CacheData.setLiveMangerTitle("取消禁言")
            ispd = 2
            listData.addAll(data.muteList)
            dialog?.getView<RecyclerView>(R.id.dialog_manage_list1)?.visibility = View.VISIBLE
            dialog?.getView<LinearLayout>(R.id.item_lin1)?.visibility = View.GONE
            dialog?.getView<LinearLayout>(R.id.item_lin2)?.visibility = View.VISIBLE
            dialog?.let { dialog -> dialog.getView<TextView>(R.id.item_text2)?.setTextColor(Color.parseColor("#000000")) }
            dialog?.getView<TextView>(R.id.item_line2)?.visibility = View.GONE
        }

    }

    /** 直播间用户管理 */
    fun showLiveManageDialog2(userId_1: Long, userId_2: Long, data: getLiveRoomUserInfoData, context: Context, callback: MsgCallback) {
        // Takes a plain Context and has no activity check, and its registrations pass no activity.
        // ispd1 and ispd2 get their real values from data after show(). Until then they default to
        // set-admin and not muted.
        resetDialog()
        var ispd1 = 1
        var ispd2 = false
        // Sends setLiveRoomAdmin for userId_1 with the current ispd1. On code 0 it reports 1 for
        // set or 2 for revoke, toasts and dismisses. Other codes only toast the server message.
        dialog = AlertDialog.Builder(context).setContentView(R.layout.dialog_live_manage2).setCancelable(true).location2().setOnClickListener(R.id.item_btn1) {
            apiService.setLiveRoomAdmin(setLiveRoomAdminReq(CacheData.mUserId, userId_1, ispd1))
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe({ beans ->
                    Log.e("setLiveRoomAdmin", beans.toString())
                    if (beans.code == 0) {
                        if(ispd1 == 1){
                            callback.onUpdate(1)
                        }else{
                            callback.onUpdate(2)
                        }
                        ToastUtil.showToast(beans.msg)
                        dialog?.dismiss()
                    } else {
                        ToastUtil.showToast(beans.msg)
                    }
                }, { err: Throwable ->
                    ToastUtil.showToast(err.message)
                })
        }.setOnClickListener(R.id.item_btn2) {
            // When the user is muted, one tap unmutes with 0 minutes. Otherwise dialog2 offers 10
            // or 30 minutes. The request passes userId_2 where liveManageKickClick names roomId
            // and userId_1 as the target.
            if (ispd2) {
                apiService.muteLiveRoomUser(muteLiveRoomUserReq(CacheData.mUserId, userId_2, userId_1, 0))
                    .compose(BelvetiaSchedulerUtils.ioToMain())
                    .retryWhen(BelvetiaRetryWithDelay())
                    .subscribe({ beans ->
                        Log.e("muteLiveRoomUser", beans.toString())
                        if (beans.code == 0) {
                            ToastUtil.showToast(beans.msg)
                            // The flag and label flip on success, so the next tap on the same
                            // button opens the duration choice.
                            ispd2 = false
                            dialog?.getView<TextView>(R.id.item_text2)?.text = "禁止发言"

                            // Compares the two ids after toInt(). This unmute path reports 11 when
                            // the current user is the anchor and 111 otherwise.
                            if (CacheData.mUserId.toInt() == CacheData.anchorId.toInt())
                                callback.onUpdate(11)
                            else
                                callback.onUpdate(111)
                        } else {
                            ToastUtil.showToast(beans.msg)
                        }
                    }, { err: Throwable ->
                        ToastUtil.showToast(err.message)
                    })
            } else {
                // Duration choice in dialog2. lyt_btn3 only closes it. The two other buttons each
                // send one mute request and close dialog2 on success.
                dialog2 = AlertDialog.Builder(context).setContentView(R.layout.dialog_jingyan).setCancelable(true).setOnClickListener(R.id.lyt_btn3) {
                    dialog2?.dismiss()
                }.setOnClickListener(R.id.lyt_btn1) {
                    // Ten-minute mute. On code 0 the flag flips to muted and the main label
                    // changes. The report is 111 for the anchor and 11 otherwise, the other way
                    // round from the unmute path.
                    val minute = 10
                    apiService.muteLiveRoomUser(muteLiveRoomUserReq(CacheData.mUserId, userId_2, userId_1, minute))
                        .compose(BelvetiaSchedulerUtils.ioToMain())
                        .retryWhen(BelvetiaRetryWithDelay())
                        .subscribe({ beans ->
                            Log.e("muteLiveRoomUser", beans.toString())
                            if (beans.code == 0) {
                                ToastUtil.showToast(beans.msg)
                                ispd2 = true
                                dialog2?.dismiss()
                                dialog?.getView<TextView>(R.id.item_text2)?.text = "解除禁言"

                                if (CacheData.mUserId.toInt() == CacheData.anchorId.toInt())
                                    callback.onUpdate(111)
                                else
                                    callback.onUpdate(11)
                            } else {
                                ToastUtil.showToast(beans.msg)
                            }
                        }, { err: Throwable ->
                            ToastUtil.showToast(err.message)
                        })
                }.setOnClickListener(R.id.lyt_btn2) {
                    // Thirty-minute mute. Apart from the minute count, the handling matches the
                    // ten-minute button.
                    val minute = 30
                    apiService.muteLiveRoomUser(muteLiveRoomUserReq(CacheData.mUserId, userId_2, userId_1, minute))
                        .compose(BelvetiaSchedulerUtils.ioToMain())
                        .retryWhen(BelvetiaRetryWithDelay())
                        .subscribe({ beans ->
                            Log.e("muteLiveRoomUser", beans.toString())
                            if (beans.code == 0) {
                                ToastUtil.showToast(beans.msg)
                                ispd2 = true
                                dialog2?.dismiss()
                                dialog?.getView<TextView>(R.id.item_text2)?.text = "解除禁言"

                                if (CacheData.mUserId.toInt() == CacheData.anchorId.toInt())
                                    callback.onUpdate(111)
                                else
                                    callback.onUpdate(11)
                            } else {
                                ToastUtil.showToast(beans.msg)
                            }
                        }, { err: Throwable ->
                            ToastUtil.showToast(err.message)
                        })
                }.show()

                // Registered without an activity, unlike most dialogs here.
                BusinessHelper.addPageDialog(dialog2)
            }
        }.setOnClickListener(R.id.item_btn4) {
            // Opens the kick confirmation through liveManageKickClick. That goes through
            // showCloseDialog, so the field moves to the confirmation and this management dialog
            // is dismissed first.
            liveManageKickClick(userId_2, userId_1, it)
        }.setOnClickListener(R.id.item_btn3) {
            // The ban confirmation lives in dialog2. Confirming toasts the ban message with
            // userId_2 at once, before the forbidUser request for userId_1 returns.
            val msg = "警告：封号后该用户将无法登陆APP\n\n确定要封号吗？"
            dialog2 = AlertDialog.Builder(context).setContentView(R.layout.dialog_fenghao).setCancelable(true).setOnClickListener(R.id.btn_left1, View.OnClickListener {
                dialog2?.dismiss()
            }).setOnClickListener(R.id.btn_right1, View.OnClickListener {
                ToastUtil.showToast("封号${userId_2}")
                apiService.forbidUser(forbidUserReq(CacheData.mUserId, userId_1))
                    .compose(BelvetiaSchedulerUtils.ioToMain())
                    .retryWhen(BelvetiaRetryWithDelay())
                    .subscribe({ beans ->
                        Log.e("forbidUser", beans.toString())
                        // On success both dialog2 and the dialog then held in the field are
                        // dismissed. A failure leaves both open with a toast.
                        if (beans.code == 0) {
                            ToastUtil.showToast(beans.msg)

                            dialog2?.dismiss()
                            dialog?.dismiss()

                        } else {
                            ToastUtil.showToast(beans.msg)
                        }
                    }, { err: Throwable ->
                        ToastUtil.showToast(err.message)
                    })

            }).setText(R.id.text_content, msg).show()

            BusinessHelper.addPageDialog(dialog2)
        }.show()

        BusinessHelper.addPageDialog(dialog)

        // adminType 0 labels the first button as set and sends 1. adminType 2 labels it as revoke
        // and sends 2. Other values keep ispd1 at 1 and the layout's own caption.
        if (data.adminType == 0) {
            ispd1 = 1
            dialog?.getView<TextView>(R.id.item_text1)?.text = "设为房管"
        } else if (data.adminType == 2) {
            ispd1 = 2
            dialog?.getView<TextView>(R.id.item_text1)?.text = "撤销房管"
        }

        // The muted flag sets ispd2 and the button caption together, so the first tap either
        // unmutes or opens the duration choice.
        if (data.muted) {
            ispd2 = true
            dialog?.getView<TextView>(R.id.item_text2)?.text = "撤销禁言"//正在禁言中
        } else {
            ispd2 = false
            dialog?.getView<TextView>(R.id.item_text2)?.text = "禁止发言"

        }

    }

    /**
     * With ispd2 true it sends 0 minutes and reports 3. Otherwise it sends -1 minutes and reports
     * 4. Both dismiss the held dialog on code 0, and the click is tracked at once, before either
     * response.
     */
    private fun liveManageMuteClick(
        ispd2: Boolean,
        roomId: Long,
        targetUserId: Long,
        callback: MsgCallback,
        view: View?
    ) {
        if (ispd2) {
            apiService.muteLiveRoomUser(muteLiveRoomUserReq(CacheData.mUserId, roomId, targetUserId, 0))
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe({ result ->
                    Log.e("muteLiveRoomUser", result.toString())
                    if (result.code == 0) {
                        callback.onUpdate(3)
                        ToastUtil.showToast(result.msg)
                        if (dialog != null) dialog!!.dismiss()
                    } else {
                        ToastUtil.showToast(result.msg)
                    }
                }) { throwable -> ToastUtil.showToast(throwable.message) }
        } else {
            apiService.muteLiveRoomUser(muteLiveRoomUserReq(CacheData.mUserId, roomId, targetUserId, -1))
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe({ result ->
                    Log.e("muteLiveRoomUser", result.toString())
                    if (result.code == 0) {
                        callback.onUpdate(4)
                        ToastUtil.showToast(result.msg)
                        if (dialog != null) dialog!!.dismiss()
                    } else {
                        ToastUtil.showToast(result.msg)
                    }
                }) { throwable -> ToastUtil.showToast(throwable.message) }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Shows the confirmation on the activity from BelvetiaZyBaseAgent.getActivity() rather than
     * the dialog's own context. The ids and this helper go to DialogHelperLiveManageCallback,
     * which handles the confirm.
     */
    private fun liveManageKickClick(roomId: Long, targetUserId: Long, view: View?) {
        showCloseDialog(
            BelvetiaZyBaseAgent.getActivity(),
            "确定要把ta踢出直播间吗？", "取消", "确定",
            DialogHelperLiveManageCallback(this, roomId, targetUserId)
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * The first two share rows report 1 and 2 and leave the dialog open. The family row sends at
     * most one request per 1500 ms, and only its response or error closes the dialog.
     */
    fun showLiveShareDialog(context: Activity, isShowFamilyMsg: Boolean, callback: CallbackInt) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.lljytcbl_dialog_live_share)
            .setOnClickListener(R.id.dialog_share_friend) { view ->
                callback.onCallback(1)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            .setOnClickListener(R.id.dialog_share_wechat) { view ->
                callback.onCallback(2)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            .setOnClickListener(R.id.dialog_share_famliy) { view ->
                if (AppUtils.updateViewTime(1500)) {
                    apiService.sendStartLiveFamilyMsg(UserId(CacheData.mUserId))
                        .compose(BelvetiaSchedulerUtils.ioToMain())
                        .retryWhen(BelvetiaRetryWithDelay())
                        .subscribe({ result ->
                            Log.e("sendStartLiveFamilyMsg", result.toString())
                            // Only code 0 reports 3. Both branches and the error path dismiss the
                            // dialog, so one accepted tap always ends it.
                            if (result.code == 0) {
                                callback.onCallback(3)
                                ToastUtil.showToast(result.msg)
                            } else {
                                // Non-zero codes go to BelvetiaSettingUtil.dealWithError with the
                                // code, msgCode, context and message, and 3 is not reported.
                                BelvetiaSettingUtil.dealWithError(
                                    result.code,
                                    result.msgCode,
                                    context,
                                    result.msg
                                )
                            }
                            BelvetiaDialogManger.dismiss(dialog)
                        }) { throwable ->
                            Log.e("sendStartLiveFamilyMsg", "" + throwable.message)
                            BelvetiaDialogManger.dismiss(dialog)
                        }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            .setCancelable(true)
            .location()
            .fullWidth().create()
        // Built with create() instead of show(), so the family row is hidden or shown before the
        // dialog appears. Showing and registering run only when the builder returned a dialog.
        if (dialog != null) {
            dialog!!.getView<LinearLayout>(R.id.dialog_share_famliy)
                ?.visibility =
                if (isShowFamilyMsg) View.VISIBLE else View.GONE
            dialog!!.show()
            BusinessHelper.addPageDialog(dialog, context)
        }
    }

    /**
     * Sure dismisses and reports 1. Cancel only dismisses, so 1 is the only code this dialog
     * sends.
     */
    fun selfIntroductionRetain(context: Activity, callback: MsgCallback) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context).setContentView(R.layout.lljytcbl_dialog_close_live).setText(
            R.id.tv_title,
            AppUtils.getString(R.string.self_retain_title)
        )
            .setOnClickListener(R.id.btn_sure) { view ->
                BelvetiaDialogManger.dismiss(dialog)
                callback.onUpdate(1)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            .setOnClickListener(com.open.hule.library.R.id.btn_cancel) { view ->
                BelvetiaDialogManger.dismiss(dialog)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            .show()
        BusinessHelper.addPageDialog(dialog, context)
    }

    /**
     * 优质女神推荐弹窗
     */
    fun showGoodGirl(
        context: Activity,
        title: String,
        superUserRecommendBeans: MutableList<superUserRecommendBean>,
        pre: BelvetiaHelloPaiPaiPre,
        callback: MsgCallback?
    ) {
        // A bottom, full-width, cancelable sheet with height 418 passed to setHeight. The
        // goodgirl_nullbg view is visible only when the starting list is empty.
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.lljytcbl_good_girl).setText(R.id.goodgirl_text, title)
            .location().fromBottom(true).fullWidth().setCancelable(true).setHeight(418)
            .show()
        BusinessHelper.addPageDialog(dialog, context)
        if (superUserRecommendBeans.size > 0) {
            if (dialog != null) {
                dialog!!.findViewById<LinearLayout>(R.id.goodgirl_nullbg)?.visibility =
                    View.GONE
            }
        } else {
            if (dialog != null) {
                dialog!!.findViewById<LinearLayout>(R.id.goodgirl_nullbg)?.visibility =
                    View.VISIBLE
            }
        }
        // The adapter wraps the caller's list itself. The next-batch handler below clears and
        // refills that same list in place.
        val mAdapter = BelvetiaGoodGirlAdapter(superUserRecommendBeans)
        if (dialog != null) {
            val goodgirlList =
                dialog!!.findViewById<RecyclerView>(R.id.goodgirl_list)
            goodgirlList?.setAdapter(mAdapter)
            goodgirlList?.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
        }
        // A row whose j is true goes to pre.paiPaiBack with its a and b. On code 0 j is set to
        // false and the list redraws, so the next tap on that row opens the chat instead. A row
        // whose j is false opens the chat with a, b and c.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (superUserRecommendBeans[position].j) {
                pre.paiPaiBack(
                    superUserRecommendBeans[position].a,
                    superUserRecommendBeans[position].b,
                    "优质对象推荐弹窗",
                    BelvetiaCallBackAny { code, msg, obj ->
                        if (code == 0) {
                            superUserRecommendBeans[position].j = false
                            mAdapter.notifyDataSetChanged()
                        }
                    }
                )
            } else {
                AppUtil.startChatActivity(
                    superUserRecommendBeans[position].a,
                    superUserRecommendBeans[position].b,
                    superUserRecommendBeans[position].c,
                    "优质女神推荐弹窗"
                )
            }
        }
        if (dialog != null) {
            // Throttled to one request per 1000 ms. The request carries every shown row's a value
            // and the literal 2, then replaces the rows from the reply.
            dialog!!.setOnClickListener(R.id.goodgirl_next) { view ->
                if (AppUtils.updateViewTime(1000)) {
//                    正在展示的女神
                    val uids: MutableList<Long> = ArrayList()
                    for (bean in superUserRecommendBeans) {
                        uids.add(bean.a)
                    }
                    apiService.superUserRecommend(superUserRecommendReq(CacheData.mUserId, uids, 2))
                        .compose(BelvetiaSchedulerUtils.ioToMain())
                        .retryWhen(BelvetiaRetryWithDelay())
                        .subscribe({ result ->
                            Log.e("superUserRecommend", result.toString())
                            // On code 0 a non-empty b replaces the rows in place. A non-null but
                            // empty b keeps the rows and only syncs the empty view with their
                            // count. A null b changes nothing, and other codes toast the message.
                            if (result.code == 0) {
                                val data = result.data as superUserRecommendData
                                if (data.b != null) {
                                    if (data.b.size > 0) {
                                        superUserRecommendBeans.clear()
                                        superUserRecommendBeans.addAll(data.b)
                                        mAdapter.notifyDataSetChanged()
                                    } else {
                                        if (superUserRecommendBeans.size > 0) {
                                            if (dialog != null) {
                                                dialog!!.findViewById<LinearLayout>(R.id.goodgirl_nullbg)?.setVisibility(
                                                    View.GONE
                                                )
                                            }
                                        } else {
                                            if (dialog != null) {
                                                dialog!!.findViewById<LinearLayout>(R.id.goodgirl_nullbg)?.setVisibility(
                                                    View.VISIBLE
                                                )
                                            }
                                        }
                                    }
                                }
                            } else {
                                ToastUtil.showToast(result.msg)
                            }
                        }) { throwable -> ToastUtil.showToast(throwable.message) }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }


    //未支付订单dialog
    fun OrderRetention(context: Activity, querydata: queryUnPaidOrderData, callback: MsgCallback) {
        // Fills six texts from the order. text3 joins priceType and originalPrice, and text4 puts
        // a minus sign before worth. Not cancelable: pay reports 1 and dismisses, and close asks
        // again before anything is given up.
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
                // The second prompt names the saved amount when ticketId is above 0 and uses a
                // generic line otherwise. Going through showCloseDialog runs resetDialog, which
                // dismisses this order dialog. The caller's callback and this helper go to
                // DialogHelperOrderRetentionCallback.
                showCloseDialog(
                    context,
                    if (querydata.ticketId > 0) "该笔订单已优惠了" + querydata.worth + "元,确认放弃吗?"
                    else "充值后将更容易获得小姐姐的青睐,确认放弃吗",
                    "狠心放弃",
                    "继续付款",
                    DialogHelperOrderRetentionCallback(callback, this@DialogHelper)
                )
            }.location()
            .fromBottom(true)
            .fullWidth()
            .setCancelable(false)
            .setHeight(350)
            .show()

        BusinessHelper.addPageDialog(dialog, context)

        // Makes the give-item description scroll inside its text view, so a long description stays
        // within the fixed height.
        val name = dialog?.findViewById<TextView>(R.id.order_text2)
        name?.movementMethod = ScrollingMovementMethod.getInstance()

        // A ticket shows its name, the second row and the discount line, with the suffix about
        // returning the ticket. Without a ticket those views are hidden and the shorter suffix is
        // used.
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

        // The timer runs expireSeconds seconds with a one-second interval. For example, 90 seconds
        // gives 90000 ms and 90 ticks. When it finishes it dismisses the dialog held in the field
        // at that moment.
        var time = querydata.expireSeconds
        var timer: CountDownTimer = object : CountDownTimer(querydata.expireSeconds * 1000L, 1000) {
            override fun onTick(p0: Long) {
                time--
            }

            override fun onFinish() {
                dialog?.dismiss()
            }
        }
        timer.start()
        // Cancelling the timer on dismiss stops a finished order dialog's countdown from
        // dismissing a later one.
        dialog?.setOnDismissListener {
            timer.cancel()
        }
    }

    //女神挽留 dialog
    fun goodgirl_Retain(context: Activity, str: String) {
        // The button opens the subsidy centre first and then dismisses. The close button only
        // dismisses, and neither reports to a caller.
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
        // Uses dialog2 rather than dialog, although resetDialog still clears dialog first. The
        // three buttons report 1, 2 and 3. The first one dismisses before reporting and the other
        // two after.
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog2 = AlertDialog.Builder(context).setContentView(R.layout.lljytcbl_dialog_answer_video)
            .setText(R.id.dialog_video_name, callBean.b)
            .setText(R.id.dialog_video_sex, "" + callBean.f)
            .setText(R.id.dialog_video_text, callBean.j)
            .setOnClickListener(
                R.id.dialog_video_btn2
            ) {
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
        BusinessHelper.addPageDialog(dialog2, context)
        var timer: CountDownTimer? = null
        // Ticks every second for 30 s. On any tick where CallAgent.isVideoDialog is false it
        // dismisses the call dialog and cancels itself. Otherwise it dismisses at the end of the
        // 30 s.
        timer = object : CountDownTimer((30 * 1000).toLong(), 1000) {
            override fun onTick(p0: Long) {
                if (!CallAgent.isVideoDialog) {
                    if (dialog2 != null) {
                        dialog2?.dismiss()
                    }
                    cancel()
                }
            }

            override fun onFinish() {
                if (dialog2 != null) {
                    dialog2?.dismiss()
                }
            }
        }.start()
        // Stops ringtone "24" and cancels the timer when the call dialog is cancelled, with a log
        // line.
        dialog2?.setOnCancelListener {
            Log.e("callagent_log", "OnCancelListener")
            BelvetiaRingToneHelper.getInstance().stop("24")
            timer?.cancel()
        }

        // d toggles the extra badge image.
        if (callBean.d) {  //是否优质
            dialog2?.getView<ImageView>(R.id.dialog_video_youzhi)?.visibility = View.VISIBLE
        } else {
            dialog2?.getView<ImageView>(R.id.dialog_video_youzhi)?.visibility = View.GONE
        }

        // A null or empty i hides the image, and any other value is loaded into it through
        // GlideUtilNew.
        if (callBean.i != null && callBean.i != "") {
            dialog2?.getView<ImageView>(R.id.dialog_video_near)?.visibility = View.VISIBLE
            GlideUtilNew.load(dialog2?.getView<ImageView>(R.id.dialog_video_near), callBean.i)
        } else {
            dialog2?.getView<ImageView>(R.id.dialog_video_near)?.visibility = View.GONE
        }
        // Each of h and g fills its own rounded label, and the label is hidden when the value is
        // null or empty.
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

        // Sets the same j text that the builder already set.
        dialog2?.getView<TextView>(R.id.dialog_video_text)?.text = callBean.j

        // The caller's image c is loaded with all corners rounded, using the value 3 passed to
        // loadRound.
        GlideUtilNew.loadRound(
            dialog2?.getView<ImageView>(R.id.dialog_video_img),
            callBean.c, BelvetiaGlideEnum.ALL, 3
        )
    }

    //家族红包：开红包，领到后标记已领取并打开详情（DialogHelperFamilyRedCallback）
    fun showFamilyRed(
        context: Activity, logid: String, v2Msg: V2TIMMessage,
        madapter: MessageRecyclerView,
        presenter: BelvetiaFamilyChatPresenter?, obj: CallbackInt
    ) {
        // The open button goes through grabFamilyRed, so it is throttled and needs a presenter.
        // The next link opens the info page with "1", and close only dismisses.
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context).setContentView(R.layout.lljytcbl_family_red_adapter2)
            .setText(R.id.open_red_name, v2Msg.nickName ?: "")
            .setText(R.id.open_red_text, "恭喜发财，大吉大利")
            .setOnClickListener(R.id.open_red_next) {
                BelvetiaMFGT.gotoFamilyRedPackInfoActivity(context, logid, "1")
            }.setOnClickListener(R.id.open_red_btn) {
                grabFamilyRed(logid, presenter, v2Msg, obj, madapter, context)
            }.setOnClickListener(R.id.open_red_close) {
                dismissFamilyRed()
            }.setHeight(415)
            .fullWidth2(AppUtils.dip2px(260f))
            .location2()
            .show()
        BusinessHelper.addPageDialog(dialog, context)
        // Loads the sender's face URL from the message into the rounded image after show().
        GlideUtilNew.loadRound(dialog?.getView<ImageView>(R.id.open_red_img), v2Msg.faceUrl, BelvetiaGlideEnum.ALL, 4)
    }

    //家族红包2
    fun showFamilyRed2(
        context: Activity, logid: String, v2Msg: V2TIMMessage,
        madapter: MessageRecyclerView, bean: FamilyRedPackageInfoData,
        presenter: BelvetiaFamilyChatPresenter?, obj: CallbackInt
    ) {
        // Texts and image come from bean rather than from the message. The next link passes "2" to
        // the info page.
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
                // 撤回: the red-packet message is revoked and the caller gets 4.
                com.tencent.imsdk.v2.V2TIMManager.getMessageManager().revokeMessage(v2Msg, null)
                // revokeMessage gets a null callback, so 4 is reported and the dialog closes
                // without waiting for the revoke result.
                obj.onCallback(4)
                dialog?.dismiss()
            }.setOnClickListener(
                R.id.open_red_close
            ) {
                dialog?.dismiss()
            }.setHeight(415)
            .fullWidth2(AppUtils.dip2px(260f))
            .location2()
            .show()
        BusinessHelper.addPageDialog(dialog, context)

        // bean.e 0 shows the revoke button. Any other value hides it and posts
        // BelvetiaRedpackgeHistoryEvent with the message id on the default EventBus.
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
        GlideUtilNew.loadRound(
            dialog?.getView<ImageView>(R.id.open_red_img),
            bean.d, BelvetiaGlideEnum.ALL, 4
        )
    }


    /**
     * 领取家族红包（防连点 1500ms）
     */
    private fun grabFamilyRed(
        logId: String,
        chatPresenter: BelvetiaFamilyChatPresenter?,
        v2Msg: V2TIMMessage,
        obj: CallbackInt,
        madapter: MessageRecyclerView,
        context: Activity
    ) {
        // Taps within 1500 ms of the last accepted one are ignored. A null presenter makes the
        // call a no-op. The request carries the current user id and the log id.
        if (AppUtils.updateViewTime(1500)) {
            val infoReq = FamilyImPageInfoReq(CacheData.mUserId, logId)
            chatPresenter?.grabFamilyRedPackage(infoReq, DialogHelperFamilyRedCallback(this, v2Msg, obj, madapter, context, logId))
        }
    }

    /**
     * 关闭家族红包弹窗
     */
    private fun dismissFamilyRed() {
        // Dismisses the held dialog through BelvetiaDialogManger and leaves the field set.
        BelvetiaDialogManger.dismiss(dialog)
    }


    /**
     * 家族邀约弹窗
     */
    fun showFamilyInvite(context: Activity, data: invitePanelListData, homePresenter: BelvetiaFamilyHomePresenter?) {
        // Three tabs, each with a list, an adapter and a refresh layout. The page counters are
        // captured locals that the listeners change. Tab 1 starts from data.a with data.b and
        // data.c as current and total page. Tabs 2 and 3 start empty at page 1 of 2 until a reply
        // sets the real values.
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        var currentPage1 = data.b
        var totalPage1 = data.c
        var currentPage2 = 1
        var totalPage2 = 2
        var currentPage3 = 1
        var totalPage3 = 2
        var tab = 1
        var mdata1 = data.a
        var mdata2: MutableList<invitePanelListBean> = ArrayList()
        var mdata3: MutableList<invitePanelListBean> = ArrayList()
        dialog = AlertDialog.Builder(context)
                .setContentView(R.layout.dialog_family_invite)
                .location()
                .fromBottom(true)
                .fullWidth()
                .setCancelable(true)
                .setHeight(418)
                .show()
        BusinessHelper.addPageDialog(dialog, context)
        // data.a must not be null, because the !! throws before anything else is set up.
        if (mdata1!!.size > 0) {
            dialog?.findViewById<LinearLayout>(R.id.goodgirl_nullbg)?.setVisibility(View.GONE)
        } else {
            dialog?.findViewById<LinearLayout>(R.id.goodgirl_nullbg)?.setVisibility(View.VISIBLE)
        }
        // One empty view is shared by all three tabs. Each tab switch or load sets its visibility
        // and text for the tab now shown.
        var familyInviteNull: RelativeLayout? = dialog?.findViewById<RelativeLayout>(R.id.family_invite_null)
        var nullText: TextView? = dialog?.findViewById<TextView>(R.id.family_invite_null_text)

        if (mdata1.size > 0) {
            familyInviteNull?.setVisibility(View.GONE)
        } else {
            familyInviteNull?.setVisibility(View.VISIBLE)
            nullText?.setText("最近没有收到搭讪招呼\n你的缘分正在路上哦~")
        }
        var titleImage: ImageView? = dialog?.findViewById<ImageView>(R.id.family_invite_img)
        // The header image is shown only for a non-empty data.d, loaded with its top corners
        // rounded using the value 9.
        if (data.d != null && data.d != "") {
            titleImage?.setVisibility(View.VISIBLE)
            GlideUtilNew.loadRound(titleImage, data.d, BelvetiaGlideEnum.TOP, 9)
        } else {
            titleImage?.setVisibility(View.GONE)
        }
        var madapter1 = BelvetiaFamilyInviteAdapter(mdata1)
        var myList1 = dialog?.findViewById<RecyclerView>(R.id.family_invite_list1)
        myList1?.setAdapter(madapter1)
        myList1?.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
        // A row tap sends the invite through familyInviteOfAppList with a null callback, then
        // syncs the empty view with mdata1's current size.
        madapter1.setOnItemClickListener { adapter, view, i ->
            homePresenter?.familyInviteOfAppList(mdata1[i], null)
            if (mdata1.size > 0) {
                familyInviteNull?.setVisibility(View.GONE)
            } else {
                familyInviteNull?.setVisibility(View.VISIBLE)
                nullText?.setText("最近没有收到搭讪招呼\n你的缘分正在路上哦~")
            }
        }
        var madapter2 = BelvetiaFamilyInviteAdapter(mdata2)
        var myList2 = dialog?.findViewById<RecyclerView>(R.id.family_invite_list2)
        myList2?.setAdapter(madapter2)
        myList2?.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
        madapter2.setOnItemClickListener { adapter, view, i ->
            homePresenter?.familyInviteOfAppList(mdata2[i], null)
        }
        var madapter3 = BelvetiaFamilyInviteAdapter(mdata3)
        var myList3 = dialog?.findViewById<RecyclerView>(R.id.family_invite_list3)
        myList3?.setAdapter(madapter3)
        myList3?.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
        madapter3.setOnItemClickListener { adapter, view, i ->
            homePresenter?.familyInviteOfAppList(mdata3[i], null)
        }
        var refresh1: SmartRefreshLayout? = dialog?.getView<SmartRefreshLayout>(R.id.family_invite_refresh1)
        var refresh2: SmartRefreshLayout? = dialog?.getView<SmartRefreshLayout>(R.id.family_invite_refresh2)
        var refresh3: SmartRefreshLayout? = dialog?.getView<SmartRefreshLayout>(R.id.family_invite_refresh3)
        // Load more runs only while currentPage1 < totalPage1. The page is bumped before the
        // request, and on code 0 the server's b and c replace both counters. At page 1 of 3, a
        // pull asks for page 2. At 3 of 3 it only ends the spinner.
        refresh1?.setOnLoadMoreListener {
            if (currentPage1 < totalPage1) {
                currentPage1 += 1
                var inviteReq = invitePanelListReq(CacheData.mUserId, 1, currentPage1)
                homePresenter?.invitePanelList(inviteReq, object : BelvetiaCallBackAny {
                    override fun onBack(code: Int, msg: String?, extras: Any?) {
                        if (code == 0) {
                            // On code 0 extras is cast straight to invitePanelListData. Rows are
                            // appended only when the reply's a is non-null and non-empty.
                            var dadta = extras as invitePanelListData
                            currentPage1 = dadta.b
                            totalPage1 = dadta.c
                            if (dadta.a != null && dadta.a!!.size > 0) {
                                mdata1.addAll(dadta.a!!)
                                madapter1.notifyDataSetChanged()
                            }
                        }
                        // Ends the load-more state whatever the code, so the spinner never stays
                        // stuck after a reply.
                        refresh1?.finishLoadMore()
                    }
                })
            } else {
                refresh1?.finishLoadMore()
            }
        }
        // Same paging rule for type 2. This version also checks extras for null before the cast.
        refresh2?.setOnLoadMoreListener {
            if (currentPage2 < totalPage2) {
                currentPage2 += 1
                var inviteReq = invitePanelListReq(CacheData.mUserId, 2, currentPage2)
                homePresenter?.invitePanelList(inviteReq, object : BelvetiaCallBackAny {
                    override fun onBack(code: Int, msg: String?, extras: Any?) {
                        if (code == 0) {
                            if (extras != null) {
                                var dadta = extras as invitePanelListData
                                currentPage2 = dadta.b
                                totalPage2 = dadta.c
                                if (dadta.a != null && dadta.a!!.size > 0) {
                                    mdata2.addAll(dadta.a!!)
                                    madapter2.notifyDataSetChanged()
                                }
                            }
                        }
                        refresh2?.finishLoadMore()
                    }
                })
            } else {
                refresh2?.finishLoadMore()
            }
        }
        // Pull-to-refresh reloads page 1 of type 2. On success it replaces the rows and both
        // counters, and finishRefresh runs on any reply. Tab 1 has no refresh listener.
        refresh2?.setOnRefreshListener {
            homePresenter?.invitePanelList(invitePanelListReq(CacheData.mUserId, 2, 1), object : BelvetiaCallBackAny {
                override fun onBack(code: Int, msg: String?, extras: Any?) {
                    if (code == 0 && extras != null) {
                        var dadta = extras as invitePanelListData
                        currentPage2 = dadta.b
                        totalPage2 = dadta.c
                        mdata2.clear()
                        if (dadta.a != null) mdata2.addAll(dadta.a!!)
                        madapter2.notifyDataSetChanged()
                    }
                    refresh2?.finishRefresh()
                }
            })
        }
        // Same paging rule for type 3. The bumped page is sent with type 3.
        refresh3?.setOnLoadMoreListener {
            if (currentPage3 < totalPage3) {
                currentPage3 += 1
                var inviteReq = invitePanelListReq(CacheData.mUserId, 3, currentPage3)
                homePresenter?.invitePanelList(inviteReq, object : BelvetiaCallBackAny {
                    override fun onBack(code: Int, msg: String?, extras: Any?) {
                        if (code == 0) {
                            if (extras != null) {
                                var dadta = extras as invitePanelListData
                                currentPage3 = dadta.b
                                totalPage3 = dadta.c
                                if (dadta.a != null && dadta.a!!.size > 0) {
                                    mdata3.addAll(dadta.a!!)
                                    madapter3.notifyDataSetChanged()
                                }
                            }
                        }
                        refresh3?.finishLoadMore()
                    }
                })
            } else {
                refresh3?.finishLoadMore()
            }
        }
        // Refresh for type 3 clears and reloads page 1, and resets the counters from the reply.
        refresh3?.setOnRefreshListener {
            homePresenter?.invitePanelList(invitePanelListReq(CacheData.mUserId, 3, 1), object : BelvetiaCallBackAny {
                override fun onBack(code: Int, msg: String?, extras: Any?) {
                    if (code == 0 && extras != null) {
                        var dadta = extras as invitePanelListData
                        currentPage3 = dadta.b
                        totalPage3 = dadta.c
                        mdata3.clear()
                        if (dadta.a != null) mdata3.addAll(dadta.a!!)
                        madapter3.notifyDataSetChanged()
                    }
                    refresh3?.finishRefresh()
                }
            })
        }
        var text1: TextView? = dialog?.getView<TextView>(R.id.family_invite_text1)
        var text2: TextView? = dialog?.getView<TextView>(R.id.family_invite_text2)
        var text3: TextView? = dialog?.getView<TextView>(R.id.family_invite_text3)
        var line1: TextView? = dialog?.getView<TextView>(R.id.family_invite_line1)
        var line2: TextView? = dialog?.getView<TextView>(R.id.family_invite_line2)
        var line3: TextView? = dialog?.getView<TextView>(R.id.family_invite_line3)
        // Tab 1 colours its header, shows only its own refresh layout and syncs the empty view
        // with mdata1. It does not reload.
        dialog?.setOnClickListener(R.id.family_invite_re1) {
            tab = 1
            text1?.setTextColor(Color.parseColor("#FF222222"))
            text2?.setTextColor(Color.parseColor("#FFCCCCCC"))
            text3?.setTextColor(Color.parseColor("#FFCCCCCC"))
            line1?.setVisibility(View.VISIBLE)
            line2?.setVisibility(View.GONE)
            line3?.setVisibility(View.GONE)
            refresh1?.setVisibility(View.VISIBLE)
            refresh2?.setVisibility(View.GONE)
            refresh3?.setVisibility(View.GONE)
            if (mdata1.size > 0) {
                familyInviteNull?.setVisibility(View.GONE)
            } else {
                familyInviteNull?.setVisibility(View.VISIBLE)
                nullText?.setText("最近没有收到搭讪招呼\n你的缘分正在路上哦~")
            }
        }
        dialog?.setOnClickListener(R.id.family_invite_re2) {
            tab = 2
            text1?.setTextColor(Color.parseColor("#FFCCCCCC"))
            text2?.setTextColor(Color.parseColor("#FF222222"))
            text3?.setTextColor(Color.parseColor("#FFCCCCCC"))
            line1?.setVisibility(View.GONE)
            line2?.setVisibility(View.VISIBLE)
            line3?.setVisibility(View.GONE)
            refresh1?.setVisibility(View.GONE)
            refresh2?.setVisibility(View.VISIBLE)
            refresh3?.setVisibility(View.GONE)
            // An empty tab 2 list calls autoRefresh, which runs the refresh listener above to load
            // page 1. A non-empty list hides the empty view.
            if (mdata2.size == 0) {
                refresh2?.autoRefresh()
            } else if (mdata2.size > 0) {
                familyInviteNull?.setVisibility(View.GONE)
            } else {
                familyInviteNull?.setVisibility(View.VISIBLE)
                nullText?.setText("自己招呼自己？\n自言自语挺开心？ヾ﹙･ิω･ิ﹚ﾉﾞ")
            }
        }
        dialog?.setOnClickListener(R.id.family_invite_re3) {
            tab = 3
            text1?.setTextColor(Color.parseColor("#FFCCCCCC"))
            text2?.setTextColor(Color.parseColor("#FFCCCCCC"))
            text3?.setTextColor(Color.parseColor("#FF222222"))
            line1?.setVisibility(View.GONE)
            line2?.setVisibility(View.GONE)
            line3?.setVisibility(View.VISIBLE)
            refresh1?.setVisibility(View.GONE)
            refresh2?.setVisibility(View.GONE)
            refresh3?.setVisibility(View.VISIBLE)
            // Tab 3 follows the same rule: autoRefresh when empty, hide the empty view otherwise.
            if (mdata3.size == 0) {
                refresh3?.autoRefresh()
            } else if (mdata3.size > 0) {
                familyInviteNull?.setVisibility(View.GONE)
            } else {
                familyInviteNull?.setVisibility(View.VISIBLE)
                nullText?.setText("自己招呼自己？\n自言自语挺开心？ヾ﹙･ิω･ิ﹚ﾉﾞ")
            }
        }
    }

    // Loads the next page of invite list type 2 while pages remain, then ends the load-more state.
    private fun loadMoreTypeTwo(currentPage: Ref.IntRef, totalPage: Ref.IntRef, presenter: BelvetiaFamilyHomePresenter?, refresh: Ref.ObjectRef<SmartRefreshLayout>, mdata: Ref.ObjectRef<MutableList<invitePanelListBean>>, madapter: Ref.ObjectRef<BelvetiaFamilyInviteAdapter>, refreshLayout: RefreshLayout) {
        // Pages in type 2 like the inline listener. Ref holders carry the counters, list, adapter
        // and layout so that the caller sees the changes. The counters are read from the reply's
        // currentPage and totalPage, and the rows from its list.
        if (currentPage.element < totalPage.element) {
            currentPage.element++
            val req = invitePanelListReq(CacheData.mUserId, 2, currentPage.element)
            presenter?.invitePanelList(req, object : BelvetiaCallBackAny {
                override fun onBack(code: Int, msg: String?, obj: Any?) {
                    when (code) {
                        0 -> {
                            with(obj as invitePanelListData) {
                                currentPage.element = this.currentPage
                                totalPage.element = this.totalPage
                                if (list != null && list?.size!! > 0) {
                                    mdata.element.addAll(list!!)
                                    madapter.element.notifyDataSetChanged()
                                }
                            }
                        }
                        else -> {}
                    }
                    // Runs for every code, so each accepted load-more ends its spinner once the
                    // presenter answers.
                    refresh.element.finishLoadMore()
                }
            })
        } else {
            refresh.element.finishLoadMore()
        }
    }

    // Loads the next page of invite list type 3 while pages remain, then ends the load-more state.
    private fun loadMoreTypeThree(currentPage: Ref.IntRef, totalPage: Ref.IntRef, presenter: BelvetiaFamilyHomePresenter?, refresh: Ref.ObjectRef<SmartRefreshLayout>, mdata: Ref.ObjectRef<MutableList<invitePanelListBean>>, madapter: Ref.ObjectRef<BelvetiaFamilyInviteAdapter>, refreshLayout: RefreshLayout) {
        // The type 3 copy of loadMoreTypeTwo. Only the list type sent in the request differs.
        if (currentPage.element < totalPage.element) {
            currentPage.element++
            val req = invitePanelListReq(CacheData.mUserId, 3, currentPage.element)
            presenter?.invitePanelList(req, object : BelvetiaCallBackAny {
                override fun onBack(code: Int, msg: String?, obj: Any?) {
                    when (code) {
                        0 -> {
                            with(obj as invitePanelListData) {
                                currentPage.element = this.currentPage
                                totalPage.element = this.totalPage
                                if (list != null && list?.size!! > 0) {
                                    mdata.element.addAll(list!!)
                                    madapter.element.notifyDataSetChanged()
                                }
                            }
                        }
                        else -> {}
                    }
                    refresh.element.finishLoadMore()
                }
            })
        } else {
            refresh.element.finishLoadMore()
        }
    }

    // Switches to the first tab and shows its already loaded list.
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    private fun selectTypeOne(
        type: Ref.IntRef, text1: Ref.ObjectRef<TextView>, text2: Ref.ObjectRef<TextView>, text3: Ref.ObjectRef<TextView>,
        line1: Ref.ObjectRef<TextView>, line2: Ref.ObjectRef<TextView>, line3: Ref.ObjectRef<TextView>,
        madapter: Ref.ObjectRef<BelvetiaFamilyInviteAdapter>, refresh1: Ref.ObjectRef<SmartRefreshLayout>, refresh2: Ref.ObjectRef<SmartRefreshLayout>,
        refresh3: Ref.ObjectRef<SmartRefreshLayout>, mdata: Ref.ObjectRef<MutableList<invitePanelListBean>>, familyInviteNull: Ref.ObjectRef<RelativeLayout>,
        nullText: Ref.ObjectRef<TextView>, it: View
    ) {
        // Syncs the empty view with the tab 1 list before switching. The data is then handed back
        // to the adapter and redrawn.
        if (mdata.element.size > 0) {
            familyInviteNull.element?.visibility = View.GONE
        } else {
            familyInviteNull.element?.visibility = View.VISIBLE
            nullText.element?.text = "最近没有收到搭讪招呼\n你的缘分正在路上哦~"
        }
        type.element = 1
        text1.element?.setTextColor(Color.parseColor("#000000"))
        text2.element?.setTextColor(Color.parseColor("#AEAEB2"))
        text3.element?.setTextColor(Color.parseColor("#AEAEB2"))
        line1.element?.visibility = View.VISIBLE
        line2.element?.visibility = View.GONE
        line3.element?.visibility = View.GONE
        // Points the adapter at mdata's list before notifying, so the shown rows are exactly tab
        // 1's.
        madapter.element.data = mdata.element
        madapter.element.notifyDataSetChanged()
        refresh1.element?.visibility = View.VISIBLE
        refresh2.element?.visibility = View.GONE
        refresh3.element?.visibility = View.GONE
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    // Switches to the second tab and loads its first page when nothing is loaded yet.
    private fun selectTypeTwo(
        type: Ref.IntRef, text1: Ref.ObjectRef<TextView>, text2: Ref.ObjectRef<TextView>, text3: Ref.ObjectRef<TextView>,
        line1: Ref.ObjectRef<TextView>, line2: Ref.ObjectRef<TextView>, line3: Ref.ObjectRef<TextView>,
        refresh1: Ref.ObjectRef<SmartRefreshLayout>, refresh2: Ref.ObjectRef<SmartRefreshLayout>, refresh3: Ref.ObjectRef<SmartRefreshLayout>,
        mdata: Ref.ObjectRef<MutableList<invitePanelListBean>>, presenter: BelvetiaFamilyHomePresenter?, familyInviteNull: Ref.ObjectRef<RelativeLayout>,
        nullText: Ref.ObjectRef<TextView>, madapter: Ref.ObjectRef<BelvetiaFamilyInviteAdapter>, it: View
    ) {
        // Uses black and grey header colours, where the inline tab handlers use their own ARGB
        // values.
        type.element = 2
        text1.element?.setTextColor(Color.parseColor("#AEAEB2"))
        text2.element?.setTextColor(Color.parseColor("#000000"))
        text3.element?.setTextColor(Color.parseColor("#AEAEB2"))
        line1.element?.visibility = View.GONE
        line2.element?.visibility = View.VISIBLE
        line3.element?.visibility = View.GONE
        refresh1.element?.visibility = View.GONE
        refresh2.element?.visibility = View.VISIBLE
        refresh3.element?.visibility = View.GONE
        // Asks for page 1 only when the list is empty. The empty message is chosen inside the
        // reply, and only on code 0.
        if (mdata.element.size < 1) {
            val req = invitePanelListReq(CacheData.mUserId, 2, 1)
            presenter?.invitePanelList(req, object : BelvetiaCallBackAny {
                override fun onBack(code: Int, msg: String?, obj: Any?) {
                    when (code) {
                        0 -> {
                            with(obj as invitePanelListData) {
                                if (list != null && list?.size!! > 0) {
                                    mdata.element.addAll(list!!)
                                    madapter.element.notifyDataSetChanged()
                                }
                                if (mdata.element.size > 0) {
                                    familyInviteNull.element?.visibility = View.GONE
                                } else {
                                    familyInviteNull.element?.visibility = View.VISIBLE
                                    nullText.element?.text = "亲密度>30℃的密友才会显示到这里哦"
                                }
                            }
                        }
                        else -> {}
                    }
                }
            })
        } else {
            familyInviteNull.element?.visibility = View.GONE
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    // Switches to the third tab and loads its first page when nothing is loaded yet.
    private fun selectTypeThree(
        type: Ref.IntRef, text1: Ref.ObjectRef<TextView>, text2: Ref.ObjectRef<TextView>, text3: Ref.ObjectRef<TextView>,
        line1: Ref.ObjectRef<TextView>, line2: Ref.ObjectRef<TextView>, line3: Ref.ObjectRef<TextView>,
        refresh1: Ref.ObjectRef<SmartRefreshLayout>, refresh2: Ref.ObjectRef<SmartRefreshLayout>, refresh3: Ref.ObjectRef<SmartRefreshLayout>,
        mdata: Ref.ObjectRef<MutableList<invitePanelListBean>>, presenter: BelvetiaFamilyHomePresenter?, familyInviteNull: Ref.ObjectRef<RelativeLayout>,
        nullText: Ref.ObjectRef<TextView>, madapter: Ref.ObjectRef<BelvetiaFamilyInviteAdapter>, it: View
    ) {
        // Switches the header and refresh layout to tab 3.
        type.element = 3
        text1.element?.setTextColor(Color.parseColor("#AEAEB2"))
        text2.element?.setTextColor(Color.parseColor("#AEAEB2"))
        text3.element?.setTextColor(Color.parseColor("#000000"))
        line1.element?.visibility = View.GONE
        line2.element?.visibility = View.GONE
        line3.element?.visibility = View.VISIBLE
        refresh1.element?.visibility = View.GONE
        refresh2.element?.visibility = View.GONE
        refresh3.element?.visibility = View.VISIBLE
        // Loads page 1 only when empty. Unlike the type 2 variant, the empty message is applied
        // after any reply, not only after code 0.
        if (mdata.element.size < 1) {
            val req = invitePanelListReq(CacheData.mUserId, 3, 1)
            presenter?.invitePanelList(req, object : BelvetiaCallBackAny {
                override fun onBack(code: Int, msg: String?, obj: Any?) {
                    when (code) {
                        0 -> {
                            with(obj as invitePanelListData) {
                                if (list != null && list?.size!! > 0) {
                                    mdata.element.addAll(list!!)
                                    madapter.element.notifyDataSetChanged()
                                }
                            }
                        }
                        else -> {}
                    }
                    if (mdata.element.size > 0) {
                        familyInviteNull.element?.visibility = View.GONE
                    } else {
                        familyInviteNull.element?.visibility = View.VISIBLE
                        nullText.element?.text = "还没有人喜欢你哦，\n多聊天提升用户注意力～"
                    }
                }
            })
        } else {
            familyInviteNull.element?.visibility = View.GONE
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }



    /**
     * The sign button and the second text both report 1 and dismiss. The close button only
     * dismisses.
     */
    fun showFamilySign(context: Activity, data: FamilySignData, callback: MsgCallback) {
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

    /**
     * Notice with one close button. It is also cancelable, and neither way of closing reports
     * anything.
     */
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
    /**
     * EventBus delivers EventGiftInfo here on the main thread only while this helper is
     * registered, which showPayNew arranges. It dismisses the held dialog when that dialog is
     * showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRechargeCallback(event: EventGiftInfo) {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }


    /**
     * Registers this helper on EventBus before building the dialog and unregisters in its dismiss
     * listener. EventBus rejects a second register of the same subscriber, so each open must be
     * dismissed before the next showPayNew registers again.
     */
    fun showPayNew(context: Activity, data: FirstPayGiftCheckData, source: String) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        // resetDialog has already run, so a missing or empty category list still clears the
        // previous dialog.
        if (data.f == null || (data.f as List<*>).isEmpty()) {
            // The early return comes before the register call, so no EventBus registration is left
            // behind without a dialog.
            return
        }

        // Reset for this open, so a tap in a previous first-pay dialog cannot suppress this one's
        // dismiss tracking.
        isClickRecharge = false
        EventBus.getDefault().register(this)


        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_pay_new)
            .setText(R.id.newpay_title1, data.d)
            .setText(R.id.newpay_title2, data.e)
            .setText(R.id.newpay_btn1, data.b)
            .setOnClickListener(R.id.newpay_close) {
                // The close button first opens the second recharge dialog from
                // BelvetiaRechargeDialogFirst and then dismisses this one.
                BelvetiaRechargeDialogFirst().showSecondDialog(context, null)
                BelvetiaDialogManger.dismiss(dialog)
            }
            .location2()
            .setCancelable(true)
            .fullWidth2(AppUtils.dip2px(284f))
            .show()

        BusinessHelper.addPageDialog(dialog, context)

        // Unregisters and, unless the first button was tapped, sends the recharge tracking event a
        // second time with the same source-based name.
        dialog?.setOnDismissListener {
            EventBus.getDefault().unregister(this)
            if (!isClickRecharge){
                BelvetiaShenCeTrackHelper.recharge(source + "_新首充弹窗展示", false)
            }
        }


        // Tracked once when the dialog is shown, whatever the user does next.
        BelvetiaShenCeTrackHelper.recharge(source + "_新首充弹窗展示", false)

        val imgView = dialog?.getView(R.id.newpay_img) as ImageView?
        val btn1 = dialog?.getView(R.id.newpay_btn1) as TextView?
        val btn2 = dialog?.getView(R.id.newpay_btn2) as TextView?
        val btn3 = dialog?.getView(R.id.newpay_btn3) as TextView?
        val btn4 = dialog?.getView(R.id.newpay_btn4) as TextView?

        val act = context as FragmentActivity
        // Only the first category is offered. data.f was checked above for null and for an empty
        // list.
        val rechargeCategoryBean =
                (data.f as List<RechargeCategoryBean2>).get(0)
        // Copies the first category into a BelvetiaRechargeCategoryBean. Null h and j become empty
        // strings, and the last argument is true.
        val categoryBean = BelvetiaRechargeCategoryBean(
                rechargeCategoryBean.a, rechargeCategoryBean.b, rechargeCategoryBean.c,
                rechargeCategoryBean.d, rechargeCategoryBean.e, rechargeCategoryBean.f,
                rechargeCategoryBean.g, rechargeCategoryBean.h ?: "", rechargeCategoryBean.i,
                rechargeCategoryBean.j ?: "", rechargeCategoryBean.k, rechargeCategoryBean.l,
                rechargeCategoryBean.m, rechargeCategoryBean.n, rechargeCategoryBean.o, true
        )
        // context was cast to FragmentActivity above, which throws for any other activity type.
        // The quick payment sheet is shown with that activity's supportFragmentManager under a
        // fixed tag.
        btn1?.setOnClickListener {
            // Set before the sheet opens, so that dismissing this dialog later skips the extra
            // tracking event.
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
                "BelvetiaRechargeQuickPaymentDialog"
            )
        }
        // These three buttons open other screens without dismissing, so the first-pay dialog stays
        // registered and open behind them.
        btn3?.setOnClickListener {
            BelvetiaMFGT.gotoEtcActivity(source)
        }
        btn2?.setOnClickListener {
            AppUtils.startActivity(context, BelvetiaVipMemberCenterActivity::class.java, false)
        }
        btn4?.setOnClickListener {
            AppUtils.startActivity(context, BelvetiaDailyRewardActivity::class.java, false)
        }


        // The top image is shown and loaded only for a non-empty data.a.
        if (data.a != null && data.a != "") {
            imgView?.visibility = View.VISIBLE
            GlideUtilNew.load(imgView, data.a)
        } else {
            imgView?.visibility = View.GONE
        }
        // btn2 is shown, with data.c as its text, only when data.c is non-empty. btn3 and btn4
        // keep the layout's own visibility.
        if (data.c != null && data.c != "") {
            btn2?.visibility = View.VISIBLE
            btn2?.text = data.c
        } else {
            btn2?.visibility = View.GONE
        }

    }

    /** The live room's older callback shapes, adapted to the dialogs above. */
    interface IdentificationOption {
        /**
         * Called when the tips dialog's single button is tapped, through the adapter below.
         */
        fun finish()
    }

    /**
     * Wraps IdentificationOption into a BelvetiaLiveRoomListener. The button's exitLiveRoom call
     * becomes option.finish().
     */
    fun showTipsDialog(context: Activity, msg: String, option: IdentificationOption) =
        showTipsDialog(context, msg, object : BelvetiaLiveRoomListener {
            override fun exitLiveRoom() = option.finish()
            override fun openLiveRed() {}
        })

    /**
     * A null title or message becomes an empty string, and an empty title hides the title view.
     */
    fun showTipsDialog2(context: Activity, title: String?, msg: String?, option: BelvetiaDialogHelper2.IdentificationOption2) =
        showTipsDialog2(context, title ?: "", msg ?: "", object : BelvetiaLiveRoomListener {
            override fun exitLiveRoom() = option.finish()
            override fun openLiveRed() {}
        })

    /**
     * Passes the share codes 1, 2 and 3 through to MsgCallback.onUpdate unchanged.
     */
    fun showLiveShareDialog(context: Activity, isShowFamilyMsg: Boolean, callback: MsgCallback) =
        showLiveShareDialog(context, isShowFamilyMsg, CallbackInt { callback.onUpdate(it) })

    /** The left button reports 1, the right one 0. */
    fun showCloseDialog(context: Activity, title: String, lifebtn: String, rightbtn: String, callback: MsgCallback) =
        showCloseDialog(context, title, lifebtn, rightbtn, object : BelvetiaLiveRoomListener {
            // Maps the right button's exitLiveRoom to 0 and the left button's openLiveRed to 1.
            // The corner close button still reports nothing.
            override fun exitLiveRoom() = callback.onUpdate(0)
            override fun openLiveRed() = callback.onUpdate(1)
        })

    /**
     * A row of the live manage list was tapped: ispd 1 revokes that admin, otherwise the user is
     * unmuted; on success the row leaves both listData and data.
     */
    internal fun liveManageItemClick(
        ispd: Int,
        data: getLiveRoomAdminListData,
        listData: MutableList<getLiveRoomAdminListBean>,
        madapter: BelvetiaLiveManageAdapter,
        position: Int
    ) {
        // position indexes both listData and the source list. This works because listData was
        // filled from that list in the same order, and on success both lose the same index.
        // Revoking sends 2 as the admin flag, the same value ispd1 takes for revoke.
        if (ispd == 1) {
            apiService.setLiveRoomAdmin(setLiveRoomAdminReq(CacheData.mUserId, data.adminList[position].userId, 2))
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe({ beans ->
                    Log.e("setLiveRoomAdmin", beans.toString())
                    if (beans.code == 0) {
                        listData.removeAt(position)
                        data.adminList.removeAt(position)
                        madapter.notifyDataSetChanged()
                        ToastUtil.showToast(beans.msg)
                        // The header is recounted from the shrunken list. For example, 房管 (3/5)
                        // becomes 房管 (2/5) after one revoke.
                        dialog?.let { dialog ->
                            dialog.getView<TextView>(R.id.item_text1)?.text = "房管 (${data.adminList.size}/${data.adminMax})"
                        }
                    } else {
                        ToastUtil.showToast(beans.msg)
                    }
                }, { err: Throwable ->
                    ToastUtil.showToast(err.message)
                })
        } else {
            // Unmutes with 0 minutes, using CacheData.anchorId in the room position and the row's
            // user id as the target.
            apiService.muteLiveRoomUser(muteLiveRoomUserReq(CacheData.mUserId, CacheData.anchorId, data.muteList[position].userId, 0))
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe({ beans ->
                    Log.e("muteLiveRoomUser", beans.toString())
                    if (beans.code == 0) {
                        listData.removeAt(position)
                        data.muteList.removeAt(position)
                        madapter.notifyDataSetChanged()
                        ToastUtil.showToast(beans.msg)
                    } else {
                        ToastUtil.showToast(beans.msg)
                    }
                }, { err: Throwable ->
                    ToastUtil.showToast(err.message)
                })
            // Shown at once when the tap is handled, before the unmute response or its own toast
            // arrives.
            ToastUtil.showToast("取消禁言")
        }
    }
}
