/*
 * Shows a non-cancelable item-card popup filled from ItemCardPopupWindowBody with the name, expiry
 * text and an icon. showPropsDialog first calls resetDialog to close and drop any earlier dialog,
 * and it gives up if the page has finished. Otherwise it stores the new dialog in the dialog
 * field, which dismiss and isShow read. Both buttons close the popup, and the look button may also
 * open a web page.
 */
package com.jaltavel.mjy.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.jaltavel.mjy.R
import belvetia.app.data.bean.ItemCardPopupWindowBody
import belvetia.app.core.dialog.AlertDialog
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.manager.BelvetiaDialogManger as DialogManger
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalHtmlHelper

/**
 *道具弹框
 */
class PropsDialog {
    private val TAG = "道具弹框"
    /**
     * Holds only the most recently shown dialog; it is replaced on each show and cleared by
     * resetDialog.
     */
    var dialog: AlertDialog? = null
        private set

    /**
     * 关闭弹框
     */
    fun dismiss() {
        DialogManger.dismiss(dialog)
    }

    /**
     * 是否展示弹框
     */
    val isShow: Boolean
        get() = if (dialog == null) false else dialog!!.isShowing

    /**
     * 销毁弹框
     *
     * @return true可以展示弹框，反之亦然
     */
    private fun resetDialog(activity: Activity?): Boolean {
        // Errors while closing are printed and swallowed, so the finished-page check below still
        // runs.
        try {
            if (dialog != null) {
                if (dialog!!.isShowing) {
                    DialogManger.dismiss(dialog)
                }
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //界面是否已经销毁
        return !AppUtils.isPageFinish(activity)
    }

    /**
     * 展示弹框
     *
     * @param data       数据
     */
    fun showPropsDialog(activity: Activity?, data: ItemCardPopupWindowBody): AlertDialog? {
        // Returns null without building anything when the page has finished.
        if (!resetDialog(activity)) {
            return null
        }
        val dialog: AlertDialog = AlertDialog.Builder(activity)
            .setContentView(R.layout.dialog_props)
            .setText(R.id.propName, data.itemName)
            .setText(R.id.propUseTime, data.expireStr)
            .setOnClickListener(R.id.propsClose) { view: View? ->
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            .setOnClickListener(R.id.propsLook) { view: View? ->
                dismiss()
                val videoCardUrl = BelvetiaGlobalHtmlHelper.getVideoCardUrl()
                // The web page opens only for a non-empty URL; otherwise the click just closes the
                // dialog.
                if (videoCardUrl.isNoEmpty()) {
                    AppUtil.jumpToMyWebPage(activity, videoCardUrl, "我的道具", false)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            .setCancelable(false)
            .show()
        // The image view is looked up after show(), and the icon load is skipped when either the
        // view or the icon is null.
        val imageView = dialog.getView<ImageView>(R.id.propImg)
        if (imageView != null && data.icon != null) {
            GlideUtilNew.loadNoBg(imageView, data.icon!!)
        }
        // Stored after showing, so dismiss and isShow act on this instance.
        this.dialog = dialog
        return this.dialog
    }

}
