package belvetia.common.lib.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView

import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent.HANDLER
import talnobex.belvetia.chat.app.utils.HtmlHelper

/**
 * First-recharge H5 page shown as a dialog over HomePage. After a payment started from the page
 * succeeds, paySuccess tells the page and closes the dialog.
 */
class BelvetiaRechargeFirstWebDialog {

    private var dialog: Dialog? = null
    private var webView: WebView? = null

    fun show(activity: Activity, url: String) {
        dialog?.dismiss()
        val view = WebView(activity)
        view.setBackgroundColor(Color.TRANSPARENT)
        view.settings.javaScriptEnabled = true
        view.loadUrl(url)
        webView = view
        dialog = Dialog(activity).apply {
            setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            setOnDismissListener {
                if (dialog === this) {
                    webView = null
                    dialog = null
                }
                view.destroy()
            }
            show()
        }
    }

    /**
     * Opens the first-recharge page (HtmlHelper.firstRechargeUrl) with the page type and the
     * source as query parameters; nothing is shown while the url is not known.
     */
    fun show(activity: Activity, type: Int, source: String?) {
        val url = HtmlHelper.firstRechargeUrl
        if (url.isNullOrEmpty()) return
        val sep = if (url.contains("?")) "&" else "?"
        show(activity, url + sep + "type=" + type + "&source=" + Uri.encode(source ?: ""))
    }

    fun paySuccess() {
        HANDLER.post {
            webView?.loadUrl("javascript:paySuccess()")
            dialog?.dismiss()
        }
    }
}
