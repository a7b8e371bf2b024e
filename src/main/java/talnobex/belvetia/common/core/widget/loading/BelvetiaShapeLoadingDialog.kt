package talnobex.belvetia.common.core.widget.loading

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/**
 * The page-loading dialog: a spinner on a clear background, not cancelable by touch outside.
 * Made with Builder(context).create(); showLoading / hideLoading may be called repeatedly.
 */
class BelvetiaShapeLoadingDialog private constructor(context: Context) : Dialog(context) {

    init {
        setContentView(ProgressBar(context))
        setCanceledOnTouchOutside(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun showLoading() {
        if (!isShowing) show()
    }

    fun hideLoading() {
        if (isShowing) dismiss()
    }

    class Builder(private val context: Context) {
        fun create(): BelvetiaShapeLoadingDialog = BelvetiaShapeLoadingDialog(context)
    }
}
