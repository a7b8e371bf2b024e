/*
 * Shows a centered dialog that back press and outside touch can't cancel, with a message taken
 * from arguments, a fixed customer-service link line and a confirm button. newInstance puts the
 * source and message in arguments, onCreate reads them back, onCreateContentView inflates the
 * binding and initView fills it. The confirm and link callbacks are plain fields set through
 * chainable setters, so they are not kept when the fragment is recreated, and they can be set any
 * time before the tap because each click reads the field then.
 */
package belvetia.app.core.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.FrameLayout

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.app.core.R

import talnobex.belvetia.app.core.databinding.DialogKickOfflineBinding as LljytcblDialogKickOfflineBinding
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.chat.app.utils.AppUtils

/**
 * 顶号下线弹窗[BelvetiaKickOfflineDialog]
 *
 */
class BelvetiaKickOfflineDialog : BelvetiaBaseDialogFragment() {


    private var mSource: String? = ""
    /**
     * Stays "" without arguments; a key missing from the bundle gives null.
     */
    private var message: String? = ""
    private val KEY_MESSAGE = "key_message"

    /**
     * lateinit, so any access before onCreateContentView inflates it throws.
     */
    private lateinit var binding: LljytcblDialogKickOfflineBinding

    companion object {
        fun newInstance(source: String, message: String?): BelvetiaKickOfflineDialog {


            return BelvetiaKickOfflineDialog().apply {

                val bundle = Bundle().apply {
                    putString("source", source)
                    putString(KEY_MESSAGE, message)
                }
                arguments = bundle
                // Cancel is turned off both ways and the dim is 0.7 before the style goes to
                // setConfig.
                ConfigStyle.CENTER.apply {
                    isCancelable = false
                    isCanceledOnTouchOutside = false
                    dimAmount = 0.7f
                }.also {
                    setConfig(it)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mSource = it.getString("source")
            message = it.getString(KEY_MESSAGE)

        }
    }

    override fun onCreateContentView(): FrameLayout {
        binding = LljytcblDialogKickOfflineBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {

    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // When the check fails, the text from the layout stays in place.
        if (isNoEmpty(message)) {
            binding.tvContent.text = message
        }

        // 设置客服文本
        setupCustomerServiceLink()

        // The callback runs before dismiss, and the click is tracked last.
        binding.tvConfirm.setOnClickListener {
            onConfirmClick?.invoke()
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * 设置客服文本链接
     */
    private fun setupCustomerServiceLink() {
        val normalText = "如有疑问，"
        val linkText = "请联系客服>>"
        val fullText = normalText + linkText
        // The link text always follows normalText, so start is 5 and end is 12 here.
        val customerServiceStart = fullText.indexOf(linkText)
        val customerServiceEnd = customerServiceStart + linkText.length
        val spannableString = SpannableString(fullText)
        if (customerServiceStart >= 0) {
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The callback runs only when AppUtils.updateViewTime(1000) returns true;
                    // tracking runs on each tap.
                    if (AppUtils.updateViewTime(1000)){
                        onCustomerServiceClick?.invoke()
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // super applies the default link color and underline; both are then
                    // overridden.
                    super.updateDrawState(ds)
                    ds.color = AppUtils.getColor(R.color.main_color)
                    // 不显示下划线
                    ds.isUnderlineText = false
                }
            }, customerServiceStart, customerServiceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // 设置TextView可点击
            binding.tvCustomerService.movementMethod = LinkMovementMethod.getInstance()
            // A transparent highlight removes the press background behind the link.
            binding.tvCustomerService.highlightColor = Color.TRANSPARENT
            binding.tvCustomerService.text = spannableString
        } else {
            // 如果找不到指定文本，直接设置原文本
            binding.tvCustomerService.text = fullText
        }
    }

    /**
     * Null leaves the confirm tap only dismissing and the link tap doing nothing but tracking.
     */
    private var onConfirmClick: (() -> Unit)? = null
    private var onCustomerServiceClick: (() -> Unit)? = null

    /**
     * 设置确定按钮点击事件
     */
    fun setOnConfirmClickListener(callback: (() -> Unit)?): BelvetiaKickOfflineDialog {
        onConfirmClick = callback
        return this
    }

    /**
     * 设置客服点击事件
     */
    fun setOnCustomerServiceClickListener(callback: (() -> Unit)?): BelvetiaKickOfflineDialog {
        onCustomerServiceClick = callback
        return this
    }

    override fun lazyLoad() {
    }
}
