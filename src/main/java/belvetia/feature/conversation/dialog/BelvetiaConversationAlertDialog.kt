/*
 * Shows a centered confirm dialog with a title, optional body text and cancel and confirm buttons.
 * Callers create it with newInstance, then use the chainable setters to store the title, content
 * and callbacks before the dialog is shown. initView copies those stored values into the layout
 * once, so values set after the view is built are not shown. Each callback receives the dialog, so
 * the caller can dismiss it or keep it open.
 */
package belvetia.feature.conversation.dialog

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import com.blankj.utilcode.util.ScreenUtils
import talnobex.belvetia.baaecfeb.ecafbacu.databinding.LljytcblConversationDialogAlertBinding as ConversationDialogAlertBinding
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click

/**
 * 弹窗提示
 */
class BelvetiaConversationAlertDialog : BelvetiaBaseDialogFragment() {

    /**
     * Copied into tvTitle as-is, so a null title shows an empty title line.
     */
    private var title: String? = null

    private var content: String? = null

    private lateinit var binding : ConversationDialogAlertBinding

    private var onCancelClick: ((BelvetiaBaseDialogFragment) -> Unit)? = null
    private var onConfirmClick: ((BelvetiaBaseDialogFragment) -> Unit)? = null

    /**
     * Read once when the fragment is constructed. On Android R and later it uses the current
     * window bounds from WindowManager and falls back to 0 if that service is missing; older
     * versions ask ScreenUtils.
     */
    private val screenWidth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ContextCompat.getSystemService(BelvetiaArmsUtils.context, WindowManager::class.java)?.currentWindowMetrics?.bounds?.width() ?: 0 else ScreenUtils.getScreenWidth()

    /**
     * Takes 80% of the screen width and truncates it, for example 1080 px gives 864 px.
     */
    private val dialogWidth = (0.8 * screenWidth).toInt()

    override fun getDialogWidth(): Int {
        return dialogWidth
    }

    override fun onCreateContentView(): ConstraintLayout {
        binding = ConversationDialogAlertBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {

    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding.tvTitle.text = title

        // Hides the body view for null or empty content, so a title-only alert takes no space for
        // it.
        binding.tvContent.isGone = content.isNullOrEmpty()
        binding.tvContent.text = content

        // 取消
        binding.tvCancel.click {
            // An invoked callback returns Unit, which is not null, so dismiss runs only when no
            // cancel callback was set. A cancel callback that wants the dialog closed must dismiss
            // it through the fragment it receives.
            onCancelClick?.invoke(this@BelvetiaConversationAlertDialog) ?: dismiss()
        }
        // 确认
        binding.tvConfirm.click {
            onConfirmClick?.invoke(this@BelvetiaConversationAlertDialog) ?: dismiss()
            // This line runs whether or not a callback was set, so the dialog always closes after
            // confirm.
            dismiss()
        }
    }

    override fun lazyLoad() {
    }

    fun setTitle(title: String?): BelvetiaConversationAlertDialog {
        this.title = title
        return this
    }

    fun setContent(content: String?): BelvetiaConversationAlertDialog {
        this.content = content
        return this
    }

    /**
     * Both arguments default to null, so calling this with only one listener clears the other.
     */
    fun setOnClickListener(
        onCancelClick: ((BelvetiaBaseDialogFragment) -> Unit)? = null,
        onConfirmClick: ((BelvetiaBaseDialogFragment) -> Unit)? = null
    ): BelvetiaConversationAlertDialog {
        this.onCancelClick = onCancelClick
        this.onConfirmClick = onConfirmClick
        return this
    }

    companion object {
        fun newInstance(): BelvetiaConversationAlertDialog {
            val fragment = BelvetiaConversationAlertDialog()
            // Applies the CENTER style before the dialog is shown.
            fragment.setConfig(ConfigStyle.CENTER)
            return fragment
        }
    }
}
