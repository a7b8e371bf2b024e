package talnobex.com.zysj.mjy.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltavel.mjy.R
import belvetia.common.base.bean.forbidUserReq
import belvetia.common.core.bean.getLiveRoomAdminListBean
import belvetia.common.network.bean.getLiveRoomAdminListData
import belvetia.common.network.bean.getLiveRoomUserInfoData
import belvetia.core.base.bean.muteLiveRoomUserReq
import belvetia.common.network.bean.setLiveRoomAdminReq
import belvetia.app.core.dialog.AlertDialog
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import talnobex.com.zysj.mjy.adapter.BelvetiaLiveManageAdapter
import talnobex.com.zysj.mjy.callback.MsgCallback
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BusinessHelper

class DialogHelper {

    private var dialog: AlertDialog? = null
    private var dialog2: AlertDialog? = null


    /** 直播间管理 */
    fun showLiveManageDialog(context: Activity, data: getLiveRoomAdminListData, showType: Int, callback: MsgCallback) {
        // No dialog is built when the activity check fails, so dialog keeps whatever resetDialog
        // left.
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        // 1 means the admin list is showing and 2 means the mute list is showing. It decides which
        // request an item click sends.
        var ispd = 0
        val listData = ArrayList<getLiveRoomAdminListBean>()
        val madapter = BelvetiaLiveManageAdapter(listData)
        dialog = AlertDialog.Builder(context).setContentView(R.layout.dialog_live_manage).setOnClickListener(R.id.item_lin1) {
            if (showType == 1) {//查看房管
                CacheData.setLiveMangerTitle("撤销房管")
                ispd = 1
                // Reloading from data picks up earlier removals, because the handlers below also
                // delete from data's lists.
                dialog?.getView<RecyclerView>(R.id.dialog_manage_list1)?.visibility = View.VISIBLE
                listData.clear()
                listData.addAll(data.adminList)
                madapter.notifyDataSetChanged()
                dialog?.let { dialog -> dialog.getView<TextView>(R.id.item_text1)?.setTextColor(Color.parseColor("#000000")) }
                dialog?.let { dialog -> dialog.getView<TextView>(R.id.item_text2)?.setTextColor(Color.parseColor("#AEAEB2")) }
                dialog?.getView<TextView>(R.id.item_line1)?.visibility = View.VISIBLE
                dialog?.getView<TextView>(R.id.item_line2)?.visibility = View.GONE
                dialog?.let { dialog -> dialog.getView<TextView>(R.id.item_text1)?.text = "房管 (${data.adminCount}/${data.adminMax})" }

            }
        }.setOnClickListener(R.id.item_lin2) {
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

        dialog?.getView<RecyclerView>(R.id.dialog_manage_list1)?.run {
            adapter = madapter//赋值
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
        // The position indexes straight into data.adminList or data.muteList, so listData must
        // always mirror that list in the same order. ispd is captured by this handler, and tab
        // clicks change it, so the most recently selected tab picks the request.
        madapter.setOnItemChildClickListener { adapter, view, position ->
            if (ispd == 1) {
                // The last argument 2 matches the value showLiveManageDialog2 sends when adminType
                // is 2, which is the revoke-admin case.
                apiService.setLiveRoomAdmin(setLiveRoomAdminReq(CacheData.mUserId, data.adminList[position].userId, 2))
                    .compose(BelvetiaSchedulerUtils.ioToMain())
                    .retryWhen(BelvetiaRetryWithDelay())
                    .subscribe({ beans ->
                        Log.e("setLiveRoomAdmin", beans.toString())
                        if (beans.code == 0) {
                            listData.removeAt(position)
                            // The data list is trimmed along with listData so that later positions
                            // and a tab switch, which reloads from data, stay aligned with what is
                            // shown.
                            data.adminList.removeAt(position)
                            madapter.notifyDataSetChanged()
                            ToastUtil.showToast(beans.msg)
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
                // A duration of 0 is the unmute request. The mute buttons in showLiveManageDialog2
                // send 10 or 30 instead.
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
                ToastUtil.showToast("取消禁言")
            }
        }

        // This runs after show(), so dialog is already assigned and the views can be looked up.
        // listData is filled without a notify call because it happens before the list's first
        // layout pass.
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
        resetDialog()
        // These defaults are overwritten after show() from data. An adminType other than 0 or 2
        // keeps ispd1 at 1 and leaves the layout's own text.
        var ispd1 = 1
        var ispd2 = false
        dialog = AlertDialog.Builder(context).setContentView(R.layout.dialog_live_manage2).setCancelable(true).location2().setOnClickListener(R.id.item_btn1) {
            apiService.setLiveRoomAdmin(setLiveRoomAdminReq(CacheData.mUserId, userId_1, ispd1))
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe({ beans ->
                    Log.e("setLiveRoomAdmin", beans.toString())
                    if (beans.code == 0) {
                        // The callback gets 1 after an admin is set and 2 after one is revoked,
                        // matching the value sent in the request.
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
            // ispd2 tracks the mute state. When it is true, the button unmutes at once. When it is
            // false, the button opens the duration chooser instead.
            if (ispd2) {
                apiService.muteLiveRoomUser(muteLiveRoomUserReq(CacheData.mUserId, userId_1, userId_2, 0))
                    .compose(BelvetiaSchedulerUtils.ioToMain())
                    .retryWhen(BelvetiaRetryWithDelay())
                    .subscribe({ beans ->
                        Log.e("muteLiveRoomUser", beans.toString())
                        if (beans.code == 0) {
                            ToastUtil.showToast(beans.msg)
                            // Flipping ispd2 here means the next press opens the duration chooser
                            // rather than sending another unmute.
                            ispd2 = false
                            dialog?.getView<TextView>(R.id.item_text2)?.text = "禁止发言"

                            // The unmute codes are reversed from the mute branches. An anchor
                            // unmuting reports 11 and an anchor muting reports 111, and the
                            // reverse holds for everyone else.
                            if (CacheData.mUserId.toInt() == CacheData.anchorId)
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
                // dialog2 is shared with the ban confirmation, so opening either one replaces the
                // reference the other's buttons dismiss.
                dialog2 = AlertDialog.Builder(context).setContentView(R.layout.dialog_jingyan).setCancelable(true).setOnClickListener(R.id.lyt_btn3) {
                    dialog2?.dismiss()
                }.setOnClickListener(R.id.lyt_btn1) {
                    val minute = 10
                    apiService.muteLiveRoomUser(muteLiveRoomUserReq(CacheData.mUserId, userId_1, userId_2, minute))
                        .compose(BelvetiaSchedulerUtils.ioToMain())
                        .retryWhen(BelvetiaRetryWithDelay())
                        .subscribe({ beans ->
                            Log.e("muteLiveRoomUser", beans.toString())
                            if (beans.code == 0) {
                                ToastUtil.showToast(beans.msg)
                                // On success the main dialog stays open, and its button switches
                                // to unmute mode.
                                ispd2 = true
                                dialog2?.dismiss()
                                dialog?.getView<TextView>(R.id.item_text2)?.text = "解除禁言"

                                if (CacheData.mUserId.toInt() == CacheData.anchorId)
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
                    val minute = 30
                    apiService.muteLiveRoomUser(muteLiveRoomUserReq(CacheData.mUserId, userId_1, userId_2, minute))
                        .compose(BelvetiaSchedulerUtils.ioToMain())
                        .retryWhen(BelvetiaRetryWithDelay())
                        .subscribe({ beans ->
                            Log.e("muteLiveRoomUser", beans.toString())
                            if (beans.code == 0) {
                                ToastUtil.showToast(beans.msg)
                                ispd2 = true
                                dialog2?.dismiss()
                                dialog?.getView<TextView>(R.id.item_text2)?.text = "解除禁言"

                                if (CacheData.mUserId.toInt() == CacheData.anchorId)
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

                BusinessHelper.addPageDialog(dialog2)
            }
        }.setOnClickListener(R.id.item_btn3) {
            val msg = "警告：封号后该用户将无法登陆APP\n\n确定要封号吗？"
            // A successful ban closes both the confirmation and the user dialog. A failure leaves
            // both open with the server message shown.
            dialog2 = AlertDialog.Builder(context).setContentView(R.layout.dialog_fenghao).setCancelable(true).setOnClickListener(R.id.btn_left1, View.OnClickListener {
                dialog2?.dismiss()
            }).setOnClickListener(R.id.btn_right1, View.OnClickListener {
                ToastUtil.showToast("封号${userId_2}")
                apiService.forbidUser(forbidUserReq(appVersinon, userId_2))
                    .compose(BelvetiaSchedulerUtils.ioToMain())
                    .retryWhen(BelvetiaRetryWithDelay())
                    .subscribe({ beans ->
                        Log.e("forbidUser", beans.toString())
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

            }).setContent(R.id.text_content, msg).show()

            BusinessHelper.addPageDialog(dialog2)
        }.show()

        BusinessHelper.addPageDialog(dialog)

        // adminType 0 offers "set admin" with request value 1, and adminType 2 offers "revoke"
        // with request value 2.
        if (data.adminType == 0) {
            ispd1 = 1
            dialog?.getView<TextView>(R.id.item_text1)?.text = "设为房管"
        } else if (data.adminType == 2) {
            ispd1 = 2
            dialog?.getView<TextView>(R.id.item_text1)?.text = "撤销房管"
        }

        if (data.muted) {
            ispd2 = true
            dialog?.getView<TextView>(R.id.item_text2)?.text = "撤销禁言"//正在禁言中
        } else {
            ispd2 = false
            dialog?.getView<TextView>(R.id.item_text2)?.text = "禁止发言"

        }

    }
}
