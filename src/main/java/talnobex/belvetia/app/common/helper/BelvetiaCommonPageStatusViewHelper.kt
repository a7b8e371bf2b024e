/*
 * Fills shared empty and error status layouts by finding fixed child ids inside a caller-supplied
 * view. The error variant can move a guideline and picks its icon and text from the error code.
 * For most codes it builds the tip text in getEmptyTipsText. It then wires the retry button to the
 * caller's callback. Both setters swallow every exception, so a layout without the expected ids is
 * left unchanged instead of crashing.
 */
package talnobex.belvetia.app.common.helper

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import belvetia.app.common.R

import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils

/**
 * 页面状态布局（无内容、网络错误）的帮助方法
 */
object BelvetiaCommonPageStatusViewHelper {

    /**
     * 设置无数据展示的详情
     *
     * @param errorView 空页面的布局
     * @param emptyIconRes 空页面的图标
     * @param emptyTipsText 展示的文字
     * @param emptyTipsColor 文字颜色
     */
    fun setCommonEmptyViewDetails(
            errorView: View,
            emptyIconRes: Int = R.mipmap.base_common_empty_home_ic,
            emptyTipsText: String = "暂无更多数据~",
            emptyTipsColor: Int = BelvetiaArmsUtils.getColor(R.color.theme_text_content_color)) {
        // If the layout lacks ivEmptyIcon or tvEmptyTips, the null view throws here and the catch
        // silently leaves the view untouched.
        try {
            val errorIcon = errorView.findViewById<ImageView>(R.id.ivEmptyIcon)
            val errorTips = errorView.findViewById<TextView>(R.id.tvEmptyTips)
            errorIcon.setImageResource(emptyIconRes)
            errorTips.text = emptyTipsText
            errorTips.setTextColor(emptyTipsColor)
        } catch (e: Exception) {
        }
    }

    /**
     * 设置错误展示的详情
     *
     * @param errorView 错误页面的布局
     * @param errorCode 错误的状态码
     * @param errorMsg 错误的描述
     * @param retryBtnText 重试按钮的文本
     * @param errorIconRes 错误页面的图标
     * @param errorTipsText 展示的文字
     * @param errorTipsColor 文字颜色
     * @param guidePercent 图标+文字的位置百分比
     * @param onRetry 重试操作的回调
     */
    fun setCommonErrorViewDetails(
            errorView: View,
            errorCode: Int,
            errorMsg: String?,
            retryBtnText: String = "点击重试",
            errorIconRes: Int = R.mipmap.base_common_empty_home_ic,
            errorTipsText: String = "服务器开小差了~",
            errorTipsColor: Int = BelvetiaArmsUtils.getColor(R.color.theme_text_content_color),
            guidePercent: Float = 0.5f,
            onRetry: ((retryCode: Int) -> Unit)? = null) {
        try {
            val tvReload: TextView
            val horizontalGuide: Guideline = errorView.findViewById(R.id.horGuideline)
            val errorIcon: ImageView = errorView.findViewById(R.id.ivErrorIcon)
            val errorTips: TextView = errorView.findViewById(R.id.tvErrorTips)
            tvReload = errorView.findViewById(R.id.tvErrorRetry)
            // At the default 0.5 the guideline is not touched and keeps whatever percent the
            // layout already has.
            if (guidePercent != 0.5f) {
                val layoutParams: ConstraintLayout.LayoutParams = horizontalGuide.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.guidePercent = guidePercent
                horizontalGuide.layoutParams = layoutParams
            }
            // The colour is applied before the branch, so the 1004 case also uses errorTipsColor.
            errorTips.setTextColor(errorTipsColor)
            // 1004：网络不可用
            if (errorCode == 1004) {
                errorIcon.setImageResource(R.mipmap.base_common_empty_home_ic)
                errorTips.text = "网络连接不可用，请检查网络设置!"
                tvReload.text = "点击重试"
            } else {
                errorIcon.setImageResource(errorIconRes)
                errorTips.text = getEmptyTipsText(errorCode, errorMsg, errorTipsText)
                tvReload.text = retryBtnText
            }

            // The retry callback gets the same errorCode the view was set up with. The click is
            // still tracked when onRetry is null.
            tvReload.setOnClickListener {
                onRetry?.invoke(errorCode)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 通过错误的状态码和描述，动态获取展示的文字
     */
    private fun getEmptyTipsText(code: Int, errorMsg: String?, errorTipsText: String): String {
        // Codes below 100, including negatives, replace the default tip with errorMsg, or the
        // default when errorMsg is null, plus the code. A custom tip is kept unchanged. For
        // example, code 50 with errorMsg "timeout" gives "timeout \ncode = 50". Codes 100 to 1000
        // append the code to whatever tip is given, so 500 gives "服务器开小差了~ \ncode = 500". Codes
        // above 1000 return the tip as is.
        var newErrorTipsText = errorTipsText
        if (code < 100) {
            if (newErrorTipsText == "服务器开小差了~") {
                newErrorTipsText = ((errorMsg ?: newErrorTipsText) + " \ncode = " + code)
            }
        } else if (code <= 1000) {
            newErrorTipsText += " \ncode = $code"
        }
        return newErrorTipsText
    }
}
