package talnobex.com.zysj.mjy.utils

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.jaltavel.mjy.R
import belvetia.app.data.bean.TopicListdata
import belvetia.app.core.dialog.AlertDialog
import talnobex.com.zysj.mjy.adapter.Dongchesend_topicAdapter
import talnobex.com.zysj.mjy.callback.BelvetiaMsgCallback2
import talnobex.com.zysj.mjy.callback.MsgCallback
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BusinessHelper
import talnobex.belvetia.base.common.manager.BelvetiaDialogManger
import talnobex.belvetia.chat.app.utils.AppUtils

/**
 * Holds at most one dialog at a time. Every show method dismisses the previous dialog before
 * building a new one.
 */
class DialogHelper {

    private var dialog: AlertDialog? = null

    /**
     * Dismisses the current dialog and clears the field, so the next builder starts with nothing
     * showing.
     */
    private fun resetDialog() {
        if (dialog != null) {
            dialog!!.dismiss();
            dialog = null
        }
    }

    fun showPersonalNoGetDialog(context: Activity, callback: MsgCallback) {
        // When the activity is not running, nothing is shown and the callback is never called.
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.chatroom_dialog_close_live4)
            .setOnClickListener(com.open.hule.library.R.id.btn_cancel
            ) {
                // Only cancel reports to the caller, with 1. The sure button just dismisses.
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
        // The dialog is registered with the activity only after show() has run.
        BusinessHelper.addPageDialog(dialog, context)
    }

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
                // The single button exits the live room and then dismisses the dialog.
                liveRoomListener.exitLiveRoom()
                BelvetiaDialogManger.dismiss(dialog)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            .show()
        BusinessHelper.addPageDialog(dialog, context)

    }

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
                // As in showTipsDialog, the single button exits the live room before the dialog
                // closes.
                liveRoomListener.exitLiveRoom()
                BelvetiaDialogManger.dismiss(dialog)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            .show()
        BusinessHelper.addPageDialog(dialog, context)


        // An empty title hides the title view, so only the content is shown.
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
                // Here the cancel button means leave, and it reports 1. The sure button means stay
                // and only dismisses.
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
        // The sure button reports type. It starts at 0 and changes only when a row is tapped, so i
        // only picks which check image shows first.
        var type = 0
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
                // The chosen type is reported before the dialog is dismissed.
                callback.onUpdate(type)
                BelvetiaDialogManger.dismiss(dialog)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            .setCancelable(false).location().fullWidth()
            .show()
        BusinessHelper.addPageDialog(dialog, context)

        // When i is 0 the first option is marked. Any other value marks the second.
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
        // The ids that are already selected are collected here, so confirming without any tap
        // returns the starting selection.
        val selectlist = arrayListOf<Long>()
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
                // The callback gets the same selectlist instance that later taps go on changing.
                callback.onUpdate(selectlist)
                BelvetiaDialogManger.dismiss(dialog)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            .setCancelable(true).location().fullWidth()
            .show()
        BusinessHelper.addPageDialog(dialog, context)


        // The topic list is attached after show(), using the view taken from the dialog that is
        // now showing.
        val madapter = Dongchesend_topicAdapter(data)
        dialog?.getView(R.id.send_topic_list)?.let { view ->
            (view as RecyclerView).apply {
                adapter = madapter
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            }
        }

        // A tap is handled only when AppUtils.updateViewTime(500) returns true. Otherwise it is
        // ignored.
        madapter.setOnItemClickListener { adapter, view, i ->
            if (AppUtils.updateViewTime(500)) {
                // selectlist is rebuilt from data on every tap, so its ids follow the list order
                // of data, not the order they were tapped.
                selectlist.clear()
                // This toggles the flag on the caller's own TopicListdata. The change stays even
                // if the dialog is cancelled, because cancel does not restore it.
                if (data[i].selected) data[i].selected = false else data[i].selected = true

                for (listdata in data) {
                    if (listdata.selected) {
                        selectlist.add(listdata.id)
                    }
                }

                // At most two topics may stay selected. A tap that makes a third selection is
                // undone: data[i] is cleared and the last id is dropped, so selectlist holds two
                // again. The list is not refreshed and a toast is shown.
                if (selectlist.size > 2) {
                    data[i].selected = false
                    selectlist.removeAt(selectlist.size - 1)
                    showToast(context, context, "最多只能选择两个话题哦~")
                    return@setOnItemClickListener
                }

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
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.chatroom_dialog_close_live)
            .setText(R.id.tv_title, title)
            .setOnClickListener(com.open.hule.library.R.id.btn_cancel
            ) {
                // Cancel reports 1 and sure reports 0, each after dismissing. A null callback only
                // closes the dialog.
                BelvetiaDialogManger.dismiss(dialog)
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
}
