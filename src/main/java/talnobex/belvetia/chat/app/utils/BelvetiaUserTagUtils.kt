/*
 * Splits a list of title images into the ones that fit on the first row and the rest. It treats
 * each image as 50dp wide and uses the screen width minus a reserved margin.
 */
package talnobex.belvetia.chat.app.utils

import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils as ArmsUtils

object BelvetiaUserTagUtils {
    /**
     * 根据宽度拆分称号：第一行能放下的和其余的
     * @param titleImages 称号图片列表
     * @param reservedWidth 预留宽度
     * @return 第一行的称号图片和其余称号图片
     */
    fun calculateTitleLines(titleImages: List<*>, reservedWidth: Int): Pair<List<*>, List<*>> {
        val availableWidth = (ArmsUtils.getScreenWidth() - reservedWidth)
        val itemWidth = ArmsUtils.dp2px(50)
        // Example: a 1080px screen, 280px reserved and a density of 3 give 800 / 150 = 5 per row.
        // If the reserved width is larger than the screen, the count is clamped to 0, so every
        // item goes into the remainder.
        val maxCountPerLine = (availableWidth / itemWidth).coerceAtLeast(0)
        
        val titles = titleImages.take(maxCountPerLine)
        val remaining = titleImages.drop(maxCountPerLine)
        
        return Pair(titles, remaining)
    }
}
