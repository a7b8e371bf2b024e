package talnobex.com.zysj.mjy.utils

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.jaltavel.mjy.R
import belvetia.app.base.bean.BelvetiaHttpResult
import belvetia.app.data.bean.UserId
import belvetia.core.base.bean.muteLiveRoomUserReq
import belvetia.core.common.bean.superUserRecommendBean
import belvetia.core.lib.bean.superUserRecommendData
import belvetia.core.lib.bean.superUserRecommendReq
import belvetia.app.core.dialog.AlertDialog
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import talnobex.com.zysj.mjy.adapter.BelvetiaGoodGirlAdapter
import talnobex.com.zysj.mjy.callback.CallbackInt
import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.com.zysj.mjy.callback.MsgCallback
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BusinessHelper
import talnobex.belvetia.base.common.manager.BelvetiaDialogManger
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent

class DialogHelper {

    var dialog: AlertDialog? = null
    private fun liveManageMuteClick(
        ispd2: Boolean,
        roomId: Long,
        targetUserId: Long,
        callback: MsgCallback,
        view: View?
    ) {
        if (ispd2) {
            // ispd2 picks the fourth request value, 0 here and -1 below, and on success the
            // callback gets 3 here and 4 below.
            apiService.muteLiveRoomUser(muteLiveRoomUserReq(CacheData.mUserId, roomId, targetUserId, 0))
                .compose(BelvetiaSchedulerUtils.ioToMain<BelvetiaHttpResult>())
                .retryWhen(BelvetiaRetryWithDelay<Any>())
                .subscribe({ result ->
                    Log.e("muteLiveRoomUser", result.toString())
                    if (result.getCode() == 0) {
                        callback.onUpdate(3)
                        ToastUtil.showToast(result.msg)
                        // The dialog field is read when the result arrives, so whatever dialog
                        // this helper holds at that moment is closed. On a non-zero code it stays
                        // open.
                        if (dialog != null) dialog!!.dismiss()
                    } else {
                        ToastUtil.showToast(result.msg)
                    }
                }) { throwable -> ToastUtil.showToast(throwable.message) }
        } else {
            apiService.muteLiveRoomUser(muteLiveRoomUserReq(CacheData.mUserId, roomId, targetUserId, -1))
                .compose(BelvetiaSchedulerUtils.ioToMain<BelvetiaHttpResult>())
                .retryWhen(BelvetiaRetryWithDelay<Any>())
                .subscribe({ result ->
                    Log.e("muteLiveRoomUser", result.toString())
                    if (result.getCode() == 0) {
                        callback.onUpdate(4)
                        ToastUtil.showToast(result.msg)
                        if (dialog != null) dialog!!.dismiss()
                    } else {
                        ToastUtil.showToast(result.msg)
                    }
                }) { throwable -> ToastUtil.showToast(throwable.message) }
        }
        // The request runs asynchronously, so this tap is tracked right away, before any result.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun liveManageKickClick(roomId: Long, targetUserId: Long, view: View?) {
        // Nothing is sent here. Only a confirmation is shown, and the listener is given this
        // helper, the room and the target.
        showCloseDialog(
            BelvetiaZyBaseAgent.getActivity(),
            "确定要把ta踢出直播间吗？", "取消", "确定",
            LiveManageKickListener(this, roomId, targetUserId)
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun showLiveShareDialog(context: Activity, isShowFamilyMsg: Boolean, callback: CallbackInt) {
        if (!AppUtil.isActivityRunning(context)) return
        // This is called before the single dialog field is reassigned, so each show replaces the
        // previously held dialog.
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
                        .compose(BelvetiaSchedulerUtils.ioToMain<BelvetiaHttpResult>())
                        .retryWhen(BelvetiaRetryWithDelay<Any>())
                        .subscribe({ result ->
                            Log.e("sendStartLiveFamilyMsg", result.toString())
                            if (result.getCode() == 0) {
                                callback.onCallback(3)
                                ToastUtil.showToast(result.msg)
                            } else {
                                // Non-zero codes go to dealWithError with the activity instead of
                                // a plain toast. The dialog is closed either way.
                                BelvetiaSettingUtil.dealWithError(
                                    result.getCode(),
                                    result.getMsgCode(),
                                    context,
                                    result.msg
                                )
                            }
                            // The dialog is closed after success, after an error code, and after a
                            // thrown error, so it never stays open once a result or error arrives.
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
        // create() is used instead of show(), so the family entry's visibility is set before the
        // dialog first appears.
        if (dialog != null) {
            dialog!!.getView<LinearLayout>(R.id.dialog_share_famliy)
                ?.visibility =
                if (isShowFamilyMsg) View.VISIBLE else View.GONE
            dialog!!.show()
            BusinessHelper.addPageDialog(dialog, context)
        }
    }

    fun selfIntroductionRetain(context: Activity, callback: MsgCallback) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context).setContentView(R.layout.lljytcbl_dialog_close_live).setText(
            R.id.tv_title,
            AppUtils.getString(R.string.self_retain_title)
        )
            .setOnClickListener(R.id.btn_sure) { view ->
                BelvetiaDialogManger.dismiss(dialog)
                // The dialog is closed before the callback runs.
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
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        // show() is called directly, so the empty view, list and adapter are set up after the
        // dialog is already visible.
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.lljytcbl_good_girl).setText(R.id.goodgirl_text, title)
            .location().fromBottom(true).fullWidth().setCancelable(true).setHeight(418)
            .show()
        BusinessHelper.addPageDialog(dialog, context)
        // An empty list shows goodgirl_nullbg, and any other size hides it.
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
        val mAdapter = BelvetiaGoodGirlAdapter(superUserRecommendBeans)
        if (dialog != null) {
            val goodgirlList =
                dialog!!.findViewById<RecyclerView>(R.id.goodgirl_list)
            goodgirlList?.setAdapter(mAdapter)
            goodgirlList?.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
        }
        // Beans are read from the caller's list by position, so that list and the adapter's rows
        // must stay in the same order.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (superUserRecommendBeans[position].j) {
                pre.paiPaiBack(
                    superUserRecommendBeans[position].a,
                    superUserRecommendBeans[position].b,
                    "优质对象推荐弹窗",
                    BelvetiaCallBackAny { code, msg, obj ->
                        if (code == 0) {
                            // j is cleared only on code 0. After that, a tap on the same item
                            // opens the chat instead.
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
            dialog!!.setOnClickListener(R.id.goodgirl_next) { view ->
                if (AppUtils.updateViewTime(1000)) {
//                    正在展示的女神
                    val uids: MutableList<Long> = ArrayList()
                    for (bean in superUserRecommendBeans) {
                        uids.add(bean.a)
                    }
                    apiService.superUserRecommend(superUserRecommendReq(CacheData.mUserId, uids, 2))
                        .compose(BelvetiaSchedulerUtils.ioToMain<BelvetiaHttpResult>())
                        .retryWhen(BelvetiaRetryWithDelay<Any>())
                        .subscribe({ result ->
                            Log.e("superUserRecommend", result.toString())
                            if (result.getCode() == 0) {
                                val data = result.getData() as superUserRecommendData
                                if (data.b != null) {
                                    if (data.b.size > 0) {
                                        // The caller's list is replaced in place so that the
                                        // adapter and the click handler see the new batch.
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
                // The tap is tracked even when updateViewTime(1000) rejects it.
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
