/*
 * Abstract ConstraintLayout base that logs its creation and gives subclasses one lazily built
 * reminder popup, which is dismissed when the view leaves the window. Subclasses call
 * providePopupWindow; the first call inflates the layout and caches it, and later calls reuse it.
 */
package belvetia.app.chat.pins.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.PopupWindow

import androidx.constraintlayout.widget.ConstraintLayout

import talnobex.belvetia.fate.main.pins.databinding.FateDialogTvWallRemindBinding
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

/**
 * 电视墙 View 基类
 *
 */
abstract class BelvetiaAbsTvWallView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // 气泡提示
    private var popupWindow: PopupWindow? = null

    // 日志标签
    private val TAG = "TvWallView"

    init {
        BelvetiaLogUtil.reportLog(TAG, "创建电视墙 View")
    }

    /**
     * Local copy of the cached field: on the first call it is built and stored, and every later
     * call returns that same instance.
     */
    protected fun providePopupWindow(): PopupWindow {
        var window = popupWindow
        if (window == null) {
            window = PopupWindow(context)
            window.contentView = FateDialogTvWallRemindBinding.inflate(
                LayoutInflater.from(context)
            ).root
            window.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
            window.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            // Focusable and outside-touchable together let a tap outside the popup close it.
            window.isFocusable = true
            window.isOutsideTouchable = true
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow = window
        }
        return window
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A safe call, since the popup is null if providePopupWindow was never called.
        popupWindow?.dismiss()
    }
}
