package belvetia.app.core.dialog

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import belvetia.app.data.bean.JumpInfo

import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaRichTextUtil

class BelvetiaCommonTipsHighlightClickSpan(private val highlightInfo: JumpInfo?) : ClickableSpan() {

    override fun onClick(widget: View) {
        // The jump runs only when updateViewTime(1000) returns true. Tracking runs either way.
        if (AppUtils.updateViewTime(1000)){
            BelvetiaRichTextUtil.doClickLogic(highlightInfo, 0, "提示弹窗")
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        // super is not called, so there is no underline or default link color. A null info or
        // color, or an empty or malformed color string, gives white.
        ds.color = try {
            Color.parseColor(highlightInfo?.color ?: "#FFFFFF")
        } catch (e: Exception) {
            Color.WHITE
        }
    }
}
