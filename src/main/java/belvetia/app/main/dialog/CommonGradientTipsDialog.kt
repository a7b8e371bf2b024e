/*
 * Shows a centred tip dialog whose title, content, sub-content, close icon and two buttons are
 * each shown or hidden from a CommonGradientTipsDialogConfig given to newInstance. initView fills
 * the views from that config and then wires the clicks. Each click reports a code to the caller's
 * callback and, if the config asks for it, dismisses the dialog. When the config carries a jump
 * map, the first key found inside the content becomes a coloured link that runs the jump logic.
 * The config and callback live only in fields, which newInstance sets.
 */
package belvetia.app.main.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.app.main.R
import belvetia.app.core.dialog.CommonGradientTipsDialogConfig
import belvetia.app.data.bean.JumpInfo
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView

import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible

import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaRichTextUtil

/**
 * Describe:提示弹窗
 *
 */
class CommonGradientTipsDialog : BelvetiaBaseDialogFragment() {

    /**
     * newInstance sets the style and callback fields directly; only the source string goes into
     * the arguments, so a dialog the system recreates has neither and closes itself.
     */
    private var mStyleConfig = CommonGradientTipsDialogConfig()
    /**
     * Receives the click code (0 close icon, 1 left button, 2 right button) and this dialog. When
     * it is null, a click only closes the dialog, and only if the config allows it.
     */
    private var mDialogDismissCallback: ((Int, BelvetiaBaseDialogFragment) -> Unit)? = null

