/*
 * Shows a frame overlay that switches between a loading panel and a content panel holding an icon,
 * a message and a retry button. Callers drive it through showLoading, showEmpty, showError and
 * showContent, which only change visibility and content on the inflated children. So an icon,
 * background or margin set by one call stays until a later call replaces it. Tapping the retry
 * button switches to loading before invoking the stored listener, and the loading panel stays
 * until another show method runs.
 */
package belvetia.app.chat.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import belvetia.app.main.R

import talnobex.belvetia.app.core.em.BelvetiaAppUiType
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.app.main.utils.AppUiTypeConfig

class PlaceholderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Retry callback. When it is null, the button only switches to loading. It can be set directly
     * or through setOnPlaceholderListener.
     */
    var listener: (() -> Unit)? = null

    init {
        init(context)
    }

    /**
     * Runs during construction and attaches the inflated layout to this view, so the later
     * findViewById lookups resolve its children.
     */
    fun init(context: Context) {
        val inflate = inflate(context, R.layout.placeholder_layout, this)
        val button = inflate.findViewById<TextView>(R.id.contentButton)
        // Consumes clicks so they do not reach the views underneath the placeholder
        inflate.findViewById<View>(R.id.contentLayout).setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Switches to loading before calling back, so a listener that calls showEmpty or showError
        // synchronously is not overridden.
        button.setOnClickListener(View.OnClickListener {
            showLoading()
            listener?.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        })
        val contentTxtView = inflate.findViewById<TextView>(R.id.contentTv)
        val layoutParams = contentTxtView.layoutParams as ViewGroup.MarginLayoutParams
        // Only UI11 gets a 16dp gap above the message; every other UI type gets -40dp, which pulls
        // the text up.
        layoutParams.topMargin = if (AppUiTypeConfig.UI_TYPE == BelvetiaAppUiType.UI11) {
            AppUtils.dip2px(16F)
        } else {
            AppUtils.dip2px(-40F)
        }
        contentTxtView.layoutParams = layoutParams
    }

    fun showLoading() {
        findViewById<LinearLayout>(R.id.contentLayout)?.gone()
        findViewById<FrameLayout>(R.id.loadingView)?.visible()
    }

    fun showContent() {
        findViewById<FrameLayout>(R.id.loadingView)?.gone()
        // Hides both panels, so neither loading nor content is visible afterwards.
        findViewById<LinearLayout>(R.id.contentLayout)?.gone()
    }

    /** noText / msg, when given, replace emptyValue; topMargin >= 0 moves the message down; type is the caller's empty kind. */
    fun showEmpty(res: Int = 0, emptyValue: String = "暂无数据", backgroundColor: Int = Color.WHITE,
                  noText: String? = null, msg: String? = null, topMargin: Int = -1, type: Int = 0) {
        // Clears the loading panel first, then re-shows the content panel, because showContent
        // hides both.
        showContent()
        findViewById<LinearLayout>(R.id.contentLayout)?.visible()
        if (backgroundColor != Color.WHITE) {
            findViewById<LinearLayout>(R.id.contentLayout)?.setBackgroundColor(backgroundColor)
        }
        if (res != 0) {
            findViewById<ImageView>(R.id.contentIcon)?.setImageResource(res)
        }
        // msg wins over noText, which wins over emptyValue; with msg = null and noText = "x", the
        // text is "x".
        val text = msg ?: noText ?: emptyValue
        if (text.isNoEmpty()) {
            findViewById<TextView>(R.id.contentTv)?.text = text
        }
        // The default of -1 keeps the panel's current margin; 0 or more replaces it with that many
        // pixels.
        if (topMargin >= 0) {
            (findViewById<LinearLayout>(R.id.contentLayout)?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = topMargin
        }
        // The retry button stays hidden in the empty state; only showError makes it visible.
        findViewById<Button>(R.id.contentButton)?.gone()
    }

    fun showError(error: String? = "") {
        findViewById<FrameLayout>(R.id.loadingView)?.gone()
        findViewById<LinearLayout>(R.id.contentLayout)?.visible()
        // An empty error keeps whatever message the panel already shows.
        if (error.isNoEmpty()) {
            findViewById<TextView>(R.id.contentTv)?.text = error
        }
        findViewById<Button>(R.id.contentButton)?.visible()
    }

    fun setOnPlaceholderListener(listener: () -> Unit) {
        this.listener = listener
    }
}
