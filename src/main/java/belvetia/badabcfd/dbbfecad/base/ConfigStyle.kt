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
         * Gravity and animation can only be set inside this class, so the presets below are the
         * way to change them.
         */
        private set
    //设置动画样式
    @StyleRes
    var dialogAnimation: Int = R.style.ThemeCommonScaleInAnim
        private set

    //设置是否可以取消，默认可以取消
    var cancelable = true
    //设置背景是否可点击(可取消的前提下设置才有效)
    var canceledOnTouchOutside = true
    //设置背景昏暗度
    var dimAmount = 0.5f

    /**
     * Each preset is one shared instance. Its cancelable, canceledOnTouchOutside and dimAmount are
     * public vars, so changing them affects every dialog using that preset.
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

        //from Bottom
        val BOTTOM = ConfigStyle().apply {
            this.dialogGravity = Gravity.BOTTOM
            this.dialogAnimation = R.style.ThemeCommonBottomInAnim
        }
    }


}
