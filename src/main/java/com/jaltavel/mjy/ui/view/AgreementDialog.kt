/*
 * A dialog whose agree button calls the registered callback. The field is read at tap time, so
 * setCallback may come after construction.
 */
package com.jaltavel.mjy.ui.view

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.jaltavel.mjy.R

/**
 * 登录页的用户协议弹窗：点“同意”回调 ok()，不可取消。
 */
class AgreementDialog(context: Context) : Dialog(context) {

    private var callback: Callback? = null

    init {
        setContentView(R.layout.lljytcbl_agreement_dialog)
        setCancelable(false)
        // With no callback the tap does nothing, and this code does not dismiss the dialog.
        findViewById<TextView>(R.id.agreementDialogOk).setOnClickListener { callback?.ok() }
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    interface Callback {
        fun ok()
    }
}
