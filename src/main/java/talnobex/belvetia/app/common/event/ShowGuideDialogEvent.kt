package talnobex.belvetia.app.common.event

import android.app.Activity

/**
 * 请求首页弹出引导弹窗，pageType 为页面类型。
 */
data class ShowGuideDialogEvent(val activity: Activity?, val pageType: Int)
