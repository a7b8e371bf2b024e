/*
 * Shows a centered tips dialog whose title, content, close icon and two buttons are each shown or
 * hidden from a CommonTipsDialogConfig. newInstance builds the fragment, stores the config and
 * dismiss callback on it, and hands the cancel settings and a 0.5 dim to setConfig before it is
 * shown. When the view is ready, initView lays out the parts from the config and then wires the
 * clicks, each of which reports a Boolean to the callback and closes. Content can carry one
 * clickable highlighted phrase, drawn by BelvetiaCommonTipsHighlightClickSpan with the JumpInfo
 * mapped to that phrase.
 */
package belvetia.app.core.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.app.core.R
import belvetia.app.data.bean.JumpInfo
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView

/**
 * Only the source string goes into arguments; config and dismiss callback are plain fields, so
 * a dialog the system recreates has neither and closes itself.
 */
class BelvetiaCommonTipsDialog : BelvetiaBaseDialogFragment() {

    private val KEY_OPEN_SOURCE = "open_source"

    /**
     * Receives true only from the confirm button; null means closes are not reported to anyone.
     */
    private var mDialogDismissCallback: ((Boolean) -> Unit)? = null

    /**
     * Holds an empty default config until newInstance replaces it; initStyle reads it when the
     * view is set up.
     */
    private var mStyleConfig = CommonTipsDialogConfig()


    companion object {
        fun newInstance(
            config: CommonTipsDialogConfig,
            source: String = "",
            onDismissCallback: ((Boolean) -> Unit)? = null
        ): BelvetiaCommonTipsDialog {
            return BelvetiaCommonTipsDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_OPEN_SOURCE, source)
                }
                mStyleConfig = config
                mDialogDismissCallback = onDismissCallback

                // Cancel flags come from the config and the dim is fixed at 0.5; the resulting
                // style goes to setConfig.
                ConfigStyle.CENTER.apply {
                    isCancelable = config.cancelable
                    isCanceledOnTouchOutside = config.canceledOnTouchOutside
                    dimAmount = 0.5f
                }.also {
                    setConfig(it)
                }
            }
        }
    }

    override fun onCreateContentView(): Any {
        return R.layout.lljytcbl_dialog_common_tips
    }

    override fun initData() {

    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Returning here also skips initStyle and iniClick, so a recreated dialog never binds its
        // buttons or reads the default config.
        if (savedInstanceState != null) return dismiss()
        initStyle()
        iniClick()
    }

    private fun initStyle() {
        val config = mStyleConfig

        // 设置标题
        if (config.title.isEmpty()) {
            requireView().findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tvTitle).text = config.title
            requireView().findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
        }

        // 设置内容
        val content = config.content
        // Null or empty content hides the text view; otherwise a null or empty jump map shows it
        // as plain text, and a non-empty one goes through handleHighlightDesc.
        if (content.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvContent).visibility = View.GONE
        } else {
            val contentJumpMap = config.contentJumpMap
            if (contentJumpMap.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tvContent).text = content
            } else {
                handleHighlightDesc(content.toString(), contentJumpMap)
            }
            requireView().findViewById<TextView>(R.id.tvContent).visibility = View.VISIBLE
        }

        // 设置关闭按钮
        if (config.showCloseIcon) {
            // A non-positive id keeps the image set in the layout.
            if (config.closeIconResId > 0) {
                requireView().findViewById<ImageView>(R.id.ivClose)
                    .setImageResource(config.closeIconResId)
            }
            requireView().findViewById<ImageView>(R.id.ivClose).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.ivClose).visibility = View.GONE
        }

        // 左按钮处理
        if (config.leftBtnText.isNullOrEmpty()) {
            requireView().findViewById<RoundTextView>(R.id.tvCancel).visibility = View.GONE
        } else {
            requireView().findViewById<RoundTextView>(R.id.tvCancel).text = config.leftBtnText
            requireView().findViewById<RoundTextView>(R.id.tvCancel).visibility = View.VISIBLE
        }

        // 右按钮处理
        if (config.rightBtnText.isNullOrEmpty()) {
            requireView().findViewById<RoundTextView>(R.id.tvConfirm).visibility = View.GONE
        } else {
            requireView().findViewById<RoundTextView>(R.id.tvConfirm).text = config.rightBtnText
            requireView().findViewById<RoundTextView>(R.id.tvConfirm).visibility = View.VISIBLE

        }

    }

    /**
     * Each listener closes first and tracks the click after; views hidden by initStyle keep their
     * listeners but can't be tapped while gone.
     */
    private fun iniClick() {
        requireView().findViewById<RoundTextView>(R.id.tvCancel).setOnClickListener {
            closeTipDialog(isConfirm = false)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            closeTipDialog(isConfirm = false)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        requireView().findViewById<RoundTextView>(R.id.tvConfirm).setOnClickListener {
            closeTipDialog(isConfirm = true)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * The callback runs before dismiss(). Confirm reports true; cancel and the close icon both
     * report false. These three buttons call it here; a back press or outside touch reports
     * false through onCancel.
     */
    private fun closeTipDialog(isConfirm: Boolean) {
        mDialogDismissCallback?.invoke(isConfirm)
        dismiss()
    }

    /**
     * dismiss() from the buttons does not pass through onCancel, so each close path calls the
     * callback once.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        mDialogDismissCallback?.invoke(false)
    }

    /**
     * Only the first key of the map is used, and only its first occurrence in content is
     * highlighted; for content "Read terms now" and key "terms", the span covers indices 5 to 10.
     */
    private fun handleHighlightDesc(content: String, actionMap: Map<String, JumpInfo>) {
        try {
            val key = actionMap.keys.first()
            val info = actionMap[key]
            val spannableString = SpannableString(content).apply {
                // If the key is absent, indexOf gives -1 and setSpan throws; the catch then shows
                // the content as plain text without a link.
                val startIndex = content.indexOf(key)
                val endIndex = startIndex + key.length
                setSpan(
                    BelvetiaCommonTipsHighlightClickSpan(info),
                    startIndex, endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            requireView().findViewById<TextView>(R.id.tvContent).apply {
                // A highlight color of 0 is transparent, so a tap shows no background, and
                // LinkMovementMethod is what lets the span receive taps.
                highlightColor = 0
                movementMethod = LinkMovementMethod.getInstance()
                text = spannableString
            }
        } catch (e: Throwable) {
            requireView().findViewById<TextView>(R.id.tvContent).text = content
        }
    }

    override fun lazyLoad() {

    }
}
