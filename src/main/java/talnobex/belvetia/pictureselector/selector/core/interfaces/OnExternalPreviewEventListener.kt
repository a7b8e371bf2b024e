/*
 * Preview-screen callbacks: one receives a deleted item's position, the other a long-pressed media
 * item.
 */
package talnobex.belvetia.pictureselector.selector.core.interfaces

import android.content.Context
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.entity.LocalMedia

/**
 * 图片预览的外部事件：删除某一张、长按下载
 */
interface OnExternalPreviewEventListener {
    fun onPreviewDelete(position: Int)

    fun onLongPressDownload(context: Context?, media: LocalMedia?): Boolean
}
