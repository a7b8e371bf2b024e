/*
 * Queues item-card popup bodies and shows them one at a time as PropsDialog instances over the top
 * activity. addProps enqueues a body and calls showPropsDialog, which returns early while a dialog
 * is still showing. Each dialog's dismiss listener calls showPropsDialog again after a delay, so
 * the queue drains one item per dismissal.
 */
package com.jaltavel.mjy.manager

import com.jaltavel.mjy.dialog.PropsDialog

import belvetia.app.data.bean.ItemCardPopupWindow
import belvetia.app.data.bean.ItemCardPopupWindowBody

import talnobex.belvetia.base.common.extras.postDelay
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils

import java.util.concurrent.LinkedBlockingQueue

object BelvetiaPropsDialogQueueManager {
    private val propsDataQueue: LinkedBlockingQueue<ItemCardPopupWindowBody?> by lazy {
        LinkedBlockingQueue<ItemCardPopupWindowBody?>()
    }

    private var propsDialog: PropsDialog? = null

    fun addProps(event: ItemCardPopupWindow) {
        propsDataQueue.put(event.body)
        showPropsDialog()
    }

    private fun showPropsDialog() {
        if (propsDataQueue.isEmpty()) {
            return
        }
        propsDialog?.let {
            if (it.isShow) {
                return
            }
        }
        // The emptiness check above means take() finds an item here instead of waiting, and a null
        // body is removed with nothing shown.
        val body = propsDataQueue.take()
        if (body == null) {
            return
        }
        val activity = ActivityUtils.getTopActivity() ?: return
        propsDialog = PropsDialog()
        propsDialog?.showPropsDialog(activity, body)
        // Show the next queued item a short while after this dialog closes
        propsDialog?.dialog?.setOnDismissListener {
            postDelay(3000) {
                showPropsDialog()
            }
        }
    }

}
