package belvetia.app.data.bean

/**
 * 标签配色：color1 背景色，color2 文字色。
 */
data class ColorData(
    val color1: String,
    val color2: String
)
