/*
 * Shows one H5 page in a WebView inside a DialogFragment, with JavaScript and DOM storage on and
 * the shared app JS bridge registered under the name "android". Main-frame navigations and
 * bridge-requested loads both pass through staysInside, which keeps javascript: urls and urls on
 * the opening url's host and hands every other url to an external activity. The bridge object is
 * shared, so its UI-action proxy is pointed at this dialog in onCreateView and set to null again
 * in onDestroyView.
 */
package belvetia.common.lib.web

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import belvetia.base.lib.web.CallbackWebAction
import belvetia.bfbcdeba.deaabaab.web.IJsFace
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent

/**
 * A full-screen dialog showing one H5 page ([newInstance] url; source names the opener for logs), with the app's common
 * JS bridge ("android", BelvetiaZyBaseAgent.appCommonJSFace) acting on this dialog.
 */
open class BelvetiaCommonWebDialog : DialogFragment() {

    companion object {
        const val KEY_URL = "url"
        const val KEY_SOURCE = "source"

        /**
         * The url and source travel as fragment arguments, which the framework keeps when it
         * recreates the fragment; only KEY_URL is read in this class.
         */
        @JvmStatic
        fun newInstance(url: String, source: String): BelvetiaCommonWebDialog =
            BelvetiaCommonWebDialog().apply { arguments = webArgs(url, source) }

        @JvmStatic
        fun webArgs(url: String, source: String) = Bundle().apply {
            putString(KEY_URL, url)
            putString(KEY_SOURCE, source)
        }
    }

    protected var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val web = WebView(requireContext())
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.webViewClient = object : WebViewClient() {
            // Returning true cancels the load in the WebView; by then staysInside has already
            // opened a foreign-host url externally. Subframe requests always load in place.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                request.isForMainFrame && !staysInside(request.url)
        }
        val jsFace = BelvetiaZyBaseAgent.appCommonJSFace
        (jsFace as? IJsFace)?.setWebUiActionProxy(object : CallbackWebAction {
            // JavascriptInterface calls arrive on a WebView background thread, so each action
            // posts its work to the WebView before touching it or the dialog.
            override fun handleBackAction() {
                web.post { if (web.canGoBack()) web.goBack() else dismissAllowingStateLoss() }
            }

            override fun updateTitle(title: String?) {
            }

            override fun invokeJsFun(js: String) {
                // Only javascript: urls or same-host urls are loaded here; any other url is opened
                // externally by staysInside and not loaded in this dialog.
                web.post { if (staysInside(Uri.parse(js))) web.loadUrl(js) }
            }

            override fun closePage() {
                web.post { dismissAllowingStateLoss() }
            }
        })
        web.addJavascriptInterface(jsFace, "android")
        // A missing url argument loads an empty string.
        web.loadUrl(arguments?.getString(KEY_URL) ?: "")
        webView = web
        return web
    }

    /** 带 android 桥的 WebView 只留弹窗打开的站点（及 javascript: 调用），其它站点交给外部浏览器。 */
    private fun staysInside(url: Uri): Boolean {
        // Hosts are compared ignoring case. When both hosts are null (for example, no url argument
        // and a target url without a host), Kotlin's nullable equals returns true, so the url
        // stays inside.
        if (url.scheme == "javascript" || Uri.parse(arguments?.getString(KEY_URL) ?: "").host.equals(url.host, true)) return true
        try {
            // This check has a side effect: a refused url launches an external viewer, so each
            // navigation should be checked only once.
            startActivity(Intent(Intent.ACTION_VIEW, url))
        } catch (e: ActivityNotFoundException) {
            // When no app can open the url, the failure is only logged and the url is still
            // refused.
            e.printStackTrace()
        }
        return false
    }

    override fun onStart() {
        super.onStart()
        // Width always fills the screen; height comes from heightOf, which subclasses may
        // override. This is done in onStart, when the dialog window exists.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, heightOf())
    }

    /** The dialog's height; the whole screen here. */
    protected open fun heightOf(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun onDestroyView() {
        (BelvetiaZyBaseAgent.appCommonJSFace as? IJsFace)?.setWebUiActionProxy(null)
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }
}
