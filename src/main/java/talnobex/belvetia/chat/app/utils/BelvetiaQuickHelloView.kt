/*
 * Dialog contract the quick-hello presenter uses to show content and close it.
 */
package talnobex.belvetia.chat.app.utils

import android.app.Activity

import belvetia.app.data.bean.MyHelloContentCfg

interface BelvetiaQuickHelloView {
    fun showDialog(activity: Activity, data: MyHelloContentCfg)
    fun closeDialog()
}
