/*
 * Holds dialog display settings and offers three shared presets, TOP, CENTER and BOTTOM, that fix
 * gravity and enter animation, while the cancel and dim options stay writable. The JvmName renames
 * stop the generated property accessors from clashing in bytecode with the explicit Java-style
 * setters and getBOTTOM.
 */
package belvetia.badabcfd.dbbfecad.base

import android.view.Gravity

import androidx.annotation.StyleRes

import belvetia.badabcfd.dbbfecad.R

/**
 * 统一分发配置，视不同动画风格，使用合适的配置
 */
class ConfigStyle {
    //设置对齐方式
    var dialogGravity: Int = Gravity.CENTER
        /**
         * The private setter means gravity and animation can only be set inside this class, as the
         * presets do.
         */
        private set
    //设置动画样式
    @StyleRes
    var dialogAnimation: Int = R.style.ThemeCommonScaleInAnim
        private set

    //设置是否可以取消，默认可以取消
    @set:JvmName("cancelableValue")
    var cancelable = true
    //设置背景是否可点击(可取消的前提下设置才有效)
    @set:JvmName("canceledOnTouchOutsideValue")
    var canceledOnTouchOutside = true
    //设置背景昏暗度
    @set:JvmName("dimAmountValue")
    var dimAmount = 0.5f
    var isCancelable: Boolean get() = cancelable
        @JvmName("isCancelableValue") set(value) { cancelable = value }
    var isCanceledOnTouchOutside: Boolean get() = canceledOnTouchOutside
        @JvmName("isCanceledOnTouchOutsideValue") set(value) { canceledOnTouchOutside = value }

    fun setCancelable(value: Boolean) { cancelable = value }
    fun setCanceledOnTouchOutside(value: Boolean) { canceledOnTouchOutside = value }
    fun setDimAmount(value: Float) { dimAmount = value }

    /**
     * Each preset is a single shared instance, so changing cancelable or dimAmount on it changes
     * it for every later user.
     */
    companion object {
        //from top
        val TOP = ConfigStyle().apply {
            this.dialogGravity = Gravity.TOP
            this.dialogAnimation = R.style.ThemeCommonTopInAnim
        }

        //scale in
        val CENTER = ConfigStyle().apply {
            this.dialogGravity = Gravity.CENTER
            this.dialogAnimation = R.style.ThemeCommonScaleInAnim
        }

        @JvmStatic
        fun getBOTTOM() = BOTTOM

        //from Bottom
        @get:JvmName("bottomStyle")
        val BOTTOM = ConfigStyle().apply {
            this.dialogGravity = Gravity.BOTTOM
            this.dialogAnimation = R.style.ThemeCommonBottomInAnim
        }
    }


}
