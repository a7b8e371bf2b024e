/*
 * Shows styled text in an acknowledgement dialog: setSpecialTextColor turns the style list into
 * one spanned message, and show puts it in a non-cancellable AlertDialog whose single button only
 * closes it. The selection dialog reuses styledText for its own message.
 */
package talnobex.com.zysj.mjy.ui.view

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.appcompat.app.AlertDialog
import talnobex.com.zysj.mjy.bean.BelvetiaTextSpecialStyle

/**
 * 提示框：显示若干段带样式的文字（每段一行），只有一个“我知道了”按钮。
 */
class BelvetiaIKnowDialog(private val activity: Activity) {

    private var message: CharSequence = ""

    fun setSpecialTextColor(list: List<BelvetiaTextSpecialStyle>?) {
        message = styledText(list)
    }

    fun show() {
        // No dialog is built while the activity is finishing.
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("我知道了", null)
            .show()
    }

    companion object {
        fun styledText(list: List<BelvetiaTextSpecialStyle>?): CharSequence {
            val builder = SpannableStringBuilder()
            // A null list gives an empty message. For "ab" then "c", the spans cover 0–2 and 3–4,
            // with "\n" at 2.
            list?.forEachIndexed { i, item ->
                if (i > 0) builder.append("\n")
                val start = builder.length
                builder.append(item.content ?: "")
                val end = builder.length
                item.color?.let {
                    // parseColor throws IllegalArgumentException on a string it cannot parse.
                    builder.setSpan(ForegroundColorSpan(Color.parseColor(it)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                if (item.isBold) {
                    builder.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            return builder
        }
    }
}
