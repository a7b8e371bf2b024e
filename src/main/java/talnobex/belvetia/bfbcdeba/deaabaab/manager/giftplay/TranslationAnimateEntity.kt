package talnobex.belvetia.bfbcdeba.deaabaab.manager.giftplay

/**
 * 礼物图标飞向目标视图（屏幕坐标中心点和大小）的动画。
 */
data class TranslationAnimateEntity(
    val giftIcon: String?,
    val targetViewX: Float,
    val targetViewY: Float,
    val targetViewWidth: Int,
    val targetViewHeight: Int
)
