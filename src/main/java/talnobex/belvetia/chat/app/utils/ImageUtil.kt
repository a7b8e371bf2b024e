/*
 * Both loaders return null instead of throwing: on an empty argument, a failed stream, or an
 * undecodable file.
 */
package talnobex.belvetia.chat.app.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import java.net.URL

/**
 * 图片工具：从网址取图（须在后台线程调用），从本地路径取图（视频取首帧）。
 */
object ImageUtil {

    fun loadImageFromNetwork(url: String?): Drawable? {
        if (url.isNullOrEmpty()) return null
        return try {
            // use closes the stream even if decoding throws.
            URL(url).openStream().use { Drawable.createFromStream(it, null) }
        } catch (e: Exception) {
            null
        }
    }

    fun getBitmapFormPath(path: String?): Bitmap? {
        if (path.isNullOrEmpty()) return null
        // decodeFile returns null for files that are not images, such as videos, which then go to
        // the retriever.
        BitmapFactory.decodeFile(path)?.let { return it }
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            retriever.frameAtTime
        } catch (e: Exception) {
            null
        } finally {
            // A failure in release is ignored, so the result already computed stands.
            try { retriever.release() } catch (e: Exception) { }
        }
    }
}
