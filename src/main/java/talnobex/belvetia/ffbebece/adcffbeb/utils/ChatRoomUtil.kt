/*
 * Helpers for a chat room: one picks a default music cover URL from a source number, the other
 * splits title images into those that fit the screen width and the rest.
 */
package talnobex.belvetia.ffbebece.adcffbeb.utils

import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
object ChatRoomUtil {

    fun getDefaultMusicCover(musicSource: Int): String {
        return musicSource.let {
            // The remainder picks one of the covers 1 to 4, with a zero remainder mapped to 4. For
            // example, 4 and 8 give 4, and 5 gives 1.
            when (it % 4) {
                0 -> 4
                else -> it % 4
            }
        }.let {
            "https://oss.media-cdn.example/res/app/music/cover/$it.png"
        }

    }

    /**
     *  按可用宽度拆分标题图片：可显示部分与剩余部分
     */
    fun <T> calculateTitleLines(
        titleImages: List<T>,
        screenWidth: Int = BelvetiaArmsUtils.getScreenWidth(),
    ): Pair<List<T>, List<T>> {
        // 已占用宽度
        val usedWidth = BelvetiaArmsUtils.dp2px(200)
        // 每项宽度
        val contributionWidth = BelvetiaArmsUtils.dp2px(50)
        // 可显示个数
        val maxCount = ((screenWidth - usedWidth) / contributionWidth).coerceAtLeast(0)
        // For example, if dp2px gives 600 for the used width and 150 per item, a 1080 screen fits
        // (1080 - 600) / 150 = 3 items. Those go in the first list and the rest go in the second.
        val contributions = titleImages.take(maxCount)
        val remaining = titleImages.drop(maxCount)
        return Pair(contributions,remaining)
    }

}
