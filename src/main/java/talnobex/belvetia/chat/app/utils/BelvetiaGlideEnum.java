package talnobex.belvetia.chat.app.utils;

/**
 * 圆角类型枚举
 */
public enum BelvetiaGlideEnum {
    TOP,BOTTOM,LEFT,RIGHT,
    // 对应的角
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    // 所有的圆角
    ALL,
    // 首页 右上角加图标的样式
    TOP_HOME_ICON,
    // 除了 对应角相反的其他三个角    左上，左下，右下
    EXCLUDE_TOP_RIGHT,
    // 除了 对应角相反的其他三个角    右上，左下，右下
    EXCLUDE_TOP_LEFT,
    // 除了 对应角相反的其他三个角    右上，左上，左下
    EXCLUDE_BOTTOM_RIGHT,
    // 除了 对应角相反的其他三个角    左上，右上，右下
    EXCLUDE_BOTTOM_LEFT,

}
