package talnobex.com.zysj.mjy.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.imsdk.v2.V2TIMMessage
import com.jaltavel.mjy.R
import com.jaltavel.mjy.ui.family.BelvetiaFamilyChatPresenter
import com.jaltavel.mjy.ui.family.BelvetiaFamilyHomePresenter
import belvetia.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageRecyclerView
import belvetia.app.data.bean.FamilyImPageInfoReq
import belvetia.base.common.bean.invitePanelListBean
import belvetia.group.invite.bean.invitePanelListData
import belvetia.invite.panel.bean.invitePanelListReq
import belvetia.app.core.dialog.AlertDialog
import talnobex.com.zysj.mjy.adapter.BelvetiaFamilyInviteAdapter
import talnobex.com.zysj.mjy.callback.CallbackInt
import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BusinessHelper
import talnobex.belvetia.base.common.manager.BelvetiaDialogManger
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.GlideUtilNew

class DialogHelper {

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
        // Taps within 1500 ms of the last accepted one are ignored, so one grab request is sent
        // per burst of taps.
        if (AppUtils.updateViewTime(1500)) {
            val infoReq = FamilyImPageInfoReq(CacheData.mUserId, logId)
            chatPresenter?.grabFamilyRedPackage(infoReq, object : BelvetiaCallBackAny {
                override fun onBack(code: Int, msg: String, extras: Any?) {
                    // Only a successful grab (code 0) closes the dialog. On failure it stays open
                    // so the user can try again.
                    if (code == 0) {
                        // This dismisses whatever the shared dialog field holds when the callback
                        // runs.
                        BelvetiaDialogManger.dismiss(dialog)
                    }
                }
            })
        }
    }

    /**
     * 关闭家族红包弹窗
     */
    private fun dismissFamilyRed() {
        BelvetiaDialogManger.dismiss(dialog)
    }

    /**
     * Shared by every method of this helper. Each call to showFamilyInvite replaces it.
     */
    var dialog: AlertDialog? = null

    /**
     * 家族邀约弹窗
     */
    fun showFamilyInvite(context: Activity, data: invitePanelListData, homePresenter: BelvetiaFamilyHomePresenter?) {
        // Building a dialog on a finishing or destroyed activity is skipped.
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        // Tab 1 starts from the page state that came with the first response (b is the current
        // page, c the total). Tabs 2 and 3 start empty at page 1 of 2 and take their real totals
        // from the first response for their tab.
        var currentPage1 = data.b
        var totalPage1 = data.c
        var currentPage2 = 1
        var totalPage2 = 2
        var currentPage3 = 1
        var totalPage3 = 2
        var tab = 1
        var mdata1 = data.a
        // The adapters hold these exact list objects. New pages must be added in place with
        // addAll, not by reassigning, or the lists stop showing new rows.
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
        // mdata1 must not be null here, or the !! throws. The two empty-state views both follow
        // the initial size of tab 1.
        if (mdata1!!.size > 0) {
            dialog?.findViewById<LinearLayout>(R.id.goodgirl_nullbg)?.setVisibility(View.GONE)
        } else {
            dialog?.findViewById<LinearLayout>(R.id.goodgirl_nullbg)?.setVisibility(View.VISIBLE)
        }
        var familyInviteNull: RelativeLayout? = dialog?.findViewById<RelativeLayout>(R.id.family_invite_null)
        var nullText: TextView? = dialog?.findViewById<TextView>(R.id.family_invite_null_text)

        if (mdata1.size > 0) {
            familyInviteNull?.setVisibility(View.GONE)
        } else {
            familyInviteNull?.setVisibility(View.VISIBLE)
            nullText?.setText("最近没有收到搭讪招呼\n你的缘分正在路上哦~")
        }
        var titleImage: ImageView? = dialog?.findViewById<ImageView>(R.id.family_invite_img)
        // The title image is shown only for a non-null, non-empty URL, with the top corners
        // rounded at radius 9.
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
        // After each invite the empty-state check runs again. It checks the tab 1 list only.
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
        refresh1?.setOnLoadMoreListener {
            // Paging stops once the current page reaches the total. Example: page 1 of 3 asks for
            // pages 2 and 3, then further pulls only close the footer. The server's b and c
            // overwrite both counters on success.
            if (currentPage1 < totalPage1) {
                currentPage1 += 1
                // The second argument matches the tab number (1, 2, 3). It selects which list the
                // server pages.
                var inviteReq = invitePanelListReq(CacheData.mUserId, 1, currentPage1)
                homePresenter?.invitePanelList(inviteReq, object : BelvetiaCallBackAny {
                    override fun onBack(code: Int, msg: String, extras: Any?) {
                        if (code == 0) {
                            // The cast assumes a successful response always carries an
                            // invitePanelListData. Tabs 2 and 3 check extras for null first.
                            var dadta = extras as invitePanelListData
                            currentPage1 = dadta.b
                            totalPage1 = dadta.c
                            if (dadta.a != null && dadta.a!!.size > 0) {
                                mdata1.addAll(dadta.a!!)
                                madapter1.notifyDataSetChanged()
                            }
                        }
                        // finishLoadMore runs on both success and failure, so the load-more footer
                        // never stays spinning.
                        refresh1?.finishLoadMore()
                    }
                })
            } else {
                refresh1?.finishLoadMore()
            }
        }
        refresh2?.setOnLoadMoreListener {
            if (currentPage2 < totalPage2) {
                currentPage2 += 1
                var inviteReq = invitePanelListReq(CacheData.mUserId, 2, currentPage2)
                homePresenter?.invitePanelList(inviteReq, object : BelvetiaCallBackAny {
                    override fun onBack(code: Int, msg: String, extras: Any?) {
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
        refresh3?.setOnLoadMoreListener {
            if (currentPage3 < totalPage3) {
                currentPage3 += 1
                var inviteReq = invitePanelListReq(CacheData.mUserId, 3, currentPage3)
                homePresenter?.invitePanelList(inviteReq, object : BelvetiaCallBackAny {
                    override fun onBack(code: Int, msg: String, extras: Any?) {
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
        var text1: TextView? = dialog?.getView<TextView>(R.id.family_invite_text1)
        var text2: TextView? = dialog?.getView<TextView>(R.id.family_invite_text2)
        var text3: TextView? = dialog?.getView<TextView>(R.id.family_invite_text3)
        var line1: TextView? = dialog?.getView<TextView>(R.id.family_invite_line1)
        var line2: TextView? = dialog?.getView<TextView>(R.id.family_invite_line2)
        var line3: TextView? = dialog?.getView<TextView>(R.id.family_invite_line3)
        // The three tab handlers are mirror images. The selected tab gets the dark text colour,
        // its underline and its refresh layout, and the other two get the grey colour and are
        // hidden.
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
            // A tab with no rows yet triggers autoRefresh the first time it is opened. The
            // empty-state view is only hidden once rows exist.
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
}
