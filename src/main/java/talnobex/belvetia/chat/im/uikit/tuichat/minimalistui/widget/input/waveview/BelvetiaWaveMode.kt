/*
 * Two drawing directions for the wave view: up-down or left-right.
 */
package talnobex.belvetia.chat.im.uikit.tuichat.minimalistui.widget.input.waveview

/**
 * Description: 绘制模式 - 上下/左右
 */
enum class BelvetiaWaveMode {
    UP_DOWN,
    LEFT_RIGHT
}
