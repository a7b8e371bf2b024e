/*
 * Shows a non-cancelable dialog that lists up to five hello entries from the passed config,
 * followed by a fixed system-random entry with id "-1", and keeps exactly one entry marked.
 * showHiPaiSetDialog first calls resetDialog, then refills the shared txtList that HiPaiSetAdapter
 * renders. Tapping an item moves the mark to it. The send button turns the marked entry into an
 * interact request for the listener. dismiss, isShow and getDialog act on the dialog stored at the
 * end of each show call.
 */
package com.jaltavel.mjy.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import com.jaltavel.mjy.R

import belvetia.app.base.bean.BelvetiaInteractReq
import belvetia.app.data.bean.MyHelloContentCfg
import belvetia.app.data.bean.UserHelloContentVoV3
import belvetia.app.core.dialog.AlertDialog

import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.belvetia.base.common.extras.getColor
import talnobex.belvetia.base.common.manager.BelvetiaDialogManger
import talnobex.belvetia.chat.base.manager.BelvetiaLayoutManagerUtil
import talnobex.belvetia.chat.app.utils.AppUtils

class BelvetiaHiPaiSetDialog {
    private val TAG = "拍一拍招呼设置弹框"

    private var dialog: AlertDialog? = null
    private var helloCfg: MyHelloContentCfg? = null
    /**
     * Handed to the adapter when the adapter is created, and refilled in place on every show
     * rather than replaced.
     */
    private val txtList = mutableListOf<UserHelloContentVoV3>()
    /**
     * Created on first access, so repeated shows on this object reuse one adapter.
     */
    private val mAdapter by lazy {
        HiPaiSetAdapter(txtList)
    }

    /**
     * 展示弹框 拍一拍招呼设置弹框
     */
    fun showHiPaiSetDialog(context: Activity?, toUid: Long, helloInfo: MyHelloContentCfg, listener: BelvetiaCallBackAny?): AlertDialog? {
        // Returns null when the activity is finishing; any earlier dialog has been dismissed by
        // then.
        if (!resetDialog(context)) return null
        helloCfg = helloInfo
        val c1 = helloInfo.c1
        val size = c1?.size
        // A null c1 gives a null size, which counts as 0, so this is true only for a non-empty c1.
        val hiHello = (size ?: 0) > 0
        if (hiHello) {
            txtList.clear()
            if (c1 != null) {
                // For example, eight entries keep five, and the random entry makes six rows.
                txtList.addAll(c1.take(5))
            }
            txtList.add(UserHelloContentVoV3("-1", 1, "使用系统随机文案"))
            // Marks only index 0, so the first custom entry starts selected.
            txtList.mapIndexed { i, item ->  item.d = i == 0}
        } else {
            txtList.clear()
            // With no custom entries, the random entry is the only row and starts marked.
            txtList.add(UserHelloContentVoV3("-1", 1, "使用系统随机文案", true))
        }

        if (mAdapter == null )
            mAdapter.setNewInstance(txtList)
        // Redraws the rows, which matters on repeated shows because the adapter is reused.
        mAdapter.notifyDataSetChanged()

        val alertDlg: AlertDialog? = AlertDialog.Builder(context)
            .setContentView(R.layout.lljytcbl_hi_pai_set_dialog)
            .setText(R.id.hiPaiSetDialogTip, "如需更换拍一拍招呼语，请到“自定义打招呼”->“拍一拍招呼”更换哦")
            .setOnClickListener(R.id.hiPaiSetDialogClose) {
                dismiss()
            }
            .setOnClickListener(R.id.hiPaiSetDialogAdd) {
                BelvetiaMFGT.gotoEditHelloHiAt(context)
            }
            .setOnClickListener(R.id.hiPaiSetDialogSend) {
                // Uses the first marked entry; the "-1" entry maps to empty content, so no custom
                // text is sent.
                val content = txtList.filter { it.d }.firstOrNull()?.let {
                    if(it.a == "-1") "" else it.a
                }
                listener?.onBack(1, "", BelvetiaInteractReq(CacheData.mUserId, toUid, interactType = 1, content = content!!))
            }
            .setCancelable(false)
            .show()

        alertDlg?.getView<RecyclerView>(R.id.hiPaiSetDialogRl)?.run {
            adapter = mAdapter
            layoutManager = BelvetiaLayoutManagerUtil.getVerticalLinearLayoutManager(context)
            setHasFixedSize(true)
            isNestedScrollingEnabled = true
        }
        // A tap marks only the tapped position; for example, tapping row 2 clears rows 0, 1 and 3.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            txtList.mapIndexed { i, item ->  item.d = i == position}
            mAdapter.notifyDataSetChanged()
        }

        // the add entry is only offered while no custom hello content exists
        alertDlg?.getView<View>(R.id.hiPaiSetDialogAdd)?.visibility = if(hiHello) View.GONE else View.VISIBLE

        dialog = alertDlg
        return alertDlg
    }


    /**
     * Dismisses any showing dialog, clears the reference and swallows errors, then returns false
     * when the page is finishing.
     */
    private fun resetDialog(context: Activity?): Boolean {
        try {
            if (dialog != null) {
                if (dialog!!.isShowing) {
                    BelvetiaDialogManger.dismiss(dialog)
                }
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return !AppUtils.isPageFinish(context)
    }


    /**
     * 弹窗消失
     */
    fun dismiss() {
        BelvetiaDialogManger.dismiss(dialog)
    }

    /**弹窗是否展示中  */
    val isShow: Boolean
        get() = if (dialog != null) dialog!!.isShowing else false

    fun getDialog(): AlertDialog? {
        return dialog
    }

    class HiPaiSetAdapter(data: MutableList<UserHelloContentVoV3>) :
        BaseQuickAdapter<UserHelloContentVoV3, BaseViewHolder>(R.layout.lljytcbl_hi_pai_set_item, data) {
        override fun convert(holder: BaseViewHolder, item: UserHelloContentVoV3) {
            holder.setText(R.id.hiPaiSetTxt, item.c)
            holder.getView<ImageView>(R.id.hiPaiSetChose).setImageResource(if (item.d) R.mipmap.lljytcbl_icon_send_remind_select else R.mipmap.lljytcbl_icon_send_remind_normal)
            val def = item.a == "-1"
            holder.setGone(R.id.hiPaiSetDefaultImg, !def)
            if (def) {
                holder.setTextColor(R.id.hiPaiSetTxt, getColor(R.color.color_FF9500))
            } else {
                holder.setTextColor(R.id.hiPaiSetTxt, getColor(R.color.transparent_10_black))
            }
        }
    }



}