    override fun onCreateContentView(): Any =
        R.layout.dialog_common_gradient_tips

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Returning here skips both initStyle and iniClick, so a restored dialog never shows the
        // default config.
        if (savedInstanceState != null) return dismiss()
        initStyle()
        iniClick()
    }

    private fun initStyle() {
        // Every element follows the same rule. An empty or null text hides the view; any other
        // text is set and the view made visible, so layout defaults never show through.
        if (mStyleConfig.title.isEmpty()) requireView().findViewById<TextView>(R.id.tvTitle).gone() else {
            requireView().findViewById<TextView>(R.id.tvTitle).text = mStyleConfig.title
            requireView().findViewById<TextView>(R.id.tvTitle).visible()
        }

        if (mStyleConfig.content.isNullOrEmpty()) requireView().findViewById<TextView>(R.id.tvContent).gone() else {
            // With no jump map the content is plain text. Otherwise handleHighlightDesc sets the
            // text itself, including its fallback to plain text.
            if (mStyleConfig.contentJumpMap.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tvContent).text = mStyleConfig.content
            } else {
                mStyleConfig.contentJumpMap?.let {
                    handleHighlightDesc(mStyleConfig.content ?: "", it)
                }
            }
            requireView().findViewById<TextView>(R.id.tvContent).visible()
        }


        if (mStyleConfig.subContent.isNullOrEmpty()) requireView().findViewById<TextView>(R.id.tvSubContent).gone() else {
            requireView().findViewById<TextView>(R.id.tvSubContent).text =
                mStyleConfig.subContent
            requireView().findViewById<TextView>(R.id.tvSubContent).visible()

        }

        if (mStyleConfig.showCloseIcon) {
            // A resource id of 0 or below keeps the image defined in the layout.
            if (mStyleConfig.closeIconResId > 0)
                requireView().findViewById<ImageView>(R.id.ivClose).setImageResource(mStyleConfig.closeIconResId)
            requireView().findViewById<ImageView>(R.id.ivClose).visible()
        } else {
            requireView().findViewById<ImageView>(R.id.ivClose).gone()
        }

        if (mStyleConfig.leftBtnText.isNullOrEmpty()) requireView().findViewById<RoundTextView>(R.id.tvCancel).gone() else {
            requireView().findViewById<RoundTextView>(R.id.tvCancel).text =
                mStyleConfig.leftBtnText

            requireView().findViewById<RoundTextView>(R.id.tvCancel).visible()
        }

        if (mStyleConfig.rightBtnText.isNullOrEmpty()) requireView().findViewById<RoundTextView>(R.id.tvConfirm).gone() else {
            requireView().findViewById<RoundTextView>(R.id.tvConfirm).text =
                mStyleConfig.rightBtnText

            requireView().findViewById<RoundTextView>(R.id.tvConfirm).visible()
        }

    }

    private fun iniClick() {
        // The click codes are 1 for the left button, 0 for the close icon and 2 for the right
        // button.
        requireView().findViewById<RoundTextView>(R.id.tvCancel).setOnClickListener {
            closeTipDialog(1)
        }

        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            closeTipDialog(0)
        }

        requireView().findViewById<RoundTextView>(R.id.tvConfirm).setOnClickListener {
            closeTipDialog(2)
        }
    }

    private fun closeTipDialog(clickType: Int) {
        mDialogDismissCallback?.invoke(clickType, this)

        // The callback runs first, while the dialog is still open. With clickNeedClose false the
        // dialog stays up, and the caller can dismiss it through the reference passed to the
        // callback.
        if (mStyleConfig.clickNeedClose) {
            dismiss()
        }
    }

    override fun initData() {
    }

    override fun lazyLoad() {

    }

    /**
     * Only the first key of actionMap is linked, and only its first occurrence in content.
     * Example: content "Tap Rules here" with key "Rules" gives indexOf 4 and end 9, so characters
     * 4 to 8 become clickable. If the key is absent, indexOf returns -1 and setSpan throws, so the
     * catch below shows the plain content. An empty map makes first() throw, with the same result.
     */
    private fun handleHighlightDesc(content: String, actionMap: Map<String, JumpInfo>) {
        try {
            val jumpKey = actionMap.keys.first()
            val info = actionMap[jumpKey]
            val spanStr = SpannableString(content)
            val indexForStart = content.indexOf(jumpKey)
            val indexForEnd = indexForStart + jumpKey.length
            val click: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (AppUtils.updateViewTime(1000)) {
                        // The jump runs only when AppUtils.updateViewTime(1000) returns true.
                        BelvetiaRichTextUtil.doClickLogic(info, 0, "提示弹窗")
                    }

                }

                override fun updateDrawState(ds: TextPaint) {
                    // Without a valid colour in the jump info, the link is drawn white.
                    ds.color = try {
                        Color.parseColor(info?.color ?: "#FFFFFF")
                    } catch (e: Exception) {
                        Color.WHITE
                    }
                }
            }
            spanStr.setSpan(click, indexForStart, indexForEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            requireView().findViewById<TextView>(R.id.tvContent)
                .highlightColor = Color.TRANSPARENT//设置点击后的颜色为透明
            // LinkMovementMethod is what lets the TextView pass taps to the ClickableSpan. Without
            // it the span is drawn but never fires.
            requireView().findViewById<TextView>(R.id.tvContent).movementMethod =
                LinkMovementMethod.getInstance()
            requireView().findViewById<TextView>(R.id.tvContent).text = spanStr
        } catch (e: Throwable) {
            requireView().findViewById<TextView>(R.id.tvContent).text = content

        }
    }

    companion object {
        /**
         * Only source goes into the arguments bundle. The config and callback are assigned
         * straight to fields, and the config's cancel flags plus a 0.5 dim are applied to
         * ConfigStyle.CENTER before setConfig.
         */
        fun newInstance(
            config: CommonGradientTipsDialogConfig,
            source: String,
            mCallback: ((Int, BelvetiaBaseDialogFragment) -> Unit)?
        ): CommonGradientTipsDialog {
            val dialog = CommonGradientTipsDialog()

            val bundle = Bundle()
            bundle.putString(KEY_OPEN_SOURCE, source)
            dialog.arguments = bundle
            dialog.mStyleConfig = config
            dialog.mDialogDismissCallback = mCallback

            val centerConfig = ConfigStyle.CENTER
            centerConfig.setCancelable(config.cancelable)
            centerConfig.setCanceledOnTouchOutside(config.canceledOnTouchOutside)
            centerConfig.setDimAmount(0.5f)
            dialog.setConfig(centerConfig)
            return dialog
        }

        private const val KEY_OPEN_SOURCE = "open_source"
    }
}
