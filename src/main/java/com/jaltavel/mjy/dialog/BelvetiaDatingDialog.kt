/*
 * Shows plain AlertDialogs for three tips and for joining or leaving the discount pool. The three
 * tip methods differ only in the title they pass to showTip. The join and leave dialogs call
 * pre.updateDiscountsVideoPool only when the user confirms, using the TYPE constants below.
 */
package com.jaltavel.mjy.dialog

import android.app.Activity
import android.app.AlertDialog
import android.text.TextUtils

import belvetia.app.data.bean.CheckDiscountsVideoPoolRes

import talnobex.com.zysj.mjy.callback.MsgCallback
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaDatingVideoPre
import talnobex.belvetia.chat.app.utils.AppUtils

/**
 * 约会相关弹窗：视频秀 / 上热门 / 高收益提示，以及特惠池的加入与退出
 */
class BelvetiaDatingDialog {

    /** 视频秀提示（错误码 14） */
    fun showVideoShowDialog(activity: Activity?, msg: String?) {
        showTip(activity, "视频秀", msg)
    }

    /** 上热门提示（错误码 15） */
    fun showUpHotDialog(activity: Activity?, msg: String?) {
        showTip(activity, "上热门", msg)
    }

    /** 高收益提示（错误码 16） */
    fun showHighGainsDialog(activity: Activity?, msg: String?) {
        showTip(activity, "高收益", msg)
    }

    private fun showTip(activity: Activity?, title: String, msg: String?) {
        // A null or finished activity, or an empty message, shows nothing.
        if (activity == null || AppUtils.isPageFinish(activity) || TextUtils.isEmpty(msg)) return
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(msg)
            .setPositiveButton("知道了", null)
            .show()
    }

    /** 退出特惠：确认后以 type 2 更新特惠池 */
    fun outDiscountDialog(activity: Activity, pre: BelvetiaDatingVideoPre) {
        if (AppUtils.isPageFinish(activity)) return
        AlertDialog.Builder(activity)
            .setMessage("退出后将不再接收特惠视频，确认退出吗？")
            .setNegativeButton("取消", null)
            .setPositiveButton("退出特惠") { _, _ -> pre.updateDiscountsVideoPool(activity, TYPE_OUT) }
            .show()
    }

    /**
     * 加入特惠：从 data 的价格里选一个，以 type 1 和所选价格的 id 加入特惠池，callback 收到 1
     */
    fun joinDiscountDialog(
        activity: Activity?,
        data: CheckDiscountsVideoPoolRes,
        pre: BelvetiaDatingVideoPre,
        callback: MsgCallback?
    ) {
        if (activity == null || AppUtils.isPageFinish(activity)) return
        val prices = data.priceList ?: emptyList()
        // With no price options, no dialog is shown at all.
        if (prices.isEmpty()) return
        // The first price already marked checked is preselected. If none is marked, indexOfFirst
        // gives -1 and coerceAtLeast turns it into 0, so the first option is picked.
        var checked = prices.indexOfFirst { it.isChecked }.coerceAtLeast(0)
        AlertDialog.Builder(activity)
            .setTitle("加入特惠（剩余${data.count}次）")
            .setSingleChoiceItems(prices.map { it.content }.toTypedArray(), checked) { _, which -> checked = which }
            .setNegativeButton("取消", null)
            .setPositiveButton("加入特惠") { _, _ ->
                prices.forEachIndexed { index, item -> item.isChecked = index == checked }
                // The id string is parsed here. For example, "12" sends 12, and a non-numeric id
                // sends 0.
                pre.updateDiscountsVideoPool(activity, TYPE_JOIN, prices[checked].id.toIntOrNull() ?: 0)
                // The callback fires right after the request is issued, not after it succeeds.
                callback?.onUpdate(1)
            }
            .show()
    }

    companion object {
        /**
         * These are the type values sent to updateDiscountsVideoPool.
         */
        private const val TYPE_JOIN = 1
        private const val TYPE_OUT = 2
    }
}
